/*
 * Battery port driven by native methods: each constructor stores the exception flag, then passes
 * the name to _initialize, while init and the timeout setter forward to native code.
 */
package com.teldefen.drivers.batt;

import com.teldefen.tools.cpn.Port;

public class Battery extends Port
{
    Battery(String name)
    {
        _comExcept = false;
        _initialize(name);
    }

    Battery(String name, boolean comExcept)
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

    /**
     * @return true when the box runs on its external battery
     */
    public native boolean isInUse();

    /**
     * Copy of the last timeout passed to setComTimeout, read back by getComTimeout; -1 until
     * setComTimeout is first called.
     */
    private int _internalComTimeout = -1;
}
