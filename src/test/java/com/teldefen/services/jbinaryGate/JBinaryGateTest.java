package com.teldefen.services.jbinaryGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;
import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.BuffRef;

public class JBinaryGateTest {
    private static final String CFG = "config://com::teldefen::services::jbinaryGate/";

    @Test
    public void connectsSendsAndReceivesThroughTheServer() throws Exception {
        // the cloud server's side of the exchange
        BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
        AtomicBoolean messageWaiting = new AtomicBoolean(true);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            requests.add(new String[] {path, body.toString(StandardCharsets.UTF_8)});
            String answer = "ok";
            if (path.equals("/presence")) {
                answer = "{}";
            } else if (path.equals("/dynamic_channel_request")) {
                answer = "[]";
            } else if (path.equals("/new_message_from_cloud")) {
                answer = messageWaiting.getAndSet(false)
                        ? "[{\"payload\":{\"id\":5,\"type\":\"message\",\"payload\":\"aGVsbG8=\"}}]" : "[]";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            ConfigLibrary.put(CFG + "active", "true");
            ConfigLibrary.put(CFG + "url", "127.0.0.1");
            ConfigLibrary.put(CFG + "port", String.valueOf(server.getAddress().getPort()));
            ConfigLibrary.put(CFG + "enablePing", "true");
            ConfigLibrary.put(CFG + "refreshPeriod", "1");
            Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
                ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
                return 0;
            });
            BlockingQueue<EventData> status = Listen.to(BinaryGateConnectionStatusEventData.info());
            Framework.start();

            assertTrue(((BinaryGateConnectionStatusEventData) status.poll(20, TimeUnit.SECONDS)).status);
            String[] presence = requests.poll(5, TimeUnit.SECONDS);
            assertEquals("/presence", presence[0]);
            JSONObject payload = new JSONObject(presence[1]).getJSONObject("payload");
            assertEquals("connect", payload.getString("type"));
            assertEquals("351234567890123", payload.getString("asset"));

            JBinaryGate gate = ((IComponent) ComponentLoader.getInstance()
                    .getComponent("com.teldefen.services.jbinaryGate", "JBinaryGate")).prvJBinaryGate("JBinaryGateTest");
            BlockingQueue<EventData> packets = Listen.to(BinaryPacketStatusEventData.info());
            int id = gate.send(0, "{\"payload\":{\"speed\":42}}", 0, false, false);
            assertTrue(id > 0);
            String[] track = null;
            for (int i = 0; i < 20 && track == null; i++) {
                String[] r = requests.poll(1, TimeUnit.SECONDS);
                track = r != null && r[0].equals("/track") ? r : null;
            }
            JSONObject sentPayload = new JSONObject(track[1]).getJSONObject("payload");
            assertEquals(42, sentPayload.getInt("speed"));
            assertEquals("351234567890123", sentPayload.getString("asset"));
            BinaryPacketStatusEventData sent = (BinaryPacketStatusEventData) packets.poll(5, TimeUnit.SECONDS);
            assertEquals(id, sent.id);
            assertEquals(0, sent.status);

            // the message from the cloud waits on the messaging channel for the message gate
            BuffRef message = new BuffRef(256);
            String received = "";
            for (int i = 0; i < 5 && !received.contains("aGVsbG8="); i++) {
                assertEquals(7, gate.receive(1, message, 5));
                received = message.toString();
            }
            assertTrue(received.contains("aGVsbG8="));
        } finally {
            server.stop(0);
        }
    }
}
