package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class BluetoothServerHFK extends Port
{
    /**
     * Last value passed to setComTimeout. It stays -1 until then, meaning no timeout.
     */
    private int _internalComTimeout = -1;

    /**
     * Package-private: built through Component's prvBluetoothServerHFK or prvNEBluetoothServerHFK.
     */
    BluetoothServerHFK(String clientName)
    {
        // _comExcept is assigned before _initialize runs.
        _comExcept = false;
        _initialize(clientName);
    }

    BluetoothServerHFK(String clientName, boolean except)
    {
        _comExcept = except;
        _initialize(clientName);
    }

    private native void _initialize(String clientName);

    private native void _init();
    /**
     * Initialize the port.
     * By default, this calls the native function _init.
     */
    public void init() { _init(); }

    private native void _setComTimeout(int comTimeout);

    /**
     * Set timeout interval for port.
     *
     * @param comTimeout timeout interval in msec.
     */
    public synchronized void setComTimeout(int comTimeout)
    {
        // Written before the native call and under the getter's lock, so readers never see a
        // half-applied value.
        _internalComTimeout = comTimeout;
        _setComTimeout(_internalComTimeout);
    }

    /**
     * Get the timeout interval for port.
     *
     * @return timeout interval in msec (-1 if none)
     */
    public synchronized int getComTimeout()
    {
        return _internalComTimeout;
    }


    public native boolean controlCall(int ctrl);
    public native boolean createCall(int type, BuffRef number);
    public native boolean createCall(int type, String number);
    public native boolean controlVolume(int volume);
    public native boolean requestPhoneNumberList(int type);
}
