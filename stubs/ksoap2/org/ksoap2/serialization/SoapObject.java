// Stands in for the ksoap2 client class of the same name, written from the app's callers
// (CallSoap): the request element of one web method.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * The method element of a request: namespace, method name and its parameters in the order added.
 */
public class SoapObject {

    final String namespace;
    final String name;
    final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        properties.add(propertyInfo);
        return this;
    }
}
