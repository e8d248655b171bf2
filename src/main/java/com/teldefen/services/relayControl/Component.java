/*
 * Starts the relay control service and serves as its single access point. A singleton is created
 * when the class loads and registers its interface name and method identifiers with the component
 * loader. start() then runs a worker thread that builds the shared application store, indexes the
 * required interface groups, and checks each dependency component while holding the instance lock.
 * After that it registers the configuration holders and starts the RelayControl_impl singleton,
 * reporting a numeric outcome through updateStatus. The lazy getters then return cached handles to
 * the dependency interfaces, the param_ methods read the configuration holders, and stopNotify
 * with isStopped tracks whether the implementation has ended.
 */
package com.teldefen.services.relayControl;

import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

/**
 * Component implementation: relayControl
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    /** Shortname for configuration object */
    private static final String shortName = "j$com/teldefen/services/relayControl$0";

    /** Shortname used when accessing the NE variants of required interfaces */
    private static final String shortNameN = "j$com/teldefen/services/relayControl$N0";

    /** Name of the category */
    final String _category = "MD Internal Application";

    /** Id of the category */
    final int _categoryId = 1;

    /**
     * Get identifier of the component category
     */
    public int getCategoryID() {
        // Returns the literal directly rather than reading _categoryId, so an edit to that field
        // does not change what callers receive here.
        return 1;
    }

    /**
     * Get name of the component category
     */
    public String getCategory() {
        // Also passed as the last argument of every updateStatus call in start(). It is a literal,
        // not a read of _category, so the two must be kept equal by hand.
        return "MD Internal Application";
    }

    /**
     * relayControl implementation instance
     */
    private RelayControl_impl _relayControl_impl;

    /**
     * Is the thread stopped
     */
    private boolean _isRelayControl_implStopped = true;

    /**
     * Signature of required interface 'DigitalOutputs'
     */
    private String _req_ios_DigitalOutputs_MethodSig[] = {"d337b69beae7952cab71d7df3643769c", "932f5c8a30e1197082452fbd1fbff600", "8d8bcce0529eaf59738ad0644f68c20c"};

    /**
     * Signature of required interface 'Ignition'
     */
    private String _req_ios_Ignition_MethodSig[] = {"e29cb24b560df023200ee290b5101ec3"};

    /**
     * Signature of required interface 'SmsControl'
     */
    private String _req_modem_SmsControl_MethodSig[] = {"88df48d4c9b883fd33a901b8585e0a7d", "8582bec7c5496de6b86e955554246f17", "2b0f43f6f1369f03aa9fda7db533c1ec"};

    /**
     * Signature of required interface 'EepromRegister'
     */
    private String _req_eeprom_EepromRegister_MethodSig[] = {"9f196222f32e4acd69e7898f405fa962"};

    /**
     * Signature of required interface 'IButtonRegister'
     */
    private String _req_ibutton_IButtonRegister_MethodSig[] = {"3881306bb79afd02f26ebfd600701e04"};

    /**
     * Signature of required interface 'ShutdownRegister'
     */
    private String _req_boot_ShutdownRegister_MethodSig[] = {"a801b6a6a79fb34ebe39932ba0bd5cfe", "9d0c6c15fddcf7391ae9e5249b034586"};

    /**
     * Signature of required interface 'Debug'
     */
    private String _req_dbg_Debug_MethodSig[] = {"849b3761bdda9100379ab3a8151db015", "7a891292d640008524cd8bf44438bc90"};

    /**
     * Array of interface groups for this component
     */
    private ReqGroup _reqClass[] = new ReqGroup[] {
        new ReqGroup("com.teldefen.drivers.ios", _req_ios_DigitalOutputs_MethodSig, "DigitalOutputs", false),
        new ReqGroup("com.teldefen.drivers.ios", _req_ios_Ignition_MethodSig, "Ignition", false),
        new ReqGroup("com.teldefen.drivers.modem", _req_modem_SmsControl_MethodSig, "SmsControl", true),
        new ReqGroup("com.teldefen.services.eeprom", _req_eeprom_EepromRegister_MethodSig, "EepromRegister", false),
        new ReqGroup("com.teldefen.services.ibutton", _req_ibutton_IButtonRegister_MethodSig, "IButtonRegister", false),
        new ReqGroup("com.teldefen.tools.boot", _req_boot_ShutdownRegister_MethodSig, "ShutdownRegister", false),
        new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false)
    };

    /**
     * Table of groups 
     */
    private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();

    /**
     * Required interface Config
     */
    private com.teldefen.tools.config.Config _req_Config = null;

    /**
     * Required interface Debug
     */
    private com.teldefen.tools.dbg.Debug _req_Debug = null;

    /**
     * Required interface Debug
     */
    private com.teldefen.tools.dbg.Debug _reqNE_Debug = null;

    /**
     * Required interface ShutdownRegister
     */
    private com.teldefen.tools.boot.ShutdownRegister _req_ShutdownRegister = null;

    /**
     * Required interface ShutdownRegister
     */
    private com.teldefen.tools.boot.ShutdownRegister _reqNE_ShutdownRegister = null;

    /**
     * Required interface DigitalOutputs
     */
    private com.teldefen.drivers.ios.DigitalOutputs _req_DigitalOutputs = null;

    /**
     * Required interface DigitalOutputs
     */
    private com.teldefen.drivers.ios.DigitalOutputs _reqNE_DigitalOutputs = null;

    /**
     * Required interface SmsControl
     */
    private com.teldefen.drivers.modem.SmsControl _req_SmsControl = null;

    /**
     * Required interface SmsControl
     */
    private com.teldefen.drivers.modem.SmsControl _reqNE_SmsControl = null;

    /**
     * Is required interface 'SmsControl' checked
     */
    private boolean _reqCheck_SmsControl = false;

    /**
     * Is required interface 'SmsControl' checked
     */
    private boolean _reqNECheck_SmsControl = false;

    /**
     * Required interface DB
     */
    private com.teldefen.tools.config.DB _req_DB = null;

    /**
     * Required interface DB
     */
    private com.teldefen.tools.config.DB _reqNE_DB = null;

    /**
     * Required interface IButton
     */
    private com.teldefen.services.ibutton.IButton _req_IButton = null;

    /**
     * Required interface IButton
     */
    private com.teldefen.services.ibutton.IButton _reqNE_IButton = null;

    /**
     * Required interface IButtonRegister
     */
    private com.teldefen.services.ibutton.IButtonRegister _req_IButtonRegister = null;

    /**
     * Required interface IButtonRegister
     */
    private com.teldefen.services.ibutton.IButtonRegister _reqNE_IButtonRegister = null;

    /**
     * Required interface Ignition
     */
    private com.teldefen.drivers.ios.Ignition _req_Ignition = null;

    /**
     * Required interface Ignition
     */
    private com.teldefen.drivers.ios.Ignition _reqNE_Ignition = null;

    /**
     * Required interface Eeprom
     */
    private com.teldefen.services.eeprom.Eeprom _req_Eeprom = null;

    /**
     * Required interface Eeprom
     */
    private com.teldefen.services.eeprom.Eeprom _reqNE_Eeprom = null;

    /**
     * Required interface EepromRegister
     */
    private com.teldefen.services.eeprom.EepromRegister _req_EepromRegister = null;

    /**
     * Required interface EepromRegister
     */
    private com.teldefen.services.eeprom.EepromRegister _reqNE_EepromRegister = null;

    /**
     * Shared store
     */
    private com.teldefen.tools.dataModel.Application _applicationStore = null;

    /**
     * Singleton implementation
     */
    private static Component _instance = new Component();

    /** Constructor */
    private Component() {
        // Runs exactly once. The only constructor is private, and its single caller is the static
        // _instance initialiser, so registration happens when the class is initialised, before any
        // start() call.
        _componentLoader.addLoadedInterface("RelayControl", this);
        // The five method identifiers are opaque strings passed to the loader unchanged; nothing
        // in this class reads them back.
        _componentLoader.addLoadedMethod("388f363b53a5275f13c4a9f97e34b5a8");
        _componentLoader.addLoadedMethod("f718b39da045a9aaa0092e8bfffc9b5e");
        _componentLoader.addLoadedMethod("ede1b96497926eb600ed8737c9749930");
        _componentLoader.addLoadedMethod("3d21aa62ec58bda4eea67be2761d75a2");
        _componentLoader.addLoadedMethod("96c1c4cf16a48c4b79e3939e615fc6be");
        
    }

    /**
     * Returns the component instance
     */
    public static Component getInstance() {
        // Returns the object created at class initialisation, never null afterwards. The same
        // object is the monitor for the synchronized block in start() and for every synchronized
        // method in this class, since all of them are instance methods of the singleton.
        return _instance;
    }

    /**
     * Returns the component name
     */
    public String name() {
        // name() is used only to construct the application store. The thread group, the thread
        // name and every status report in start() repeat the same text as literals, so a rename
        // must change all of them together.
        return "com.teldefen.services.relayControl";
    }

    /**
     * Returns the component version
     */
    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    /**
     * Returns the component revision number
     */
    public String revision() {
        return "2";
    }

    /**
     * Get the array of interface groups for this component
     */
    public ReqGroup[] getReqClass() {
        // Returns the field itself, not a copy. The ReqGroup objects a caller sees are the ones
        // the start thread puts into the group table and that getSmsControl later consults for
        // their valid flag.
        return _reqClass;
    }

    /**
     * Create an object accessible to friend applications
     */
    @SuppressWarnings("unchecked")
        public <T> ApplicationSharedObject<T> createSharedObject(String name) {
            // The store is null until the start thread builds it, and stays null for good if that
            // construction threw. Callers must therefore handle a null result both before and
            // after startup.
            if (_applicationStore == null)
                return null;

            return _applicationStore.createSharedObject(name);
        }

    /**
     * Get an object shared by a friend of the given application
     */
    @SuppressWarnings("unchecked")
        public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
            // Same guard as createSharedObject. Before the store exists, or if building it failed,
            // no lookup is made and null is returned.
            if (_applicationStore == null)
                return null;

            return _applicationStore.getSharedObject(application, name);
        }

    /**
     * Add a friend to the current component application
     */
    public boolean addFriend(String application) {
        // Returns false without recording anything when there is no application store.
        if (_applicationStore == null)
            return false;

        _applicationStore.addFriend(application);
        // True means only that a store was present and addFriend returned without throwing; no
        // result of addFriend itself is checked.
        return true;
    }

    /**
     * Start the component
     */
    protected void start() throws Exception {
        // Captured before the worker thread exists, so the thread's own timing and the caller's
        // check after the join both measure from the same instant.
        long startTime = Time.getTime();
        // Assigns the inherited group field. By standard Thread behaviour, threads created later
        // from code running in the start thread fall into this group unless they name another.
        _group = new ThreadGroup("com.teldefen.services.relayControl");

        // The startup work runs on its own thread. This lets start() wait at most timeout for it
        // and then return, even if a dependency lookup or the implementation's start blocks.
        Thread t = new Thread(_group, "com.teldefen.services.relayControl.StartThread") {
            public void run() {
                // Initialise the application store
                try {
                    // Built first so the shared-object methods can work as early as possible. A
                    // failure is only printed, and startup continues with a null store, which
                    // makes those methods return null or false.
                    _applicationStore = new com.teldefen.tools.dataModel.Application(name());
                } catch (java.lang.Exception e) {
                    System.out.println("com.teldefen.services.relayControl: " + e);
                }

                // Initialize the group table
                for (int i = 0; i < _reqClass.length; i++) {
                    // Keyed by interfaceName. If two groups shared a name, only the first would be
                    // kept, because later ones are skipped rather than replacing it. With the
                    // seven current groups, every name is distinct.
                    if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
                        _reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
                    }
                }

                // Holding the singleton's monitor blocks every synchronized getter and param_
                // method until all the dependency checks below have passed or one has aborted
                // run().
                synchronized (Component.getInstance()) {
                    try {
                        // Fetched and cast to the concrete config Component class. If the
                        // component is missing or of another type, the Throwable catch turns that
                        // into a warning and startup carries on.
                        com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config", "Config");
                        // _req_Config is assigned here and nowhere else in this class.
                        _req_Config = lcpn.prvConfig(shortName);
                    } catch (Throwable e2) {
                        System.err.println("com.teldefen.services.relayControl.Component: WARNING: Cannot find the config component");
                    }

                    // Calling interface Debug of component com.teldefen.tools.dbg
                    try {
                        // Every required dependency follows the same pattern. A null component, or
                        // any Throwable, prints an error, reports status -4 with duration -1 and
                        // returns from run(). That skips the remaining checks, initConfig and the
                        // implementation start.
                        if (_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            // Returning here leaves _relayControl_impl null and
                            // _isRelayControl_implStopped true, so isStopped() keeps answering
                            // true and stopNotify can never match.
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface ShutdownRegister of component com.teldefen.tools.boot
                    try {
                        // The checks run in a fixed order, and run() stops at the first failure.
                        // The first missing dependency in this order therefore decides which error
                        // is printed, and later ones are never examined.
                        if (_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface DigitalOutputs of component com.teldefen.drivers.ios
                    try {
                        if (_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalOutputs", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface SmsControl of component com.teldefen.drivers.modem
                    try {
                        // SmsControl is the one dependency whose absence is tolerated. A null
                        // result prints only a warning and startup goes on. It is also the only
                        // ReqGroup built with true as its last argument, and the only check here
                        // that passes false to getComponent.
                        if (_componentLoader.getComponent("com.teldefen.drivers.modem", "SmsControl", false) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: WARNING: Accessing component 'com.teldefen.drivers.modem' interface 'SmsControl' is not available");
                        }
                    } catch (Throwable e) {
                        // A thrown error, unlike a null result, still aborts startup with status
                        // -4, just like the mandatory dependencies.
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'SmsControl'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface DB of component com.teldefen.tools.config
                    try {
                        // DB comes from the same config component that supplied Config above. A
                        // failed Config lookup only warned, but a missing DB aborts startup here.
                        if (_componentLoader.getComponent("com.teldefen.tools.config", "DB", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface IButton of component com.teldefen.services.ibutton
                    try {
                        // IButton and IButtonRegister come from one component but are checked
                        // separately, so the absence of either one stops startup.
                        if (_componentLoader.getComponent("com.teldefen.services.ibutton", "IButton", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButton'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButton'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface IButtonRegister of component com.teldefen.services.ibutton
                    try {
                        // IButtonRegister is checked only after IButton has passed.
                        if (_componentLoader.getComponent("com.teldefen.services.ibutton", "IButtonRegister", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButtonRegister'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButtonRegister'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface Ignition of component com.teldefen.drivers.ios
                    try {
                        // Ignition and DigitalOutputs both come from the ios driver component, and
                        // each is verified independently of the other.
                        if (_componentLoader.getComponent("com.teldefen.drivers.ios", "Ignition", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'Ignition'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'Ignition'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface Eeprom of component com.teldefen.services.eeprom
                    try {
                        // Eeprom and EepromRegister are the last two checks. Once EepromRegister
                        // passes, the synchronized block ends and its monitor is released.
                        if (_componentLoader.getComponent("com.teldefen.services.eeprom", "Eeprom", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'Eeprom'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'Eeprom'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                    // Calling interface EepromRegister of component com.teldefen.services.eeprom
                    try {
                        // Last mandatory check; a failure here still returns with status -4.
                        if (_componentLoader.getComponent("com.teldefen.services.eeprom", "EepromRegister", true) == null) {
                            System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'EepromRegister'");
                            updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                            return;
                        }
                    } catch (Throwable e) {
                        System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'EepromRegister'");
                        e.printStackTrace();
                        updateStatus("com.teldefen.services.relayControl", -4, -1, _index, getCategory());
                        return;
                    }

                }
                // Runs outside the monitor, so getters and param_ methods are no longer blocked
                // while configuration is registered and the implementation starts.
                try {
                    // Configuration holders are registered before RelayControl_impl.start() is
                    // called, not after it.
                    initConfig();

                    // The same singleton that prvRelayControl returns to clients, so the startup
                    // path and every client share one implementation object.
                    _relayControl_impl = RelayControl_impl.getInstance();
                    // Cleared before start() is called. If the implementation ends and calls
                    // stopNotify during or right after its start, the true that call sets is not
                    // overwritten afterwards.
                    _isRelayControl_implStopped = false;
                    _relayControl_impl.start();

                    // Measured from the moment start() captured startTime, so time spent checking
                    // dependencies under the monitor counts toward the duration.
                    long duration = Time.getTime() - startTime;

                    // Status 0 means the whole sequence finished within timeout; 1 means it
                    // succeeded but took longer. With timeout 5000, a duration of 1200 reports 0,
                    // and a duration of 6000 reports 1.
                    if (duration < timeout)
                        updateStatus("com.teldefen.services.relayControl", 0, duration, _index, getCategory());
                    else
                        updateStatus("com.teldefen.services.relayControl", 1, duration, _index, getCategory());
                } catch (Throwable internal) {
                    // Any Throwable from initConfig, getInstance or the implementation's start
                    // lands here. If it came from the implementation's start,
                    // _isRelayControl_implStopped has already been set to false.
                    long duration = Time.getTime() - startTime;
                    System.out.println("com.teldefen.services.relayControl exception occured " + (internal));
                    internal.printStackTrace();
                    // Failures are also split by time: -2 when the throw came at or after timeout,
                    // -3 when it came before. With timeout 5000, a throw at 300 reports -3, and
                    // one at 5200 reports -2.
                    if (duration >= timeout)
                        updateStatus("com.teldefen.services.relayControl", -2, duration, _index, getCategory());
                    else
                        updateStatus("com.teldefen.services.relayControl", -3, duration, _index, getCategory());
                }
            }
        };
        // Started before the join so the caller's wait can be bounded.
        t.start();

        try {
            // Waits at most timeout for the start thread; by Thread.join's contract, a timeout of
            // 0 waits without limit. An interrupt ends the wait early and is swallowed, and join
            // clears the thread's interrupt status when it throws.
            t.join(timeout);
        } catch (InterruptedException e) {
        }

        // Rechecked on the caller's side. If the wait ran out, status 2 is reported while the
        // thread keeps running and later sends its own code. With timeout 5000, the caller reports
        // 2 near 5000, and a thread that succeeds at 7000 then reports 1.
        long duration = Time.getTime() - startTime;
        // Below timeout nothing is reported here, and the thread sends its own code. This also
        // holds when an interrupt cut the wait short before the thread finished.
        if (duration >= timeout)
            updateStatus("com.teldefen.services.relayControl", 2, duration, _index, getCategory());
    }

    /** Callback call when the given thread is done */
    void stopNotify(Object which) {

        // Compares by reference, so only the exact RelayControl_impl object started above marks
        // the component stopped. Notifications for any other object are ignored, as are calls made
        // before the start thread assigned _relayControl_impl.
        if (_relayControl_impl == which) {
            _isRelayControl_implStopped = true;
        }

    }

    /** TRUE is all threads are stopped */
    protected boolean isStopped() {
        // True from construction until the start thread is about to start the implementation, and
        // true again once stopNotify matches it. An aborted dependency check leaves it true
        // throughout.
        return _isRelayControl_implStopped;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.tools.dbg.Debug getDebug() {
        // Lazy, cached lookup. The first successful call stores the handle, and later calls return
        // it without asking the loader. A missing component makes the call on cpn throw
        // NullPointerException, and this catch turns that into a printed error and a null result
        // without caching, so the next call tries again.
        if (_req_Debug == null) {
            try {
                // The result must implement the dbg IComponent interface; a ClassCastException is
                // caught like any other Throwable.
                com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
                // shortName identifies this component to the provider, while the NE getter asks
                // with shortNameN and prvNEDebug instead.
                _req_Debug = cpn.prvDebug(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
                return null;
            }
        }
        return _req_Debug;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.tools.dbg.Debug getDebugNE() {
        // NE handles are kept in their own fields. The normal and NE handles for one interface are
        // fetched and cached independently, and a failure of one does not affect the other.
        if (_reqNE_Debug == null) {
            try {
                com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
                _reqNE_Debug = cpn.prvNEDebug(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
                return null;
            }
        }
        return _reqNE_Debug;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.tools.boot.ShutdownRegister getShutdownRegister() {
        // Same pattern as getDebug: cached on success, and null with a fresh attempt on the next
        // call after any Throwable.
        if (_req_ShutdownRegister == null) {
            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
                _req_ShutdownRegister = cpn.prvShutdownRegister(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' " + e);
                return null;
            }
        }
        return _req_ShutdownRegister;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.tools.boot.ShutdownRegister getShutdownRegisterNE() {
        // NE counterpart of getShutdownRegister, cached in _reqNE_ShutdownRegister.
        if (_reqNE_ShutdownRegister == null) {
            try {
                com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
                _reqNE_ShutdownRegister = cpn.prvNEShutdownRegister(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' " + e);
                return null;
            }
        }
        return _reqNE_ShutdownRegister;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.drivers.ios.DigitalOutputs getDigitalOutputs() {
        // If prvDigitalOutputs returns null without throwing, the field stays null, and every
        // later call asks the component again.
        if (_req_DigitalOutputs == null) {
            try {
                com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalOutputs", false);
                _req_DigitalOutputs = cpn.prvDigitalOutputs(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs' " + e);
                return null;
            }
        }
        return _req_DigitalOutputs;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.drivers.ios.DigitalOutputs getDigitalOutputsNE() {
        // Uses prvNEDigitalOutputs with shortNameN; otherwise identical to getDigitalOutputs.
        if (_reqNE_DigitalOutputs == null) {
            try {
                com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalOutputs", false);
                _reqNE_DigitalOutputs = cpn.prvNEDigitalOutputs(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs' " + e);
                return null;
            }
        }
        return _reqNE_DigitalOutputs;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.drivers.modem.SmsControl getSmsControl() {
        // Unlike the other getters, SmsControl is attempted at most once. The check flag is set
        // before the lookup, so after a failed attempt every later call skips straight to
        // returning the still-null field.
        if (_req_SmsControl == null) {
            if (!_reqCheck_SmsControl) {
                // Set first so that an early return below, whether for an invalid group or a
                // thrown lookup, still counts as the one attempt.
                _reqCheck_SmsControl = true;

                // The group comes from the table the start thread fills. Its valid flag is read
                // here and is not written anywhere in this class.
                ReqGroup req = _reqGroupTable.get("SmsControl");
                if (req != null) {
                    // An invalid group ends the attempt with null. Because the flag is already
                    // set, the lookup itself is never made for the normal handle.
                    if (!req.valid) {
                        System.err.println("com.teldefen.services.relayControl.Component: WARNING: Required interface 'SmsControl' is not valid.");
                        return null;
                    }
                } else {
                    // A missing entry is only a warning, and the lookup still proceeds. This
                    // happens when the call runs before the start thread has filled the table.
                    System.err.println("com.teldefen.services.relayControl.Component: WARNING: Required interface 'SmsControl' was not checked.");
                }

                try {
                    com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem", "SmsControl", false);
                    // On success the handle is cached, and the outer null test skips this whole
                    // block on later calls.
                    _req_SmsControl = cpn.prvSmsControl(shortName);
                } catch (Throwable e) {
                    // Printed as a warning rather than an error, in line with SmsControl being
                    // optional during start.
                    System.err.println("com.teldefen.services.relayControl.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'SmsControl' " + e);
                    return null;
                }
            }
        }
        return _req_SmsControl;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.drivers.modem.SmsControl getSmsControlNE() {
        // NE variant with its own check flag, so a used-up attempt on the normal handle does not
        // block an NE attempt, and the reverse. Both consult the same ReqGroup entry.
        if (_reqNE_SmsControl == null) {
            if (!_reqNECheck_SmsControl) {
                _reqNECheck_SmsControl = true;

                ReqGroup req = _reqGroupTable.get("SmsControl");
                if (req != null) {
                    if (!req.valid) {
                        System.err.println("com.teldefen.services.relayControl.Component: WARNING: Required interface 'SmsControl' is not valid.");
                        return null;
                    }
                } else {
                    System.err.println("com.teldefen.services.relayControl.Component: WARNING: Required interface 'SmsControl' was not checked.");
                }

                try {
                    com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem", "SmsControl", false);
                    // Uses shortNameN and prvNESmsControl; the rest mirrors getSmsControl step for
                    // step.
                    _reqNE_SmsControl = cpn.prvNESmsControl(shortNameN);
                } catch (Throwable e) {
                    System.err.println("com.teldefen.services.relayControl.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'SmsControl' " + e);
                    return null;
                }
            }
        }
        return _reqNE_SmsControl;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.tools.config.DB getDB() {
        // Cached after the first success. A failed call returns null and leaves the field unset,
        // so the next call retries.
        if (_req_DB == null) {
            try {
                com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "DB", false);
                _req_DB = cpn.prvDB(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' " + e);
                return null;
            }
        }
        return _req_DB;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.tools.config.DB getDBNE() {
        // NE counterpart of getDB, with its own cache field.
        if (_reqNE_DB == null) {
            try {
                com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "DB", false);
                _reqNE_DB = cpn.prvNEDB(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' " + e);
                return null;
            }
        }
        return _reqNE_DB;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.ibutton.IButton getIButton() {
        // Same lazy pattern; the ibutton component checked in start() supplies this handle.
        if (_req_IButton == null) {
            try {
                com.teldefen.services.ibutton.IComponent cpn = (com.teldefen.services.ibutton.IComponent)_componentLoader.getComponent("com.teldefen.services.ibutton", "IButton", false);
                _req_IButton = cpn.prvIButton(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButton' " + e);
                return null;
            }
        }
        return _req_IButton;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.ibutton.IButton getIButtonNE() {
        // Uses prvNEIButton with shortNameN and caches separately from getIButton.
        if (_reqNE_IButton == null) {
            try {
                com.teldefen.services.ibutton.IComponent cpn = (com.teldefen.services.ibutton.IComponent)_componentLoader.getComponent("com.teldefen.services.ibutton", "IButton", false);
                _reqNE_IButton = cpn.prvNEIButton(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButton' " + e);
                return null;
            }
        }
        return _reqNE_IButton;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.ibutton.IButtonRegister getIButtonRegister() {
        // Looked up from the same ibutton component as IButton, but cached in its own field.
        if (_req_IButtonRegister == null) {
            try {
                com.teldefen.services.ibutton.IComponent cpn = (com.teldefen.services.ibutton.IComponent)_componentLoader.getComponent("com.teldefen.services.ibutton", "IButtonRegister", false);
                _req_IButtonRegister = cpn.prvIButtonRegister(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButtonRegister' " + e);
                return null;
            }
        }
        return _req_IButtonRegister;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.ibutton.IButtonRegister getIButtonRegisterNE() {
        // NE counterpart of getIButtonRegister.
        if (_reqNE_IButtonRegister == null) {
            try {
                com.teldefen.services.ibutton.IComponent cpn = (com.teldefen.services.ibutton.IComponent)_componentLoader.getComponent("com.teldefen.services.ibutton", "IButtonRegister", false);
                _reqNE_IButtonRegister = cpn.prvNEIButtonRegister(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.ibutton' interface 'IButtonRegister' " + e);
                return null;
            }
        }
        return _reqNE_IButtonRegister;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.drivers.ios.Ignition getIgnition() {
        // Same lazy pattern for the ios component's Ignition interface.
        if (_req_Ignition == null) {
            try {
                com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "Ignition", false);
                _req_Ignition = cpn.prvIgnition(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'Ignition' " + e);
                return null;
            }
        }
        return _req_Ignition;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.drivers.ios.Ignition getIgnitionNE() {
        // NE counterpart of getIgnition, cached in _reqNE_Ignition.
        if (_reqNE_Ignition == null) {
            try {
                com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "Ignition", false);
                _reqNE_Ignition = cpn.prvNEIgnition(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'Ignition' " + e);
                return null;
            }
        }
        return _reqNE_Ignition;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.eeprom.Eeprom getEeprom() {
        // Same lazy pattern for the eeprom component's Eeprom interface.
        if (_req_Eeprom == null) {
            try {
                com.teldefen.services.eeprom.IComponent cpn = (com.teldefen.services.eeprom.IComponent)_componentLoader.getComponent("com.teldefen.services.eeprom", "Eeprom", false);
                _req_Eeprom = cpn.prvEeprom(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'Eeprom' " + e);
                return null;
            }
        }
        return _req_Eeprom;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.eeprom.Eeprom getEepromNE() {
        // NE counterpart of getEeprom.
        if (_reqNE_Eeprom == null) {
            try {
                com.teldefen.services.eeprom.IComponent cpn = (com.teldefen.services.eeprom.IComponent)_componentLoader.getComponent("com.teldefen.services.eeprom", "Eeprom", false);
                _reqNE_Eeprom = cpn.prvNEEeprom(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'Eeprom' " + e);
                return null;
            }
        }
        return _reqNE_Eeprom;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.eeprom.EepromRegister getEepromRegister() {
        // Looked up from the same eeprom component as Eeprom, but held separately.
        if (_req_EepromRegister == null) {
            try {
                com.teldefen.services.eeprom.IComponent cpn = (com.teldefen.services.eeprom.IComponent)_componentLoader.getComponent("com.teldefen.services.eeprom", "EepromRegister", false);
                _req_EepromRegister = cpn.prvEepromRegister(shortName);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'EepromRegister' " + e);
                return null;
            }
        }
        return _req_EepromRegister;
    }

    /** Access interface implementation of a required interface */
    public synchronized com.teldefen.services.eeprom.EepromRegister getEepromRegisterNE() {
        // NE counterpart of getEepromRegister, the last of the cached handles.
        if (_reqNE_EepromRegister == null) {
            try {
                com.teldefen.services.eeprom.IComponent cpn = (com.teldefen.services.eeprom.IComponent)_componentLoader.getComponent("com.teldefen.services.eeprom", "EepromRegister", false);
                _reqNE_EepromRegister = cpn.prvNEEepromRegister(shortNameN);
            } catch (Throwable e) {
                System.err.println("com.teldefen.services.relayControl.Component: ERROR: Error while accessing component 'com.teldefen.services.eeprom' interface 'EepromRegister' " + e);
                return null;
            }
        }
        return _reqNE_EepromRegister;
    }

    /** Access an interface implementation */
    public RelayControl prvRelayControl(String clientName) {

        // clientName is not used. Every client, under any name, receives the same
        // RelayControl_impl singleton that the start thread launches.
        RelayControl_impl impl = RelayControl_impl.getInstance();

        return impl;
    }

    /** Call an interface implementation */
    public RelayControl prvNERelayControl(String clientName) {
        // No separate NE object exists; the NE request returns exactly what prvRelayControl
        // returns.
        return prvRelayControl(clientName);
    }

    /** Reference to config parameter password */
    private final BuffRef _ref_password = new BuffRef("mdi");

    /** Reference to config parameter output */
    private final IntRef _ref_output = new IntRef(1);

    /** Reference to config parameter shd_level */
    private final IntRef _ref_shd_level = new IntRef(10);

    /** Reference to config parameter ignitionTimeout */
    private final IntRef _ref_ignitionTimeout = new IntRef(30);

    /** Reference to config parameter smsManagement */
    private final BoolRef _ref_smsManagement = new BoolRef(false);

    /** Reference to config parameter authaurizedKeys */
    private final ArrayRef<String> _ref_authaurizedKeys = new ArrayRef<String>(new String[] {""});

    /** Reference to config parameter waitBlinkOutput */
    private final IntRef _ref_waitBlinkOutput = new IntRef(-1);

    /** Reference to config parameter errorBlinkOutput */
    private final IntRef _ref_errorBlinkOutput = new IntRef(-1);

    /** Reference to config parameter successBlinkOutput */
    private final IntRef _ref_successBlinkOutput = new IntRef(-1);

    /** Reference to config parameter waitBlinkFreq */
    private final IntRef _ref_waitBlinkFreq = new IntRef(-1);

    /** Reference to config parameter errorBlinkFreq */
    private final IntRef _ref_errorBlinkFreq = new IntRef(-1);

    /** Reference to config parameter successBlinkFreq */
    private final IntRef _ref_successBlinkFreq = new IntRef(-1);

    /** Reference to config parameter waitBlinkTimeout */
    private final IntRef _ref_waitBlinkTimeout = new IntRef(-1);

    /** Reference to config parameter errorBlinkTimeout */
    private final IntRef _ref_errorBlinkTimeout = new IntRef(-1);

    /** Reference to config parameter successBlinkTimeout */
    private final IntRef _ref_successBlinkTimeout = new IntRef(-1);

    /** Initialize component configuration parameters */
    private void initConfig() {
        // Called only from the start thread, after every dependency check has passed.
        ConfigManager manager = ConfigManager.getInstance();

        // Each holder is registered under the key that createConfigKey builds from the parameter
        // name. The holders begin with the defaults given in their declarations.
        manager.monitorParameter(createConfigKey("password"), _ref_password);
        manager.monitorParameter(createConfigKey("output"), _ref_output);
        manager.monitorParameter(createConfigKey("shd_level"), _ref_shd_level);
        manager.monitorParameter(createConfigKey("ignitionTimeout"), _ref_ignitionTimeout);
        manager.monitorParameter(createConfigKey("smsManagement"), _ref_smsManagement);
        // The key text must stay exactly as written, since it is the name under which this list
        // parameter is registered.
        manager.monitorParameter(createConfigKey("authaurizedKeys"), _ref_authaurizedKeys);
        // The nine blink parameters, for output, frequency and timeout in the wait, error and
        // success states, all start at -1 in their holders.
        manager.monitorParameter(createConfigKey("waitBlinkOutput"), _ref_waitBlinkOutput);
        manager.monitorParameter(createConfigKey("errorBlinkOutput"), _ref_errorBlinkOutput);
        manager.monitorParameter(createConfigKey("successBlinkOutput"), _ref_successBlinkOutput);
        manager.monitorParameter(createConfigKey("waitBlinkFreq"), _ref_waitBlinkFreq);
        manager.monitorParameter(createConfigKey("errorBlinkFreq"), _ref_errorBlinkFreq);
        manager.monitorParameter(createConfigKey("successBlinkFreq"), _ref_successBlinkFreq);
        manager.monitorParameter(createConfigKey("waitBlinkTimeout"), _ref_waitBlinkTimeout);
        manager.monitorParameter(createConfigKey("errorBlinkTimeout"), _ref_errorBlinkTimeout);
        manager.monitorParameter(createConfigKey("successBlinkTimeout"), _ref_successBlinkTimeout);
        
    }

    /** Return the value of the configuration parameter password */
    public synchronized String param_password() {
        // Shares the singleton's monitor with the dependency block in start(), so it waits while
        // those checks run. Returns the holder's toString() result.
        return _ref_password.toString();
    }

    /** Return the value of the configuration parameter output */
    public synchronized int param_output() {
        // Returns the holder's current int; until configuration changes it, this is the declared
        // default of 1.
        return _ref_output.value;
    }

    /** Return the value of the configuration parameter shd_level */
    public synchronized int param_shd_level() {
        // Declared default 10 until configuration supplies another value.
        return _ref_shd_level.value;
    }

    /** Return the value of the configuration parameter ignitionTimeout */
    public synchronized int param_ignitionTimeout() {
        // Declared default 30; the unit is not fixed anywhere in this class.
        return _ref_ignitionTimeout.value;
    }

    /** Return the value of the configuration parameter smsManagement */
    public synchronized boolean param_smsManagement() {
        // Declared default false.
        return _ref_smsManagement.value;
    }

    /**
     * Return the value of the configuration parameter authaurizedKeys
     * Warning: Get may return a null value
     */
    public synchronized String param_authaurizedKeys(int index, BoolRef valid) {
        // The index goes straight to ArrayRef.get, and a null result is passed back to the caller
        // as it is.
        String res = _ref_authaurizedKeys.get(index);
        // valid may be null when the caller wants only the string. Otherwise it receives true
        // exactly when a non-null value came back.
        if (valid != null)
            valid.value = (res != null);

        return res;
    }

    /** Return the value of the configuration parameter waitBlinkOutput */
    public synchronized int param_waitBlinkOutput() {
        // Like the other eight blink getters, returns the holder's current value, which is -1
        // until configured otherwise.
        return _ref_waitBlinkOutput.value;
    }

    /** Return the value of the configuration parameter errorBlinkOutput */
    public synchronized int param_errorBlinkOutput() {
        return _ref_errorBlinkOutput.value;
    }

    /** Return the value of the configuration parameter successBlinkOutput */
    public synchronized int param_successBlinkOutput() {
        // Success-state output, read under the same monitor as the other getters.
        return _ref_successBlinkOutput.value;
    }

    /** Return the value of the configuration parameter waitBlinkFreq */
    public synchronized int param_waitBlinkFreq() {
        return _ref_waitBlinkFreq.value;
    }

    /** Return the value of the configuration parameter errorBlinkFreq */
    public synchronized int param_errorBlinkFreq() {
        return _ref_errorBlinkFreq.value;
    }

    /** Return the value of the configuration parameter successBlinkFreq */
    public synchronized int param_successBlinkFreq() {
        // Success-state frequency, declared default -1.
        return _ref_successBlinkFreq.value;
    }

    /** Return the value of the configuration parameter waitBlinkTimeout */
    public synchronized int param_waitBlinkTimeout() {
        return _ref_waitBlinkTimeout.value;
    }

    /** Return the value of the configuration parameter errorBlinkTimeout */
    public synchronized int param_errorBlinkTimeout() {
        return _ref_errorBlinkTimeout.value;
    }

    /** Return the value of the configuration parameter successBlinkTimeout */
    public synchronized int param_successBlinkTimeout() {
        // Last blink getter; like the others, it reads the holder's value field directly.
        return _ref_successBlinkTimeout.value;
    }

}
