package com.teldefen.tools.config;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

public class Config extends Port {

	Config(String clientName, boolean except) {
		// Set before _initialize, so the mode is already chosen when the native side is set up.
		_comExcept = except;
		_initialize(clientName);
	}

	private native void _initialize(String cpnName);

	private native void _init();

	public void init() { _init(); }

	private native void _setComTimeout(int timeout);
	/**
	 * This is -1 until setComTimeout is called. The getter returns the last value set, not a value
	 * read from the native side.
	 */
	private int _internalComTimeout = -1;

	public synchronized void setComTimeout(int timeout) {
		// Cached and passed down under one lock, so the getter and the native side agree.
		_internalComTimeout = timeout;
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() { return _internalComTimeout; }

	/**
	 * Reads a parameter.
	 * @param key the parameter
	 * @param value the value read
	 * @param idx the index in an array parameter (one byte per dimension), empty for a plain parameter
	 * @param useDefault whether the default value is read
	 * @return 0 if the entry exists, negative otherwise
	 */
	public native int get(MDKey key, IntRef value, String idx, boolean useDefault);

	public native int get(MDKey key, BuffRef value, BuffRef idx, boolean useDefault);

	/**
	 * Inserts a value in an array parameter.
	 * @param idx the index, -1 to append
	 * @return 0 if OK, negative otherwise
	 */
	public native int insert(MDKey key, BuffRef value, BuffRef idx);

	public native int remove(MDKey key, BuffRef idx);
}
