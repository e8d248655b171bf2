/*
 * Runs the time-zone manager service as a singleton component: it registers its interface with the
 * component loader, then its start thread creates the application store and registers both event
 * types. Under the instance lock it fetches Config and checks that the Gps and Debug components
 * can be loaded, then monitors the config parameters and starts the TimeZoneManager_impl
 * singleton, reporting each outcome through updateStatus. start waits at most timeout for that
 * thread. The Gps and Debug handles are fetched lazily and cached by synchronized getters that
 * share that same lock with the parameter getters.
 */
package com.teldefen.services.timeZoneManager;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent{
	//-----------------------------------------------------------------------------
	//- Constantes
	//-----------------------------------------------------------------------------
	private static final String shortName = "j$com/teldefen/services/timeZoneManager$0";
	private static final String shortNameN = "j$com/teldefen/services/timeZoneManager$N0";
	//-----------------------------------------------------------------------------
	//- Attributs
	//-----------------------------------------------------------------------------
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
	private TimeZoneManager_impl _timeZoneManager_impl;
	/**
	 * Starts true and stays true if start fails before the implementation is started, so isStopped
	 * reports a component that never ran as stopped.
	 */
	private boolean _isTimeZoneManager_implStopped = true;
	
	/**
	 * Method signature identifiers required from the Debug group; the ReqGroup below carries them
	 * and is registered in _reqGroupTable at start.
	 */
	private String[] _req_dbg_Debug_MethodSig = {
		"445aa10d7361ac1240a65dfe16ef6a7f",
		"849b3761bdda9100379ab3a8151db015",
		"635c64e0dd96d1ff56da3b40800837c8",
		"fd8dbaa2663686dc37780635f61fa64b",
		"7a891292d640008524cd8bf44438bc90"
	};
	private ReqGroup[] _reqClass = { new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false)
	};
	/**
	 * Filled by the start thread, keyed by interfaceName; only the first group seen for a name is
	 * kept.
	 */
	private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup>();
	
	/**
	 * Cached provider handles; null means not fetched yet or the last fetch failed, so the next
	 * getter call retries.
	 */
	private Config _req_Config = null;
	private Gps _req_Gps = null;
	private Gps _reqNE_Gps = null;
	private Debug _req_Debug = null;
	private Debug _reqNE_Debug = null;
	
	/**
	 * Stays null until the start thread creates it, and also if that creation throws; the shared
	 * object methods then return null or false.
	 */
	private Application _applicationStore = null;
	
	/**
	 * Both events publish through this one publisher, whose name matches
	 * NightAndDayEventInfo.getPublisher.
	 */
	private Publisher _publisher = new Publisher("com.teldefen.services.timeZoneManager");
		
	private TimeZoneEvent _TimeZoneEvent = new TimeZoneEvent(_publisher,20,false);
	private NightAndDayEvent _NightAndDayEvent = new NightAndDayEvent(_publisher,20,false);
	
	//-----------------------------------------------------------------------------
	//- Constructeur
	//-----------------------------------------------------------------------------
	private static Component _instance = new Component();
	private Component() {
		_componentLoader.addLoadedInterface("TimeZoneManager",this);
	_componentLoader.addLoadedMethod("b4fd4d959d5063fbba95885073a73a0f");
	_componentLoader.addLoadedMethod("cc3f499ffb0466df7ccdc22a756ab0ca");
	_componentLoader.addLoadedMethod("7e3dcf245e312fb136dc88af065bcf12");
	_componentLoader.addLoadedMethod("73986726df46ffaee426f763aa9538ae");
	}
	public static Component getInstance() {
		return _instance;
	}
	//-----------------------------------------------------------------------------
	//- Cpn override
	//-----------------------------------------------------------------------------
	public String name() { return "com.teldefen.services.timeZoneManager"; }
	public String version() { return "3.2.5-358-gd1763d1"; }
	public String revision() { return "2"; }
	public ReqGroup[] getReqClass() { return _reqClass; }
	public <T> ApplicationSharedObject<T> createSharedObject(String name) { if (_applicationStore == null) return null; return _applicationStore.createSharedObject(name); }
	public <T> ApplicationSharedObject<T> getSharedObject(	String application,
															String name) { if (_applicationStore == null) return null; return _applicationStore.getSharedObject(application,name); }	
	public boolean addFriend(String application) { if (_applicationStore == null) return false; _applicationStore.addFriend(application); return true; }
	protected void start() throws Exception {
		long startTime = Time.getTime();
		_group = new ThreadGroup(name());
		// Start work runs on its own thread in the component's group so start can give up waiting
		// after timeout without stopping it.
		Thread t = new Thread(_group,name()+".StartThread") {
			public void run() {
				try {
					_applicationStore = new Application(name());
				}
				catch (Exception e) { System.out.println(name()+": "+e); }
				// Event infos go into the store before any check, so they are registered even when
				// a dependency check below fails.
				EventStore.getInstance().put(TimeZoneEventData.info());
				EventStore.getInstance().put(NightAndDayEventData.info());
				for(int i=0;i<_reqClass.length;i++) if(!_reqGroupTable.containsKey(_reqClass[i].interfaceName)){
					_reqGroupTable.put(_reqClass[i].interfaceName,_reqClass[i]);
				}
				// Holds the instance lock for the dependency checks, so getGps, getDebug and the
				// param_ getters block until these checks finish.
				synchronized(Component.getInstance()) {
					try {
						com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)
								_componentLoader.getComponent("com.teldefen.tools.config","Config");
						_req_Config = lcpn.prvConfig(shortName);
					}
					catch(Throwable e) { System.err.println("com.teldefen.services.timeZoneManager.Component: WARNING: Cannot find the config component"); }
					try {
						_TimeZoneEvent.checkFields();
						_NightAndDayEvent.checkFields();
					}
					catch (Throwable e) {
						System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing event");
						e.printStackTrace();
						// Any failed check reports -4 and returns before initConfig, so the
						// implementation is never started and isStopped stays true.
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					}
					try {
						if(_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",true) == null){
							System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
							updateStatus(name(),-4,-1L,_index,getCategory());
							return;
						}
					}catch (Throwable e) {
						System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
						e.printStackTrace();
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					}
					try {
						if(_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",true) == null){
							System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							updateStatus(name(),-4,-1L,_index,getCategory());
							return;
						}
					}catch (Throwable e) {
						System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						e.printStackTrace();
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					}
				}
				try {
					// initialisation des parametres
					initConfig();
					_timeZoneManager_impl = TimeZoneManager_impl.getInstance();
					// Cleared before start so that a stopNotify raised during start sets it back
					// to true instead of being overwritten afterwards.
					_isTimeZoneManager_implStopped = false;
					_timeZoneManager_impl.start();
					long duration = Time.getTime()-startTime;
					// Status is 1 when a successful start took at least timeout, 0 otherwise; on
					// an exception it is -2 or -3 by the same test.
					if (duration >= timeout) updateStatus(name(),1,duration,_index,getCategory());
					else updateStatus(name(),0,duration,_index,getCategory());						
				}
				catch (Throwable exception) {
					long duration = Time.getTime()-startTime;
					System.out.println(name() + " exception occured " + exception);
					exception.printStackTrace();
					if (duration >= timeout) updateStatus(name(),-2,duration,_index,getCategory());
					else updateStatus(name(),-3,duration,_index,getCategory());						
				}
			}
		};
		t.start();
		// An interrupt only ends the wait early; the start thread keeps running.
		try { t.join(timeout); }
		catch(InterruptedException e) { }
		long duration = Time.getTime()-startTime;
		// Reports 2 when waiting reached timeout, though the start thread may still report its own
		// status later.
		if (duration >= timeout) updateStatus(name(),2,duration,_index,getCategory());
	}
	
	void stopNotify(Object which) {
		// Matches by identity, so only a notice from the current implementation instance marks the
		// component stopped.
		if (_timeZoneManager_impl == which) _isTimeZoneManager_implStopped = true;
	}
	protected boolean isStopped() {
		return _isTimeZoneManager_implStopped;
	}
	
	//-----------------------------------------------------------------------------
	//- Methodes d'instances
	//-----------------------------------------------------------------------------
	
	// Appels au composant instance
	public synchronized com.teldefen.drivers.gps.Gps getGps() {
		if(this._req_Gps==null) {
			try {
				com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)
					_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
				_req_Gps = cpn.prvGps(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
				return null;
			}
		}
		return _req_Gps;
	}
	public synchronized com.teldefen.drivers.gps.Gps getGpsNE() {
		if(this._reqNE_Gps==null) {
			try {
				com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)
					_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
				// Same lazy caching as getGps, but through prvNEGps with shortNameN, kept in its
				// own field.
				_reqNE_Gps = cpn.prvNEGps(shortNameN);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' "+e);
				return null;
			}
		}
		return _reqNE_Gps;
	}
	public synchronized com.teldefen.tools.dbg.Debug getDebug() {
		if(this._req_Debug==null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_req_Debug = cpn.prvDebug(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _req_Debug;
	}
	public synchronized com.teldefen.tools.dbg.Debug getDebugNE() {
		if(this._reqNE_Debug==null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.timeZoneManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _reqNE_Debug;
	}
	
	public TimeZoneManager prvTimeZoneManager(String clientName) {
		// clientName is ignored: every client, including prvNETimeZoneManager callers, gets the
		// same implementation singleton.
		TimeZoneManager_impl tzm_impl = TimeZoneManager_impl.getInstance();
		return tzm_impl;
	}
	public TimeZoneManager prvNETimeZoneManager(String clientName) {
		return prvTimeZoneManager(clientName);
	}
	
	//-----------------------------------------------------------------------------
	//- Events interfaces
	//-----------------------------------------------------------------------------
	public int evtTimeZoneEvent_set(String status,boolean globalUse,String recommandation){ return _TimeZoneEvent.set(status,globalUse,recommandation); }
	public void evtTimeZoneEvent_setMaxReceivers(int maxReceivers){ _TimeZoneEvent.setMaxReceivers(maxReceivers); }
	public int evtTimeZoneEvent_getMaxReceivers(){ return _TimeZoneEvent.getMaxReceivers(); }
	public int evtTimeZoneEvent_getReceivers(){ return _TimeZoneEvent.getReceivers(); }
	
	public int evtNightAndDayEvent_set(boolean status,boolean globalUse,boolean recommandation){ return _NightAndDayEvent.set(status,globalUse,recommandation); }
	public void evtNightAndDayEvent_setMaxReceivers(int maxReceivers){ _NightAndDayEvent.setMaxReceivers(maxReceivers); }
	public int evtNightAndDayEvent_getMaxReceivers(){ return _NightAndDayEvent.getMaxReceivers(); }
	public int evtNightAndDayEvent_getReceivers(){ return _NightAndDayEvent.getReceivers(); }
	
	//-----------------------------------------------------------------------------
	//- Configuration parameters
	//-----------------------------------------------------------------------------
	private final BoolRef              _ref_trySetRTCOnBgConnect    = new BoolRef(false);
	private final IntRef               _ref_debug                   = new IntRef(2);
	private final BoolRef              _ref_autoTimeZone            = new BoolRef(true);
	private final BuffRef              _ref_userTimeZone            = new BuffRef("Europe/Paris");
	private final BuffRef              _ref_defaultAutoTimeZone     = new BuffRef("Europe/Paris");
	private final ArrayRef<IntRef>     _ref_youmKippour             = new ArrayRef<>(new int[] {26,9,2012});

	// creation
	private void    initConfig() {
		ConfigManager manager = ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("trySetRTCOnBgConnect"),          _ref_trySetRTCOnBgConnect);
		manager.monitorParameter(createConfigKey("debug"),                         _ref_debug);
		manager.monitorParameter(createConfigKey("autoTimeZone"),                  _ref_autoTimeZone);
		manager.monitorParameter(createConfigKey("userTimeZone"),                  _ref_userTimeZone);
		manager.monitorParameter(createConfigKey("defaultAutoTimeZone"),           _ref_defaultAutoTimeZone);
		manager.monitorParameter(createConfigKey("youmKippour"),                   _ref_youmKippour);

	}
	// getters
	public synchronized boolean param_trySetRTCOnBgConnect() { return _ref_trySetRTCOnBgConnect.value; }
	public synchronized int     param_debug() { return _ref_debug.value; }
	public synchronized boolean param_autoTimeZone() { return _ref_autoTimeZone.value; }
	public synchronized String  param_userTimeZone() { return _ref_userTimeZone.toString(); }
	public synchronized String  param_defaultAutoTimeZone() { return _ref_defaultAutoTimeZone.toString(); }
	/**
	 * Writes presence into valid when given; a missing entry and a stored -1 both return -1, so
	 * only valid tells them apart.
	 */
	public synchronized int     param_youmKippour(int index,BoolRef valid) { IntRef res = _ref_youmKippour.get(index); if (valid != null) valid.value = res != null; return res != null ? res.value : -1; }
}
