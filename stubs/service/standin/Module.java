// Stand-in of the app's web service, for runs and tests: a group of web methods.
package standin;

/**
 * Registers a group of web methods on the stand-in with WebServiceStandIn.method.
 */
public interface Module {
    void register(WebServiceStandIn s);
}
