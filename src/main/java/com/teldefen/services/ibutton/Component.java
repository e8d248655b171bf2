package com.teldefen.services.ibutton;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

/** Java wrapper for iButton service. */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

  /**
   * The iButton interface of the Component. This interface is used while iButton
   * keys are accessed.
   * 
   */
  public IButton prvIButton(String clientName) {
    return new IButton(clientName, true);
  }

  /**
   * Same as {@link Component#prvIButton(String)} but without an exception thrown on error.
   * 
   */
  public IButton prvNEIButton(String clientName) {
    return new IButton(clientName, false);
  }

  public IButtonRegister prvIButtonRegister(String clientName) {
    // Passing true makes call errors throw; prvNEIButtonRegister passes false instead.
    return new IButtonRegister(clientName, true);
  }

  public IButtonRegister prvNEIButtonRegister(String clientName) {
    return new IButtonRegister(clientName, false);
  }
  
  /**
   * Provides reference to ibutton component
   * 
   * @return <code>ibutton</code> component 
   */
  public static Component getInstance() {
    // Never null once the class is usable, because the static initializer assigns it.
    return _instance;
  }
  
  public String name() {
    return "com.teldefen.services.ibutton";
  }
  
  public String version() {
    return "3.2.5-358-gd1763d1";
  }
  
  public String revision() {
    return "2";
  }

  protected void start() {
    EventStore.getInstance().put(IButtonEventData.info());
    // Event info is put on every start, but status is reported only once the component has been
    // initialized.
    if(_cpnInitialized) {
      updateStatus(name(), 0, 0, _index, getCategory());
    }
  }
  
  protected boolean isStopped() { return false; }
  
  /**
   * Private constructor needed for singleton.
   * 
   */
  private Component() {
    _componentLoader.addLoadedMethod("16e3c10a3fee091d03572112118780a6");
    _componentLoader.addLoadedMethod("07ca60da8b437c83d97cfb391cd83179");
    _componentLoader.addLoadedMethod("27cab8fb92fc4e4976f6e6bd59e6995a");
    _componentLoader.addLoadedMethod("5d19297fc3f148e3d0b34e1353f71249");
    _componentLoader.addLoadedMethod("3881306bb79afd02f26ebfd600701e04");
  }
  
  /** Instance for singleton. */
  private static Component _instance;

  // The native library is loaded before the singleton is created.
  static {
    // If the library fails to load, class initialization fails and getInstance can never be
    // reached, so the constructor's registrations run only after loading succeeds.
    System.loadLibrary("mdi_ibutton_natives");
    _instance = new Component();
  }
  public ReqGroup[] getReqClass() {
      return new ReqGroup[] {};
  }
	public synchronized int getInstanceNum() {
		return 0;
	}
}
