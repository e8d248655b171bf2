/*
 * Java face of a native gateway-mode port: constructors pass the client name to native
 * initialization, while start, stop and isStarted are native and only the timeout is also cached
 * in Java.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.Port;

public class GatewayMode extends Port
{
	GatewayMode(final String clientName) 
	{
		_comExcept = false;
		_initialize(clientName);
	}
	
	GatewayMode(final String clientName, boolean except) 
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
	
	public native boolean isStarted();
	public native int start();
	public native int stop();
	
	/**
	 * Stays -1 until setComTimeout runs; getComTimeout returns this cache.
	 */
	private int _internalComTimeout = -1;
}
