/*
 * Native port for operator selection, AT command queries and the allowed PPP operator: every
 * operation is native, while the communication timeout is also cached in Java through synchronized
 * accessors.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class ModemInternal extends Port
{
	ModemInternal(final String clientName) 
	{
		// The inherited _comExcept flag is set before _initialize, so it already holds its value
		// during native initialization.
		_comExcept = false;
		_initialize(clientName);
	}
	
	ModemInternal(final String clientName, boolean except) 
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
	
	public native int signalDefunction(int signal);
	public native int setOperator(BuffRef operator, int mode);
	public native int setOperator(String operator, int mode);
	/**
	 * getOperators takes a caller-allocated BuffRef array, so its length is chosen by the caller.
	 */
	public native int getOperators(BuffRef[] operators);
	public native int setAutoOperator();
	public native int queryAT(BuffRef command, BuffRef response);
	public native int queryAT(String command, BuffRef response);
	public native int setAllowedPPPOperator(int operator);
	
	/**
	 * Cached timeout, -1 until setComTimeout is first called.
	 */
	private int _internalComTimeout = -1;
}
