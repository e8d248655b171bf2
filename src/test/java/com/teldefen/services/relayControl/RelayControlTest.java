/*
 * Runs the relay-control component inside the started framework, with device calls answered from
 * the test's queues: iButton reads take their key text from KEYS, each digital-output change is
 * recorded in OUTPUTS, SMS reads come from INBOX and each sent SMS lands in SENT. The test turns
 * ignition on and checks four things: an unknown key changes no output, the configured key
 * switches output 2 on, an SMS status request is answered to its sender, and moving the relay to
 * output 3 switches 2 off before 3 on. The framework starts once for the class, after every
 * handler is registered.
 */
package com.teldefen.services.relayControl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;

public class RelayControlTest {
    private static final String CFG = "config://com::teldefen::services::relayControl/";
    /**
     * Maps the key index carried by an IButtonEvent to the text the iButton read writes back; an
     * index not put here makes that read fail with a NullPointerException.
     */
    private static final Map<Integer, String> KEYS = new ConcurrentHashMap<>();
    /**
     * Argument arrays of setState calls in call order, read by the assertions as {output, state}.
     */
    private static final BlockingQueue<Object[]> OUTPUTS = new LinkedBlockingQueue<>();
    /**
     * Each entry is {text, sender}; each read takes at most one.
     */
    private static final BlockingQueue<String[]> INBOX = new LinkedBlockingQueue<>();
    private static final BlockingQueue<Object[]> SENT = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void start() throws Exception {
        // The only authorised key: the key put at index 8 matches it, the one at index 7 does not.
        ConfigLibrary.put(CFG + "authaurizedKeys[0]", "0000123456");
        ConfigLibrary.put(CFG + "output", "2");
        ConfigLibrary.put(CFG + "smsManagement", "true");
        ConfigLibrary.put("db://MODEM_IMEI", "");
        Device.handle("com.teldefen.services.ibutton.IButton.get(ILcom/teldefen/tools/std/BuffRef;)Z", (self, a) -> {
            ((BuffRef) a[1]).clear().append(KEYS.get((Integer) a[0]).getBytes());
            return true;
        });
        Device.handle("com.teldefen.drivers.ios.DigitalOutputs.setState", (self, a) -> OUTPUTS.add(a));
        Device.handle("com.teldefen.drivers.ios.DigitalOutputs.getMaxDO", (self, a) -> 4);
        Device.handle("com.teldefen.drivers.modem.SmsControl.isReady", (self, a) -> true);
        // Answers -1 when the inbox is empty; otherwise it writes the text into the first buffer
        // and the sender into the second, and answers 0.
        Device.handle("com.teldefen.drivers.modem.SmsControl.read", (self, a) -> {
            String[] sms = INBOX.poll();
            if (sms == null) {
                return -1;
            }
            ((BuffRef) a[0]).clear().append(sms[0].getBytes());
            ((BuffRef) a[1]).clear().append(sms[1].getBytes());
            return 0;
        });
        Device.handle("com.teldefen.drivers.modem.SmsControl.send(Ljava/lang/String;Ljava/lang/String;Z)I", (self, a) -> {
            SENT.add(a);
            return 0;
        });
        Framework.start();
    }

    @Test
    public void anAuthorisedKeyUnderIgnitionSetsTheRelayAndAnSmsAsksItsStatus() throws Exception {
        Events.raise("com.teldefen.drivers.ios", "IgnitionEvent", "state", true);
        // Gives the ignition event time to be handled before any key is presented.
        Thread.sleep(500);
        KEYS.put(7, "0000999999");
        Events.raise("com.teldefen.services.ibutton", "IButtonEvent", "key", 7, "status", 1, "timestamp", 0);
        // The unknown key makes no output call within one second.
        assertNull(OUTPUTS.poll(1, TimeUnit.SECONDS));

        KEYS.put(8, "0000123456");
        Events.raise("com.teldefen.services.ibutton", "IButtonEvent", "key", 8, "status", 1, "timestamp", 0);
        assertArrayEquals(new Object[] {2, true}, OUTPUTS.poll(5, TimeUnit.SECONDS));

        // Queued before the SmsEvent so that the read following it finds the message.
        INBOX.add(new String[] {"@1@relay,status,mdi", "+33600000001"});
        Events.raise("com.teldefen.drivers.modem", "SmsEvent", "present", true);
        Object[] reply = SENT.poll(5, TimeUnit.SECONDS);
        assertEquals("+33600000001", reply[0]);
        assertEquals("Status: Blocked", reply[1]);

        // the relay moved to another output: the one it leaves is switched off
        RelayControl relay = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.relayControl", "RelayControl")).prvRelayControl("RelayControlTest");
        assertTrue(relay.setOutput(3));
        // Polled in order, these show output 2 is switched off before output 3 is switched on.
        assertArrayEquals(new Object[] {2, false}, OUTPUTS.poll(5, TimeUnit.SECONDS));
        assertArrayEquals(new Object[] {3, true}, OUTPUTS.poll(5, TimeUnit.SECONDS));
    }
}
