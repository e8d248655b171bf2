/*
 * Launches Main in a separate JVM with the stubs agent, in a fresh working directory. It reads
 * Main's merged output until a global status line reports every component started with no errors.
 * It then creates EXIT_SOFT, drains the output, and expects Main to exit with 0 within 30 s.
 * Finally it checks that the running components file was written under the working directory.
 */
package com.teldefen.services.jvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class MainTest {

    @Test
    public void startsEveryComponentAndStopsOnExitSoft() throws Exception {
        File dir = Files.createTempDirectory(Path.of("target"), "main").toFile();
        // the README's start command
        String classpath = new File("target/classes").getAbsolutePath() + File.pathSeparator
                + new String(Files.readAllBytes(new File("target/classpath.txt").toPath())).trim();
        Process main = new ProcessBuilder("java", "-javaagent:" + new File("target/stubs-agent.jar").getAbsolutePath(),
                "-cp", classpath, "com.teldefen.services.jvm.Main")
                .directory(dir).redirectErrorStream(true).start();
        try {
            // Matches only status lines with 0 errors and 0 not started, capturing the started and
            // total counts.
            Pattern status = Pattern.compile("global status\\[\\d+\\]: started (\\d+)/(\\d+) \\(error on 0 / not started 0\\)");
            int started = 0;
            // A total of -1 keeps started != total true until the first matching line.
            int total = -1;
            try (BufferedReader out = new BufferedReader(new InputStreamReader(main.getInputStream()))) {
                // If the output ends before a match, 0 started against -1 fails the assertion
                // below.
                for (String line = out.readLine(); line != null && started != total; line = out.readLine()) {
                    Matcher m = status.matcher(line);
                    if (m.find()) {
                        started = Integer.parseInt(m.group(1));
                        total = Integer.parseInt(m.group(2));
                    }
                }
                assertEquals(total, started);
                assertTrue(total > 70);
                // createNewFile returns true only if the file did not exist yet.
                assertTrue(new File(dir, "EXIT_SOFT").createNewFile());
                // Draining keeps Main from blocking on a full output pipe while it stops.
                while (out.readLine() != null) {
                    // drain until Main exits
                }
            }
            assertTrue(main.waitFor(30, TimeUnit.SECONDS));
            assertEquals(0, main.exitValue());
        } finally {
            // Runs on every path, so a failed assertion does not leave the JVM running.
            main.destroyForcibly();
        }
        // written through the file manager once the user code is started
        assertTrue(new File(dir, "files/var/tmp/running_cpn.txt").isFile());
    }
}
