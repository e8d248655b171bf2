/*
 * Wraps one named luminosity sensor. comExcept is set before native _initialize, getLuminosity
 * asks native code for the reading through an IntRef and returns a boolean, and the timeout is
 * cached in Java as well as forwarded.
 */
package com.teldefen.drivers.luminosity;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

public class LuminositySensor extends Port
{
    LuminositySensor(String name)
    {
        // Defaults to false, matching prvNELuminositySensor.
        _comExcept = false;
        _initialize(name);
    }

    LuminositySensor(String name, boolean comExcept)
    {
        _comExcept = comExcept;
        _initialize(name);
    }

    private native void _initialize(String name);
    private native void _init();

    public void init()
    {
        _init();
    }

    private native void _setComTimeout(int timeout);

    public synchronized void setComTimeout(int timeoutMs)
    { _internalComTimeout = timeoutMs; _setComTimeout(_internalComTimeout); }

    public synchronized int getComTimeout()
    { return _internalComTimeout; }

    public native boolean getLuminosity(IntRef luminositySensorValue);

    /**
     * -1 until setComTimeout is first called.
     */
    private int _internalComTimeout = -1;
}
