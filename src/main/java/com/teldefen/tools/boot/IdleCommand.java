/*
 * Native idle-control port. Construction binds it to a client name with the chosen except flag,
 * and the timeout setter caches its value for getComTimeout. goToIdle, abortIdle and getIdleCount
 * are native calls whose results come straight from native code.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.cpn.Port;

public class IdleCommand extends Port {
  private int _internalComTimeout = -1;

  IdleCommand(String clientName) {
    _comExcept = false;
    _initialize(clientName);
  }

  IdleCommand(String clientName, boolean except) {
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

  public native int goToIdle(int tim, int mod);

  public native void abortIdle();

  public native int getIdleCount();
}
