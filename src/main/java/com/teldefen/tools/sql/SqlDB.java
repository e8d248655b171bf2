/*
 * Java side of a native database port. The constructors set the inherited _comExcept flag and then
 * pass the client name to native _initialize. The remaining native methods take the MDKey and
 * connection id that SQLConnection holds: create returns the id, prepare loads a query, and
 * stepCount then step read one row at a time.
 */
package com.teldefen.tools.sql;

import com.teldefen.tools.cpn.Port;

public class SqlDB extends Port
{

	/**
	 * Stays -1 until setComTimeout runs; getComTimeout returns this Java copy, not a value read
	 * from the native side.
	 */
	private int _internalComTimeout = -1;
	
	SqlDB(String clientName)
	{
		super();
		// The single-argument constructor always turns the flag off.
		_comExcept = false;
		_initialize(clientName);
	}

	SqlDB(String clientName, boolean except)
	{
		super();
		_comExcept = except;
		_initialize(clientName);
	}
	
	private native void _initialize(String clientName);
	
	private native void _init();
	public void init() {_init();}
	
	private native void _setComTimeout(int comTimeout);
	public synchronized void setComTimeout(int comTimeout)
	{
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}
	public synchronized int getComTimeout() {return _internalComTimeout;}
	
	public native int create(com.teldefen.tools.std.MDKey dbkey);
	public native boolean close(com.teldefen.tools.std.MDKey dbkey, int connectionId);
	public native boolean close(com.teldefen.tools.std.MDKey dbkey);
	public native boolean prepare(com.teldefen.tools.std.MDKey dbkey, int connectionId, com.teldefen.tools.std.BuffRef query);
	public native boolean prepare(com.teldefen.tools.std.MDKey dbkey, int connectionId, String query);
	/**
	 * SQLConnection treats a negative result as failure and checks done after each call.
	 */
	public native int stepCount(com.teldefen.tools.std.MDKey dbkey, int connectionId,com.teldefen.tools.std.BoolRef done);
	public native boolean step(com.teldefen.tools.std.MDKey dbkey, int connectionId, com.teldefen.tools.std.BuffRef[] columns, int [] types, com.teldefen.tools.std.BuffRef[] values);
}
