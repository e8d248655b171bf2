/*
 * Starts the framework against a CloudServer with one cloud message already queued. It checks the
 * sequence as the gate sees it: the connection status event, the presence request with the stubbed
 * IMEI, and a track sent with the status event for its id. It then checks that the queued cloud
 * message is readable on channel 1.
 */
package com.teldefen.services.jbinaryGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.BuffRef;

public class JBinaryGateTest {

    @Test
    public void connectsSendsAndReceivesThroughTheServer() throws Exception {
        try (CloudServer server = new CloudServer()) {
            // Queued before start, so it is waiting at the gate's first poll.
            server.toBox("{\"payload\":{\"id\":5,\"type\":\"message\",\"payload\":\"aGVsbG8=\"}}");
            Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
                ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
                return 0;
            });
            // Listening starts before Framework.start, so the first connection event is not
            // missed.
            BlockingQueue<EventData> status = Listen.to(BinaryGateConnectionStatusEventData.info());
            Framework.start();

            // The first status event must report a connection; a null after 20 s fails with an
            // exception here.
            assertTrue(((BinaryGateConnectionStatusEventData) status.poll(20, TimeUnit.SECONDS)).status);
            JSONObject presence = new JSONObject(server.next("/presence", 5)).getJSONObject("payload");
            assertEquals("connect", presence.getString("type"));
            assertEquals("351234567890123", presence.getString("asset"));

            JBinaryGate gate = ((IComponent) ComponentLoader.getInstance()
                    .getComponent("com.teldefen.services.jbinaryGate", "JBinaryGate")).prvJBinaryGate("JBinaryGateTest");
            BlockingQueue<EventData> packets = Listen.to(BinaryPacketStatusEventData.info());
            // The gate must answer with a positive id; the server must receive the JSON with the
            // IMEI added as asset.
            int id = gate.send(0, "{\"payload\":{\"speed\":42}}", 0, false, false);
            assertTrue(id > 0);
            JSONObject track = new JSONObject(server.next("/track", 20)).getJSONObject("payload");
            assertEquals(42, track.getInt("speed"));
            assertEquals("351234567890123", track.getString("asset"));
            // The packet status event names the same id with status 0.
            BinaryPacketStatusEventData sent = (BinaryPacketStatusEventData) packets.poll(5, TimeUnit.SECONDS);
            assertEquals(id, sent.id);
            assertEquals(0, sent.status);

            // the message from the cloud waits on the messaging channel for the message gate
            BuffRef message = new BuffRef(256);
            String received = "";
            // Up to five receives on channel 1, each waiting 5. The loop stops once the Base64
            // payload queued at the start appears, since other cloud messages such as
            // acknowledgements can be read first.
            for (int i = 0; i < 5 && !received.contains("aGVsbG8="); i++) {
                // Every receive in the loop must return 7.
                assertEquals(7, gate.receive(1, message, 5));
                received = message.toString();
            }
            assertTrue(received.contains("aGVsbG8="));
        }
    }
}
