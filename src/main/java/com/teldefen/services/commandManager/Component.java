/*
 * Connects the command-manager service to a component framework. A single instance is created when
 * the class loads, and its constructor registers that instance with the loader. start() runs a
 * worker thread that builds the shared-object store, indexes the required-interface groups by
 * interface name, and checks every dependency while holding the component's monitor. The thread
 * then registers the shd_level configuration parameter and starts the CommandManager_impl
 * singleton, reporting one status code per outcome. After that, other code reaches each dependency
 * through synchronized lazy getters that look up the provider component and cache the handle it
 * hands back. Each getter comes in a normal variant requested under shortName and an NE variant
 * requested under shortNameN.
 */
package com.teldefen.services.commandManager;

import com.teldefen.drivers.batt.Battery;
import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.ios.Alarm;
import com.teldefen.drivers.ios.DigitalInputs;
import com.teldefen.drivers.ios.DigitalOutputs;
import com.teldefen.drivers.ios.Ignition;
import com.teldefen.drivers.modem.Modem;
import com.teldefen.drivers.modem.SmsControl;
import com.teldefen.services.dataEmitter.DataEmitter;
import com.teldefen.services.gpsOdometer.GpsOdometer;
import com.teldefen.services.history.History;
import com.teldefen.tools.boot.BootCommand;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.netMonitoring.NetMonitoring;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.versionManager.VersionManager;
import com.teldefen.tools.wdg.Watchdog;

import java.util.Hashtable;

/**
 * Component code for "com.teldefen.services.commandManager"
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

  /**
   * Client name passed to each provider's prv* call for the normal handles and to prvConfig in
   * start, so every non-NE handle this class caches is requested under this one string.
   */
  private static final String shortName  = "j$com/teldefen/services/commandManager$0";
  /**
   * Client name passed only to the prvNE* calls. The NE getters differ from the normal ones only
   * in this string, the provider method they call and the cache and flag fields they use.
   */
  private static final String shortNameN = "j$com/teldefen/services/commandManager$N0";
  
  /**
   * Category label returned by getCategory. start passes it into every updateStatus report, so
   * changing it changes the label on every status this component reports.
   */
  final String _category = "MD Internal Application";
  /**
   * Numeric category returned by getCategoryID; nothing else in this class reads it.
   */
  final int    _categoryId = 1;

// Category support
  public int    getCategoryID() { return _categoryId; }
  public String getCategory()   { return _category;   }

// Implementation instance
  private CommandManager_impl _commandManager_impl;

// Stopper detector
  private boolean  _isCommandManager_implStopped = true;

