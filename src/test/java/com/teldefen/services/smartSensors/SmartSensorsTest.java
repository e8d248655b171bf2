package com.teldefen.services.smartSensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

public class SmartSensorsTest {
    private static final String SENSORS = "com.teldefen.drivers.sensors.Sensors.";

    /** The next frame in which the accelerometer averages are computed. */
    private static int[] frame(SmartSensors port, boolean calibrated) throws InterruptedException {
        int[] frame = new int[512];
        for (int i = 0; i < 40; i++) {
            int size = calibrated ? port.getCalibratedData(frame) : port.getData(frame);
            if (size > 30 && frame[4] > 0 && frame[5] > 0 && frame[frame[5] + 11] != 0) {
                return frame;
            }
            Thread.sleep(250);
        }
        throw new AssertionError("no frame with accelerometer averages");
    }

    @Test
    public void framesCarryGpsAndAcceleroAveragesCalibratedByTheLastCalibration() throws Exception {
        // one accelerometer (id 7), three values per sample, 50 samples a second
        Device.handle(SENSORS + "getList", (self, a) -> {
            if ((Integer) a[0] != 1) {
                return 0;
            }
            ((int[]) a[1])[0] = 7;
            return 1;
        });
        Device.handle(SENSORS + "getType()I", (self, a) -> 1);
        Device.handle(SENSORS + "getNumberOfValues", (self, a) -> 3);
        Device.handle(SENSORS + "getBatchValues", (self, a) -> {
            Thread.sleep(100);
            int now = Time.getTime();
            for (int k = 0; k < 5; k++) {
                System.arraycopy(new int[] {100, 200, 1000}, 0, (int[]) a[0], k * 3, 3);
                ((int[]) a[1])[k] = now - (4 - k) * 20;
            }
            return 5;
        });
        // longitude, latitude, speed, course, altitude: it waits for the next fix (1 Hz) and answers its uptime
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition", (self, a) -> {
            int fix = (Time.getTime() / 1000 + 1) * 1000;
            Thread.sleep(fix - Time.getTime());
            ((IntRef) a[0]).value = 235220;
            ((IntRef) a[1]).value = 4885660;
            return fix;
        });
        Events.raise("com.teldefen.drivers.gps", "GpsAlimEvent", "status", true);
        Events.raise("com.teldefen.drivers.gps", "GpsFixEvent", "status", true, "satNum", 8);
        Framework.start();

        SmartSensors port = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.smartSensors", "SmartSensors")).prvSmartSensors("SmartSensorsTest");
        int[] frame = frame(port, false);
        int gps = frame[4];
        assertEquals(235220, frame[gps + 1]);
        assertEquals(4885660, frame[gps + 2]);
        int accelero = frame[5] + 11;
        assertEquals(100, frame[accelero]);
        assertEquals(200, frame[accelero + 1]);
        assertEquals(1000, frame[accelero + 2]);

        // a calibration that swaps x and y
        Events.raise("com.teldefen.services.sensorsCalibration", "AcceleroCalibrationFoundEvent",
                "matriceCalibrationCoefA", 0f, "matriceCalibrationCoefB", 1f, "matriceCalibrationCoefC", 0f,
                "matriceCalibrationCoefD", 1f, "matriceCalibrationCoefE", 0f, "matriceCalibrationCoefF", 0f,
                "matriceCalibrationCoefG", 0f, "matriceCalibrationCoefH", 0f, "matriceCalibrationCoefI", 1f);
        Thread.sleep(500);
        frame = frame(port, true);
        accelero = frame[5] + 11;
        assertEquals(200, frame[accelero]);
        assertEquals(100, frame[accelero + 1]);
        assertEquals(1000, frame[accelero + 2]);
    }
}
