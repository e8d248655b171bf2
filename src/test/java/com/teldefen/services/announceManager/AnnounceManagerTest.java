/*
 * Checks spoken route announcements. A device handler supplies one route instruction, and another
 * turns each played sentence of sound keys back into words. The test raises carto navigation
 * events and compares the words with the expected sentence in kilometers, then in miles and yards
 * after setUnit(1), and then checks that nothing is played after enable(false).
 */
package com.teldefen.services.announceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

public class AnnounceManagerTest {
    private static final String CARTO = "com.teldefen.services.carto";

    /** A turn ahead is announced, far and near, in the configured language and unit; enable(false) silences it. */
    @Test
    public void routeInstructionIsAnnouncedInLanguageAndUnitUntilDisabled() throws Exception {
        System.setProperty("teldefen.files", "/");
        // configPath[0] is the absolute path of the sound files under target/classes.
        ConfigLibrary.put("config://com::teldefen::services::announceManager/configPath[0]",
                new File("target/classes/com/teldefen/services/announceManager/data/sounds").getAbsolutePath());
        // one instruction: turn left (manoeuvre 2), 1500 m from the start
        Device.handle("com.teldefen.services.carto.CartoNavInfo.getNextRouteInstruction(ILcom/teldefen/tools/std/IntRef;"
                + "Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;"
                + "Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/BuffRef;"
                + "Lcom/teldefen/tools/std/BuffRef;Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;"
                + "Lcom/teldefen/tools/std/IntRef;Lcom/teldefen/tools/std/IntRef;)I", (self, a) -> {
                    ((IntRef) a[2]).value = 2;
                    ((IntRef) a[9]).value = 1500;
                    ((IntRef) a[10]).value = 60;
                    // a[2] gets the manoeuvre and a[9] the distance of the instruction; the
                    // handler returns 0.
                    return 0;
                });
        BlockingQueue<String> sentences = new LinkedBlockingQueue<>();
        // For each MDKey, the handler keeps the part of its URI between "/en/" and the last '.',
        // and joins these parts with spaces into the sentence.
        Device.handle("com.teldefen.drivers.sound.AnnouncePlayer.playSentence", (self, a) -> {
            StringBuilder words = new StringBuilder();
            for (MDKey key : (MDKey[]) a[0]) {
                String uri = key.getURI();
                words.append(words.length() == 0 ? "" : " ").append(uri.substring(uri.indexOf("/en/") + 4, uri.lastIndexOf('.')));
            }
            return sentences.add(words.toString());
        });
        Framework.start();
        AnnounceSettings port = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.announceManager", "AnnounceSettings")).prvAnnounceSettings("AnnounceManagerTest");

        String sentence = null;
        // Raises the instruction event up to 20 times, waiting 1 s for a sentence after each,
        // until one is played.
        for (int i = 0; i < 20 && sentence == null; i++) {
            Events.raise(CARTO, "CartoNavInstrEvent", "instructionIndex", 0, "distToNextInstr", 1500, "actualSpeed", 90);
            sentence = sentences.poll(1, TimeUnit.SECONDS);
        }
        // In the default unit, 1500 m is said as one kilometer.
        assertEquals("in 1 kilometer turn left", sentence);

        // After setUnit(1), the same 1500 m is said as half a mile.
        assertTrue(port.setUnit(1));
        // A CartoNavStateEvent with newState 7 comes before each repeat of instruction 0, and the
        // next announcement of that instruction is then expected.
        Events.raise(CARTO, "CartoNavStateEvent", "newState", 7);
        Events.raise(CARTO, "CartoNavInstrEvent", "instructionIndex", 0, "distToNextInstr", 1500, "actualSpeed", 90);
        assertEquals("in half a mile turn left", sentences.poll(5, TimeUnit.SECONDS));
        // nearer than the far announce: the 300 m one, said in yards
        Events.raise(CARTO, "CartoNavStateEvent", "newState", 7);
        Events.raise(CARTO, "CartoNavInstrEvent", "instructionIndex", 0, "distToNextInstr", 300, "actualSpeed", 0);
        assertEquals("in 300 yards turn left", sentences.poll(5, TimeUnit.SECONDS));

        port.enable(false);
        Events.raise(CARTO, "CartoNavStateEvent", "newState", 7);
        Events.raise(CARTO, "CartoNavInstrEvent", "instructionIndex", 0, "distToNextInstr", 1500, "actualSpeed", 90);
        // Once disabled, nothing is played within 2 s.
        assertNull(sentences.poll(2, TimeUnit.SECONDS));
    }
}