// Required interface (class has a 1 to 1 relationship with a interface)
  private String[] _req_batt_Battery_MethodSig = new String[] {
  "61d5fdfc5f8687138aca795f3ba7ed65"
  };
  /**
   * Like the Battery array above, this one is read only where _reqClass pairs it with a package
   * and an interface name. The arrays differ in length: five entries here for Gps against one for
   * Battery.
   */
  private String[] _req_gps_Gps_MethodSig = new String[] {
  "9ab4976a1d3013a76bf036b851eccd2a",
  "48b394ccfbe908f7a71d2535b677450b",
  "828112d450243584a818672680506409",
  "fc8cba2ab30e17fb6a21a93f26ccd5bf",
  "903b3d96d5a1d40999fba0d713b4b20a"
  };
  private String[] _req_ios_Alarm_MethodSig = new String[] {
  "4e7aa4bc1ec515cd259300940a88a335"
  };
  private String[] _req_ios_DigitalInputs_MethodSig = new String[] {
  "1f296a0dd14c276f61a5d7ba2fe17d37"
  };
  private String[] _req_ios_DigitalOutputs_MethodSig = new String[] {
  "932f5c8a30e1197082452fbd1fbff600",
  "8d8bcce0529eaf59738ad0644f68c20c"
  };
  private String[] _req_ios_Ignition_MethodSig = new String[] {
  "e29cb24b560df023200ee290b5101ec3"
  };
  private String[] _req_modem_Modem_MethodSig = new String[] {
  "a9b3e0c1c275e7d366a4ef85dccb3e1c",
  "773f1f71098390a26347473603b6ff3f",
  "99a49dd1661f89510b2a592143542c07"
  };
  private String[] _req_modem_SmsControl_MethodSig = new String[] {
  "88df48d4c9b883fd33a901b8585e0a7d",
  "8582bec7c5496de6b86e955554246f17"
  };
  private String[] _req_dataEmitter_DataEmitter_MethodSig = new String[] {
  "c45d25d99ec649490dfef92957b70ef4"
  };
  private String[] _req_gpsOdometer_GpsOdometer_MethodSig = new String[] {
  "736452764e09ba0aa3c45e69281ab9b7",
  "f8cb04dcef2380d7ebee54f5546ac228",
  "820e995e955772f140162c92655bfd53",
  "5a0cd32b989215300602b5ecc62b5a99"
  };
  private String[] _req_history_History_MethodSig = new String[] {
  "3529e5c84067e291510138ce17809627"
  };
  private String[] _req_boot_BootCommand_MethodSig = new String[] {
  "a9dd0d5a87b2716e7955569ad6d0af56",
  "4a39be6222c47df4a2757b902eb5f2d9"
  };
  private String[] _req_boot_ShutdownRegister_MethodSig = new String[] {
  "a801b6a6a79fb34ebe39932ba0bd5cfe",
  "9d0c6c15fddcf7391ae9e5249b034586"
  };
  private String[] _req_dbg_Debug_MethodSig = new String[] {
  "849b3761bdda9100379ab3a8151db015",
  "635c64e0dd96d1ff56da3b40800837c8",
  "fd8dbaa2663686dc37780635f61fa64b",
  "7a891292d640008524cd8bf44438bc90"
  };
  private String[] _req_netMonitoring_NetMonitoring_MethodSig = new String[] {
  "abaf5fa784333366771cc3c5c66f71b0"
  };
  private String[] _req_pdm_Pdm_MethodSig = new String[] {
  "ad155a9547bb4e35c7643695e3604e72"
  };
  private String[] _req_wdg_Watchdog_MethodSig = new String[] {
  "1fb6b4f421a97096aded025c5878b8cb",
  "484616c58df95333aeea77f2eb7274d9"
  };
  
  /**
   * The seventeen required-interface groups, returned unchanged by getReqClass and copied into
   * _reqGroupTable by start. The four built with false (BootCommand, ShutdownRegister, Debug,
   * Watchdog) are the interfaces start fetches with a true flag and aborts on, and whose getters
   * skip the validity check. No group here is built for ConfigAccess, DB or VersionManager,
   * although getters exist for all three.
   */
  private ReqGroup[] _reqClass = new ReqGroup[] {
    new ReqGroup("com.teldefen.drivers.batt",            _req_batt_Battery_MethodSig, "Battery", true),
    new ReqGroup("com.teldefen.drivers.gps",             _req_gps_Gps_MethodSig, "Gps", true),
    new ReqGroup("com.teldefen.drivers.ios",             _req_ios_Alarm_MethodSig, "Alarm", true),
    new ReqGroup("com.teldefen.drivers.ios",             _req_ios_DigitalInputs_MethodSig, "DigitalInputs", true),
    new ReqGroup("com.teldefen.drivers.ios",             _req_ios_DigitalOutputs_MethodSig, "DigitalOutputs", true),
    new ReqGroup("com.teldefen.drivers.ios",             _req_ios_Ignition_MethodSig, "Ignition", true),
    new ReqGroup("com.teldefen.drivers.modem",           _req_modem_Modem_MethodSig, "Modem", true),
    new ReqGroup("com.teldefen.drivers.modem",           _req_modem_SmsControl_MethodSig, "SmsControl", true),
    new ReqGroup("com.teldefen.services.dataEmitter",    _req_dataEmitter_DataEmitter_MethodSig, "DataEmitter", true),
    new ReqGroup("com.teldefen.services.gpsOdometer",    _req_gpsOdometer_GpsOdometer_MethodSig, "GpsOdometer", true),
    new ReqGroup("com.teldefen.services.history",        _req_history_History_MethodSig, "History", true),
    new ReqGroup("com.teldefen.tools.boot",              _req_boot_BootCommand_MethodSig, "BootCommand", false),
    new ReqGroup("com.teldefen.tools.boot",              _req_boot_ShutdownRegister_MethodSig, "ShutdownRegister", false),
    new ReqGroup("com.teldefen.tools.dbg",               _req_dbg_Debug_MethodSig, "Debug", false),
    new ReqGroup("com.teldefen.tools.netMonitoring",     _req_netMonitoring_NetMonitoring_MethodSig, "NetMonitoring", true),
    new ReqGroup("com.teldefen.tools.pdm",               _req_pdm_Pdm_MethodSig, "Pdm", true),
    new ReqGroup("com.teldefen.tools.wdg",               _req_wdg_Watchdog_MethodSig, "Watchdog", false),
  };
  /**
   * Maps an interface name to its group, filled by the start thread before the dependency checks.
   * Until then it is empty, and each checked getter prints the 'was not checked' warning but still
   * goes on to fetch. When two groups share an interfaceName, the first one in _reqClass is the
   * one stored.
   */
  private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup>();
  
  /**
   * Set only by start, from the config component's prvConfig. If that component is missing or of
   * another class, the failure is caught, only a warning is printed, and this stays null.
   */
  private Config _req_Config = null;
  /**
   * Each required interface has a normal handle (_req_), an NE handle (_reqNE_) and, for most, two
   * flags recording that a fetch was tried. Each flag is set before its attempt, so a failed or
   * null fetch is never retried and later calls return the cached null.
   */
  private SmsControl _req_SmsControl = null;
  private SmsControl _reqNE_SmsControl = null;
  private boolean  _reqCheck_SmsControl = false;
  private boolean  _reqNECheck_SmsControl = false;
  /**
   * Debug, ShutdownRegister, BootCommand and Watchdog have no attempt flags. Their getters query
   * the loader again on every call for as long as the handle is still null.
   */
  private Debug _req_Debug = null;
  private Debug _reqNE_Debug = null;
  private ShutdownRegister _req_ShutdownRegister = null;
  private ShutdownRegister _reqNE_ShutdownRegister = null;
  private BootCommand _req_BootCommand = null;
  private BootCommand _reqNE_BootCommand = null;
  private Gps _req_Gps = null;
  private Gps _reqNE_Gps = null;
  private boolean  _reqCheck_Gps = false;
  private boolean  _reqNECheck_Gps = false;
  private Modem _req_Modem = null;
  private Modem _reqNE_Modem = null;
  private boolean  _reqCheck_Modem = false;
  private boolean  _reqNECheck_Modem = false;
  private Battery _req_Battery = null;
  private Battery _reqNE_Battery = null;
  private boolean  _reqCheck_Battery = false;
  private boolean  _reqNECheck_Battery = false;
  private ConfigAccess _req_ConfigAccess = null;
  private ConfigAccess _reqNE_ConfigAccess = null;
  private boolean  _reqCheck_ConfigAccess = false;
  private boolean  _reqNECheck_ConfigAccess = false;
  private DB _req_DB = null;
  private DB _reqNE_DB = null;
  private boolean  _reqCheck_DB = false;
  private boolean  _reqNECheck_DB = false;
  private Alarm _req_Alarm = null;
  private Alarm _reqNE_Alarm = null;
  private boolean  _reqCheck_Alarm = false;
  private boolean  _reqNECheck_Alarm = false;
  private Ignition _req_Ignition = null;
  private Ignition _reqNE_Ignition = null;
  private boolean  _reqCheck_Ignition = false;
  private boolean  _reqNECheck_Ignition = false;
  private DigitalInputs _req_DigitalInputs = null;
  private DigitalInputs _reqNE_DigitalInputs = null;
  private boolean  _reqCheck_DigitalInputs = false;
  private boolean  _reqNECheck_DigitalInputs = false;
  private DigitalOutputs _req_DigitalOutputs = null;
  private DigitalOutputs _reqNE_DigitalOutputs = null;
  private boolean  _reqCheck_DigitalOutputs = false;
  private boolean  _reqNECheck_DigitalOutputs = false;
  /**
   * As with Debug, there are no attempt flags here: while the Watchdog handle is null, each call
   * to getWatchdog or getWatchdogNE asks the loader again.
   */
  private Watchdog _req_Watchdog = null;
  private Watchdog _reqNE_Watchdog = null;
  private NetMonitoring _req_NetMonitoring = null;
  private NetMonitoring _reqNE_NetMonitoring = null;
  private boolean  _reqCheck_NetMonitoring = false;
  private boolean  _reqNECheck_NetMonitoring = false;
  private History _req_History = null;
  private History _reqNE_History = null;
  private boolean  _reqCheck_History = false;
  private boolean  _reqNECheck_History = false;
  private Pdm _req_Pdm = null;
  private Pdm _reqNE_Pdm = null;
  private boolean  _reqCheck_Pdm = false;
  private boolean  _reqNECheck_Pdm = false;
  private DataEmitter _req_DataEmitter = null;
  private DataEmitter _reqNE_DataEmitter = null;
  private boolean  _reqCheck_DataEmitter = false;
  private boolean  _reqNECheck_DataEmitter = false;
  /**
   * VersionManager is checked as optional during start but has no group in _reqClass, so its
   * getters never see a validity flag for it.
   */
  private VersionManager _req_VersionManager = null;
  private VersionManager _reqNE_VersionManager = null;
  private boolean  _reqCheck_VersionManager = false;
  private boolean  _reqNECheck_VersionManager = false;
  private GpsOdometer _req_GpsOdometer = null;
  private GpsOdometer _reqNE_GpsOdometer = null;
  private boolean  _reqCheck_GpsOdometer = false;
  private boolean  _reqNECheck_GpsOdometer = false;
  /**
   * Shared-object store created at the start of the worker thread. It stays null before start runs
   * or when Application's constructor throws; in that case the three store methods below return
   * null or false instead of failing.
   */
  private Application _applicationStore = null;
  
