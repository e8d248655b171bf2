/*
 * Native suspend-control port with the shared construction and cached timeout pattern.
 * suspendOnRom, abortSuspend, invalidateSuspend and isBootedFromSuspend return booleans produced
 * by native code, and they read or write no Java state.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.cpn.Port;

public class SuspendCommand extends Port {
  /**
   * Stays -1 until setComTimeout is called.
   */
  private int _internalComTimeout = -1;

  SuspendCommand(String clientName) {
    _comExcept = false;
    _initialize(clientName);
  }

  SuspendCommand(String clientName, boolean except) {
    _comExcept = except;
    _initialize(clientName);
  }

  private native void _initialize(String clientName);

  private native void _init();

  public void init() {
    _init();
  }

  private native void _setComTimeout(int comTimeout);

  public synchronized void setComTimeout(int timeout) {
    _internalComTimeout = timeout;
    _setComTimeout(_internalComTimeout);
  }

  public synchronized int getComTimeout() {
    return _internalComTimeout;
  }

  public native boolean suspendOnRom(int tim, int mod);

  public native boolean abortSuspend();

  public native boolean invalidateSuspend();

  public native boolean isBootedFromSuspend();
}
