/*
 * Runs the geofencing service as one registered component: the single instance, built when the
 * class loads, registers its interface with the component loader, and start() brings the service
 * up on a separate thread. That thread creates the shared-object store, checks the event and the
 * Debug, Gps and DB components while holding the instance's lock, then registers the configuration
 * parameters and starts the GeoFencingEngine singleton, reporting a status code for each outcome.
 * Dependency getters fetch and cache private handles lazily under the same lock. stopNotify,
 * called with the current engine, sets the flag that isStopped returns, and clients get their own
 * GeoFencing port from prvGeoFencing.
 */
package com.teldefen.services.geoFencing;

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
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

  /**
   * Client names passed to the dependency components: shortName for the normal handles, shortNameN
   * for the NE variants.
   */
  private static final String shortName     = "j$com/teldefen/services/geoFencing$0";
  private static final String shortNameN    = "j$com/teldefen/services/geoFencing$N0";

  //-----------------------------------------
  // Implementation
  //-----------------------------------------
  final String _category  = "MD Internal Application";
  final int _categoryId   = 1;
  public int getCategoryID() {
      return _categoryId;
  }

  public String getCategory() {
      return _category;
  }  

  /**
   * Set only by the start thread once every dependency check has passed, so it stays null if start
   * returns early.
   */
  private GeoFencingEngine _geoFencingEngine;
  /**
   * Starts true so isStopped reports stopped until the start thread reaches the engine start; it
   * is cleared just before GeoFencingEngine.start() runs, so it also reads false if that call
   * throws.
   */
  private boolean _isGeoFencingEngineStopped = true;

  //-----------------------------------------
  // Required interfaces
  //-----------------------------------------
  private String[] _req_dbg_Debug_MethodSig = {"849b3761bdda9100379ab3a8151db015", "635c64e0dd96d1ff56da3b40800837c8", "fd8dbaa2663686dc37780635f61fa64b", "7a891292d640008524cd8bf44438bc90"};

  /**
   * Only the Debug group is listed here, so only a "Debug" key can enter _reqGroupTable; lookups
   * for other interfaces find no entry.
   */
  private ReqGroup _reqClass[] = {
    new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false),
  };

  /**
   * Filled by the start thread from _reqClass, keyed by interfaceName; getGps and getGpsNE read it
   * to decide whether Gps was declared valid.
   */
  private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();
  
  
  private Config _req_Config = null;
  private Debug _req_Debug   = null;
  private Debug _reqNE_Debug = null;
  /**
   * Each _req_ field caches the handle fetched under shortName and each _reqNE_ field the one
   * fetched under shortNameN; both stay null until their getter first succeeds.
   */
  private Gps _req_Gps       = null;
  private Gps _reqNE_Gps     = null;
  /**
   * These flags mark that a Gps lookup was already tried, so a failed or invalid lookup is not
   * retried and later calls keep returning null.
   */
  private boolean _reqCheck_Gps  = false;
  private boolean _reqNECheck_Gps = false;
  private DB _req_DB         = null;
  private DB _reqNE_DB       = null;

  //-----------------------------------------
  // Shared objects
  //-----------------------------------------
  private Application _applicationStore = null;

  //-----------------------------------------
  // Published events
  //-----------------------------------------
  private Publisher _publisher = new Publisher(name());

  /**
   * Built while the instance is constructed, using the publisher created just above; checkFields()
   * on it is verified during start before any dependency check.
   */
  private AreaListChangeEvent _AreaListChangeEvent = new AreaListChangeEvent(_publisher, 20, false);

  
  
  
  //-----------------------------------------
  // Constructor
  //-----------------------------------------
  private Component() {
        // Runs once, when the static _instance is created at class load, so the interface is
        // registered before getInstance can return it.
        _componentLoader.addLoadedInterface("GeoFencing", this);
        _componentLoader.addLoadedMethod("210377b8c9b426b38d158130f90a7fdc");
        _componentLoader.addLoadedMethod("24e213c49e8bd0b999e29d36279481da");
        _componentLoader.addLoadedMethod("f365113235581f22a3ef1d191454f2b5");
        _componentLoader.addLoadedMethod("b662c13a0de100ee1d8796a98aab3d85");
        _componentLoader.addLoadedMethod("52e7c272508e36d6e9522a74ed92c232");
        _componentLoader.addLoadedMethod("1fa30782f2885609776d6a0cc25d8e7d");
        _componentLoader.addLoadedMethod("7a4917913476c76014db5626b14d8ca6");
        _componentLoader.addLoadedMethod("5d61cf440a12e490dc54b2f3ae302b20");
        _componentLoader.addLoadedMethod("d0b1b2c1077198e5b98386297866fc25");
        _componentLoader.addLoadedMethod("3ec417c51b5fc00dc2bdd7f6c0e5b6b3");
        _componentLoader.addLoadedMethod("cc4f52f78fb483321823585613e46938");
  }

  //-----------------------------------------
  // Create the singleton
  //-----------------------------------------
  private static Component _instance = new Component();

  //-----------------------------------------
  // Get the singleton
  //-----------------------------------------
  public static Component getInstance() {
    // Always the same object; start() and the synchronized getters lock on it, so they never run
    // at the same time.
    return _instance;
  }

  //-----------------------------------------
  // Get name
  //----------------------------------------- 
  public String name() {
    return "com.teldefen.services.geoFencing";
  }

  //-----------------------------------------
  // Get version
  //-----------------------------------------
 
   public String version() {
		  return "3.2.5-358-gd1763d1";
  }
	    


  //-----------------------------------------
  // Get revision
  //-----------------------------------------
 
   public String revision() {
		 return "2";
  }
	    


  //-----------------------------------------
  // Get the required interface groups for this component
  //-----------------------------------------
 
   public ReqGroup[] getReqClass() {
		  return _reqClass;
  }
	    


  //-----------------------------------------
  //-----------------------------------------
  protected void start() throws Exception {
     
    // Trace begin
    //-----------------------------------------
    final long startTime = Time.getTime();

    // Create thread group
    //-----------------------------------------
    _group = new ThreadGroup(name());

    // Execute the start method
    //-----------------------------------------
    Thread t = new Thread(_group, name() + ".StartThread") {
      
      // Every early return below reports status -4 and leaves the engine unstarted; once the
      // checks pass, the outcome is reported with 0 or 1 on success and -2 or -3 on an exception,
      // the choice depending on whether the elapsed time reached timeout.
      public void run() {

        // Create shared objects storage
        //---------------------------------
        try {
          // If this throws, _applicationStore stays null, and createSharedObject, getSharedObject
          // and addFriend then return null or false rather than failing.
          _applicationStore = new Application(name());
        }
        catch(Exception e) {
          System.out.println(name() + ": " + e);
        }
        //-----------------------------------------
        // Add event infos to the global store
        //-----------------------------------------
        EventStore.getInstance().put(AreaListChangeEventData.info());

        // Create required references table.
        //---------------------------------
        for(int i=0 ; i<_reqClass.length ; i++) {
          // The first group seen for an interface name wins; a later duplicate in _reqClass is
          // ignored.
          if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName))
            _reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
        }
        
        // Lock the singleton instance
        //---------------------------------
        synchronized(Component.getInstance()) {
          // Get the private Config instance
          //-------------------------------
          try {
            // Failure here only prints a warning and leaves _req_Config null, so start carries on.
            com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config", "Config"); 
            _req_Config = lcpn.prvConfig(shortName); 
          }
          catch(Throwable e) {
            System.err.println(name() + ".Component: WARNING: Cannot find the config component");
          }
          
          // Check the events
          //---------------------------------
          try {
            _AreaListChangeEvent.checkFields();
          }
          catch(Throwable e) {
            System.err.println(name() + ".Component: ERROR: Error while accessing event");
            e.printStackTrace();
            updateStatus(name(), -4, -1, _index, getCategory());
            return;
          }

          // Check the required class 'Debug'
          //---------------------------------
          try {
            // Debug and DB are fetched with the third argument true and a null result aborts
            // start, while Gps below is fetched with false and a null result only warns.
            if (_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null) {
            System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
              updateStatus(name(), -4, -1, _index, getCategory());
              return;
            }

          }
          catch(Throwable e) {
            System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
            e.printStackTrace();
            updateStatus(name(), -4, -1, _index, getCategory());
            return;
          }

          // Check the required class 'Gps'
          //---------------------------------
          try {
            // A missing Gps component does not stop start; only an exception thrown during the
            // lookup aborts with -4.
            if (_componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false) == null) {
            	System.err.println(name() + ".Component: WARNING: Accessing component 'com.teldefen.drivers.gps' interface 'Gps' is not available");
            }

          }
          catch(Throwable e) {
            System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
            e.printStackTrace();
            updateStatus(name(), -4, -1, _index, getCategory());
            return;
          }

          // Check the required class 'DB'
          //---------------------------------
          try {
            if (_componentLoader.getComponent("com.teldefen.tools.config", "DB", true) == null) {
            System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
              updateStatus(name(), -4, -1, _index, getCategory());
              return;
            }

          }
          catch(Throwable e) {
            System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
            e.printStackTrace();
            updateStatus(name(), -4, -1, _index, getCategory());
            return;
          }

        }
        // <- End of singleton

        // Exception and return manager for start
        //-----------------------------------------
        try {
        //Initialize Config
        initConfig();
          
        // Start the geofencing engine
        //--------------------------
        _geoFencingEngine = GeoFencingEngine.getInstance();
        // Cleared before start() so a stopNotify arriving while the engine starts is not
        // overwritten afterwards.
        _isGeoFencingEngineStopped = false;
        _geoFencingEngine.start();
         

          // The duration is measured from the startTime taken before the thread was created, so it
          // includes the dependency checks and config setup.
          final long duration = (Time.getTime() - startTime);
          if (duration >= timeout) {
            com.teldefen.services.geoFencing.Component.updateStatus(name(), 1, duration, _index, getCategory());
          }
          else {
            com.teldefen.services.geoFencing.Component.updateStatus(name(), 0, duration, _index, getCategory());
          }
        } 
        catch (final Throwable th) {
          final long duration = (Time.getTime() - startTime);
          System.out.println(name() + " exception occured " + th);
          th.printStackTrace();

          if (duration >= timeout) {
            com.teldefen.services.geoFencing.Component.updateStatus(name(), -2, duration, _index, getCategory());
          } else {
            com.teldefen.services.geoFencing.Component.updateStatus(name(), -3, duration, _index, getCategory());
          }
        }
      }
    };

    t.start();

    try {
      // Waits at most timeout for the start thread; the thread keeps running past that and reports
      // its own status later. For example, with a timeout of 3000 ms and a start taking 4000 ms,
      // join returns near 3000, this method reports 2, and the thread then reports 1 near 4000.
      t.join(timeout);
    } catch (InterruptedException e) {}

    final long duration = (Time.getTime() - startTime);
    // Only the overrun case is reported here; a start finished within timeout was already reported
    // by the thread itself.
    if (duration >= timeout) {
      com.teldefen.services.geoFencing.Component.updateStatus(name(), 2, duration, _index, getCategory());
    }
  }

  //-----------------------------------------
  // To be called when the geofencing engine is stopped
  //-----------------------------------------
  void stopNotify(final Object which) {
    // Compares by identity, so a notice from any object other than the current engine is ignored.
    if (_geoFencingEngine == which) {
      _isGeoFencingEngineStopped = true;
    }
  }

  //-----------------------------------------
  //-----------------------------------------
  protected boolean isStopped()  {
    return _isGeoFencingEngineStopped;
  }

  //-----------------------------------------
  //-----------------------------------------
  public synchronized Debug getDebug() { 
    // Caches the first successful handle; after a failure the field stays null, so the next call
    // tries again.
    if (_req_Debug == null) {
      try {
        // The cast fails if the loader returns null, and the catch then logs the error and returns
        // null.
        com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false); 
        _req_Debug = cpn.prvDebug(shortName);
      }
      catch(Throwable e) {
        System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
        return null;
      }
    }
    return _req_Debug;
  }

  //-----------------------------------------
  //-----------------------------------------
  public synchronized Debug getDebugNE() { 
    if (_reqNE_Debug == null) {
      try {
        com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false); 
        _reqNE_Debug = cpn.prvNEDebug(shortNameN);
      }
      catch(Throwable e) {
        System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
        return null;
      }
    }
    return _reqNE_Debug;
  }

  //-----------------------------------------
  //-----------------------------------------
  public synchronized Gps getGps() { 
    // The check flag is set before any attempt, so the body runs once; an invalid group or a
    // failed fetch leaves _req_Gps null for good.
    if ((_req_Gps == null) && (_reqCheck_Gps == false)) {
      _reqCheck_Gps = true;
      ReqGroup req = _reqGroupTable.get("Gps");
      if (req != null) {
        if (!req.valid) {
          System.err.println(name() + ".Component: WARNING: Required interface 'Gps' is not valid.");
          return null;
        }
      }
      else {
        // With no group registered under "Gps" it only warns and still tries the loader.
        System.err.println(name() + ".Component: WARNING: Required interface 'Gps' was not checked.");
      }

      try {
        com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent) _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false); 
        _req_Gps = cpn.prvGps(shortName);
      }
      catch(Throwable e) {
        System.err.println(name() + ".Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
        return null;
      }
    }
    return _req_Gps;
  }

  //-----------------------------------------
  //-----------------------------------------
  public synchronized Gps getGpsNE() { 
    // Same one-shot lookup as getGps, but it fetches the NE handle under shortNameN with its own
    // cache and flag.
    if ((_reqNE_Gps == null) && (_reqNECheck_Gps == false)) {
      _reqNECheck_Gps = true;
      ReqGroup req = _reqGroupTable.get("Gps");
      if (req != null) {
        if (!req.valid) {
          System.err.println(name() + ".Component: WARNING: Required interface 'Gps' is not valid.");
          return null;
        }
      }
      else {
        System.err.println(name() + ".Component: WARNING: Required interface 'Gps' was not checked.");
      }

      try {
        com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent) _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false); 
        _reqNE_Gps = cpn.prvNEGps(shortNameN);
      }
      catch(Throwable e) {
        System.err.println(name() + ".Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
        return null;
      }
    }
    return _reqNE_Gps;
  }

  //-----------------------------------------
  //-----------------------------------------
  public synchronized DB getDB() { 
    // Unlike getGps there is no check flag, so every call retries until a handle is cached.
    if (_req_DB == null) {
      try {
        com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "DB", false); 
        _req_DB = cpn.prvDB(shortName);
      }
      catch(Throwable e) {
        System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' " + e);
        return null;
      }
    }
    return _req_DB;
  }

  //-----------------------------------------
  //-----------------------------------------
  public synchronized DB getDBNE() { 
    // Same lazy fetch as getDB, cached separately and requested through prvNEDB with shortNameN.
    if (_reqNE_DB == null) {
      try {
        com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "DB", false); 
        _reqNE_DB = cpn.prvNEDB(shortNameN);
      }
      catch(Throwable e) {
        System.err.println(name() + ".Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' " + e);
        return null;
      }
    }
    return _reqNE_DB;
  }

  //-----------------------------------------
  // Private interface access
  //-----------------------------------------
 public GeoFencing prvGeoFencing(String clientName)
    {
    	// Each call creates a new GeoFencing_impl for the given client; nothing is cached or
    	// shared between callers.
    	GeoFencing_impl var = new GeoFencing_impl(clientName);
    	return var;
    }
    


  //-----------------------------------------
  // Private not exception interface access
  //-----------------------------------------

  public GeoFencing prvNEGeoFencing(String clientName) 
  { 
    // Returns the same kind of port as prvGeoFencing; no separate NE implementation exists here.
    return prvGeoFencing(clientName);
  }

  //----------------------------------------
  //-----------------------------------------
  // Events Management
  //-----------------------------------------
  //-----------------------------------------
    
    //-----------------------------------------
    // Published event access
    //-----------------------------------------
  public int evtAreaListChangeEvent_set(String arg)  {
    // Each method forwards directly to the one event object created with the instance.
    return _AreaListChangeEvent.set(arg);
  }
  
   
  
  public void evtAreaListChangeEvent_setMaxReceivers(int max) {
    _AreaListChangeEvent.setMaxReceivers(max);
  }
  
  
  
  public int evtAreaListChangeEvent_getMaxReceivers() {
    return _AreaListChangeEvent.getMaxReceivers();
  }
  public int evtAreaListChangeEvent_getReceivers() {
	return _AreaListChangeEvent.getReceivers();
  }
  

  
  //-----------------------------------------
  // Shared Objects
  //-----------------------------------------
  //-----------------------------------------
  // Private method used to create an application
  // shared object
  //-----------------------------------------
  public <T> ApplicationSharedObject<T> createSharedObject(String soName) {
    // Each shared-object method depends on the store made in the start thread, so it returns null
    // before start has created it or if creating it failed.
    if(_applicationStore != null) {
      return _applicationStore.createSharedObject(soName);
    }
    return null;
  }
  
  //-----------------------------------------
  // Private method used to obtain a friend
  // application's shared object
  //-----------------------------------------
  @SuppressWarnings("unchecked")
  public <T> ApplicationSharedObject<T> getSharedObject(String applicationName, String soName) {
    if(_applicationStore != null) {
      return (ApplicationSharedObject<T>) _applicationStore.getSharedObject(applicationName, soName);
    }
    return null;  
  }

  //-----------------------------------------
  // Private method used to add a friend
  // application
  //-----------------------------------------
  public boolean addFriend(String applicationName) {
    // True only means the call was passed to an existing store, not that the friend was accepted.
    if(_applicationStore != null) {
      _applicationStore.addFriend(applicationName);
      return true;
    }
    return false;
  }
  
  
  
  
  /**
	 * Configuration
	 */ 
	// parameter periodInMs 
	private final IntRef _ref_periodInMs = new IntRef(5000);
	// parameter directory 
	private final ArrayRef<String> _ref_directory = new ArrayRef<String>(new String[]{"data/geofencing", "/mnt/user/mmc/geofencing"});
	// parameter areaModeSearch 
	private final IntRef _ref_areaModeSearch = new IntRef(0);
	
	// parameter maxLatMapResolution 
	private final IntRef _ref_maxLatMapResolution = new IntRef(20);
	// parameter maxLongMapResolution 
	private final IntRef _ref_maxLongMapResolution = new IntRef(20);
	
	// parameter mapsNameNotToLoad 
	private final ArrayRef<String> _ref_mapsNameNotToLoad = new ArrayRef<String>(new String[]{});

	/**
	 * Configuration initialization
	 */
	private void initConfig() {
	  // Called from the start thread after the dependency checks and before the engine starts;
	  // each ref handed to the manager keeps the default given at its declaration, such as 5000 ms
	  // for periodInMs or 20 for each map resolution.
	  ConfigManager manager = ConfigManager.getInstance();
	  // declare parameter periodInMs
	  manager.monitorParameter(createConfigKey("periodInMs"), _ref_periodInMs);
	  // declare parameter directory[]
	  manager.monitorParameter(createConfigKey("directory"), _ref_directory);
	  // declare parameter areaModeSearch
	  manager.monitorParameter(createConfigKey("areaModeSearch"), _ref_areaModeSearch);
	  // declare parameter maxLatMapResolution
	  manager.monitorParameter(createConfigKey("maxLatMapResolution"), _ref_maxLatMapResolution);
	  //declare parameter maxLongMapResolution
	  manager.monitorParameter(createConfigKey("maxLongMapResolution"), _ref_maxLongMapResolution);
	  // declare parameter mapsNameNotToLoad[]
	  manager.monitorParameter(createConfigKey("mapsNameNotToLoad"), _ref_mapsNameNotToLoad);
	}

	/**
	 * Returns the value of the parameter periodInMs
	 * @return The parameter value
	 */
	public synchronized int param_periodInMs() {
	  //---------------------------------
	  return _ref_periodInMs.value;
	}

	/**
	 * Returns the value of the parameter directory
	 * @param index Index within the array
	 * @param valid Validity of the index
	 * @return The parameter value.
	 */
	public synchronized String param_directory(int index, BoolRef valid) {
	  //---------------------------------
	  String res = _ref_directory.get(index);
	  // valid is optional; when given, it is set true exactly when get returned a non-null entry,
	  // so with the default two directories index 0 and 1 give true.
	  if (valid != null) valid.value = (res != null) ;
	  return res;
	}
	
	/**
	 * Returns the value of the parameter areaModeSearch
	 * Example: 0
	 * @return The parameter value
	 */
	public synchronized int param_areaModeSearch() {
	  //---------------------------------
	  return _ref_areaModeSearch.value;
	}

	/**
	 * Returns the value of the parameter maxLatMapResolution
	 * Example: 20
	 * @return The parameter value
	 */
	public synchronized int param_maxLatMapResolution() {
	  //---------------------------------
	  return _ref_maxLatMapResolution.value;
	}
	
	/**
	 * Returns the value of the parameter maxLongMapResolution
	 * Example: 20
	 * @return The parameter value
	 */
	public synchronized int param_maxLongMapResolution() {
	  //---------------------------------
	  return _ref_maxLongMapResolution.value;
	}
	
	/**
	 * Returns the value of the parameter mapsNameNotToLoad
	 * @param index Index within the array
	 * @param valid Validity of the index
	 * @return The parameter value.
	 */
	public synchronized String param_mapsNameNotToLoad(int index, BoolRef valid) {
	  //---------------------------------
	  String res = _ref_mapsNameNotToLoad.get(index);
	  // With the default empty list, a call with valid given only gets true if get(index) returns
	  // a non-null string.
	  if (valid != null) valid.value = (res != null) ;
	  return res;
	}
}
