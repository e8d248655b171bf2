/*
 * Port onto the native broker proxy. Construction sets the inherited _comExcept flag and calls
 * _initialize; subscribe, unsubscribe and respond then go directly to native code, each in BuffRef
 * and String forms. The communication timeout is kept in a Java field and also passed down.
 */
package com.teldefen.tools.messageBrokerProxy;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class MessageBrokerProxy extends Port {
/**
 * Holds -1 until setComTimeout runs; getComTimeout reads only this copy.
 */
private int _internalComTimeout = -1;
	
	// Constructor
	MessageBrokerProxy(String exceptMode) {
		_comExcept = false;
		_initialize(exceptMode);
	}
	
	MessageBrokerProxy(String exceptMode, boolean comExcept) {
		_comExcept = comExcept;
		_initialize(exceptMode);
	}

	private native void _initialize(String exceptMode);

	// Public methods
	private native void _init();
	public void init() {
		_init();
	}

	private native void _setComTimeout(int timeout);
	public synchronized void setComTimeout(int timeout) {
		this._internalComTimeout = timeout;
		// Java copy first, so it changes even if the native call throws.
		this._setComTimeout(timeout);
	}
	public synchronized int getComTimeout() {
		return this._internalComTimeout;
	}
	
	/**
	 * subscribe and respond return an int result; unsubscribe returns nothing.
	 */
	public native int subscribe(BuffRef subscriber, BuffRef publisher, BuffRef event, int nodeType, int publisherType, int timeout);
	public native int subscribe(String subscriber, String publisher, String event, int nodeType, int publisherType, int timeout);
	public native void unsubscribe(BuffRef subscriber, BuffRef publisher, BuffRef event, int nodeType);
	public native void unsubscribe(String subscriber, String publisher, String event, int nodeType);
	public native int respond(int aec, int status, BuffRef description, BuffRef payload);
	public native int respond(int aec, int status, String description, String payload);
}
