/*
 * OBD port driven by native methods: the constructors set the exception flag before native
 * _initialize runs, init forwards to native code, and the timeout is kept in Java.
 */
package com.teldefen.drivers.obd;

import com.teldefen.tools.cpn.Port;

public class Obd extends Port
{
    Obd(String name)
    {
        _comExcept = false;
        _initialize(name);
    }

    Obd(String name, boolean comExcept)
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
     * Last timeout passed to setComTimeout, returned by getComTimeout; -1 until it is first set.
     */
    private int _internalComTimeout = -1;
}
