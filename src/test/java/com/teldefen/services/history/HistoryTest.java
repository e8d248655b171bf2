/*
 * Starts the framework with a stubbed IMEI, sets the modem event configuration, and waits until
 * the history store holds one record. It then opens a loopback server socket and asks the history
 * port to send there. The bytes the server receives must be the IMEI and a newline followed by
 * that same record, after which the store must empty.
 */
package com.teldefen.services.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.PdmStore;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

public class HistoryTest {

    @Test
    public void modemStateMachinesAreKeptThenSentToTheServer() throws Exception {
        Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
            ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
            return 0;
        });
        Framework.start();
        MDKey history = MDKey.createPdmKey("mdi_history", false, 0);
        ConfigLibrary.put("db://MDI_EVENT", "M:S4M2TM2P1PN1");
        // Polls at most 50 times at 100 ms, about 5 s, and stops as soon as the store holds a
        // record.
        for (int i = 0; i < 50 && PdmStore.records(history).length == 0; i++) {
            Thread.sleep(100);
        }
        BuffRef[] records = PdmStore.records(history);
        assertEquals(1, records.length);
        // The record is 13 bytes, which is why 13 bytes are read back from the socket below.
        assertEquals(13, records[0].getSize());

        // Port 0 lets the system pick a free port, with a backlog of 1 and loopback only; the 90 s
        // accept timeout covers the minute between sends.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(90000);
            History port = ((IComponent) ComponentLoader.getInstance()
                    .getComponent("com.teldefen.services.history", "History")).prvHistory("HistoryTest");
            assertTrue(port.sendModemSM("127.0.0.1", server.getLocalPort()));
            // the history thread sends once a minute: the IMEI line, then the records
            try (Socket client = server.accept()) {
                // the history thread waits 10 s after connecting before it writes
                client.setSoTimeout(30000);
                DataInputStream in = new DataInputStream(client.getInputStream());
                // 16 bytes are the 15-digit IMEI from the stub plus the newline.
                byte[] imei = new byte[16];
                in.readFully(imei);
                assertEquals("351234567890123\n", new String(imei));
                byte[] record = new byte[13];
                in.readFully(record);
                assertEquals(records[0].dump(), new BuffRef(record).dump());
            }
            // once sent, the records are removed, not sent again
            for (int i = 0; i < 150 && PdmStore.records(history).length > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, PdmStore.records(history).length);
        }
    }
}
