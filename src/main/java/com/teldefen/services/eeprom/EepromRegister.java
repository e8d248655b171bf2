package com.teldefen.services.eeprom;

import com.teldefen.tools.cpn.Port;

/**
 * Cold EEPROM management
*/
public class EepromRegister extends Port { 
	/**
	 * -1 until setComTimeout is called. It is a cached copy, not read back from native code.
	 */
	private int _internalComTimeout=-1;

	EepromRegister(String i) {
		_comExcept = false;
		_initialize(i);
	}

	/**
	 * ex true makes communication errors raise exceptions. prvEepromRegister passes true and
	 * prvNEEepromRegister passes false.
	 */
	EepromRegister(String i, boolean ex) {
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
	* See EepromRegister.setComTimeout
	*/
	public synchronized int getComTimeout() {
		return _internalComTimeout;
	}

}
