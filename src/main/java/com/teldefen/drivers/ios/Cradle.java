/*
 * Cradle port backed by native code: constructors set the inherited _comExcept flag and then call
 * native _initialize with the client name, and presence() returns the native boolean result.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.cpn.Port;

public class Cradle extends Port

{
	/**
	 * Java-side copy of the timeout last passed to setComTimeout. It is -1 until then.
	 */
	private int _internalComTimeout = -1;

	Cradle(String clientName)
	{
		_comExcept = false;
		_initialize(clientName);
	}

	Cradle(String clientName, boolean except)
	{
		_comExcept = except;
		_initialize(clientName);
	}

	private native void _initialize(String clientName);

	private native void  _init();

	public void init(){

		_init();
	}

	private native void _setComTimeout(int comTimeout);

	public synchronized void setComTimeout(int comTimeout) {

		_internalComTimeout = comTimeout;

		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout() {

		return _internalComTimeout;
	}

public native boolean presence();


}
