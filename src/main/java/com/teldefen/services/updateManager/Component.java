/*
 * Acts as the single lifecycle wrapper for the update manager service. start() launches a thread
 * that registers the download-state event, indexes the requirement groups and checks each
 * dependency component while holding the instance lock. It then registers the config parameters
 * and starts the UpdateManager_impl singleton. Each outcome goes to updateStatus as a numeric
 * code, and the caller waits on that thread for at most timeout before reporting its own code.
 * Lazily cached getters return a plain and an NE handle for each dependency, each requested under
 * one of two short names. The param_ getters read config references, and the event and
 * shared-object methods delegate to objects built at construction or during start.
 */
package com.teldefen.services.updateManager;

import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.services.update.Update;
import com.teldefen.tools.boot.BootCommand;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendCommand;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.versionManager.VersionManager;

import java.util.Hashtable;

/**
 * Members used here but not declared here, such as _componentLoader, _group, _index, timeout,
 * createConfigKey and updateStatus, come from the supertypes; this class supplies the startup body
 * and the dependency accessors.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

  /**
   * Passed to every non-NE prv* factory call when a dependency handle is requested; the N-suffixed
   * sibling below goes to the prvNE* calls, so each flavour is requested under its own name.
   */
  private final static String   shortName    = "j$com/teldefen/services/updateManager$0";
  private final static String   shortNameN   = "j$com/teldefen/services/updateManager$N0";

  /**
   * Fixed label and id; getCategory() passes this label to every updateStatus call made during
   * startup.
   */
  final String            _category     = "MD Internal Application";
  final int               _categoryId   = 1;

  public int getCategoryID() {
    return _categoryId;
  }

  public String getCategory() {
    return _category;
  }

  private UpdateManager_impl _updateManager_impl;
  /**
   * Starts true, so isStopped reports stopped until start() reaches the implementation launch. It
   * is set false just before _updateManager_impl.start() and set back to true only by stopNotify
   * with that same instance.
   */
  private boolean _isUpdateManager_implStopped = true;

  /**
   * Each array holds opaque signature strings for one required interface and is wrapped by one
   * ReqGroup entry below.
   */
  private String[]    _req_boot_BootCommand_MethodSig = {"4a39be6222c47df4a2757b902eb5f2d9"};
  private String[]    _req_boot_ShutdownRegister_MethodSig = {"a801b6a6a79fb34ebe39932ba0bd5cfe","9d0c6c15fddcf7391ae9e5249b034586"};
  private String[]    _req_boot_SuspendCommand_MethodSig = {"424855376883e8fb410c01cd8947822a","b2fe733b4fc006d16bdb429e4c278430","197ddea8e2540261ef87996d1bdc4acb"};
  private String[]    _req_dbg_Debug_MethodSig = {"445aa10d7361ac1240a65dfe16ef6a7f","849b3761bdda9100379ab3a8151db015","635c64e0dd96d1ff56da3b40800837c8","fd8dbaa2663686dc37780635f61fa64b","7a891292d640008524cd8bf44438bc90"};
  private String[]    _req_versionManager_VersionManager_MethodSig = {"0b99053b5934950820897e2dee1afdbf"};
	
  /**
   * One ReqGroup per required interface, all built at construction. The last constructor argument
   * is true only for SuspendCommand, which is also the only dependency that start() probes with a
   * false flag and accepts as missing.
   */
  private ReqGroup[]  _reqClass =   {									
		new ReqGroup("com.teldefen.tools.boot",_req_boot_BootCommand_MethodSig, "BootCommand",false),											
		new ReqGroup("com.teldefen.tools.boot",_req_boot_ShutdownRegister_MethodSig, "ShutdownRegister",false),											
		new ReqGroup("com.teldefen.tools.boot",_req_boot_SuspendCommand_MethodSig, "SuspendCommand",true),											
		new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig, "Debug",false),											
		new ReqGroup("com.teldefen.tools.versionManager",_req_versionManager_VersionManager_MethodSig, "VersionManager",false)											
	}; 
  
  /**
   * Filled by the start thread from _reqClass and keyed by interfaceName; the two SuspendCommand
   * getters read it to check that group's valid flag before they fetch a handle.
   */
  private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup> ();
  
  /**
   * Set during startup from the config component; if that lookup throws, it stays null and startup
   * continues after a warning.
   */
  private Config _req_Config = null;

  /**
   * Cached dependency handles, null until the matching getter first succeeds; the _req_ fields
   * come from prv* calls and the _reqNE_ fields from prvNE* calls.
   */
  private Debug _req_Debug = null;
  private Debug _reqNE_Debug = null;
  private VersionManager _req_VersionManager = null;
  private VersionManager _reqNE_VersionManager = null;
  private MessageGate _req_MessageGate = null;
  private MessageGate _reqNE_MessageGate = null;
  private Update _req_Update = null;
  private Update _reqNE_Update = null;
  private BootCommand _req_BootCommand = null;
  private BootCommand _reqNE_BootCommand = null;
  private SuspendCommand _req_SuspendCommand = null;
  private SuspendCommand _reqNE_SuspendCommand = null;
  /**
   * Record that a SuspendCommand lookup was already attempted, one flag per flavour, so a failed
   * attempt is never retried and that handle stays null for good.
   */
  private boolean _reqCheck_SuspendCommand = false;
  private boolean _reqNECheck_SuspendCommand = false;
  private ShutdownRegister _req_ShutdownRegister = null;
  private ShutdownRegister _reqNE_ShutdownRegister = null;

