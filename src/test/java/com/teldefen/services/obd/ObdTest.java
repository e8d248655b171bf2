/*
 * Stubs a CAN driver that starts only at 500000 bit/s and answers requests to 7DF or 7E0 from one
 * ECU at 7E8. The answers come from a fixed table keyed by mode and pid. After start, the protocol
 * event must settle on protocol 6. The information port must then return the RPM, the VIN and one
 * trouble code. The diagnostic port must find the single ECU and read the same RPM answer from it.
 */
package com.teldefen.services.obd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class ObdTest {

    /** One engine ECU (answers on 7E8) on a CAN bus at 500 kbit/s with 11-bit ids. */
    private static byte[] answer(int mode, int pid) {
        // Each answer is looked up by the request's mode and pid; a request that matches no branch
        // gets the VIN bytes.
        if (mode == 1 && pid == 0x00) {
            return new byte[] {6, 0x41, 0x00, (byte) 0xBE, 0x1F, (byte) 0xA8, 0x13};
        }
        if (mode == 1 && pid == 0x0C) {
            return new byte[] {4, 0x41, 0x0C, 0x1A, (byte) 0xF8};
        }
        if (mode == 3) {
            return new byte[] {4, 0x43, 0x01, 0x01, 0x33};
        }
        return "VF1ABC12345678901".getBytes();
    }

    @Test
    public void theProbedProtocolAndTheEngineAnswers() throws Exception {
        // Any other bit rate fails, so only one probed configuration can succeed.
        Device.handle("com.teldefen.drivers.can.Can.start", (self, a) -> (Integer) a[0] == 500000 ? 0 : -1);
        // The method is named with its JVM descriptor, which picks this single sendReceive
        // signature.
        Device.handle("com.teldefen.drivers.can.Can.sendReceive(Lcom/teldefen/tools/std/BuffRef;Lcom/teldefen/tools/std/BuffRef;"
                + "Lcom/teldefen/tools/std/BuffRef;Lcom/teldefen/tools/std/BuffRef;[Lcom/teldefen/tools/std/BuffRef;"
                + "[Lcom/teldefen/tools/std/BuffRef;I)I", (self, a) -> {
                    String to = a[0].toString();
                    // Requests to any other id get 0 answers.
                    if (!to.equals("7DF") && !to.equals("7E0")) {
                        return 0;
                    }
                    // Byte 1 of the request is taken as the mode and byte 2, when present, as the
                    // pid, masked to 0 to 255; -1 marks a request without a pid.
                    byte[] request = ((BuffRef) a[1]).getBytes();
                    ((BuffRef[]) a[4])[0].clear().append("7E8".getBytes());
                    ((BuffRef[]) a[5])[0].clear().append(answer(request[1], request.length > 2 ? request[2] & 0xff : -1));
                    // One answer, from 7E8, is written into the first slot of each output array.
                    return 1;
                });
        BlockingQueue<EventData> protocols = Listen.to(OBDProtocolEventData.info());
        Framework.start();

        OBDProtocolEventData protocol = (OBDProtocolEventData) protocols.poll(10, TimeUnit.SECONDS);
        // Events with protocol 0 are skipped, up to five more, 10 s each.
        for (int i = 0; i < 5 && protocol.protocol[0] == 0; i++) {
            protocol = (OBDProtocolEventData) protocols.poll(10, TimeUnit.SECONDS);
        }
        assertArrayEquals(new int[] {6}, protocol.protocol);

        IComponent cpn = (IComponent) ComponentLoader.getInstance().getComponent("com.teldefen.services.obd", "ObdInformation");
        ObdInformation info = cpn.prvObdInformation("ObdTest");
        IntRef rpm = new IntRef();
        assertTrue(info.getRPM(rpm));
        // 1726 is what the port must derive from the mode 1, pid 0x0C answer.
        assertEquals(1726, rpm.value);
        BuffRef vin = new BuffRef(32);
        assertTrue(info.getVIN(vin));
        assertEquals("VF1ABC12345678901", vin.toString());
        BuffRef[] dtc = new BuffRef[4];
        // One trouble code answer is expected, written into the first slot.
        assertEquals(1, info.getDTC(dtc));
        assertEquals(0x43, dtc[0].getBytes()[1]); // stored trouble codes (mode 03), here P0133

        // all ECUs, then the one found
        ObdDiagnostic diagnostic = cpn.prvObdDiagnostic("ObdTest");
        BuffRef[] ecus = new BuffRef[4];
        BuffRef[] data = new BuffRef[4];
        for (int i = 0; i < 4; i++) {
            ecus[i] = new BuffRef(16);
            data[i] = new BuffRef(16);
        }
        // Mode 1, pid 0x0C, sent to every ECU; exactly one, 7E8, answers.
        assertEquals(1, diagnostic.getDataFromAllECUs(1, new int[] {0x0C}, ecus, new int[4], data));
        assertEquals("7E8", ecus[0].toString());
        // Cleared so the next check reads only the answer from the selected ECU.
        data[0].clear();
        // Only the first ECU slot names 7E8; the other slots are empty.
        assertEquals(1, diagnostic.getDataFromSelectedECUs(1, new int[] {0x0C}, new BuffRef[] {ecus[0], new BuffRef(16), new BuffRef(16), new BuffRef(16)}, new int[4], data));
        // Byte 3 of the stub's {4, 0x41, 0x0C, 0x1A, 0xF8} answer is 0x1A.
        assertEquals(0x1A, data[0].getBytes()[3]);
    }
}
