/*
 * Runs the message gate over the HTTP exchange against a CloudServer. It sends a message on
 * channel 100 and checks its body and acknowledgement, then a send that times out once acking is
 * off. It checks a cloud message received on channel 100 and the box's acknowledgement of a
 * message on channel 5000. It also checks dynamic channel replies for a valid id, a non-numeric id
 * and a negative id.
 */
package com.teldefen.services.messageGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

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
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;

public class MessageGateTest {

    @Test
    public void messagesGoToTheServerAndComeBackOnTheirChannel() throws Exception {
        try (CloudServer server = new CloudServer()) {
            ConfigLibrary.put("config://com::teldefen::services::messageGate/useBinaryGate", "false");
            Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
                ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
                return 0;
            });
            // Both listeners exist before start, so no early event is missed.
            BlockingQueue<EventData> receptions = Listen.to(MessageReceptionEventData.info());
            BlockingQueue<EventData> acks = Listen.to(AckReceptionEventData.info());
            Framework.start();

            MessageGate gate = ((IComponent) ComponentLoader.getInstance()
                    .getComponent("com.teldefen.services.messageGate", "MessageGate")).prvMessageGate("MessageGateTest");
            // Channel 100 is the channel the sent message must carry below.
            gate.init(0, 100);
            int tmpid = -1;
            // Send returns a negative id until the gate can send, so it is retried up to 30 times,
            // 500 ms apart.
            for (int i = 0; i < 30 && tmpid < 0; i++) {
                tmpid = gate.send("hello", -1);
                Thread.sleep(tmpid < 0 ? 500 : 0);
            }
            assertTrue(tmpid >= 0);
            // The server sees the Base64 of "hello", with the channel as a string.
            JSONObject sent = new JSONObject(server.next("/message", 20)).getJSONObject("payload");
            assertEquals("aGVsbG8=", sent.getString("payload"));
            assertEquals("100", sent.getString("channel"));

            // the server acknowledged it before send returned
            assertEquals(tmpid, ((AckReceptionEventData) acks.poll(20, TimeUnit.SECONDS)).tmpid);
            // a send that waits for its ack, which does not come: the no-ack code after its timeout
            server.acking = false;
            assertEquals(-7, gate.send("again", -1, -1, true, 500));

            // Message id 77 on channel 100; receive must return this id and the decoded content.
            server.toBox("{\"payload\":{\"id\":77,\"type\":\"message\",\"channel\":\"100\",\"payload\":\"d29ybGQ=\"}}");
            MessageReceptionEventData reception = (MessageReceptionEventData) receptions.poll(20, TimeUnit.SECONDS);
            assertEquals(100, reception.channel);
            BuffRef data = new BuffRef(64);
            assertEquals(77, gate.receive(data, new IntRef(), new LongRef(), false));
            assertEquals("world", data.toString());

            // a message on a channel out of range: the box's ack names the cloud's message
            server.toBox("{\"payload\":{\"id\":602,\"type\":\"message\",\"channel\":\"5000\",\"payload\":\"eA==\"}}");
            JSONObject ack;
            // Skips the box's other /message requests until its own ackmessage arrives.
            do {
                ack = new JSONObject(server.next("/message", 20)).getJSONObject("payload");
            } while (!ack.getString("type").equals("ackmessage"));
            // With acking off, this acknowledgement comes from the box, and it names the cloud's
            // id 602.
            assertEquals(602, new JSONObject(ack.getString("payload")).getInt("msgId"));

            // a channel named by the component: the server's dynamic channel message gives its id
            BlockingQueue<EventData> ready = Listen.to(MessageChannelReadyEventData.info());
            gate.setChannel("com.example.app");
            // Consumes the box's channel request for the name before the reply is queued.
            server.next("/message", 20);
            // The reply is expected to give com.example.app channel 200, as the assertions below
            // check.
            server.toBox("{\"payload\":{\"id\":79,\"type\":\"dynchannelsmessage\",\"payload\":\"eyJjb20uZXhhbXBsZS5hcHAiOjIwMH0=\"}}");
            MessageChannelReadyEventData channel = (MessageChannelReadyEventData) ready.poll(20, TimeUnit.SECONDS);
            assertEquals("com.example.app", channel.name.toString());
            assertEquals(200, channel.channel);
            assertEquals(0, channel.status);
            // a channel id that is not a number, and a number that is no channel (-2 too)
            gate.setChannel("com.example.bad");
            gate.setChannel("com.example.neg");
            server.next("/message", 20);
            // One reply covers both names; the test expects status 2 for the non-numeric id and 3
            // for the negative one.
            server.toBox("{\"payload\":{\"id\":80,\"type\":\"dynchannelsmessage\",\"payload\":\"eyJjb20uZXhhbXBsZS5iYWQiOiJhYmMiLCJjb20uZXhhbXBsZS5uZWciOi0yfQ==\"}}");
            Map<String, Integer> statuses = new HashMap<String, Integer>();
            // The two events can arrive in either order, so they are collected by name.
            for (int i = 0; i < 2; i++) {
                channel = (MessageChannelReadyEventData) ready.poll(20, TimeUnit.SECONDS);
                statuses.put(channel.name.toString(), channel.status);
            }
            assertEquals(Integer.valueOf(2), statuses.get("com.example.bad"));
            assertEquals(Integer.valueOf(3), statuses.get("com.example.neg"));

        }
    }
}
