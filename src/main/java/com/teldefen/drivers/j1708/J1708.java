/*
 * Wraps one named J1708 port whose work is done in native code. The constructor records the
 * comExcept flag and then hands the name to native _initialize. The control and message calls
 * return an int status straight from native code. The timeout is kept on the Java side as well as
 * passed down, so getComTimeout answers without a native call.
 */
package com.teldefen.drivers.j1708;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class J1708 extends Port
{
    J1708(String name)
    {
        // Gives the same flag as prvNEJ1708; _comExcept is assigned before _initialize runs.
        _comExcept = false;
        _initialize(name);
    }

    J1708(String name, boolean comExcept)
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

    public native int start();
    public native int stop();
    public native boolean isStarted();
    public native int receiveMessages(BuffRef messageIds, BuffRef messageData, BuffRef messageCount);
    public native int sendMessage(int messageId, BuffRef messageData);
    public native int sendMessage(int messageId, String messageData);
    public native int setAcceptance(int[] acceptanceCodes, int[] acceptanceMasks);
    public native int setPriority(int bPriority);

    /**
     * Holds -1 until setComTimeout is first called.
     */
    private int _internalComTimeout = -1;
}
