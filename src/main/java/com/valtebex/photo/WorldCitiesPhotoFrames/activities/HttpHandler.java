/*
 * Fetches a URL with a plain GET and returns its body as text, decoded as UTF-8. Any I/O failure
 * is logged and turned into null, including an error status, for which getInputStream throws.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler {
    private static final String TAG = HttpHandler.class.getSimpleName();

    /** Returns the body of a GET request to reqUrl, or null when the request fails. */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops each line ending, so every line gets exactly one '\n', the
                    // last included: "a\r\nb" comes back as "a\nb\n".
                    sb.append(line).append('\n');
                }
                return sb.toString();
            }
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
