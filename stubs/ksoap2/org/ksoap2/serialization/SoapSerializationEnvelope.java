// Stands in for the ksoap2 client class of the same name, written from the app's callers
// (CallSoap): writes the SOAP 1.1 request and reads the method's result from the reply.
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the outgoing method element and, after the call, the reply's result.
 */
public class SoapSerializationEnvelope {

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** True writes the parameters in the method's namespace, as a .NET service expects. */
    public boolean dotNet;

    SoapObject request;
    Object response;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /**
     * The text of the first child element of the reply's METHODResponse element; "anyType{}"
     * when that element is empty, null when there is none.
     */
    public Object getResponse() {
        return response;
    }

    /**
     * The request document: one child per parameter, in order, whose text is String.valueOf(value);
     * a null value is written as i:null="true". Used by HttpTransportSE.
     */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:v=\"").append(ENV).append("\">");
        sb.append("<v:Header /><v:Body>");
        sb.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        for (PropertyInfo p : request.properties) {
            sb.append('<').append(p.name);
            if (!dotNet) {
                sb.append(" xmlns=\"\"");
            }
            if (p.value == null) {
                sb.append(" i:null=\"true\" />");
            } else {
                sb.append('>').append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
            }
        }
        sb.append("</").append(request.name).append('>');
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    /**
     * Reads a reply document into the response. A SOAP Fault is thrown as an IOException
     * carrying its code and text. Used by HttpTransportSE.
     */
    public void parseResponse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("Reply is not XML: " + e.getMessage());
        }
        Element body = firstChild(doc.getDocumentElement());
        while (body != null && !"Body".equals(body.getLocalName())) {
            body = nextSibling(body);
        }
        Element method = body == null ? null : firstChild(body);
        if (method != null && "Fault".equals(method.getLocalName())) {
            throw new IOException("SoapFault - faultcode: '" + childText(method, "faultcode")
                    + "' faultstring: '" + childText(method, "faultstring") + "'");
        }
        Element result = method == null ? null : firstChild(method);
        if (result == null) {
            response = null;
        } else if (result.getFirstChild() == null) {
            response = "anyType{}";
        } else {
            response = result.getTextContent();
        }
    }

    static Element firstChild(Node n) {
        Node c = n.getFirstChild();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    static Element nextSibling(Node n) {
        Node c = n.getNextSibling();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    static String childText(Element e, String localName) {
        for (Element c = firstChild(e); c != null; c = nextSibling(c)) {
            if (localName.equals(c.getLocalName())) {
                return c.getTextContent();
            }
        }
        return "";
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
}
