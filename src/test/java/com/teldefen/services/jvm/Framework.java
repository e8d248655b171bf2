package com.teldefen.services.jvm;

/**
 * Starts the program in this JVM as its start command does: Main, on the device stand-in.
 */
public final class Framework {
    /**
     * Guarded by the class lock; set before the thread starts so a second call never starts Main
     * twice.
     */
    private static boolean started;

    private Framework() {
    }

    /** Starts Main once, and returns when its components are started. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        Thread main = new Thread(() -> Main.main(new String[0]), "Main");
        // A daemon thread, so Main does not keep the test JVM alive after the tests end.
        main.setDaemon(true);
        main.start();
        com.teldefen.tools.cpn.Component.initComponentStatusList();
    }
}
