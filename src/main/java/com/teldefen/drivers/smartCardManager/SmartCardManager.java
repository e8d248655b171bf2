/*
 * Port to the smart-card driver whose work is done in native methods. A constructor records
 * comExcept and then passes the interface name to native _initialize, and init() forwards to
 * native _init. The communication timeout is mirrored in a Java field so it can be read back
 * without a native call. Each remaining public method is a native call that takes a BuffRef and an
 * int and returns an int.
 */
package com.teldefen.drivers.smartCardManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class SmartCardManager extends Port {
    /**
     * Starts at -1 and changes only through setComTimeout. It holds the last value passed there,
     * not a value read back from the native side.
     */
    private int _internalComTimeout;
    
    /**
     * Same as the two-argument constructor with comExcept false. _comExcept is set before
     * _initialize, so it is already in place when the native call runs.
     */
    SmartCardManager(final String intfName) {
        this._internalComTimeout = -1;
        this._comExcept = false;
        this._initialize(intfName);
    }
    
    SmartCardManager(final String intfName, final boolean comExcept) {
        this._internalComTimeout = -1;
        this._comExcept = comExcept;
        this._initialize(intfName);
    }
    
    private native void _initialize(final String p0);
    
    private native void _init();
    
    public void init() {
        this._init();
    }
    
    private native void _setComTimeout(final int p0);
    
    public synchronized void setComTimeout(final int currentComTimeout) {
        // The assignment stores the value and passes it on in one step: setComTimeout(500) sets
        // the field to 500 and calls _setComTimeout(500). If the native call throws, the field
        // still holds 500.
        this._setComTimeout(this._internalComTimeout = currentComTimeout);
    }
    
    public synchronized int getComTimeout() {
        return this._internalComTimeout;
    }
    
    public native int getSerialNumber(final BuffRef p0, final int p1);
    
    public native int getExpiracyDate(final BuffRef p0, final int p1);
    
    public native int getUserNumber(final BuffRef p0, final int p1);
    
    public native int getName(final BuffRef p0, final int p1);
    
    public native int getSurname(final BuffRef p0, final int p1);
    
    public native int getBirthday(final BuffRef p0, final int p1);
    
    public native int getAddress(final BuffRef p0, final int p1);
    
    public native int getHiringNumber(final BuffRef p0, final int p1);
    
    public native int getHiringDate(final BuffRef p0, final int p1);
    
    public native int getSecuNumber(final BuffRef p0, final int p1);
    
    public native int getPhoneNumber(final BuffRef p0, final int p1);
    
    public native int getLicenseNumber(final BuffRef p0, final int p1);
    
    public native int getParcNumber(final BuffRef p0, final int p1);
    
    public native int getMileage(final BuffRef p0, final int p1);
    
    public native int getTu(final BuffRef p0, final int p1);
    
    public native int getDate(final BuffRef p0, final int p1);
    
    public native int getProd(final BuffRef p0, final int p1);
    
    public native int getAs24(final BuffRef p0, final int p1);
}
