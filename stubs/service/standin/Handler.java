// Stand-in of the app's web service, for runs and tests: the code of one web method.
package standin;

import java.util.Map;

/**
 * Answers one web method. params holds the request's parameters by element local name; the
 * value is the element text, or null for an i:null parameter. The reply text becomes the
 * method's Result element and must not be empty. A thrown exception becomes a SOAP Fault.
 */
public interface Handler {
    String handle(Map<String, String> params) throws Exception;
}
