/*
 * Runs the accelerometer self-calibration service on the frames SensorsInput produces, with the
 * calibration library's two native calls answered here: one counts the frames handed to it, the
 * other fills in a matrix and a trust. The test waits for the AcceleroCalibrationFoundEvent and
 * checks its coefficients, that the library saw at least two frames, and that the calibration file
 * appears at the configured path. Calling reinitCalibration through the component's port then
 * removes that file.
 */
package com.teldefen.services.sensorsCalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.services.smartSensors.SensorsInput;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.IntRef;

public class SensorsCalibrationTest {
    private static final String CFG = "config://com::teldefen::services::sensorsCalibration/";
    private static final String LIB = "com.teldefen.services.sensorsCalibration.AcceleroSelfCalib_impl.";

    @Test
    public void acceleroFramesGiveACalibrationKeptInItsFile() throws Exception {
        // the file manager works on the real paths here, as reinitCalibration removes the file itself
        System.setProperty("teldefen.files", "/");
        // A fresh temporary directory under target, so the calibration file cannot exist before
        // the service writes it.
        File calib = new File(Files.createTempDirectory(Path.of("target"), "calib").toFile(), "Accelero.calib");
        ConfigLibrary.put(CFG + "accCalibPath", calib.getAbsolutePath());
        ConfigLibrary.put(CFG + "accAlgoFirstAttempt", "2");
        ConfigLibrary.put(CFG + "accAlgoAttemptPeriod", "2");
        ConfigLibrary.put(CFG + "accAlgoCorrectGravityPlate", "0");
        ConfigLibrary.put(CFG + "accAlgoResetOnGChanged", "-1");
        AtomicInteger frames = new AtomicInteger();
        Device.handle(LIB + "libNewDataFromINS", (self, a) -> frames.incrementAndGet());
        // the calibration library finds a matrix that doubles each axis, with a trust of 60
        Device.handle(LIB + "libGetCalibration", (self, a) -> {
            float[] matrix = (float[]) a[0];
            java.util.Arrays.fill(matrix, 0f);
            // Indices 0, 4 and 8 are the diagonal of a 3×3 matrix stored in nine cells, so the
            // event reports A = 2, B = 0 and I = 2.
            matrix[0] = matrix[4] = matrix[8] = 2f;
            ((IntRef) a[1]).value = 60;
            return 0;
        });
        SensorsInput.install();
        // Listening starts before the framework does, so the event cannot be raised before the
        // queue exists.
        BlockingQueue<EventData> found = Listen.to(AcceleroCalibrationFoundEventData.info());
        Framework.start();

        AcceleroCalibrationFoundEventData event = (AcceleroCalibrationFoundEventData) found.poll(20, TimeUnit.SECONDS);
        assertEquals(2f, event.matriceCalibrationCoefA, 0f);
        assertEquals(0f, event.matriceCalibrationCoefB, 0f);
        assertEquals(2f, event.matriceCalibrationCoefI, 0f);
        assertTrue(frames.get() >= 2);
        // The file may be written after the event, so this waits up to 20 × 100 ms = 2 s for it.
        for (int i = 0; i < 20 && !calib.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue(calib.isFile());

        AcceleroSelfCalib port = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.sensorsCalibration", "AcceleroSelfCalib")).prvAcceleroSelfCalib("SensorsCalibrationTest");
        // After reinit answers true, the file must be gone from disk.
        assertTrue(port.reinitCalibration());
        assertFalse(calib.exists());
    }
}
