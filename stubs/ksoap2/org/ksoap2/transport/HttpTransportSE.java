// Stands in for the ksoap2 client class of the same name, written from the app's callers
// (CallSoap): posts the envelope to the service over HttpURLConnection.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * SOAP 1.1 over HTTP to one service address.
 */
public class HttpTransportSE {

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /**
     * Posts the envelope's request with the given SOAPAction and reads the reply into it. A SOAP
     * Fault, an HTTP error status or a network failure is thrown as an IOException.
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        byte[] body = envelope.toXml().getBytes("UTF-8");
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(20000);
            con.setReadTimeout(20000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            con.setFixedLengthStreamingMode(body.length);
            OutputStream out = con.getOutputStream();
            out.write(body);
            out.close();
            int status = con.getResponseCode();
            if (status < 400) {
                InputStream in = con.getInputStream();
                try {
                    envelope.parseResponse(in);
                } finally {
                    in.close();
                }
                return;
            }
            // An error reply that holds a SOAP Fault is thrown as that fault, any other as the status.
            InputStream err = con.getErrorStream();
            if (err != null) {
                try {
                    envelope.parseResponse(err);
                } catch (IOException e) {
                    if (e.getMessage().startsWith("SoapFault")) {
                        throw e;
                    }
                } finally {
                    err.close();
                }
            }
            throw new IOException("HTTP request failed, HTTP status: " + status);
        } finally {
            con.disconnect();
        }
    }
}
