/*
 * Checks that a call on the Gps port reaches the device handler registered under the call's full
 * name and descriptor. It also checks that the values the handler writes into the IntRef
 * arguments, and the int it returns, come back to the caller.
 */
package com.teldefen.drivers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.IntRef;

public class DriversTest {

    @BeforeClass
    public static void start() {
        Framework.start();
    }

    @Test
    public void aPortCallReachesTheDeviceAndItsAnswerComesBack() {
        Gps gps = ((com.teldefen.drivers.gps.IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.drivers.gps", "Gps")).prvGps("DriversTest");
        Object[] seen = new Object[1];
        // The key is the method name plus its JVM descriptor: four IntRef and a boolean, returning
        // an int. a[4] is that boolean.
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition(Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;"
                + "Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;Z)I", (self, a) -> {
                    seen[0] = a[4];
                    ((IntRef) a[0]).value = 4885000;
                    ((IntRef) a[1]).value = 235000;
                    return 1;
                });
        IntRef lat = new IntRef();
        IntRef lon = new IntRef();
        // The handler returns 1 and writes 4885000 and 235000 into the first two IntRefs; the
        // boolean true arrives as Boolean.TRUE.
        assertEquals(1, gps.getPosition(lat, lon, new IntRef(), new IntRef(), true));
        assertArrayEquals(new int[] {4885000, 235000}, new int[] {lat.value, lon.value});
        assertEquals(Boolean.TRUE, seen[0]);
    }
}
