/*
 * Java handle on the native serialPPP service: most operations are native methods taking a port
 * number first, so one manager drives any number of ports. Construction sets the inherited
 * _comExcept flag and then calls the native _initialize with the client name. The only Java-side
 * state is the cached communication timeout.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class SerialPPPManager extends Port {
    /**
     * Stays -1 until setComTimeout is called; getComTimeout returns this cached value without
     * asking the native side.
     */
    private int _internalComTimeout = -1;

    SerialPPPManager(String clientName) {
        _comExcept = false;
        _initialize(clientName);
    }

    /**
     * Component builds managers through this constructor with except true or false; the
     * one-argument form uses false.
     */
    SerialPPPManager(String clientName, boolean except) {
        _comExcept = except;
        _initialize(clientName);
    }

    private native void _initialize(String clientName);

    private native void _init();

    public void init() {
        _init();
    }

    private native void _setComTimeout(int timeout);

    /**
     * Synchronized with getComTimeout, so a reader never sees the cached value out of step with
     * the last native update made under the lock.
     */
    public synchronized void setComTimeout(int comTimeout) {
        _internalComTimeout = comTimeout;
        _setComTimeout(_internalComTimeout);
    }

    public synchronized int getComTimeout() {
        return _internalComTimeout;
    }

    public native boolean isConnected(int port);

    public native void disconnect(int port);

    public native void connect(int port);

    public native void setBaudrate(int port, int baudrate);

    public native void setHwFlowControl(int port, boolean crtscts);

    public native void setIsServer(int port, boolean isServer);

    public native void setAddresses(int port, BuffRef addresses);

    public native void setAddresses(int port, String addresses);

    public native boolean getAddresses(int port, BuffRef localAddress, BuffRef peerAddress);

    public native void start();

    public native void chatdone(int port, boolean result);

    public native boolean read(int port, BuffRef data);

    public native boolean write(int port, BuffRef data);

    public native boolean write(int port, String data);

    public native void setExternalChat(int port, boolean value);

    public native void enableDebug(int port, boolean value);

    public native boolean isDebugEnabled(int port);

    public native void setIpparam(int port, BuffRef ipparam);

    public native void setIpparam(int port, String ipparam);

    public native void setLCPConfig(int port, int echoInterval, int echoFailure, int maxConfigure);

    public native void setAsyncmap(int port, int asyncmap);

    public native void setNetmask(int port, BuffRef netmask);

    public native void setNetmask(int port, String netmask);

    public native void enableCompression(int port, boolean value);

    public native boolean isCompressionEnabled(int port);

    public native void setPing(int port, boolean enable, int pingTries);
}
