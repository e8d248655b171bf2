/*
 * Puts the modem in manual networking with a one-operator whitelist, 20810, and sets the driver's
 * four timeouts to 1. The stub reports two visible networks, 20801 and 20810, and records every
 * setOperator call. After activation, the network operator is set empty and then to 20801. The
 * driver must then select 20810 with 1 as the second argument.
 */
package com.teldefen.services.modemOperatorDriver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;

public class ModemOperatorDriverTest {
    private static final String CFG = "config://com::teldefen::services::modemOperatorDriver/";
    private static final String MODEM = "com.teldefen.drivers.modem.ModemInternal.";

    @Test
    public void anOperatorOutOfTheWhitelistIsReplacedByAWhitelistedOne() throws Exception {
        // the modem's networking in manual mode: the operator is chosen here
        ConfigLibrary.put("config://com::teldefen::drivers::modem/networkingAutoProfile", "0");
        ConfigLibrary.put(CFG + "listOfOperators[0]", "20810");
        // Each of the driver's timeouts is 1, so its waits end quickly in the test.
        for (String timeout : new String[] {"noOpTimeout", "blOpTimeout", "attachingOpTimeout", "allowedChangeOperatorTimeout"}) {
            ConfigLibrary.put(CFG + timeout, "1");
        }
        // the modem sees two networks
        Device.handle(MODEM + "getOperators", (self, a) -> {
            BuffRef[] operators = (BuffRef[]) a[0];
            operators[0].clear().append("20801".getBytes());
            operators[1].clear().append("20810".getBytes());
            // The count of networks written into the array.
            return 2;
        });
        BlockingQueue<Object[]> selected = new LinkedBlockingQueue<>();
        // offer on a LinkedBlockingQueue with no bound returns true, so the stub returns 0.
        Device.handle(MODEM + "setOperator", (self, a) -> selected.add(new Object[] {a[0].toString(), a[1]}) ? 0 : -1);
        Framework.start();

        ModemOperatorDriver driver = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.modemOperatorDriver", "ModemOperatorDriver")).prvModemOperatorDriver("ModemOperatorDriverTest");
        assertEquals(0, driver.activate());
        // the modem has no network, then attaches to one that is not in the whitelist
        ConfigLibrary.put("db://MDI_MODEM_NETWORK_OPERATOR", "");
        // Leaves the driver a second in the no-network state before the change.
        Thread.sleep(1000);
        ConfigLibrary.put("db://MDI_MODEM_NETWORK_OPERATOR", "20801");
        Object[] choice = selected.poll(30, TimeUnit.SECONDS);
        // Skips up to five other selections, waiting 30 s each, until 20810 is chosen.
        for (int i = 0; i < 5 && choice != null && !"20810".equals(choice[0]); i++) {
            choice = selected.poll(30, TimeUnit.SECONDS);
        }
        // If no selection arrives, choice is null and this comparison fails.
        assertArrayEquals(new Object[] {"20810", 1}, choice);
    }
}
