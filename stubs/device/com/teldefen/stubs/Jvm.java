/*
 * Stand-in for the device: the jvm library (mdi_jvm_natives) that tells Main how to start,
 * read from system properties with plain defaults.
 */
package com.teldefen.stubs;

import com.teldefen.tools.cpn.ComponentLoader;

final class Jvm {

    private Jvm() {
    }

    static void install() {
        String main = "com.teldefen.services.jvm.Main.";
        Device.handle(main + "getComponentLoader", (self, a) -> ComponentLoader.getInstance());
        Device.handle("com.teldefen.tools.cpnManager.CpnStatusManager_impl.getComponentLoader",
                (self, a) -> ComponentLoader.getInstance());
        Device.handle(main + "getPoolThreadMaxSize", (self, a) -> Integer.getInteger("teldefen.poolThreadMaxSize", 80));
        Device.handle(main + "getPoolThreadMaxIdleSize", (self, a) -> Integer.getInteger("teldefen.poolThreadMaxIdleSize", 10));
        // comma-separated names of components to load beside the static table
        Device.handle(main + "getDynamicCpnTable", (self, a) -> {
            String table = System.getProperty("teldefen.dynamicCpnTable");
            return table == null || table.isEmpty() ? null : table.split(",");
        });
        Device.handle(main + "getUserCodePath", (self, a) -> System.getProperty("teldefen.userCodePath"));
        Device.handle(main + "getWdgTimeout", (self, a) -> Integer.getInteger("teldefen.wdgTimeout", 0));
        Device.handle(main + "forceSuspendOnRom", (self, a) -> Integer.getInteger("teldefen.suspendOnRom", 0));
    }
}
