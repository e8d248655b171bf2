/*
 * Declares the sixteen port factory methods that Component implements, two for each of eight port
 * types, each taking a client name. In Component the plain prv form passes true as the except
 * flag, the prvNE form passes false, and both return a newly built port.
 */
package com.teldefen.tools.boot;

public interface IComponent {
  public BootCommand prvBootCommand(String value0);

  public BootCommand prvNEBootCommand(String value0);

  public ShutdownRegister prvShutdownRegister(String value0);

  public ShutdownRegister prvNEShutdownRegister(String value0);

  public IdleCommand prvIdleCommand(String value0);

  public IdleCommand prvNEIdleCommand(String value0);

  public EnergyReferee prvEnergyReferee(String value0);

  public EnergyReferee prvNEEnergyReferee(String value0);

  public IdleRegister prvIdleRegister(String value0);

  public IdleRegister prvNEIdleRegister(String value0);

  public SuspendRegister prvSuspendRegister(String value0);

  public SuspendRegister prvNESuspendRegister(String value0);

  public SuspendCommand prvSuspendCommand(String value0);

  public SuspendCommand prvNESuspendCommand(String value0);

  public BootCommandControl prvBootCommandControl(String value0);

  public BootCommandControl prvNEBootCommandControl(String value0);
}
