/*
 * Each post call starts its own thread and sends the body as UTF-8 form data. The callback is
 * never run on that worker thread: the result goes through a Handler on the main looper. A 200
 * answer is read as text; any other code, or a failed connection, goes to onError.
 */
package com.belnedor.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a request on a worker thread and hands the answer to the callback on the main thread:
 * onSuccess with the answer's text, or onError with the HTTP code (408 when there is no answer).
 */
public class HttpHelper {

    public interface HttpCallback {
        void onSuccess(int cmd, Object data);

        void onError(int code, int cmd);
    }

    public static void post(final String url, final int cmd, final String body, final HttpCallback callback) {
        new Thread(() -> {
            String answer = null;
            // Stays 408 only when the connect or the write throws before a response code arrives;
            // a non-200 code, for example 500, replaces it and leaves answer null.
            int code = 408;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                // Only a 200 answer has its body read, so onSuccess only ever gets a String.
                if (code == HttpURLConnection.HTTP_OK) {
                    answer = read(conn.getInputStream());
                }
            } catch (IOException e) {
                // The exception is only logged; the code keeps its last value, so a read that
                // fails after a 200 reports 200 through onError.
                Utils.E("post " + cmd + " " + e);
            }
            // Copies into final locals, because the main-thread lambda can only capture
            // effectively final values.
            final String data = answer;
            final int error = code;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (data != null) {
                    callback.onSuccess(cmd, data);
                } else {
                    callback.onError(error, cmd);
                }
            });
        }).start();
    }

    /**
     * Closes the stream through try-with-resources and gathers the whole body before decoding.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies up to 4096 bytes per read until read returns -1 at the end of the stream.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decodes once at the end, so a multi-byte UTF-8 character split across two reads
            // still comes out whole.
            return out.toString("UTF-8");
        }
    }
}
