// Small working replacement of ksoap2's SoapPrimitive, written from this app's calls: a simple value of a SOAP reply.
package org.ksoap2.serialization;

/** A simple (text) element of a SOAP reply; toString() gives its text. */
public class SoapPrimitive {
    final String namespace;
    final String name;
    final String value;

    SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
