/*
 * Boots the component system inside the JVM. It loads a native library, reads all of its settings
 * through native methods, sizes and starts the thread pool, then starts core code and user code
 * and, if configured, arms a watchdog. It then polls once a second, refreshing the watchdog and
 * exiting the process when an EXIT_SOFT marker file appears.
 */
package com.teldefen.services.jvm;

import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.poolThread.ThreadPoolExecutor;
import com.teldefen.tools.wdg.Watchdog;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

class Main {

    static {
        // Runs before main, so the native methods declared below are bound by the time main calls
        // them.
        try {
            AccessController.doPrivileged(
                new PrivilegedExceptionAction<Object>() {
                    public Object run() throws SecurityException, UnsatisfiedLinkError {
                        java.lang.System.loadLibrary("mdi_jvm_natives");
                        return null;
                    }
                }
            );
        } catch (PrivilegedActionException e) {
            e.getException().printStackTrace();
        }
    }
    
    private static synchronized native String[] getDynamicCpnTable();

    private static synchronized native ComponentLoader getComponentLoader();
    
    private static synchronized native int forceSuspendOnRom();
    
    private static synchronized native String getUserCodePath();
    
    private static synchronized native int getWdgTimeout();

    private static synchronized native int getPoolThreadMaxSize();

    private static synchronized native int getPoolThreadMaxIdleSize();

    public static void main(String[] args) {

        // An optional first argument names an extra native library to load before any setting is
        // read.
        if (args.length > 0) {
            java.lang.System.loadLibrary(args[0]);
        }
        
        ComponentLoader cpnLoader = null;
        
        try {
            // If the loader cannot be obtained, the error is printed and main returns without
            // starting anything.
            cpnLoader = getComponentLoader() ;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        cpnLoader.setDynamicCpnTable(getDynamicCpnTable());

        ThreadPoolExecutor poolExecutor = ThreadPoolExecutor.getInstance();
        poolExecutor.setPoolMaxSize(getPoolThreadMaxSize());
        // The idle-size setting becomes the pool minimum; both sizes are set before start.
        poolExecutor.setPoolMinSize(getPoolThreadMaxIdleSize());
        poolExecutor.start();

        int suspend = forceSuspendOnRom();
        // Core code starts before user code, and both receive the same suspend flag.
        cpnLoader.startCoreCode(suspend);
        cpnLoader.startUserCode(getUserCodePath(), suspend);
        
        Port watchdog = null;
        int wdgTimeout = getWdgTimeout();
        // The timeout is in minutes and is converted to milliseconds, so 2 becomes 120000. Zero or
        // a negative value leaves the watchdog null and skips every later watchdog call.
        if (wdgTimeout > 0) {
            watchdog = cpnLoader.getWdg();
            if (watchdog != null) {
               ((Watchdog)watchdog).init(wdgTimeout * 60 * 1000, true);
            }
        }
        
        // The presence of either EXIT_SOFT marker file requests a clean shutdown
        File exitFile = new File("./EXIT_SOFT");
        File exitFileTmp = new File("/var/tmp/EXIT_SOFT");

        // This loop has no break; the process only ends through System.exit.
        while (true) {
                if (watchdog != null) {
                        ((Watchdog)watchdog).refresh();
                }
                        
                if (exitFile.exists() || exitFileTmp.exists()) {
                        // The watchdog is re-initialised with zero and false, then the loop waits
                        // five seconds and exits with status 0.
                        if (watchdog != null) {
                                ((Watchdog)watchdog).init(0, false);
                        }
                        try {
                                Thread.sleep(5000);
                        } catch (InterruptedException ei) {
                                java.lang.System.out.println("ComponentLoader:: unexpected error " + ei);
                        }
                        java.lang.System.exit(0);
                }
                try {
                        // One-second poll interval; an interruption is printed and polling
                        // continues.
                        Thread.sleep(1000);
                } catch (InterruptedException e) {
			java.lang.System.out.println("ComponentLoader:: unexpected error " + e);
		}
        } // while loop
    }
}
