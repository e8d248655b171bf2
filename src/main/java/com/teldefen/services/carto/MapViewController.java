package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;

/**
 * Java front for a native port. Both constructors are package-private, so instances only come from
 * inside this package.
 */
public class MapViewController extends Port
{
  
  /**
   * Stays -1 until setComTimeout is first called. getComTimeout reports this cached copy, not a
   * value read back from native code.
   */
  private int _internalComTimeout = -1;

  MapViewController(String name)
  {
    // The exception flag is assigned before _initialize, so it already holds the chosen value
    // while native setup runs.
    _comExcept = false;
    _initialize(name);
  }

  MapViewController(String name, boolean comExcept)
  {
    _comExcept = comExcept;
    _initialize(name);
  }

  private native void _initialize(String name);
  private native void _init();
  /**
   * The constructors never call init(), so callers must invoke it themselves.
   */
  public void init()
  {
    _init();
  }

// PROTECTED REGION ID(MapViewController_specific) ENABLED START

  /**
   *  Sets the maximum duration in seconds of all CPN communication
   *
   *  @param comTimeout The maximum duration in seconds of all CPN communication
   */
  private native void _setComTimeout(int comTimeout);
  public synchronized void setComTimeout(int comTimeout)
  {
    // The field and the native timeout are updated under one lock. Concurrent setters therefore
    // reach both in the same order.
    _internalComTimeout = comTimeout;
    _setComTimeout(_internalComTimeout);
  }

  /**
   *  Returns the maximum duration in seconds of all CPN communication
   *
   *  @return The maximum duration in seconds
   */
  public synchronized int getComTimeout()
  {
    return _internalComTimeout;
  }

  /**
   * The rendering of the next map update will be done independently of the navigation state
   */
  public native void enableForceRedraw();

  /**
   * Forces the map shoot which was blocked. The boolean value indicates whether the map shoot can happen immediately or not.
   */
  public native void blockForceRedraw(boolean releaseImmediately);

// PROTECTED REGION END

}
