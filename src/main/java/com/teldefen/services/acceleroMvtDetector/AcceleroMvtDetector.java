package com.teldefen.services.acceleroMvtDetector;

import com.teldefen.tools.cpn.Port;

/**
 * Gives last accelerometer movement time.
 * @ingroup acceleroMvtDetector
 */
public class AcceleroMvtDetector extends Port {
  /**
   * -1 means setComTimeout has never been called. getComTimeout returns -1 until it is.
   */
  private int _internalComTimeout = -1;
  AcceleroMvtDetector(String clientName){
    _comExcept = false;
    _initialize(clientName);
  }
  /**
   * except is stored in _comExcept before native initialization, so _initialize runs with the
   * chosen mode already set.
   */
  AcceleroMvtDetector(String clientName, boolean except){
    _comExcept = except;
    _initialize(clientName);
  }
  private native void _initialize(String clientName);
  private native void _init();
  public void init() {_init();}
  private native void _setComTimeout(int comTimeout);
  /**
   * Synchronized so the cached value always matches the last value passed to the native side.
   * getComTimeout reads only the cache.
   */
  public synchronized void setComTimeout(int comTimeout){
    _internalComTimeout = comTimeout;
    _setComTimeout(_internalComTimeout);
  }
  public synchronized int getComTimeout(){return _internalComTimeout;}

  /**
   * Get the time from the last movement of the accelerometers.
   * @access: Read.
   * @return Time since last accelerometer detected movement.
   */
  public native int lastMvtTime();

}
