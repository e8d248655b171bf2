/*
 * Native-backed port to a configuration database. The constructor records the exception flag and
 * registers the client name natively, and init() runs native setup. The get and set methods read
 * or write entries by MDKey through BuffRef, IntRef or String holders and return 0 or a negative
 * value.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

public class DB extends Port {

	DB(String clientName, boolean except) {
		_comExcept = except;
		_initialize(clientName);
	}

	private native void _initialize(String cpnName);

	private native void _init();

	public void init() { _init(); }

	private native void _setComTimeout(int timeout);
	/**
	 * Last timeout passed in, kept on the Java side; it is -1 until setComTimeout is first called,
	 * since getComTimeout never asks the native side.
	 */
	private int _internalComTimeout = -1;

	/**
	 * Synchronized so the cached value and the native setting change together.
	 */
	public synchronized void setComTimeout(int timeout) {
		_internalComTimeout = timeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() { return _internalComTimeout; }

	/**
	 * Reads a database entry.
	 * @return 0 if OK, negative otherwise
	 */
	public native int get(MDKey key, BuffRef value);

	public native int get(MDKey key, IntRef value);

	/**
	 * Writes a database entry.
	 * @return 0 if OK, negative otherwise
	 */
	public native int set(MDKey key, String value);

	public native int set(MDKey key, BuffRef value);
}
