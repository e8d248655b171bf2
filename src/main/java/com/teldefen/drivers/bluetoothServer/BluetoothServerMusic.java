package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.cpn.Port;

public class BluetoothServerMusic extends Port
{
    /**
     * Last value passed to setComTimeout. It stays -1 until set, meaning no timeout.
     */
    private int _internalComTimeout = -1;

    /**
     * Package-private: created through Component's prv or prvNE Music methods.
     */
    BluetoothServerMusic(String clientName)
    {
        // _comExcept is assigned before the native _initialize call.
        _comExcept = false;
        _initialize(clientName);
    }

    BluetoothServerMusic(String clientName, boolean except)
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
        // Field is updated first, under the same lock as getComTimeout.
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


    public native boolean controlVolume(int ctrl);
    public native boolean controlPlayer(int ctrl);
}
