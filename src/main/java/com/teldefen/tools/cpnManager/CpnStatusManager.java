package com.teldefen.tools.cpnManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

/**
 * Administrative manager to handle components start.
 */
public abstract class CpnStatusManager extends Port {

  /**
   * returns 0 if call is successfull.<br>
   * update isStarted & isAutoStarted with actual component status<br>
   * returns -1 if not found
   */
  public abstract int getCpnStatus(BuffRef cpnName, BoolRef isStarted, BoolRef isAutoStarted);

  /**
   * returns 0 if call is successfull.<br>
   * update isStarted & isAutoStarted with actual component status<br>
   * returns -1 if not found
   */
  public abstract int getCpnStatus(String name, BoolRef isStarted, BoolRef isAutoStarted);

  /**
   * returns 0 if call is successfull.<br>
   * update isStarted & isAutoStarted with actual component status<br>
   * returns -1 if not found
   */
  public abstract int getCpnStatus(BuffRef cpnName, BoolRef isStarted, BoolRef isAutoStarted, boolean format);
  
  /**
   * returns true if call is successfull.<br>
   * Start the component if 'start' is true.<br>
   * Update autoStarted flag.<br>
   * returns false if component not found<br>
   */
  public abstract boolean setCpnStatus(BuffRef cpnName, boolean start, boolean autoStart);

  /**
   * returns true if call is successfull.<br>
   * Start the component if 'start' is true.<br>
   * Update autoStarted flag.<br>
   * returns false if component not found<br>
   */
  public abstract boolean setCpnStatus(String name, boolean start, boolean autoStart);

  /**
   * return true if call is successfull<br>
   * Start the component
   */
  public abstract boolean startCpn(BuffRef cpnName);

  /**
   * return true if call is successfull<br>
   * Start the component
   */
  public abstract boolean startCpn(String name);

  /**
   * Does nothing by default. CpnStatusManager_impl does not override it and does its setup in its
   * private constructor instead.
   */
  public void init() {
  }
}
