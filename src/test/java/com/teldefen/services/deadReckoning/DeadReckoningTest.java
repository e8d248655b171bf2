/*
 * Drives dead reckoning through map-matched position events. The roadField of each
 * MatchedPositionEvent, after an identity accelerometer calibration, decides whether
 * DeadReckoningActifEvent reports active. While it is active, the GPS sensorFeed native is
 * expected to receive positions near the matched one. Both delay settings are 0, and the test
 * checks that feeding stops once the state goes back to inactive.
 */
package com.teldefen.services.deadReckoning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.services.smartSensors.SensorsInput;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.events.EventData;

public class DeadReckoningTest {

    private static void matchedPosition(int roadField) {
        // x is the longitude and y the latitude; the feed assertions compare feed[1] with 235220
        // and feed[2] with 4885660.
        Events.raise("com.teldefen.services.carto", "MatchedPositionEvent", "x", 235220, "y", 4885660, "roadField", roadField);
    }

    /** The next DeadReckoningActifEvent whose state is the one given. */
    private static DeadReckoningActifEventData next(BlockingQueue<EventData> events, boolean active) throws InterruptedException {
        // Each poll waits up to 15 s and events with the other state are dropped; a poll that
        // times out ends the loop, and the AssertionError below follows.
        for (EventData e = events.poll(15, TimeUnit.SECONDS); e != null; e = events.poll(15, TimeUnit.SECONDS)) {
            if (((DeadReckoningActifEventData) e).actifStatus == active) {
                return (DeadReckoningActifEventData) e;
            }
        }
        throw new AssertionError("no DeadReckoningActifEvent(" + active + ")");
    }

    @Test
    public void aTunnelTurnsDeadReckoningOnAndFeedsTheGps() throws Exception {
        ConfigLibrary.put("config://com::teldefen::services::deadReckoning/stuckTimeOnActiveOff", "0");
        ConfigLibrary.put("config://com::teldefen::services::deadReckoning/activeTimeAfterTunnel", "0");
        BlockingQueue<Object[]> feeds = new LinkedBlockingQueue<>();
        // Each sensorFeed call queues its whole argument array.
        Device.handle("com.teldefen.drivers.gps.Gps.sensorFeed", (self, a) -> feeds.add(a));
        SensorsInput.install();
        // The listener is registered before Framework.start, so events raised during startup are
        // also queued.
        BlockingQueue<EventData> events = Listen.to(DeadReckoningActifEventData.info());
        // A first position with roadField 0 is raised before the framework starts.
        matchedPosition(0);
        Framework.start();
        Events.raise("com.teldefen.services.sensorsCalibration", "AcceleroCalibrationFoundEvent",
                "matriceCalibrationCoefA", 1f, "matriceCalibrationCoefB", 0f, "matriceCalibrationCoefC", 0f,
                "matriceCalibrationCoefD", 0f, "matriceCalibrationCoefE", 1f, "matriceCalibrationCoefF", 0f,
                "matriceCalibrationCoefG", 0f, "matriceCalibrationCoefH", 0f, "matriceCalibrationCoefI", 1f);
        assertFalse(next(events, false).actifStatus);

        matchedPosition(2);
        // A roadField of 2 is expected to switch dead reckoning on, with actifConfiguration 2.
        assertEquals(2, next(events, true).actifConfiguration);
        // positions fed: (time, longitude, latitude, ...) near the last GPS position
        Object[] feed = feeds.poll(10, TimeUnit.SECONDS);
        // A delta of 1000 allows positions up to 1000 units away from the matched one.
        assertEquals(235220, (Integer) feed[1], 1000);
        assertEquals(4885660, (Integer) feed[2], 1000);

        matchedPosition(0);
        assertFalse(next(events, false).actifStatus);
        // Feeds already queued are cleared; none may arrive during the next 1.5 s once the state
        // is inactive.
        feeds.clear();
        Thread.sleep(1500);
        assertTrue(feeds.isEmpty());
    }
}
