/*
 * Port to the native data watchdog that keeps Java-side copies of the last init arguments and of
 * the communication timeout. The getters read only these copies, while init, setComTimeout and
 * refresh reach native code.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;

public class DataWatchdog extends Port
{
	private int _internalComTimeout = -1;
	
	/**
	 * These stay false and 0 until init runs. For example, after init(true, 30), gettimeout sets
	 * its holder's value to 30 and getstatus sets its holder to true.
	 */
	protected boolean _status = false;
	protected int _timeout = 0;
	
	DataWatchdog(String clientName)
	{
		super();
		_comExcept = false;
		_initialize(clientName);
	}
	
	DataWatchdog(String clientName, boolean except)
	{
		super();
		_comExcept = except;
		_initialize(clientName);
	}
	
	private native void _initialize(String clientName);
	
	private native void _init(boolean status, int timeout);
	
	public void init(boolean status, int timeout)
	{
		_status = status;
		_timeout = timeout;
		_init(status, timeout);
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
	
	
	public void getstatus(BoolRef status)
	{
		status.value = _status;
	}
	
	
	public void gettimeout(IntRef timeout)
	{
		timeout.value = _timeout;
	}
	
	
	public native void refresh();
	
}
