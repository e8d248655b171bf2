/*
 * Native-backed accelerometer port: the constructor passes the name to native _initialize, init
 * and setComTimeout forward to private natives, and every reading or setting method is itself
 * native. Readings come for all three axes at once, either as single values or as sample buffers
 * with a sample-rate holder, or one axis at a time. Detection time and threshold are set per axis.
 */
package com.teldefen.drivers.sensors;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class Accelerometers extends Port {

	/**
	 * -1 until setComTimeout is called; getComTimeout only reads this field back.
	 */
	private int _internalComTimeout = -1;

	Accelerometers(String name) {
		_comExcept = false;
		_initialize(name);
	}

	Accelerometers(String name, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(name);
	}

	private native void _initialize(String name);

	private native void _init();

	public void init() {
		_init();
	}

	private native void _setComTimeout(int timeout);

	/**
	 * Synchronized with getComTimeout, so a concurrent reader on the same object waits until both
	 * the field store and the native call have finished.
	 */
	public synchronized void setComTimeout(int timeout) {
		_internalComTimeout = timeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

	/**
	 * The whole-axis calls return an int, while the per-axis getters and all setters return a
	 * boolean.
	 */
	public native int getAccel(IntRef x, IntRef y, IntRef z);

	public native int getAccel(BuffRef x, BuffRef y, BuffRef z, int nsamples, IntRef sampleRate);

	public native boolean getXAccel(IntRef x);

	public native boolean getYAccel(IntRef y);

	public native boolean getZAccel(IntRef z);

	public native boolean setXDetectionTime(int timeuSec);

	public native boolean setYDetectionTime(int timeuSec);

	public native boolean setZDetectionTime(int timeuSec);

	public native boolean setXDetectionThreshold(int threshold);

	public native boolean setYDetectionThreshold(int threshold);

	public native boolean setZDetectionThreshold(int threshold);

	public native int getMovement(BoolRef x, BoolRef y, BoolRef z);

	public native boolean getXMovement(BoolRef xmove);

	public native boolean getYMovement(BoolRef ymove);

	public native boolean getZMovement(BoolRef zmove);

	public native boolean setRange(int nsamples);

	public native int getRange();

	public native boolean getOperational();

}
