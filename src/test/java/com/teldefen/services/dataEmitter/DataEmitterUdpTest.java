/*
 * Same send path as the TCP test, but over UDP to a loopback DatagramSocket. With a period of -1
 * the test itself triggers the send with sendNow(0) after adding one record. It then checks that
 * the single datagram is a 2-byte length followed by the record bytes.
 */
package com.teldefen.services.dataEmitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

public class DataEmitterUdpTest {
    private static final String CFG = "config://com::teldefen::services::dataEmitter/";

    @Test
    public void trackingRecordsAreSentAsDatagramsOnSendNow() throws Exception {
        try (DatagramSocket listener = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The 20 s receive timeout makes the test fail rather than hang when no datagram
            // arrives.
            listener.setSoTimeout(20000);
            ConfigLibrary.put(CFG + "dataFormatter", "FRAME");
            ConfigLibrary.put(CFG + "dataProtocol", "UDP");
            ConfigLibrary.put(CFG + "url", "127.0.0.1");
            ConfigLibrary.put(CFG + "port", String.valueOf(listener.getLocalPort()));
            ConfigLibrary.put(CFG + "period", "-1");
            Device.handle("com.teldefen.drivers.modem.Modem.isPPPConnected", (self, a) -> true);
            Framework.start();

            // 15 bytes: three 4-byte ints, then field id 7, size byte 1 and the value byte 1.
            byte[] record = ByteBuffer.allocate(15).putInt(1796940000).putInt(4885660).putInt(235220)
                    .put((byte) 7).put((byte) 1).put((byte) 1).array();
            ((com.teldefen.tools.pdm.IComponent) ComponentLoader.getInstance().getComponent("com.teldefen.tools.pdm", "Pdm"))
                    .prvPdm("DataEmitterUdpTest").addData(MDKey.createPdmKey("binary_tracking", true, 1024 * 1024), new BuffRef(record), false);
            // no period: the record waits for sendNow
            ((IComponent) ComponentLoader.getInstance().getComponent("com.teldefen.services.dataEmitter", "DataEmitter"))
                    .prvDataEmitter("DataEmitterUdpTest").sendNow(0);

            // The 256-byte buffer is larger than the expected 2 + 15 bytes.
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            listener.receive(packet);
            // Only getLength bytes were received, so the rest of the 256-byte buffer is cut off.
            byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
            // The first two bytes, read as a big-endian short, must equal 15.
            assertEquals(record.length, ByteBuffer.wrap(frame).getShort());
            assertArrayEquals(record, Arrays.copyOfRange(frame, 2, frame.length));
        }
    }
}
