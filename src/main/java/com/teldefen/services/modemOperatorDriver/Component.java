package com.teldefen.services.modemOperatorDriver;

import com.teldefen.drivers.modem.ModemInternal;
import com.teldefen.tools.boot.IdleRegister;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendRegister;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.wdg.Watchdog;

import java.util.Hashtable;

/**
 * Singleton component wrapper for the modem operator driver service. It registers its provided
 * interface at class load, checks its required components on a start thread, starts
 * ModemOperatorDriver_impl, reports startup status, and hands out cached references to required
 * services and configuration parameters.
 */
public class Component extends com.teldefen.tools.cpn.Component implements com.teldefen.services.modemOperatorDriver.IComponent {
	/** Component name. DO NOT MODIFY THIS VALUE. */
    final private static String shortName = "j$com/teldefen/services/modemOperatorDriver$0";
    /** Component number name. DO NOT MODIFY THIS VALUE. */
    final private static String shortNameN = "j$com/teldefen/services/modemOperatorDriver$N0";
    /** Component classification . DO NOT MODIFY THIS VALUE. */
    final String _category = "MD Internal Application";
    /** Component classification ID. DO NOT MODIFY THIS VALUE. */
    final int _categoryId = 1;

    /** Get Component category ID. DO NOT MODIFY THIS METHOD. @return the component category ID */
    public int getCategoryID() {
        // This must stay equal to _categoryId, because the literal is returned instead of the
        // field.
        return 1;
    }
    /** Get Component category string. DO NOT MODIFY THIS METHOD. @return the component category */
    public String getCategory() {
        // This must stay equal to _category, because the literal is returned instead of the field.
        return "MD Internal Application";
    }

    /** reference to the ModemOperatorDriver implementation instance. */
    private ModemOperatorDriver_impl _modemOperatorDriver_impl;
    /** modemOperatorDriver_impl instance status. */
    private boolean _isModemOperatorDriver_implStopped = true;

    private String[] _req_modem_ModemInternal_MethodSig = {"d302a9a333ad52072dbbc1b98d359185", "733e0d56d2bd495ddd4c8ace8fbf2d15", "2a5433b0027cd3d1b1796979e5e958b0" };
    private String[] _req_boot_IdleRegister_MethodSig = {"4d5a61c7e156e89c44ebee85dc8cbc75", "86764cd1e4feffac482eba8f95643773" };
    private String[] _req_boot_ShutdownRegister_MethodSig = {"a801b6a6a79fb34ebe39932ba0bd5cfe", "9d0c6c15fddcf7391ae9e5249b034586" };
    private String[] _req_boot_SuspendRegister_MethodSig = {"a47ae7589c79d6ddf1a6dd07e599a61b", "e41e2e91b7e6113203ac1c55861bcd72" };
    private String[] _req_dbg_Debug_MethodSig = {"445aa10d7361ac1240a65dfe16ef6a7f", "849b3761bdda9100379ab3a8151db015", "635c64e0dd96d1ff56da3b40800837c8", "7a891292d640008524cd8bf44438bc90" };
    private String[] _req_wdg_Watchdog_MethodSig = {"1fb6b4f421a97096aded025c5878b8cb", "484616c58df95333aeea77f2eb7274d9" };
    
