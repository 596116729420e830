// Small working replacement of ksoap2's HttpTransportSE (SOAP 1.1 over HttpURLConnection), written from this app's calls.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs a SOAP envelope to the URL and reads the reply into the envelope. An HTTP status outside
 * 2xx or a connection failure is an IOException; a reply that is not well-formed SOAP an
 * XmlPullParserException. With debug set, requestDump and responseDump keep the raw texts.
 */
public class HttpTransportSE {
    private static final int TIMEOUT_MS = 20000;

    private final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        Writer writer = new OutputStreamWriter(request, StandardCharsets.UTF_8);
        envelope.write(writer);
        byte[] body = request.toByteArray();
        requestDump = debug ? new String(body, StandardCharsets.UTF_8) : null;
        responseDump = null;

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("Connection", "close");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                InputStream error = connection.getErrorStream();
                if (error != null) {
                    byte[] text = readAll(error);
                    if (debug) {
                        responseDump = new String(text, StandardCharsets.UTF_8);
                    }
                }
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            byte[] reply;
            try (InputStream in = connection.getInputStream()) {
                reply = readAll(in);
            }
            if (debug) {
                responseDump = new String(reply, StandardCharsets.UTF_8);
            }
            envelope.parse(new ByteArrayInputStream(reply));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
