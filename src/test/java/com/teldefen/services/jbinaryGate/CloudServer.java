/*
 * Runs an HTTP server on a free loopback port that plays the cloud for the HTTP gate. A single
 * handler records every request as a path and body pair and answers by path. While acking is on,
 * it also queues an acknowledgement for each message the box sends. The constructor points the
 * gate's configuration at this port, so it must run before Framework.start reads that
 * configuration. Tests queue cloud messages with toBox, wait for box requests with next, and stop
 * the server with close, which try-with-resources calls.
 */
package com.teldefen.services.jbinaryGate;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;
import com.teldefen.stubs.ConfigLibrary;

/**
 * The cloud server's side of the HTTP gate's exchange, on this machine: presence and dynamic
 * channels answered, the box's messages acknowledged, messages for the box served by
 * /new_message_from_cloud, every request kept.
 */
public final class CloudServer implements AutoCloseable {
    private final HttpServer server;
    /**
     * Path and body pairs, consumed by next, so each request can be matched only once.
     */
    private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    /**
     * Cloud-to-box messages; each poll of /new_message_from_cloud takes at most one.
     */
    private final ConcurrentLinkedQueue<String> toBox = new ConcurrentLinkedQueue<>();
    /**
     * Cloud ids start after 1000, so the first acknowledgement carries msgId 1001.
     */
    private final AtomicInteger cloudIds = new AtomicInteger(1000);
    /** Whether the box's messages are acknowledged. */
    public volatile boolean acking = true;

    public CloudServer() throws IOException {
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // Recorded before the answer is built, so next sees the request even if the parsing
            // below throws.
            requests.add(new String[] {path, body.toString(StandardCharsets.UTF_8)});
            // Any other path, such as /track, gets "ok".
            String answer = "ok";
            if (path.equals("/presence")) {
                answer = "{}";
            } else if (path.equals("/dynamic_channel_request")) {
                answer = "[]";
            } else if (path.equals("/message") && acking) {
                // each message of the box is acknowledged at the box's next poll, under the cloud's own id
                JSONObject payload = new JSONObject(body.toString(StandardCharsets.UTF_8)).getJSONObject("payload");
                // Only type "message" is acknowledged, so ackmessage payloads the box sends are
                // not acknowledged back. For example, box id 5 queues a payload of
                // {"msgId":1001,"tmpId":5}.
                if (payload.getString("type").equals("message")) {
                    int id = cloudIds.incrementAndGet();
                    String ack = new JSONObject().put("msgId", id).put("tmpId", payload.getInt("id")).toString();
                    // Queued behind any messages already waiting, so the acknowledgement reaches
                    // the box only after them.
                    toBox(new JSONObject().put("payload", new JSONObject().put("id", id).put("type", "ackmessage").put("payload", ack)).toString());
                }
            } else if (path.equals("/new_message_from_cloud")) {
                String message = toBox.poll();
                // Served as a JSON array of one message, or an empty array when nothing is queued.
                answer = message == null ? "[]" : "[" + message + "]";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String cfg = "config://com::teldefen::services::jbinaryGate/";
        ConfigLibrary.put(cfg + "active", "true");
        ConfigLibrary.put(cfg + "url", "127.0.0.1");
        // The chosen port is only known after create, so the gate's configuration is written after
        // it.
        ConfigLibrary.put(cfg + "port", String.valueOf(server.getAddress().getPort()));
        ConfigLibrary.put(cfg + "enablePing", "true");
        ConfigLibrary.put(cfg + "refreshPeriod", "1");
    }

    /** A message (the JSON of one cloud message) for the box's next poll. */
    public void toBox(String message) {
        toBox.add(message);
    }

    /** The next request made on this path: its body. */
    public String next(String path, int seconds) throws InterruptedException {
        // A deadline in milliseconds; requests on other paths are discarded while waiting.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // The 100 ms poll lets the loop recheck the deadline even when no request arrives.
            String[] request = requests.poll(100, TimeUnit.MILLISECONDS);
            if (request != null && request[0].equals(path)) {
                return request[1];
            }
        }
        throw new AssertionError("no request on " + path);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