// Singleton Instance
  private static Component _instance = new Component();

// Store loaded status
  private Component() {
    // Runs once, from the static _instance initializer and so before any start. It registers this
    // object with the loader under the "CommandManager" interface name.
    _componentLoader.addLoadedInterface("CommandManager", this);
    // Three loaded-method identifiers are registered next to the interface; this class only passes
    // these strings through and never reads them.
    _componentLoader.addLoadedMethod("b95ea3752fee9965cecf4bc403ea776f");
    _componentLoader.addLoadedMethod("ac5930881d910f9c440df7dcd0fea3ca");
    _componentLoader.addLoadedMethod("2ca085158570ddbe5fa54471e4558a0d");
  }
  
  /**
   * The constructor is private and only the static initializer calls it, so this returns the one
   * Component that exists. As a result, start's lock on getInstance() and the synchronized getters
   * share the same monitor.
   */
  public static Component getInstance() {
    return _instance;
  }

// Component informations
  public String name()     { return "com.teldefen.services.commandManager"; }
  /**
   * version and revision return constants. name() above is also what start passes to Application
   * to name the shared-object store.
   */
  public String version()  { return "3.2.5-358-gd1763d1"; }
  public String revision() { return "2"; }
  
// Required interfaces list
  public ReqGroup[] getReqClass() { return _reqClass; }
 
// Application Store
  /**
   * Create a SharedObject for this component.
   * @param   <T>   The class of the object
   * @param   name  The name of the object
   * @return  A new ApplicationSharedObject<T> or null if an error occurs
   */
  public <T> ApplicationSharedObject<T> createSharedObject(String name) {
    // A null store means start has not built it yet or Application's constructor failed; callers
    // then get null rather than an exception.
    if (_applicationStore == null) return null;
    return _applicationStore.createSharedObject(name);
  }
  
  /**
   * Get a SharedObject from the given component (name).
   * @param   <T>         The class of the object
   * @param   application The component's name of the object 
   * @param   name        The name of the object
   * @return  The ApplicationSharedObject<T> or null if an error occurs
   */
  public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
    // Same guard as createSharedObject. Otherwise both names go to Application unchanged, and its
    // result is returned as is.
    if (_applicationStore == null) return null;
    return _applicationStore.getSharedObject(application, name);
  }

  /**
   * Add a component as a friend
   * @param application the name of the component
   */
  public boolean addFriend(String application) {
    // Returns false only when the store is missing; otherwise it returns true whenever the store
    // exists, without looking at what addFriend did.
    if (_applicationStore == null) return false;
    _applicationStore.addFriend(application);
    return true;
  }
  
