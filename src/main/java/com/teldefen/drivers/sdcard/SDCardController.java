/*
 * Java side of a native SD card port: construction passes the name to native _initialize, and
 * mount, umount, checkDisk and format call straight into the native library.
 */
package com.teldefen.drivers.sdcard;

import com.teldefen.tools.cpn.Port;

public class SDCardController extends Port {

	/**
	 * Stays -1 until setComTimeout runs; getComTimeout returns this cached value and never queries
	 * the native side.
	 */
	private int _internalComTimeout = -1;

	SDCardController(String name) {
		_comExcept = false;
		_initialize(name);
	}

	SDCardController(String name, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(name);
	}

	private native void _initialize(String name);

	private native void _init();

	public void init() {
		_init();
	}

	private native void _setComTimeout(int timeout);

	public synchronized void setComTimeout(int timeout) {
		_internalComTimeout = timeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

	public native int mount(int mode);

	public native int umount();

	public native int checkDisk();

	public native boolean format();

}
