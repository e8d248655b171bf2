/*
 * Singleton entry point of the boot package. Initializing the class loads the native library that
 * the port classes' native methods need, then builds the single instance, which registers fixed
 * strings with the inherited component loader. Its factory methods create each port type, the prv
 * form with except set to true and the prvNE form with false. On start it hands the three event
 * descriptions to EventStore, linking the shutdown, idle and suspend events to their data classes,
 * and it reports status only when the base component is initialized.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements
    IComponent {
  static {
    // This static block comes before the _instance initializer in the source, and Java runs static
    // initializers in textual order, so the library is loaded before the private constructor runs.
    System.loadLibrary("mdi_boot_natives");
  }

  /**
   * Private, so the object built for _instance is the only one. It adds 34 fixed strings to the
   * inherited _componentLoader, one call each, in this order.
   */
  private Component() {
    _componentLoader.addLoadedMethod("6ca88b1e37b05e5ef4e698cbef6e29f6");
    _componentLoader.addLoadedMethod("a9dd0d5a87b2716e7955569ad6d0af56");
    _componentLoader.addLoadedMethod("4a39be6222c47df4a2757b902eb5f2d9");
    _componentLoader.addLoadedMethod("bddd40bf21d427c928c7941a9af5ecef");
    _componentLoader.addLoadedMethod("d7503f8fe785ff81fc1dd0c95d0376ba");
    _componentLoader.addLoadedMethod("426d7a93a033b6686f0ef9474557b259");
    _componentLoader.addLoadedMethod("4e5f239568ee158a271dd9dc6ccbf812");
    _componentLoader.addLoadedMethod("c1a2c375a8df96d2b7e3c8bb581cd7dd");
    _componentLoader.addLoadedMethod("9b712a4aa7f23db5b0d77103f08954ac");
    _componentLoader.addLoadedMethod("d95e7f3bc44ab9aaf3e9ffcc3ee00e38");
    _componentLoader.addLoadedMethod("754464f8f4414d0e16d79a4851df482e");
    _componentLoader.addLoadedMethod("f2ce3e111e02d11d8256df9eb0970002");
    _componentLoader.addLoadedMethod("a801b6a6a79fb34ebe39932ba0bd5cfe");
    _componentLoader.addLoadedMethod("9d0c6c15fddcf7391ae9e5249b034586");
    _componentLoader.addLoadedMethod("7824cefedf1c87c827f0b5e7f1620031");
    _componentLoader.addLoadedMethod("19bf5a90df863d32110a0e931f0554c4");
    _componentLoader.addLoadedMethod("1ca253c5dca11601cd95a39af67a30fa");
    _componentLoader.addLoadedMethod("25cdc47cf48b73bd4dbf26da48b91570");
    _componentLoader.addLoadedMethod("caa7e3470fb6cc43e4044bee0a198a72");
    _componentLoader.addLoadedMethod("b28aa6ab6c36df9cada1d0c99627a2bc");
    _componentLoader.addLoadedMethod("56ab0baa20762b3c815fc95f913a7f88");
    _componentLoader.addLoadedMethod("b01063117c86d2272fe7de49abebaa54");
    _componentLoader.addLoadedMethod("86764cd1e4feffac482eba8f95643773");
    _componentLoader.addLoadedMethod("4d5a61c7e156e89c44ebee85dc8cbc75");
    _componentLoader.addLoadedMethod("a47ae7589c79d6ddf1a6dd07e599a61b");
    _componentLoader.addLoadedMethod("e41e2e91b7e6113203ac1c55861bcd72");
    _componentLoader.addLoadedMethod("424855376883e8fb410c01cd8947822a");
    _componentLoader.addLoadedMethod("e72a78ba593b98be76df7c1e03d8234b");
    _componentLoader.addLoadedMethod("60d630ac334c1836ae3384333111f73a");
    _componentLoader.addLoadedMethod("b2fe733b4fc006d16bdb429e4c278430");
    _componentLoader.addLoadedMethod("197ddea8e2540261ef87996d1bdc4acb");
    _componentLoader.addLoadedMethod("c0a5ab3b6182dc3f95fe6ef1d412cb0e");
    _componentLoader.addLoadedMethod("c3e8c9a3686b9ee50f8d9290961f8936");
    _componentLoader.addLoadedMethod("a7600e77117618d0257a810ac97912e1");
  }

  public synchronized int getInstanceNum() {
    return 0;
  }

  /**
   * Builds a new empty array on each call, so callers get zero ReqGroup entries and changing the
   * result cannot affect later calls.
   */
  public ReqGroup[] getReqClass() {
    ReqGroup[] reqGroups = {};
    return reqGroups;
  }

  /**
   * Set during class initialization, after the library load above; no shown code reassigns it, so
   * getInstance returns this same object every time.
   */
  private static Component _instance = new Component();

  public static Component getInstance() {
    return _instance;
  }

  /**
   * This is the same literal that the three EventInfo classes in this package return as their
   * publisher.
   */
  public String name() {
    return "com.teldefen.tools.boot";
  }

  public String version() {
    return "3.2.5-358-gd1763d1";
  }

  public String revision() {
    return "2";
  }

  /**
   * The event infos are registered first, in the order shutdown, idle, suspend. updateStatus is
   * skipped when the inherited _cpnInitialized is false; otherwise it receives name(), two zeros,
   * the inherited _index and getCategory().
   */
  protected void start() {
    EventStore.getInstance().put(ShutdownEventData.info());
    EventStore.getInstance().put(IdleEventData.info());
    EventStore.getInstance().put(SuspendEventData.info());
    if (_cpnInitialized)
      updateStatus(name(), 0, 0L, _index, getCategory());
  }

  /**
   * Constant false, so the component never reports itself stopped.
   */
  protected boolean isStopped() {
    boolean retValue = false;
    return retValue;
  }

  /**
   * Each factory pair differs only in the except flag: the prv variant passes true and the prvNE
   * variant passes false. Every call builds a new port bound to the given client name.
   */
  public BootCommand prvBootCommand(String value0) {
    return new BootCommand(value0, true);
  }

  public BootCommand prvNEBootCommand(String value0) {
    return new BootCommand(value0, false);
  }

  public ShutdownRegister prvShutdownRegister(String value0) {
    return new ShutdownRegister(value0, true);
  }

  public ShutdownRegister prvNEShutdownRegister(String value0) {
    return new ShutdownRegister(value0, false);
  }

  public IdleCommand prvIdleCommand(String value0) {
    return new IdleCommand(value0, true);
  }

  public IdleCommand prvNEIdleCommand(String value0) {
    return new IdleCommand(value0, false);
  }

  public EnergyReferee prvEnergyReferee(String value0) {
    return new EnergyReferee(value0, true);
  }

  public EnergyReferee prvNEEnergyReferee(String value0) {
    return new EnergyReferee(value0, false);
  }

  public IdleRegister prvIdleRegister(String value0) {
    return new IdleRegister(value0, true);
  }

  public IdleRegister prvNEIdleRegister(String value0) {
    return new IdleRegister(value0, false);
  }

  public SuspendRegister prvSuspendRegister(String value0) {
    return new SuspendRegister(value0, true);
  }

  public SuspendRegister prvNESuspendRegister(String value0) {
    return new SuspendRegister(value0, false);
  }

  public SuspendCommand prvSuspendCommand(String value0) {
    return new SuspendCommand(value0, true);
  }

  public SuspendCommand prvNESuspendCommand(String value0) {
    return new SuspendCommand(value0, false);
  }

  public BootCommandControl prvBootCommandControl(String value0) {
    return new BootCommandControl(value0, true);
  }

  public BootCommandControl prvNEBootCommandControl(String value0) {
    return new BootCommandControl(value0, false);
  }
}
