/*
 * Checks that a tracking record added to the Pdm reaches a CloudServer test endpoint as JSON on
 * /track. The binary gate is off, the period is one, and the modem IMEI is stubbed. The record
 * uses the binary tracking layout (time, latitude and longitude as ints, then id, size and value
 * for each field), and the assertions read the position and field 7 back from the first data item.
 */
package com.teldefen.services.dataEmitter;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.junit.Test;

import com.teldefen.services.jbinaryGate.CloudServer;
import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

public class DataEmitterGateTest {
    private static final String CFG = "config://com::teldefen::services::dataEmitter/";

    @Test
    public void trackingRecordsGoThroughTheGateAsPositionsAndFields() throws Exception {
        try (CloudServer server = new CloudServer()) {
            ConfigLibrary.put(CFG + "useBinaryGate", "false");
            ConfigLibrary.put(CFG + "period", "1");
            ConfigLibrary.put(CFG + "sharpPosition", "1");
            // field 7 is an integer (dataRecorder's fieldType)
            for (int i = 0; i < 8; i++) {
                ConfigLibrary.put("config://com::teldefen::services::dataRecorder/fieldType[" + i + "]", i == 7 ? "1" : "-1");
            }
            // The stub writes a fixed IMEI into the caller's buffer and returns 0.
            Device.handle("com.teldefen.drivers.modem.Modem.getIMEI", (self, a) -> {
                ((BuffRef) a[0]).clear().append("351234567890123".getBytes());
                return 0;
            });
            Framework.start();

            // 18 bytes: three 4-byte ints, then field id 7, size byte 4 and the 4-byte value 42.
            byte[] record = ByteBuffer.allocate(18).putInt(1796940000).putInt(4885660).putInt(235220)
                    .put((byte) 7).put((byte) 4).putInt(42).array();
            ((com.teldefen.tools.pdm.IComponent) ComponentLoader.getInstance().getComponent("com.teldefen.tools.pdm", "Pdm"))
                    .prvPdm("DataEmitterGateTest").addData(MDKey.createPdmKey("binary_tracking", true, 1024 * 1024), new BuffRef(record), false);

            // Takes the first item of the data array in the payload of the next request received
            // on /track.
            JSONObject item = new JSONObject(server.next("/track", 30)).getJSONObject("payload").getJSONArray("data").getJSONObject(0);
            // The position comes out as the same integers that were packed into the record.
            assertEquals(4885660, item.getInt("latitude"));
            assertEquals(235220, item.getInt("longitude"));
            // the field as the formatter encodes it: its 4 bytes
            assertEquals(42, item.getString("7").charAt(3));
        }
    }
}
