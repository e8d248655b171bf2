/*
 * Registers the smartSensors service with the component loader as a single instance. When start()
 * runs, a separate thread checks that each interface the service depends on can be obtained,
 * reports a status code and launches SmartSensorsThread. Synchronized getters fetch dependency
 * handles lazily and cache them, and several of them first consult the table of required groups
 * that the start thread fills. Configuration values live in shared ref objects that are handed to
 * ConfigManager during startup and read back by synchronized accessors. Clients obtain
 * SmartSensors_impl objects from the provider methods, and stopNotify and isStopped track whether
 * the worker thread has ended.
 */
package com.teldefen.services.smartSensors;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.sensors.Sensors;
import com.teldefen.services.carto.CartoNavInfo;
import com.teldefen.tools.boot.IdleRegister;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendRegister;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.wdg.Watchdog;

import java.util.Hashtable;

/**
 * Only one instance exists, because the constructor is private and the static field below creates
 * it. Locking on getInstance() and calling the synchronized methods therefore use the same
 * monitor.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    /**
     * Client name passed to the normal-mode provider of every dependency. It is also the base of
     * the numbered client names handed to the Sensors provider.
     */
    final static private String shortName = "j$com/teldefen/services/smartSensors$0";
    /**
     * Client name passed only to the NE provider methods, so the NE handles are requested under a
     * separate name.
     */
    final static private String shortNameN = "j$com/teldefen/services/smartSensors$N0";
    /**
     * Passed with every status update made in start(), through getCategory().
     */
    final String _category = "MD Internal Application";
    final int _categoryId = 1;

    @Override
    public int getCategoryID() {
        return _categoryId;
    }

    @Override
    public String getCategory() {
        return _category;
    }

    /**
     * Worker thread taken from SmartSensorsThread.getInstance() in start(). stopNotify compares
     * against this reference to decide whether a stop report concerns it.
     */
    private SmartSensorsThread _smartSensorsThread;
    /**
     * Starts true, so isStopped() reports stopped until the start thread launches the worker. It
     * is set false just before the worker starts and back to true by stopNotify.
     */
    private boolean _isSmartSensorsThreadStopped = true;

    //------- method 'Sensors'
    private String _req_sensors_Sensors_MethodSig[] = {
        "3c9f88f676844c27e86cc93bf43750b7",
        "7558af07a1e7470e2d674e77bea71ecd",
        "5ba3e6c8e4a5a1eabaa08dfe06a999df",
        "44eb3b7c5bc4c314946d90faf101ed83",
        "595f57a207cd6b7570902cb974a13566",
    };
    //------- method 'IdleRegister'
    private String _req_boot_IdleRegister_MethodSig[] = {
        "4d5a61c7e156e89c44ebee85dc8cbc75",
        "86764cd1e4feffac482eba8f95643773",
    };
    //------- method 'ShutdownRegister'
    private String _req_boot_ShutdownRegister_MethodSig[] = {
        "a801b6a6a79fb34ebe39932ba0bd5cfe",
        "9d0c6c15fddcf7391ae9e5249b034586",
    };
    //------- method 'SuspendRegister'
    private String _req_boot_SuspendRegister_MethodSig[] = {
        "a47ae7589c79d6ddf1a6dd07e599a61b",
        "e41e2e91b7e6113203ac1c55861bcd72",
    };
    //------- method 'Debug'
    private String _req_dbg_Debug_MethodSig[] = {
        "445aa10d7361ac1240a65dfe16ef6a7f",
        "849b3761bdda9100379ab3a8151db015",
        "635c64e0dd96d1ff56da3b40800837c8",
        "fd8dbaa2663686dc37780635f61fa64b",
        "7a891292d640008524cd8bf44438bc90",
    };
    //------- method 'Watchdog'
    private String _req_wdg_Watchdog_MethodSig[] = {
        "1fb6b4f421a97096aded025c5878b8cb",
        "484616c58df95333aeea77f2eb7274d9",
    };

    /** Array that gather each required Class provide by this Component */
    private ReqGroup _reqClass[] = {
new ReqGroup("com.teldefen.drivers.sensors",_req_sensors_Sensors_MethodSig,"Sensors",false),
new ReqGroup("com.teldefen.tools.boot",_req_boot_IdleRegister_MethodSig,"IdleRegister",true),
new ReqGroup("com.teldefen.tools.boot",_req_boot_ShutdownRegister_MethodSig,"ShutdownRegister",true),
new ReqGroup("com.teldefen.tools.boot",_req_boot_SuspendRegister_MethodSig,"SuspendRegister",true),
new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false),
new ReqGroup("com.teldefen.tools.wdg",_req_wdg_Watchdog_MethodSig,"Watchdog",false),
    };
    /**
     * Maps each interfaceName to its ReqGroup and is filled by the start thread. The lazy getters
     * that look up a group here print a "not checked" warning when the table lacks that name, for
     * example before start() has run, and then go ahead with the lookup anyway.
     */
    private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup>();

    /**
     * Runs once, when the static instance is created. It registers this object as the
     * "SmartSensors" interface and adds four method identifiers to the loader.
     */
    private Component() {
        _componentLoader.addLoadedInterface("SmartSensors",this);
        _componentLoader.addLoadedMethod("b294de0d5cf199df78af35f261af2917");
        _componentLoader.addLoadedMethod("836b9b992c7c82a863d2439ae1675583");
        _componentLoader.addLoadedMethod("591d82350006d5729107f8c5802a5268");
        _componentLoader.addLoadedMethod("df6c56156278e1ea8a9196c2c783fdd5");
    }

    /**
     * Created eagerly during class initialisation, so getInstance() returns this object without
     * any locking or lazy check.
     */
    final static private Component _instance = new Component();
    public static Component getInstance() {
        return _instance;
    }

    public String name() {
        return "com.teldefen.services.smartSensors";
    }
    public String version() {
        return "3.2.5-358-gd1763d1";
    }
    public String revision() {
        return "2";
    }
    /**
     * Returns the field itself rather than a copy. A caller that replaces an entry therefore
     * changes what the start thread later puts into the lookup table.
     */
    public ReqGroup[] getReqClass() {
        return _reqClass;
    }


    // Application store
    private Application _applicationStore = null;


    /**
     * Delegates to the Application store created by the start thread. If that store does not exist
     * yet, or its construction threw, the result is null rather than an exception.
     */
    public <T> ApplicationSharedObject<T> createSharedObject(String name) {
        if (_applicationStore == null) {
            return null;
        }
        return _applicationStore.createSharedObject(name);
    }

    /**
     * Follows the same null rule as createSharedObject: with no store, the call returns null
     * without using application or name.
     */
    public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
        if (_applicationStore == null) {
            return null;
        }
        return _applicationStore.getSharedObject(application, name);
    }

    /**
     * Returns false only when the store is missing. Otherwise the friend is passed to the store
     * and true is returned once addFriend returns.
     */
    public boolean addFriend(String application) {
        if (_applicationStore == null) {
            return false;
        }
        _applicationStore.addFriend(application);
        
        return true;
    }


    
    
    /**
     * Does its work on a separate thread in a new thread group and waits at most timeout for it,
     * so a hung dependency check cannot block the caller past that limit. The start thread reports
     * its own outcome through updateStatus. This method adds a further report only when the wait
     * itself ran to timeout.
     */
    protected void start() throws Exception {
        // Taken before the thread is created, so the start thread and the outer wait both measure
        // from the same moment.
        long startTime = Time.getTime();
        
        _group = new ThreadGroup("com.teldefen.services.smartSensors");

        Thread t = new Thread(_group, "com.teldefen.services.smartSensors.StartThread") {
            public void run() {
                try {
                    // A failure here is printed but does not stop startup. Afterwards the shared
                    // object methods return null or false, because the store stays null.
                    _applicationStore = new Application(Component.this.name());
                } catch (Exception e) {
                    System.out.println(Component.this.name() + ": " + e);
                }

                // Indexes the declared requirements by interface name. The first ReqGroup with a
                // given name is kept and later duplicates in _reqClass are skipped.
                for (int i = 0;i < _reqClass.length;i++) {
                    if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
                        _reqGroupTable.put(_reqClass[i].interfaceName,_reqClass[i]);
                    }
                }

                // Locks the singleton, which is the same monitor the synchronized getters and
                // param accessors use. None of them can run on another thread while the dependency
                // checks below are in progress.
                synchronized(Component.getInstance()) {
                    try {
                        // The config handle is fetched first. A failure here only prints a warning
                        // and leaves _req_Config null, and the checks continue.
                        com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config","Config");
                        _req_Config = lcpn.prvConfig(Component.this.shortName);
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Cannot find the config component");
                    }

                //--- access to required interface 'Gps'
                    try {
                        // This check passes false to getComponent. A null result only prints a
                        // warning and startup goes on, while an exception still ends startup with
                        // status -4. CartoNavInfo, IdleRegister, SuspendRegister and
                        // ShutdownRegister are checked the same way.
                        Object comp = _componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Accessing component 'com.teldefen.drivers.gps' interface 'Gps' is not available");
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
                        e.printStackTrace();
                        // Reports -4 with -1 passed in place of a measured duration, then leaves
                        // run() so that nothing after the checks is executed.
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'Debug'
                    try {
                        // This check passes true. Here either a null result or an exception
                        // reports status -4 and returns before configuration or the worker thread
                        // are touched. FileHandler, Sensors, Watchdog and ConfigAccess follow the
                        // same pattern.
                        Object comp = _componentLoader.getComponent("com.teldefen.tools.dbg","Debug",true);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                            Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                            return;
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'FileHandler'
                    try {
                        Object comp = _componentLoader.getComponent("com.teldefen.tools.fileManager","FileHandler",true);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
                            Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                            // Returning here leaves the synchronized block, which releases the
                            // lock. The worker is not started, so isStopped() keeps returning
                            // true.
                            return;
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'Sensors'
                    try {
                        // The result is only tested for null at this point. The Sensors handles
                        // themselves come later from createSensors(), which fetches a new one on
                        // each call.
                        Object comp = _componentLoader.getComponent("com.teldefen.drivers.sensors","Sensors",true);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.drivers.sensors' interface 'Sensors'");
                            Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                            return;
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.drivers.sensors' interface 'Sensors'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'CartoNavInfo'
                    try {
                        // A null result is tolerated here, and getCartoNavInfo() can still return
                        // null later.
                        Object comp = _componentLoader.getComponent("com.teldefen.services.carto","CartoNavInfo",false);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo' is not available");
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'IdleRegister'
                    try {
                        Object comp = _componentLoader.getComponent("com.teldefen.tools.boot","IdleRegister",false);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' is not available");
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'SuspendRegister'
                    try {
                        Object comp = _componentLoader.getComponent("com.teldefen.tools.boot","SuspendRegister",false);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' is not available");
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'ShutdownRegister'
                    try {
                        Object comp = _componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",false);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' is not available");
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'Watchdog'
                    try {
                        // Watchdog and ConfigAccess are the last checks. Once both pass, the lock
                        // is released before initConfig runs.
                        Object comp = _componentLoader.getComponent("com.teldefen.tools.wdg","Watchdog",true);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
                            Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                            return;
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                //--- access to required interface 'ConfigAccess'
                    try {
                        Object comp = _componentLoader.getComponent("com.teldefen.tools.config","ConfigAccess",true);
                        if(comp == null) {
                            System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess'");
                            Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                            return;
                        }
                    } catch(Throwable e){
                        System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess'");
                        e.printStackTrace();
                        Component.updateStatus(Component.this.name(),-4,-1L,_index,Component.this.getCategory());
                        return;
                    }
                }

                try {

                    // Configuration refs are handed to ConfigManager before the worker starts, so
                    // they are registered before any code on the worker thread runs.
                    initConfig();

                    _smartSensorsThread = SmartSensorsThread.getInstance();
                    // Cleared before start() rather than after it. A worker that ended at once and
                    // called stopNotify would otherwise have its true overwritten by this false.
                    _isSmartSensorsThreadStopped = false;
                    _smartSensorsThread.start();

                    long duration = Time.getTime() - startTime;
            
                    // On success, 1 is reported when startup took at least timeout and 0
                    // otherwise. For example, with a timeout of 3000, a duration of 3200 sends 1
                    // and a duration of 1200 sends 0.
                    if(duration >= timeout) {
                        Component.updateStatus(Component.this.name(),1,duration,_index,Component.this.getCategory());
                    } else {
                        Component.updateStatus(Component.this.name(),0,duration,_index,Component.this.getCategory());
                    }

                } catch(Throwable throwable) {
                    // Any Throwable from initConfig, from obtaining the worker or from starting it
                    // lands here. The status is -2 when the attempt reached timeout and -3 when it
                    // failed sooner.
                    long duration = Time.getTime() - startTime;

                    // if there is an exception occured displays the exception class name followed by the message
                    System.out.println(Component.this.name()+" exception occured "+throwable);
                    throwable.printStackTrace();

                    if(duration >= timeout) {
                        Component.updateStatus(Component.this.name(),-2,duration,_index,Component.this.getCategory());
                    } else {
                        Component.updateStatus(Component.this.name(),-3,duration,_index,Component.this.getCategory());
                    }
                }
            }
        };
        t.start();
        
        // wait until start is finished
        try {
            // join returns when the start thread ends or after timeout, whichever comes first. An
            // interrupt is swallowed and falls through to the same duration check.
            t.join(timeout);
        } catch(InterruptedException interruptedException) {
        }
  
        // Measured again because join may have returned early or at the limit. If the limit was
        // reached, status 2 is reported while the start thread may still be running and later send
        // its own report, so one start can produce two updates.
        long duration = Time.getTime() - startTime;
        if(duration >= timeout) {
            updateStatus(this.name(),2,duration,_index,getCategory());
        }
    }

    /**
     * Called with the object that has stopped. Only the worker launched by start() is recognised,
     * by reference; any other object leaves the flag unchanged.
     */
    void stopNotify(Object which) {
        if (_smartSensorsThread == which) {
            _isSmartSensorsThreadStopped = true;
        }
    }
    
    /**
     * True before start() launches the worker, false while it runs, and true again once stopNotify
     * has been called with it. A startup that fails before launching the worker leaves it true.
     */
    protected boolean isStopped() {
        return _isSmartSensorsThreadStopped;
    }

    //------------ required interface methods

    //------ 'Gps' Modes : {Normal; NoError; }
    private Config _req_Config = null;
    /**
     * Handle from the normal Gps provider. It stays null if the first attempt was rejected or
     * failed.
     */
    private Gps _req_Gps = null;
    private Gps _reqNE_Gps = null;
    /**
     * Set on the first getGps() call before any lookup, so a rejected or failed attempt is not
     * repeated. Later calls go straight to returning the field, which is then null.
     */
    private boolean _reqCheck_Gps = false;
    /**
     * Same one-attempt guard for getGpsNE(), kept separate so the two modes are resolved
     * independently.
     */
    private boolean _reqNECheck_Gps = false;

    /**
     * Resolves the Gps handle on first use, under the instance lock. A ReqGroup that is present
     * but not valid makes the call return null, while a missing group only prints a warning and
     * the lookup proceeds.
     */
    public synchronized Gps getGps() {
        if(_req_Gps == null && !_reqCheck_Gps) {
            _reqCheck_Gps = true;
            ReqGroup req = _reqGroupTable.get("Gps");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'Gps' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'Gps' was not checked.");
            }

            try {
                // If getComponent returns null, the cast still succeeds and the following call
                // throws. The catch turns that into a warning and a null result.
                com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
                _req_Gps = cpn.prvGps(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
                return null;
            }
            
        }
        // Returns the cached handle on every later call, including null after a failed first
        // attempt.
        return _req_Gps;
    }

    /**
     * Mirror of getGps() for the NE provider, requested under shortNameN. The normal and NE
     * handles are cached in separate fields.
     */
    public synchronized Gps getGpsNE() {
        if(_reqNE_Gps == null && !_reqNECheck_Gps) {
            _reqNECheck_Gps = true;
            ReqGroup req = _reqGroupTable.get("Gps");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'Gps' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'Gps' was not checked.");
            }

            try {
                com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
                // The NE handle is fetched through prvNEGps. A failure here does not affect
                // _req_Gps, and the reverse holds as well.
                _reqNE_Gps = cpn.prvNEGps(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
                return null;
            }
            
        }
        return _reqNE_Gps;
    }


    //------ 'Debug' Modes : {Normal; NoError; }
    private Debug _req_Debug = null;
    /**
     * Unlike Gps, Debug has no attempt flags, so a null field makes the next call try again.
     */
    private Debug _reqNE_Debug = null;

    /**
     * Skips the ReqGroup check and retries on each call until the provider yields a non-null
     * handle. A provider that returns null causes another lookup on the next call.
     */
    public synchronized Debug getDebug() {
        if(_req_Debug == null) {

            try {
                com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
                _req_Debug = cpn.prvDebug(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
                return null;
            }
        }
        return _req_Debug;
    }

    /**
     * NE counterpart using shortNameN, with the same retry-while-null behaviour as getDebug().
     */
    public synchronized Debug getDebugNE() {
        if(_reqNE_Debug == null) {

            try {
                com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
                _reqNE_Debug = cpn.prvNEDebug(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
                return null;
            }
        }
        return _reqNE_Debug;
    }


    //------ 'FileHandler' Modes : {Normal; NoError; }
    private FileHandler _req_FileHandler = null;
    private FileHandler _reqNE_FileHandler = null;

    /**
     * Same lazy, retrying scheme as getDebug(), applied to the file handler, with no ReqGroup
     * check.
     */
    public synchronized FileHandler getFileHandler() {
        if(_req_FileHandler == null) {

            try {
                com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.fileManager","FileHandler",false);
                _req_FileHandler = cpn.prvFileHandler(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
                return null;
            }
        }
        return _req_FileHandler;
    }

    /**
     * NE counterpart of getFileHandler(), cached separately and retried while null.
     */
    public synchronized FileHandler getFileHandlerNE() {
        if(_reqNE_FileHandler == null) {

            try {
                com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.fileManager","FileHandler",false);
                _reqNE_FileHandler = cpn.prvNEFileHandler(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
                return null;
            }
        }
        return _reqNE_FileHandler;
    }


    //------ 'Sensors' Modes : {Normal; }
    private int _createSensorsIndex = 0;
    /**
     * Returns a new handle on every call rather than caching one, and each handle is tagged with
     * its own client name.
     */
    public synchronized Sensors createSensors() {
        Sensors res = null;

        try {
            // Unlike the lazy getters, this lookup passes true to getComponent.
            com.teldefen.drivers.sensors.IComponent cpn = (com.teldefen.drivers.sensors.IComponent)_componentLoader.getComponent("com.teldefen.drivers.sensors","Sensors",true);
            // The suffix comes from a counter that is bumped before prvSensors runs: the first
            // call uses shortName plus "$0" and the next uses "$1". If getComponent throws, the
            // increment has not yet happened and the number is reused. If prvSensors itself
            // throws, the number is still consumed.
            res = cpn.prvSensors(Component.this.shortName+"$"+(_createSensorsIndex++));
        } catch(Throwable e){
            System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.drivers.sensors' interface 'Sensors' "+e);
            return null;
        }

        return res;
    }

    //------ 'CartoNavInfo' Modes : {Normal; NoError; }
    private CartoNavInfo _req_CartoNavInfo = null;
    private CartoNavInfo _reqNE_CartoNavInfo = null;
    private boolean _reqCheck_CartoNavInfo = false;
    private boolean _reqNECheck_CartoNavInfo = false;

    /**
     * Same one-attempt pattern as getGps(): the flag is set first, a ReqGroup marked invalid
     * yields null, and no failure is retried.
     */
    public synchronized CartoNavInfo getCartoNavInfo() {
        if(_req_CartoNavInfo == null && !_reqCheck_CartoNavInfo) {
            _reqCheck_CartoNavInfo = true;
            ReqGroup req = _reqGroupTable.get("CartoNavInfo");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'CartoNavInfo' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'CartoNavInfo' was not checked.");
            }

            try {
                com.teldefen.services.carto.IComponent cpn = (com.teldefen.services.carto.IComponent)_componentLoader.getComponent("com.teldefen.services.carto","CartoNavInfo",false);
                _req_CartoNavInfo = cpn.prvCartoNavInfo(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo' "+e);
                return null;
            }
            
        }
        return _req_CartoNavInfo;
    }

    /**
     * NE counterpart of getCartoNavInfo(), with its own flag so that a failed normal lookup does
     * not block this one.
     */
    public synchronized CartoNavInfo getCartoNavInfoNE() {
        if(_reqNE_CartoNavInfo == null && !_reqNECheck_CartoNavInfo) {
            _reqNECheck_CartoNavInfo = true;
            ReqGroup req = _reqGroupTable.get("CartoNavInfo");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'CartoNavInfo' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'CartoNavInfo' was not checked.");
            }

            try {
                com.teldefen.services.carto.IComponent cpn = (com.teldefen.services.carto.IComponent)_componentLoader.getComponent("com.teldefen.services.carto","CartoNavInfo",false);
                _reqNE_CartoNavInfo = cpn.prvNECartoNavInfo(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo' "+e);
                return null;
            }
            
        }
        return _reqNE_CartoNavInfo;
    }


    //------ 'IdleRegister' Modes : {Normal; NoError; }
    private IdleRegister _req_IdleRegister = null;
    private IdleRegister _reqNE_IdleRegister = null;
    private boolean _reqCheck_IdleRegister = false;
    private boolean _reqNECheck_IdleRegister = false;

    /**
     * Follows the getGps() pattern. Once a first attempt has returned null, later calls keep
     * returning null for this mode.
     */
    public synchronized IdleRegister getIdleRegister() {
        if(_req_IdleRegister == null && !_reqCheck_IdleRegister) {
            _reqCheck_IdleRegister = true;
            ReqGroup req = _reqGroupTable.get("IdleRegister");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'IdleRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'IdleRegister' was not checked.");
            }

            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","IdleRegister",false);
                _req_IdleRegister = cpn.prvIdleRegister(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' "+e);
                return null;
            }
            
        }
        return _req_IdleRegister;
    }

    /**
     * NE counterpart of getIdleRegister(), guarded by its own one-attempt flag.
     */
    public synchronized IdleRegister getIdleRegisterNE() {
        if(_reqNE_IdleRegister == null && !_reqNECheck_IdleRegister) {
            _reqNECheck_IdleRegister = true;
            ReqGroup req = _reqGroupTable.get("IdleRegister");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'IdleRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'IdleRegister' was not checked.");
            }

            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","IdleRegister",false);
                _reqNE_IdleRegister = cpn.prvNEIdleRegister(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' "+e);
                return null;
            }
            
        }
        return _reqNE_IdleRegister;
    }


    //------ 'SuspendRegister' Modes : {Normal; NoError; }
    private SuspendRegister _req_SuspendRegister = null;
    private SuspendRegister _reqNE_SuspendRegister = null;
    private boolean _reqCheck_SuspendRegister = false;
    private boolean _reqNECheck_SuspendRegister = false;

    /**
     * Same one-attempt pattern as getGps(), keyed by "SuspendRegister" in the lookup table.
     */
    public synchronized SuspendRegister getSuspendRegister() {
        if(_req_SuspendRegister == null && !_reqCheck_SuspendRegister) {
            _reqCheck_SuspendRegister = true;
            ReqGroup req = _reqGroupTable.get("SuspendRegister");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
            }

            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","SuspendRegister",false);
                _req_SuspendRegister = cpn.prvSuspendRegister(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' "+e);
                return null;
            }
            
        }
        return _req_SuspendRegister;
    }

    /**
     * NE counterpart of getSuspendRegister(), resolved and cached independently.
     */
    public synchronized SuspendRegister getSuspendRegisterNE() {
        if(_reqNE_SuspendRegister == null && !_reqNECheck_SuspendRegister) {
            _reqNECheck_SuspendRegister = true;
            ReqGroup req = _reqGroupTable.get("SuspendRegister");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
            }

            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","SuspendRegister",false);
                _reqNE_SuspendRegister = cpn.prvNESuspendRegister(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' "+e);
                return null;
            }
            
        }
        return _reqNE_SuspendRegister;
    }


    //------ 'ShutdownRegister' Modes : {Normal; NoError; }
    private ShutdownRegister _req_ShutdownRegister = null;
    private ShutdownRegister _reqNE_ShutdownRegister = null;
    private boolean _reqCheck_ShutdownRegister = false;
    private boolean _reqNECheck_ShutdownRegister = false;

    /**
     * Same one-attempt pattern as getGps(), keyed by "ShutdownRegister" in the lookup table.
     */
    public synchronized ShutdownRegister getShutdownRegister() {
        if(_req_ShutdownRegister == null && !_reqCheck_ShutdownRegister) {
            _reqCheck_ShutdownRegister = true;
            ReqGroup req = _reqGroupTable.get("ShutdownRegister");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'ShutdownRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'ShutdownRegister' was not checked.");
            }

            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",false);
                _req_ShutdownRegister = cpn.prvShutdownRegister(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
                return null;
            }
            
        }
        return _req_ShutdownRegister;
    }

    /**
     * NE counterpart of getShutdownRegister(), with its own flag and cached field.
     */
    public synchronized ShutdownRegister getShutdownRegisterNE() {
        if(_reqNE_ShutdownRegister == null && !_reqNECheck_ShutdownRegister) {
            _reqNECheck_ShutdownRegister = true;
            ReqGroup req = _reqGroupTable.get("ShutdownRegister");
            if(req!=null) {
                if(!req.valid) {
                    System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'ShutdownRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Required interface 'ShutdownRegister' was not checked.");
            }

            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",false);
                _reqNE_ShutdownRegister = cpn.prvNEShutdownRegister(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
                return null;
            }
            
        }
        return _reqNE_ShutdownRegister;
    }


    //------ 'Watchdog' Modes : {Normal; NoError; }
    private Watchdog _req_Watchdog = null;
    private Watchdog _reqNE_Watchdog = null;

    /**
     * Retries while null, like getDebug(), and does not consult _reqGroupTable.
     */
    public synchronized Watchdog getWatchdog() {
        if(_req_Watchdog == null) {

            try {
                com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent)_componentLoader.getComponent("com.teldefen.tools.wdg","Watchdog",false);
                _req_Watchdog = cpn.prvWatchdog(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+e);
                return null;
            }
        }
        return _req_Watchdog;
    }

    /**
     * NE counterpart of getWatchdog(), requested under shortNameN.
     */
    public synchronized Watchdog getWatchdogNE() {
        if(_reqNE_Watchdog == null) {

            try {
                com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent)_componentLoader.getComponent("com.teldefen.tools.wdg","Watchdog",false);
                _reqNE_Watchdog = cpn.prvNEWatchdog(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+e);
                return null;
            }
        }
        return _reqNE_Watchdog;
    }


    //------ 'ConfigAccess' Modes : {Normal; NoError; }
    private ConfigAccess _req_ConfigAccess = null;
    private ConfigAccess _reqNE_ConfigAccess = null;

    /**
     * Same retry-while-null scheme for configuration access, with no ReqGroup check.
     */
    public synchronized ConfigAccess getConfigAccess() {
        if(_req_ConfigAccess == null) {

            try {
                com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config","ConfigAccess",false);
                _req_ConfigAccess = cpn.prvConfigAccess(Component.this.shortName);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' "+e);
                return null;
            }
        }
        return _req_ConfigAccess;
    }

    /**
     * NE counterpart of getConfigAccess(), cached in its own field.
     */
    public synchronized ConfigAccess getConfigAccessNE() {
        if(_reqNE_ConfigAccess == null) {

            try {
                com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config","ConfigAccess",false);
                _reqNE_ConfigAccess = cpn.prvNEConfigAccess(Component.this.shortNameN);
            } catch(Throwable e){
                System.err.println("com.teldefen.services.smartSensors.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' "+e);
                return null;
            }
        }
        return _reqNE_ConfigAccess;
    }



    //------------ provided interface methods
    public SmartSensors prvSmartSensors(String clientName) {
        // Builds a fresh SmartSensors_impl on every call. This method keeps no reference to it and
        // shares nothing between clients.
        SmartSensors_impl impl = new SmartSensors_impl(clientName);
        return impl;
    }
    /**
     * The NE variant delegates to prvSmartSensors, so both modes hand out the same kind of object
     * here.
     */
    public SmartSensors prvNESmartSensors(String clientName) {
        return (prvSmartSensors(clientName));
    }


    //------- Configuration Parameters
    private final com.teldefen.tools.std.IntRef _ref_useCartoMode = new com.teldefen.tools.std.IntRef(2);
    /**
     * Each ref starts at the value given here and is the same object that initConfig hands to
     * ConfigManager. The param_ accessors read the ref's current value on each call instead of a
     * copy taken at startup.
     */
    private final com.teldefen.tools.std.IntRef _ref_debugLevel = new com.teldefen.tools.std.IntRef(2);
    private final com.teldefen.tools.std.IntRef _ref_shutdownLevel = new com.teldefen.tools.std.IntRef(8);
    private final com.teldefen.tools.std.IntRef _ref_rollingAverageWithCnt = new com.teldefen.tools.std.IntRef(15);
    private final com.teldefen.tools.std.BoolRef _ref_backgroundLogData = new com.teldefen.tools.std.BoolRef(false);
    private final com.teldefen.tools.std.BuffRef _ref_backgroundLogDataFile = new com.teldefen.tools.std.BuffRef("/mnt/user/writeDir/user/INS.data");
    private final com.teldefen.tools.std.IntRef _ref_dataSource = new com.teldefen.tools.std.IntRef(0);
    private final com.teldefen.tools.std.IntRef _ref_simuDeliverSpeed = new com.teldefen.tools.std.IntRef(1);
    private final com.teldefen.tools.std.IntRef _ref_backgroundLogDataMultiFileWrite = new com.teldefen.tools.std.IntRef(1);
    private final com.teldefen.tools.std.IntRef _ref_startAfterSuspend = new com.teldefen.tools.std.IntRef(0);

    /**
     * Called from the start thread only after the dependency checks pass. Before it runs, the refs
     * hold their initial values and have not been handed to the manager.
     */
    private void initConfig() {
        final ConfigManager manager = ConfigManager.getInstance();
        // Each parameter is registered under the key that createConfigKey builds from its name.
        // Changing a name string here changes which configuration entry the ref is tied to.
        manager.monitorParameter(createConfigKey("useCartoMode"), _ref_useCartoMode);
        manager.monitorParameter(createConfigKey("debugLevel"), _ref_debugLevel);
        manager.monitorParameter(createConfigKey("shutdownLevel"), _ref_shutdownLevel);
        manager.monitorParameter(createConfigKey("rollingAverageWithCnt"), _ref_rollingAverageWithCnt);
        manager.monitorParameter(createConfigKey("backgroundLogData"), _ref_backgroundLogData);
        manager.monitorParameter(createConfigKey("backgroundLogDataFile"), _ref_backgroundLogDataFile);
        manager.monitorParameter(createConfigKey("dataSource"), _ref_dataSource);
        manager.monitorParameter(createConfigKey("simuDeliverSpeed"), _ref_simuDeliverSpeed);
        manager.monitorParameter(createConfigKey("backgroundLogDataMultiFileWrite"), _ref_backgroundLogDataMultiFileWrite);
        manager.monitorParameter(createConfigKey("startAfterSuspend"), _ref_startAfterSuspend);
    }

    /**
     * All accessors are synchronized on the component, the same lock start() holds during its
     * dependency checks, so a read waits while those checks run.
     */
    public synchronized int param_useCartoMode() {
        return _ref_useCartoMode.value;
    }


    public synchronized int param_debugLevel() {
        return _ref_debugLevel.value;
    }


    public synchronized int param_shutdownLevel() {
        return _ref_shutdownLevel.value;
    }


    public synchronized int param_rollingAverageWithCnt() {
        return _ref_rollingAverageWithCnt.value;
    }


    /**
     * Boolean parameter whose ref starts at false.
     */
    public synchronized boolean param_backgroundLogData() {
        return _ref_backgroundLogData.value;
    }


    /**
     * Returns the buffer's string form, so callers receive a String built from the ref rather than
     * the ref itself.
     */
    public synchronized String param_backgroundLogDataFile() {
        return _ref_backgroundLogDataFile.toString();
    }


    public synchronized int param_dataSource() {
        return _ref_dataSource.value;
    }


    public synchronized int param_simuDeliverSpeed() {
        return _ref_simuDeliverSpeed.value;
    }


    public synchronized int param_backgroundLogDataMultiFileWrite() {
        return _ref_backgroundLogDataMultiFileWrite.value;
    }


    /**
     * Like the other accessors, it returns whatever the ref holds at the moment of the call,
     * starting from 0.
     */
    public synchronized int param_startAfterSuspend() {
        return _ref_startAfterSuspend.value;
    }

}
