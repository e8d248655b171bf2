package com.teldefen.tools.dbg;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class Debug extends Port
{

	/**
	 * the timeout value used for the communications of this port
	 */
	private int  _internalComTimeout = -1;

	Debug(String clientName)
	{
		//no exception
		_comExcept = false;
		// Equivalent to Debug(clientName, false).
		_initialize(clientName);
	}
	Debug(String clientName, boolean  except)
	{
		_comExcept = except;
		_initialize(clientName);
	}
	
	private native void _initialize(String clientName);

	/**
	 * Starts at 2 and changes only through init. getena returns this Java-side copy without
	 * querying native code.
	 */
	protected int _ena = 2;

	private native void _init(int ena);
	/**
	 * The Java copy is updated before the native call.
	 */
	public void init(int ena) {_ena = ena; _init(ena);}

	/**
	 * Set the port timeout used for the communications of this port.
	 * Default value is -1.
	 *
	 * @param comTimeout the new timeout.
	 */
	private native void _setComTimeout(int comTimeout);
	public synchronized void setComTimeout(int comTimeout)
	{
		// The field and the native call share one lock, so getComTimeout matches the value last
		// passed to native code.
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}
	
  /**
   * @return the port timeout
   * @see #setComTimeout
   */
	public synchronized int getComTimeout() {return _internalComTimeout;}

  /**
   * Copies the current ena value into the given reference.
   */
  public void getena(IntRef ena) {ena.value = _ena;}

  /**
   * Prints a message.
   */
  public native void print(BuffRef message);
  public native void print(String message);

  /**
   * Traces a debug message.
   */
  public native void debug(BuffRef message);
  public native void debug(String message);

  /**
   * Traces a warning message.
   */
  public native void warn(BuffRef message);
  public native void warn(String message);

  /**
   * Traces an error message.
   */
  public native void error(BuffRef message);
  public native void error(String message);
}
