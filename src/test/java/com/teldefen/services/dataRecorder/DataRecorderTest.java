/*
 * Configures two recorder fields, MDI_ODOMETER and MDI_SPEED, both of type 1, and stubs the GPS to
 * report a constant fix stamped with the current time. The test first checks rule periods through
 * AdvancedDataRecorder for two clients and for an unknown name. It then records a value and waits
 * until that value and the database speed both show up in tracking packets stored at the stubbed
 * position.
 */
package com.teldefen.services.dataRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.PdmStore;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

public class DataRecorderTest {
    private static final String CFG = "config://com::teldefen::services::dataRecorder/";

    /** The fields of the tracking packets written at this position: id to value. */
    private static Map<Integer, Integer> recordedAt(int latitude, int longitude) {
        // Reads every stored packet: skips the 4-byte time, keeps only packets whose next two ints
        // match the position, then reads fields as an id byte, a size byte whose low six bits give
        // the length, and the value. Values are unsigned big-endian, so 4 bytes 00 00 00 2A give
        // 42, and an empty value gives 0. Packets are merged, so a later packet overwrites an
        // earlier one for the same id.
        Map<Integer, Integer> fields = new HashMap<>();
        for (BuffRef record : PdmStore.records(MDKey.createPdmKey("binary_tracking", false, 0))) {
            ByteBuffer packet = ByteBuffer.wrap(record.getBytes());
            packet.getInt();
            // With || the longitude is not read when the latitude already differs; the packet is
            // skipped either way.
            if (packet.getInt() != latitude || packet.getInt() != longitude) {
                continue;
            }
            // At least two bytes must remain so that an id and a size byte can both be read.
            while (packet.remaining() > 1) {
                int id = packet.get() & 0xff;
                byte[] value = new byte[packet.get() & 0x3f];
                packet.get(value);
                fields.put(id, value.length == 0 ? 0 : new java.math.BigInteger(1, value).intValue());
            }
        }
        return fields;
    }

    @Test
    public void recordsAndRulesGoToTheTrackingPdmAtTheGpsPosition() throws Exception {
        ConfigLibrary.put(CFG + "fieldName[0]", "MDI_ODOMETER");
        ConfigLibrary.put(CFG + "fieldName[1]", "MDI_SPEED");
        ConfigLibrary.put(CFG + "fieldType[0]", "1");
        ConfigLibrary.put(CFG + "fieldType[1]", "1");
        // fieldName[1] is MDI_SPEED, so this database value 77 is expected under field id 1.
        ConfigLibrary.put("db://MDI_SPEED", "77");
        // the fix: longitude, latitude; its uptime is the answer
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition", (self, a) -> {
            ((IntRef) a[0]).value = 235220;
            ((IntRef) a[1]).value = 4885660;
            // The fix time returned is Time.getTime(), so every fix counts as current.
            return Time.getTime();
        });
        Device.handle("com.teldefen.drivers.gps.Gps.isRTCsynchronized", (self, a) -> true);
        Framework.start();

        IComponent cpn = (IComponent) ComponentLoader.getInstance().getComponent("com.teldefen.services.dataRecorder", "DataRecorder");
        AdvancedDataRecorder rules = cpn.prvAdvancedDataRecorder("DataRecorderTest");
        // A 3000 ms request is accepted, yet the rule reads back as 5000.
        assertTrue(rules.setRule("MDI_SPEED", 3000));
        assertEquals(5000, rules.getRule("MDI_SPEED"));
        // another client's longer period: the rule keeps the shorter one
        assertTrue(cpn.prvAdvancedDataRecorder("DataRecorderTest2").setRule("MDI_SPEED", 60000));
        assertEquals(5000, rules.getRule("MDI_SPEED"));
        // A name with no configured field is refused, and its rule reads as -2.
        assertFalse(rules.setRule("MDI_UNKNOWN", 3000));
        assertEquals(-2, rules.getRule("MDI_UNKNOWN"));

        // once the recorder follows the GPS fixes, a value is placed at the position of its time
        Thread.sleep(3000);
        // Field 126 is expected to come out as 42 in a packet at the stubbed position.
        cpn.prvDataRecorder("DataRecorderTest").record(126, 1, 4, new BuffRef("42"));
        Map<Integer, Integer> fields = recordedAt(4885660, 235220);
        // Re-reads for at most 100 × 100 ms until both field 126 and field 1 appear, in one packet
        // or in separate ones.
        for (int i = 0; i < 100 && !(fields.containsKey(126) && fields.containsKey(1)); i++) {
            Thread.sleep(100);
            fields = recordedAt(4885660, 235220);
        }
        assertEquals(Integer.valueOf(42), fields.get(126));
        assertEquals(Integer.valueOf(77), fields.get(1));
    }
}
