/*
 * Acts as the single lifecycle and wiring object for the driver-behavior service. It declares
 * which interfaces of other components it needs, resolves them on demand, registers its
 * configuration parameters and its event, and starts DriverBehavior_impl. start() runs a worker
 * thread that creates the application store, publishes the event description, fills _reqGroupTable
 * from _reqClass and, while holding the singleton's monitor, probes each dependency, reporting
 * through updateStatus and aborting on hard failures. Only after those probes does it call
 * initConfig() and start the implementation, which then reaches other services through the
 * synchronized get* accessors and reads tuning values through the param_* getters. Each accessor
 * caches its resolved interface, and the NE variants keep a second cache obtained under another
 * client name.
 */
package com.teldefen.services.driverBehavior;

import com.teldefen.services.dataRecorder.DataRecorder;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.services.smartSensors.SmartSensors;
import com.teldefen.tools.boot.IdleRegister;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendRegister;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.wdg.Watchdog;

import java.util.Hashtable;

/**
 * Uses members it does not declare (_componentLoader, _group, _index, timeout, updateStatus,
 * createConfigKey), which come from the base component class; IComponent supplies the accessor,
 * event and parameter methods other code calls on the singleton.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	/**
	 * Client name passed to every non-NE prv* lookup (config, watchdog, sensors, debug, message
	 * gate, recorder and the three boot registers); it is used exactly as given and never parsed.
	 */
	private static final String shortName = "j$com/teldefen/services/driverBehavior$0";

	/**
	 * Client name passed only by the NE accessors' prvNE* calls, so the NE caches are obtained
	 * under a different identity from the plain ones and may hold different objects.
	 */
	private static final String shortNameN = "j$com/teldefen/services/driverBehavior$N0";

	/**
	 * Category text and id are returned by the getters below and passed as the last argument of
	 * every updateStatus call made during startup.
	 */
	final String _category = "MD Internal Application";

	final int _categoryId = 1;

	public int getCategoryID()
	{
		return _categoryId;
	}

	public String getCategory()
	{
		return _category;
	}

	/**
	 * Stays null until the start thread has passed all dependency probes and initConfig;
	 * stopNotify compares against this exact reference.
	 */
	private DriverBehavior_impl _driverBehavior_impl;

	/**
	 * Starts true so isStopped reports stopped until the implementation is about to start; it is
	 * cleared just before _driverBehavior_impl.start() and set back only by stopNotify.
	 */
	private boolean _isDriverBehavior_implStopped = true;

	/**
	 * Method signature lists handed to the ReqGroup entries below; they are passed on as given and
	 * never built or parsed in this class.
	 */
	private String[] _req_smartSensors_SmartSensors_MethodSig = { "df6c56156278e1ea8a9196c2c783fdd5" };

	private String[] _req_boot_IdleRegister_MethodSig = { "4d5a61c7e156e89c44ebee85dc8cbc75",
			"86764cd1e4feffac482eba8f95643773" };

	private String[] _req_boot_ShutdownRegister_MethodSig = { "a801b6a6a79fb34ebe39932ba0bd5cfe",
			"9d0c6c15fddcf7391ae9e5249b034586" };

	private String[] _req_boot_SuspendRegister_MethodSig = { "a47ae7589c79d6ddf1a6dd07e599a61b",
			"e41e2e91b7e6113203ac1c55861bcd72" };

	private String[] _req_dbg_Debug_MethodSig = { "445aa10d7361ac1240a65dfe16ef6a7f", "849b3761bdda9100379ab3a8151db015",
			"635c64e0dd96d1ff56da3b40800837c8", "fd8dbaa2663686dc37780635f61fa64b", "7a891292d640008524cd8bf44438bc90" };

	private String[] _req_wdg_Watchdog_MethodSig = { "1fb6b4f421a97096aded025c5878b8cb",
			"484616c58df95333aeea77f2eb7274d9" };

	/**
	 * Requirement groups returned by getReqClass and copied into _reqGroupTable at start; none of
	 * them is built from MessageGate or DataRecorder, so those accessors can find no group under
	 * those names and print the 'was not checked' warning before resolving anyway.
	 */
	private ReqGroup[] _reqClass = {
			new ReqGroup("com.teldefen.services.smartSensors", _req_smartSensors_SmartSensors_MethodSig, "SmartSensors",
					false),
			new ReqGroup("com.teldefen.tools.boot", _req_boot_IdleRegister_MethodSig, "IdleRegister", true),
			new ReqGroup("com.teldefen.tools.boot", _req_boot_ShutdownRegister_MethodSig, "ShutdownRegister", true),
			new ReqGroup("com.teldefen.tools.boot", _req_boot_SuspendRegister_MethodSig, "SuspendRegister", true),
			new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false),
			new ReqGroup("com.teldefen.tools.wdg", _req_wdg_Watchdog_MethodSig, "Watchdog", false)

	};

	/**
	 * Keyed by each group's interfaceName; lookups made before the start thread has populated it
	 * return null, which the optional accessors treat as a warning rather than an error.
	 */
	private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();

	/**
	 * Filled with a config view obtained under shortName during start; any failure there only logs
	 * a warning and leaves the field null.
	 */
	private Config _req_Config = null;

	/**
	 * The plain Watchdog, SmartSensors and Debug caches have no check flag, so a failed lookup
	 * leaves them null and the next call tries again.
	 */
	private Watchdog _req_Watchdog = null;

	private Watchdog _reqNE_Watchdog = null;

	private SmartSensors _req_SmartSensors = null;

	private SmartSensors _reqNE_SmartSensors = null;

	private Debug _req_Debug = null;

	private Debug _reqNE_Debug = null;

	private MessageGate _req_MessageGate = null;

	private MessageGate _reqNE_MessageGate = null;

	/**
	 * Set on the first call of getMessageGate before anything is tested, so the lookup runs at
	 * most once; after a failure the accessor returns null on every later call.
	 */
	private boolean _reqCheck_MessageGate = false;

	/**
	 * Separate one-shot flag for the NE lookup, so failing the plain lookup does not stop
	 * getMessageGateNE from making its own single attempt.
	 */
	private boolean _reqNECheck_MessageGate = false;

	private DataRecorder _req_DataRecorder = null;

	private DataRecorder _reqNE_DataRecorder = null;

	/**
	 * One-shot flags for DataRecorder, working the same way as the MessageGate pair: set on first
	 * call, never cleared.
	 */
	private boolean _reqCheck_DataRecorder = false;

	private boolean _reqNECheck_DataRecorder = false;

	private IdleRegister _req_IdleRegister = null;

	private IdleRegister _reqNE_IdleRegister = null;

	/**
	 * One-shot flags for IdleRegister; the boot registers below follow the same pattern.
	 */
	private boolean _reqCheck_IdleRegister = false;

	private boolean _reqNECheck_IdleRegister = false;

	private SuspendRegister _req_SuspendRegister = null;

	private SuspendRegister _reqNE_SuspendRegister = null;

	private boolean _reqCheck_SuspendRegister = false;

	private boolean _reqNECheck_SuspendRegister = false;

	private ShutdownRegister _req_ShutdownRegister = null;

	private ShutdownRegister _reqNE_ShutdownRegister = null;

	private boolean _reqCheck_ShutdownRegister = false;

	private boolean _reqNECheck_ShutdownRegister = false;

	/**
	 * Null until the start thread creates it, and stays null if the Application constructor
	 * throws, which is why the shared-object methods test it before use.
	 */
	private Application _applicationStore = null;

	/**
	 * Private, so the static _instance is the only object ever built. It advertises the
	 * BehavePatternConfiguration interface and the method signatures this component provides to
	 * the loader; instance field initializers such as _publisher and _DriverBehaviorEvent run
	 * before this body even though they are declared further down.
	 */
	private Component()
	{
		_componentLoader.addLoadedInterface("BehavePatternConfiguration", this);
		_componentLoader.addLoadedMethod("a3a8c2ddbdff776fe26424e3d96ba78d");
		_componentLoader.addLoadedMethod("2c984b569dfc21ab7960953fe81adc6f");
		_componentLoader.addLoadedMethod("037b95fd8c6fd066671bba6b68b15217");
		_componentLoader.addLoadedMethod("dec77d65c94f20cbac8f045a007cf1d0");
		_componentLoader.addLoadedMethod("dbba7a8a84cf7ba05a6c9656e9ff98b1");
		_componentLoader.addLoadedMethod("bc86388b980a0a7402b8cff7591b2c99");
		_componentLoader.addLoadedMethod("6df99268b4e0e57b404f09ea4a365502");
		_componentLoader.addLoadedMethod("221a1ad0e16cd5b878997e62f6bb48d2");
		_componentLoader.addLoadedMethod("3fc82763d45d37fa8b6cc1f2da4cdce0");
		_componentLoader.addLoadedMethod("69ac2af1afc4ffc7af7ca7aefb1b13d9");
		_componentLoader.addLoadedMethod("c1fc4c56446769668af5267d142b03a5");
		_componentLoader.addLoadedMethod("00cc405f86f3b302014b2b0023f44053");
		_componentLoader.addLoadedMethod("5d2d30c0f05917343ca0e74a0e207c93");
		_componentLoader.addLoadedMethod("948808f32ea2b041d257eb7c7825f3c4");
		_componentLoader.addLoadedMethod("8f79b92765701022960559866c2a21f1");
		_componentLoader.addLoadedMethod("ec85347571e759255508425ed44e9c2f");
	}

	/**
	 * Built during class initialization; because it is the only instance, every synchronized
	 * method and the start thread's synchronized block use this one monitor.
	 */
	private static Component _instance = new Component();

	public static Component getInstance()
	{
		return _instance;
	}

	/**
	 * Fixed identifiers reported to the framework; name() also names the thread group and the
	 * start thread.
	 */
	public String name()
	{
		return "com.teldefen.services.driverBehavior";
	}

	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}

	public String revision()
	{
		return "2";
	}

	/**
	 * Returns the array field itself, so a caller that changes its elements changes what the start
	 * thread later copies into _reqGroupTable.
	 */
	public ReqGroup[] getReqClass()
	{
		return _reqClass;
	}

	/**
	 * Create a shared object . This method returns a SharedObject typed by the
	 * provided generic type or null if the application store could not be
	 * initialized (e.g is called before the component is started).
	 */
	public <T> ApplicationSharedObject<T> createSharedObject(String name)
	{
		if (_applicationStore == null)
		{
			return null;
		}
		return _applicationStore.createSharedObject(name);
	}

	/**
	 * Retrieve a shared object . This method returns a SharedObject typed by the
	 * provided generic type or null if the application store could not be
	 * initialized (e.g is called before the component is started).
	 */
	public <T> ApplicationSharedObject<T> getSharedObject(String application, String name)
	{
		if (_applicationStore == null)
		{
			return null;
		}
		return _applicationStore.getSharedObject(application, name);
	}

	/**
	 * Add an application to the friendship list. Returns false if the
	 * application store is not initialized.
	 */
	public boolean addFriend(String application)
	{
		if (_applicationStore == null)
		{
			return false;
		}
		// The friend is added before true is returned; an exception thrown by addFriend reaches
		// the caller instead of a false result.
		_applicationStore.addFriend(application);
		return true;
	}

	/**
	 * Runs the startup work on a separate thread in this component's thread group and waits at
	 * most timeout for it. The check after join only adds a status report; it neither interrupts
	 * nor stops the thread, which may still report its own status afterwards.
	 */
	protected void start() throws Exception
	{
		// Taken before the thread exists, so all three duration measurements (success, failure,
		// join timeout) count from the same instant.
		final long startTime = Time.getTime();

		// Create the Component thread group
		_group = new ThreadGroup(name());

		Thread t = new Thread(_group, name() + ".StartThread")
		{
			public void run()
			{
				// -------------------------------------------------------------
				// Creates a local instance of the application store.
				// -------------------------------------------------------------
				try
				{
					// A failure here is only printed; startup goes on with a null store, and the
					// shared-object methods then return null or false.
					_applicationStore = new Application(Component.this.name());
				}
				catch (Exception e)
				{
					System.out.println(Component.this.name() + ": " + e);
				}

				// -------------------------------------------------------------
				// Put the events configuration in the repository.
				// -------------------------------------------------------------
				EventStore.getInstance().put(DriverBehaviorEventData.info());

				// -------------------------------------------------------------
				// Populate the reference request group table.
				// -------------------------------------------------------------
				for (int i = 0; i < _reqClass.length; i++)
				{
					// containsKey keeps the first group stored under a name, so a later entry with
					// the same interfaceName does not replace it.
					if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName))
					{
						_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
					}
				}

				// -------------------------------------------------------------
				// Check all reference is accessible
				// -------------------------------------------------------------
				synchronized (Component.getInstance())
				{
					// Holding the singleton monitor blocks every synchronized accessor and param
					// getter until all probes below have finished or one of them returns.
					try
					{

						com.teldefen.tools.config.Component configComponent;
						configComponent = (com.teldefen.tools.config.Component) _componentLoader.getComponent(
								"com.teldefen.tools.config", "Config");
						// A failed lookup, a cast failure or a null component all land in the
						// catch below and only produce a warning; startup continues without a
						// config view.
						_req_Config = configComponent.prvConfig(shortName);

					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Cannot find the config component");
					}

					try
					{
						// The event fields must check out before any dependency is probed; on
						// failure the thread reports -4 and returns, so initConfig never runs, the
						// implementation is never created and isStopped stays true.
						_DriverBehaviorEvent.checkFields();

					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing event");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;

					}

					try
					{
						// Watchdog, SmartSensors and Debug are probed with true as the third
						// argument and a null result aborts startup with -4; the later probes pass
						// false and only warn on null.
						if (_componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", true) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
							updateStatus(name(), -4, -1, _index, getCategory());
							return;
						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
					try
					{
						if (_componentLoader.getComponent("com.teldefen.services.smartSensors", "SmartSensors", true) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors'");
							updateStatus(name(), -4, -1, _index, getCategory());
							return;
						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
					try
					{
						if (_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							updateStatus(name(), -4, -1, _index, getCategory());
							return;
						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
					try
					{
						// For MessageGate and the other optional interfaces a null result only
						// warns, but an exception thrown by the probe is still treated as a hard
						// failure and aborts with -4.
						if (_componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate", false) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' is not available");

						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
					try
					{
						if (_componentLoader.getComponent("com.teldefen.services.dataRecorder", "DataRecorder", false) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' is not available");

						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
					try
					{
						if (_componentLoader.getComponent("com.teldefen.tools.boot", "IdleRegister", false) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' is not available");

						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
					try
					{
						if (_componentLoader.getComponent("com.teldefen.tools.boot", "SuspendRegister", false) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' is not available");

						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
					try
					{
						if (_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false) == null)
						{
							System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' is not available");

						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index, getCategory());
						return;
					}
				}

				// -------------------------------------------------------------
				// Initialize the configuration and the implementation.
				// -------------------------------------------------------------
				try
				{
					// Parameters are registered before the implementation is obtained, so the
					// implementation's start code already finds its holders registered with the
					// configuration manager.
					initConfig();
					_driverBehavior_impl = DriverBehavior_impl.getInstance();
					// Cleared before start() so a stopNotify issued during start can set it back;
					// if start() throws, the flag stays false.
					_isDriverBehavior_implStopped = false;
					// -------------------------------------------------------------
					// Start the implementation.
					// -------------------------------------------------------------

					_driverBehavior_impl.start();
					// We arrive here, the initialization was successfull. Let's
					// check if it takes too many times for starting this
					// component.
					long duration = Time.getTime() - startTime;

					// Example: with timeout 5000 and a start measured at 6200 Time.getTime units
					// the thread reports 1; at 1200 it reports 0.
					if (duration >= timeout)
					{
						updateStatus(name(), 1, duration, _index, getCategory());
					}
					else
					{
						updateStatus(name(), 0, duration, _index, getCategory());
					}
				}
				catch (Throwable th)
				{
					// Catches Throwable, so a failure in initConfig, getInstance or start ends
					// here; the code is -2 when the failure also took at least timeout, otherwise
					// -3.
					long duration = Time.getTime() - startTime;

					System.out.println(name() + " exception occured " + th);
					th.printStackTrace();

					if (duration >= timeout)
					{
						updateStatus(name(), -2, duration, _index, getCategory());
					}
					else
					{
						updateStatus(name(), -3, duration, _index, getCategory());
					}
				}
			}
		}; // now start the above StartThread
		// The thread belongs to the group created above, so it is named and grouped under this
		// component.
		t.start();
		try
		{
			// Waits up to timeout; an interrupt ends the wait early, is ignored and falls through
			// to the duration check.
			t.join(timeout);
		}
		catch (InterruptedException e)
		{
		}

		long duration = Time.getTime() - startTime;

		// Reports 2 only when the measured wait reached timeout; because the start thread keeps
		// running, it may still report its own status later under the same name and index.
		if (duration >= timeout)
		{
			// Thread did not terminate in time.
			updateStatus(name(), 2, duration, _index, getCategory());
		}
	}

	/**
	 * Only the object held in _driverBehavior_impl, compared by reference, marks the component
	 * stopped; any other argument is ignored.
	 */
	void stopNotify(Object which)
	{
		if (_driverBehavior_impl == which)
		{
			_isDriverBehavior_implStopped = true;
		}
	}

	/**
	 * False only between the moment the implementation is about to start and the next matching
	 * stopNotify; true before that and whenever startup aborted early.
	 */
	protected boolean isStopped()
	{
		return _isDriverBehavior_implStopped;
	}

	/**
	 * Resolves and caches the watchdog view under shortName. If getComponent yields null the cast
	 * still succeeds, the prv call throws NullPointerException, and the catch turns that into a
	 * null return with the cache left empty, so the next call tries again.
	 */
	public synchronized Watchdog getWatchdog()
	{
		if (_req_Watchdog == null)
		{
			try
			{
				com.teldefen.tools.wdg.IComponent cpn;
				cpn = (com.teldefen.tools.wdg.IComponent) _componentLoader.getComponent("com.teldefen.tools.wdg",
						"Watchdog", false);
				_req_Watchdog = cpn.prvWatchdog(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "
						+ e);
				return null;
			}
		}
		return _req_Watchdog;
	}

	/**
	 * Same as getWatchdog but through prvNEWatchdog with shortNameN and a separate cache, so the
	 * two accessors may return different objects.
	 */
	public synchronized Watchdog getWatchdogNE()
	{
		if (_reqNE_Watchdog == null)
		{
			try
			{
				com.teldefen.tools.wdg.IComponent cpn;
				cpn = (com.teldefen.tools.wdg.IComponent) _componentLoader.getComponent("com.teldefen.tools.wdg",
						"Watchdog", false);
				_reqNE_Watchdog = cpn.prvNEWatchdog(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "
						+ e);
				return null;
			}
		}
		return _reqNE_Watchdog;
	}

	/**
	 * Retries on every call while the cache is null, since there is no check flag; the startup
	 * probe has already required this interface.
	 */
	public synchronized SmartSensors getSmartSensors()
	{
		if (_req_SmartSensors == null)
		{
			try
			{
				com.teldefen.services.smartSensors.IComponent cpn;
				cpn = (com.teldefen.services.smartSensors.IComponent) _componentLoader.getComponent(
						"com.teldefen.services.smartSensors", "SmartSensors", false);
				_req_SmartSensors = cpn.prvSmartSensors(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors' "
						+ e);
				return null;
			}
		}
		return _req_SmartSensors;
	}

	/**
	 * NE form of getSmartSensors, cached separately under shortNameN.
	 */
	public synchronized SmartSensors getSmartSensorsNE()
	{
		if (_reqNE_SmartSensors == null)
		{
			try
			{
				com.teldefen.services.smartSensors.IComponent cpn;
				cpn = (com.teldefen.services.smartSensors.IComponent) _componentLoader.getComponent(
						"com.teldefen.services.smartSensors", "SmartSensors", false);
				_reqNE_SmartSensors = cpn.prvNESmartSensors(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors' "
						+ e);
				return null;
			}
		}
		return _reqNE_SmartSensors;
	}

	/**
	 * Same lazy, retrying pattern as getWatchdog, for the Debug interface.
	 */
	public synchronized Debug getDebug()
	{
		if (_req_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn;
				cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg",
						"Debug", false);
				_req_Debug = cpn.prvDebug(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "
						+ e);
				return null;
			}
		}
		return _req_Debug;
	}

	/**
	 * NE form of getDebug, resolved through prvNEDebug with shortNameN.
	 */
	public synchronized Debug getDebugNE()
	{
		if (_reqNE_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn;
				cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg",
						"Debug", false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "
						+ e);
				return null;
			}
		}
		return _reqNE_Debug;
	}

	/**
	 * Attempts resolution once: the check flag is set before anything is tested, so whatever the
	 * group's valid field holds at the first call, and whether that first lookup succeeds, decides
	 * the result of every later call.
	 */
	public synchronized MessageGate getMessageGate()
	{
		if (_req_MessageGate == null && !_reqCheck_MessageGate)
		{
			_reqCheck_MessageGate = true;
			ReqGroup req = _reqGroupTable.get("MessageGate");
			// A missing group, which is always the case here and also the case before start()
			// fills the table, only warns, and the lookup goes ahead.
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			try
			{
				com.teldefen.services.messageGate.IComponent cpn;
				cpn = (com.teldefen.services.messageGate.IComponent) _componentLoader.getComponent(
						"com.teldefen.services.messageGate", "MessageGate", false);
				_req_MessageGate = cpn.prvMessageGate(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' "
						+ e);
				return null;
			}
		}
		return _req_MessageGate;
	}

	/**
	 * NE form of getMessageGate with its own one-shot flag and cache, resolved through
	 * prvNEMessageGate with shortNameN.
	 */
	public synchronized MessageGate getMessageGateNE()
	{
		if (_reqNE_MessageGate == null && !_reqNECheck_MessageGate)
		{
			_reqNECheck_MessageGate = true;
			ReqGroup req = _reqGroupTable.get("MessageGate");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			try
			{
				com.teldefen.services.messageGate.IComponent cpn;
				cpn = (com.teldefen.services.messageGate.IComponent) _componentLoader.getComponent(
						"com.teldefen.services.messageGate", "MessageGate", false);
				_reqNE_MessageGate = cpn.prvNEMessageGate(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' "
						+ e);
				return null;
			}
		}
		return _reqNE_MessageGate;
	}

	/**
	 * One-shot lazy lookup like getMessageGate; an invalid group or a failed lookup makes it
	 * return null for good.
	 */
	public synchronized DataRecorder getDataRecorder()
	{
		if (_req_DataRecorder == null && !_reqCheck_DataRecorder)
		{
			_reqCheck_DataRecorder = true;
			ReqGroup req = _reqGroupTable.get("DataRecorder");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'DataRecorder' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'DataRecorder' was not checked.");
			}
			try
			{
				com.teldefen.services.dataRecorder.IComponent cpn;
				cpn = (com.teldefen.services.dataRecorder.IComponent) _componentLoader.getComponent(
						"com.teldefen.services.dataRecorder", "DataRecorder", false);
				_req_DataRecorder = cpn.prvDataRecorder(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' "
						+ e);
				return null;
			}
		}
		return _req_DataRecorder;
	}

	/**
	 * NE form of getDataRecorder, resolved once through prvNEDataRecorder with shortNameN.
	 */
	public synchronized DataRecorder getDataRecorderNE()
	{
		if (_reqNE_DataRecorder == null && !_reqNECheck_DataRecorder)
		{
			_reqNECheck_DataRecorder = true;
			ReqGroup req = _reqGroupTable.get("DataRecorder");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'DataRecorder' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'DataRecorder' was not checked.");
			}
			try
			{
				com.teldefen.services.dataRecorder.IComponent cpn;
				cpn = (com.teldefen.services.dataRecorder.IComponent) _componentLoader.getComponent(
						"com.teldefen.services.dataRecorder", "DataRecorder", false);
				_reqNE_DataRecorder = cpn.prvNEDataRecorder(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' "
						+ e);
				return null;
			}
		}
		return _reqNE_DataRecorder;
	}

	/**
	 * One-shot lookup of the IdleRegister; its group comes from _reqClass, so once start() has
	 * populated the table, the group's valid field decides whether the loader is asked at all.
	 */
	public synchronized IdleRegister getIdleRegister()
	{
		if (_req_IdleRegister == null && !_reqCheck_IdleRegister)
		{
			_reqCheck_IdleRegister = true;
			ReqGroup req = _reqGroupTable.get("IdleRegister");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'IdleRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'IdleRegister' was not checked.");
			}
			try
			{
				com.teldefen.tools.boot.IComponent cpn;
				cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot",
						"IdleRegister", false);
				_req_IdleRegister = cpn.prvIdleRegister(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' "
						+ e);
				return null;
			}
		}
		return _req_IdleRegister;
	}

	/**
	 * NE form of getIdleRegister with its own flag, so it makes its own single attempt even if the
	 * plain one failed.
	 */
	public synchronized IdleRegister getIdleRegisterNE()
	{
		if (_reqNE_IdleRegister == null && !_reqNECheck_IdleRegister)
		{
			_reqNECheck_IdleRegister = true;
			ReqGroup req = _reqGroupTable.get("IdleRegister");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'IdleRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'IdleRegister' was not checked.");
			}
			try
			{
				com.teldefen.tools.boot.IComponent cpn;
				cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot",
						"IdleRegister", false);
				_reqNE_IdleRegister = cpn.prvNEIdleRegister(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' "
						+ e);
				return null;
			}
		}
		return _reqNE_IdleRegister;
	}

	/**
	 * One-shot lookup of the SuspendRegister, following the same rules as getIdleRegister.
	 */
	public synchronized SuspendRegister getSuspendRegister()
	{
		if (_req_SuspendRegister == null && !_reqCheck_SuspendRegister)
		{
			_reqCheck_SuspendRegister = true;
			ReqGroup req = _reqGroupTable.get("SuspendRegister");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
			}
			try
			{
				com.teldefen.tools.boot.IComponent cpn;
				cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot",
						"SuspendRegister", false);
				_req_SuspendRegister = cpn.prvSuspendRegister(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' "
						+ e);
				return null;
			}
		}
		return _req_SuspendRegister;
	}

	/**
	 * NE form of getSuspendRegister, resolved through prvNESuspendRegister with shortNameN.
	 */
	public synchronized SuspendRegister getSuspendRegisterNE()
	{
		if (_reqNE_SuspendRegister == null && !_reqNECheck_SuspendRegister)
		{
			_reqNECheck_SuspendRegister = true;
			ReqGroup req = _reqGroupTable.get("SuspendRegister");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
			}
			try
			{
				com.teldefen.tools.boot.IComponent cpn;
				cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot",
						"SuspendRegister", false);
				_reqNE_SuspendRegister = cpn.prvNESuspendRegister(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' "
						+ e);
				return null;
			}
		}
		return _reqNE_SuspendRegister;
	}

	/**
	 * One-shot lookup of the ShutdownRegister, following the same rules as getIdleRegister.
	 */
	public synchronized ShutdownRegister getShutdownRegister()
	{
		if (_req_ShutdownRegister == null && !_reqCheck_ShutdownRegister)
		{
			_reqCheck_ShutdownRegister = true;
			ReqGroup req = _reqGroupTable.get("ShutdownRegister");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'ShutdownRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'ShutdownRegister' was not checked.");
			}
			try
			{
				com.teldefen.tools.boot.IComponent cpn;
				cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot",
						"ShutdownRegister", false);
				_req_ShutdownRegister = cpn.prvShutdownRegister(shortName);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "
						+ e);
				return null;
			}
		}
		return _req_ShutdownRegister;
	}

	/**
	 * NE form of getShutdownRegister; like the other one-shot accessors it never clears its flag.
	 */
	public synchronized ShutdownRegister getShutdownRegisterNE()
	{
		if (_reqNE_ShutdownRegister == null && !_reqNECheck_ShutdownRegister)
		{
			_reqNECheck_ShutdownRegister = true;
			ReqGroup req = _reqGroupTable.get("ShutdownRegister");
			if (req!=null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'ShutdownRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Required interface 'ShutdownRegister' was not checked.");
			}
			try
			{
				com.teldefen.tools.boot.IComponent cpn;
				cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot",
						"ShutdownRegister", false);
				_reqNE_ShutdownRegister = cpn.prvNEShutdownRegister(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println("com.teldefen.services.driverBehavior.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "
						+ e);
				return null;
			}
		}
		return _reqNE_ShutdownRegister;
	}

	/**
	 * Builds a new BehavePatternConfiguration_impl on every call, bound to the caller's name;
	 * nothing is cached, so two calls with the same name return distinct objects.
	 */
	public BehavePatternConfiguration prvBehavePatternConfiguration(String clientName)
	{
		BehavePatternConfiguration_impl impl = new BehavePatternConfiguration_impl(clientName);
		return impl;
	}

	/**
	 * Has no behavior of its own and hands out the same kind of per-call object as the plain
	 * variant.
	 */
	public BehavePatternConfiguration prvNEBehavePatternConfiguration(String clientName)
	{
		return prvBehavePatternConfiguration(clientName);
	}

	/**
	 * Publisher for this component's events, built together with the instance, so it exists before
	 * start() runs.
	 */
	private Publisher _publisher = new Publisher("com.teldefen.services.driverBehavior");

	/**
	 * Built when the instance is built, so the evtDriverBehaviorEvent_* methods work before
	 * start(); start() only checks its fields and aborts if they fail.
	 */
	private DriverBehaviorEvent _DriverBehaviorEvent = new DriverBehaviorEvent(_publisher,
			20, false);

	/**
	 * Passes the arguments through unchanged; the returned int is whatever DriverBehaviorEvent.set
	 * reports.
	 */
	public int evtDriverBehaviorEvent_set(int eventId, int version, int[] metaData)
	{
		return _DriverBehaviorEvent.set(eventId, version, metaData);
	}

	/**
	 * Receiver limits are kept by the event object itself; these methods only forward to it.
	 */
	public void evtDriverBehaviorEvent_setMaxReceivers(int max)
	{
		_DriverBehaviorEvent.setMaxReceivers(max);
	}

	public int evtDriverBehaviorEvent_getMaxReceivers()
	{
		return _DriverBehaviorEvent.getMaxReceivers();
	}

	public int evtDriverBehaviorEvent_getReceivers()
	{
		return _DriverBehaviorEvent.getReceivers();
	}

	/**
	 * Each holder starts with the value shown; initConfig registers the same object with the
	 * configuration manager, and the matching param_* getter reads its value field.
	 */
	private final com.teldefen.tools.std.IntRef _ref_debugLevel = new com.teldefen.tools.std.IntRef(1);

	private final com.teldefen.tools.std.IntRef _ref_shutdownLevel = new com.teldefen.tools.std.IntRef(9);

	/**
	 * The accelerometer resolution starts at 16384.
	 */
	private final com.teldefen.tools.std.IntRef _ref_acceleroResolution = new com.teldefen.tools.std.IntRef(16384);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternDeceleration = new com.teldefen.tools.std.IntRef(0);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternAcceleration = new com.teldefen.tools.std.IntRef(0);

	/**
	 * The threshold defaults are signed: deceleration -120 against acceleration 100, and left turn
	 * -150 against right turn 150, so the negative value sits with deceleration and with left
	 * turns.
	 */
	private final com.teldefen.tools.std.IntRef _ref_trackPatternDecelerationThreshold = new com.teldefen.tools.std.IntRef(-120);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternAccelerationThreshold = new com.teldefen.tools.std.IntRef(100);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternTurnLeft = new com.teldefen.tools.std.IntRef(0);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternTurnRight = new com.teldefen.tools.std.IntRef(0);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternTurnLeftThreshold = new com.teldefen.tools.std.IntRef(-150);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternTurnRightThreshold = new com.teldefen.tools.std.IntRef(150);

	private final com.teldefen.tools.std.IntRef _ref_simuSendToCloud = new com.teldefen.tools.std.IntRef(0);

	private final com.teldefen.tools.std.IntRef _ref_trackPatternHarshBreak = new com.teldefen.tools.std.IntRef(0);

	/**
	 * Registers all thirteen parameters under keys that createConfigKey builds from their names;
	 * since the fields are final, the holders the getters read are the same ones passed here. It
	 * runs only on the start thread, after every probe has passed.
	 */
	private void initConfig()
	{
		com.teldefen.tools.cpn.ConfigManager manager = com.teldefen.tools.cpn.ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("debugLevel"), _ref_debugLevel);
		manager.monitorParameter(createConfigKey("shutdownLevel"), _ref_shutdownLevel);
		manager.monitorParameter(createConfigKey("acceleroResolution"), _ref_acceleroResolution);
		manager.monitorParameter(createConfigKey("trackPatternDeceleration"), _ref_trackPatternDeceleration);
		manager.monitorParameter(createConfigKey("trackPatternAcceleration"), _ref_trackPatternAcceleration);
		manager.monitorParameter(createConfigKey("trackPatternDecelerationThreshold"), _ref_trackPatternDecelerationThreshold);
		manager.monitorParameter(createConfigKey("trackPatternAccelerationThreshold"), _ref_trackPatternAccelerationThreshold);
		manager.monitorParameter(createConfigKey("trackPatternTurnLeft"), _ref_trackPatternTurnLeft);
		manager.monitorParameter(createConfigKey("trackPatternTurnRight"), _ref_trackPatternTurnRight);
		manager.monitorParameter(createConfigKey("trackPatternTurnLeftThreshold"), _ref_trackPatternTurnLeftThreshold);
		manager.monitorParameter(createConfigKey("trackPatternTurnRightThreshold"), _ref_trackPatternTurnRightThreshold);
		manager.monitorParameter(createConfigKey("simuSendToCloud"), _ref_simuSendToCloud);
		manager.monitorParameter(createConfigKey("trackPatternHarshBreak"), _ref_trackPatternHarshBreak);

	}

	/**
	 * Synchronized on the singleton, so these reads wait while the start thread holds the monitor
	 * during the dependency probes.
	 */
	public synchronized int param_debugLevel()
	{
		return _ref_debugLevel.value;
	}

	public synchronized int param_shutdownLevel()
	{
		return _ref_shutdownLevel.value;
	}

	public synchronized int param_acceleroResolution()
	{
		return _ref_acceleroResolution.value;
	}

	public synchronized int param_trackPatternDeceleration()
	{
		return _ref_trackPatternDeceleration.value;
	}

	public synchronized int param_trackPatternAcceleration()
	{
		return _ref_trackPatternAcceleration.value;
	}

	public synchronized int param_trackPatternDecelerationThreshold()
	{
		return _ref_trackPatternDecelerationThreshold.value;
	}

	public synchronized int param_trackPatternAccelerationThreshold()
	{
		return _ref_trackPatternAccelerationThreshold.value;
	}

	public synchronized int param_trackPatternTurnLeft()
	{
		return _ref_trackPatternTurnLeft.value;
	}

	public synchronized int param_trackPatternTurnRight()
	{
		return _ref_trackPatternTurnRight.value;
	}

	public synchronized int param_trackPatternTurnLeftThreshold()
	{
		return _ref_trackPatternTurnLeftThreshold.value;
	}

	public synchronized int param_trackPatternTurnRightThreshold()
	{
		return _ref_trackPatternTurnRightThreshold.value;
	}

	public synchronized int param_simuSendToCloud()
	{
		return _ref_simuSendToCloud.value;
	}

	/**
	 * Like the other getters, it returns the holder's current value as is, with no range check.
	 */
	public synchronized int param_trackPatternHarshBreak()
	{
		return _ref_trackPatternHarshBreak.value;
	}


}
