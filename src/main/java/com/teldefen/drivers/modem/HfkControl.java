/*
 * Native port for Hfk control: call handling, volume, mute, DTMF and status are native methods,
 * and only the communication timeout is also cached on the Java side.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class HfkControl extends Port
{
	HfkControl(final String clientName) 
	{
		// The inherited _comExcept flag is set before _initialize, so it already holds its value
		// during native initialization.
		_comExcept = false;
		_initialize(clientName);
	}
	
	HfkControl(final String clientName, boolean except) 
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
	public native int lift();
	public native int hang();
	public native int call(BuffRef buffer);
	public native int call(String number);
	public native int setVolume(int volume);
	public native int getVolume();
	public native int mute(boolean mute);
	public native int getIncommingNumber(BuffRef buffer);
	public native int sendDTMF(int digit);
	
	/**
	 * Cached timeout, -1 until setComTimeout is first called.
	 */
	private int _internalComTimeout = -1;
}
