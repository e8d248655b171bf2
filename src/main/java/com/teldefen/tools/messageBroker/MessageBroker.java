/*
 * Wraps a native broker connection as a Port. Each constructor sets the inherited _comExcept flag
 * and then calls _initialize with the exception mode; after that, every operation goes straight to
 * native code. Results come back as int return values, and out-values are written into IntRef,
 * BuffRef and BoolRef holders. Many operations have a BuffRef overload and a String overload that
 * take the same arguments. The communication timeout is also kept in a Java field, so it can be
 * read back without a native call.
 */
package com.teldefen.tools.messageBroker;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class MessageBroker extends Port {
/**
 * Holds -1 until setComTimeout is first called; getComTimeout returns this copy and never queries
 * native code.
 */
private int _internalComTimeout = -1;
	
	// Constructor
	MessageBroker(String exceptMode) {
		// Package-private, so outside code gets ports through Component's factories, which use
		// only the two-argument form; this one defaults comExcept to false before native setup.
		_comExcept = false;
		_initialize(exceptMode);
	}
	MessageBroker(String exceptMode, boolean comExcept) {
		// Set before _initialize runs, so the flag is already in place when native setup begins.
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
		// The Java copy is written first and under the same lock as the getter, so it holds the
		// new value even if the native call throws.
		this._internalComTimeout = timeout;
		this._setComTimeout(timeout);
	}
	public synchronized int getComTimeout() {
		return this._internalComTimeout;
	}
	
	/**
	 * The BuffRef and String payload forms match; the five-argument publish overloads further down
	 * also take an IntRef ackTimeout.
	 */
	public native int publish(int eventId, int flags, BuffRef payload, int timeout);
	public native int publish(int eventId, int flags, String payload, int timeout);
	public native int registerEvent(IntRef eventId, BuffRef type, BuffRef event, BuffRef schema, BuffRef descr, int publisher, int flags, boolean needEncoding);
	public native int registerEvent(IntRef eventId, String type, String event, String schema, String descr, int publisher, int flags, boolean needEncoding);
	public native int registerSubscriber(BuffRef name, IntRef id, IntRef flags, IntRef timeout);
	public native int registerSubscriber(String name, IntRef id, IntRef flags, IntRef timeout);
	public native int subscribe(int id, BuffRef type, BuffRef resource, BuffRef schema, BuffRef climap, BuffRef rl, int publisher, int zone, int timeout);
	public native int subscribe(int id, String type, String resource, String schema, String climap, String rl, int publisher, int zone, int timeout);
	public native void unsubscribe(int id, BuffRef publisher, BuffRef event, BuffRef type);
	public native void unsubscribe(int id, String publisher, String event, String type);
	/**
	 * Every value describing the received event is written into the passed holders; the int return
	 * carries only the call's result.
	 */
	public native int getEvent(IntRef id, int timeout, BuffRef publisher, BuffRef event, IntRef eventId, IntRef publisherId, BuffRef type, BuffRef eventDesc, BuffRef payload, IntRef handler);
	public native int getPublisherId(BuffRef publisher, BuffRef aec);
	public native int getPublisherId(String publisher, String aec);
	public native int getEventId(BuffRef event);
	public native int getEventId(String event);
	public native void dump();
	public native int getInfo(int aec, BuffRef resource, BuffRef schema, BuffRef climap, IntRef sn, IntRef ext, BoolRef qc, IntRef zone);
	public native int getTypedEventId(BuffRef climap);
	public native int getTypedEventId(String climap);

	/**
	 * The only operation here that takes nothing but ints.
	 */
	public native int getConnected(int id, int scope);
	public native int respond(int handler, int acknowledge, BuffRef payload, BuffRef eventDesc);
	public native int respond(int handler, int acknowledge, String payload, String eventDesc);
	/**
	 * Besides the int result, the response and acknowledge are written into the two BuffRef
	 * holders for both payload forms.
	 */
	public native int publishAndWait(int eventId, int flags, BuffRef payload, int timeout, int ackTimeout, BuffRef response, BuffRef acknowledge);
	public native int publishAndWait(int eventId, int flags, String payload, int timeout, int ackTimeout, BuffRef response, BuffRef acknowledge);
	public native int publish(int eventId, int flags, BuffRef payload, int timeout, IntRef ackTimeout);
	public native int publish(int eventId, int flags, String payload, int timeout, IntRef ackTimeout);
	
}
