/*
 * Native-backed odometer port with partial and total int counters. Java keeps only the exception
 * flag and the last timeout. Reading, resetting and setting either counter go straight to native
 * calls, after every constructor runs _initialize by name.
 */
package com.teldefen.services.gpsOdometer;

import com.teldefen.tools.cpn.Port;

public class GpsOdometer extends Port {

    GpsOdometer(final String name) {
        _comExcept = false;
        _initialize(name);
    }

    GpsOdometer(final String name, final boolean except) {
        _comExcept = except;
        _initialize(name);
    }

    private native void _initialize(String name);

    private native void _init();

    public void init() {
        _init();
    }

    private native void _setComTimeout(int timeoutMs);

    /**
     * Synchronized with the getter, so getComTimeout returns the value most recently forwarded to
     * native code.
     */
    public synchronized void setComTimeout(int timeoutMs) {
        _internalComTimeout = timeoutMs;
        _setComTimeout(_internalComTimeout);
    }

    public synchronized int getComTimeout() {
        return _internalComTimeout;
    }

    private int _internalComTimeout = -1;

    public native int readPartialOdometer();

    public native int readTotalOdometer();

    public native void resetPartialOdometer();

    public native void resetTotalOdometer();

    public native void setPartialOdometer(int partialOdo);

    public native void setTotalOdometer(int totalOdo);

}