//Application data store for shared objects
  private Application _applicationStore = null;

  /**
   * The download-state event is bound to this publisher at construction, before start() runs;
   * start() later verifies the event with checkFields.
   */
  private Publisher           _publisher    = new Publisher("com.teldefen.services.updateManager");
  private UpdateDownloadStateEvent _UpdateDownloadStateEvent = new UpdateDownloadStateEvent(_publisher,20,false);

  /**
   * Private, so getInstance() returns the only instance; the synchronized block in start and the
   * synchronized getters therefore share one monitor.
   */
  private Component() {}

  // It's a singleton...
  private static final Component _instance = new Component(); 

  public static Component getInstance() {
    return _instance;
  }
  
  public String name() {
    return "com.teldefen.services.updateManager";
  }

  public String version() {
	return "3.2.5-358-gd1763d1";
  }

  public String revision() {
	return "2";
  }
  
  public ReqGroup[] getReqClass() {
	return _reqClass;
  }

  /**
   * Returns null while the application store is missing, which is the case before the start thread
   * creates it and after its construction threw.
   */
  public <T> ApplicationSharedObject<T> createSharedObject(String name) {
	  if(_applicationStore == null) {
		  return null;
	  }
	  return _applicationStore.createSharedObject(name);
  }

  /**
   * Follows the same null rule as createSharedObject: null until the application store exists.
   */
  public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
	  if(_applicationStore == null) {
		  return null;
	  }
	  return _applicationStore.getSharedObject(application, name);
  }


  /**
   * Returns false and does nothing while the store is absent, and true once the name has been
   * passed to the store.
   */
  public boolean addFriend(String application) { 
	  if(_applicationStore == null) {
		  return false;
	  }
	  _applicationStore.addFriend(application);
	  return true;
	}

  
  /**
   * Runs the whole startup on a separate thread in the component's thread group and waits at most
   * timeout for it. Example: with timeout 5000 and the thread still busy after 5000 ms, this
   * method reports code 2 and returns while the thread carries on, so the thread may later report
   * its own code as well.
   */
  protected void start() throws Exception {

    // Captured before the thread is created, so the thread and this method both measure duration
    // from the same origin.
    final long started = Time.getTime();

    _group = new ThreadGroup("com.teldefen.services.updateManager");
    Thread t = new Thread( _group, "com.teldefen.services.updateManager.StartThread" ) {
      @SuppressWarnings("deprecation")
	public void run() {
        try {
      	  // If the store cannot be created, only the message is printed and startup goes on, which
      	  // leaves the shared-object methods returning null or false.
      	  _applicationStore = new Application(name());
        } catch (Exception e) {
    	  System.out.println("com.teldefen.services.updateManager: " + e );
        }

        // Registers the event descriptor before any dependency check, so it is in the event store
        // even when startup aborts below.
        EventStore.getInstance().put(UpdateDownloadStateEventData.info());

        // Indexes the groups by interface name. An existing key is never overwritten, so with
        // duplicate names the first group wins, and a second run leaves the table unchanged.
        for ( int i = 0; i < _reqClass.length; i++ ) {
    	  if( ! _reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
      	    _reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
    	  }
       }

       // Holds the singleton's monitor through every dependency check, so a synchronized getter or
       // param_ call from another thread waits until the checks finish.
       synchronized(getInstance()) {
          try {
        	  // Any Throwable here, including a failed cast, only produces a warning.
        	  com.teldefen.tools.config.Component _configComponent=(com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config","Config");
        	  _req_Config=_configComponent.prvConfig(shortName);
          } catch (Throwable t) {
          		System.err.println("com.teldefen.services.updateManager.Component: WARNING: Cannot find the config component");
        	  // Ignore
          }
          // A failed field check aborts startup with code -4 before any component is probed.
          try {
        	  _UpdateDownloadStateEvent.checkFields();
          } catch (Throwable t) {
        	  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing event");
        	  t.printStackTrace();
        	  updateStatus ( name(), -4, -1L, _index, getCategory() );
        	  return;
          }
          // Each required component is probed with the true flag. A null result or any throwable
          // prints an error, reports code -4 with duration -1 and returns, which skips the later
          // checks, config registration and the implementation start. The order is Debug,
          // VersionManager, MessageGate, Update, BootCommand, SuspendCommand, ShutdownRegister.
          try {
              if (_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",true)==null) {
                  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                  updateStatus ( name(), -4, -1L, _index, getCategory() );return;
              }
          } catch (Throwable t) {
	            System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
	            t.printStackTrace();
	            updateStatus ( name(), -4, -1L, _index, getCategory() );
	            return;
	      }
          try {
              if (_componentLoader.getComponent("com.teldefen.tools.versionManager","VersionManager",true)==null) {
                  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager'");
                  updateStatus ( name(), -4, -1L, _index, getCategory() );return;
              }
          } catch (Throwable t) {
	            System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager'");
	            t.printStackTrace();
	            updateStatus ( name(), -4, -1L, _index, getCategory() );
	            return;
	      }
          try {
              // MessageGate and Update are probed here but have no ReqGroup entry, so their
              // getters consult no valid flag.
              if (_componentLoader.getComponent("com.teldefen.services.messageGate","MessageGate",true)==null) {
                  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate'");
                  updateStatus ( name(), -4, -1L, _index, getCategory() );return;
              }
          } catch (Throwable t) {
	            System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate'");
	            t.printStackTrace();
	            updateStatus ( name(), -4, -1L, _index, getCategory() );
	            return;
	      }
          try {
              if (_componentLoader.getComponent("com.teldefen.services.update","Update",true)==null) {
                  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.update' interface 'Update'");
                  updateStatus ( name(), -4, -1L, _index, getCategory() );return;
              }
          } catch (Throwable t) {
	            System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.update' interface 'Update'");
	            t.printStackTrace();
	            updateStatus ( name(), -4, -1L, _index, getCategory() );
	            return;
	      }
          try {
              if (_componentLoader.getComponent("com.teldefen.tools.boot","BootCommand",true)==null) {
                  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand'");
                  updateStatus ( name(), -4, -1L, _index, getCategory() );return;
              }
          } catch (Throwable t) {
	            System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand'");
	            t.printStackTrace();
	            updateStatus ( name(), -4, -1L, _index, getCategory() );
	            return;
	      }
          try {
              // SuspendCommand is probed with false, and a null result only warns and lets startup
              // continue; an exception while probing still aborts with -4.
              if (_componentLoader.getComponent("com.teldefen.tools.boot","SuspendCommand",false)==null) {
                  System.err.println("com.teldefen.services.updateManager.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand' is not available");
              }
          } catch (Throwable t) {
	            System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand'");
	            t.printStackTrace();
	            updateStatus ( name(), -4, -1L, _index, getCategory() );
	            return;
	      }
          try {
              if (_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",true)==null) {
                  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                  updateStatus ( name(), -4, -1L, _index, getCategory() );return;
              }
          } catch (Throwable t) {
	            System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
	            t.printStackTrace();
	            updateStatus ( name(), -4, -1L, _index, getCategory() );
	            return;
	      }

      }
       
      // Runs outside the lock, and only after every required check has passed.
      try {

       // From here on the parameter references are registered with the ConfigManager; before this
       // point the param_ getters return the initial values.
       initConfig();

       _updateManager_impl = UpdateManager_impl.getInstance();

        // Cleared before start() so that a stopNotify arriving during the implementation's own
        // start is not overwritten afterwards; if start() throws, the flag stays false.
        _isUpdateManager_implStopped = false;
       _updateManager_impl.start();

        // Success is graded by elapsed time: with timeout 5000, a start that takes 1200 ms reports
        // 0 and one that takes 6000 ms reports 1.
        long duration = Time.getTime() - started;

        if ( duration >= timeout ) {
          updateStatus ( name(), 1, duration, _index, getCategory() );
        } else {
          updateStatus ( name(), 0, duration, _index, getCategory() );
        }

      } catch ( Throwable th ) {

        // Any throwable from config registration or from the implementation maps to -3 within the
        // timeout and to -2 at or beyond it.
        long duration = Time.getTime() - started;
        System.out.println("com.teldefen.services.updateManager exception occured " + th);
        th.printStackTrace();
        if ( duration >= timeout ) {
          updateStatus ( name(), -2, duration, _index, getCategory() );
        } else {
          updateStatus ( name(), -3, duration, _index, getCategory() );
        }

      }
    }
      
};
    t.start();
    try {
      // Waits up to timeout; an interrupt ends the wait early and is swallowed. By Thread.join's
      // rules, a timeout of zero waits until the thread ends.
      t.join(timeout);
    } catch (InterruptedException ie) {
    }
    // join returns both when the thread finishes and when the wait expires, so only the elapsed
    // time decides. A thread that finished right at the limit has already reported its own code
    // and is still reported here with 2.
    long duration = Time.getTime() - started;
    if ( duration >= timeout ) {
      updateStatus ( name(), 2, duration, _index, getCategory() );
    }

  }


  /**
   * Compared by identity, so only a notification that carries the exact instance started above
   * marks the component stopped; any other object is ignored.
   */
  void stopNotify ( Object which ) {

    if ( _updateManager_impl == which ) {_isUpdateManager_implStopped = true;}

  }


  /**
   * Reads the flag without the lock; it is true before startup launches the implementation and
   * after a matching stopNotify.
   */
  protected boolean isStopped() {  
     return _isUpdateManager_implStopped;
  
  }


  
              /**
               * Fetches this component's Debug handle under shortName on first use and caches it.
               * A failed attempt returns null and leaves the cache empty, so the next call tries
               * again; once set, the cached handle is returned without touching the loader.
               */
              public synchronized Debug getDebug() {
								  if ( _req_Debug == null ) {
								  try {
                                      	// Unlike start's probe, this passes false, and the result
                                      	// is cast directly. A null component therefore raises a
                                      	// NullPointerException on the next line, and the catch
                                      	// below turns it into a null return.
                                      	com.teldefen.tools.dbg.IComponent _tmp = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug", false);
                                       	_req_Debug = _tmp.prvDebug(shortName);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + t );
                                  return null;
								}

								  }
								
								return _req_Debug;
			}
			
              /**
               * Same retrying lazy pattern as getDebug, but through prvNEDebug with the N-suffixed
               * name, cached in its own field so the two handles are independent.
               */
              public synchronized Debug getDebugNE() {
								  if ( _reqNE_Debug == null ) {
								  try {
                                      	com.teldefen.tools.dbg.IComponent _tmp = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug", false);
                                       	_reqNE_Debug = _tmp.prvNEDebug(shortNameN);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + t );
                                  return null;
								}

								  }
								
								return _reqNE_Debug;
			}
			
              /**
               * Same lazy, retry-until-success pattern as getDebug, applied to VersionManager; the
               * NE variant below differs only in factory method, name and cache field.
               */
              public synchronized VersionManager getVersionManager() {
								  if ( _req_VersionManager == null ) {
								  try {
                                      	com.teldefen.tools.versionManager.IComponent _tmp = (com.teldefen.tools.versionManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.versionManager","VersionManager", false);
                                       	_req_VersionManager = _tmp.prvVersionManager(shortName);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager' " + t );
                                  return null;
								}

								  }
								
								return _req_VersionManager;
			}
			
              public synchronized VersionManager getVersionManagerNE() {
								  if ( _reqNE_VersionManager == null ) {
								  try {
                                      	com.teldefen.tools.versionManager.IComponent _tmp = (com.teldefen.tools.versionManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.versionManager","VersionManager", false);
                                       	_reqNE_VersionManager = _tmp.prvNEVersionManager(shortNameN);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager' " + t );
                                  return null;
								}

								  }
								
								return _reqNE_VersionManager;
			}
			
              /**
               * Same pattern for MessageGate; it does not consult the group table, so it is never
               * refused on validity grounds.
               */
              public synchronized MessageGate getMessageGate() {
								  if ( _req_MessageGate == null ) {
								  try {
                                      	com.teldefen.services.messageGate.IComponent _tmp = (com.teldefen.services.messageGate.IComponent)_componentLoader.getComponent("com.teldefen.services.messageGate","MessageGate", false);
                                       	_req_MessageGate = _tmp.prvMessageGate(shortName);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' " + t );
                                  return null;
								}

								  }
								
								return _req_MessageGate;
			}
			
              public synchronized MessageGate getMessageGateNE() {
								  if ( _reqNE_MessageGate == null ) {
								  try {
                                      	com.teldefen.services.messageGate.IComponent _tmp = (com.teldefen.services.messageGate.IComponent)_componentLoader.getComponent("com.teldefen.services.messageGate","MessageGate", false);
                                       	_reqNE_MessageGate = _tmp.prvNEMessageGate(shortNameN);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' " + t );
                                  return null;
								}

								  }
								
								return _reqNE_MessageGate;
			}
			
              /**
               * Same pattern for Update, again with no validity check against the group table.
               */
              public synchronized Update getUpdate() {
								  if ( _req_Update == null ) {
								  try {
                                      	com.teldefen.services.update.IComponent _tmp = (com.teldefen.services.update.IComponent)_componentLoader.getComponent("com.teldefen.services.update","Update", false);
                                       	_req_Update = _tmp.prvUpdate(shortName);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.update' interface 'Update' " + t );
                                  return null;
								}

								  }
								
								return _req_Update;
			}
			
              public synchronized Update getUpdateNE() {
								  if ( _reqNE_Update == null ) {
								  try {
                                      	com.teldefen.services.update.IComponent _tmp = (com.teldefen.services.update.IComponent)_componentLoader.getComponent("com.teldefen.services.update","Update", false);
                                       	_reqNE_Update = _tmp.prvNEUpdate(shortNameN);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.services.update' interface 'Update' " + t );
                                  return null;
								}

								  }
								
								return _reqNE_Update;
			}
			
              /**
               * Same pattern for BootCommand, the plain handle fetched under shortName.
               */
              public synchronized BootCommand getBootCommand() {
								  if ( _req_BootCommand == null ) {
								  try {
                                      	com.teldefen.tools.boot.IComponent _tmp = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","BootCommand", false);
                                       	_req_BootCommand = _tmp.prvBootCommand(shortName);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand' " + t );
                                  return null;
								}

								  }
								
								return _req_BootCommand;
			}
			
              public synchronized BootCommand getBootCommandNE() {
								  if ( _reqNE_BootCommand == null ) {
								  try {
                                      	com.teldefen.tools.boot.IComponent _tmp = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","BootCommand", false);
                                       	_reqNE_BootCommand = _tmp.prvNEBootCommand(shortNameN);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand' " + t );
                                  return null;
								}

								  }
								
								return _reqNE_BootCommand;
			}
			
              /**
               * The attempted flag is set before anything else, so only the first call can fetch,
               * and a later call with an empty cache returns null without retrying. Example: if
               * the first call finds the group invalid, every later call also returns null, even
               * if the group becomes valid afterwards.
               */
              public synchronized SuspendCommand getSuspendCommand() {
								  if ( _req_SuspendCommand == null && ! _reqCheck_SuspendCommand ) {
							_reqCheck_SuspendCommand = true;

							// Is it valid?
							ReqGroup _req = _reqGroupTable.get("SuspendCommand");
							// The table is filled by the start thread. If this runs before that,
							// the lookup is null and the fetch goes ahead after a warning instead
							// of being refused.
							if ( _req != null ) {
							   if ( ! _req.valid ) {		
	System.err.println("com.teldefen.services.updateManager.Component: WARNING: Required interface 'SuspendCommand' is not valid.");
							      return null;
							   }
							} else {
								// Not coherent, but it should not happen ..
	System.err.println("com.teldefen.services.updateManager.Component: WARNING: Required interface 'SuspendCommand' was not checked.");
							}

								  try {
                                      	com.teldefen.tools.boot.IComponent _tmp = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","SuspendCommand", false);
                                       	_req_SuspendCommand = _tmp.prvSuspendCommand(shortName);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand' " + t );
                                  return null;
								}

								  }
								
								return _req_SuspendCommand;
			}
			
              /**
               * Mirrors getSuspendCommand for the NE handle with its own attempted flag, so the
               * plain flavour failing does not stop this one from being tried once.
               */
              public synchronized SuspendCommand getSuspendCommandNE() {
								  if ( _reqNE_SuspendCommand == null && ! _reqNECheck_SuspendCommand ) {
							_reqNECheck_SuspendCommand = true;

							// Is it valid?
							ReqGroup _req = _reqGroupTable.get("SuspendCommand");
							if ( _req != null ) {
							   if ( ! _req.valid ) {		
	System.err.println("com.teldefen.services.updateManager.Component: WARNING: Required interface 'SuspendCommand' is not valid.");
							      return null;
							   }
							} else {
								// Not coherent, but it should not happen ..
	System.err.println("com.teldefen.services.updateManager.Component: WARNING: Required interface 'SuspendCommand' was not checked.");
							}

								  try {
                                      	com.teldefen.tools.boot.IComponent _tmp = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","SuspendCommand", false);
                                       	_reqNE_SuspendCommand = _tmp.prvNESuspendCommand(shortNameN);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand' " + t );
                                  return null;
								}

								  }
								
								return _reqNE_SuspendCommand;
			}
			
              /**
               * Back to the plain pattern: retried on every call until it succeeds.
               */
              public synchronized ShutdownRegister getShutdownRegister() {
								  if ( _req_ShutdownRegister == null ) {
								  try {
                                      	com.teldefen.tools.boot.IComponent _tmp = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister", false);
                                       	_req_ShutdownRegister = _tmp.prvShutdownRegister(shortName);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' " + t );
                                  return null;
								}

								  }
								
								return _req_ShutdownRegister;
			}
			
              public synchronized ShutdownRegister getShutdownRegisterNE() {
								  if ( _reqNE_ShutdownRegister == null ) {
								  try {
                                      	com.teldefen.tools.boot.IComponent _tmp = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister", false);
                                       	_reqNE_ShutdownRegister = _tmp.prvNEShutdownRegister(shortNameN);
						} catch ( Throwable t ) {
								  System.err.println("com.teldefen.services.updateManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' " + t );
                                  return null;
								}

								  }
								
								return _reqNE_ShutdownRegister;
			}
			

  /**
   * Thin pass-throughs to the download-state event; the int returned by set comes straight from
   * the event's own set.
   */
  public int evtUpdateDownloadStateEvent_set(int status, int progress) {
    return _UpdateDownloadStateEvent.set(status,progress);
  }
  public void evtUpdateDownloadStateEvent_setMaxReceivers(int maxReceivers) {
    _UpdateDownloadStateEvent.setMaxReceivers(maxReceivers);
  }
  public int evtUpdateDownloadStateEvent_getMaxReceivers() {
    return _UpdateDownloadStateEvent.getMaxReceivers();
  }
  public int evtUpdateDownloadStateEvent_getReceivers() {
    return _UpdateDownloadStateEvent.getReceivers();
  }

  
  
//Config parameter monitor
  private final IntRef _ref_channel = new IntRef(4094);
  /**
   * The param_ getters return these initial values until initConfig registers the references, for
   * example param_level() returns 10 and param_timeout() returns -1.
   */
  private final IntRef _ref_level = new IntRef(10);
  private final IntRef _ref_timeout = new IntRef(-1);
  private final BuffRef _ref_servicesPkgPrefix = new BuffRef("");
  private final IntRef _ref_debug = new IntRef(0);
  private final BuffRef _ref_coreVersion = new BuffRef("");
  private final IntRef _ref_initialVersion = new IntRef(-1);
  

  /**
   * Registers each reference under a key built by createConfigKey. It runs only after every
   * required dependency check passes, so a startup aborted with -4 leaves all parameters at their
   * initial values.
   */
  private void initConfig() {
	ConfigManager . getInstance () . monitorParameter ( createConfigKey("channel"), _ref_channel );
	ConfigManager . getInstance () . monitorParameter ( createConfigKey("level"), _ref_level );
	ConfigManager . getInstance () . monitorParameter ( createConfigKey("timeout"), _ref_timeout );
	ConfigManager . getInstance () . monitorParameter ( createConfigKey("servicesPkgPrefix"), _ref_servicesPkgPrefix );
	ConfigManager . getInstance () . monitorParameter ( createConfigKey("debug"), _ref_debug );
	ConfigManager . getInstance () . monitorParameter ( createConfigKey("coreVersion"), _ref_coreVersion );
	ConfigManager . getInstance () . monitorParameter ( createConfigKey("initialVersion"), _ref_initialVersion );
  }
  
  /**
   * Synchronized on the singleton, so these reads wait while startup holds the lock during the
   * dependency checks.
   */
  public synchronized int param_channel() {
   return _ref_channel.value;
  }
  public synchronized int param_level() {
   return _ref_level.value;
  }
  public synchronized int param_timeout() {
   return _ref_timeout.value;
  }
  /**
   * String parameters are returned as the BuffRef's text, which is empty by default.
   */
  public synchronized String param_servicesPkgPrefix() {
   return _ref_servicesPkgPrefix.toString();
  }
  public synchronized int param_debug() {
   return _ref_debug.value;
  }
  public synchronized String param_coreVersion() {
   return _ref_coreVersion.toString();
  }
  public synchronized int param_initialVersion() {
   return _ref_initialVersion.value;
  }
  
  
}
