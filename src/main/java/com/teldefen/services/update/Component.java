/*
 * Loads the native library and builds the single instance when the class is first initialized,
 * then serves that instance through getInstance. Fixed strings supply the component name, version
 * and configuration revision. start() registers descriptors for the three update events in the
 * shared EventStore, and reports status only once the inherited initialized flag is set. The two
 * factory methods create Update ports for a client name and differ only in the exception flag they
 * pass.
 */
package com.teldefen.services.update;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
  /**
   * Assigned once, in the static block, after the library has loaded.
   */
  private static Component _instance = null;

  static {
    // Runs before the constructor; if the library cannot be loaded, the error stops class
    // initialization, so no instance is ever created.
    System.loadLibrary("mdi_update_natives");
    _instance = new Component();
  }

  /**
   * Always 0 for this component.
   */
  public synchronized int getInstanceNum() {
    return 0;
  }

  /**
   * An empty array: the component declares no request groups.
   */
  public ReqGroup[] getReqClass() {
    return new ReqGroup[0];
  }

  /**
   * Private, so the static block is the only place an instance is made.
   */
  private Component() {
    super();
    // Registers 28 opaque identifiers with the inherited loader, one call each, in this order.
    _componentLoader.addLoadedMethod("90b8247840c2946a233c9f2b7c7593b4");
    _componentLoader.addLoadedMethod("0836441d8c8f325f3278c5940eaab54d");
    _componentLoader.addLoadedMethod("c3f880a1f0dd94bf574aa4568111bdc7");
    _componentLoader.addLoadedMethod("fa5d4e6a031ce3c469e07645fa54fefa");
    _componentLoader.addLoadedMethod("b0377ca9936d4c7f1e0ad6803f8451be");
    _componentLoader.addLoadedMethod("ec902eb329292a6cfafbb19cb7ff5fc3");
    _componentLoader.addLoadedMethod("625d62f8b29152dbbd808b44fddee0f2");
    _componentLoader.addLoadedMethod("0cd489846700bac67c295d440fe03b55");
    _componentLoader.addLoadedMethod("8a81949e316db52fb40207301542254e");
    _componentLoader.addLoadedMethod("e08dbe3d1d1c1863103bc4d824155a97");
    _componentLoader.addLoadedMethod("cb346980788f141ea2d8ec2780e46964");
    _componentLoader.addLoadedMethod("8c56b0955024df7c18a4991d631fabdd");
    _componentLoader.addLoadedMethod("8bd97c76f4f4996a023fb3444336041b");
    _componentLoader.addLoadedMethod("ef22d4ae909b5813d708e47d1bde4b35");
    _componentLoader.addLoadedMethod("0cf9a976b11a6642564516fabd3ef647");
    _componentLoader.addLoadedMethod("10c536b2e2ce44835d8154f02cf0f9cd");
    _componentLoader.addLoadedMethod("cd50cf07346a165af56fbace32b509a9");
    _componentLoader.addLoadedMethod("4d571c8afeff6fc975dfb2da984a9abb");
    _componentLoader.addLoadedMethod("785a6307995e100e5dc0a62f4b1264da");
    _componentLoader.addLoadedMethod("75c681865effd49433cec06da8be9a1f");
    _componentLoader.addLoadedMethod("b4cb191e6030d2223993704823d7ac24");
    _componentLoader.addLoadedMethod("72234a66a3ca92cd79f2a23bed95a5b2");
    _componentLoader.addLoadedMethod("9cb3e6af8841aa96cc72701fdffd635b");
    _componentLoader.addLoadedMethod("a73dca4cd4bea4280fb7d68ff7ab9b76");
    _componentLoader.addLoadedMethod("7265c0d51c69c0a831cdfe661a2364ee");
    _componentLoader.addLoadedMethod("04ae398b396c2ff71b4d405bfaf36bbd");
    _componentLoader.addLoadedMethod("c4fe3ed5831c5b96bdb72b7b9a5bdcab");
    _componentLoader.addLoadedMethod("2ff4d18fac9e4bd38bb6dc28012585f9");
  }

  /**
  * Get component instance.
  */
  public static Component getInstance() {
    return _instance;
  }

  /**
  * Get component full name.
  */
  public String name() {
    return "com.teldefen.services.update";
  }

  /**
  * Get component version information.
  * @return <major>.<minor>.<release>-<commits>-g<git revision>
  */
  public String version() {
    return "3.2.5-358-gd1763d1";
  }

  /**
  * Get component configuration revision.
  */
  public String revision() {
    return "2";
  }

  /**
  * Registers the component's events and reports its status once initialized.
  */
  protected void start() {
    // Each of the three event descriptors is put in the store before any status update is sent.
    EventStore.getInstance().put(RemoteActionStatusEventData.info());
    EventStore.getInstance().put(RemoteActionProgressEventData.info());
    EventStore.getInstance().put(RemoteFileMergeEventData.info());
    if (_cpnInitialized) {
      // Reports the component name with zero for both numeric fields, followed by its index and
      // category.
      updateStatus("com.teldefen.services.update",0,(long) 0,_index,getCategory());
    }
  }

  protected boolean isStopped() {
    return false;
  }

  /**
   * Passes true as the exception flag; prvNEUpdate passes false.
   */
  public Update prvUpdate(String clientName) {
    return new Update(clientName,true);
  }

  public Update prvNEUpdate(String clientName) {
    return new Update(clientName,false);
  }

}
