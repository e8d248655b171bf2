/*
 * Native-backed gyroscope port with the same construction, init and timeout caching as the other
 * sensor ports. Rates are read for all three axes together, as single values or as sample buffers
 * with a sample-rate holder, or for one axis at a time.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class Gyroscope extends Port {

	/**
	 * -1 until setComTimeout is called; only this cached copy is returned by getComTimeout.
	 */
	private int _internalComTimeout = -1;

	Gyroscope(String name) {
		_comExcept = false;
		_initialize(name);
	}

	Gyroscope(String name, boolean comExcept) {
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

	public native int getGyro(IntRef x, IntRef y, IntRef z);

	public native int getGyro(BuffRef x, BuffRef y, BuffRef z, int nsamples, IntRef sampleRate);

	public native boolean getXGyro(IntRef x);

	public native boolean getYGyro(IntRef y);

	public native boolean getZGyro(IntRef z);

	/**
	 * setRange takes an int parameter named nsamples and reports success as a boolean; getRange
	 * returns an int.
	 */
	public native boolean setRange(int nsamples);

	public native int getRange();

}
