/*
 * Acts as the framework-facing singleton of the LED manager service: the constructor registers it
 * with the component loader, and start runs a startup thread that builds the application store,
 * indexes the declared required interfaces, checks that dependent components can be reached,
 * registers configuration parameters and starts the LedManager_impl singleton. That thread reports
 * its outcome through updateStatus. Callers reach drivers and services through synchronized
 * getters that look each interface up on first use and cache it. Configuration values are read
 * through the synchronized param_ methods. stopNotify and isStopped track whether the
 * implementation has stopped.
 */
package com.teldefen.services.ledManager;

import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;

public class Component extends com.teldefen.tools.cpn.Component implements
	IComponent 
{
	/**
	 * Client name passed to prvConfig and to the prvXxx call of every plain getter; the NE getters
	 * pass shortNameN instead.
	 */
	private final static String shortName = "j$com/teldefen/services/ledManager$0";
	private final static String shortNameN = "j$com/teldefen/services/ledManager$N0";
	

	public int getCategoryID() {
		return _categoryId;
	}

	public String getCategory() {
		return _category;
	}
	
	/**
	 * Category name and identifier passed with every updateStatus call that start and its thread
	 * make.
	 */
	final String _category = "MD Internal Application";
	final int _categoryId = 1;

	private LedManager_impl _ledManager_impl;
	
	// Used by Component to check if all the threads are stopped
	private boolean _isLedManager_implStopped = true;
	
	/**
	 * Method signature lists, one array per ReqGroup below, handed to the ReqGroup constructors
	 * unchanged.
	 */
	private String[] _req_leds_Leds_MethodSig = {"edd3902ac65c8c06c24f1744b5139c57"};
	private String[] _req_modem_Modem_MethodSig = {"a9b3e0c1c275e7d366a4ef85dccb3e1c","99a49dd1661f89510b2a592143542c07"};
	private String[] _req_dbg_Debug_MethodSig = {"445aa10d7361ac1240a65dfe16ef6a7f","849b3761bdda9100379ab3a8151db015","fd8dbaa2663686dc37780635f61fa64b","7a891292d640008524cd8bf44438bc90"};
	
	/**
	 * Declared required interface groups; the startup thread copies them into _reqGroupTable keyed
	 * by interfaceName, which the Gps, Modem and AcceleroMvtDetector getters consult.
	 */
	private ReqGroup[] _reqClass = {
		new ReqGroup("com.teldefen.drivers.leds",_req_leds_Leds_MethodSig,"Leds",false),
		new ReqGroup("com.teldefen.drivers.modem",_req_modem_Modem_MethodSig,"Modem",true),
		new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false)
	};
	/**
	 * Empty until the startup thread fills it, so a getter that runs before then finds no entry
	 * and takes its "was not checked" branch.
	 */
	private java.util.Hashtable<String,ReqGroup> _reqGroupTable = new java.util.Hashtable<String,ReqGroup>();

	// Internal component
	private Config _req_Config = null;
	
	// External required interfaces
	private com.teldefen.drivers.leds.Leds _req_Leds = null;
	private com.teldefen.drivers.leds.Leds _reqNE_Leds = null;
	
	private com.teldefen.drivers.gps.Gps _req_Gps = null;
	private com.teldefen.drivers.gps.Gps _reqNE_Gps = null;
	/**
	 * A check flag is set on the first lookup attempt and never cleared, so a lookup that failed
	 * or was refused is not repeated and later calls return the still-null field.
	 */
	private boolean _reqCheck_Gps = false;
	private boolean _reqNECheck_Gps = false;
	
	private com.teldefen.drivers.modem.Modem _req_Modem = null;
	private com.teldefen.drivers.modem.Modem _reqNE_Modem = null;
	private boolean _reqCheck_Modem = false;
	private boolean _reqNECheck_Modem = false;
	
	private com.teldefen.tools.dbg.Debug _req_Debug = null;
	private com.teldefen.tools.dbg.Debug _reqNE_Debug = null;
	
	private com.teldefen.services.acceleroMvtDetector.AcceleroMvtDetector _req_AcceleroMvtDetector = null;
	private com.teldefen.services.acceleroMvtDetector.AcceleroMvtDetector _reqNE_AcceleroMvtDetector = null;
	private boolean _reqCheck_AcceleroMvtDetector = false;
	private boolean _reqNECheck_AcceleroMvtDetector = false;
	
	/**
	 * Created by the startup thread; if the Application constructor throws it stays null, and the
	 * shared-object methods below then return null or false without delegating.
	 */
	private Application _applicationStore = null;
	
	/**
	 * Eager singleton; the private constructor runs once when the class initializes and registers
	 * this instance with the loader.
	 */
	private static Component _instance = new Component();
	
	/**
	 * Registers this object as the provider of the LedManager interface, plus two method
	 * identifiers, through the inherited _componentLoader.
	 */
	private Component() 
	{
		super();
		_componentLoader.addLoadedInterface("LedManager",this);
		_componentLoader.addLoadedMethod("f645095ddb4ec4f8db4e61da309b65ad");
		_componentLoader.addLoadedMethod("53665a5de830648a72eb8feb858522a6");
	}

	public static Component getInstance() {return _instance;}

	public String name() {return "com.teldefen.services.ledManager";}
	public String version() {return "3.2.5-358-gd1763d1";}
	public String revision() {return "2";}
	public ReqGroup[] getReqClass() {return _reqClass;}

	public <T> ApplicationSharedObject<T> createSharedObject(String name)
	{
		if (_applicationStore == null) {return null;}
		return _applicationStore.createSharedObject(name);
	}

	public <T> ApplicationSharedObject<T> getSharedObject(String application, String name)
	{
		if (_applicationStore == null) {return null;}
		return _applicationStore.getSharedObject(application, name);
	}

	public boolean addFriend(String application)
	{
		if (_applicationStore == null) {return false;}
		_applicationStore.addFriend(application);
		return true;
	}

	/**
	 * Starts the startup thread in a ThreadGroup named after the component and waits up to timeout
	 * for it. The thread reports its own status; this method adds status 2 when the wait ran out.
	 */
	protected void start() throws Exception {
		final long startTime = com.teldefen.tools.sys.Time.getTime();
		_group = new ThreadGroup(name());
		
		java.lang.Thread t = new java.lang.Thread(_group,name() + ".StartThread")
		{
			public void run()
			{
				try {
					_applicationStore = new Application(name());
				}
				catch (Exception e) {
					System.out.println(name() + ": " + e);
				}
				
				// Index the required interfaces by interface name
				for(int i = 0 ; i < Component.this._reqClass.length ; i++)
				{
					// If two groups share an interface name, the first one in _reqClass wins.
					if(!Component.this._reqGroupTable.containsKey(Component.this._reqClass[i].interfaceName))
					{
						Component.this._reqGroupTable.put(Component.this._reqClass[i].interfaceName,Component.this._reqClass[i]);
					}
				}
				
				// getInstance returns this object, so holding its lock keeps every synchronized
				// getter and param method waiting until the checks below finish. The checks only
				// test reachability; none of the objects they get are stored.
				synchronized (Component.getInstance())
				{
					// Internal component
					try {
						// A missing config component only prints a warning; _req_Config then stays
						// null and startup goes on.
						com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config","Config");
						_req_Config = lcpn.prvConfig(shortName);
					} catch (Throwable e){
						System.err.println("com.teldefen.services.ledManager.Component: WARNING: Cannot find the config component");
					}
					// External required interfaces
					try 
					{
						// Leds is mandatory: the third argument is true, and a null result or an
						// exception both end startup with status -4 before the implementation is
						// created.
						Object l = _componentLoader.getComponent("com.teldefen.drivers.leds", "Leds", true);
						if (l == null) {
							System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.leds' interface 'Leds'");
							updateStatus(name(), -4, -1, _index,getCategory());
							return;
						}
					}
					catch (Throwable e) {
						System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.leds' interface 'Leds'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index,getCategory());
						return;
					}
					
					try
					{
						// Gps is optional: a null result only prints a warning, but an exception
						// still ends startup with status -4.
						Object l = _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps", false);
						if(l == null)
						{
							System.err.println("com.teldefen.services.ledManager.Component: WARNING: Accessing component 'com.teldefen.drivers.gps' interface 'Gps' is not available");
						}
					}
					catch(Throwable e)
					{
						System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index,getCategory());
						return;
					}
					
					try
					{
						// Modem is optional in the same way as Gps.
						Object l = _componentLoader.getComponent("com.teldefen.drivers.modem", "Modem", false);
						if(l == null)
						{
							System.err.println("com.teldefen.services.ledManager.Component: WARNING: Accessing component 'com.teldefen.drivers.modem' interface 'Modem' is not available");
						}
					}
					catch(Throwable e)
					{
						System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index,getCategory());
						return;
					}
					
					try 
					{
						// Debug is mandatory in the same way as Leds.
						Object l = _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true);
						if (l == null) {
							System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							updateStatus(name(), -4, -1, _index,getCategory());
							return;
						}
					}
					catch (Throwable e) {
						System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index,getCategory());
						return;
					}
					
					try
					{
						// AcceleroMvtDetector is optional in the same way as Gps.
						Object l = _componentLoader.getComponent("com.teldefen.services.acceleroMvtDetector", "AcceleroMvtDetector", false);
						if(l == null)
						{
							System.err.println("com.teldefen.services.ledManager.Component: WARNING: Accessing component 'com.teldefen.services.acceleroMvtDetector' interface 'AcceleroMvtDetector' is not available");
						}
					}
					catch(Throwable e)
					{
						System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.services.acceleroMvtDetector' interface 'AcceleroMvtDetector'");
						e.printStackTrace();
						updateStatus(name(), -4, -1, _index,getCategory());
						return;
					}
					
				} // synchronized (Component.getInstance()
				
				try {
					// The parameters are registered before the implementation starts. The stopped
					// flag is cleared before start() is called, so a stopNotify that arrives while
					// start runs is not overwritten afterwards.
					initConfig();
					_ledManager_impl = LedManager_impl.getInstance();
					_isLedManager_implStopped = false;
					_ledManager_impl.start();
					
					long duration = com.teldefen.tools.sys.Time.getTime() - startTime;
					// A start that succeeded but took timeout or longer reports 1 instead of 0;
					// for example, with a timeout of 5000 a duration of 6000 gives 1 and 4000
					// gives 0.
					if (duration>=timeout) updateStatus(name(), 1, duration, _index,getCategory());
					else updateStatus(name(), 0, duration, _index,getCategory());
					return;
				}
				catch (Throwable th) {
					long duration = com.teldefen.tools.sys.Time.getTime() - startTime;
					System.out.println(name() + " exception occured " + th);
					th.printStackTrace();
					// Any failure here, including in initConfig, reports -2 if it came at or after
					// the timeout and -3 otherwise; the earlier -4 exits never reach this branch.
					if (duration>=timeout) updateStatus(name(), -2, duration, _index,getCategory());
					else updateStatus(name(), -3, duration, _index,getCategory());
					return;
				}
			}
		};
		
		t.start();
		try {
			// join waits at most timeout; an interrupt ends the wait early and is ignored, and the
			// elapsed time is measured below either way.
			t.join(timeout);
		}
		catch (InterruptedException e) { }

		// Report a timeout during initialization
		long duration = com.teldefen.tools.sys.Time.getTime() - startTime;
		// Status 2 is reported on top of the thread's own report, which may come before or after
		// it, because the thread keeps running after the wait ends.
		if (duration>=timeout) updateStatus(name(), 2, duration, _index,getCategory());
	}
	
	void stopNotify(Object which)
	{
		// The comparison is by identity, so any other object leaves the flag alone. Before startup
		// has set _ledManager_impl, a null argument matches and sets the flag.
		if(_ledManager_impl == which) {_isLedManager_implStopped = true;}
	}
	
	protected boolean isStopped()
	{
		// True from construction until startup clears it just before the implementation starts.
		return (_isLedManager_implStopped );
	}

	/**
	 * Looks the interface up on the first call and caches it. While the field stays null, every
	 * call retries, unlike the Gps, Modem and AcceleroMvtDetector getters. Any throwable,
	 * including a failed cast or a null component, makes it return null.
	 */
	public synchronized com.teldefen.drivers.leds.Leds getLeds()
	{
		if(_req_Leds == null)
		{
			try
			{
				com.teldefen.drivers.leds.IComponent cpn = (com.teldefen.drivers.leds.IComponent)_componentLoader.getComponent("com.teldefen.drivers.leds","Leds",false);
				_req_Leds = cpn.prvLeds(shortName);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.leds' interface 'Leds' " + e);
				return null;
			}
		}
		
		return _req_Leds;
	}

	/**
	 * Same as getLeds, but it caches separately and obtains its object through prvNELeds with
	 * shortNameN.
	 */
	public synchronized com.teldefen.drivers.leds.Leds getLedsNE()
	{
		if(_reqNE_Leds == null)
		{
			try
			{
				com.teldefen.drivers.leds.IComponent cpn = (com.teldefen.drivers.leds.IComponent)_componentLoader.getComponent("com.teldefen.drivers.leds","Leds",false);
				_reqNE_Leds = cpn.prvNELeds(shortNameN);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.drivers.leds' interface 'Leds' " + e);
				return null;
			}
		}
		
		return _reqNE_Leds;
	}

	public synchronized com.teldefen.drivers.gps.Gps getGps()
	{
		// The flag is set before anything else, so after an invalid group or an exception, later
		// calls skip this block and return null without a new lookup.
		if(_req_Gps == null && !_reqCheck_Gps)
		{
			_reqCheck_Gps = true;
			ReqGroup req = _reqGroupTable.get("Gps");
			if(req != null)
			{	
				// A group marked invalid stops the lookup. Because the flag is already set, this
				// null result is final for the life of the instance.
				if(req.valid == false) {
					System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Gps' is not valid.");
					return null;
				}
			} else {
				// When no group is indexed under this name, the code only warns and still tries
				// the lookup.
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Gps' was not checked.");
			}
			try
			{
				com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
				_req_Gps = cpn.prvGps(shortName);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
				return null;
			}
		}
		
		return _req_Gps;
	}

	public synchronized com.teldefen.drivers.gps.Gps getGpsNE()
	{
		// Same one-attempt pattern as getGps, with its own cache and flag, using prvNEGps and
		// shortNameN.
		if(_reqNE_Gps == null && !_reqNECheck_Gps)
		{
			_reqNECheck_Gps = true;
			ReqGroup req = _reqGroupTable.get("Gps");
			if(req != null)
			{	
				if(req.valid == false) {
					System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Gps' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Gps' was not checked.");
			}
			try
			{
				com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)_componentLoader.getComponent("com.teldefen.drivers.gps","Gps",false);
				_reqNE_Gps = cpn.prvNEGps(shortNameN);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
				return null;
			}
		}
		
		return _reqNE_Gps;
	}

	public synchronized com.teldefen.drivers.modem.Modem getModem()
	{
		// Same one-attempt pattern as getGps, checked against the "Modem" group.
		if(_req_Modem == null && !_reqCheck_Modem)
		{
			_reqCheck_Modem = true;
			ReqGroup req = _reqGroupTable.get("Modem");
			if(req != null)
			{	
				if(req.valid == false) {
					System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Modem' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Modem' was not checked.");
			}
			try
			{
				com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem","Modem",false);
				_req_Modem = cpn.prvModem(shortName);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem' " + e);
				return null;
			}
		}
		
		return _req_Modem;
	}

	public synchronized com.teldefen.drivers.modem.Modem getModemNE()
	{
		// NE counterpart of getModem, with a separate cache and flag.
		if(_reqNE_Modem == null && !_reqNECheck_Modem)
		{
			_reqNECheck_Modem = true;
			ReqGroup req = _reqGroupTable.get("Modem");
			if(req != null)
			{	
				if(req.valid == false) {
					System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Modem' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'Modem' was not checked.");
			}
			try
			{
				com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)_componentLoader.getComponent("com.teldefen.drivers.modem","Modem",false);
				_reqNE_Modem = cpn.prvNEModem(shortNameN);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem' " + e);
				return null;
			}
		}
		
		return _reqNE_Modem;
	}

	public synchronized com.teldefen.tools.dbg.Debug getDebug()
	{
		// Retries on every call while the field is null, like getLeds.
		if(_req_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_req_Debug = cpn.prvDebug(shortName);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		
		return _req_Debug;
	}

	public synchronized com.teldefen.tools.dbg.Debug getDebugNE()
	{
		// NE counterpart of getDebug, using prvNEDebug and shortNameN.
		if(_reqNE_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		
		return _reqNE_Debug;
	}

	public synchronized com.teldefen.services.acceleroMvtDetector.AcceleroMvtDetector getAcceleroMvtDetector()
	{
		// Same one-attempt pattern as getGps, checked against the "AcceleroMvtDetector" group.
		if(_req_AcceleroMvtDetector == null && !_reqCheck_AcceleroMvtDetector)
		{
			_reqCheck_AcceleroMvtDetector = true;
			ReqGroup req = _reqGroupTable.get("AcceleroMvtDetector");
			if(req != null)
			{	
				if(req.valid == false) {
					System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'AcceleroMvtDetector' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'AcceleroMvtDetector' was not checked.");
			}
			try
			{
				com.teldefen.services.acceleroMvtDetector.IComponent cpn = (com.teldefen.services.acceleroMvtDetector.IComponent)_componentLoader.getComponent("com.teldefen.services.acceleroMvtDetector","AcceleroMvtDetector",false);
				_req_AcceleroMvtDetector = cpn.prvAcceleroMvtDetector(shortName);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Error while accessing component 'com.teldefen.services.acceleroMvtDetector' interface 'AcceleroMvtDetector' " + e);
				return null;
			}
		}
		
		return _req_AcceleroMvtDetector;
	}

	public synchronized com.teldefen.services.acceleroMvtDetector.AcceleroMvtDetector getAcceleroMvtDetectorNE()
	{
		// NE counterpart of getAcceleroMvtDetector, with a separate cache and flag.
		if(_reqNE_AcceleroMvtDetector == null && !_reqNECheck_AcceleroMvtDetector)
		{
			_reqNECheck_AcceleroMvtDetector = true;
			ReqGroup req = _reqGroupTable.get("AcceleroMvtDetector");
			if(req != null)
			{	
				if(req.valid == false) {
					System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'AcceleroMvtDetector' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Required interface 'AcceleroMvtDetector' was not checked.");
			}
			try
			{
				com.teldefen.services.acceleroMvtDetector.IComponent cpn = (com.teldefen.services.acceleroMvtDetector.IComponent)_componentLoader.getComponent("com.teldefen.services.acceleroMvtDetector","AcceleroMvtDetector",false);
				_reqNE_AcceleroMvtDetector = cpn.prvNEAcceleroMvtDetector(shortNameN);
				
			}
			catch(java.lang.Throwable e)
			{
				System.err.println("com.teldefen.services.ledManager.Component: WARNING: Error while accessing component 'com.teldefen.services.acceleroMvtDetector' interface 'AcceleroMvtDetector' " + e);
				return null;
			}
		}
		
		return _reqNE_AcceleroMvtDetector;
	}

	/**
	 * clientName is ignored, so every client gets the same LedManager_impl singleton.
	 */
	public LedManager prvLedManager(String clientName)
	{
		LedManager_impl impl = LedManager_impl.getInstance();
		return impl;
	}

	/**
	 * Returns the same object as prvLedManager.
	 */
	public LedManager prvNELedManager(String clientName)
	{
		return prvLedManager(clientName);
	}

	/**
	 * Holders that start with the values given here and are handed to ConfigManager by initConfig.
	 * The timing profile holds twelve integers.
	 */
	private final com.teldefen.tools.std.IntRef _ref_gps_valid_time = new com.teldefen.tools.std.IntRef(10);
	private final com.teldefen.tools.std.IntRef _ref_profil = new com.teldefen.tools.std.IntRef(3);
	private final com.teldefen.tools.std.ArrayRef<com.teldefen.tools.std.IntRef> _ref_oneLedTimingProfile = new com.teldefen.tools.std.ArrayRef<com.teldefen.tools.std.IntRef>(new int[]{3,400,4000,2,400,4000,1,400,4000,0,2000,2000});
	/**
	 * Called only from the startup thread, before the implementation starts. Keys come from the
	 * inherited createConfigKey.
	 */
	private void initConfig()
	{
		com.teldefen.tools.cpn.ConfigManager manager = com.teldefen.tools.cpn.ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("gps_valid_time"), _ref_gps_valid_time);
		manager.monitorParameter(createConfigKey("profil"), _ref_profil);
		manager.monitorParameter(createConfigKey("oneLedTimingProfile"), _ref_oneLedTimingProfile);
	}

	public synchronized int param_gps_valid_time()
	{
		// Read under the instance lock, so it waits while the startup thread holds that lock.
		return _ref_gps_valid_time.value;
	}

	public synchronized int param_profil()
	{
		return _ref_profil.value;
	}

	/**
	 * Returns the profile element at index, or -1 when get yields no element. If valid is given,
	 * it is set to whether an element was found, so a caller can tell a missing element from a
	 * stored -1.
	 */
	public synchronized int param_oneLedTimingProfile(int index, com.teldefen.tools.std.BoolRef valid)
	{
		com.teldefen.tools.std.IntRef res = _ref_oneLedTimingProfile.get(index);
		if (valid != null) valid.value = (res != null);
		if (res != null) return res.value;
		return -1;
	}

}
