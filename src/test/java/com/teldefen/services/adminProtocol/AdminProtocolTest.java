/*
 * Sends JSON requests to the AdminProtocol port and matches the AdminProtocolAnswerEventData
 * events to each request by the key that request returned. It covers setval, modnames, allmods
 * split over several parts, an unknown request and a methodcall. It then sends a request from the
 * cloud server on message gate channel 3. The configuration and the IMEI handler are set before
 * Framework.start, so they are in place when the components start.
 */
package com.teldefen.services.adminProtocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.teldefen.services.jbinaryGate.CloudServer;
import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.BuffRef;

public class AdminProtocolTest {

    /** The answer published for a request key. */
    private static AdminProtocolAnswerEventData answer(BlockingQueue<EventData> answers, int key) throws InterruptedException {
        // Each poll waits up to 10 s. Answers with another key are dropped, so the answers to one
        // request must be collected before those of any later request.
        for (EventData e = answers.poll(10, TimeUnit.SECONDS); e != null; e = answers.poll(10, TimeUnit.SECONDS)) {
            if (((AdminProtocolAnswerEventData) e).key == key) {
                return (AdminProtocolAnswerEventData) e;
            }
        }
        throw new AssertionError("no answer to request " + key);
    }

    @Test
    public void requestsWriteAndReadTheConfiguration() throws Exception {
      try (CloudServer server = new CloudServer()) {
        ConfigLibrary.put("config://com::teldefen::services::messageGate/useBinaryGate", "false");
        Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
            ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
            return 0;
        });
        Framework.start();
        // Listening starts before the first request, so no answer is published before the queue
        // exists.
        BlockingQueue<EventData> answers = Listen.to(AdminProtocolAnswerEventData.info());
        AdminProtocol admin = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.adminProtocol", "AdminProtocol")).prvAdminProtocol("AdminProtocolTest");

        // data maps a component to its keys and values; request returns the key that its answers
        // carry.
        int set = admin.request("{\"request\":\"setval\",\"data\":{\"com.teldefen.services.gpsEcho\":{\"port\":\"5000\"}}}");
        AdminProtocolAnswerEventData setAnswer = answer(answers, set);
        assertEquals(1, setAnswer.counter);

        int names = admin.request("{\"request\":\"modnames\"}");
        JSONArray groups = new JSONArray(answer(answers, names).data.toString());
        assertTrue(groups.toList().contains("com::teldefen::services::gpsEcho"));

        // An allmods answer can span several events, and the counter of the first part gives their
        // number. With a counter of 3, the loop reads two more parts.
        int all = admin.request("{\"request\":\"allmods\"}");
        StringBuilder parts = new StringBuilder();
        AdminProtocolAnswerEventData part = answer(answers, all);
        parts.append(part.data);
        for (int i = 1; i < part.counter; i++) {
            parts.append(answer(answers, all).data);
        }
        // The port set by setval above must appear among all the modules' values.
        assertTrue(parts.toString(), parts.toString().contains("\"port\":\"5000\""));

        AdminProtocolAnswerEventData unknown = answer(answers, admin.request("{\"request\":\"unknown\"}"));
        assertTrue(new JSONObject(unknown.data.toString()).has("error"));

        // a port's method without parameters: no "params" in the request
        AdminProtocolAnswerEventData call = answer(answers, admin.request("{\"request\":\"methodcall\","
                + "\"component\":\"com.teldefen.services.relayControl\",\"interface\":\"RelayControl\",\"method\":\"getOutput\"}"));
        assertTrue(call.data.toString(), call.data.toString().contains("\"type\":\"int\""));

        // a request on adminProtocol's message gate channel (3) is answered on it
        server.toBox("{\"payload\":{\"id\":95,\"type\":\"message\",\"channel\":\"3\",\"payload\":\""
                + Base64.getEncoder().encodeToString("{\"request\":\"modnames\"}".getBytes()) + "\"}}");
        // Reads up to 20 messages posted to /message, skipping those of other channels, until the
        // answer on channel 3 shows up.
        for (int i = 0; i < 20; i++) {
            JSONObject sent = new JSONObject(server.next("/message", 30)).getJSONObject("payload");
            if (sent.optString("channel").equals("3")) {
                assertTrue(new String(Base64.getDecoder().decode(sent.getString("payload"))).contains("com::teldefen::services::gpsEcho"));
                return;
            }
        }
        throw new AssertionError("no answer on channel 3");
      }
    }
}
