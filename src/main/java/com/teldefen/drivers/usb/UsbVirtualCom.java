/*
 * Client port for a USB virtual COM device whose operations run in native code. init binds the
 * port to a device id, which getdeviceId later hands back. The two conversion methods return their
 * results through IntRef arguments.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

public class UsbVirtualCom extends Port {
	private int _internalComTimeout = -1;
	/**
	 * Stays -1 until init is called.
	 */
	protected int _deviceId = -1;

	UsbVirtualCom(String clientName) {
		this._comExcept = false;
		this._initialize(clientName);
	}
	UsbVirtualCom(String clientName, boolean except) {
		this._comExcept = except;
		this._initialize(clientName);
	}

	private native void _initialize(String clientName);
	private native void _init(int deviceId);
	public void init(int deviceId) {
		// The id is stored before the native call, so getdeviceId reports it even if _init fails.
		this._deviceId=deviceId;
		this._init(deviceId);
	}

	private native void _setComTimeout(int comTimeout);
	public synchronized void setComTimeout(int comTimeout) {
		this._internalComTimeout = comTimeout;
		this._setComTimeout(this._internalComTimeout);
	}
	public synchronized int getComTimeout() {
		return this._internalComTimeout;
	}
	
	/**
	 * Writes the cached id into the caller's holder instead of returning it, and unlike the
	 * timeout methods it takes no lock.
	 */
	public void getdeviceId(IntRef deviceId) {
		deviceId.value = this._deviceId;
	}
	public native int releaseDevice();
	public native boolean isReadyToUse();
	public native int deviceToComPort(IntRef comPortId);
	public native int comPortIdToDevice(int comPortId, IntRef result);
}
