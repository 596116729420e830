/*
 * Blocking GET helper used by the location service and the token task. Android refuses network
 * calls on the main thread, so both callers run it on a background thread.
 */
package com.galnovan.shaig.iwork;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET and gives back its body, each line followed by "\n".
 */
public class HttpHandler {

    public String getJSON(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading are each capped at 15 seconds; when either expires, a
        // SocketTimeoutException reaches the caller.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
        } finally {
            // Disconnects even when reading throws, for example when getInputStream fails on an
            // error status.
            connection.disconnect();
        }
        return sb.toString();
    }
}
