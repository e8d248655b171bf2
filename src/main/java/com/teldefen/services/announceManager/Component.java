/*
 * Registers the announce-manager component as an eager singleton with the component loader, then
 * starts it on a dedicated thread. That thread builds the shared-object store, checks that each
 * required component is reachable, binds the configuration parameters and starts the
 * AnnounceSettings_impl singleton. Required services are fetched lazily through synchronized
 * getters that cache the first proxy obtained, in a normal and an NE variant. Start results are
 * reported through updateStatus codes that separate success, late start, failure and missing
 * dependencies. Configuration values live in ref objects registered with ConfigManager and are
 * read through synchronized param_ accessors.
 */
package com.teldefen.services.announceManager;

import com.teldefen.drivers.sound.AnnouncePlayer;
import com.teldefen.services.carto.CartoNavInfo;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	final String _category = "MD Internal Application";
	final int _categoryId = 1;

	public int getCategoryID() { return 1; }
	public String getCategory() { return "MD Internal Application"; }
	
	/**
	 * Client names passed to the prv factories of required components: shortName for the normal
	 * proxies, shortNameN for the NE ones.
	 */
	private static final String shortName = "j$com/teldefen/services/announceManager$0";
	private static final String shortNameN = "j$com/teldefen/services/announceManager$N0";

	/**
	 * The stopped flag starts true, becomes false just before the impl is started, and returns to
	 * true when stopNotify receives that same impl; isStopped reports it.
	 */
	private AnnounceSettings_impl _announceSettings_impl;
	private boolean _isAnnounceSettings_implStopped = true;

	/**
	 * Method signature identifiers this component requires from each interface; they are only
	 * grouped into _reqClass here, not interpreted.
	 */
	private String[] _req_sound_AnnouncePlayer_MethodSig = {
		"65491d93cce7b128d651488393dbbed1"  	
	};
	private String[] _req_dbg_Debug_MethodSig = {
		"445aa10d7361ac1240a65dfe16ef6a7f"  	,
		"849b3761bdda9100379ab3a8151db015"  	,
		"635c64e0dd96d1ff56da3b40800837c8"  	,
		"fd8dbaa2663686dc37780635f61fa64b"  	,
		"7a891292d640008524cd8bf44438bc90"  	
	};
	/**
	 * Declared requirements returned by getReqClass; each ReqGroup names the package, the
	 * signature list and the interface, with the last flag false for both.
	 */
	private ReqGroup[] _reqClass = {
		new ReqGroup("com.teldefen.drivers.sound",_req_sound_AnnouncePlayer_MethodSig,"AnnouncePlayer",false),
		new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false)
	};
	
	/**
	 * Index of _reqClass by interfaceName, filled on the start thread; for a duplicate name the
	 * first group is kept.
	 */
	private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();

	/**
	 * Proxy caches filled lazily by the getters below; _req_ entries are created with shortName
	 * and _reqNE_ entries with shortNameN, while _req_Config is set only during start.
	 */
	private Config			_req_Config		 = null;
	private Debug			_req_Debug		 = null;
	private Debug			_reqNE_Debug		 = null;
	private AnnouncePlayer			_req_AnnouncePlayer		 = null;
	private AnnouncePlayer			_reqNE_AnnouncePlayer		 = null;
	private DB			_req_DB		 = null;
	private DB			_reqNE_DB		 = null;
	private CartoNavInfo			_req_CartoNavInfo		 = null;
	private CartoNavInfo			_reqNE_CartoNavInfo		 = null;
	private FileHandler			_req_FileHandler		 = null;
	private FileHandler			_reqNE_FileHandler		 = null;

	/**
	 * Shared-object store created on the start thread; until then, or if its construction throws,
	 * the shared-object methods return null or false.
	 */
	private Application		_applicationStore = null;

	/**
	 * The private constructor runs at class load, so the interface and method identifiers are
	 * registered before getInstance is first called.
	 */
	private static Component	_instance = new Component();

	private Component()
	{
		// Exposes this component as the provider of AnnounceSettings, then registers the
		// identifiers of the methods it provides.
		_componentLoader.addLoadedInterface("AnnounceSettings",this);
		_componentLoader.addLoadedMethod("57955b3f885a2298ec847063a5e8e6a0");
		_componentLoader.addLoadedMethod("9efe411065c772429ddbd544efa03237");
		_componentLoader.addLoadedMethod("b0656d7ba2e9f14ba975dd4e04d8ff37");
		_componentLoader.addLoadedMethod("faf8d804dbdfedbd6dde8be611909ba3");
		_componentLoader.addLoadedMethod("396b83268847a23bbd1061398ce6616e");
		_componentLoader.addLoadedMethod("dc5ff89eda03b155046ae4a8033cc2f9");
		_componentLoader.addLoadedMethod("f5d19da6a3cdc1da22086867581e8d5f");
	}

	public static Component		getInstance()
	{
		return _instance;
	}

	public String	name()
	{
		return "com.teldefen.services.announceManager";
	}

	public String	version()
	{
		return "3.2.5-358-gd1763d1";
	}

	public String	revision()
	{
		return "2";
	}

	public ReqGroup[]		getReqClass()
	{
		return _reqClass;
	}

	/**
	 * Returns null before the start thread has created the store.
	 */
	public <T> ApplicationSharedObject<T>	createSharedObject(String name)
	{
		if(_applicationStore == null)
			return null;
		return _applicationStore.createSharedObject(name);
	}

	public <T> ApplicationSharedObject<T>	getSharedObject(String application, String name)
	{
		if(_applicationStore == null)
			return null;
		return _applicationStore.getSharedObject(application, name);
	}

	/**
	 * Returns true once the friend is handed to the store, false while the store does not exist.
	 */
	public boolean	addFriend(String application)
	{
		if(_applicationStore == null)
			return false;
		_applicationStore.addFriend(application);
		return true;
	}

	/**
	 * Runs the start sequence on its own thread so the caller waits at most timeout milliseconds;
	 * the thread keeps running after the join gives up. Status codes used: 0 started within
	 * timeout, 1 started but late, 2 the caller's wait reached timeout, -2 and -3 start threw
	 * after or within timeout, -4 a required component was unreachable.
	 */
	protected void	start() throws Exception
	{
		long startTime = Time.getTime();

		_group = new ThreadGroup("com.teldefen.services.announceManager");
		Thread t = new Thread(this._group, "com.teldefen.services.announceManager.StartThread")
		{
			@SuppressWarnings("unchecked")
			public void run()
			{
				try {
					// If Application construction fails, start continues with a null store, so the
					// shared-object methods keep returning null or false.
					_applicationStore = new Application(name());
				} catch (Exception e) {
					System.out.println("com.teldefen.services.announceManager: " + e);
				}

				// Index requirements by interface name; a repeated name keeps its first group.
				for(int i = 0; i < _reqClass.length; ++i) {
					if(_reqGroupTable.containsKey(_reqClass[i].interfaceName) == false)
						_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
				}

				// Holding the singleton's monitor here blocks the synchronized getters and param
				// accessors until every dependency check is finished or abandoned.
				synchronized(Component.getInstance()) 			{
				try {
					// Config comes from the config component's prvConfig with shortName; any
					// failure is only a warning and start continues with _req_Config left null.
					com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config","Config");
					_req_Config = lcpn.prvConfig(shortName);
				} catch (Throwable e) {
					System.err.println("com.teldefen.services.announceManager.Component: WARNING: Cannot find the config component");
				}
				try {
					// Each required interface is probed with the third argument true; a null
					// result or any throwable reports -4 and returns, so later checks, initConfig
					// and the impl start do not run.
					if ((_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",true)) == null) {
						System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
						return;
					}
				} catch (Throwable e) {
					System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
					e.printStackTrace();
					updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
					return;
				}
				try {
					if ((_componentLoader.getComponent("com.teldefen.drivers.sound","AnnouncePlayer",true)) == null) {
						System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.sound' interface 'AnnouncePlayer'");
						updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
						return;
					}
				} catch (Throwable e) {
					System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.sound' interface 'AnnouncePlayer'");
					e.printStackTrace();
					updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
					return;
				}
				try {
					if ((_componentLoader.getComponent("com.teldefen.tools.config","DB",true)) == null) {
						System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
						updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
						return;
					}
				} catch (Throwable e) {
					System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB'");
					e.printStackTrace();
					updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
					return;
				}
				try {
					if ((_componentLoader.getComponent("com.teldefen.services.carto","CartoNavInfo",true)) == null) {
						System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo'");
						updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
						return;
					}
				} catch (Throwable e) {
					System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo'");
					e.printStackTrace();
					updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
					return;
				}
				try {
					// FileHandler is checked last; the order only decides which missing dependency
					// is reported when several are absent.
					if ((_componentLoader.getComponent("com.teldefen.tools.fileManager","FileHandler",true)) == null) {
						System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
						updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
						return;
					}
				} catch (Throwable e) {
					System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
					e.printStackTrace();
					updateStatus("com.teldefen.services.announceManager", -4, -1L, _index, getCategory());
					return;
				}

				}

				try {

					// Config monitoring is set up before the impl starts; any throwable from here
					// on is reported as -2 or -3 instead of a success code.
					initConfig();

					_announceSettings_impl = AnnounceSettings_impl.getInstance();
					// The flag is cleared before start() so a stopNotify raised during start sets
					// it back to true rather than being overwritten afterwards.
					_isAnnounceSettings_implStopped = false;
					_announceSettings_impl.start();

					long duration = Time.getTime() - startTime;

					// Example: with timeout 5000, a duration of 6200 reports 1 and a duration of
					// 800 reports 0.
					if(duration >= timeout)
						updateStatus("com.teldefen.services.announceManager", 1, duration, _index, getCategory());
					else
						updateStatus("com.teldefen.services.announceManager", 0, duration, _index, getCategory());
				} catch (Throwable e)	{
					// The duration is measured again so a failing start is classed as late (-2) or
					// within timeout (-3).
					long duration = Time.getTime() - startTime;

					System.out.println("com.teldefen.services.announceManager exception occured "+e);
					e.printStackTrace();

					if(duration >= timeout)
						updateStatus("com.teldefen.services.announceManager", -2, duration, _index, getCategory());
					else
						updateStatus("com.teldefen.services.announceManager", -3, duration, _index, getCategory());
				}
			}
		};

		t.start();
		try {
			// Waits at most timeout ms; an interrupt is swallowed and the status check below still
			// runs.
			t.join(timeout);
		} catch (InterruptedException e) {}

		long duration = Time.getTime() - startTime;

		// Reports 2 when the caller's wait reached the limit, for example timeout 5000 with the
		// start thread still busy at 5003 ms; that thread may later report its own status as well.
		if(duration >= timeout)
			updateStatus("com.teldefen.services.announceManager", 2, duration, _index, getCategory());
	}

	/**
	 * Called with the object that stopped; only the AnnounceSettings_impl instance, compared by
	 * identity, marks the component stopped.
	 */
	void	stopNotify(Object which)
	{
		if(_announceSettings_impl == which) { _isAnnounceSettings_implStopped = true; return; }
	}

	protected boolean	isStopped()
	{
		return _isAnnounceSettings_implStopped;
	}

	/**
	 * Lazily obtains and caches the Debug proxy, passing false as the loader's third argument; on
	 * failure it logs, returns null and leaves the cache empty so the next call retries. Every
	 * getter below follows the same pattern.
	 */
	public synchronized Debug getDebug()
	{
		if(_req_Debug == null) 			{
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_req_Debug = cpn.prvDebug(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _req_Debug;
	}

	/**
	 * NE variant: same caching, but the proxy comes from prvNEDebug with shortNameN and is cached
	 * in its own field.
	 */
	public synchronized Debug getDebugNE()
	{
		if(_reqNE_Debug == null) 			{
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _reqNE_Debug;
	}

	public synchronized AnnouncePlayer getAnnouncePlayer()
	{
		if(_req_AnnouncePlayer == null) 			{
			try {
				com.teldefen.drivers.sound.IComponent cpn = (com.teldefen.drivers.sound.IComponent)_componentLoader.getComponent("com.teldefen.drivers.sound","AnnouncePlayer",false);
				_req_AnnouncePlayer = cpn.prvAnnouncePlayer(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.sound' interface 'AnnouncePlayer' "+e);
				return null;
			}
		}
		return _req_AnnouncePlayer;
	}

	public synchronized AnnouncePlayer getAnnouncePlayerNE()
	{
		if(_reqNE_AnnouncePlayer == null) 			{
			try {
				com.teldefen.drivers.sound.IComponent cpn = (com.teldefen.drivers.sound.IComponent)_componentLoader.getComponent("com.teldefen.drivers.sound","AnnouncePlayer",false);
				_reqNE_AnnouncePlayer = cpn.prvNEAnnouncePlayer(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.sound' interface 'AnnouncePlayer' "+e);
				return null;
			}
		}
		return _reqNE_AnnouncePlayer;
	}

	public synchronized DB getDB()
	{
		if(_req_DB == null) 			{
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config","DB",false);
				_req_DB = cpn.prvDB(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
				return null;
			}
		}
		return _req_DB;
	}

	public synchronized DB getDBNE()
	{
		if(_reqNE_DB == null) 			{
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config","DB",false);
				_reqNE_DB = cpn.prvNEDB(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
				return null;
			}
		}
		return _reqNE_DB;
	}

	public synchronized CartoNavInfo getCartoNavInfo()
	{
		if(_req_CartoNavInfo == null) 			{
			try {
				com.teldefen.services.carto.IComponent cpn = (com.teldefen.services.carto.IComponent)_componentLoader.getComponent("com.teldefen.services.carto","CartoNavInfo",false);
				_req_CartoNavInfo = cpn.prvCartoNavInfo(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo' "+e);
				return null;
			}
		}
		return _req_CartoNavInfo;
	}

	public synchronized CartoNavInfo getCartoNavInfoNE()
	{
		if(_reqNE_CartoNavInfo == null) 			{
			try {
				com.teldefen.services.carto.IComponent cpn = (com.teldefen.services.carto.IComponent)_componentLoader.getComponent("com.teldefen.services.carto","CartoNavInfo",false);
				_reqNE_CartoNavInfo = cpn.prvNECartoNavInfo(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.services.carto' interface 'CartoNavInfo' "+e);
				return null;
			}
		}
		return _reqNE_CartoNavInfo;
	}

	public synchronized FileHandler getFileHandler()
	{
		if(_req_FileHandler == null) 			{
			try {
				com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.fileManager","FileHandler",false);
				_req_FileHandler = cpn.prvFileHandler(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
				return null;
			}
		}
		return _req_FileHandler;
	}

	public synchronized FileHandler getFileHandlerNE()
	{
		if(_reqNE_FileHandler == null) 			{
			try {
				com.teldefen.tools.fileManager.IComponent cpn = (com.teldefen.tools.fileManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.fileManager","FileHandler",false);
				_reqNE_FileHandler = cpn.prvNEFileHandler(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.announceManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
				return null;
			}
		}
		return _reqNE_FileHandler;
	}

	/**
	 * Every client, whatever its name, gets the same AnnounceSettings_impl singleton; clientName
	 * is not used.
	 */
	public AnnounceSettings		prvAnnounceSettings(String clientName)
	{
		 AnnounceSettings_impl settings = AnnounceSettings_impl.getInstance();
		 return settings;
	}

	/**
	 * The NE variant hands out the same instance as the normal one.
	 */
	public AnnounceSettings		prvNEAnnounceSettings(String clientName)
	{
		return prvAnnounceSettings(clientName);
	}

	/**
	 * Defaults used until ConfigManager supplies configured values; the fields are final, so
	 * updates must go into the ref objects themselves.
	 */
	private final BuffRef	_ref_defaultLang = new BuffRef("en");
	private final IntRef	_ref_additionnalDelayTimeout = new IntRef(3000);
	private final IntRef	_ref_announceAdvance = new IntRef(1500);
	private final IntRef	_ref_defaultUnit = new IntRef(0);
	/**
	 * Ordered candidate directories, read one by one by index through param_configPath.
	 */
	private final ArrayRef<String>	_ref_configPath = new ArrayRef<String>(new String[]{"/mnt/user/update/com/teldefen/services/announceManager/data/sounds","data/sounds","/mnt/user/mmc/sounds","/mnt/user/data/sounds","/mnt/user/writeDir/sounds"});
	private final IntRef	_ref_priorityLevel = new IntRef(2);

	/**
	 * Binds each ref to a key that createConfigKey builds from the parameter name; called once, on
	 * the start thread.
	 */
	private void	initConfig()
	{
		ConfigManager manager = ConfigManager.getInstance();

		manager.monitorParameter(createConfigKey("defaultLang"), _ref_defaultLang);
		manager.monitorParameter(createConfigKey("additionnalDelayTimeout"), _ref_additionnalDelayTimeout);
		manager.monitorParameter(createConfigKey("announceAdvance"), _ref_announceAdvance);
		manager.monitorParameter(createConfigKey("defaultUnit"), _ref_defaultUnit);
		manager.monitorParameter(createConfigKey("configPath"), _ref_configPath);
		manager.monitorParameter(createConfigKey("priorityLevel"), _ref_priorityLevel);
	}

	/**
	 * Accessors synchronize on the singleton, so reads wait while the start thread holds it during
	 * the dependency checks.
	 */
	public synchronized String	param_defaultLang()
	{
		return _ref_defaultLang.toString();
	}

	public synchronized int		param_additionnalDelayTimeout()
	{
		return _ref_additionnalDelayTimeout.value;
	}

	public synchronized int		param_announceAdvance()
	{
		return _ref_announceAdvance.value;
	}

	public synchronized int		param_defaultUnit()
	{
		return _ref_defaultUnit.value;
	}

	/**
	 * valid, when given, is set to whether the returned entry is non-null; with the defaults,
	 * index 1 gives data/sounds and true.
	 */
	public synchronized String	param_configPath(int index, BoolRef valid)
	{
		String res = _ref_configPath.get(index);

		if(valid != null)
			valid.value = (res != null);
		return res;
	}

	public synchronized int		param_priorityLevel()
	{
		return _ref_priorityLevel.value;
	}
}
