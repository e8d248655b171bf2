package com.teldefen.drivers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.ios.IgnitionEventData;
import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.Component;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.cpn.StaticCpnTable;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.std.IntRef;

public class DriversTest {

    @BeforeClass
    public static void start() {
        Framework.start();
    }

    @Test
    public void everyComponentOfTheTableIsStartedAndHandsOutItsPorts() throws Exception {
        int ports = 0;
        for (ReqGroup group : StaticCpnTable.cpnList) {
            Component cpn = (Component) Class.forName(group.cpnName + ".Component").getMethod("getInstance").invoke(null);
            assertTrue(group.cpnName, cpn.isStarted());
            for (Method m : cpn.getClass().getMethods()) {
                if (m.getName().startsWith("prv") && m.getParameterCount() == 1 && m.getParameterTypes()[0] == String.class
                        && Port.class.isAssignableFrom(m.getReturnType())) {
                    assertNotNull(group.cpnName + "." + m.getName(), m.invoke(cpn, "DriversTest"));
                    ports++;
                }
            }
        }
        assertTrue(ports > 150);
    }

    @Test
    public void aPortCallReachesTheDeviceAndItsAnswerComesBack() {
        Gps gps = ((com.teldefen.drivers.gps.IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.drivers.gps", "Gps")).prvGps("DriversTest");
        Object[] seen = new Object[1];
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition(Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;"
                + "Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;Z)I", (self, a) -> {
                    seen[0] = a[4];
                    ((IntRef) a[0]).value = 4885000;
                    ((IntRef) a[1]).value = 235000;
                    return 1;
                });
        IntRef lat = new IntRef();
        IntRef lon = new IntRef();
        assertEquals(1, gps.getPosition(lat, lon, new IntRef(), new IntRef(), true));
        assertArrayEquals(new int[] {4885000, 235000}, new int[] {lat.value, lon.value});
        assertEquals(Boolean.TRUE, seen[0]);
    }

    @Test
    public void aDeviceEventReachesItsListenerTyped() throws Exception {
        LinkedBlockingQueue<EventData> received = new LinkedBlockingQueue<>();
        EventDispatcher dispatcher = new EventDispatcher("DriversTest");
        EventID id = dispatcher.listen(IgnitionEventData.info(), null);
        dispatcher.registerListener((data, remaining, missed) -> received.add(data), id);
        dispatcher.startProcess();

        Events.raise("com.teldefen.drivers.ios", "IgnitionEvent", "state", true);
        IgnitionEventData data = (IgnitionEventData) received.poll(5, TimeUnit.SECONDS);
        assertTrue(data.state);
    }
}
