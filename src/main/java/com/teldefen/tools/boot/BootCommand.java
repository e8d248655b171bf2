/*
 * Declares a port whose boot, shutdown, wake-up and history calls are all native methods.
 * Construction binds the port to a client name with the chosen except flag. The only state held in
 * Java is the communication timeout, so getComTimeout reports the last value passed to
 * setComTimeout.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class BootCommand extends Port {
  /**
   * Holds the last timeout handed to the native side; it is -1 until setComTimeout is first called
   * on this instance.
   */
  private int _internalComTimeout = -1;

  BootCommand(String clientName) {
    _comExcept = false;
    _initialize(clientName);
  }

  /**
   * The inherited _comExcept is assigned before _initialize runs, so it is already in place during
   * native setup; the one-argument constructor does the same with false.
   */
  BootCommand(String clientName, boolean except) {
    _comExcept = except;
    _initialize(clientName);
  }

  private native void _initialize(String clientName);

  private native void _init();

  public void init() {
    _init();
  }

  private native void _setComTimeout(int comTimeout);

  /**
   * Records the value before forwarding it. Both accessors lock the instance, so a concurrent
   * getComTimeout waits until the native call has returned.
   */
  public synchronized void setComTimeout(int timeout) {
    _internalComTimeout = timeout;
    _setComTimeout(_internalComTimeout);
  }

  public synchronized int getComTimeout() {
    return _internalComTimeout;
  }

  public native int getBootReason();

  public native int shutdownRequest(int opt, int reas);

  public native int wakeTime(int tim, int tz, int opt);

  public native int getLastShutdownReason();

  public native int getLastShutdownType();

  public native int getLastUptime();

  public native boolean setWakeUpReasons(int mask);

  public native int getWakeUpReasons();

  public native int getAvailableWakeUpReasons();

  public native int getHistoryShutdownTypeReason(BuffRef remain);

  public native boolean resetHistoryShutdownTypeReason();
}
