// Small working replacement of ksoap2's SoapObject, written from this app's calls: a named element with properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A SOAP method call (namespace, name) with its ordered properties, or a complex element of a reply. */
public class SoapObject {
    final String namespace;
    final String name;
    final List<String> propertyNames = new ArrayList<>();
    final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyNames.size(); i++) {
            b.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return b.append('}').toString();
    }
}
