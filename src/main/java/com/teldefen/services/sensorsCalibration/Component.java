/*
 * Runs as the startup and wiring component for the accelerometer self-calibration service, kept as
 * one instance. start() hands work to a thread that creates the shared-object store, registers the
 * calibration event definition and checks each dependency while holding the instance lock. It then
 * binds the config parameters and starts the calibration implementation, reporting a status code
 * for each outcome. Accessor methods fetch the other services lazily and keep the handles they
 * get. Event wrappers and parameter getters let the implementation emit calibration results and
 * read monitored settings. The shared-object methods return null or false until start's thread has
 * created the store.
 */
package com.teldefen.services.sensorsCalibration;

import com.teldefen.services.dataRecorder.DataRecorder;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.services.smartSensors.SmartSensors;
import com.teldefen.tools.boot.IdleRegister;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendRegister;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.wdg.Watchdog;

import java.util.Hashtable;

/**
 * The one instance is built by the static _instance initializer and returned by getInstance(). Its
 * synchronized methods and the lock taken in start's thread therefore all use that same monitor.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	/**
	 * Client name passed to each prv* call for a normal handle to another service; getConfig and
	 * the config component also receive it.
	 */
	private static final String shortName = "j$com/teldefen/services/sensorsCalibration$0";
	/**
	 * Client name passed to each prvNE* call, so NE handles are requested under a different name
	 * from the normal ones.
	 */
	private static final String shortNameN = "j$com/teldefen/services/sensorsCalibration$N0";

	final String _category = "MD Internal Application";
	final int _categoryId = 1;

	public int getCategoryID() {
		return _categoryId;
	}

	public String getCategory() {
		return _category;
	}

	/**
	 * Stays null until start's thread succeeds in its dependency checks. stopNotify compares
	 * against this reference by identity.
	 */
	private AcceleroSelfCalib_impl _acceleroSelfCalib_impl;

	/**
	 * Starts as true, so isStopped() reports stopped before start and after any failed start. It
	 * becomes false only just before the implementation is started.
	 */
	private boolean _isAcceleroSelfCalib_implStopped = true;

	/**
	 * Each *_MethodSig array is passed to the ReqGroup for one interface in _reqClass. The strings
	 * are opaque identifiers and are used only through ReqGroup.
	 */
	private String[] _req_smartSensors_SmartSensors_MethodSig = {
		"591d82350006d5729107f8c5802a5268", 
	};

	private String[] _req_boot_IdleRegister_MethodSig = {
		"4d5a61c7e156e89c44ebee85dc8cbc75", 
		"86764cd1e4feffac482eba8f95643773", 
	};

	private String[] _req_boot_ShutdownRegister_MethodSig = {
		"a801b6a6a79fb34ebe39932ba0bd5cfe", 
		"9d0c6c15fddcf7391ae9e5249b034586", 
	};

	private String[] _req_boot_SuspendRegister_MethodSig = {
		"a47ae7589c79d6ddf1a6dd07e599a61b", 
		"e41e2e91b7e6113203ac1c55861bcd72", 
	};

	private String[] _req_dbg_Debug_MethodSig = {
		"445aa10d7361ac1240a65dfe16ef6a7f", 
		"849b3761bdda9100379ab3a8151db015", 
		"635c64e0dd96d1ff56da3b40800837c8", 
		"fd8dbaa2663686dc37780635f61fa64b", 
		"7a891292d640008524cd8bf44438bc90", 
	};

	private String[] _req_wdg_Watchdog_MethodSig = {
		"1fb6b4f421a97096aded025c5878b8cb", 
		"484616c58df95333aeea77f2eb7274d9", 
	};

	/**
	 * Declared dependency groups, in order. start() copies them into _reqGroupTable, and
	 * getReqClass() hands this same array out.
	 */
	private ReqGroup[] _reqClass = {
		new ReqGroup("com.teldefen.services.smartSensors", _req_smartSensors_SmartSensors_MethodSig, "SmartSensors", false), 
		new ReqGroup("com.teldefen.tools.boot", _req_boot_IdleRegister_MethodSig, "IdleRegister", true),
		new ReqGroup("com.teldefen.tools.boot", _req_boot_ShutdownRegister_MethodSig, "ShutdownRegister", true),
		new ReqGroup("com.teldefen.tools.boot", _req_boot_SuspendRegister_MethodSig, "SuspendRegister", true),
		new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false),
		new ReqGroup("com.teldefen.tools.wdg", _req_wdg_Watchdog_MethodSig, "Watchdog", false), 
	};

	/**
	 * Keyed by each group's interfaceName and filled only in start's thread. The optional-service
	 * getters look up a group here and refuse to connect when the group is marked invalid.
	 */
	private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();

	/**
	 * Set in start's thread from the config component's prvConfig; it stays null if that lookup
	 * throws, and only a warning is printed.
	 */
	private Config _req_Config = null;

	/**
	 * Each dependency has two cached handles: _req_* comes from prvX(shortName), _reqNE_* from
	 * prvNEX(shortNameN). Both stay null until their getter succeeds.
	 */
	private SmartSensors _req_SmartSensors = null, _reqNE_SmartSensors = null;

	private FileHandler _req_FileHandler = null, _reqNE_FileHandler = null;

	private Debug _req_Debug = null, _reqNE_Debug = null;

	private MessageGate _req_MessageGate = null, _reqNE_MessageGate = null;

	/**
	 * For the optional services these flags record that a connect attempt has happened. After the
	 * first attempt the getter returns the cached field, even when that field is null, and never
	 * retries.
	 */
	private boolean _reqCheck_MessageGate = false, _reqNECheck_MessageGate = false;

	private DataRecorder _req_DataRecorder = null, _reqNE_DataRecorder = null;

	private boolean _reqCheck_DataRecorder = false, _reqNECheck_DataRecorder = false;

	private IdleRegister _req_IdleRegister = null, _reqNE_IdleRegister = null;

	private boolean _reqCheck_IdleRegister = false, _reqNECheck_IdleRegister = false;

	private SuspendRegister _req_SuspendRegister = null, _reqNE_SuspendRegister = null;

	private boolean _reqCheck_SuspendRegister = false, _reqNECheck_SuspendRegister = false;

	private ShutdownRegister _req_ShutdownRegister = null, _reqNE_ShutdownRegister = null;

	private boolean _reqCheck_ShutdownRegister = false, _reqNECheck_ShutdownRegister = false;

	private Watchdog _req_Watchdog = null, _reqNE_Watchdog = null;

	/**
	 * Created in start's thread. If Application's constructor throws, it stays null and every
	 * shared-object method reports failure.
	 */
	private Application _applicationStore = null;

	//Events Objects creation

	private Publisher _publisher = new Publisher("com.teldefen.services.sensorsCalibration");
	/**
	 * Instance initializers run after super() and before the constructor body. The publisher and
	 * this event therefore exist before the first use of the inherited loader in the constructor.
	 */
	private AcceleroCalibrationFoundEvent _AcceleroCalibrationFoundEvent = new AcceleroCalibrationFoundEvent(_publisher, 20,false);
	//End Event

	private static Component _instance = new Component(); 
	/**
	 * Private so the static _instance is the only instance.
	 */
	private Component()
	{
		super();

		// Registers this component as the provider of the AcceleroSelfCalib interface and records
		// two method identifiers with the inherited loader. _componentLoader must already be set
		// by the superclass constructor.
		_componentLoader.addLoadedInterface("AcceleroSelfCalib", this);
		_componentLoader.addLoadedMethod("1865eb9429537a1065dfcdd9d10fe785");
		_componentLoader.addLoadedMethod("b84432b7c8ccba757e96d7bb38e5d0e5");
	}

	/**
	 * Returns the eagerly created singleton, which is never null after class initialisation.
	 */
	public static Component getInstance()
	{
		return _instance;
	}

	public String name() {
		return "com.teldefen.services.sensorsCalibration";
	}

	public String version() {
		return "3.2.5-358-gd1763d1";
	}

	public String revision() {
		return "2";
	}

	/**
	 * Returns the internal array itself, so a caller that changes it also changes what start()
	 * copies into the table.
	 */
	public ReqGroup[] getReqClass() {
		return _reqClass;
	}


	//Functions for objects
	public <T> ApplicationSharedObject<T> createSharedObject(String name) {
		// Returns null while the store is missing, before start's thread runs or after its
		// construction failed, instead of throwing.
		if(_applicationStore == null)
		return null;
		// The type argument T is inferred at the call site, and the store's result is passed
		// through unchanged.
		return _applicationStore.createSharedObject(name);
	}

	/**
	 * Looks up an object owned by another application by its application and object names, and
	 * returns null under the same missing-store rule.
	 */
	public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
		if(_applicationStore == null)
		return null;
		return _applicationStore.getSharedObject(application, name);
	}

	public boolean addFriend(String application) {
		// false means only that the store does not exist yet. With a store, this method always
		// reports true and does not inspect the result of the call.
		if(_applicationStore == null)
		return false;
		_applicationStore.addFriend(application);
		return true;
	}
	//end

	protected void start() throws Exception
	{
		// Start time for all duration measurements, both inside the thread and after join. The
		// reported durations therefore include thread startup.
		final long startTime = Time.getTime();
		// The thread group is kept in the inherited _group field, so threads created here can be
		// tracked under the component's name.
		_group = new ThreadGroup("com.teldefen.services.sensorsCalibration");
		// The real start work runs on this thread so that start() can stop waiting after the
		// inherited timeout while the work goes on.
		Thread t = new Thread(_group, "com.teldefen.services.sensorsCalibration.StartThread") {
			public void run()
			{
				try {
					// Creating the store first lets the shared-object methods work even if a later
					// dependency check aborts the thread.
					_applicationStore = new Application(Component.this.name());
				} catch(Exception e) {
					System.out.println("com.teldefen.services.sensorsCalibration: " + e);
				}

				// Put Events definition in the event store

				EventStore.getInstance().put(AcceleroCalibrationFoundEventData.info());

				// Copies groups into the lookup table. containsKey keeps the first group for a
				// duplicate interface name and avoids re-adding entries if start runs again.
				for(int i = 0 ; i < _reqClass.length ; i++) {
					if(!_reqGroupTable.containsKey(_reqClass[i].interfaceName))
						_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
				}

				// Locks the singleton, which is the same monitor every synchronized getter and
				// param_* method uses. Callers of those methods block until the checks below
				// finish.
				synchronized(Component.getInstance()) {

				try {
					// A missing or incompatible config component only logs a warning. Any
					// Throwable, including a failed cast, is caught here.
					com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config", "Config");
					_req_Config = lcpn.prvConfig(shortName);
				} catch (Throwable e) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Cannot find the config component");
				}

				try { 
				  // The event's fields must check out before anything is started. On failure the
				  // code reports -4 and returns, which also releases the lock.
				  _AcceleroCalibrationFoundEvent.checkFields();
				} catch (Throwable e) {
				  System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing event");
				  e.printStackTrace();
				  // -4 marks a failed event or dependency check. The thread ends here, so
				  // initConfig never runs, no implementation is started and isStopped() stays
				  // true.
				  updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
				  return;
				}

					// Dependencies fetched with the third argument true are mandatory: a null
					// result or a thrown error reports -4 and aborts startup. The SmartSensors,
					// FileHandler, Debug and Watchdog checks follow this pattern.
					try {
						if( _componentLoader.getComponent("com.teldefen.services.smartSensors", "SmartSensors", true) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors'");
							updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
							return;
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					try {
						if( _componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler", true) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
							updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
							return;
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					try {
						if( _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
							return;
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					// With the flag false, a null result only prints a warning and startup
					// continues. A thrown error still aborts with -4, the same as for mandatory
					// services. The MessageGate, DataRecorder and the three boot registers are
					// checked this way.
					try {
						if( _componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate", false) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' is not available");
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					try {
						if( _componentLoader.getComponent("com.teldefen.services.dataRecorder", "DataRecorder", false) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' is not available");
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					try {
						if( _componentLoader.getComponent("com.teldefen.tools.boot", "IdleRegister", false) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' is not available");
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					try {
						if( _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendRegister", false) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' is not available");
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					try {
						if( _componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' is not available");
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
					
					// Watchdog is the last mandatory check. Once it passes, the lock is released
					// before configuration and the implementation are started.
					try {
						if( _componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", true) == null)
						{
							System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
							updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
							return;
						}
					} catch(Throwable e) {
						System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.sensorsCalibration", -4, -1, _index, getCategory());
						return;
					}
				}

				try {
					// Parameters are bound before the implementation starts, so its param_* reads
					// see monitored values rather than only the defaults.
					initConfig();
					_acceleroSelfCalib_impl = AcceleroSelfCalib_impl.getInstance();
					// Cleared before start(), not after. A stopNotify issued while start() is
					// running therefore leaves the flag true instead of being overwritten.
					_isAcceleroSelfCalib_implStopped = false;
					_acceleroSelfCalib_impl.start();
					long duration = Time.getTime() - startTime;
					// Success is reported as 1 when the work took at least the timeout and 0
					// otherwise. For example, with a timeout of 1000 and a duration of 1200, the
					// code reports 1.
					if(duration >= timeout)
						updateStatus("com.teldefen.services.sensorsCalibration", 1, duration, _index, getCategory());
					else
						updateStatus("com.teldefen.services.sensorsCalibration", 0, duration, _index, getCategory());
				} catch(Throwable throwable) {
					// On any Throwable from configuration or the implementation, the code reports
					// -2 when the timeout was reached and -3 when it was not. The stopped flag may
					// already be false at this point.
					long duration = Time.getTime() - startTime;
					System.out.println("com.teldefen.services.sensorsCalibration exception occured " + throwable);
					throwable.printStackTrace();
					if(duration >= timeout)
						updateStatus("com.teldefen.services.sensorsCalibration", -2, duration, _index, getCategory());
					else
						updateStatus("com.teldefen.services.sensorsCalibration", -3, duration, _index, getCategory());
				}
			}
		};
		// The thread runs on its own. start() only waits for it, so a slow thread keeps working
		// after start() returns.
		t.start();
		try {
			// Waits at most timeout for the thread. An interrupt simply ends the wait early, and
			// the elapsed-time check below still runs.
			t.join(timeout);
		} catch(java.lang.InterruptedException e) {
		}
		long duration = Time.getTime() - startTime;
		// Reports 2 when the wait reached the timeout. The worker thread may still report its own
		// code later, so two status reports for one start are possible.
		if(duration >= timeout)
			updateStatus("com.teldefen.services.sensorsCalibration", 2, duration, _index, getCategory());
	}

	/**
	 * Compares references, not equals(). Only the implementation instance held by this component
	 * can mark the component stopped.
	 */
	void stopNotify(Object which)
	{
		if(_acceleroSelfCalib_impl == which)
			_isAcceleroSelfCalib_implStopped = true;
	}

	/**
	 * True from construction until start's thread is about to start the implementation, and again
	 * after stopNotify for that instance.
	 */
	protected boolean isStopped()
	{
		return _isAcceleroSelfCalib_implStopped;
	}

	/**
	 * For a mandatory service the getter has no attempt flag. While the handle is null, each call
	 * tries to connect again and returns null on failure, so a later call can still succeed.
	 */
	public synchronized SmartSensors getSmartSensors() {
		if(_req_SmartSensors == null) {
			try {
				// Looked up with false here, unlike the check in start, and cast to the provider's
				// IComponent. A missing component or failed cast ends up in the catch block.
				com.teldefen.services.smartSensors.IComponent cpn = (com.teldefen.services.smartSensors.IComponent) _componentLoader.getComponent("com.teldefen.services.smartSensors", "SmartSensors", false);
				_req_SmartSensors = cpn.prvSmartSensors(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors' "+e);
				return null;
			}
		}
		return _req_SmartSensors;
	}

	/**
	 * Uses the same retry-while-null rule as getSmartSensors. The handle comes from
	 * prvNESmartSensors under shortNameN and is cached apart from the normal handle.
	 */
	public synchronized SmartSensors getSmartSensorsNE() {
		if(_reqNE_SmartSensors == null) {
			try {
				com.teldefen.services.smartSensors.IComponent cpn = (com.teldefen.services.smartSensors.IComponent) _componentLoader.getComponent("com.teldefen.services.smartSensors", "SmartSensors", false);
				_reqNE_SmartSensors = cpn.prvNESmartSensors(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors' "+e);
				return null;
			}
		}
		return _reqNE_SmartSensors;
	}

	/**
	 * Lazily fetches and caches the FileHandler handle, retrying on each call while it is still
	 * null.
	 */
	public synchronized FileHandler getFileHandler() {
		if(_req_FileHandler == null) {
			try {
				com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent) _componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler", false);
				_req_FileHandler = cpn.prvFileHandler(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
				return null;
			}
		}
		return _req_FileHandler;
	}

	/**
	 * The NE version of the FileHandler getter, with its own cache and the same retry rule.
	 */
	public synchronized FileHandler getFileHandlerNE() {
		if(_reqNE_FileHandler == null) {
			try {
				com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent) _componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler", false);
				_reqNE_FileHandler = cpn.prvNEFileHandler(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
				return null;
			}
		}
		return _reqNE_FileHandler;
	}

	/**
	 * Lazily fetches the Debug handle. Callers must handle null, because a failure is logged and
	 * returned rather than thrown.
	 */
	public synchronized Debug getDebug() {
		if(_req_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_req_Debug = cpn.prvDebug(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _req_Debug;
	}

	/**
	 * Keeps a separate cache for the NE Debug handle, requested under shortNameN.
	 */
	public synchronized Debug getDebugNE() {
		if(_reqNE_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _reqNE_Debug;
	}

	/**
	 * Optional service: the flag is set before any check, so only the first call tries to connect.
	 * Every failure path, whether an invalid group, an error or a null result, leaves the field
	 * unchanged, and later calls return it without retrying.
	 */
	public synchronized MessageGate getMessageGate() {
		if(_req_MessageGate == null && !_reqCheck_MessageGate) {
			_reqCheck_MessageGate = true;
			// A group found and marked invalid blocks the connection. A missing group only logs
			// that it was not checked, and the connection is still attempted.
			ReqGroup req = _reqGroupTable.get("MessageGate");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			// Exceptions, including a NullPointerException when getComponent returns null, are
			// caught here. They are logged as a warning with null returned, and the attempt flag
			// stays set.
			try {
				com.teldefen.services.messageGate.IComponent cpn = (com.teldefen.services.messageGate.IComponent) _componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate", false);
				_req_MessageGate = cpn.prvMessageGate(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' "+e);
				return null;
			}
		}
		return _req_MessageGate;
	}

	/**
	 * The NE version of the MessageGate getter. Its own attempt flag means a failed normal attempt
	 * does not block the NE attempt, and the reverse also holds.
	 */
	public synchronized MessageGate getMessageGateNE() {
		if(_reqNE_MessageGate == null && !_reqNECheck_MessageGate) {
			_reqNECheck_MessageGate = true;
			ReqGroup req = _reqGroupTable.get("MessageGate");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			try {
				com.teldefen.services.messageGate.IComponent cpn = (com.teldefen.services.messageGate.IComponent) _componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate", false);
				_reqNE_MessageGate = cpn.prvNEMessageGate(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' "+e);
				return null;
			}
		}
		return _reqNE_MessageGate;
	}

	/**
	 * DataRecorder follows the same single-attempt optional rule as getMessageGate. The group
	 * lookup uses the key "DataRecorder".
	 */
	public synchronized DataRecorder getDataRecorder() {
		if(_req_DataRecorder == null && !_reqCheck_DataRecorder) {
			_reqCheck_DataRecorder = true;
			ReqGroup req = _reqGroupTable.get("DataRecorder");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'DataRecorder' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'DataRecorder' was not checked.");
			}
			try {
				com.teldefen.services.dataRecorder.IComponent cpn = (com.teldefen.services.dataRecorder.IComponent) _componentLoader.getComponent("com.teldefen.services.dataRecorder", "DataRecorder", false);
				_req_DataRecorder = cpn.prvDataRecorder(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' "+e);
				return null;
			}
		}
		return _req_DataRecorder;
	}

	/**
	 * The NE DataRecorder handle has its own attempt flag and cache and is requested with
	 * shortNameN.
	 */
	public synchronized DataRecorder getDataRecorderNE() {
		if(_reqNE_DataRecorder == null && !_reqNECheck_DataRecorder) {
			_reqNECheck_DataRecorder = true;
			ReqGroup req = _reqGroupTable.get("DataRecorder");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'DataRecorder' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'DataRecorder' was not checked.");
			}
			try {
				com.teldefen.services.dataRecorder.IComponent cpn = (com.teldefen.services.dataRecorder.IComponent) _componentLoader.getComponent("com.teldefen.services.dataRecorder", "DataRecorder", false);
				_reqNE_DataRecorder = cpn.prvNEDataRecorder(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' "+e);
				return null;
			}
		}
		return _reqNE_DataRecorder;
	}

	/**
	 * Connects to IdleRegister only once. _reqClass defines a group whose interface name is
	 * IdleRegister, so an invalid flag on it blocks the connection.
	 */
	public synchronized IdleRegister getIdleRegister() {
		if(_req_IdleRegister == null && !_reqCheck_IdleRegister) {
			_reqCheck_IdleRegister = true;
			ReqGroup req = _reqGroupTable.get("IdleRegister");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'IdleRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'IdleRegister' was not checked.");
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "IdleRegister", false);
				_req_IdleRegister = cpn.prvIdleRegister(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' "+e);
				return null;
			}
		}
		return _req_IdleRegister;
	}

	/**
	 * The NE IdleRegister getter shares the group table lookup but keeps its own attempt flag.
	 */
	public synchronized IdleRegister getIdleRegisterNE() {
		if(_reqNE_IdleRegister == null && !_reqNECheck_IdleRegister) {
			_reqNECheck_IdleRegister = true;
			ReqGroup req = _reqGroupTable.get("IdleRegister");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'IdleRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'IdleRegister' was not checked.");
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "IdleRegister", false);
				_reqNE_IdleRegister = cpn.prvNEIdleRegister(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' "+e);
				return null;
			}
		}
		return _reqNE_IdleRegister;
	}

	/**
	 * SuspendRegister getter, attempted once. A null result is cached in effect, since the flag
	 * stops all retries.
	 */
	public synchronized SuspendRegister getSuspendRegister() {
		if(_req_SuspendRegister == null && !_reqCheck_SuspendRegister) {
			_reqCheck_SuspendRegister = true;
			ReqGroup req = _reqGroupTable.get("SuspendRegister");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendRegister", false);
				_req_SuspendRegister = cpn.prvSuspendRegister(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' "+e);
				return null;
			}
		}
		return _req_SuspendRegister;
	}

	/**
	 * NE version of SuspendRegister, with a separate flag and handle.
	 */
	public synchronized SuspendRegister getSuspendRegisterNE() {
		if(_reqNE_SuspendRegister == null && !_reqNECheck_SuspendRegister) {
			_reqNECheck_SuspendRegister = true;
			ReqGroup req = _reqGroupTable.get("SuspendRegister");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'SuspendRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'SuspendRegister' was not checked.");
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "SuspendRegister", false);
				_reqNE_SuspendRegister = cpn.prvNESuspendRegister(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'SuspendRegister' "+e);
				return null;
			}
		}
		return _reqNE_SuspendRegister;
	}

	/**
	 * ShutdownRegister getter under the single-attempt rule. Components that need to react to
	 * shutdown get null for good after a failed first attempt.
	 */
	public synchronized ShutdownRegister getShutdownRegister() {
		if(_req_ShutdownRegister == null && !_reqCheck_ShutdownRegister) {
			_reqCheck_ShutdownRegister = true;
			ReqGroup req = _reqGroupTable.get("ShutdownRegister");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'ShutdownRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'ShutdownRegister' was not checked.");
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
				_req_ShutdownRegister = cpn.prvShutdownRegister(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
				return null;
			}
		}
		return _req_ShutdownRegister;
	}

	/**
	 * NE version of ShutdownRegister, with a separate flag and handle.
	 */
	public synchronized ShutdownRegister getShutdownRegisterNE() {
		if(_reqNE_ShutdownRegister == null && !_reqNECheck_ShutdownRegister) {
			_reqNECheck_ShutdownRegister = true;
			ReqGroup req = _reqGroupTable.get("ShutdownRegister");
			if(req != null) {
				if(!req.valid) {
					System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'ShutdownRegister' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Required interface 'ShutdownRegister' was not checked.");
			}
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent) _componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", false);
				_reqNE_ShutdownRegister = cpn.prvNEShutdownRegister(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: WARNING: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
				return null;
			}
		}
		return _reqNE_ShutdownRegister;
	}

	/**
	 * Mandatory like SmartSensors, with no attempt flag: while the handle is null, each call
	 * retries the connection.
	 */
	public synchronized Watchdog getWatchdog() {
		if(_req_Watchdog == null) {
			try {
				com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent) _componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", false);
				_req_Watchdog = cpn.prvWatchdog(shortName);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+e);
				return null;
			}
		}
		return _req_Watchdog;
	}

	/**
	 * The NE Watchdog handle, cached apart from the normal one and retried while null.
	 */
	public synchronized Watchdog getWatchdogNE() {
		if(_reqNE_Watchdog == null) {
			try {
				com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent) _componentLoader.getComponent("com.teldefen.tools.wdg", "Watchdog", false);
				_reqNE_Watchdog = cpn.prvNEWatchdog(shortNameN);
			} catch(Throwable e) {
				System.err.println("com.teldefen.services.sensorsCalibration.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+e);
				return null;
			}
		}
		return _reqNE_Watchdog;
	}

	/**
	 * Every client gets the shared AcceleroSelfCalib_impl instance from getInstance(), whatever
	 * client name it passes.
	 */
	public com.teldefen.services.sensorsCalibration.AcceleroSelfCalib prvAcceleroSelfCalib(String clientName)
	{
		AcceleroSelfCalib_impl impl = AcceleroSelfCalib_impl.getInstance();
		return impl;
	}

	/**
	 * Identical to prvAcceleroSelfCalib: both routes give back the same instance.
	 */
	public com.teldefen.services.sensorsCalibration.AcceleroSelfCalib prvNEAcceleroSelfCalib(String clientName)
	{
		return prvAcceleroSelfCalib(clientName);
	}

	//Emitting fonctions

	public int evtAcceleroCalibrationFoundEvent_set(float matriceCalibrationCoefA, float matriceCalibrationCoefB, float matriceCalibrationCoefC, float matriceCalibrationCoefD, float matriceCalibrationCoefE, float matriceCalibrationCoefF, float matriceCalibrationCoefG, float matriceCalibrationCoefH, float matriceCalibrationCoefI){
	  return _AcceleroCalibrationFoundEvent.set(matriceCalibrationCoefA, matriceCalibrationCoefB, matriceCalibrationCoefC, matriceCalibrationCoefD, matriceCalibrationCoefE, matriceCalibrationCoefF, matriceCalibrationCoefG, matriceCalibrationCoefH, matriceCalibrationCoefI);
	}

	public void evtAcceleroCalibrationFoundEvent_setMaxReceivers(int maxReceivers){
	// Passes the limit straight to the event object, and any check on the value is left to the
	// event.
	_AcceleroCalibrationFoundEvent.setMaxReceivers(maxReceivers);
	}

	public int evtAcceleroCalibrationFoundEvent_getMaxReceivers(){
	  // Returns the limit currently stored by the event, which also reflects calls to the setter
	  // above.
	  return _AcceleroCalibrationFoundEvent.getMaxReceivers();
	}

	public int evtAcceleroCalibrationFoundEvent_getReceivers(){
	  // Returns the event's current receiver count.
	  return _AcceleroCalibrationFoundEvent.getReceivers();
	}

	// parameter's getter

	private final IntRef _ref_debugLevel = new IntRef(1);
	private final IntRef _ref_shutdownLevel = new IntRef(10);
	private final IntRef _ref_accAlgoBrakeIsStronger = new IntRef(1);
	private final IntRef _ref_accAlgoFirstAttempt = new IntRef(200);
	/**
	 * BuffRef parameters are text and are read back by the param_* getters through toString().
	 */
	private final BuffRef _ref_accCalibPath = new BuffRef("/mnt/user/writeDir/user/Accelero.calib");
	private final IntRef _ref_accAlgoAttemptPeriod = new IntRef(50);
	private final IntRef _ref_sendEventToCloud = new IntRef(0);
	private final IntRef _ref_acc1GResolution = new IntRef(16384);
	private final IntRef _ref_accAlgoUseGps = new IntRef(1);
	/**
	 * Default calibration as nine semicolon-separated numbers that read in rows as a 3×3 identity:
	 * 1,0,0 / 0,1,0 / 0,0,1.
	 */
	private final BuffRef _ref_accDefaultCalib = new BuffRef("1.0;0.0;0.0;0.0;1.0;0.0;0.0;0.0;1.0");
	private final IntRef _ref_accUpdateAboveTrust = new IntRef(45);
	private final IntRef _ref_accCalibMode = new IntRef(1);
	private final IntRef _ref_accAlgoResetOnGChanged = new IntRef(45);
	private final IntRef _ref_accAlgoCorrectGravityPlate = new IntRef(1);
	private final IntRef _ref_accCalibPersistency = new IntRef(1);
	/**
	 * Each field's initial value is used until ConfigManager supplies another through
	 * monitorParameter. The param_* getters below read the refs while holding the instance lock.
	 */
	private final IntRef _ref_dontPrintAllCalibEvent = new IntRef(1);

	/**
	 * Called once by start's thread after the dependency checks pass. Before that, and in any
	 * start that aborts, every parameter keeps its default.
	 */
	private void initConfig() {
	// Each key comes from the inherited createConfigKey, so the keys passed to the manager depend
	// on how the base component builds them.
	ConfigManager manager = ConfigManager.getInstance();
		// monitorParameter receives the ref object itself. The getters later read that same
		// object, so the manager's updates to it reach the getters.
		manager.monitorParameter(createConfigKey("debugLevel"), _ref_debugLevel);
		manager.monitorParameter(createConfigKey("shutdownLevel"), _ref_shutdownLevel);
		manager.monitorParameter(createConfigKey("accAlgoBrakeIsStronger"), _ref_accAlgoBrakeIsStronger);
		manager.monitorParameter(createConfigKey("accAlgoFirstAttempt"), _ref_accAlgoFirstAttempt);
		// Path parameters and the default calibration string are monitored the same way as the
		// integers, through their BuffRef holders.
		manager.monitorParameter(createConfigKey("accCalibPath"), _ref_accCalibPath);
		manager.monitorParameter(createConfigKey("accAlgoAttemptPeriod"), _ref_accAlgoAttemptPeriod);
		manager.monitorParameter(createConfigKey("sendEventToCloud"), _ref_sendEventToCloud);
		manager.monitorParameter(createConfigKey("acc1GResolution"), _ref_acc1GResolution);
		manager.monitorParameter(createConfigKey("accAlgoUseGps"), _ref_accAlgoUseGps);
		manager.monitorParameter(createConfigKey("accDefaultCalib"), _ref_accDefaultCalib);
		manager.monitorParameter(createConfigKey("accUpdateAboveTrust"), _ref_accUpdateAboveTrust);
		manager.monitorParameter(createConfigKey("accCalibMode"), _ref_accCalibMode);
		manager.monitorParameter(createConfigKey("accAlgoResetOnGChanged"), _ref_accAlgoResetOnGChanged);
		manager.monitorParameter(createConfigKey("accAlgoCorrectGravityPlate"), _ref_accAlgoCorrectGravityPlate);
		manager.monitorParameter(createConfigKey("accCalibPersistency"), _ref_accCalibPersistency);
		manager.monitorParameter(createConfigKey("dontPrintAllCalibEvent"), _ref_dontPrintAllCalibEvent);
	}

	/** 
	* value of the Parameter debugLevel
 	*/
	public synchronized int param_debugLevel(){ return _ref_debugLevel.value; }

	/** 
	* value of the Parameter shutdownLevel
 	*/
	public synchronized int param_shutdownLevel(){ return _ref_shutdownLevel.value; }

	/** 
	* value of the Parameter accAlgoBrakeIsStronger
 	*/
	public synchronized int param_accAlgoBrakeIsStronger(){ return _ref_accAlgoBrakeIsStronger.value; }

	/** 
	* value of the Parameter accAlgoFirstAttempt
 	*/
	public synchronized int param_accAlgoFirstAttempt(){ return _ref_accAlgoFirstAttempt.value; }

	/** 
	* value of the Parameter accCalibPath
 	*/
	public synchronized String param_accCalibPath(){ return _ref_accCalibPath.toString(); }

	/** 
	* value of the Parameter accAlgoAttemptPeriod
 	*/
	public synchronized int param_accAlgoAttemptPeriod(){ return _ref_accAlgoAttemptPeriod.value; }

	/** 
	* value of the Parameter sendEventToCloud
 	*/
	public synchronized int param_sendEventToCloud(){ return _ref_sendEventToCloud.value; }

	/** 
	* value of the Parameter acc1GResolution
 	*/
	public synchronized int param_acc1GResolution(){ return _ref_acc1GResolution.value; }

	/** 
	* value of the Parameter accAlgoUseGps
 	*/
	public synchronized int param_accAlgoUseGps(){ return _ref_accAlgoUseGps.value; }

	/** 
	* value of the Parameter accDefaultCalib
 	*/
	public synchronized String param_accDefaultCalib(){ return _ref_accDefaultCalib.toString(); }

	/** 
	* value of the Parameter accUpdateAboveTrust
 	*/
	public synchronized int param_accUpdateAboveTrust(){ return _ref_accUpdateAboveTrust.value; }

	/** 
	* value of the Parameter accCalibMode
 	*/
	public synchronized int param_accCalibMode(){ return _ref_accCalibMode.value; }

	/** 
	* value of the Parameter accAlgoResetOnGChanged
 	*/
	public synchronized int param_accAlgoResetOnGChanged(){ return _ref_accAlgoResetOnGChanged.value; }

	/** 
	* value of the Parameter accAlgoCorrectGravityPlate
 	*/
	public synchronized int param_accAlgoCorrectGravityPlate(){ return _ref_accAlgoCorrectGravityPlate.value; }

	/** 
	* value of the Parameter accCalibPersistency
 	*/
	public synchronized int param_accCalibPersistency(){ return _ref_accCalibPersistency.value; }

	/** 
	* value of the Parameter dontPrintAllCalibEvent
 	*/
	public synchronized int param_dontPrintAllCalibEvent(){ return _ref_dontPrintAllCalibEvent.value; }

	// end getter
}
