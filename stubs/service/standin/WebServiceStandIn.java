// Stand-in of the app's web service, for runs and tests: a small SOAP 1.1 server on 127.0.0.1
// that answers the app's web methods from an in-memory store, plus the store page that the
// dashboard's version check reads.
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stand-in server. start(port) seeds the store from the data file (system property
 * standin.seed, default stubs/service/seed.txt relative to the working directory), registers
 * the method modules and serves POST /webservice.asmx and GET /store/apps/details.
 */
public class WebServiceStandIn {

    static final String NS = "http://tempuri.org/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public final Store store = new Store();
    private final Map<String, Handler> methods = new ConcurrentHashMap<String, Handler>();
    private HttpServer server;

    /** Starts a seeded server on 127.0.0.1; port 0 takes a free port. */
    public static WebServiceStandIn start(int port) throws IOException {
        WebServiceStandIn s = new WebServiceStandIn();
        s.store.load(Paths.get(System.getProperty("standin.seed", "stubs/service/seed.txt")));
        new CoreMethods().register(s);
        new MaintenanceMethods().register(s);
        new FoodAndSafetyMethods().register(s);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/webservice.asmx", s::soap);
        s.server.createContext("/store/", s::storePage);
        s.server.start();
        return s;
    }

    /** The service address to give the app (system property ginger.service). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/webservice.asmx";
    }

    /** The store page holding the version from the seed table "app". */
    public String storeUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/store/apps/details?id=teams.mobileapp.ginger";
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a web method under its wire name, replacing any earlier one. */
    public void method(String wireName, Handler h) {
        methods.put(wireName, h);
    }

    /** Runs the stand-in on the port in args[0] until the process is ended. */
    public static void main(String[] args) throws IOException {
        WebServiceStandIn s = start(Integer.parseInt(args[0]));
        System.out.println("Web service: " + s.url());
        System.out.println("Store page:  " + s.storeUrl());
        System.out.println("Sign-ins (user code / password, role):");
        for (Map<String, String> u : s.store.table("users")) {
            System.out.println("  " + u.get("code") + " / " + u.get("password") + ", "
                    + s.store.lookup("roles", "id", u.get("role"), "name"));
        }
    }

    /** Answers one SOAP request: the Body's first element names the method, its children are the parameters. */
    private void soap(HttpExchange ex) throws IOException {
        String method = "?";
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                throw new IllegalArgumentException("POST a SOAP 1.1 request");
            }
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(readAll(ex.getRequestBody())));
            Element body = null;
            for (Element e = firstChild(doc.getDocumentElement()); e != null; e = nextSibling(e)) {
                if ("Body".equals(e.getLocalName())) {
                    body = e;
                }
            }
            Element call = body == null ? null : firstChild(body);
            if (call == null) {
                throw new IllegalArgumentException("no method element in the SOAP Body");
            }
            method = call.getLocalName();
            Map<String, String> params = new LinkedHashMap<String, String>();
            for (Element p = firstChild(call); p != null; p = nextSibling(p)) {
                params.put(p.getLocalName(), "true".equals(p.getAttributeNS(XSI, "nil")) || "true".equals(p.getAttributeNS(XSI, "null"))
                        ? null : p.getTextContent());
            }
            Handler h = methods.get(method);
            if (h == null) {
                throw new IllegalArgumentException("Unknown web method " + method);
            }
            String result;
            synchronized (store) {
                result = h.handle(params);
            }
            if (result == null || result.isEmpty()) {
                throw new IllegalStateException("method " + method + " gave an empty reply");
            }
            reply(ex, 200, "<" + method + "Response xmlns=\"" + NS + "\"><" + method + "Result>" + escape(result)
                    + "</" + method + "Result></" + method + "Response>");
        } catch (Exception e) {
            reply(ex, 500, "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soap:Fault>");
        }
    }

    private static void reply(HttpExchange ex, int status, String bodyContent) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:xsi=\"" + XSI
                + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>" + bodyContent
                + "</soap:Body></soap:Envelope>";
        send(ex, status, "text/xml; charset=utf-8", xml);
    }

    /** The store page: a softwareVersion element holding the seeded app version. */
    private void storePage(HttpExchange ex) throws IOException {
        String version = store.lookup("app", "name", "teams.mobileapp.ginger", "version");
        send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><title>teams.mobileapp.ginger</title></head><body>"
                + "<div class=\"details\"><div itemprop=\"softwareVersion\"> " + escape(version) + " </div></div></body></html>");
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Element firstChild(Node n) {
        Node c = n.getFirstChild();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    private static Element nextSibling(Node n) {
        Node c = n.getNextSibling();
        while (c != null && c.getNodeType() != Node.ELEMENT_NODE) {
            c = c.getNextSibling();
        }
        return (Element) c;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
