package com.teldefen.drivers.usb;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Native-backed USB manager port. Its constructors are package-private, so instances come from
 * Component's providers.
 */
public class UsbManager extends Port {
	private int _internalComTimeout = -1;

	/**
	 * Same as the two-argument form with except set to false. _comExcept is assigned before
	 * _initialize runs.
	 */
	UsbManager(String clientName) {
		this._comExcept = false;
		this._initialize(clientName);
	}
	UsbManager(String clientName, boolean except) {
		this._comExcept = except;
		this._initialize(clientName);
	}

	private native void _initialize(String clientName);
	private native void _init();
	public void init() {
		this._init();
	}

	private native void _setComTimeout(int comTimeout);
	/**
	 * The cache is written before the native call, so it keeps the new value if _setComTimeout
	 * throws.
	 */
	public synchronized void setComTimeout(int comTimeout) {
		this._internalComTimeout = comTimeout;
		this._setComTimeout(this._internalComTimeout);
	}
	/**
	 * Returns the cached value, -1 until setComTimeout is called.
	 */
	public synchronized int getComTimeout() {
		return this._internalComTimeout;
	}

	public native int setMode(int mode);
	public native int getMode();
	/**
	 *  List all managed USB device with their principal information (description and status).
	 *  @param deviceId  Unique Id for every USB device list.
	 *  @param deviceName String that contains the information of all USB device list.
	 *  @param bufferSize Size of return string, in byte, of the device information already used.
	 *  @return D error code on fail (0 on success).
	 */
	public native int listDevices(BuffRef deviceId, BuffRef deviceName, IntRef bufferSize);
	/**
	 *  Get USB parameters of the listed device.
	 *  @param deviceId Unique Id of the device, as got with listDevices.
	 *  @param parameter  Name of USB device information.
	 *  @param value Value of wanted information.
	 *  @return D error Code if deviceId is wrong.
	 */
	public native int deviceInformation(int deviceId, BuffRef parameter, BuffRef value);
	/**
	 * String overload of deviceInformation; the BuffRef form above carries the Javadoc.
	 */
	public native int deviceInformation(int deviceId, String parameter, BuffRef value);
}
