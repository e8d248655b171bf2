/*
 * Level-filtered console logging: each method prints "threadName: msg" to standard output only
 * when the shared static level is at or below its own rank, from DEBUG 0 to ERROR 3.
 */
package com.teldefen.tools.poolThread;

class Debug {
    static final int DEBUG = 0;
    static final int PRINT = 1;
    static final int WARN = 2;
    static final int ERROR = 3;
    /**
     * Starts at PRINT, so debug() stays silent until setDebugLevel(DEBUG) is called.
     */
    private static int _debugLevel = PRINT;

    static void debug(Thread th, String msg) {
        if (_debugLevel <= DEBUG)
            System.out.println(th.getName() + ": " + msg);
    }

    static void print(Thread th, String msg) {
        if (_debugLevel <= PRINT)
            System.out.println(th.getName() + ": " + msg);
    }

    static void warn(Thread th, String msg) {
        if (_debugLevel <= WARN)
            System.out.println(th.getName() + ": " + msg);
    }

    static void error(Thread th, String msg) {
        if (_debugLevel <= ERROR)
            System.out.println(th.getName() + ": " + msg);
    }

    static void setDebugLevel(int debugLevel) {
        _debugLevel = debugLevel;
    }

}
