package com.teldefen.services.ledManager;

import static org.junit.Assert.assertEquals;

import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;

public class LedManagerTest {
    /**
     * Copy-on-write because the leds stub adds from the component's threads while the test
     * iterates.
     */
    private static final CopyOnWriteArrayList<int[]> SETS = new CopyOnWriteArrayList<>();

    /** The states each led was set to over the next 1.2 s. */
    private static Set<String> statesOver() throws InterruptedException {
        // Only sets made during the sleep are collected; a blinking led shows up as both of its
        // states.
        SETS.clear();
        Thread.sleep(1200);
        Set<String> states = new TreeSet<>();
        for (int[] set : SETS) {
            states.add(set[0] + "=" + set[1]);
        }
        return states;
    }

    @Test
    public void defaultProfileShowsGpsFixAndPppState() throws Exception {
        Device.handle("com.teldefen.drivers.leds.Leds.set", (self, a) -> SETS.add(new int[] {(Integer) a[0], (Integer) a[1]}));
        Framework.start();
        // no network: green and red on, the GPS led blinks while there is no fix
        assertEquals(new TreeSet<>(Set.of("0=1", "1=1", "2=0", "2=1")), statesOver());

        Events.raise("com.teldefen.drivers.modem", "DataConnectionStatusEvent", "status", 1, "networkType", 2);
        Events.raise("com.teldefen.drivers.gps", "GpsFixEvent", "status", true, "satNum", 7);
        // Lets the components react to both events, so the sample below holds only the new states.
        Thread.sleep(600);
        // PPP up and GPS fixed: green on, red off, GPS led on
        assertEquals(new TreeSet<>(Set.of("0=1", "1=0", "2=1")), statesOver());
    }
}
