/*
 * Starts the framework once with cpnManager's timeout at 42. It then checks that the start timeout
 * is read from that parameter, that a monitored boolean takes the parameter's value when
 * registered and follows a later change, and that the change reaches an EventDispatcher listener
 * as a typed ConfigChangeEventData.
 */
package com.teldefen.tools.cpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.tools.config.ConfigChangeEventData;
import com.teldefen.tools.cpnManager.CpnStatusManager_impl;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.MDKey;

public class ConfigManagerTest {

    @BeforeClass
    public static void start() {
        ConfigLibrary.put("config://com::teldefen::tools::cpnManager/timeout", "42");
        Framework.start();
    }

    @Test
    public void startTimeoutIsCpnManagersOwnParameter() {
        // The configured 42 is read back in milliseconds: 42 × 1000 = 42000.
        assertEquals(42000, CpnStatusManager_impl.getTimeout());
    }

    @Test
    public void monitoredBooleanReadsFalseAndFollowsChanges() throws Exception {
        String uri = "config://com::teldefen::tools::cpn::test/flag";
        ConfigLibrary.put(uri, "false");
        // Starts true, so reading false right after monitorParameter shows the value is read at
        // registration.
        BoolRef flag = new BoolRef(true);
        ConfigManager.getInstance().monitorParameter(new MDKey(uri), flag);
        assertFalse(flag.value);
        // an application listening by the event's name gets it typed
        LinkedBlockingQueue<EventData> changes = new LinkedBlockingQueue<>();
        EventDispatcher dispatcher = new EventDispatcher("ConfigManagerTest");
        dispatcher.registerListener((data, remaining, missed) -> changes.add(data),
                dispatcher.listen("com.teldefen.tools.config", "ConfigChangeEvent", null));
        dispatcher.startProcess();

        ConfigLibrary.put(uri, "true");
        // Waits up to 50 × 100 ms = 5 s for the change to reach the flag.
        for (int i = 0; i < 50 && !flag.value; i++) {
            Thread.sleep(100);
        }
        assertTrue(flag.value);
        assertEquals(new MDKey(uri), ((ConfigChangeEventData) changes.poll(5, TimeUnit.SECONDS)).key);
    }
}
