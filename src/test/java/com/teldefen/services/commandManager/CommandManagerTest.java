/*
 * Sends configuration commands by SMS through a stubbed SmsControl and checks the replies. The
 * read handler gives out the texts queued in INBOX, and the send handler puts each reply into
 * SENT. The commands cover get and set of a configuration value, an apnSet that requests a reboot,
 * and the same commands through the CommandManager port.
 */
package com.teldefen.services.commandManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;

public class CommandManagerTest {
    private static final String SMS = "com.teldefen.drivers.modem.SmsControl.";
    /**
     * Both queues are static, shared by the device handlers and sms().
     */
    private static final BlockingQueue<String> INBOX = new LinkedBlockingQueue<>();
    private static final BlockingQueue<String[]> SENT = new LinkedBlockingQueue<>();

    /**
     * Queues the text, raises an SmsEvent and waits up to 20 s for the reply; the result is null
     * if none is sent.
     */
    private static String[] sms(String text) throws InterruptedException {
        INBOX.add(text);
        Events.raise("com.teldefen.drivers.modem", "SmsEvent", "present", true);
        return SENT.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void smsCommandsReadAndWriteTheConfigurationAndAreAnswered() throws Exception {
        ConfigLibrary.put("config://com::teldefen::services::gpsEcho/port", "4242");
        Device.handle(SMS + "isReady", (self, a) -> true);
        // read(message, sender)
        Device.handle(SMS + "read", (self, a) -> {
            // Returns -1 when nothing is queued; otherwise it fills the message and sender buffers
            // and returns 0.
            String text = INBOX.poll();
            if (text == null) {
                return -1;
            }
            ((BuffRef) a[0]).clear().append(text.getBytes());
            ((BuffRef) a[1]).clear().append("+33600000002".getBytes());
            return 0;
        });
        Device.handle(SMS + "send(Lcom/teldefen/tools/std/BuffRef;Lcom/teldefen/tools/std/BuffRef;Z)I", (self, a) -> {
            // a[0] is the recipient and a[1] the text.
            SENT.add(new String[] {a[0].toString(), a[1].toString()});
            return 0;
        });
        Framework.start();

        String[] reply = sms("get,com::teldefen::services::gpsEcho.port");
        // The reply goes back to the sender of the command.
        assertEquals("+33600000002", reply[0]);
        assertTrue(reply[1], reply[1].startsWith("CNF:get:") && reply[1].contains("4242"));

        reply = sms("set,com::teldefen::services::gpsEcho.port,5000");
        assertTrue(reply[1], reply[1].startsWith("CNF:set:"));

        // the APN is the modem's cnfapn, and the box reboots to take it
        BlockingQueue<Object> reboots = new LinkedBlockingQueue<>();
        // Records the second argument of each shutdown request; the test expects 1.
        Device.handle("com.teldefen.tools.boot.BootCommand.shutdownRequest", (self, a) -> reboots.add(a[1]) ? 0 : -1);
        reply = sms("apnSet,internet.test");
        assertTrue(reply[1], reply[1].startsWith("CNF:set:") && !reply[1].contains("Unable"));
        assertEquals(1, reboots.poll(5, TimeUnit.SECONDS));
        // The APN set by apnSet is read back as modem.cnfapn.
        assertTrue(sms("get,modem.cnfapn")[1].contains("internet.test"));

        // another component asks the same through the port
        CommandManager commands = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.commandManager", "CommandManager")).prvCommandManager("CommandManagerTest");
        BuffRef out = new BuffRef(160);
        assertTrue(commands.treat(new BuffRef("get,com::teldefen::services::gpsEcho.port"), out));
        assertTrue(out.toString(), out.toString().contains("5000"));
        // An unknown command makes treat return false.
        assertFalse(commands.treat(new BuffRef("unknownCommand"), out));
    }
}
