/*
 * Wires the dead-reckoning service into the component framework as a single shared instance.
 * start() launches a startup thread that opens the shared-object store, registers the event
 * description, and checks that the config, smart-sensor, debug and GPS components can be reached.
 * That thread then registers parameter monitoring and starts the DeadReckoning_impl singleton. The
 * outer start waits on that thread for at most timeout and reports a status code. After startup,
 * callers reach dependencies through lazily cached stub getters and read tuned values through
 * param_ getters, all synchronized on the one instance; stopNotify feeds isStopped.
 */
package com.teldefen.services.deadReckoning;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.services.smartSensors.SmartSensors;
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

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
	/**
	 * shortName identifies this component in prvConfig and in the plain stub requests; shortNameN
	 * is passed only by the three NE getters.
	 */
	private static final String shortName = "j$com/teldefen/services/deadReckoning$0";
	private static final String shortNameN = "j$com/teldefen/services/deadReckoning$N0";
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

	private DeadReckoning_impl _deadReckoning_impl;
	/**
	 * Starts true so isStopped reports stopped until start() has created the impl; it is cleared
	 * just before the impl starts and set back to true only through stopNotify.
	 */
	private boolean _isDeadReckoning_implStopped = true;

	// Method signature for each required interfaces
	private String[] _req_smartSensors_SmartSensors_MethodSig = { "df6c56156278e1ea8a9196c2c783fdd5" };
	private String[] _req_dbg_Debug_MethodSig = { "445aa10d7361ac1240a65dfe16ef6a7f", "849b3761bdda9100379ab3a8151db015", "635c64e0dd96d1ff56da3b40800837c8", "fd8dbaa2663686dc37780635f61fa64b", "7a891292d640008524cd8bf44438bc90" };
	/**
	 * The two groups this component declares as required; start copies them into _reqGroupTable
	 * keyed by each group's interfaceName.
	 */
	private ReqGroup _reqClass[] = new ReqGroup[] {

	new ReqGroup("com.teldefen.services.smartSensors",_req_smartSensors_SmartSensors_MethodSig, "SmartSensors", false),
	new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig, "Debug", false) };

	/**
	 * Filled in start; getGps and getGpsNE look up the key "Gps" here and refuse to resolve a stub
	 * when that group is present but not valid.
	 */
	private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup> ();

	// List of required interfaces with optional link to persistent stub 
	private com.teldefen.tools.config.Config _req_Config = null;
	/**
	 * Stubs resolved on first use and cached after a success; a failed lookup leaves the field
	 * null, so the next call tries again.
	 */
	private com.teldefen.services.smartSensors.SmartSensors _req_SmartSensors = null;
	private com.teldefen.services.smartSensors.SmartSensors _reqNE_SmartSensors = null;
	private com.teldefen.tools.dbg.Debug _req_Debug = null;
	private com.teldefen.tools.dbg.Debug _reqNE_Debug = null;
	private com.teldefen.drivers.gps.Gps _req_Gps = null;
	private com.teldefen.drivers.gps.Gps _reqNE_Gps = null;
	/**
	 * Set on the first getGps or getGpsNE call before any lookup, so each of those getters
	 * requests its GPS stub at most once, even when that attempt fails.
	 */
	private boolean _reqCheck_Gps = false;
	private boolean _reqNECheck_Gps = false;

	// Application private memory store 
	private Application _applicationStore = null;
	private Publisher _publisher = new Publisher("com.teldefen.services.deadReckoning");

	// List of registered Events
	private DeadReckoningActifEvent _DeadReckoningActifEvent = new DeadReckoningActifEvent(_publisher,20, false); 

	/**
	 * Created eagerly, and the private constructor keeps it the only instance; its monitor is the
	 * lock shared by start's dependency checks and every synchronized getter.
	 */
	private static Component _instance = new Component();

	private Component() {
	}

	public static Component getInstance() {
		return _instance;
	}

	@Override
	public String name() {
		return "com.teldefen.services.deadReckoning";
	}

	@Override
	public String version() {
		return "3.2.5-358-gd1763d1";
	}

	@Override
	public String revision() {
		return "2";
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.cpn.Component#getReqClass()
	 */
	@Override
	public ReqGroup[] getReqClass() {
		return _reqClass;
	}

	/**
	 * The three shared-object helpers return null or false when the Application store could not be
	 * created in start, or before start has run.
	 */
	public <T> ApplicationSharedObject<T> createSharedObject(String name) {
		if (_applicationStore==null)
			return null;
		return _applicationStore.createSharedObject(name);
	}

	public <T> ApplicationSharedObject<T>  getSharedObject(String application, String name) {
		if (_applicationStore==null)
			return null;
		return _applicationStore.<T>getSharedObject(application,name);
	}

	public boolean addFriend(String application) {
		if (_applicationStore==null)
			return false;
		_applicationStore.addFriend(application);
		return true;
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.cpn.Component#start()
	 */
	@Override
	protected void start() throws Exception {
            final long startTime=Time.getTime();
            _group = new ThreadGroup(name());

            // Startup work runs on its own thread in the component's thread group, so start()
            // returns after at most timeout even when a dependency lookup hangs.
            Thread t= new Thread(_group, name() + ".StartThread") {
@Override
		public void run() {
	
		// Prepare Shared object access
		try {
			// A failure here is only printed; startup goes on with a null store, and the
			// shared-object helpers then return null or false.
			_applicationStore = new Application(name());
		} catch (Exception ex) {
			System.out.println(name() + ": " + ex);
		}

		// Registers the event description (name, publisher and factory) before the impl can
		// trigger the event.
		EventStore.getInstance().put (DeadReckoningActifEventData.info());
	
		// Register required interfaces
		int i;
		// containsKey keeps the first group when two share an interface name, and a repeated start
		// leaves existing entries in place.
		for(i=0;i<_reqClass.length;i++) {
			if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
				_reqGroupTable.put(_reqClass[i].interfaceName,_reqClass[i]);
			}
		}
	
		// Get Client Stubs
		synchronized (getInstance()) {
			// The instance lock is held from here on, so any caller of a synchronized stub or
			// param_ getter waits until these checks finish.
			try {
	                    com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config", "Config");
	                    // A missing config component only produces a warning; _req_Config stays
	                    // null and startup continues.
	                    _req_Config= lcpn.prvConfig(shortName);
	                } catch (Throwable e) {
	                    System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Cannot find the config component");
	                }
	
			// Check required event validity 
			try {
	                    _DeadReckoningActifEvent.checkFields();	                
	                } catch (Throwable e) {
	                    System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing event");
				e.printStackTrace();
				// Every failed check in this block reports -4 and returns, so initConfig and the
				// impl start are skipped.
				updateStatus("com.teldefen.services.deadReckoning", -4, -1, _index, getCategory());	
				return;
	                } 
	
			try {
				// The true flag is passed only for the SmartSensors and Debug lookups, where a
				// null result or a throw aborts startup.
				Object icpn = _componentLoader.getComponent("com.teldefen.services.smartSensors", "SmartSensors",true);
				if (icpn==null) {
					System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors'");
					updateStatus("com.teldefen.services.deadReckoning", -4, -1, _index, getCategory());
					return;
				}
				} catch (Throwable e) {
				System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors'");
				e.printStackTrace();
				updateStatus("com.teldefen.services.deadReckoning", -4, -1, _index, getCategory());
				return;
			}

			try {
				Object icpn = _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug",true);
				if (icpn==null) {
					System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
					updateStatus("com.teldefen.services.deadReckoning", -4, -1, _index, getCategory());
					return;
				}
				} catch (Throwable e) {
				System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
				e.printStackTrace();
				updateStatus("com.teldefen.services.deadReckoning", -4, -1, _index, getCategory());
				return;
			}

			try {
				// GPS is looked up with false, and a null result only warns, so the service starts
				// without GPS; only an exception aborts.
				Object icpn = _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false);
				if (icpn==null) {
					System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Accessing component 'com.teldefen.drivers.gps' interface 'Gps' is not available");
				}
				} catch (Throwable e) {
				System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
				e.printStackTrace();
				updateStatus("com.teldefen.services.deadReckoning", -4, -1, _index, getCategory());
				return;
			}

		}


		
		// Creating internal components
		try {

			// Activate Parameter notifier
			initConfig();

			// initConfig has already run, so the parameter refs are registered with ConfigManager
			// before the impl starts.
			_deadReckoning_impl = DeadReckoning_impl.getInstance();
			_isDeadReckoning_implStopped = false;
			_deadReckoning_impl.start();

				// With timeout 3000, a run finishing at 2000 reports 0 and one finishing at 3500
				// reports 1.
				final long duration=Time.getTime()-startTime;
				if (duration>=timeout) {
					updateStatus("com.teldefen.services.deadReckoning", 1, duration, _index, getCategory());
				} else {
					updateStatus("com.teldefen.services.deadReckoning", 0, duration, _index, getCategory());
				}

		} catch (Throwable e) {
			// A throwable from initConfig or the impl reports -3 when it comes within timeout and
			// -2 when it comes later.
			final long duration=Time.getTime()-startTime;
			System.out.println("com.teldefen.services.deadReckoning" + " exception occured " + e);
			e.printStackTrace();

				if (duration>=timeout) {
					updateStatus("com.teldefen.services.deadReckoning", -2, duration, _index, getCategory());
				} else {
					updateStatus("com.teldefen.services.deadReckoning", -3, duration, _index, getCategory());
				}
			}
		}
	};
	  	  t.start();
	  	  try {
	  		// Waits at most timeout; an interrupt is swallowed and the duration check below still
	  		// runs.
	  		t.join(timeout);
	  	  } catch (InterruptedException ex) {
	  	  }

	  	  final long duration=Time.getTime()-startTime;
		  // With timeout 3000, a thread still busy at 3000 makes this report 2, and the thread may
		  // later send its own 1, -2, -3 or -4, so two statuses can be reported for one start.
		  if (duration>=timeout) {
				updateStatus("com.teldefen.services.deadReckoning", 2, duration, _index, getCategory());
		  }
	}

	void stopNotify(Object which) {
		// Compares by identity, so only a notice carrying the current impl instance marks the
		// component stopped.
		if (_deadReckoning_impl == which)
			_isDeadReckoning_implStopped = true;
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.cpn.Component#isStopped()
	 */
	@Override
	protected boolean isStopped() {
		return (_isDeadReckoning_implStopped);
	}

	public synchronized SmartSensors getSmartSensors() {
		// Looks up the SmartSensors component through the loader and asks it for a stub; a cast or
		// lookup failure is printed and returns null without caching.
		if (_req_SmartSensors == null) {
			try {
				com.teldefen.services.smartSensors.IComponent cpn = (com.teldefen.services.smartSensors.IComponent) _componentLoader.getComponent("com.teldefen.services.smartSensors", "SmartSensors", false);
				_req_SmartSensors = cpn.prvSmartSensors(shortName);
			} catch (Throwable e) {
                System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors' " + e);
				return null;
			}
		}
		return _req_SmartSensors;
	}
	
	public synchronized SmartSensors getSmartSensorsNE() {
		// Keeps its own cache apart from getSmartSensors, filled through prvNESmartSensors with
		// shortNameN.
		if (_reqNE_SmartSensors == null) {
			try {
				com.teldefen.services.smartSensors.IComponent cpn = (com.teldefen.services.smartSensors.IComponent) _componentLoader.getComponent("com.teldefen.services.smartSensors", "SmartSensors", false);
				_reqNE_SmartSensors = cpn.prvNESmartSensors(shortNameN);
			} catch (Throwable e) {
                System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.services.smartSensors' interface 'SmartSensors' " + e);
				return null;
			}
		}
		return _reqNE_SmartSensors;
	}
	
	public synchronized Debug getDebug() {
		// Same lazy, retry-on-failure pattern as getSmartSensors, applied to the Debug component.
		if (_req_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_req_Debug = cpn.prvDebug(shortName);
			} catch (Throwable e) {
                System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		return _req_Debug;
	}
	
	public synchronized Debug getDebugNE() {
		if (_reqNE_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			} catch (Throwable e) {
                System.err.println("com.teldefen.services.deadReckoning.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		return _reqNE_Debug;
	}
	
	public synchronized Gps getGps() {
		// Resolves at most once: the flag is set first, so an invalid group or a failed lookup
		// makes every later call return null.
		if ((_req_Gps == null) && (_reqCheck_Gps == false)) {
 			_reqCheck_Gps=true;
			ReqGroup req=_reqGroupTable.get("Gps");
			if (req!=null) {
				if (req.valid==false) {
					System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Required interface 'Gps' is not valid.");
					return null;
				}
			} else {
				// A missing table entry only warns, and the lookup still proceeds.
				System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Required interface 'Gps' was not checked.");
			}
			try {
				com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent) _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false);
				_req_Gps = cpn.prvGps(shortName);
			} catch (Throwable e) {
                System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
				return null;
			}
		}
		return _req_Gps;
	}
	
	public synchronized Gps getGpsNE() {
		// Same one-shot logic as getGps, with its own flag and cache, using prvNEGps and
		// shortNameN.
		if ((_reqNE_Gps == null) && (_reqNECheck_Gps == false)) {
 			_reqNECheck_Gps=true;
			ReqGroup req=_reqGroupTable.get("Gps");
			if (req!=null) {
				if (req.valid==false) {
					System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Required interface 'Gps' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Required interface 'Gps' was not checked.");
			}
			try {
				com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent) _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false);
				_reqNE_Gps = cpn.prvNEGps(shortNameN);
			} catch (Throwable e) {
                System.err.println("com.teldefen.services.deadReckoning.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
				return null;
			}
		}
		return _reqNE_Gps;
	}
	
	// Interface with each component
	public int evtDeadReckoningActifEvent_set(boolean actifStatus, int actifConfiguration) {
		// Returns whatever the event's trigger() returns for the packed values.
		return _DeadReckoningActifEvent.set(actifStatus, actifConfiguration);
	}
	public void evtDeadReckoningActifEvent_setMaxReceivers(int maxReceivers) {
		_DeadReckoningActifEvent.setMaxReceivers(maxReceivers);
	}
	public int evtDeadReckoningActifEvent_getMaxReceivers() {
		return _DeadReckoningActifEvent.getMaxReceivers();
	}
	public int evtDeadReckoningActifEvent_getReceivers() {
		return _DeadReckoningActifEvent.getReceivers();
	}
	
	// Copy of each parameters for the current component 
	private final IntRef _ref_debugLevel = new IntRef(1);
	private final IntRef _ref_shutdownLevel = new IntRef(10);
	private final IntRef _ref_activeMode = new IntRef(2);
	private final IntRef _ref_debugCompute = new IntRef(0);
	private final IntRef _ref_stuckTimeOnActiveOff = new IntRef(60);
	private final IntRef _ref_activeTimeAfterTunnel = new IntRef(3);
	
	// Register all the parameter that has to be monitored.
	private void initConfig() {
		// Hands each IntRef declared above to ConfigManager under a key from createConfigKey; the
		// refs start from their declared defaults, for example debugLevel 1 and shutdownLevel 10.
		final ConfigManager manager=ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("debugLevel"),_ref_debugLevel);
		manager.monitorParameter(createConfigKey("shutdownLevel"),_ref_shutdownLevel);
		manager.monitorParameter(createConfigKey("activeMode"),_ref_activeMode);
		manager.monitorParameter(createConfigKey("debugCompute"),_ref_debugCompute);
		manager.monitorParameter(createConfigKey("stuckTimeOnActiveOff"),_ref_stuckTimeOnActiveOff);
		manager.monitorParameter(createConfigKey("activeTimeAfterTunnel"),_ref_activeTimeAfterTunnel);
	}
	
	// Getter for each parameter
	public synchronized int param_debugLevel() {
		// Synchronized on the instance, so these reads wait while start holds that lock during its
		// dependency checks.
		return _ref_debugLevel.value;
	}
	public synchronized int param_shutdownLevel() {
		return _ref_shutdownLevel.value;
	}
	public synchronized int param_activeMode() {
		return _ref_activeMode.value;
	}
	public synchronized int param_debugCompute() {
		return _ref_debugCompute.value;
	}
	public synchronized int param_stuckTimeOnActiveOff() {
		return _ref_stuckTimeOnActiveOff.value;
	}
	public synchronized int param_activeTimeAfterTunnel() {
		return _ref_activeTimeAfterTunnel.value;
	}
	
}
