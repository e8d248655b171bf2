package com.teldefen.services.criticalCommandManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class CriticalCommandManager extends Port
{
	/**
	 * Stays -1 until setComTimeout is called. getComTimeout returns this cached value, not one
	 * read back from native code.
	 */
	private int _internalComTimeout = -1;

	/**
	 * Package-private, so ports come from the Component factories. This constructor leaves
	 * _comExcept false.
	 */
	CriticalCommandManager(java.lang.String clientName)
	{
		_comExcept = false;
		_initialize(clientName);
	}

	CriticalCommandManager(java.lang.String clientName, boolean except)
	{
		// _comExcept is set before native initialization runs.
		_comExcept = except;
		_initialize(clientName);
	}

	private native void _initialize(java.lang.String clientName);
	private native void _init();

	public void init()
	{
		_init();
	}

	/**
	 * Called only from setComTimeout, under its lock, so the cached and native timeouts change
	 * together.
	 */
	private native void _setComTimeout(int comTimeout);

	/** 
	 * Set the timeout for all communications done by this port.
	 * @param comTimeout Communication timeout to set.
	 */
	public synchronized void setComTimeout(int comTimeout) { _internalComTimeout = comTimeout; _setComTimeout(_internalComTimeout); }

	/** 
	 * Get communication timeout for this port.
	 * @return the current communication timeout for all communications done by this port
	 */
	public synchronized int getComTimeout() { return _internalComTimeout; }

	public native int treat(BuffRef buffer);
	public native int treat(java.lang.String buffer);
}
