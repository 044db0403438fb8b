// Stands in for the ksoap2 client class of the same name, written from the app's callers
// (CallSoap): only the version constant they pass is here.
package org.ksoap2;

/**
 * SOAP envelope versions.
 */
public class SoapEnvelope {

    /** SOAP 1.1, the only version the app uses. */
    public static final int VER11 = 110;
}
