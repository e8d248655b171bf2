package com.teldefen.services.smartSensors;

import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

/**
 * The device's sensors for the motion services: one accelerometer sampled at 50 Hz, and a GPS
 * fixed at 1 Hz.
 */
public final class SensorsInput {
    private static final String SENSORS = "com.teldefen.drivers.sensors.Sensors.";

    /** The accelerometer values (x, y, z) sampled from now on. */
    public static volatile int[] accelero = {100, 200, 1000};

    private SensorsInput() {
    }

    public static void install() {
        // one accelerometer (id 7), three values per sample, 50 samples a second
        Device.handle(SENSORS + "getList", (self, a) -> {
            // Only sensor type 1 lists the accelerometer; other types list none.
            if ((Integer) a[0] != 1) {
                return 0;
            }
            ((int[]) a[1])[0] = 7;
            return 1;
        });
        Device.handle(SENSORS + "getType()I", (self, a) -> 1);
        Device.handle(SENSORS + "getNumberOfValues", (self, a) -> 3);
        Device.handle(SENSORS + "getBatchValues", (self, a) -> {
            // Each call blocks 100 ms and returns 5 samples stamped 20 ms apart. At time 1000 the
            // stamps are 920, 940, 960, 980 and 1000.
            Thread.sleep(100);
            int now = Time.getTime();
            for (int k = 0; k < 5; k++) {
                System.arraycopy(accelero, 0, (int[]) a[0], k * 3, 3);
                ((int[]) a[1])[k] = now - (4 - k) * 20;
            }
            return 5;
        });
        // longitude, latitude, speed, course, altitude: it waits for the next fix (1 Hz) and answers its uptime
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition", (self, a) -> {
            // The next whole second: at 12345 ms the position is stamped 13000, after a 655 ms
            // sleep.
            int fix = (Time.getTime() / 1000 + 1) * 1000;
            Thread.sleep(fix - Time.getTime());
            ((IntRef) a[0]).value = 235220;
            ((IntRef) a[1]).value = 4885660;
            return fix;
        });
        Events.raise("com.teldefen.drivers.gps", "GpsAlimEvent", "status", true);
        Events.raise("com.teldefen.drivers.gps", "GpsFixEvent", "status", true, "satNum", 8);
    }
}
