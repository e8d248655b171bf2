/*
 * Checks, through their results, that RendezVous.cross waits up to its timeout for another thread
 * to open the gate and fails once the gate is closed. It also checks that Msg refuses a message
 * beyond its capacity and that getMessage blocks until a message arrives.
 */
package com.teldefen.tools.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class RendezVousTest {

    @Test
    public void crossBlocksUntilOpened() throws Exception {
        RendezVous rdv = new RendezVous(false);
        assertFalse(rdv.cross(50));
        java.lang.Thread opener = new java.lang.Thread(() -> {
            try {
                java.lang.Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            rdv.open();
        });
        opener.start();
        assertTrue(rdv.cross(5000));
        rdv.close();
        assertFalse(rdv.cross(10));
    }

    @Test
    public void msgRefusesWhenFullAndGetWaitsForAMessage() throws Exception {
        Msg<String> msg = new Msg<>(1);
        assertTrue(msg.addMessage("a"));
        assertFalse(msg.addMessage("b"));
        assertEquals("a", msg.getMessage());

        AtomicReference<String> got = new AtomicReference<>();
        java.lang.Thread reader = new java.lang.Thread(() -> got.set(msg.getMessage()));
        reader.start();
        // The join returns after 100 ms while the reader is still blocked, so nothing has been
        // read yet.
        reader.join(100);
        assertNull(got.get());
        assertTrue(msg.addMessage("c"));
        reader.join(5000);
        assertEquals("c", got.get());
    }
}
