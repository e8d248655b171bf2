package com.teldefen.drivers.usbHfk;

import com.teldefen.tools.cpn.Port;

/**
* class implementing communication to USB HFK driver
*/
public class UsbHfk extends Port
{
	/**
	* implementation of port for communication using local port with USB HFK driver
	* @param clientName associate particular instance of connection with given client
	*/
	UsbHfk(String clientName)
	{
		// Ports built this way have exceptions disabled, as with prvNEUsbHfk. _comExcept is set
		// before _initialize runs, so the native setup already sees it.
		_comExcept = false;
		_initialize(clientName);
	}

	UsbHfk(String clientName, boolean except)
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
	/**
	 * Holds -1 until setComTimeout is first called. getComTimeout reads this cached value and does
	 * not ask the native side.
	 */
	private int _internalComTimeout = -1;
	/**
	 * The value is cached before the native call, so getComTimeout reports it even if
	 * _setComTimeout fails.
	 */
	public synchronized void setComTimeout(int comTimeout)
	{
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}
	public synchronized int getComTimeout(){
	return _internalComTimeout; 
	}
	/**
	* starts or stops device 
	* @param running - state of device (true for running)
	* @return success or failure
	*/
	public native int setRunningState(boolean running);

	/**
	* get running state of device
	* @return state of device (true for running)
	*/
	public native boolean getRunningState();

	/**
	* gain of handsfree output volume
	* @param volume - volume of handsfree output
	* @return success or failure
	*/
	public native int setOutputVolume(int volume);
	/**
	* get gain of handsfree output volume
	* @return volume of handsfree output
	*/
	public native int getOutputVolume();
	/**
	* set gain of handsfree input volume
	* @param volume - gain of handsfree microphone
	* @return success or failure
	*/
	public native int setInputVolume(int volume);
	/**
	* get gain of handsfree input volume
	* @return volume of handsfree microphone
	*/
	public native int getInputVolume();
}
