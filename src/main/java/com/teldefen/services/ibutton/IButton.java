package com.teldefen.services.ibutton;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Java target class to access iButton on target. This interface is used while iButton keys are
 * accessed.
 * 
 */
public class IButton extends Port {

  /**
   * Stays -1 until setComTimeout is called; the getter returns this cached copy, never a value
   * read back from native code.
   */
  private int _internalComTimeout = -1;

  IButton(String clientName) {
    // Same as passing false: call errors do not throw.
    _comExcept = false;
    _initialize(clientName);
  }

  IButton(String clientName, boolean exceptOnCallError) {
    _comExcept = exceptOnCallError;
    _initialize(clientName);
  }

  /**
   * Native Method: Initializes the IButton client.
   * 
   * @param label
   *        The IBtn client name.
   */
  private native void _initialize(String label);

  /**
   * Native Method: Initializes the IBtn client.
   */
  private native void _init();

  /**
   * Initializes the IButton client.
   */
  public void init() {
    _init();
  }

  /**
   * Store com timeout
   * 
   * @param value
   *        value to set
   */
  private native void _setComTimeout(int value);

  /**
   * Set communication timeout for any communication with this service.
   * 
   * @param value
   *        value to set
   */
  public synchronized void setComTimeout(int value) {
    _internalComTimeout = value;
    // The field is assigned first, so if the native call throws, getComTimeout still returns the
    // new value.
    _setComTimeout(_internalComTimeout);
  }

  /**
   * @return communication timeout for any communication with this service
   */
  public synchronized int getComTimeout() {
    return _internalComTimeout;
  }

  /**
   * Native Method: Get a boolean value.
   */
  public native boolean get(int key, BoolRef change);

  /**
   * Native Method: Get two integer values.
   */
  public native boolean get(int keyCount, IntRef keys, IntRef states);

  /**
   * Native Method: Get buff.
   */
  public native boolean get(int buff, BuffRef timestamp);
}
