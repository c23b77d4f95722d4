package app.net;

import com.google.protobuf.GeneratedMessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ads2.PreferencesEditor;
import m.EnvelopeBuilder;

/**
 * Sends a message to the ad server as the named call and returns the server's answer.
 */
public abstract class ApiClient {
    /** the subclasses hand on their settings; every call goes to the one server of PreferencesEditor */
    public ApiClient(Object settings) {
    }

    /** wraps the message for the named call */
    public abstract EnvelopeBuilder createRequest(GeneratedMessageLite message, String name);

    /** the answer's bytes; IOException when the server cannot be reached or refuses the call */
    public byte[] sendRequest(GeneratedMessageLite message, String name) throws IOException {
        // The body is built before any connection opens, so a failing build sends nothing.
        byte[] body = createRequest(message, name).build().toByteArray();
        HttpURLConnection connection = open(PreferencesEditor.apiUrl(name));
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Sends the request and waits for the answer, bounded by the read timeout.
            int code = connection.getResponseCode();
            // Any code but 200 fails, 204 and other 2xx codes included.
            if (code != 200) {
                throw new IOException("HTTP " + code + " for " + name);
            }
            try (InputStream in = connection.getInputStream()) {
                return readAll(in);
            }
        } finally {
            // Runs on every path, success or exception.
            connection.disconnect();
        }
    }

    /** a connection to the address, with the SDK's timeouts */
    public static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15000 ms = 15 s, both for connecting and for each read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        return connection;
    }

    /** the body that a GET of the address answers, or null when it answers no 200 */
    public static byte[] download(String url) {
        try {
            HttpURLConnection connection = open(url);
            // getInputStream throws for error codes of 400 and up, which the catch below turns
            // into null.
            try (InputStream in = connection.getInputStream()) {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                return readAll(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end; with an 8192-byte buffer it never returns 0 before that.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
