package com.teldefen.drivers.bluetoothServer;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class BluetoothServer extends Port
{
    /**
     * Last value passed to setComTimeout. It stays -1 until then, and getComTimeout reports -1 as
     * no timeout.
     */
    private int _internalComTimeout = -1;

    /**
     * Package-private: instances come from Component's prv methods, which choose the except flag.
     */
    BluetoothServer(String clientName)
    {
        // _comExcept is set before the native _initialize call runs.
        _comExcept = false;
        _initialize(clientName);
    }

    BluetoothServer(String clientName, boolean except)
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
        // The cached field is written before the native call, so the getter reflects the request
        // even if _setComTimeout throws.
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


    public native int startBluetooth();
    public native void stopBluetooth();
    public native int isStarted();
    public native boolean setPinCode(BuffRef pinCode);
    public native boolean setPinCode(String pinCode);
    public native boolean setName(BuffRef name);
    public native boolean setName(String name);
    public native boolean controlPairing(int control);
    public native boolean getName(BuffRef name);
    public native boolean getPin(BuffRef pin);
    public native boolean setCvcParameters(int rate, BuffRef value);
    public native boolean setCvcParameters(int rate, String value);
}
