/*
 * Java handle onto a native boot-reason port: constructors set the inherited _comExcept flag
 * before native _initialize, and init, get and activate go straight to native code.
 */
package com.teldefen.drivers.bootReason;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.IntRef;

public class BootReason extends Port
{
	/**
	 * Cached copy of the last timeout set; it stays -1 until setComTimeout runs, and getComTimeout
	 * returns it without asking native code.
	 */
	private int _internalComTimeout = -1;

	BootReason(String clientName)
	{
		_comExcept = false;
		_initialize(clientName);
	}

	BootReason(String clientName,
			boolean except)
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

	public native boolean get(IntRef value);
	public native int activate(int bists, boolean swreset);

}
