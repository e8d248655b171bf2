/*
 * Client port for USB storage whose operations all run in native code; the Java side only keeps
 * the exception flag and a cached communication timeout.
 */
package com.teldefen.drivers.usb;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class UsbStorage extends Port {
	private int _internalComTimeout = -1;

	UsbStorage(String clientName) {
		// The flag is set before _initialize, so it already holds its value when the native setup
		// runs.
		this._comExcept = false;
		this._initialize(clientName);
	}
	UsbStorage(String clientName, boolean except) {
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
	 * Caches the value before passing it to native code; getComTimeout returns this cache, which
	 * stays -1 until the first call, and both methods lock on the port.
	 */
	public synchronized void setComTimeout(int comTimeout) {
		this._internalComTimeout = comTimeout;
		this._setComTimeout(this._internalComTimeout);
	}
	public synchronized int getComTimeout() {
		return this._internalComTimeout;
	}

	public native int mount(int action, BuffRef fileName);
	public native int mount(int action, String fileName);
	public native int perform(int action, int identifier);
	public native boolean isPlugged();
	public native void startModule();
	public native int importFiles();
}
