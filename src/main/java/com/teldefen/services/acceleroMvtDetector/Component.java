package com.teldefen.services.acceleroMvtDetector;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent{

  static {
         // Loaded in the static initializer, so the native library is present before
         // prvAcceleroMvtDetector can create an instance.
         System.loadLibrary("mdi_acceleroMvtDetector_natives");
  }

  /**
   * @return The number of instances initialized in the process space.
   */
  public synchronized int getInstanceNum(){return 0;}

  /**
   * @return A description of all required classes containing information about the version of the interfaces that must be supported.
   */
  public ReqGroup[] getReqClass(){return new ReqGroup[0];}

  /**
   * The constructor is private so that _instance is the only object. It registers both provided
   * method signatures with the loader.
   */
  private Component() {
    super();
    _componentLoader.addLoadedMethod("5f1220e56e5fe886f69a42048d2e436c");
    _componentLoader.addLoadedMethod("a2335335094181f5409cc9c4f82441a5");
  }

  /**
   * Static initializers run in textual order, so the library above is loaded before this eager
   * singleton is built.
   */
  private static Component _instance = new Component();

  /**
   * @return The component's instance.
   */
  public static Component getInstance() {
    return _instance;
  }

  /**
   * @return The Component name.
   */
  public String name() {
    return "com.teldefen.services.acceleroMvtDetector";
  }

  /**
   * Start the Component.
   */
  protected void start() {
    // Status is reported only once _cpnInitialized is set. Otherwise start does nothing.
    if (_cpnInitialized)
      updateStatus("com.teldefen.services.acceleroMvtDetector", 0, 0L, _index, getCategory());
  }

  /**
   * @return true if the instances are stopped.
   */
  protected boolean isStopped() {
    // This component never reports its instances as stopped.
    return false;
  }

  /**
   * @return The Component version.
   */
  public String version() {
    return "3.2.5-358-gd1763d1";
  }

  /**
   * @return The Component revision.
   */
  public String revision() {
    return "2";
  }

  /**
  * A provided interface for acceleroMvtDetector.
  * @param clientName The name of the component using this interface.
  * @return The new acceleroMvtDetector instance.
  */
  public AcceleroMvtDetector prvAcceleroMvtDetector(String clientName) {return new AcceleroMvtDetector(clientName, true);}
  /**
  * A non-exception throwing provided interface for acceleroMvtDetector.
  * @param clientName The name of the component using this interface.
  * @return The new acceleroMvtDetector instance.
  */
  public AcceleroMvtDetector prvNEAcceleroMvtDetector(String clientName) {return new AcceleroMvtDetector(clientName, false);}
}
