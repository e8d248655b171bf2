/*
 * Stubs the GPS to answer frame type 2 with one fixed RMC sentence and to answer -1 for every
 * other type. gpsEcho must first write the sentence, followed by CRLF, to /var/gps_pipe. Once url,
 * port and com_type are set while it runs, it must connect to a loopback server and send the same
 * sentence as a line.
 */
package com.teldefen.services.gpsEcho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.std.BuffRef;

public class GpsEchoTest {
    private static final String RMC = "$GPRMC,120000.00,A,4851.39,N,00221.13,E,0.0,0.0,101226,,,A*6A";

    @Test
    public void gpsFramesGoToTheFileThenToTheConfiguredSocket() throws Exception {
        File pipe = new File("/var/gps_pipe");
        // Deleted first, so the check only sees output from this run; the finally block deletes it
        // again.
        pipe.delete();
        // the GPS answers its RMC frames (type 2)
        Device.handle("com.teldefen.drivers.gps.Gps.getFrame", (self, a) -> {
            if ((Integer) a[0] != 2) {
                return -1;
            }
            ((BuffRef) a[1]).clear().append(RMC.getBytes());
            // The stub reports the sentence length as the frame size.
            return RMC.length();
        });
        Framework.start();
        // Waits at most 50 × 100 ms for a non-empty file.
        for (int i = 0; i < 50 && !(pipe.isFile() && pipe.length() > 0); i++) {
            Thread.sleep(100);
        }
        assertTrue(new String(Files.readAllBytes(pipe.toPath())).startsWith(RMC + "\r\n"));

        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The configuration is written after Framework.start, so the component has to pick it
            // up while running; the 10 s accept timeout ends the test if it never connects.
            server.setSoTimeout(10000);
            ConfigLibrary.put("config://com::teldefen::services::gpsEcho/url", "127.0.0.1");
            ConfigLibrary.put("config://com::teldefen::services::gpsEcho/port", String.valueOf(server.getLocalPort()));
            ConfigLibrary.put("config://com::teldefen::services::gpsEcho/com_type", "1");
            try (Socket client = server.accept()) {
                // readLine drops the line ending, so the line must equal the bare sentence.
                assertEquals(RMC, new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
            }
        } finally {
            pipe.delete();
        }
    }
}
