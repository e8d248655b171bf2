/*
 * Native-backed port for querying boards. Construction sets the inherited _comExcept flag and then
 * calls native _initialize. getNextBoardInfo fills caller-supplied BuffRefs.
 */
package com.teldefen.tools.boardsInfo;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class BoardsInfo extends Port
{
    BoardsInfo(String clientName)
    {
        super();
        _comExcept = false;
        _initialize(clientName);
    }

    BoardsInfo(String clientName, boolean except)
    {
        super();
        _comExcept = except;
        _initialize(clientName);
    }

    private native void _initialize(String clientName);

    private native void _init();
    public void init() { _init(); }

    private native void _setComTimeout(int comTimeout);

    /**
     * Stays -1 until setComTimeout is called; getComTimeout returns this mirror rather than a
     * value read from native code.
     */
    private int _internalComTimeout = -1;

    public synchronized void setComTimeout(int comTimeout) 
    {
        _internalComTimeout = comTimeout;
        _setComTimeout(_internalComTimeout);
    }
    public synchronized int getComTimeout() { return _internalComTimeout; }

    public native boolean getNextBoardInfo(BuffRef serial, BuffRef version, boolean value);

    public native int getConnectedBoardsCount();

}
