/*
 * Starts the smart-sensors service on SensorsInput's accelerometer and GPS and reads frames
 * through its port. It checks the GPS position and the accelerometer averages in those frames,
 * first raw and then calibrated after an AcceleroCalibrationFoundEvent.
 */
package com.teldefen.services.smartSensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;

public class SmartSensorsTest {
    /** The next frame in which the accelerometer averages are computed. */
    private static int[] frame(SmartSensors port, boolean calibrated) throws InterruptedException {
        int[] frame = new int[512];
        for (int i = 0; i < 40; i++) {
            int size = calibrated ? port.getCalibratedData(frame) : port.getData(frame);
            // A frame is kept only when it is longer than 30, has both block offsets set and has a
            // nonzero first accelerometer average; frame[4] locates the GPS block and frame[5] +
            // 11 the averages. It tries up to 40 × 250 ms = 10 s.
            if (size > 30 && frame[4] > 0 && frame[5] > 0 && frame[frame[5] + 11] != 0) {
                return frame;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("no frame with accelerometer averages");
    }

    @Test
    public void framesCarryGpsAndAcceleroAveragesCalibratedByTheLastCalibration() throws Exception {
        SensorsInput.install();
        Framework.start();

        SmartSensors port = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.smartSensors", "SmartSensors")).prvSmartSensors("SmartSensorsTest");
        assertEquals(0, port.dumpSensorsAvailable());
        int[] frame = frame(port, false);
        int gps = frame[4];
        assertEquals(235220, frame[gps + 1]);
        assertEquals(4885660, frame[gps + 2]);
        int accelero = frame[5] + 11;
        // Every sample is (100, 200, 1000), so the averages equal it.
        assertEquals(100, frame[accelero]);
        assertEquals(200, frame[accelero + 1]);
        assertEquals(1000, frame[accelero + 2]);

        // a calibration that swaps x and y
        Events.raise("com.teldefen.services.sensorsCalibration", "AcceleroCalibrationFoundEvent",
                "matriceCalibrationCoefA", 0f, "matriceCalibrationCoefB", 1f, "matriceCalibrationCoefC", 0f,
                "matriceCalibrationCoefD", 1f, "matriceCalibrationCoefE", 0f, "matriceCalibrationCoefF", 0f,
                "matriceCalibrationCoefG", 0f, "matriceCalibrationCoefH", 0f, "matriceCalibrationCoefI", 1f);
        // Lets the calibration event reach the service before calibrated frames are read.
        Thread.sleep(500);
        frame = frame(port, true);
        accelero = frame[5] + 11;
        // Rows (0,1,0), (1,0,0) and (0,0,1) applied to (100, 200, 1000) give x = 200, y = 100, z =
        // 1000.
        assertEquals(200, frame[accelero]);
        assertEquals(100, frame[accelero + 1]);
        assertEquals(1000, frame[accelero + 2]);
    }
}
