/*
 * Native SMS port: sending, reading, deleting, readiness and pending-count checks are native, send
 * and setSMSCenter have BuffRef and String overloads, and the timeout is also cached in Java.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class SmsControl extends Port
{
	SmsControl(final String clientName) 
	{
		// The inherited _comExcept flag is set before _initialize, so it already holds its value
		// during native initialization.
		_comExcept = false;
		_initialize(clientName);
	}
	
	SmsControl(final String clientName, boolean except) 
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
	
	public native int send(BuffRef number, BuffRef message, boolean report);
	public native int send(String number, String message, boolean report);
	/**
	 * read takes two BuffRef holders, index and message, and unlike send has no String overload.
	 */
	public native int read(BuffRef index, BuffRef message);
	public native int del();
	public native boolean isReady();
	public native boolean setSMSCenter(BuffRef number, boolean enable);
	public native boolean setSMSCenter(String number, boolean enable);
	public native int getPendingSmsCount();
	
	/**
	 * Cached timeout, -1 until setComTimeout is first called.
	 */
	private int _internalComTimeout = -1;
}
