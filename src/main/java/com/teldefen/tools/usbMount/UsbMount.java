/*
 * Java wrapper over a native USB-mount port: constructors set the inherited exception flag before
 * native setup. Connection state, address lookup, pause and resume run entirely in native code.
 * Only the communication timeout is mirrored in Java, stored under the object's lock before being
 * passed on.
 */
package com.teldefen.tools.usbMount;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class UsbMount extends Port
{
	private int _internalComTimeout = -1;

	/*  package-private constructors, used by Component */
	UsbMount(String clientName)
	{
		 _comExcept = false;
		 _initialize(clientName);
	}
	UsbMount(String clientName, boolean except)
	{
		 _comExcept = except;
		 _initialize(clientName);
	}

	/*  private native initialize method, called only from the constructors  */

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

	public native boolean getAddresses(BuffRef addressA, BuffRef addressB);
	public native boolean isConnected();
	public native int pause();
	public native int resume();
}
