/*
 * Native GSM data port: constructors hand the client name to native initialization, and call,
 * lift, read, write and getStatus go straight to native code.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class GsmData extends Port
{
	GsmData(final String clientName) 
	{
		// _comExcept comes from Port and is set before native initialization starts.
		_comExcept = false;
		_initialize(clientName);
	}
	
	GsmData(final String clientName, boolean except) 
	{
		_comExcept = except;
		_initialize(clientName);
	}
	
	private native void _initialize(String clientName);
	
	private native void _init();
	public void init()
	{
		_init();
	}
	
	private native void _setComTimeout(int comTimeout);
	public synchronized void setComTimeout(int comTimeout)
	{
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}
	public synchronized int getComTimeout()
	{
		return _internalComTimeout;
	}
	
	public native int getStatus();
	/**
	 * call, read and write each have a BuffRef and a String overload; lift and getStatus take no
	 * argument.
	 */
	public native int call(BuffRef buffer);
	public native int call(String number);
	public native int lift();
	public native int read(BuffRef buffer);
	public native int read(String data);
	public native int write(BuffRef buffer);
	public native int write(String data);
	
	/**
	 * Cached timeout, -1 until setComTimeout is first called.
	 */
	private int _internalComTimeout = -1;
}
