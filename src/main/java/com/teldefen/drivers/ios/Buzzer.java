/*
 * Buzzer port backed by native code: constructors set _comExcept and then call native _initialize
 * with the client name. set(int, int), setEnable and getEnable go straight to native methods and
 * return their boolean results.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.cpn.Port;

public class Buzzer extends Port

{
	/**
	 * Last timeout given to setComTimeout, held on the Java side. It stays -1 until that call, and
	 * getComTimeout returns this copy.
	 */
	private int _internalComTimeout = -1;

	Buzzer(String clientName)
	{
		_comExcept = false;
		_initialize(clientName);
	}

	Buzzer(String clientName, boolean except)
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

public native boolean set(int buzzerId, int interval);

public native boolean setEnable(boolean state);

public native boolean getEnable();



}
