/*
 * Runs the update manager against a CloudServer that receives what the box sends and delivers
 * messages to it, with device calls for the IMEI, component versions, suspend and download
 * answered here. The test connects the gate and grants the manager's channel. It sends a
 * MessagePack versions request and expects the component list back. It then sends an update order
 * and expects the download call with the order's url, file and sha1, a download state of 0, and a
 * status message containing start. Each message travels as JSON whose payload holds a type, a
 * channel and a Base64 body.
 */
package com.teldefen.services.updateManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.msgpack.MessagePack;

import com.teldefen.services.jbinaryGate.CloudServer;
import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.BuffRef;

public class UpdateManagerTest {
    private static final String CHANNEL = "com.teldefen.services.updateManager";
    private static final String VERSIONS = "com.teldefen.tools.versionManager.VersionManager.";

    /** The next message sent to the server on this channel: its content. */
    private static byte[] sentOn(CloudServer server, String channel) throws InterruptedException {
        // Skips messages sent on other channels, up to 30 of them, and decodes the Base64 body of
        // the first one that matches; it throws if none does.
        for (int i = 0; i < 30; i++) {
            JSONObject payload = new JSONObject(server.next("/message", 30)).getJSONObject("payload");
            if (payload.optString("channel").equals(channel)) {
                return Base64.getDecoder().decode(payload.getString("payload"));
            }
        }
        throw new AssertionError("nothing sent on " + channel);
    }

    @Test
    public void aVersionsRequestIsAnsweredWithTheComponentVersions() throws Exception {
        try (CloudServer server = new CloudServer()) {
            ConfigLibrary.put("config://com::teldefen::services::messageGate/useBinaryGate", "false");
            Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
                ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
                return 0;
            });
            Device.handle(VERSIONS + "getSoftwareVersion", (self, a) -> ((BuffRef) a[0]).clear().append("3.2.5".getBytes()) != null);
            // Only index 0 names a component, at version 1.4; any later index answers -1.
            Device.handle(VERSIONS + "getByIndex", (self, a) -> {
                if ((Integer) a[0] > 0) {
                    return -1;
                }
                ((BuffRef) a[1]).clear().append("com.example.app".getBytes());
                ((BuffRef) a[2]).clear().append("1.4".getBytes());
                ((BuffRef) a[3]).clear().append("External Application".getBytes());
                return 0;
            });
            // Writes version 1.4 into the second buffer for whichever component is asked.
            Device.handle(VERSIONS + "get", (self, a) -> ((BuffRef) a[1]).clear().append("1.4".getBytes()) != null);
            Device.handle("com.teldefen.tools.boot.SuspendCommand.invalidateSuspend", (self, a) -> true);
            BlockingQueue<Object[]> downloads = new LinkedBlockingQueue<>();
            // Records the url, the destination and the fourth argument as strings; add on an
            // unbounded queue is always true, so the answer is always 7.
            Device.handle("com.teldefen.services.update.Update.remoteDownload", (self, a) -> downloads.add(
                    new Object[] {a[0].toString(), a[1].toString(), a[3].toString()}) ? 7 : -1);
            // Subscribed before the framework starts, so no download state is missed.
            BlockingQueue<EventData> states = Listen.to(UpdateDownloadStateEventData.info());
            Framework.start();

            // the gate connects: updateManager asks for its channel, the server grants 400
            Events.raise("com.teldefen.services.binaryGate", "BinaryGateConnectionStatusEvent", "status", true, "groupid", 0, "serverTimestamp", 0);
            Thread.sleep(2000);
            // Grants the channel: a dynchannelsmessage whose Base64 payload maps the manager's
            // channel name to 400.
            server.toBox("{\"payload\":{\"id\":95,\"type\":\"dynchannelsmessage\",\"payload\":\""
                    + Base64.getEncoder().encodeToString(("{\"" + CHANNEL + "\":400}").getBytes()) + "\"}}");
            Thread.sleep(2000);

            ByteArrayOutputStream request = new ByteArrayOutputStream();
            // The request body is a MessagePack map with v 1 and versions true, sent
            // Base64-encoded in a message on the channel.
            new MessagePack().write(request, Map.of("v", 1, "versions", true));
            server.toBox("{\"payload\":{\"id\":96,\"type\":\"message\",\"channel\":\"" + CHANNEL + "\",\"payload\":\""
                    + Base64.getEncoder().encodeToString(request.toByteArray()) + "\"}}");
            String answer = new MessagePack().read(new ByteArrayInputStream(sentOn(server, CHANNEL))).toString();
            // The answer must name the component getByIndex reported, along with its version.
            assertTrue(answer, answer.contains("com.example.app") && answer.contains("1.4"));

            // an update order for the version we have: its file is downloaded through the Update port
            ByteArrayOutputStream order = new ByteArrayOutputStream();
            // The order lists 1.4, the version that get reports, among its versions, with one file
            // to fetch.
            new MessagePack().write(order, Map.of("v", 1, "updates", List.of(Map.of("name", "com.example.app",
                    "file", "/tmp/app.zip", "versions", List.of("1.4", "1.5"),
                    "files", List.of(Map.of("url", "http://updates.example/app.zip", "sha1", "0a1b2c"))))));
            server.toBox("{\"payload\":{\"id\":97,\"type\":\"message\",\"channel\":\"" + CHANNEL + "\",\"payload\":\""
                    + Base64.getEncoder().encodeToString(order.toByteArray()) + "\"}}");
            // The download call carries the file's url, the order's file path and the sha1.
            assertArrayEquals(new Object[] {"http://updates.example/app.zip", "/tmp/app.zip", "0a1b2c"}, downloads.poll(20, TimeUnit.SECONDS));
            // Then comes a download state of 0, followed by a status reply on the channel.
            assertEquals(0, ((UpdateDownloadStateEventData) states.poll(10, TimeUnit.SECONDS)).status);
            String status = new MessagePack().read(new ByteArrayInputStream(sentOn(server, CHANNEL))).toString();
            assertTrue(status, status.contains("start"));
        }
    }
}
