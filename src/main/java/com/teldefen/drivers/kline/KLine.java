/*
 * Wraps one named K-line port backed by native methods. comExcept is set before native _initialize
 * gets the name. Connection and request calls return native int statuses, and the timeout is
 * cached in Java as well as passed down.
 */
package com.teldefen.drivers.kline;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class KLine extends Port
{
    KLine(String name)
    {
        // Defaults to false, matching prvNEKLine.
        _comExcept = false;
        _initialize(name);
    }

    KLine(String name, boolean comExcept)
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

    public native int connect();
    public native int disconnect();
    public native int sendReceive(BuffRef protocolStruct, BuffRef responseData, int clientId);
    public native int sendReceive(String request, BuffRef waitFor, int waitInMs);

    /**
     * -1 until setComTimeout is first called.
     */
    private int _internalComTimeout = -1;
}
