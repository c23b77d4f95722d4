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
    // where the client's settings come from
    public final Object settings;

    public ApiClient(Object settings) {
        this.settings = settings;
    }

    /** wraps the message for the named call */
    public abstract EnvelopeBuilder createRequest(GeneratedMessageLite message, String name);

    /** the answer's bytes; IOException when the server cannot be reached or refuses the call */
    public byte[] sendRequest(GeneratedMessageLite message, String name) throws IOException {
        byte[] body = ((GeneratedMessageLite) createRequest(message, name).build()).toByteArray();
        HttpURLConnection connection = (HttpURLConnection) new URL(PreferencesEditor.apiUrl(name)).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("HTTP " + code + " for " + name);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
