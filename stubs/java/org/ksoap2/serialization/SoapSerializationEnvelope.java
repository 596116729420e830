// Small working replacement of ksoap2's SoapSerializationEnvelope (SOAP 1.1, .NET style), written from this app's calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * Writes the SoapObject set by setOutputSoapObject as {@code <name xmlns="namespace"><prop>value</prop>...</name>}
 * and reads the reply's response element into a SoapObject whose properties are its child elements
 * (text elements become SoapPrimitive, elements with children SoapObject, xsi:nil ones null).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET (ASMX) style: properties unqualified and without xsi:type; the only style written here. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The result of the call: null if the response element is empty, its only child (a SoapPrimitive
     * for a text result) if it has one, else a Vector of all children.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        if (response.propertyValues.isEmpty()) {
            return null;
        }
        if (response.propertyValues.size() == 1) {
            return response.propertyValues.get(0);
        }
        return new Vector<>(response.propertyValues);
    }

    @Override
    protected void writeBody(Writer out) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject request = (SoapObject) bodyOut;
            writeObject(out, request.name, request, request.namespace);
        } else {
            super.writeBody(out);
        }
    }

    private void writeObject(Writer out, String tag, SoapObject o, String namespace) throws IOException {
        out.write("<" + tag);
        if (namespace != null && !namespace.isEmpty()) {
            out.write(" xmlns=\"" + escape(namespace) + "\"");
        }
        out.write(">");
        for (int i = 0; i < o.propertyNames.size(); i++) {
            String name = o.propertyNames.get(i);
            Object value = o.propertyValues.get(i);
            if (value == null) {
                out.write("<" + name + " xsi:nil=\"true\" />");
            } else if (value instanceof SoapObject) {
                writeObject(out, name, (SoapObject) value, null);
            } else {
                out.write("<" + name + ">" + escape(value.toString()) + "</" + name + ">");
            }
        }
        out.write("</" + tag + ">");
    }

    @Override
    protected void readBody(Element body) {
        Element response = firstElement(body);
        bodyIn = response == null ? null : readObject(response);
    }

    private static SoapObject readObject(Element e) {
        SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
        for (Element child = firstElement(e); child != null; child = nextElement(child)) {
            o.addProperty(child.getLocalName(), read(child));
        }
        return o;
    }

    private static Object read(Element e) {
        if (firstElement(e) != null) {
            return readObject(e);
        }
        if ("true".equals(e.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        return new SoapPrimitive(e.getNamespaceURI(), e.getLocalName(), e.getTextContent());
    }
}
