/*
 * Drives the ephemeris check of instantFixII against a local CloudServer. The stubs report a
 * connected binary gate and a GPS whose ephemeris md5 changes once the downloaded file exists. The
 * test raises the gate's connection event and answers the dynamic channel request. It then expects
 * a check request, replies that one fragment is needed, and sends it. The GPS update call must
 * follow, and the file must hold the fragment's data.
 */
package com.teldefen.services.instantFixII;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;

import com.teldefen.services.jbinaryGate.CloudServer;
import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.std.BuffRef;

public class InstantFixIITest {
    private static final String CFG = "config://com::teldefen::services::instantFixII/";

    /**
     * Builds the JSON of one cloud message on the given channel. The content is UTF-8 and
     * Base64-encoded, as the gate's payload field carries it.
     */
    private static String message(int id, String channel, String content) {
        return "{\"payload\":{\"id\":" + id + ",\"type\":\"message\",\"channel\":\"" + channel + "\",\"payload\":\""
                + Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.UTF_8)) + "\"}}";
    }

    /** The content of the next message sent to the server that starts with this prefix. */
    private static String sent(CloudServer server, String prefix) throws InterruptedException {
        // Reads up to 20 /message requests, each waited for up to 30 s by CloudServer.next. It
        // decodes each payload and returns the first one with the prefix. Non-matching messages
        // are consumed and cannot be found by a later call.
        for (int i = 0; i < 20; i++) {
            JSONObject payload = new JSONObject(server.next("/message", 30)).getJSONObject("payload");
            String content = new String(Base64.getDecoder().decode(payload.optString("payload")), StandardCharsets.UTF_8);
            if (content.startsWith(prefix)) {
                return content;
            }
        }
        throw new AssertionError("no message " + prefix);
    }

    @Test
    public void ephemerisCheckedOnConnectionAndDownloadedFromTheServer() throws Exception {
        // the file manager on the real paths: the downloaded file goes to gpsDataPath
        System.setProperty("teldefen.files", "/");
        // A fresh directory under target, so no downloaded.ee from an earlier run makes the md5
        // stub answer early.
        File gpsData = Files.createTempDirectory(Path.of("target"), "gps").toFile();
        File downloaded = new File(gpsData, "downloaded.ee");
        try (CloudServer server = new CloudServer()) {
            // As in the message gate test, messages are then read as requests on the CloudServer's
            // /message path.
            ConfigLibrary.put("config://com::teldefen::services::messageGate/useBinaryGate", "false");
            ConfigLibrary.put(CFG + "gpsDataPath", gpsData.getAbsolutePath());
            // Turns on the check on gate connection; the 3600 frequency keeps a periodic check
            // from being set to 0.
            ConfigLibrary.put(CFG + "checkEphemerisOnBinarygateConnexion", "1");
            ConfigLibrary.put(CFG + "checkEphemerisFrequency", "3600");
            Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
                ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
                return 0;
            });
            Device.handle("com.teldefen.services.binaryGate.BinaryGate.isConnected", (self, a) -> true);
            // the GPS's ephemeris: its md5 is "cafe" once the downloaded file is there
            Device.handle("com.teldefen.drivers.gps.Gps.agpsGetEphemerisMD5", (self, a) -> {
                ((BuffRef) a[0]).clear().append((downloaded.isFile() ? "cafe" : "0000").getBytes());
                return true;
            });
            // Released by the update stub and awaited for up to 30 s below, after the fragment is
            // sent.
            CountDownLatch updated = new CountDownLatch(1);
            Device.handle("com.teldefen.drivers.gps.Gps.agpsUpdateEphemeris", (self, a) -> {
                updated.countDown();
                return true;
            });
            Framework.start();

            // the gate connects: instantFixII asks for its dynamic channel
            Events.raise("com.teldefen.services.binaryGate", "BinaryGateConnectionStatusEvent", "status", true, "groupid", 0, "serverTimestamp", 0);
            // The first JSON message from the box must name the component; this is its dynamic
            // channel request.
            assertTrue(sent(server, "{").contains("com.teldefen.services.instantFixII"));
            // The cloud's dynamic channel reply assigns channel 300 to the component, encoded here
            // from plain JSON.
            server.toBox("{\"payload\":{\"id\":90,\"type\":\"dynchannelsmessage\",\"payload\":\""
                    + Base64.getEncoder().encodeToString("{\"com.teldefen.services.instantFixII\":300}".getBytes()) + "\"}}");

            // The check request carries "0000", the md5 the stub reports while no file has been
            // downloaded.
            assertEquals("check/3/0000/packedDifference.f2p3enc.ee", sent(server, "check/"));

            // one fragment expected, md5 cafe; then the fragment itself
            server.toBox(message(91, "com.teldefen.services.instantFixII", "NOK frag1 cafe"));
            server.toBox(message(92, "com.teldefen.services.instantFixII", "FRG 1 - EPHEMERIS-DATA"));
            // Once the file is written, the md5 stub answers "cafe", matching the md5 announced in
            // the NOK reply.
            assertTrue(updated.await(30, TimeUnit.SECONDS));
            // The file holds exactly the fragment text after the "FRG 1 - " header.
            assertEquals("EPHEMERIS-DATA", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
        }
    }
}
