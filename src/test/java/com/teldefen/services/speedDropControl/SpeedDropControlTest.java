/*
 * Drives the speed-drop service with a stubbed GPS, config and carto event. It checks that
 * dropping to 80 % of a 50 km/h limit for a few seconds raises a SlowDown event at the stubbed
 * position. It also checks that this still holds when heading north makes the course alternate
 * between 359 and 1 degree.
 */
package com.teldefen.services.speedDropControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.IntRef;

public class SpeedDropControlTest {
    private static final int LIMIT = 27000; // 50 km/h in milliknots
    private static volatile int speed = LIMIT;
    /**
     * Read by the GPS stub on another thread, hence volatile.
     */
    private static volatile boolean north;
    /**
     * Counts GPS reads only while heading north, to alternate the course between its two values.
     */
    private static int samples;

    @BeforeClass
    public static void start() {
        ConfigLibrary.put("config://com::teldefen::services::speedDropControl/SlowDownT1Min", "1");
        ConfigLibrary.put("config://com::teldefen::services::speedDropControl/SlowDownT2Min", "1");
        // "A" is the valid status of an NMEA GPRMC fix.
        ConfigLibrary.put("db://MDI_GPRMC_VALID", "A");
        // longitude, latitude, speed (milliknots), course
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition", (self, a) -> {
            ((IntRef) a[0]).value = 235000;
            ((IntRef) a[1]).value = 4885000;
            ((IntRef) a[2]).value = speed;
            ((IntRef) a[3]).value = !north ? 9000 : samples++ % 2 == 0 ? 359000 : 1000; // millidegrees
            return 1;
        });
        // Publishes a limit of 50, the same limit LIMIT holds in milliknots.
        Events.raise("com.teldefen.services.carto", "MatchedPositionEvent", "speedLimit", 50);
        Framework.start();
    }

    @Test
    public void aSpeedDropUnderTheLimitRaisesSlowDownAtItsPosition() throws Exception {
        BlockingQueue<EventData> events = Listen.to(SpeedDropSlowDownEventData.info());
        // Eight seconds at the limit must raise nothing.
        assertNull(events.poll(8, TimeUnit.SECONDS));

        // 27000 * 8 / 10 = 21600 milliknots, held for 3.5 s before going back to the limit.
        speed = LIMIT * 8 / 10;
        Thread.sleep(3500);
        speed = LIMIT;
        SpeedDropSlowDownEventData drop = (SpeedDropSlowDownEventData) events.poll(10, TimeUnit.SECONDS);
        assertEquals(4885000, drop.latitude);
        assertEquals(235000, drop.longitude);

        // heading north, the course goes from 359 to 1 degree and back: still a straight line
        north = true;
        // Eight seconds at the limit while the course alternates, before the second drop.
        Thread.sleep(8000);
        speed = LIMIT * 8 / 10;
        Thread.sleep(3500);
        speed = LIMIT;
        // The drop must still be reported, so a course swinging across north is not taken as a
        // turn.
        assertNotNull(events.poll(10, TimeUnit.SECONDS));
    }
}
