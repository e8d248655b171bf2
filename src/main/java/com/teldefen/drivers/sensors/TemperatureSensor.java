/*
 * Native-backed temperature port with the same construction, init and timeout caching as the other
 * sensor ports. Its get overloads all take nsamples first, differ only in the holder type that
 * follows, and return a boolean. getMillidegrees takes the same arguments as the single-int get.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class TemperatureSensor extends Port {

	/**
	 * -1 until setComTimeout runs; getComTimeout returns only this cached value.
	 */
	private int _internalComTimeout = -1;

	TemperatureSensor(String name) {
		_comExcept = false;
		_initialize(name);
	}

	TemperatureSensor(String name, boolean comExcept) {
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

	public native boolean get(int nsamples, BuffRef data);

	public native boolean get(int nsamples, IntRef data, IntRef sampleRate);

	public native boolean get(int nsamples, IntRef data);

	/**
	 * Shares the (int, IntRef) parameter list of the get above it, so the two can be told apart
	 * only by name.
	 */
	public native boolean getMillidegrees(int nsamples, IntRef data);

	public native boolean get(int nsamples, BoolRef data);

}
