/*
 * Sends one form-encoded POST in UTF-8 and returns the whole response body as text. It returns
 * null instead of throwing, both when the server answers other than 200 and when any exception
 * occurs, and failures are logged through Utils.d. The connection is disconnected in every case.
 */
package com.lanvezo.ott.auth.thirdparty.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    /**
     * In milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    private HttpUtil() {
    }

    /**
     * Posts the form body and returns the response text, or null when the request fails or the
     * server does not answer 200.
     */
    public static String httpPost(String url, String params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            // A null params string is sent as an empty body.
            out.write(Utils.safeString(params).getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the body in 4096-byte chunks until the stream ends.
            for (int n; (n = in.read(buf)) > 0;) {
                text.write(buf, 0, n);
            }
            in.close();
            // Decoding all the collected bytes at once keeps multi-byte characters intact when
            // they fall across two reads.
            return text.toString("UTF-8");
        } catch (Exception e) {
            // Logged only when debug output is enabled; the URL is included.
            Utils.d("HttpUtil", "post " + url + " failed: " + e);
            return null;
        } finally {
            // conn is still null if building the URL or opening the connection threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
