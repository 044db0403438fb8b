// Stands in for the ksoap2 client class of the same name, written from the app's callers
// (CallSoap): one named request parameter.
package org.ksoap2.serialization;

/**
 * A request parameter: its element name and value. The type is kept but not written, since
 * the element text is String.valueOf(value) whatever the type.
 */
public class PropertyInfo {

    String name;
    Object value;
    Object type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
