/*
 * Stand-in for the ad server, which is outside this app: a small HTTP server on loopback that
 * answers each call the SDK's client sends, in the form the client parses, and keeps the calls.
 */
package adserver;

import com.google.protobuf.CodedOutputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import app.ads2.PreferencesEditor;
import app.model.AdBatch;
import m.Envelope;
import m.Payload;
import messages.ConfigUpdate;

public final class AdServer {
    /** one call: the path asked for, and for an API call its name and message */
    public static final class Call {
        public final String path;
        public final String name;
        public final byte[] data;

        Call(String path, String name, byte[] data) {
            this.path = path;
            this.name = name;
            this.data = data;
        }
    }

    // the page the offer wall shows: the offers the app may show (the apps this server holds when
    // the app names none), each opening its store page, and the impression's parameters
    static final String OFFER_WALL = "<!DOCTYPE html><html><body><div id=\"offers\"></div>"
            + "<button onclick=\"adApi.close()\">Close</button><script>"
            + "var offers = JSON.parse(adApi.getShowableOffers()) || %s;"
            + "offers.forEach(function (pkg, i) {"
            + " var b = document.createElement('button'); b.textContent = pkg;"
            + " b.onclick = function () { adApi.appClicked(pkg, 'app', 'App', '', 1); };"
            + " document.getElementById('offers').appendChild(b); });"
            + "adApi.setVisibleAppIndex(offers.length - 1);"
            + "adApi.setImpressionParams('%s');"
            + "</script></body></html>";

    /** the impression parameters the page hands on: Base64 of a gzipped SizeTracker with a status */
    public static String impressionParams(String status) {
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                CodedOutputStream out = CodedOutputStream.newInstance(gzip);
                out.writeString(1, status);
                out.flush();
            }
            return java.util.Base64.getEncoder().encodeToString(zipped.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    // what a "ping" is answered with
    public volatile ConfigUpdate config = ConfigUpdate.DEFAULT_INSTANCE;
    // what a banner request is answered with
    public volatile AdBatch banner = AdBatch.DEFAULT_INSTANCE;
    // while set, every call is refused
    public volatile boolean failing;
    private final HttpServer server;

    /** starts on a free loopback port and points the SDK at it */
    public AdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        PreferencesEditor.setServer("http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    /** the API calls of that name so far */
    public List<Call> calls(String name) {
        List<Call> found = new CopyOnWriteArrayList<>();
        for (Call call : calls) {
            if (name.equals(call.name)) {
                found.add(call);
            }
        }
        return found;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer;
        String type = "application/x-protobuf";
        if (path.startsWith("/api/")) {
            Payload request = (Payload) Payload.DEFAULT_INSTANCE.getParserForType().parseFrom(body);
            calls.add(new Call(path, request.name, request.data.toByteArray()));
            answer = "ping".equals(request.name) ? config.toByteArray() : Envelope.DEFAULT_INSTANCE.toByteArray();
        } else {
            calls.add(new Call(exchange.getRequestURI().toString(), null, body));
            if (path.equals("/banner")) {
                answer = banner.toByteArray();
            } else if (path.endsWith(".png")) {
                // an app's icon: a plain square
                java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(48, 48,
                        java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics graphics = icon.getGraphics();
                graphics.setColor(new java.awt.Color(0x2E7D32));
                graphics.fillRect(0, 0, 48, 48);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(icon, "png", png);
                answer = png.toByteArray();
                type = "image/png";
            } else {
                // the apps it holds are the ones it serves as banners
                answer = String.format(OFFER_WALL, new org.json.JSONArray(banner.names), impressionParams("shown"))
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (failing) {
            exchange.sendResponseHeaders(503, -1);
        } else {
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }
}