// Start of the component
  protected void start() throws Exception {
  	// Start time is taken before the thread exists, so both the thread's and this method's elapsed
  	// times include thread creation, the dependency checks and the implementation start.
  	final long startTime = Time.getTime();
    // The start thread is created in this group, named after the component.
    _group = new ThreadGroup("com.teldefen.services.commandManager");
    // All startup work runs on this thread so start() can wait at most timeout for it. The thread
    // keeps running if it overruns, and can then report its own status after start() has returned.
    Thread t = new Thread(_group, "com.teldefen.services.commandManager.StartThread") {
      public void run() {
        try {
          // Built first and outside the lock. An exception is only printed, which leaves
          // _applicationStore null while startup continues.
          _applicationStore = new Application(name());
        } catch (Exception e) { System.out.println("com.teldefen.services.commandManager: "+e); }

        // Copies every group into the lookup table before any check runs, so getters called later
        // can find them. The containsKey guard keeps the earlier group whenever two groups report
        // the same interfaceName.
        for (int i = 0; i < _reqClass.length; i++) {
          if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
            _reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
          }
        }

        // Holds the component monitor for all dependency checks. Any synchronized getter, or
        // param_shd_level, called from another thread waits until these checks finish or one of
        // them ends start.
        synchronized (getInstance()) {
          try {
          // The loaded component is cast to the config component's concrete class to call
          // prvConfig. A missing component, a failed cast or an exception from prvConfig is caught
          // as Throwable and only warned about.
          com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config", "Config");
            _req_Config = lcpn.prvConfig(shortName);
          }
          catch (Throwable e) {
            System.err.println("com.teldefen.services.commandManager.Component: WARNING: Cannot find the config component");
          }
  
          // Optional dependency pattern, as for SmsControl: a null result only warns and startup
          // goes on. An exception from the loader, however, still ends startup with status -4,
          // just as for a mandatory one.
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.modem", "SmsControl", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.modem' interface 'SmsControl' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'SmsControl'");
              e.printStackTrace();
              // -4 is the status for every dependency failure. Returning here skips initConfig and
              // the implementation start, so _isCommandManager_implStopped stays true and
              // _commandManager_impl stays null.
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          
          // Mandatory dependency pattern: the interface is fetched with true as the last argument,
          // and a null result is as fatal as an exception, both printing an ERROR, reporting -4
          // and returning.
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null) {
            System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
            return;
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }

          // Same mandatory pattern as Debug. Checks run in a fixed order and the first failing one
          // ends start, so interfaces listed later are then not examined at all.
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", true) == null) {
            System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
            return;
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }

          // Third mandatory check. If it fails, none of the optional checks below it run, so their
          // warnings never appear.
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.boot", "BootCommand", true) == null) {
            System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand'");
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
            return;
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          // From here the optional checks (where null only warns) run in sequence, interrupted
          // once by the mandatory Watchdog check. Every one of them still reports -4 and returns
          // if the loader throws.
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.gps' interface 'Gps' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.modem", "Modem", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.modem' interface 'Modem' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.batt", "Battery", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.batt' interface 'Battery' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.batt' interface 'Battery'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          // ConfigAccess and DB come from the config component that already supplied _req_Config
          // above, but they are checked separately, each under its own interface name.
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.config", "DB", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.tools.config' interface 'DB' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.ios", "Alarm", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.ios' interface 'Alarm' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'Alarm'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.ios", "Ignition", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.ios' interface 'Ignition' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'Ignition'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalInputs", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.ios' interface 'DigitalInputs' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalInputs'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalOutputs", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          // Watchdog is the only mandatory check placed among the optional ones. If it is missing,
          // start aborts after the warnings for the earlier optional interfaces have been printed
          // and before the later ones are checked.
          if (_componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", true) == null) {
            System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
            return;
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.netMonitoring", "NetMonitoring", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.tools.netMonitoring' interface 'NetMonitoring' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.netMonitoring' interface 'NetMonitoring'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.services.history", "History", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.services.history' interface 'History' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.services.history' interface 'History'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.pdm", "Pdm", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.tools.pdm' interface 'Pdm' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.services.dataEmitter", "DataEmitter", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.tools.versionManager", "VersionManager", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
          try {
          if (_componentLoader.getComponent("com.teldefen.services.gpsOdometer", "GpsOdometer", false) == null) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Accessing component 'com.teldefen.services.gpsOdometer' interface 'GpsOdometer' is not available");
          }
          } catch (Throwable e) {
              System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.services.gpsOdometer' interface 'GpsOdometer'");
              e.printStackTrace();
              updateStatus("com.teldefen.services.commandManager", -4, -1, _index, getCategory());
              return;
          }
        }

        // Everything from here runs outside the lock. A Throwable in this part is reported as -2
        // or -3 rather than -4, and the implementation may already be partly started.
        try {
          // Configuration monitoring is registered before the implementation is fetched or
          // started, so shd_level is already linked to its key when the implementation first runs.
          initConfig();
          _commandManager_impl = CommandManager_impl.getInstance();
          // Cleared before start() rather than after, so a stopNotify made by the implementation
          // while it starts is not overwritten. If start() throws, the flag remains false.
          _isCommandManager_implStopped = false;
          _commandManager_impl.start();
          // Success is reported as 0 when the whole run took less than timeout and as 1 when it
          // took timeout or longer. For example, with timeout 5000, 3000 elapsed gives 0 and 7000
          // elapsed gives 1.
          long duration = Time.getTime()-startTime;
          if (duration >= timeout)
            updateStatus("com.teldefen.services.commandManager", 1, duration, _index, getCategory());
          else
            updateStatus("com.teldefen.services.commandManager", 0, duration, _index, getCategory());
        }
        catch (Throwable th) {
          // Failure codes mirror the success ones: -2 when the failure came at or after timeout,
          // -3 when it came before. For example, with timeout 5000, a throw after 1200 reports -3.
          long duration = Time.getTime()-startTime;
          System.out.println("com.teldefen.services.commandManager exception occured " + th);
          th.printStackTrace();
          if (duration >= timeout)
            updateStatus("com.teldefen.services.commandManager", -2, duration, _index, getCategory());
          else
            updateStatus("com.teldefen.services.commandManager", -3, duration, _index, getCategory());
        }
      }
    };
    
    // The thread starts and start() waits for it. When join returns, the thread may still be
    // running if it overran timeout.
    t.start();
    try {
      // An interruption ends the wait early and is ignored. The elapsed-time test below then
      // usually sees less than timeout and reports nothing.
      t.join(timeout);
    }
    catch (InterruptedException ie) {}

    // Only a slow start is reported from here, as status 2; a fast one leaves reporting to the
    // thread alone. For example, with timeout 5000 and a thread needing 7000, this reports 2 at
    // about 5000 and the thread later reports 1 with 7000, giving two reports.
    long duration = Time.getTime()-startTime;
    if (duration >= timeout)
      updateStatus("com.teldefen.services.commandManager", 2, duration, _index, getCategory());
    
  }
  
  /**
   * Marks the component stopped only when the notifying object is the very instance that was
   * started, compared by reference. Any other object, including a call made before start has set
   * the field, leaves the flag alone.
   */
  void stopNotify(Object which) {
    if (_commandManager_impl == which) {
      _isCommandManager_implStopped = true;
    }
  }

  /** 
   * Tell to com.teldefen.tools.cpn.Component that we are stopped. 
   */
  protected boolean isStopped() {
    // True before start, after a start that failed before reaching the implementation, and after
    // the implementation's stopNotify. False from just before the implementation's start()
    // onwards, including when that start() threw.
    return _isCommandManager_implStopped;
  }

  /**
   * Lazily fetches and caches the SmsControl handle. The first call marks the attempt, checks the
   * group's validity and then asks the loader for the modem component's SmsControl. Every later
   * call returns the cached value without retrying, even when that value is null.
   */
  public synchronized SmsControl getSmsControl() {
    if ((_req_SmsControl == null) && (!_reqCheck_SmsControl)){
      // Set before any step can fail, so an invalid group or a loader error is recorded once and
      // never retried.
      _reqCheck_SmsControl = true;
      ReqGroup req = _reqGroupTable.get("SmsControl");
      if (req != null) {
        // An invalid group stops the fetch and null is returned. Because the flag is already set,
        // every later call returns null as well.
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'SmsControl' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'SmsControl' was not checked.");
      
      try {
        // Called with false, unlike the mandatory checks in start. If the loader returns null, the
        // prv call on the next line throws a NullPointerException, which the catch below turns
        // into a warning and a null result.
        com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem", "SmsControl", false);
        // The provider's handle is cached as is. If it is null, the flag still blocks any further
        // attempt, so callers keep getting null.
        _req_SmsControl = cpn.prvSmsControl(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'SmsControl' "+e);
        // The flag is already true and the cache still null, so from now on this method skips
        // straight to the final return with null.
        return null;
      }
    }
    return _req_SmsControl;
  }
  
  /**
   * NE counterpart of getSmsControl. It runs the same validity check on the same group but has its
   * own flag and cache and asks prvNESmsControl under shortNameN, so the two handles succeed or
   * fail independently.
   */
  public synchronized SmsControl getSmsControlNE() {
    if ((_reqNE_SmsControl == null) && (!_reqNECheck_SmsControl)) {
      _reqNECheck_SmsControl = true;
      ReqGroup req = _reqGroupTable.get("SmsControl");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'SmsControl' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'SmsControl' was not checked.");
      
      try {
        com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem", "SmsControl", false);
        _reqNE_SmsControl = cpn.prvNESmsControl(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'SmsControl' "+e);
        return null;
      }
    }
    return _reqNE_SmsControl;
  }
  
  /**
   * Debug has no attempt flag and no group lookup, so each call made while the handle is null asks
   * the loader again. A failure prints an ERROR rather than a WARNING and returns null.
   */
  public synchronized Debug getDebug() {
    // The null test alone guards the fetch. Concurrent callers are serialized by the method's
    // synchronized modifier, so only one of them queries the loader at a time.
    if ((_req_Debug == null)) {
      try {
        com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
        _req_Debug = cpn.prvDebug(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
        return null;
      }
    }
    return _req_Debug;
  }
  
  /**
   * Same retry-while-null behaviour as getDebug, but through prvNEDebug and its own cache field.
   */
  public synchronized Debug getDebugNE() {
    if ((_reqNE_Debug == null)) {
      try {
        com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
        _reqNE_Debug = cpn.prvNEDebug(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
        return null;
      }
    }
    return _reqNE_Debug;
  }
  
  /**
   * Fetched like Debug: no validity check, retried on each call while null, ERROR on failure.
   * start required this interface to be present, but that check does not fill this cache.
   */
  public synchronized ShutdownRegister getShutdownRegister() {
    if ((_req_ShutdownRegister == null)) {
      try {
        com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
        _req_ShutdownRegister = cpn.prvShutdownRegister(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
        return null;
      }
    }
    return _req_ShutdownRegister;
  }
  
  /**
   * NE variant with its own cache; it succeeds or fails independently of getShutdownRegister.
   */
  public synchronized ShutdownRegister getShutdownRegisterNE() {
    if ((_reqNE_ShutdownRegister == null)) {
      try {
        com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
        _reqNE_ShutdownRegister = cpn.prvNEShutdownRegister(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
        return null;
      }
    }
    return _reqNE_ShutdownRegister;
  }
  
  /**
   * Same unchecked, retrying pattern as getShutdownRegister, for the boot component's BootCommand
   * interface.
   */
  public synchronized BootCommand getBootCommand() {
    if ((_req_BootCommand == null)) {
      try {
        com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot", "BootCommand", false);
        _req_BootCommand = cpn.prvBootCommand(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand' "+e);
        return null;
      }
    }
    return _req_BootCommand;
  }
  
  /**
   * NE variant of getBootCommand, using prvNEBootCommand under shortNameN with its own cache.
   */
  public synchronized BootCommand getBootCommandNE() {
    if ((_reqNE_BootCommand == null)) {
      try {
        com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot", "BootCommand", false);
        _reqNE_BootCommand = cpn.prvNEBootCommand(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'BootCommand' "+e);
        return null;
      }
    }
    return _reqNE_BootCommand;
  }
  
  /**
   * Checked and cached once, like getSmsControl. Gps is optional at startup, so a null result from
   * here is an expected outcome that callers must handle.
   */
  public synchronized Gps getGps() {
    if ((_req_Gps == null) && (!_reqCheck_Gps)){
      _reqCheck_Gps = true;
      ReqGroup req = _reqGroupTable.get("Gps");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Gps' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Gps' was not checked.");
      
      try {
        com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false);
        _req_Gps = cpn.prvGps(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
        return null;
      }
    }
    return _req_Gps;
  }
  
  /**
   * NE Gps handle. An invalid group stops both this method and getGps, but each sets its own flag,
   * so the warning can print once from each.
   */
  public synchronized Gps getGpsNE() {
    if ((_reqNE_Gps == null) && (!_reqNECheck_Gps)) {
      _reqNECheck_Gps = true;
      ReqGroup req = _reqGroupTable.get("Gps");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Gps' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Gps' was not checked.");
      
      try {
        com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false);
        _reqNE_Gps = cpn.prvNEGps(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
        return null;
      }
    }
    return _reqNE_Gps;
  }
  
  /**
   * Modem handle from the modem component, the same component that provides SmsControl, but
   * through a separate group, flag and cache.
   */
  public synchronized Modem getModem() {
    if ((_req_Modem == null) && (!_reqCheck_Modem)){
      _reqCheck_Modem = true;
      ReqGroup req = _reqGroupTable.get("Modem");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Modem' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Modem' was not checked.");
      
      try {
        com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem", "Modem", false);
        _req_Modem = cpn.prvModem(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem' "+e);
        return null;
      }
    }
    return _req_Modem;
  }
  
  /**
   * NE Modem handle. A failure here leaves the normal handle and its flag untouched.
   */
  public synchronized Modem getModemNE() {
    if ((_reqNE_Modem == null) && (!_reqNECheck_Modem)) {
      _reqNECheck_Modem = true;
      ReqGroup req = _reqGroupTable.get("Modem");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Modem' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Modem' was not checked.");
      
      try {
        com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem", "Modem", false);
        _reqNE_Modem = cpn.prvNEModem(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem' "+e);
        return null;
      }
    }
    return _reqNE_Modem;
  }
  
  /**
   * Battery handle, fetched at most once. Whether its group is valid is not decided in this class;
   * it is only read here.
   */
  public synchronized Battery getBattery() {
    if ((_req_Battery == null) && (!_reqCheck_Battery)){
      _reqCheck_Battery = true;
      ReqGroup req = _reqGroupTable.get("Battery");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Battery' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Battery' was not checked.");
      
      try {
        com.teldefen.drivers.batt.IComponent cpn = (com.teldefen.drivers.batt.IComponent)_componentLoader.getComponent("com.teldefen.drivers.batt", "Battery", false);
        _req_Battery = cpn.prvBattery(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.batt' interface 'Battery' "+e);
        return null;
      }
    }
    return _req_Battery;
  }
  
  /**
   * NE Battery handle, with the same one-attempt rule and a flag separate from getBattery's.
   */
  public synchronized Battery getBatteryNE() {
    if ((_reqNE_Battery == null) && (!_reqNECheck_Battery)) {
      _reqNECheck_Battery = true;
      ReqGroup req = _reqGroupTable.get("Battery");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Battery' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Battery' was not checked.");
      
      try {
        com.teldefen.drivers.batt.IComponent cpn = (com.teldefen.drivers.batt.IComponent)_componentLoader.getComponent("com.teldefen.drivers.batt", "Battery", false);
        _reqNE_Battery = cpn.prvNEBattery(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.batt' interface 'Battery' "+e);
        return null;
      }
    }
    return _reqNE_Battery;
  }
  
  /**
   * No group in _reqClass is built for ConfigAccess. Unless some group's interfaceName is
   * "ConfigAccess", the first call prints 'was not checked' and fetches without a validity test.
   */
  public synchronized ConfigAccess getConfigAccess() {
    if ((_req_ConfigAccess == null) && (!_reqCheck_ConfigAccess)){
      _reqCheck_ConfigAccess = true;
      ReqGroup req = _reqGroupTable.get("ConfigAccess");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'ConfigAccess' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'ConfigAccess' was not checked.");
      
      try {
        com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", false);
        _req_ConfigAccess = cpn.prvConfigAccess(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' "+e);
        return null;
      }
    }
    return _req_ConfigAccess;
  }
  
  /**
   * NE ConfigAccess handle. It takes the same path with no group as getConfigAccess and prints its
   * own warning on its first call.
   */
  public synchronized ConfigAccess getConfigAccessNE() {
    if ((_reqNE_ConfigAccess == null) && (!_reqNECheck_ConfigAccess)) {
      _reqNECheck_ConfigAccess = true;
      ReqGroup req = _reqGroupTable.get("ConfigAccess");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'ConfigAccess' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'ConfigAccess' was not checked.");
      
      try {
        com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", false);
        _reqNE_ConfigAccess = cpn.prvNEConfigAccess(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' "+e);
        return null;
      }
    }
    return _reqNE_ConfigAccess;
  }
  
  /**
   * DB, like ConfigAccess, comes from the config component and has no group built for it here. The
   * first call warns and then fetches, and later calls return the cached result, null included.
   */
  public synchronized DB getDB() {
    if ((_req_DB == null) && (!_reqCheck_DB)){
      _reqCheck_DB = true;
      ReqGroup req = _reqGroupTable.get("DB");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DB' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DB' was not checked.");
      
      try {
        com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "DB", false);
        _req_DB = cpn.prvDB(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
        return null;
      }
    }
    return _req_DB;
  }
  
  /**
   * NE DB handle through prvNEDB, with a flag independent of getDB's.
   */
  public synchronized DB getDBNE() {
    if ((_reqNE_DB == null) && (!_reqNECheck_DB)) {
      _reqNECheck_DB = true;
      ReqGroup req = _reqGroupTable.get("DB");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DB' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DB' was not checked.");
      
      try {
        com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "DB", false);
        _reqNE_DB = cpn.prvNEDB(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
        return null;
      }
    }
    return _reqNE_DB;
  }
  
  /**
   * Alarm handle from the ios component, tried once and then cached.
   */
  public synchronized Alarm getAlarm() {
    if ((_req_Alarm == null) && (!_reqCheck_Alarm)){
      _reqCheck_Alarm = true;
      ReqGroup req = _reqGroupTable.get("Alarm");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Alarm' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Alarm' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "Alarm", false);
        _req_Alarm = cpn.prvAlarm(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'Alarm' "+e);
        return null;
      }
    }
    return _req_Alarm;
  }
  
  /**
   * NE Alarm handle, with its own flag and cache separate from getAlarm's.
   */
  public synchronized Alarm getAlarmNE() {
    if ((_reqNE_Alarm == null) && (!_reqNECheck_Alarm)) {
      _reqNECheck_Alarm = true;
      ReqGroup req = _reqGroupTable.get("Alarm");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Alarm' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Alarm' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "Alarm", false);
        _reqNE_Alarm = cpn.prvNEAlarm(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'Alarm' "+e);
        return null;
      }
    }
    return _reqNE_Alarm;
  }
  
  /**
   * Ignition handle from the ios component. Each ios interface has its own group, so an invalid
   * group blocks only its own pair of getters.
   */
  public synchronized Ignition getIgnition() {
    if ((_req_Ignition == null) && (!_reqCheck_Ignition)){
      _reqCheck_Ignition = true;
      ReqGroup req = _reqGroupTable.get("Ignition");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Ignition' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Ignition' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "Ignition", false);
        _req_Ignition = cpn.prvIgnition(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'Ignition' "+e);
        return null;
      }
    }
    return _req_Ignition;
  }
  
  /**
   * NE Ignition handle, tried once under shortNameN.
   */
  public synchronized Ignition getIgnitionNE() {
    if ((_reqNE_Ignition == null) && (!_reqNECheck_Ignition)) {
      _reqNECheck_Ignition = true;
      ReqGroup req = _reqGroupTable.get("Ignition");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Ignition' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Ignition' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "Ignition", false);
        _reqNE_Ignition = cpn.prvNEIgnition(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'Ignition' "+e);
        return null;
      }
    }
    return _reqNE_Ignition;
  }
  
  /**
   * DigitalInputs handle, tried once. After an invalid group or a loader error, every later call
   * returns null.
   */
  public synchronized DigitalInputs getDigitalInputs() {
    if ((_req_DigitalInputs == null) && (!_reqCheck_DigitalInputs)){
      _reqCheck_DigitalInputs = true;
      ReqGroup req = _reqGroupTable.get("DigitalInputs");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalInputs' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalInputs' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalInputs", false);
        _req_DigitalInputs = cpn.prvDigitalInputs(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalInputs' "+e);
        return null;
      }
    }
    return _req_DigitalInputs;
  }
  
  /**
   * NE DigitalInputs handle, with its own flag, so it may still succeed after getDigitalInputs has
   * failed in its prv call.
   */
  public synchronized DigitalInputs getDigitalInputsNE() {
    if ((_reqNE_DigitalInputs == null) && (!_reqNECheck_DigitalInputs)) {
      _reqNECheck_DigitalInputs = true;
      ReqGroup req = _reqGroupTable.get("DigitalInputs");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalInputs' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalInputs' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalInputs", false);
        _reqNE_DigitalInputs = cpn.prvNEDigitalInputs(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalInputs' "+e);
        return null;
      }
    }
    return _reqNE_DigitalInputs;
  }
  
  /**
   * DigitalOutputs handle from the ios component, with the same single-attempt rule.
   */
  public synchronized DigitalOutputs getDigitalOutputs() {
    if ((_req_DigitalOutputs == null) && (!_reqCheck_DigitalOutputs)){
      _reqCheck_DigitalOutputs = true;
      ReqGroup req = _reqGroupTable.get("DigitalOutputs");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalOutputs' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalOutputs' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalOutputs", false);
        _req_DigitalOutputs = cpn.prvDigitalOutputs(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs' "+e);
        return null;
      }
    }
    return _req_DigitalOutputs;
  }
  
  /**
   * NE DigitalOutputs handle through prvNEDigitalOutputs.
   */
  public synchronized DigitalOutputs getDigitalOutputsNE() {
    if ((_reqNE_DigitalOutputs == null) && (!_reqNECheck_DigitalOutputs)) {
      _reqNECheck_DigitalOutputs = true;
      ReqGroup req = _reqGroupTable.get("DigitalOutputs");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalOutputs' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DigitalOutputs' was not checked.");
      
      try {
        com.teldefen.drivers.ios.IComponent cpn = (com.teldefen.drivers.ios.IComponent)_componentLoader.getComponent("com.teldefen.drivers.ios", "DigitalOutputs", false);
        _reqNE_DigitalOutputs = cpn.prvNEDigitalOutputs(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.ios' interface 'DigitalOutputs' "+e);
        return null;
      }
    }
    return _reqNE_DigitalOutputs;
  }
  
  /**
   * Watchdog follows the mandatory pattern: no flag and no group check, retried while null,
   * failures logged as ERROR.
   */
  public synchronized Watchdog getWatchdog() {
    if ((_req_Watchdog == null)) {
      try {
        com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent)_componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", false);
        _req_Watchdog = cpn.prvWatchdog(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+e);
        return null;
      }
    }
    return _req_Watchdog;
  }
  
  /**
   * NE Watchdog handle, with its own cache and the same retry behaviour as getWatchdog.
   */
  public synchronized Watchdog getWatchdogNE() {
    if ((_reqNE_Watchdog == null)) {
      try {
        com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent)_componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", false);
        _reqNE_Watchdog = cpn.prvNEWatchdog(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+e);
        return null;
      }
    }
    return _reqNE_Watchdog;
  }
  
  /**
   * NetMonitoring handle. It is optional at startup and fetched at most once.
   */
  public synchronized NetMonitoring getNetMonitoring() {
    if ((_req_NetMonitoring == null) && (!_reqCheck_NetMonitoring)){
      _reqCheck_NetMonitoring = true;
      ReqGroup req = _reqGroupTable.get("NetMonitoring");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'NetMonitoring' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'NetMonitoring' was not checked.");
      
      try {
        com.teldefen.tools.netMonitoring.IComponent cpn = (com.teldefen.tools.netMonitoring.IComponent)_componentLoader.getComponent("com.teldefen.tools.netMonitoring", "NetMonitoring", false);
        _req_NetMonitoring = cpn.prvNetMonitoring(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.netMonitoring' interface 'NetMonitoring' "+e);
        return null;
      }
    }
    return _req_NetMonitoring;
  }
  
  /**
   * NE NetMonitoring handle, tried once and independent of the normal one.
   */
  public synchronized NetMonitoring getNetMonitoringNE() {
    if ((_reqNE_NetMonitoring == null) && (!_reqNECheck_NetMonitoring)) {
      _reqNECheck_NetMonitoring = true;
      ReqGroup req = _reqGroupTable.get("NetMonitoring");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'NetMonitoring' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'NetMonitoring' was not checked.");
      
      try {
        com.teldefen.tools.netMonitoring.IComponent cpn = (com.teldefen.tools.netMonitoring.IComponent)_componentLoader.getComponent("com.teldefen.tools.netMonitoring", "NetMonitoring", false);
        _reqNE_NetMonitoring = cpn.prvNENetMonitoring(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.netMonitoring' interface 'NetMonitoring' "+e);
        return null;
      }
    }
    return _reqNE_NetMonitoring;
  }
  
  /**
   * History handle, tried once. A null component from the loader ends as a warning and a permanent
   * null.
   */
  public synchronized History getHistory() {
    if ((_req_History == null) && (!_reqCheck_History)){
      _reqCheck_History = true;
      ReqGroup req = _reqGroupTable.get("History");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'History' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'History' was not checked.");
      
      try {
        com.teldefen.services.history.IComponent cpn = (com.teldefen.services.history.IComponent)_componentLoader.getComponent("com.teldefen.services.history", "History", false);
        _req_History = cpn.prvHistory(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.services.history' interface 'History' "+e);
        return null;
      }
    }
    return _req_History;
  }
  
  /**
   * NE History handle, requested under shortNameN.
   */
  public synchronized History getHistoryNE() {
    if ((_reqNE_History == null) && (!_reqNECheck_History)) {
      _reqNECheck_History = true;
      ReqGroup req = _reqGroupTable.get("History");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'History' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'History' was not checked.");
      
      try {
        com.teldefen.services.history.IComponent cpn = (com.teldefen.services.history.IComponent)_componentLoader.getComponent("com.teldefen.services.history", "History", false);
        _reqNE_History = cpn.prvNEHistory(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.services.history' interface 'History' "+e);
        return null;
      }
    }
    return _reqNE_History;
  }
  
  /**
   * Pdm handle, fetched at most once, with the group's validity checked first.
   */
  public synchronized Pdm getPdm() {
    if ((_req_Pdm == null) && (!_reqCheck_Pdm)){
      _reqCheck_Pdm = true;
      ReqGroup req = _reqGroupTable.get("Pdm");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Pdm' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Pdm' was not checked.");
      
      try {
        com.teldefen.tools.pdm.IComponent cpn = (com.teldefen.tools.pdm.IComponent)_componentLoader.getComponent("com.teldefen.tools.pdm", "Pdm", false);
        _req_Pdm = cpn.prvPdm(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm' "+e);
        return null;
      }
    }
    return _req_Pdm;
  }
  
  /**
   * NE Pdm handle, with its own flag and cache.
   */
  public synchronized Pdm getPdmNE() {
    if ((_reqNE_Pdm == null) && (!_reqNECheck_Pdm)) {
      _reqNECheck_Pdm = true;
      ReqGroup req = _reqGroupTable.get("Pdm");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Pdm' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'Pdm' was not checked.");
      
      try {
        com.teldefen.tools.pdm.IComponent cpn = (com.teldefen.tools.pdm.IComponent)_componentLoader.getComponent("com.teldefen.tools.pdm", "Pdm", false);
        _reqNE_Pdm = cpn.prvNEPdm(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm' "+e);
        return null;
      }
    }
    return _reqNE_Pdm;
  }
  
  /**
   * DataEmitter handle, tried once and cached, null included.
   */
  public synchronized DataEmitter getDataEmitter() {
    if ((_req_DataEmitter == null) && (!_reqCheck_DataEmitter)){
      _reqCheck_DataEmitter = true;
      ReqGroup req = _reqGroupTable.get("DataEmitter");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DataEmitter' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DataEmitter' was not checked.");
      
      try {
        com.teldefen.services.dataEmitter.IComponent cpn = (com.teldefen.services.dataEmitter.IComponent)_componentLoader.getComponent("com.teldefen.services.dataEmitter", "DataEmitter", false);
        _req_DataEmitter = cpn.prvDataEmitter(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter' "+e);
        return null;
      }
    }
    return _req_DataEmitter;
  }
  
  /**
   * NE DataEmitter handle through prvNEDataEmitter.
   */
  public synchronized DataEmitter getDataEmitterNE() {
    if ((_reqNE_DataEmitter == null) && (!_reqNECheck_DataEmitter)) {
      _reqNECheck_DataEmitter = true;
      ReqGroup req = _reqGroupTable.get("DataEmitter");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DataEmitter' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'DataEmitter' was not checked.");
      
      try {
        com.teldefen.services.dataEmitter.IComponent cpn = (com.teldefen.services.dataEmitter.IComponent)_componentLoader.getComponent("com.teldefen.services.dataEmitter", "DataEmitter", false);
        _reqNE_DataEmitter = cpn.prvNEDataEmitter(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter' "+e);
        return null;
      }
    }
    return _reqNE_DataEmitter;
  }
  
  /**
   * VersionManager is checked as optional during start but has no group in _reqClass. The first
   * call therefore normally warns 'was not checked' before it fetches.
   */
  public synchronized VersionManager getVersionManager() {
    if ((_req_VersionManager == null) && (!_reqCheck_VersionManager)){
      _reqCheck_VersionManager = true;
      ReqGroup req = _reqGroupTable.get("VersionManager");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'VersionManager' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'VersionManager' was not checked.");
      
      try {
        com.teldefen.tools.versionManager.IComponent cpn = (com.teldefen.tools.versionManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.versionManager", "VersionManager", false);
        _req_VersionManager = cpn.prvVersionManager(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager' "+e);
        return null;
      }
    }
    return _req_VersionManager;
  }
  
  /**
   * NE VersionManager handle. It takes the same path with no group and prints its own warning
   * once.
   */
  public synchronized VersionManager getVersionManagerNE() {
    if ((_reqNE_VersionManager == null) && (!_reqNECheck_VersionManager)) {
      _reqNECheck_VersionManager = true;
      ReqGroup req = _reqGroupTable.get("VersionManager");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'VersionManager' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'VersionManager' was not checked.");
      
      try {
        com.teldefen.tools.versionManager.IComponent cpn = (com.teldefen.tools.versionManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.versionManager", "VersionManager", false);
        _reqNE_VersionManager = cpn.prvNEVersionManager(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager' "+e);
        return null;
      }
    }
    return _reqNE_VersionManager;
  }
  
  /**
   * GpsOdometer handle, fetched at most once after the group's validity check.
   */
  public synchronized GpsOdometer getGpsOdometer() {
    if ((_req_GpsOdometer == null) && (!_reqCheck_GpsOdometer)){
      _reqCheck_GpsOdometer = true;
      ReqGroup req = _reqGroupTable.get("GpsOdometer");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'GpsOdometer' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'GpsOdometer' was not checked.");
      
      try {
        com.teldefen.services.gpsOdometer.IComponent cpn = (com.teldefen.services.gpsOdometer.IComponent)_componentLoader.getComponent("com.teldefen.services.gpsOdometer", "GpsOdometer", false);
        _req_GpsOdometer = cpn.prvGpsOdometer(shortName);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.services.gpsOdometer' interface 'GpsOdometer' "+e);
        return null;
      }
    }
    return _req_GpsOdometer;
  }
  
  /**
   * NE GpsOdometer handle, with a flag and cache separate from getGpsOdometer's.
   */
  public synchronized GpsOdometer getGpsOdometerNE() {
    if ((_reqNE_GpsOdometer == null) && (!_reqNECheck_GpsOdometer)) {
      _reqNECheck_GpsOdometer = true;
      ReqGroup req = _reqGroupTable.get("GpsOdometer");
      if (req != null) {
        if (!req.valid) {
          System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'GpsOdometer' is not valid.");
          return null;
        }
      } else System.err.println("com.teldefen.services.commandManager.Component: WARNING: Required interface 'GpsOdometer' was not checked.");
      
      try {
        com.teldefen.services.gpsOdometer.IComponent cpn = (com.teldefen.services.gpsOdometer.IComponent)_componentLoader.getComponent("com.teldefen.services.gpsOdometer", "GpsOdometer", false);
        _reqNE_GpsOdometer = cpn.prvNEGpsOdometer(shortNameN);
      }
      catch (Throwable e) {
        System.err.println("com.teldefen.services.commandManager.Component: WARNING: Error while accessing component 'com.teldefen.services.gpsOdometer' interface 'GpsOdometer' "+e);
        return null;
      }
    }
    return _reqNE_GpsOdometer;
  }
  
  // Provided interface
  public CommandManager  prvCommandManager(String clientName) {
    // clientName is ignored. Every caller gets whatever CommandManager_impl.getInstance() returns,
    // the same call start uses, whether or not start has run.
    CommandManager_impl var = CommandManager_impl.getInstance();
    return var;
  }
  
  // Provided interface
  public CommandManager  prvNECommandManager(String clientName) {
    // NE instance and non NE instance are NOT different.
    return prvCommandManager(clientName);
  }
  
  /**
   * Backing value for the shd_level parameter. param_shd_level returns 9 until something writes a
   * new value into this IntRef.
   */
  private final IntRef _ref_shd_level = new IntRef(9);

  private void initConfig() {
    ConfigManager manager = ConfigManager.getInstance();
    // Passes the IntRef itself, not its current value, so anything the manager later writes into
    // it is seen by param_shd_level without further calls here.
    manager.monitorParameter(createConfigKey("shd_level"), _ref_shd_level);
  }
  
  /**
   * Synchronized on the component monitor, so a call from another thread waits while start holds
   * that lock for the dependency checks.
   */
  public synchronized int param_shd_level() { return _ref_shd_level.value; }
}
