/*
 * Native-backed general sensor port with the same construction, init and timeout caching as the
 * other ports. It adds and removes sensors, looks up names, types, ranges and lists by key or
 * type, and reads values either singly or in batches. Every data method is native and returns its
 * outcome as an int.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class Sensors extends Port {

	/**
	 * -1 until setComTimeout is called; this cached value is what getComTimeout returns.
	 */
	private int _internalComTimeout = -1;

	Sensors(String name) {
		_comExcept = false;
		_initialize(name);
	}

	Sensors(String name, boolean comExcept) {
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

	public native int getName(int key, BuffRef name);

	public native int addSensor(int type);

	public native int removeSensor(int key);

	public native int getType(int key);

	public native int getRange(int type, IntRef min, IntRef max);

	public native int getList(int type, int[] list);

	/**
	 * The no-argument getType sits beside getType(int key), and getKey takes no argument at all.
	 */
	public native int getType();

	public native int getKey();

	public native int getNumberOfValues();

	/**
	 * The single reads and the batch reads each come in a raw form and a calibrated form with
	 * identical parameters, and all four take a timeout in milliseconds.
	 */
	public native int getLastValue(int[] values, IntRef status, int timeoutMS);

	public native int getLastCalibratedValue(int[] values, IntRef status, int timeoutMS);

	public native int getBatchValues(int[] values, int[] timestamps, int nsamples, int timeoutMS);

	public native int getBatchCalibratedValues(int[] values, int[] timestamps, int nsamples, int timeoutMS);

}
