package com.teldefen.services.eeprom;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Cold EEPROM management
*/
public class Eeprom extends Port { 
	/**
	 * -1 until setComTimeout is called. getComTimeout returns this cached value and never asks the
	 * native side.
	 */
	private int _internalComTimeout=-1;

	/**
	 * Without the flag, communication errors do not raise exceptions.
	 */
	Eeprom(String i) {
		_comExcept = false;
		_initialize(i);
	}

	Eeprom(String i, boolean ex) {
		_comExcept = ex;
		_initialize(i);
	}

	private native void _initialize( String i);
    
	private native void _init(); 
    
    public void init() {
		_init();
    }
    
	private native void _setComTimeout(int t);
		    
	/**
	* Set the communication timeout 
	*<br> - t (IN) : timeout.
	*/
	public synchronized void setComTimeout(int t) {
		_internalComTimeout=t;
		_setComTimeout(_internalComTimeout);
	}
		    
	/**
	* Get the communication timeout 
	* See Eeprom.setComTimeout
	*/
	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

/******************************************************************************************
 * Gets the value of a cold variable.
 * @param key (IN) Variable's key
 * @param data (OUT) Variable's value
 * @return true if success
 */
	public native boolean get(int key, BuffRef data);

/******************************************************************************************
 * Gets the status of a cold variable.
 * @param key (IN) Variable's key
 * @param status (OUT) Variable's status
 * @param max (OUT) Maximum permitted size
 * @return true if success
 */
	public native boolean get(int key, IntRef status, IntRef max);

/******************************************************************************************
 * Gets the status of a cold variable.
 * @param key (IN) Variable's key
 * @param valid (OUT) true if status == Valid
 * @return true if success
 */
	public native boolean get(int key, BoolRef valid);

/******************************************************************************************
 * Gets the value of a cold variable.
 * @param key (IN) Variable's key
 * @param data (OUT) Variable's value
 * @return true if success
 */
	public native boolean getData(int key, BuffRef data);

}
