/*
 * Stubs the native pattern library with a small matcher. libAddPattern stores each pattern's axis
 * and threshold, libNewDataFromINS checks one value of each incoming frame against them and queues
 * matches, and libGetFeedBack returns one match with a fixed position and a time one second in the
 * past. With an accelerometer sample of -500 on its first axis and an identity calibration,
 * pattern 10 is expected to be published as a DriverBehaviorEvent and written to tracking field
 * 100.
 */
package com.teldefen.services.driverBehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.services.smartSensors.SensorsInput;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.stubs.PdmStore;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

public class DriverBehaviorTest {
    private static final String LIB = "com.teldefen.services.driverBehavior.DriverBehavior_impl.";

    /** The tracking fields written in the pdm: id to value, for ids given. */
    private static boolean tracked(int id, int value) {
        // Skips the 12-byte header of each packet, then reads id, size byte (low six bits give the
        // length) and value. It returns true at the first field whose id matches and whose
        // unsigned big-endian value equals the one given; empty values never match.
        for (BuffRef record : PdmStore.records(MDKey.createPdmKey("binary_tracking", false, 0))) {
            ByteBuffer packet = ByteBuffer.wrap(record.getBytes());
            packet.position(12);
            while (packet.remaining() > 1) {
                int field = packet.get() & 0xff;
                byte[] bytes = new byte[packet.get() & 0x3f];
                packet.get(bytes);
                if (field == id && bytes.length > 0 && new java.math.BigInteger(1, bytes).intValue() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPushedPatternMatchedByTheDataIsPublishedAndTracked() throws Exception {
        // deceleration (pattern 10) sent through the data recorder
        ConfigLibrary.put("config://com::teldefen::services::driverBehavior/trackPatternDeceleration", "3");
        // the pattern library: a pattern (id, kind, axis, threshold) matches when the first calibrated
        // average of its axis passes its threshold
        Map<Integer, int[]> patterns = new ConcurrentHashMap<>();
        BlockingQueue<int[]> found = new LinkedBlockingQueue<>();
        Device.handle(LIB + "libAddPattern", (self, a) -> {
            // Stores a[2] and a[3] by pattern id, as axis and threshold, and returns that id.
            patterns.put((Integer) a[0], new int[] {(Integer) a[2], (Integer) a[3]});
            return a[0];
        });
        Device.handle(LIB + "libNewDataFromINS", (self, a) -> {
            int[] frame = (int[]) a[0];
            // A frame whose element 5 is not positive is skipped. Otherwise element 5 shifts the
            // read: with element 5 equal to 1 and axis 1, the value is frame[1 + 11 + 1 - 1] =
            // frame[12].
            if (frame[5] <= 0) {
                return null;
            }
            for (Map.Entry<Integer, int[]> p : patterns.entrySet()) {
                int value = frame[frame[5] + 11 + p.getValue()[0] - 1];
                int threshold = p.getValue()[1];
                // A negative threshold matches values below it and a positive one matches values
                // above it, so -500 matches a threshold of -300. A value of 0 never matches.
                if (value != 0 && (threshold < 0 ? value < threshold : value > threshold)) {
                    found.add(new int[] {p.getKey(), value});
                }
            }
            return null;
        });
        Device.handle(LIB + "libGetFeedBack", (self, a) -> {
            // Hands back one queued match per call, returning 0 when none is waiting and 1 when
            // one is.
            int[] pattern = found.poll();
            if (pattern == null) {
                return 0;
            }
            ((IntRef) a[0]).value = pattern[0];
            ((IntRef) a[1]).value = 1;
            int[] meta = (int[]) a[2];
            // The value goes into meta[0], followed by latitude and longitude. The event check
            // below expects the value in metaData[0] and the longitude in metaData[1].
            meta[0] = pattern[1];
            meta[1] = 4885660;
            meta[2] = 235220;
            // the GPS date (YYMMDD) and time (HHMMSS, UTC) of the pattern: a second ago
            java.time.ZonedDateTime t = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).minusSeconds(1);
            // Year modulo 100 times 10000, plus month times 100, plus day.
            meta[3] = (t.getYear() % 100) * 10000 + t.getMonthValue() * 100 + t.getDayOfMonth();
            meta[4] = t.getHour() * 10000 + t.getMinute() * 100 + t.getSecond();
            return 1;
        });
        Device.handle("com.teldefen.drivers.gps.Gps.isRTCsynchronized", (self, a) -> true);
        // The sample SensorsInput serves once installed; its first axis, -500, is the value the
        // matcher is expected to catch.
        SensorsInput.accelero = new int[] {-500, 0, 1000};
        SensorsInput.install();
        BlockingQueue<EventData> events = Listen.to(DriverBehaviorEventData.info());
        Framework.start();
        // the identity calibration lets driverBehavior start
        Events.raise("com.teldefen.services.sensorsCalibration", "AcceleroCalibrationFoundEvent",
                "matriceCalibrationCoefA", 1f, "matriceCalibrationCoefB", 0f, "matriceCalibrationCoefC", 0f,
                "matriceCalibrationCoefD", 0f, "matriceCalibrationCoefE", 1f, "matriceCalibrationCoefF", 0f,
                "matriceCalibrationCoefG", 0f, "matriceCalibrationCoefH", 0f, "matriceCalibrationCoefI", 1f);

        DriverBehaviorEventData event = null;
        // Makes at most 10 polls of 3 s each, skipping events with other ids.
        for (int i = 0; i < 10 && (event == null || event.eventId != 10); i++) {
            event = (DriverBehaviorEventData) events.poll(3, TimeUnit.SECONDS);
        }
        assertEquals(10, event.eventId);
        assertEquals(-500, event.metaData[0]);
        assertEquals(235220, event.metaData[1]);
        // tracking field 100 carries the pattern id
        for (int i = 0; i < 50 && !tracked(100, 10); i++) {
            Thread.sleep(200);
        }
        assertTrue(tracked(100, 10));
    }
}
