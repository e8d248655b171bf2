/*
 * Runs the data emitter with the FRAME formatter over TCP to a loopback ServerSocket and feeds one
 * binary tracking record into the Pdm. The received frame must equal the record exactly, after a
 * 16-bit length prefix. The same record is then formatted directly with FrameDataFormatter to
 * check the field ids it reports. Last, the test waits until the sent record has left the tracking
 * store.
 */
package com.teldefen.services.dataEmitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.PdmStore;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

public class DataEmitterTest {
    private static final String CFG = "config://com::teldefen::services::dataEmitter/";

    @Test
    public void trackingRecordsAreSentOverTcpAndRemoved() throws Exception {
        // Port 0 picks a free port, with a backlog of 1 on loopback; the 30 s accept timeout makes
        // the test fail rather than hang if the emitter never connects.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(30000);
            ConfigLibrary.put(CFG + "dataFormatter", "FRAME");
            ConfigLibrary.put(CFG + "dataProtocol", "TCP");
            ConfigLibrary.put(CFG + "url", "127.0.0.1");
            ConfigLibrary.put(CFG + "port", String.valueOf(server.getLocalPort()));
            ConfigLibrary.put(CFG + "period", "1");
            // dataRecorder's field types: 5 bool, 6 text, 126 and 127 integers
            String[][] types = {{"5", "0"}, {"6", "3"}, {"126", "1"}, {"127", "1"}};
            for (String[] type : types) {
                ConfigLibrary.put("config://com::teldefen::services::dataRecorder/fieldType[" + type[0] + "]", type[1]);
            }
            // The emitter is made to see an open data connection.
            Device.handle("com.teldefen.drivers.modem.Modem.isPPPConnected", (self, a) -> true);
            Framework.start();

            // a record as dataRecorder writes it: time, latitude, longitude, then field 126 (4 bytes) = 42,
            // bool 5 = true (no size), text 6 of 70 bytes, field 127 (4 bytes) = -7
            byte[] record = ByteBuffer.allocate(98).putInt(1796940000).putInt(4885660).putInt(235220)
                    .put((byte) 126).put((byte) 4).putInt(42).put((byte) 5).put((byte) 1)
                    .put((byte) 6).put((byte) 70).put(new byte[70]).put((byte) 127).put((byte) 0x44).putInt(7).array();
            Pdm pdm = ((com.teldefen.tools.pdm.IComponent) ComponentLoader.getInstance()
                    .getComponent("com.teldefen.tools.pdm", "Pdm")).prvPdm("DataEmitterTest");
            MDKey tracking = MDKey.createPdmKey("binary_tracking", true, 1024 * 1024);
            // The test expects 0 from addData. The 98-byte record is 12 header bytes plus 6, 2, 72
            // and 6 bytes for fields 126, 5, 6 and 127.
            assertEquals(0, pdm.addData(tracking, new BuffRef(record), false));

            try (Socket client = server.accept()) {
                client.setSoTimeout(10000);
                DataInputStream in = new DataInputStream(client.getInputStream());
                // DataInputStream reads the prefix as an unsigned big-endian short, here 98, then
                // readFully takes exactly that many bytes.
                byte[] frame = new byte[in.readUnsignedShort()];
                in.readFully(frame);
                assertArrayEquals(record, frame);
            }
            FrameDataFormatter formatter = new FrameDataFormatter();
            // The 128-byte output buffer is larger than the 98-byte record.
            assertEquals(FormatStatus.DONE, formatter.format(new BuffRef(record), new BuffRef(128), false));
            // The ids come back in record order, and bool 5 is counted even though it carries no
            // value bytes.
            assertArrayEquals(new int[] {126, 5, 6, 127}, formatter.getFieldId());
            // Waits at most 5 s for the store to empty after the send.
            for (int i = 0; i < 50 && PdmStore.records(tracking).length > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, PdmStore.records(tracking).length);
        }
    }
}
