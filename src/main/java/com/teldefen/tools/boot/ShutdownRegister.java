/*
 * Native shutdown-registration port that mirrors the level, timeout and critical flag given to
 * init in Java fields. getlevel, gettimeout and getcritical copy them into IntRef and BoolRef
 * out-parameters, and before init they report 10, 0 and false.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;

public class ShutdownRegister extends Port {
  private int _internalComTimeout = -1;
  protected int _level = 10;
  protected int _timeout = 0;
  protected boolean _critical = false;

  ShutdownRegister(String clientName) {
    _comExcept = false;
    _initialize(clientName);
  }

  ShutdownRegister(String clientName, boolean except) {
    _comExcept = except;
    _initialize(clientName);
  }

  private native void _initialize(String clientName);

  private native void _init(int level, int timeout, boolean critical);

  /**
   * All three values are cached before _init is called, so the getters reflect this call even if
   * the native call throws.
   */
  public void init(int level, int timeout, boolean critical) {
    _level = level;
    _timeout = timeout;
    _critical = critical;
    _init(level, timeout, critical);
  }

  private native void _setComTimeout(int comTimeout);

  public synchronized void setComTimeout(int timeout) {
    _internalComTimeout = timeout;
    _setComTimeout(_internalComTimeout);
  }

  public synchronized int getComTimeout() {
    return _internalComTimeout;
  }

  public void getlevel(IntRef level) {
    level.value = _level;
  }

  public void gettimeout(IntRef timeout) {
    timeout.value = _timeout;
  }

  public void getcritical(BoolRef critical) {
    critical.value = _critical;
  }

  /**
   * Native call that changes no Java-side state; the cached registration values stay as they are.
   */
  public native void shutdownDone();
}
