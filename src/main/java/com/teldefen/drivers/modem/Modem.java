/*
 * Native modem control port: constructors pass the client name to native initialization, and apart
 * from init and the timeout accessors every public method is native, covering signal, SIM and PIN
 * handling, APN, power modes, and cell and network data. Only the communication timeout is also
 * tracked in Java.
 */
package com.teldefen.drivers.modem;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class Modem extends Port
{
	Modem(final String clientName) 
	{
		// _comExcept is inherited from Port and set before _initialize, so it already holds its
		// value during native initialization.
		_comExcept = false;
		_initialize(clientName);
	}
	
	Modem(final String clientName, boolean except) 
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
	 * Holding the lock across the native call means getComTimeout waits until the new timeout has
	 * been handed to native code.
	 */
	public synchronized void setComTimeout(int comTimeout)
	{
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}
	public synchronized int getComTimeout()
	{
		return _internalComTimeout;
	}
	
	public native int getCSQ();
	/**
	 * Identity and version queries take a caller-supplied BuffRef alongside their own int or
	 * boolean result.
	 */
	public native int getIMEI(BuffRef imei);
	public native boolean isRoaming();
	public native int reset();
	public native boolean isGprsReg();
	public native void setAlimMode(int mode);
	public native int getAlimMode();
	public native int getRSSI();
	public native boolean isPPPConnected();
	public native int getIMSI(BuffRef imsi);
	public native int getPinCodeTry();
	public native boolean desactiveLockPin(BuffRef pin);
	/**
	 * The PIN, PUK and setAPN methods come in BuffRef and String overloads that share the same
	 * result type.
	 */
	public native boolean desactiveLockPin(String pin);
	public native boolean activeLockPin(BuffRef pin);
	public native boolean activeLockPin(String pin);
	public native int setPinCode(BuffRef pin);
	public native int setPinCode(String pin);
	public native int changePinCode(BuffRef oldPin, BuffRef newPin);
	public native int changePinCode(String oldPin, String newPin);
	public native int setPukCode(BuffRef puk, BuffRef pin);
	public native int setPukCode(String puk, String pin);
	public native int getSimState();
	public native boolean getVersion(BuffRef version);
	public native boolean setAPN(BuffRef apn, BuffRef user, BuffRef password, BuffRef auth);
	public native boolean setAPN(String apn, String user, String password, String auth);
	public native boolean getAPN(BuffRef apn);
	public native int standby();
	public native int wakeup();
	public native int getStateMachine(BuffRef state);
	public native boolean getModemStat(BuffRef stat);
	/**
	 * getCellInfo and getPLMN each take two IntRef holders while still returning an int;
	 * getConnectivity takes an IntRef and a BuffRef.
	 */
	public native int getCellInfo(IntRef lac, IntRef cellId);
	public native int getICCID(BuffRef iccid);
	public native int getGprsStatus();
	public native int getGsmStatus();
	public native int powerSavingOn();
	public native int powerSavingOff();
	public native void refreshDataWatchdog();
	public native boolean getFirmwareVersion(BuffRef version);
	public native int getPLMN(IntRef mcc, IntRef mnc);
	public native int getConnectivity(IntRef type, BuffRef name);
	
	/**
	 * Cached timeout, -1 until setComTimeout is first called.
	 */
	private int _internalComTimeout = -1;
}
