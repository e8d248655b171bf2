/*
 * Starts the speed drop service and gives it access to its requirements, its configuration
 * parameters and its slow-down event. Startup runs on a separate thread in its own thread group,
 * and start waits for it only up to the inherited timeout. That thread builds the application
 * store, registers the event info, checks that the config, GPS, Debug and DB components are
 * reachable, starts the monitoring of configuration parameters, and finally starts
 * SpeedDropControl_impl. Each outcome is reported through updateStatus. Requirement handles are
 * fetched lazily by synchronized getters and cached after the first success.
 */
package com.teldefen.services.speedDropControl;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

/**
 * This component observes the speed limits reported by the cartography
 * and publishes speed drop slow-down events.
 */
public class Component
  extends com.teldefen.tools.cpn.Component
  implements IComponent
  {
  /**
   * shortName is passed to the prv* factory methods for the regular handles, and shortNameN to the
   * prvNE* methods for the NE handles, so each kind of handle gets its own identity.
   */
  private static final String shortName = "j$com/teldefen/services/speedDropControl$0";
  private static final String shortNameN = "j$com/teldefen/services/speedDropControl$N0";

  final String _category = "MD Internal Application";
  final int _categoryId = 1;

  public int getCategoryID() {
	return _categoryId;
  }
  public String getCategory() {
	return _category;
  }


  /**
   * Set by the startup thread once requirements and configuration are in place; stopNotify
   * compares against this exact reference.
   */
  private SpeedDropControl_impl _speedDropControl_impl;


  /**
   * Starts true, so isStopped reports stopped until the startup thread reaches the implementation
   * start. It becomes true again only through stopNotify.
   */
  private boolean _isSpeedDropControl_implStopped = true;

  //requirement groups definition
  private String _req_dbg_Debug_MethodSig[] = {"445aa10d7361ac1240a65dfe16ef6a7f","849b3761bdda9100379ab3a8151db015","635c64e0dd96d1ff56da3b40800837c8","fd8dbaa2663686dc37780635f61fa64b"};
  /**
   * Returned by getReqClass and copied into _reqGroupTable at startup, keyed by interfaceName.
   */
  private ReqGroup _reqClass[] = {
    new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug",false)
	  };
  private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup>();

  //requirements instances
  private Config _req_Config = null;
  /**
   * Requirement handles stay null until their getter first succeeds. A failed lookup leaves the
   * field null, so the next call retries.
   */
  private Gps _req_Gps = null;
  private Gps _reqNE_Gps = null;

  private Debug _req_Debug = null;
  private Debug _reqNE_Debug = null;
  private DB _req_DB = null;
  private DB _reqNE_DB = null;

  //application store
  private Application _applicationStore = null;
  //singleton instance
  private static Component _instance =  new Component();

  //events (local) instances
  private Publisher _publisher = new Publisher("com.teldefen.services.speedDropControl");
  /**
   * Every evtSpeedDropSlowDownEvent_* method delegates to this instance. Startup calls its
   * checkFields, and a failure there stops startup with status -4.
   */
  private SpeedDropSlowDownEvent _SpeedDropSlowDownEvent = new SpeedDropSlowDownEvent(_publisher,20,false);


  //private constructor for singleton pattern
  private Component() {
  }

  //public static access method for singleton pattern
  public static Component getInstance() {
    return _instance;
  }

  public String name() {
    return "com.teldefen.services.speedDropControl";
  }

  public String version() {
    return "3.2.5-358-gd1763d1";
  }

  public String revision() {
    return "2" ;
  }

  public ReqGroup[] getReqClass() {
    return _reqClass;
  }

  /**
   * Returns null while _applicationStore is null: before the startup thread has built it, or when
   * building it threw.
   */
  public <T> ApplicationSharedObject<T> createSharedObject(String name) {
    if (_applicationStore == null) return null;

    return _applicationStore.createSharedObject(name);
  }
  public <T> ApplicationSharedObject<T> getSharedObject(String application,String name) {
    if (_applicationStore == null) return null;

    return _applicationStore.getSharedObject(application,name);
  }
  /**
   * Returns false only when there is no application store; otherwise it always returns true,
   * whatever addFriend did.
   */
  public boolean addFriend(String application) {
    if (_applicationStore == null) return false;

    _applicationStore.addFriend(application);
    return true;
  }


  /**
   * Component startup. Ensures that requirements are fullfilled before starting components depending of it.
   */
  protected void start() throws Exception {

// Start the initialization thread
    final long startTime = Time.getTime();
    // The thread group is kept in the inherited _group field, so the startup thread and anything
    // it spawns are grouped under this component's name.
    _group = new ThreadGroup("com.teldefen.services.speedDropControl");
    final Thread t = new Thread(_group,"com.teldefen.services.speedDropControl.StartThread") {
      @Override
      public void run() {
// Application instantiation
        try {
          // A failure here is only printed. Startup goes on, and the shared object methods then
          // return null or false.
          _applicationStore = new Application(name());
        } catch (Exception e) {
          System.out.println("com.teldefen.services.speedDropControl: "+e);
        }

// Enable the EventStore for events to be stored
        EventStore.getInstance().put(SpeedDropSlowDownEventData.info());

// Init reqGroupTable with request class registered by the profiler.
        int reqClassSize = _reqClass.length;
	          // If two entries share an interfaceName, the first one stays in the table.
	          for (int reqClassIndex = 0; reqClassIndex<reqClassSize; reqClassIndex++) {
          if (! _reqGroupTable.containsKey(_reqClass[reqClassIndex].interfaceName)) {
            _reqGroupTable.put(_reqClass[reqClassIndex].interfaceName,_reqClass[reqClassIndex]);
          }
        }

// Instance the requirements components
        synchronized(Component.getInstance()) {

          // This block holds the same monitor as the synchronized getters. Any getter called from
          // another thread waits until the requirement checks finish.
          try {
            com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config","Config");
            // A missing config component only logs a warning and does not stop startup, unlike the
            // three checks below.
            _req_Config = lcpn.prvConfig(shortName);
          } catch (Throwable e) {
	            System.err.println("com.teldefen.services.speedDropControl.Component: WARNING: Cannot find the config component");
          }

          // checkFields
          try {
	          // On failure, status -4 is reported and the thread returns before the implementation
	          // starts, so isStopped keeps returning true.
	          _SpeedDropSlowDownEvent.checkFields();
          } catch (Throwable e){
		  System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing event");
	            e.printStackTrace();
            
            updateStatus("com.teldefen.services.speedDropControl", -4, -1, _index, getCategory());


            return;
          }

          // getComponent
          try {
            // The checks run in the order GPS, Debug, DB. A null result or any Throwable reports
            // -4 and returns, so a later requirement is not checked once an earlier one fails. The
            // getters later look up the same components with false as the last argument.
            if (_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",true)==null) {
		           System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
            
              updateStatus("com.teldefen.services.speedDropControl", -4, -1, _index, getCategory());


              return;
            }
          } catch (Throwable e){
	           System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
	            e.printStackTrace();
            
            updateStatus("com.teldefen.services.speedDropControl", -4, -1, _index, getCategory());


            return;
          }
          // getComponent
          try {
            if (_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",true)==null) {
		           System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
            
              updateStatus("com.teldefen.services.speedDropControl", -4, -1, _index, getCategory());


              return;
            }
          } catch (Throwable e){
	           System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
	            e.printStackTrace();
            
            updateStatus("com.teldefen.services.speedDropControl", -4, -1, _index, getCategory());


            return;
          }
          // getComponent
          try {
            if (_componentLoader.getComponent("com.teldefen.tools.config","DB",true)==null) {
		           System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
            
              updateStatus("com.teldefen.services.speedDropControl", -4, -1, _index, getCategory());


              return;
            }
          } catch (Throwable e){
	           System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
	            e.printStackTrace();
            
            updateStatus("com.teldefen.services.speedDropControl", -4, -1, _index, getCategory());


            return;
          }
        }
        // initConfig runs before the implementation starts, so parameters are registered with
        // ConfigManager before the implementation can read them.
        try {
// Initialize the configuration manager


          initConfig();

// Instanciate the implementation class
          _speedDropControl_impl = SpeedDropControl_impl.getInstance();

// Start the implementation class
          _isSpeedDropControl_implStopped = false;
          // The flag is cleared before start rather than after. If the implementation calls
          // stopNotify while starting, its true value is then not overwritten.
          _speedDropControl_impl.start();

          final long duration = Time.getTime() - startTime;
          // Status 1 means the implementation started but startup took at least the timeout. With
          // a timeout of 5000 and a duration of 6200, it reports 1; with a duration of 3000, it
          // reports 0.
          if (duration >= timeout) {


            updateStatus("com.teldefen.services.speedDropControl", 1, duration, _index, getCategory());


          } else {
            updateStatus("com.teldefen.services.speedDropControl", 0, duration, _index, getCategory());

          }
        } catch (Throwable th) {
		      final long duration = Time.getTime() - startTime;
		      System.out.println("com.teldefen.services.speedDropControl exception occured "+th);
		      th.printStackTrace();
		      // Any Throwable from initConfig or the implementation's start is reported as -2 if
		      // the timeout had passed, and as -3 otherwise.
		      if (duration >= timeout) {

            updateStatus("com.teldefen.services.speedDropControl", -2, duration, _index, getCategory());


          } else {
            
            updateStatus("com.teldefen.services.speedDropControl", -3, duration, _index, getCategory());

          }
        }
      }
    };
    t.start();
    try {
      // join returns after at most timeout milliseconds, even if the startup thread is still
      // running. An interrupt is ignored and falls through to the duration check.
      t.join(timeout);
    } catch (InterruptedException e) {
// Ignore
    }
    final long duration = Time.getTime() - startTime;
    // When the wait ran out, status 2 is reported here while the startup thread keeps going. That
    // thread may report its own status later. For example, with a timeout of 5000, a join that
    // returns at 5000 reports 2, and the thread might later report 1.
    if (duration >= timeout) {
	    
      updateStatus("com.teldefen.services.speedDropControl", 2, duration, _index, getCategory());


    }
  }

  void stopNotify(Object which) {
    // The check uses reference equality: only the instance stored at startup marks the component
    // stopped, and any other object is ignored.
    if  (_speedDropControl_impl == which) {
      _isSpeedDropControl_implStopped = true;
    }
  }

  protected boolean isStopped() {
    return
      _isSpeedDropControl_implStopped == true
    ;
  }

  /**
   * The first successful call caches the handle from prvGps and later calls return it unchanged.
   * On any Throwable, including a null component or a failed cast, it logs and returns null.
   */
  public synchronized Gps getGps() {
    if (_req_Gps == null) {
      try {
    com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent(
        "com.teldefen.drivers.gps","Gps",false);
        _req_Gps = cpn.prvGps(shortName);
      } catch (Throwable e) {
	      System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
        return null;
      }
    }
    return _req_Gps;
  }
  /**
   * Same as getGps, but it uses prvNEGps with shortNameN and caches into a separate field, so the
   * two handles never share state.
   */
  public synchronized Gps getGpsNE() {
    if (_reqNE_Gps == null) {
      try {
    com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent(
        "com.teldefen.drivers.gps","Gps",false);
        _reqNE_Gps = cpn.prvNEGps(shortNameN);
      } catch (Throwable e) {
	      System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
        return null;
      }
    }
    return _reqNE_Gps;
  }
  public synchronized Debug getDebug() {
    if (_req_Debug == null) {
      try {
    com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent(
        "com.teldefen.tools.dbg","Debug",false);
        _req_Debug = cpn.prvDebug(shortName);
      } catch (Throwable e) {
	      System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
        return null;
      }
    }
    return _req_Debug;
  }
  public synchronized Debug getDebugNE() {
    if (_reqNE_Debug == null) {
      try {
    com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent(
        "com.teldefen.tools.dbg","Debug",false);
        _reqNE_Debug = cpn.prvNEDebug(shortNameN);
      } catch (Throwable e) {
	      System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
        return null;
      }
    }
    return _reqNE_Debug;
  }
  /**
   * The DB handle comes from the config component, under interface name DB, not from a separate
   * component.
   */
  public synchronized DB getDB() {
    if (_req_DB == null) {
      try {
    com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent(
        "com.teldefen.tools.config","DB",false);
        _req_DB = cpn.prvDB(shortName);
      } catch (Throwable e) {
	      System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
        return null;
      }
    }
    return _req_DB;
  }
  public synchronized DB getDBNE() {
    if (_reqNE_DB == null) {
      try {
    com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent(
        "com.teldefen.tools.config","DB",false);
        _reqNE_DB = cpn.prvNEDB(shortNameN);
      } catch (Throwable e) {
	      System.err.println("com.teldefen.services.speedDropControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
        return null;
      }
    }
    return _reqNE_DB;
  }
  /**
   * Passes the position to the event and returns the event's own result code unchanged.
   */
  public int evtSpeedDropSlowDownEvent_set(int latitude, int longitude) {
    return _SpeedDropSlowDownEvent.set(latitude,longitude);
  }
  public void evtSpeedDropSlowDownEvent_setMaxReceivers(int maxReceivers) {
    _SpeedDropSlowDownEvent.setMaxReceivers(maxReceivers);
  }
  public int evtSpeedDropSlowDownEvent_getMaxReceivers() {
    return _SpeedDropSlowDownEvent.getMaxReceivers();
  }
  public int evtSpeedDropSlowDownEvent_getReceivers() {
    return _SpeedDropSlowDownEvent.getReceivers();
  }

  // Parameters values
  private final IntRef _ref_debugLevel = new IntRef(2);
  /**
   * These defaults are what the param_* readers return until ConfigManager updates the referenced
   * IntRef. For example, param_SlowDownPercB gives 30 until a configured value replaces it.
   */
  private final IntRef _ref_shutdownLevel = new IntRef(10);
  private final IntRef _ref_SlowDownPercA = new IntRef(5);
  private final IntRef _ref_SlowDownPercB = new IntRef(30);
  private final IntRef _ref_SlowDownPercC = new IntRef(5);
  private final IntRef _ref_SlowDownT1Min = new IntRef(25);
  private final IntRef _ref_SlowDownT2Min = new IntRef(15);
  private final IntRef _ref_SlowDownPercB0 = new IntRef(5);
  private final IntRef _ref_SlowDownT1Max = new IntRef(35000);
  private final IntRef _ref_SlowDownT2Max = new IntRef(120);

/**
 * Parameter updates initialization.
 * Called by the startup thread.
 */
  private void initConfig() {
    // Each parameter is registered under the key built by createConfigKey from its name.
    // ConfigManager is handed the IntRef itself, so it can change the value in place, and later
    // reads through the param_* methods see the change.
    final ConfigManager manager = ConfigManager.getInstance();
// Construct the list of all parameters updated by the component and their initial values.

    manager.monitorParameter(createConfigKey("debugLevel"),_ref_debugLevel);
    manager.monitorParameter(createConfigKey("shutdownLevel"),_ref_shutdownLevel);
    manager.monitorParameter(createConfigKey("SlowDownPercA"),_ref_SlowDownPercA);
    manager.monitorParameter(createConfigKey("SlowDownPercB"),_ref_SlowDownPercB);
    manager.monitorParameter(createConfigKey("SlowDownPercC"),_ref_SlowDownPercC);
    manager.monitorParameter(createConfigKey("SlowDownT1Min"),_ref_SlowDownT1Min);
    manager.monitorParameter(createConfigKey("SlowDownT2Min"),_ref_SlowDownT2Min);
    manager.monitorParameter(createConfigKey("SlowDownPercB0"),_ref_SlowDownPercB0);
    manager.monitorParameter(createConfigKey("SlowDownT1Max"),_ref_SlowDownT1Max);
    manager.monitorParameter(createConfigKey("SlowDownT2Max"),_ref_SlowDownT2Max);
  }

  /**
  * Read the value of the configuration parameter "debugLevel"
  * @return The current value of the parameter
  */
  public synchronized int param_debugLevel()
  {
    // Each reader is synchronized on the component and returns the current IntRef value. These
    // reads therefore wait while the startup thread holds the component monitor during the
    // requirement checks.
    return _ref_debugLevel.value;
  }

  /**
  * Read the value of the configuration parameter "shutdownLevel"
  * @return The current value of the parameter
  */
  public synchronized int param_shutdownLevel()
  {
    return _ref_shutdownLevel.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownPercA"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownPercA()
  {
    return _ref_SlowDownPercA.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownPercB"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownPercB()
  {
    return _ref_SlowDownPercB.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownPercC"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownPercC()
  {
    return _ref_SlowDownPercC.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownT1Min"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownT1Min()
  {
    return _ref_SlowDownT1Min.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownT2Min"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownT2Min()
  {
    return _ref_SlowDownT2Min.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownPercB0"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownPercB0()
  {
    return _ref_SlowDownPercB0.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownT1Max"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownT1Max()
  {
    return _ref_SlowDownT1Max.value;
  }

  /**
  * Read the value of the configuration parameter "SlowDownT2Max"
  * @return The current value of the parameter
  */
  public synchronized int param_SlowDownT2Max()
  {
    return _ref_SlowDownT2Max.value;
  }
}
