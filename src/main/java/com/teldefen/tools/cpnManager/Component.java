/*
 * Serves as the singleton entry point of the cpnManager component. Building it creates a publisher
 * and five event objects, and registers the CpnStatusManager interface with the inherited
 * component loader. start() runs setup on a named thread: it builds the application store,
 * registers event data, checks that the Debug, Config and FileHandler components can be reached,
 * starts configuration monitoring and reports an outcome code through updateStatus. The get...
 * accessors look up other components' interfaces lazily and cache them, while the evt... and
 * param_... methods expose the events and three monitored configuration values.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.boot.SuspendCommand;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

/**
 * Component com.teldefen.tools.cpnManager reference implementation
 * Tool Cpn Status Manager. EVent Interface : CpnStatusManager
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
	// external name
	final String _category = "MD Internal Application";
	// internal unique id for category
	final int _categoryId = 1;

	public int getCategoryID()
	{
		return _categoryId;
	};

	/**
	 * Its value is passed as the category argument of every updateStatus report made in start().
	 */
	public String getCategory()
	{
		return _category;
	};

	/**
	 * The prv... lookups below build their client names from these same literals, the plain form
	 * for the ordinary getters and the form ending in N for the ...NE getters.
	 */
	private final static String shortName = "j$com/teldefen/tools/cpnManager$" + 0;
	private final static String shortNameN = "j$com/teldefen/tools/cpnManager$N" + 0;
	// Required Classes
	private String[] _req_dbg_Debug_MethodSig = { "849b3761bdda9100379ab3a8151db015", };
	/**
	 * Holds a single entry; start() copies each entry into _reqGroupTable keyed by its
	 * interfaceName, and getReqClass() returns this same array.
	 */
	private ReqGroup[] _reqClass = { new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false), };
	// Given the interface name, get the required information
	private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<>();
	// Required Information
	private Debug _req_Debug = null;
	/**
	 * The NE caches are kept apart from the _req_ ones and filled only by the matching ...NE
	 * getter, so each interface can be held as two separate objects obtained through different prv
	 * calls.
	 */
	private Debug _reqNE_Debug = null;
	private Config _req_Config = null;
	private Config _reqNE_Config = null;
	private SuspendCommand _req_SuspendCommand = null;
	private SuspendCommand _reqNE_SuspendCommand = null;
	/**
	 * Set as soon as the first lookup attempt for SuspendCommand starts, so a failed attempt is
	 * never repeated; each getter variant has its own flag.
	 */
	private boolean _reqCheck_SuspendCommand = false;
	private boolean _reqNECheck_SuspendCommand = false;
	private FileHandler _req_FileHandler = null;
	private FileHandler _reqNE_FileHandler = null;
	// Application store
	private Application _applicationStore = null;
	// Published Events
	private Publisher _publisher = null;
	/**
	 * Assigned only in the constructor and never reassigned, so the evt... delegates below always
	 * have an object to call.
	 */
	private ComponentStartingEvent _ComponentStartingEvent = null;
	private SoftwareComponentStartedEvent _SoftwareComponentStartedEvent = null;
	private SoftwareStartedEvent _SoftwareStartedEvent = null;
	private UserComponentStartedEvent _UserComponentStartedEvent = null;
	private CpnConfigChangeEvent _CpnConfigChangeEvent = null;

	/**
	 * Private, so it runs once, from the static initializer of _instance, before any caller can
	 * reach getInstance().
	 */
	private Component() {
		_publisher = new Publisher("com.teldefen.tools.cpnManager");
		_ComponentStartingEvent = new ComponentStartingEvent(_publisher, 20, false);
		_SoftwareComponentStartedEvent = new SoftwareComponentStartedEvent(_publisher, 20, false);
		_SoftwareStartedEvent = new SoftwareStartedEvent(_publisher, 20, false);
		_UserComponentStartedEvent = new UserComponentStartedEvent(_publisher, 20, false);
		_CpnConfigChangeEvent = new CpnConfigChangeEvent(_publisher, 20, false);
		// Registers this object with the loader under the interface name CpnStatusManager, then
		// registers each method identifier string exactly as given.
		_componentLoader.addLoadedInterface("CpnStatusManager", this);
		_componentLoader.addLoadedMethod("e4a85edc75a890266947a57a7b59ee8b");
		_componentLoader.addLoadedMethod("0ecf241ebf8af60c6de273908e2128a8");
		_componentLoader.addLoadedMethod("42d0d9ed6869c2982466f10073c7a653");
		_componentLoader.addLoadedMethod("8de788b37f29b6c2edccb4fbd8f271ba");
		_componentLoader.addLoadedMethod("4bec235b51c6de42f4438fd234256a26");
		_componentLoader.addLoadedMethod("4f38855d1869fbe1422069766e6e48e1");
		_componentLoader.addLoadedMethod("2e2ba2c807aa28d911604989b7d64b18");
		_componentLoader.addLoadedMethod("68976542988d5f10380d1b276b4a7904");
	}

	// Implementing Singleton Pattern
	static private Component _instance = new Component();

	/**
	 * Every caller shares the one object built at class initialisation, together with its
	 * publisher, events, interface caches and configuration references.
	 */
	static public Component getInstance() {
		return _instance;
	}

	public String name() {
		return "com.teldefen.tools.cpnManager";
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

	// for the applications
	public <T> ApplicationSharedObject<T> createSharedObject(String name) {
		// _applicationStore is set only by the start thread, so this returns null before that
		// thread has run or if the Application constructor threw.
		if (_applicationStore == null)
			return null;
		else
			return _applicationStore.<T> createSharedObject(name);
	}

	public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
		if (_applicationStore == null)
			return null;
		else
			return _applicationStore.<T> getSharedObject(application, name);
	}

	/**
	 * Returns false without recording anything when there is no store; true only means the name
	 * was handed to the store.
	 */
	public boolean addFriend(String application) {
		if (_applicationStore == null)
			return false;
		_applicationStore.addFriend(application);
		return true;
	}

	/**
	 * Does the work on a separate thread and waits for it for at most timeout, so a slow startup
	 * cannot block the caller for longer than that.
	 */
	protected void start() throws Exception {
		// Taken before the thread is created, so both the thread's own duration and the duration
		// measured after join include the time spent creating the thread.
		long startTime = Time.getTime();
		_group = new ThreadGroup("com.teldefen.tools.cpnManager");
		Thread t = new Thread(_group, "com.teldefen.tools.cpnManager.StartThread") {
			public void run() {
				try {
					// A failure here is only printed and startup continues with a null store, so
					// createSharedObject and getSharedObject then return null and addFriend
					// returns false.
					_applicationStore = new Application(name());
				} catch (Exception e) {
					System.out.println("com.teldefen.tools.cpnManager: " + e);
				}
				// Event registration
				EventStore.getInstance().put(ComponentStartingEventData.info());
				// Each event's data description is stored in the shared EventStore before the
				// dependency checks, so registration happens even when a later check stops the
				// thread.
				EventStore.getInstance().put(SoftwareComponentStartedEventData.info());
				EventStore.getInstance().put(SoftwareStartedEventData.info());
				EventStore.getInstance().put(UserComponentStartedEventData.info());
				EventStore.getInstance().put(CpnConfigChangeEventData.info());
				// Fill the reqGroup table
				for (int i = 0; i < _reqClass.length; i++) {
					// Only the first entry for a given interfaceName is kept if _reqClass holds
					// duplicates.
					if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
						_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
					}
				}
				// Locks the singleton, which is the same monitor used by the synchronized getters,
				// so getters called from other threads wait until the dependency checks finish;
				// each early return releases the lock.
				synchronized (Component.getInstance()) {
					// initialise the config component.
					try {
						com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config", "Config");
						// A failure here only prints a warning; the required Config check further
						// down is what stops startup if the component is absent.
						_req_Config = lcpn.prvConfig("j$com/teldefen/tools/cpnManager$" + 0);
					} catch (Throwable e) {
						System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Cannot find the config component");
					}
					// If any event fails its field check, the thread reports status -4 with
					// duration -1 and returns before initConfig, so no configuration is monitored.
					try {
						// Check the published events
						_ComponentStartingEvent.checkFields();
						_SoftwareComponentStartedEvent.checkFields();
						_SoftwareStartedEvent.checkFields();
						_UserComponentStartedEvent.checkFields();
						_CpnConfigChangeEvent.checkFields();
					} catch (Throwable e) {
						System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing event");
						e.printStackTrace();
						updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
						return;
					}
					try {
						// Debug is required: a null result and a thrown exception both report -4
						// with duration -1 and end the thread.
						if (_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null) {
							System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
							return;
						}
					} catch (Throwable e) {
						System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						e.printStackTrace();
						updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
						return;
					}
					try {
						if (_componentLoader.getComponent("com.teldefen.tools.config", "Config", true) == null) {
							System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'Config'");
							updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
							return;
						}
					} catch (Throwable e) {
						System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'Config'");
						e.printStackTrace();
						updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
						return;
					}
					try {
						// SuspendCommand is optional: a null result only prints a warning, but a
						// thrown exception still reports -4 and ends the thread.
						if (_componentLoader.getComponent("com.teldefen.tools.boot", "SuspendCommand", false) == null) {
							System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand' is not available");
						}
					} catch (Throwable e) {
						System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand'");
						e.printStackTrace();
						updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
						return;
					}
					try {
						if (_componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler", true) == null) {
							System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
							updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
							return;
						}
					} catch (Throwable e) {
						System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
						e.printStackTrace();
						updateStatus("com.teldefen.tools.cpnManager", -4, -1, _index, getCategory());
						return;
					}
				}
				try {
					// Runs outside the lock, after all required components were found.
					initConfig();
					long duration = Time.getTime() - startTime;
					// Example, in the units Time.getTime returns: with timeout 1000, a duration of
					// 1200 reports 1 and a duration of 300 reports 0.
					if (duration >= timeout) {
						updateStatus("com.teldefen.tools.cpnManager", 1, duration, _index, getCategory());
					} else {
						updateStatus("com.teldefen.tools.cpnManager", 0, duration, _index, getCategory());
					}
				} catch (Throwable th) {
					long duration = Time.getTime() - startTime;
					System.out.println("com.teldefen.tools.cpnManager exception occured " + th);
					th.printStackTrace();
					// A failure in initConfig reports -2 if the time limit was also passed,
					// otherwise -3; in both cases the stack trace is printed first.
					if (duration >= timeout) {
						updateStatus("com.teldefen.tools.cpnManager", -2, duration, _index, getCategory());
					} else {
						updateStatus("com.teldefen.tools.cpnManager", -3, duration, _index, getCategory());
					}
				}
			}
		}; // new thread
		t.start();
		try {
			// join waits for at most timeout milliseconds, and by Java's rule a timeout of 0 waits
			// until the thread ends; an interrupt is swallowed, so start() carries on to the
			// duration check.
			t.join(timeout);
		} catch (InterruptedException e) {
			// ignore
		}
		long duration = Time.getTime() - startTime;
		// Reports 2 when the wait used up the limit. The thread is not stopped and may report its
		// own status later, so one start can produce two reports: with timeout 1000 and a thread
		// that needs 1500, 2 is reported first and then 1 or -2.
		if (duration >= timeout) {
			updateStatus("com.teldefen.tools.cpnManager", 2, duration, _index, getCategory());
		}
	}

	/**
	 * Does nothing; isStopped below reports true unconditionally.
	 */
	void stopNotify(Object which) {
	}

	protected boolean isStopped() {
		return true;
	}

	// Accessing required Interfaces
	public synchronized Debug getDebug() {
		// While the cache is null, every call tries the lookup again. If getComponent returns
		// null, calling prvDebug on it throws NullPointerException, which the Throwable catch
		// turns into a printed message and a null result.
		if (_req_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_req_Debug = cpn.prvDebug("j$com/teldefen/tools/cpnManager$" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		return _req_Debug;
	}

	/**
	 * Follows the same retry-until-cached rule as getDebug, but fills a separate cache through
	 * prvNEDebug and the N client name.
	 */
	public synchronized Debug getDebugNE() {
		if (_reqNE_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_reqNE_Debug = cpn.prvNEDebug("j$com/teldefen/tools/cpnManager$N" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		return _reqNE_Debug;
	}

	/**
	 * Can return the object that start() already cached in _req_Config, so a successful start
	 * normally means no second lookup.
	 */
	public synchronized Config getConfig() {
		if (_req_Config == null) {
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "Config", false);
				_req_Config = cpn.prvConfig("j$com/teldefen/tools/cpnManager$" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'Config' " + e);
				return null;
			}
		}
		return _req_Config;
	}

	public synchronized Config getConfigNE() {
		if (_reqNE_Config == null) {
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent) _componentLoader.getComponent("com.teldefen.tools.config", "Config", false);
				_reqNE_Config = cpn.prvNEConfig("j$com/teldefen/tools/cpnManager$N" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'Config' " + e);
				return null;
			}
		}
		return _reqNE_Config;
	}

	// Optional interface: looked up only once
	public synchronized SuspendCommand getSuspendCommand() {
		// Unlike the required getters, this tries only once. The first call sets the flag; if that
		// attempt fails, the cache stays null and later calls return null silently.
		if (_req_SuspendCommand == null) {
			if (!_reqCheck_SuspendCommand) {
				_reqCheck_SuspendCommand = true;
				// An entry marked not valid stops the attempt with null. A missing entry only
				// prints a warning, and the lookup is still tried.
				ReqGroup req = _reqGroupTable.get("SuspendCommand");
				if (req != null) {
					if (!req.valid) {
						System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Required interface 'SuspendCommand' is not valid.");
						return null;
					}
				} else {
					System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Required interface 'SuspendCommand' was not checked.");
				}
			} else {
				return null;
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendCommand", false);
				_req_SuspendCommand = cpn.prvSuspendCommand("j$com/teldefen/tools/cpnManager$" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand' " + e);
				return null;
			}
		}
		return _req_SuspendCommand;
	}

	/**
	 * Same single-attempt logic as getSuspendCommand, using its own flag and cache and the N
	 * client name.
	 */
	public synchronized SuspendCommand getSuspendCommandNE() {
		if (_reqNE_SuspendCommand == null) {
			if (!_reqNECheck_SuspendCommand) {
				_reqNECheck_SuspendCommand = true;
				ReqGroup req = _reqGroupTable.get("SuspendCommand");
				if (req != null) {
					if (!req.valid) {
						System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Required interface 'SuspendCommand' is not valid.");
						return null;
					}
				} else {
					System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Required interface 'SuspendCommand' was not checked.");
				}
			} else {
				return null;
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendCommand", false);
				_reqNE_SuspendCommand = cpn.prvNESuspendCommand("j$com/teldefen/tools/cpnManager$N" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendCommand' " + e);
				return null;
			}
		}
		return _reqNE_SuspendCommand;
	}

	/**
	 * FileHandler is checked as required in start(), but this getter still retries on every call
	 * while its cache is null.
	 */
	public synchronized FileHandler getFileHandler() {
		if (_req_FileHandler == null) {
			try {
				com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent) _componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler", false);
				_req_FileHandler = cpn.prvFileHandler("j$com/teldefen/tools/cpnManager$" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' " + e);
				return null;
			}
		}
		return _req_FileHandler;
	}

	public synchronized FileHandler getFileHandlerNE() {
		if (_reqNE_FileHandler == null) {
			try {
				com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent) _componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler", false);
				_reqNE_FileHandler = cpn.prvNEFileHandler("j$com/teldefen/tools/cpnManager$N" + 0);
			} catch (Throwable e) {
				System.err.println("com.teldefen.tools.cpnManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' " + e);
				return null;
			}
		}
		return _reqNE_FileHandler;
	}

	// Exported Interfaces
	public CpnStatusManager prvCpnStatusManager(String clientName) {
		// clientName is not used: every client, through either export method, receives the one
		// shared CpnStatusManager_impl instance.
		CpnStatusManager_impl impl = CpnStatusManager_impl.getInstance();
		return impl;
	}

	public CpnStatusManager prvNECpnStatusManager(String clientName) {
		// Delegates to prvCpnStatusManager, so the NE and plain exports give back the same object.
		return prvCpnStatusManager(clientName);
	}

	// Preparing event
	public int evtComponentStartingEvent_set(String cpn, String category, int status, int duration, int index, int total, int startedCpn, int notStarted, int notYetStarted) {
		// Hands all field values to the event object and returns the int result that its set
		// produces.
		return _ComponentStartingEvent.set(cpn, category, status, duration, index, total, startedCpn, notStarted, notYetStarted);
	}

	/**
	 * Each group of evt... methods forwards straight to the matching event object built in the
	 * constructor, with no checks or state of its own.
	 */
	public void evtComponentStartingEvent_setMaxReceivers(int maxReceivers) {
		_ComponentStartingEvent.setMaxReceivers(maxReceivers);
	}

	public int evtComponentStartingEvent_getMaxReceivers() {
		return _ComponentStartingEvent.getMaxReceivers();
	}

	public int evtComponentStartingEvent_getReceivers() {
		return _ComponentStartingEvent.getReceivers();
	}

	// Preparing event
	public int evtSoftwareComponentStartedEvent_set(int count) {
		return _SoftwareComponentStartedEvent.set(count);
	}

	public void evtSoftwareComponentStartedEvent_setMaxReceivers(int maxReceivers) {
		_SoftwareComponentStartedEvent.setMaxReceivers(maxReceivers);
	}

	public int evtSoftwareComponentStartedEvent_getMaxReceivers() {
		return _SoftwareComponentStartedEvent.getMaxReceivers();
	}

	public int evtSoftwareComponentStartedEvent_getReceivers() {
		return _SoftwareComponentStartedEvent.getReceivers();
	}

	// Preparing event
	public int evtSoftwareStartedEvent_set() {
		return _SoftwareStartedEvent.set();
	}

	public void evtSoftwareStartedEvent_setMaxReceivers(int maxReceivers) {
		_SoftwareStartedEvent.setMaxReceivers(maxReceivers);
	}

	public int evtSoftwareStartedEvent_getMaxReceivers() {
		return _SoftwareStartedEvent.getMaxReceivers();
	}

	public int evtSoftwareStartedEvent_getReceivers() {
		return _SoftwareStartedEvent.getReceivers();
	}

	// Preparing event
	public int evtUserComponentStartedEvent_set(int count) {
		return _UserComponentStartedEvent.set(count);
	}

	public void evtUserComponentStartedEvent_setMaxReceivers(int maxReceivers) {
		_UserComponentStartedEvent.setMaxReceivers(maxReceivers);
	}

	public int evtUserComponentStartedEvent_getMaxReceivers() {
		return _UserComponentStartedEvent.getMaxReceivers();
	}

	public int evtUserComponentStartedEvent_getReceivers() {
		return _UserComponentStartedEvent.getReceivers();
	}

	// Preparing event
	public int evtCpnConfigChangeEvent_set(MDKey key) {
		return _CpnConfigChangeEvent.set(key);
	}

	public void evtCpnConfigChangeEvent_setMaxReceivers(int maxReceivers) {
		_CpnConfigChangeEvent.setMaxReceivers(maxReceivers);
	}

	public int evtCpnConfigChangeEvent_getMaxReceivers() {
		return _CpnConfigChangeEvent.getMaxReceivers();
	}

	public int evtCpnConfigChangeEvent_getReceivers() {
		return _CpnConfigChangeEvent.getReceivers();
	}

	/*************** Configuration parameter section **********************/
	// list of reference to the config parameters...
	private final ArrayRef<String> _ref_autoStartedCpns = new ArrayRef<String>(new String[] {});
	/**
	 * Default of 60 for the configuration parameter named timeout; it is a separate value from the
	 * inherited timeout used by start() and join.
	 */
	private final IntRef _ref_timeout = new IntRef(60);
	/**
	 * Holds the 21 default component names, used until ConfigManager replaces the value.
	 */
	private final ArrayRef<String> _ref_notStartedMDICpns = new ArrayRef<String>(
			new String[] { "com.teldefen.services.announceManager", "com.teldefen.services.instantFixII", "com.teldefen.services.muiSettings", "com.teldefen.services.sensorsCalibration",
					"com.teldefen.services.smartSensors", "com.teldefen.services.timeZoneManager", "com.teldefen.services.driverBehavior", "com.teldefen.services.companionSoftwareClient",
					"com.teldefen.services.cacheManager", "com.teldefen.services.history", "com.teldefen.services.ledManager", "com.teldefen.services.dataRecorder", "com.teldefen.services.messageGate",
					"com.teldefen.services.adminProtocol", "com.teldefen.services.dataEmitter", "com.teldefen.services.gpsEcho", "com.teldefen.services.relayControl", "com.teldefen.services.geoFencing",
					"com.teldefen.services.speedDropControl", "com.teldefen.services.modemOperatorDriver", "com.teldefen.services.jbinaryGate" });

	/**
	 * initializing the configuration
	 */
	private void initConfig() {
		// Hands each reference object to ConfigManager under a key built by createConfigKey;
		// before this runs, or if startup stops earlier, the accessors read the defaults set
		// above.
		ConfigManager manager = ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("autoStartedCpns"), _ref_autoStartedCpns);
		manager.monitorParameter(createConfigKey("timeout"), _ref_timeout);
		manager.monitorParameter(createConfigKey("notStartedMDICpns"), _ref_notStartedMDICpns);
	}

	/*************** Accessors section **********************/
	public synchronized String param_autoStartedCpns(int index, BoolRef valid) {
		// Sets valid to true only when a non-null entry comes back; callers may pass null for
		// valid when they do not need the flag.
		String res = _ref_autoStartedCpns.get(index);
		if (valid != null) {
			valid.value = (res != null);
		}
		return res;
	}

	public synchronized int param_timeout() {
		// Synchronized like the other accessors, so a read waits while the singleton's monitor is
		// held, for example during the dependency checks in start().
		return _ref_timeout.value;
	}

	public synchronized String param_notStartedMDICpns(int index, BoolRef valid) {
		// Same contract as param_autoStartedCpns, applied to the notStartedMDICpns list.
		String res = _ref_notStartedMDICpns.get(index);
		if (valid != null) {
			valid.value = (res != null);
		}
		return res;
	}

}