    /**
     * The fourth argument is true exactly for IdleRegister and SuspendRegister. These are the two
     * interfaces that start() looks up with false and whose getters keep a one-shot check flag.
     */
    private ReqGroup[] _reqClass = new ReqGroup[] { 
        new ReqGroup("com.teldefen.drivers.modem", _req_modem_ModemInternal_MethodSig, "ModemInternal", false),         
        new ReqGroup("com.teldefen.tools.boot", _req_boot_IdleRegister_MethodSig, "IdleRegister", true),         
        new ReqGroup("com.teldefen.tools.boot", _req_boot_ShutdownRegister_MethodSig, "ShutdownRegister", false),         
        new ReqGroup("com.teldefen.tools.boot", _req_boot_SuspendRegister_MethodSig, "SuspendRegister", true),         
        new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false),         
        new ReqGroup("com.teldefen.tools.wdg", _req_wdg_Watchdog_MethodSig, "Watchdog", false)         
    };
    /**
     * The start thread fills this table, keyed by interface name. The optional getters read it to
     * find the ReqGroup for their interface. Hashtable is synchronized, so those reads need no
     * extra lock.
     */
    private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();

    /** Required component config/Config interface instance.*/
    private Config _req_Config = null;
    /** Required component dbg/Debug interface instance.*/
    private Debug _req_Debug = null;
    /** Required component dbg/Debug interface instance.*/
    private Debug _reqNE_Debug = null;
    /** Required component boot/ShutdownRegister interface instance.*/
    private ShutdownRegister _req_ShutdownRegister = null;
    /** Required component boot/ShutdownRegister interface instance.*/
    private ShutdownRegister _reqNE_ShutdownRegister = null;
    /** Required component config/DB interface instance.*/
    private DB _req_DB = null;
    /** Required component config/DB interface instance.*/
    private DB _reqNE_DB = null;
    /** Required component wdg/Watchdog interface instance.*/
    private Watchdog _req_Watchdog = null;
    /** Required component wdg/Watchdog interface instance.*/
    private Watchdog _reqNE_Watchdog = null;
    /** Required component config/ConfigAccess interface instance.*/
    private ConfigAccess _req_ConfigAccess = null;
    /** Required component config/ConfigAccess interface instance.*/
    private ConfigAccess _reqNE_ConfigAccess = null;
    /** Required component modem/ModemInternal interface instance.*/
    private ModemInternal _req_ModemInternal = null;
    /** Required component modem/ModemInternal interface instance.*/
    private ModemInternal _reqNE_ModemInternal = null;
    /** Required component boot/SuspendRegister interface instance.*/
    private SuspendRegister _req_SuspendRegister = null;
    /** Required component boot/SuspendRegister interface instance.*/
    private SuspendRegister _reqNE_SuspendRegister = null;
    /** Optional required component boot/SuspendRegister interface check status.*/
    private boolean _reqCheck_SuspendRegister = false;
    /** Optional required component boot/SuspendRegister interface check status.*/
    private boolean _reqNECheck_SuspendRegister = false;
    /** Required component boot/IdleRegister interface instance.*/
    private IdleRegister _req_IdleRegister = null;
    /** Required component boot/IdleRegister interface instance.*/
    private IdleRegister _reqNE_IdleRegister = null;
    /** Optional required component boot/IdleRegister interface check status.*/
    private boolean _reqCheck_IdleRegister = false;
    /** Optional required component boot/IdleRegister interface check status.*/
    private boolean _reqNECheck_IdleRegister = false;

    /** if this Component use application store. */
    private Application _applicationStore = null;
    /** Component singleton implementation instance. */
    private static Component _instance = new Component();

    /** Constructor. Not intended for direct invocation. Contains component initialisation at module load time. */
    private Component() {
        // This runs once, when the static _instance is created at class initialisation. The
        // interface name and method entries are therefore registered before any start() call.
        _componentLoader.addLoadedInterface("ModemOperatorDriver", this);
        _componentLoader.addLoadedMethod("2dcd974b6ab0a659b333ceaa78f31019");
        _componentLoader.addLoadedMethod("ca6f891c9001e752fa5a18d38efaffd8");
        _componentLoader.addLoadedMethod("6dc8265aef96122cbb097b12bcecf87c");
        _componentLoader.addLoadedMethod("90df622d94b9ced646a943a3a3b0f917");
        _componentLoader.addLoadedMethod("e8bdb97bc94e6dfe48f9b5fc79a6820f");
    }

    /**
     * Get Component implementation instance.
     * @return component instance
     */
    public static Component getInstance() {
        // The constructor is private, so this is the only instance. The synchronized getters lock
        // on it, and so does the dependency block in start(), so they exclude each other.
        return _instance;
    }

    /**
     * Get Component full qualified Java name (package + name).
     * @return component name
     */
    public String name() {
        return "com.teldefen.services.modemOperatorDriver";
    }

    /**
     * Get Component version string.
     * @return component version
     */
    public String version() {
        return "3.2.5-358-gd1763d1";
    }
    /**
     * Get build version string.
     * @return build version
     */
    public String revision() {
        return "2";
    }

    /** @return the component list of required interfaces */
    public ReqGroup[] getReqClass() {
        return _reqClass;
    }

    /**
     * Create shared object.
     * @param <T> the shared object type.
     * @param name the shared object name.
     * @return the  shared object
     */
    @SuppressWarnings("unchecked")
    public <T> ApplicationSharedObject<T> createSharedObject(String name) {
        // The store is null before the start thread creates it, or when creating it failed.
        // Callers then get null rather than an exception.
        if (_applicationStore == null) {
            return null;
        }
        // The cast is unchecked because of erasure. A wrong T only shows up later, as a
        // ClassCastException where the caller uses the value.
        return (ApplicationSharedObject<T>) _applicationStore.createSharedObject(name);
    }

    /**
     * Get a shared object instance.
     * @param <T> the shared object type.
     * @param application the shared object application.
     * @param name the shared object name.
     * @return the  shared object
     */
    @SuppressWarnings("unchecked")
    public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
        if (_applicationStore == null) {
            return null;
        }
        return (ApplicationSharedObject<T>) _applicationStore.getSharedObject(application, name);
    }

    /**
     * Add a friend component to the application.
     * @param application the friend component name.
     * @return false if the application store is not available, true otherwise
     */
    public boolean addFriend(String application) {
        if (_applicationStore == null) {
            return false;
        }
        // The true returned below only says the store exists. The result of addFriend itself is
        // not checked.
        _applicationStore.addFriend(application);
        return true;
    }

    /**
     * Multi-Threaded execution service.
     * Service implementation starter thread.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @throws Exception an exception occurred during thread creation (only RuntimeException is allowed)
     */
    protected void start() throws Exception {
        // Both the start thread and this method measure elapsed time from this one origin. Their
        // durations are compared with the inherited timeout directly, so Time.getTime() and
        // timeout must be in the same unit.
        final long startTime = Time.getTime();
        _group = new ThreadGroup("com.teldefen.services.modemOperatorDriver");
        Thread t = new Thread(_group, "com.teldefen.services.modemOperatorDriver.StartThread") {
            public void run() {
                try {
                    // A failure here is only printed. Startup goes on with a null store, so the
                    // shared-object methods return null and addFriend returns false.
                    _applicationStore = new Application(name());
                } catch (Exception e) {
                    System.out.println("com.teldefen.services.modemOperatorDriver: " + e);
                }

                // If two ReqGroups share an interface name, the first one in _reqClass wins. The
                // table is filled before the dependency check and before the implementation
                // starts.
                for (int i = 0; i < _reqClass.length; i++) {
                    if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
                        _reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
                    }
                }

                // Get required component instances. Do not invoke component methods.
                synchronized (getInstance()) {
                    // This block holds the singleton's monitor, so every synchronized getter
                    // blocks until the dependency check ends. The cpn results are only tested for
                    // null and then dropped. The getters fetch the actual references lazily.
                    Object cpn = null;
                    try {
                        // A config failure only warns and does not abort, so _req_Config can stay
                        // null for the rest of the run.
                        com.teldefen.tools.config.Component configComponent = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config", "Config");
                        _req_Config = (Config) configComponent.prvConfig(shortName);
                    } catch (Throwable e) {
                        // Special case: the config component may not be available yet, only warn
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Cannot find the config component");
                    }
                    try {
                        // True marks a mandatory lookup. On a null result or an exception, status
                        // -4 is reported with duration -1 and the thread returns. initConfig and
                        // the implementation start are then skipped, so isStopped() stays true.
                        // The next five lookups follow the same pattern.
                        cpn = _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                            updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                    try {
                        cpn = _componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", true);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                            updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                    try {
                        cpn = _componentLoader.getComponent("com.teldefen.tools.config", "DB", true);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
                            updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                    try {
                        cpn = _componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", true);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
                            updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                    try {
                        cpn = _componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", true);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess'");
                            updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                    try {
                        cpn = _componentLoader.getComponent("com.teldefen.drivers.modem", "ModemInternal", true);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'ModemInternal'");
                            updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'ModemInternal'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                    try {
                        // False marks an optional lookup. A null result only prints a warning and
                        // startup continues. An exception still aborts with status -4, the same as
                        // a mandatory lookup.
                        cpn = _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendRegister", false);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' is not available");
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                    try {
                        // This follows the same optional rule as SuspendRegister. Null only warns,
                        // and an exception aborts.
                        cpn = _componentLoader.getComponent("com.teldefen.tools.boot", "IdleRegister", false);
                        if (cpn == null) {
                            System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' is not available");
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.modemOperatorDriver", -4, -1, _index, getCategory());
                        return;
                    }
                }

                // Parameters are registered with ConfigManager before the implementation is
                // fetched and started, so the monitored refs are in place when it starts.
                try {
                    // init parameter
                    initConfig();
                    // This is the same singleton that prvModemOperatorDriver hands to clients.
                    // stopNotify compares against this reference.
                    _modemOperatorDriver_impl = ModemOperatorDriver_impl.getInstance();
                    // The flag is cleared before start(), not after. A stopNotify that arrives
                    // during or right after start() can then set it to true without being
                    // overwritten.
                    _isModemOperatorDriver_implStopped = false;
                    _modemOperatorDriver_impl.start();
                    // check startup time
                    long duration = Time.getTime() - startTime;
                    // Status 1 means the start succeeded but took timeout or longer. Status 0
                    // means it succeeded within the limit.
                    if (duration >= timeout) {
                        updateStatus("com.teldefen.services.modemOperatorDriver", 1, duration, _index, getCategory());
                    } else {
                        updateStatus("com.teldefen.services.modemOperatorDriver", 0, duration, _index, getCategory());
                    }
                } catch (Throwable th) {
                    // Any Throwable from initConfig or from the implementation start ends here.
                    // The status is -2 if timeout was reached and -3 otherwise.
                    long duration = Time.getTime() - startTime;
                    System.out.println("com.teldefen.services.modemOperatorDriver exception occured " + th);
                    th.printStackTrace();
                    // check startup time
                    if (duration >= timeout) {
                        updateStatus("com.teldefen.services.modemOperatorDriver", -2, duration, _index, getCategory());
                    } else {
                        updateStatus("com.teldefen.services.modemOperatorDriver", -3, duration, _index, getCategory());
                    }
                }
            }
        };
        // The start thread belongs to _group. start() waits for it for at most timeout and then
        // returns, while the thread may still be running.
        t.start();
        try {
            // By Java rules, join(0) waits until the thread ends, so a timeout of 0 means no
            // limit. An interrupt is swallowed, and the elapsed time is checked anyway.
            t.join(timeout);
        } catch (java.lang.InterruptedException e) {
        }
        // check startup time
        long duration = Time.getTime() - startTime;
        // Status 2 is reported by the caller whenever the wait took timeout or longer. The start
        // thread may still report its own status afterwards, so two updates can arrive for one
        // start.
        if (duration >= timeout) {
            updateStatus("com.teldefen.services.modemOperatorDriver", 2, duration, _index, getCategory());
        }
    }

    /**
     * Provided service thread stopping notification.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @param which clients service to stop.
     */
    void stopNotify(Object which) {
        // This is a reference comparison. Only the exact impl instance stored at startup marks the
        // service as stopped, and any other object is ignored.
        if (_modemOperatorDriver_impl == which) {
            _isModemOperatorDriver_implStopped = true;
        }
    }

    /**
     * Get all provided clients service threads state.
     * @return only true if all service threads are stopped
     */
    protected boolean isStopped() {
        // There is one provided service thread, so this flag alone answers the question. It is
        // true before startup and after a failed dependency check.
        return _isModemOperatorDriver_implStopped;
    }

    /**
     * Return "com.teldefen.tools.dbg"/"Debug" required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized Debug getDebug() {
        // The reference is fetched once and cached. On failure the cache stays null, so every
        // later call tries again.
        if (_req_Debug == null) {
            try {
                // This lookup passes false. If it returns null, the call on cpn throws a
                // NullPointerException, which the catch turns into a printed error and a null
                // return. The other getters behave the same way.
                com.teldefen.tools.dbg.IComponent cpn =(com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
                _req_Debug = (com.teldefen.tools.dbg.Debug)cpn.prvDebug(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
                return null;
            }
        }
        return _req_Debug;
    }

    /**
     * Return "com.teldefen.tools.dbg"/"Debug" required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized Debug getDebugNE() {
        // The NE variant keeps its own cache. It asks the prvNE factory under shortNameN rather
        // than shortName, so it can return a different object from getDebug().
        if (_reqNE_Debug == null) {
            try {
                com.teldefen.tools.dbg.IComponent cpn =(com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
                _reqNE_Debug = (com.teldefen.tools.dbg.Debug)cpn.prvNEDebug(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
                return null;
            }
        }
        return _reqNE_Debug;
    }

    /**
     * Return "com.teldefen.tools.boot"/"ShutdownRegister" required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized ShutdownRegister getShutdownRegister() {
        if (_req_ShutdownRegister == null) {
            try {
                com.teldefen.tools.boot.IComponent cpn =(com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
                _req_ShutdownRegister = (com.teldefen.tools.boot.ShutdownRegister)cpn.prvShutdownRegister(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' " + e);
                return null;
            }
        }
        return _req_ShutdownRegister;
    }

    /**
     * Return "com.teldefen.tools.boot"/"ShutdownRegister" required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized ShutdownRegister getShutdownRegisterNE() {
        if (_reqNE_ShutdownRegister == null) {
            try {
                com.teldefen.tools.boot.IComponent cpn =(com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
                _reqNE_ShutdownRegister = (com.teldefen.tools.boot.ShutdownRegister)cpn.prvNEShutdownRegister(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' " + e);
                return null;
            }
        }
        return _reqNE_ShutdownRegister;
    }

    /**
     * Return "com.teldefen.tools.config"/"DB" required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized DB getDB() {
        if (_req_DB == null) {
            try {
                com.teldefen.tools.config.IComponent cpn =(com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "DB", false);
                _req_DB = (com.teldefen.tools.config.DB)cpn.prvDB(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' " + e);
                return null;
            }
        }
        return _req_DB;
    }

    /**
     * Return "com.teldefen.tools.config"/"DB" required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized DB getDBNE() {
        if (_reqNE_DB == null) {
            try {
                com.teldefen.tools.config.IComponent cpn =(com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "DB", false);
                _reqNE_DB = (com.teldefen.tools.config.DB)cpn.prvNEDB(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' " + e);
                return null;
            }
        }
        return _reqNE_DB;
    }

    /**
     * Return "com.teldefen.tools.wdg"/"Watchdog" required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized Watchdog getWatchdog() {
        if (_req_Watchdog == null) {
            try {
                com.teldefen.tools.wdg.IComponent cpn =(com.teldefen.tools.wdg.IComponent) _componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", false);
                _req_Watchdog = (com.teldefen.tools.wdg.Watchdog)cpn.prvWatchdog(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' " + e);
                return null;
            }
        }
        return _req_Watchdog;
    }

    /**
     * Return "com.teldefen.tools.wdg"/"Watchdog" required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized Watchdog getWatchdogNE() {
        if (_reqNE_Watchdog == null) {
            try {
                com.teldefen.tools.wdg.IComponent cpn =(com.teldefen.tools.wdg.IComponent) _componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", false);
                _reqNE_Watchdog = (com.teldefen.tools.wdg.Watchdog)cpn.prvNEWatchdog(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' " + e);
                return null;
            }
        }
        return _reqNE_Watchdog;
    }

    /**
     * Return "com.teldefen.tools.config"/"ConfigAccess" required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized ConfigAccess getConfigAccess() {
        if (_req_ConfigAccess == null) {
            try {
                com.teldefen.tools.config.IComponent cpn =(com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", false);
                _req_ConfigAccess = (com.teldefen.tools.config.ConfigAccess)cpn.prvConfigAccess(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' " + e);
                return null;
            }
        }
        return _req_ConfigAccess;
    }

    /**
     * Return "com.teldefen.tools.config"/"ConfigAccess" required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized ConfigAccess getConfigAccessNE() {
        if (_reqNE_ConfigAccess == null) {
            try {
                com.teldefen.tools.config.IComponent cpn =(com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", false);
                _reqNE_ConfigAccess = (com.teldefen.tools.config.ConfigAccess)cpn.prvNEConfigAccess(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' " + e);
                return null;
            }
        }
        return _reqNE_ConfigAccess;
    }

    /**
     * Return "com.teldefen.drivers.modem"/"ModemInternal" required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized ModemInternal getModemInternal() {
        if (_req_ModemInternal == null) {
            try {
                com.teldefen.drivers.modem.IComponent cpn =(com.teldefen.drivers.modem.IComponent) _componentLoader.getComponent("com.teldefen.drivers.modem", "ModemInternal", false);
                _req_ModemInternal = (com.teldefen.drivers.modem.ModemInternal)cpn.prvModemInternal(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'ModemInternal' " + e);
                return null;
            }
        }
        return _req_ModemInternal;
    }

    /**
     * Return "com.teldefen.drivers.modem"/"ModemInternal" required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized ModemInternal getModemInternalNE() {
        if (_reqNE_ModemInternal == null) {
            try {
                com.teldefen.drivers.modem.IComponent cpn =(com.teldefen.drivers.modem.IComponent) _componentLoader.getComponent("com.teldefen.drivers.modem", "ModemInternal", false);
                _reqNE_ModemInternal = (com.teldefen.drivers.modem.ModemInternal)cpn.prvNEModemInternal(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'ModemInternal' " + e);
                return null;
            }
        }
        return _reqNE_ModemInternal;
    }

    /**
     * Return "com.teldefen.tools.boot"/"SuspendRegister" optional required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized SuspendRegister getSuspendRegister() {
        // The check flag is set before the first attempt, so the lookup runs at most once. After a
        // failure or an invalid ReqGroup, this method returns null for good, even if the component
        // shows up later.
        if (_req_SuspendRegister == null && !_reqCheck_SuspendRegister) {
            _reqCheck_SuspendRegister = true;
            // The table lookup depends on the start thread having filled _reqGroupTable.
            ReqGroup req = _reqGroupTable.get("SuspendRegister");
            if (req != null) {
                if (!req.valid) {
                    System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
                    return null;
                }
            } else {
                // Without a table entry, this only warns and still tries the lookup below.
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
            }
            try {
                com.teldefen.tools.boot.IComponent cpn =(com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendRegister", false);
                _req_SuspendRegister = (com.teldefen.tools.boot.SuspendRegister)cpn.prvSuspendRegister(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' " + e);
                // Returning null here leaves the cache null. Because _reqCheck_SuspendRegister is
                // already true, no retry ever happens.
                return null;
            }
        }
        return _req_SuspendRegister;
    }

    /**
     * Return "com.teldefen.tools.boot"/"SuspendRegister" optional required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized SuspendRegister getSuspendRegisterNE() {
        // This is the one-shot rule of getSuspendRegister, with its own flag and cache. Exhausting
        // one variant does not block the other.
        if (_reqNE_SuspendRegister == null && !_reqNECheck_SuspendRegister) {
            _reqNECheck_SuspendRegister = true;
            ReqGroup req = _reqGroupTable.get("SuspendRegister");
            if (req != null) {
                if (!req.valid) {
                    System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
            }
            try {
                com.teldefen.tools.boot.IComponent cpn =(com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendRegister", false);
                _reqNE_SuspendRegister = (com.teldefen.tools.boot.SuspendRegister)cpn.prvNESuspendRegister(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' " + e);
                return null;
            }
        }
        return _reqNE_SuspendRegister;
    }

    /**
     * Return "com.teldefen.tools.boot"/"IdleRegister" optional required service reference
     * thread-safe but possibly not reference-safe.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized IdleRegister getIdleRegister() {
        // This is the one-shot rule of getSuspendRegister, applied to IdleRegister. After the
        // first failure or invalid check, it keeps returning null.
        if (_req_IdleRegister == null && !_reqCheck_IdleRegister) {
            _reqCheck_IdleRegister = true;
            ReqGroup req = _reqGroupTable.get("IdleRegister");
            if (req != null) {
                if (!req.valid) {
                    System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'IdleRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'IdleRegister' was not checked.");
            }
            try {
                com.teldefen.tools.boot.IComponent cpn =(com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "IdleRegister", false);
                _req_IdleRegister = (com.teldefen.tools.boot.IdleRegister)cpn.prvIdleRegister(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' " + e);
                return null;
            }
        }
        return _req_IdleRegister;
    }

    /**
     * Return "com.teldefen.tools.boot"/"IdleRegister" optional required service reference
     * Reference-safe discontinuous access brokerage,
     * intended for rare and occasional usage.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @return the required object
     */
    public synchronized IdleRegister getIdleRegisterNE() {
        // This is the one-shot rule for the NE variant, with a flag independent of
        // getIdleRegister.
        if (_reqNE_IdleRegister == null && !_reqNECheck_IdleRegister) {
            _reqNECheck_IdleRegister = true;
            ReqGroup req = _reqGroupTable.get("IdleRegister");
            if (req != null) {
                if (!req.valid) {
                    System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'IdleRegister' is not valid.");
                    return null;
                }
            } else {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Required interface 'IdleRegister' was not checked.");
            }
            try {
                com.teldefen.tools.boot.IComponent cpn =(com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "IdleRegister", false);
                _reqNE_IdleRegister = (com.teldefen.tools.boot.IdleRegister)cpn.prvNEIdleRegister(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.modemOperatorDriver.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' " + e);
                return null;
            }
        }
        return _reqNE_IdleRegister;
    }

    /**
     * provided interface factory : ModemOperatorDriver component thread-safe/reference-safe non-discontinuous access.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @param clientName the calling component name
     * @return a thread-safe reference-safe service
     */
    public com.teldefen.services.modemOperatorDriver.ModemOperatorDriver prvModemOperatorDriver(String clientName) {
        // Every client receives the same implementation singleton. clientName is not used.
        ModemOperatorDriver_impl modemOperatorDriver = ModemOperatorDriver_impl.getInstance();
        return (com.teldefen.services.modemOperatorDriver.ModemOperatorDriver)modemOperatorDriver;
    }

    /**
     * provided interface factory : ModemOperatorDriver component non-thread-safe/non-reference-safe discontinuous access.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     * @param clientName the calling component name
     * @return a non-thread-safe non-reference-safe service
     */
    public com.teldefen.services.modemOperatorDriver.ModemOperatorDriver prvNEModemOperatorDriver(String clientName) {
        // The NE factory returns exactly what the normal factory returns, so the two access kinds
        // share one object.
        return (com.teldefen.services.modemOperatorDriver.ModemOperatorDriver)prvModemOperatorDriver(clientName);
    }


    /** major alarm severity level reference */
    private final IntRef _ref_shdLevel = new IntRef(1);
    /** List of operators to be checked. */
    private final ArrayRef<String> _ref_listOfOperators = new ArrayRef<String>(new String[] {"1"});
    /** Debug level */
    private final IntRef _ref_debugLevel = new IntRef(0);
    /** watchdog timeout */
    private final IntRef _ref_wdgTimeout = new IntRef(180000);
    /** Timeout for the case the 'NO OPERATOR' is reported. */
    private final IntRef _ref_noOpTimeout = new IntRef(210);
    /** Timeout for the case the modem is blacklisted. */
    private final IntRef _ref_blOpTimeout = new IntRef(600);
    /** Timeout for the case the modem is in Attaching state. */
    private final IntRef _ref_attachingOpTimeout = new IntRef(180);
    /** Timeout for the case the attached operator is not in the list of allowed ones. */
    private final IntRef _ref_allowedChangeOperatorTimeout = new IntRef(180);
    /** Timeout for the case the CSQ is invalid. */
    private final IntRef _ref_invalidCSQTimeout = new IntRef(60);
    /** minimum CSQ level */
    private final IntRef _ref_minCSQLevel = new IntRef(0);

    /**
     * Initialise parameters via configuration component.
     * DO NOT MODIFY OR OVERLOAD THIS CODE.
     */
    private void initConfig() {
        // Each ref below keeps its field initialiser value until this method registers it. Every
        // ref is registered under a key built by createConfigKey from its parameter name. Adding a
        // parameter needs a ref field, a line here and a getter.
        ConfigManager manager = ConfigManager.getInstance();
        
        manager.monitorParameter(createConfigKey("shdLevel"), _ref_shdLevel);
        manager.monitorParameter(createConfigKey("listOfOperators"), _ref_listOfOperators);
        manager.monitorParameter(createConfigKey("debugLevel"), _ref_debugLevel);
        manager.monitorParameter(createConfigKey("wdgTimeout"), _ref_wdgTimeout);
        manager.monitorParameter(createConfigKey("noOpTimeout"), _ref_noOpTimeout);
        manager.monitorParameter(createConfigKey("blOpTimeout"), _ref_blOpTimeout);
        manager.monitorParameter(createConfigKey("attachingOpTimeout"), _ref_attachingOpTimeout);
        manager.monitorParameter(createConfigKey("allowedChangeOperatorTimeout"), _ref_allowedChangeOperatorTimeout);
        manager.monitorParameter(createConfigKey("invalidCSQTimeout"), _ref_invalidCSQTimeout);
        manager.monitorParameter(createConfigKey("minCSQLevel"), _ref_minCSQLevel);
    }
    
    /** @return major alarm severity level */
    public synchronized int param_shdLevel() {
        // The parameter getters are synchronized on the singleton. While the start thread holds
        // that monitor for the dependency check, they block as well.
        return _ref_shdLevel.value;
    }
    /** @return List of operators to be checked. */
    public synchronized String param_listOfOperators(int index, BoolRef valid) {
        // With the initial list {"1"}, index 0 yields "1". When valid is given, it is set from
        // whether the result is non-null. A null valid is allowed and is left untouched.
        String res = _ref_listOfOperators.get(index);
        if (valid != null) {
            valid.value = (res != null);
        }
        return res;
    }
    /** @return Debug level */
    public synchronized int param_debugLevel() {
        return _ref_debugLevel.value;
    }
    /** @return watchdog timeout */
    public synchronized int param_wdgTimeout() {
        return _ref_wdgTimeout.value;
    }
    /** @return Timeout for the case the 'NO OPERATOR' is reported. */
    public synchronized int param_noOpTimeout() {
        return _ref_noOpTimeout.value;
    }
    /** @return Timeout for the case the modem is blacklisted. */
    public synchronized int param_blOpTimeout() {
        return _ref_blOpTimeout.value;
    }
    /** @return Timeout for the case the modem is in Attaching state. */
    public synchronized int param_attachingOpTimeout() {
        return _ref_attachingOpTimeout.value;
    }
    /** @return Timeout for the case the attached operator is not in the list of allowed ones. */
    public synchronized int param_allowedChangeOperatorTimeout() {
        return _ref_allowedChangeOperatorTimeout.value;
    }
    /** @return Timeout for the case the CSQ is invalid. */
    public synchronized int param_invalidCSQTimeout() {
        return _ref_invalidCSQTimeout.value;
    }
    /** @return minimum CSQ level */
    public synchronized int param_minCSQLevel() {
        return _ref_minCSQLevel.value;
    }
}
