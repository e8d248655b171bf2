/*
 * Acts as the singleton lifecycle and dependency hub for the instantFixII service. start() runs
 * startup on a separate thread and waits up to timeout for it. That thread builds the
 * shared-object store, indexes the required groups, and checks each dependency component while
 * holding the instance lock. It then registers the configuration references and starts
 * InstantFixII_impl, reporting a status code through updateStatus. The synchronized getters
 * resolve each dependency once and cache it, using the same lock as the startup checks, so they
 * wait until those checks finish. stopNotify and isStopped share a flag that tracks whether the
 * implementation is running.
 */
package com.teldefen.services.instantFixII;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements com.teldefen.services.instantFixII.IComponent{
	/**
	 * Passed as the caller identity to prvConfig and to the prv* calls of the plain getters
	 * (getGps, getDebug and the rest).
	 */
	private static final String shortName="j$com/teldefen/services/instantFixII$0";
	/**
	 * Passed as the caller identity only by the NE getters, to the prvNE* calls.
	 */
	private static final String shortNameN="j$com/teldefen/services/instantFixII$N0";
	
	final String _category = "MD Internal Application";

	final int _categoryId = 1;
	
	public int getCategoryID() {
		return _categoryId;
	}
	public String getCategory() {
		return _category;
	}
	
	
	/**
	 * Stays null if startup returns before the implementation is fetched, for example after a -4
	 * status.
	 */
	private InstantFixII_impl _instantFixII_impl;
	/**
	 * Starts true, is set false just before the implementation starts, and is set true again only
	 * by stopNotify.
	 */
	private boolean _isInstantFixII_implStopped = true;
	/**
	 * Each signature array is handed unchanged to one ReqGroup entry in _reqClass below.
	 */
	private String[] _req_gps_Gps_MethodSig = {
		"1128d812c60a6940ef905a96f7363fbd",
		"80fe7b9c998ed4a95e45212016e11725",
	};
	
	private String[] _req_binaryGate_BinaryGate_MethodSig = {
		"6d718366bfb7481ab23e18e3fef184f4",
	};
	private String[] _req_dbg_Debug_MethodSig = {
		"445aa10d7361ac1240a65dfe16ef6a7f",
		"849b3761bdda9100379ab3a8151db015",
		"635c64e0dd96d1ff56da3b40800837c8",
		"fd8dbaa2663686dc37780635f61fa64b",
		"7a891292d640008524cd8bf44438bc90",
	};
	
	/**
	 * Holds three groups; the last argument is true for the gps and binaryGate groups and false
	 * for the dbg group.
	 */
	private ReqGroup[] _reqClass = new ReqGroup[] { 
		new ReqGroup("com.teldefen.drivers.gps",
			_req_gps_Gps_MethodSig,
			"Gps",
			true),
		new ReqGroup("com.teldefen.services.binaryGate",
			_req_binaryGate_BinaryGate_MethodSig,
			"BinaryGate",
			true),
		new ReqGroup("com.teldefen.tools.dbg",
			_req_dbg_Debug_MethodSig,
			"Debug",
			false),
	};
	
	/**
	 * Filled in by the start thread from _reqClass; the getters look up entries here by interface
	 * name.
	 */
	private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();
	
	/**
	 * Stays null if looking up the config component throws during startup; startup only prints a
	 * warning and goes on.
	 */
	private Config _req_Config = null;
	
	/**
	 * Each dependency has a plain reference and an NE reference, filled by separate getters with
	 * different caller names.
	 */
	private Gps _req_Gps = null;
	private Gps _reqNE_Gps = null;
	/**
	 * Set before the first lookup attempt, so one failed or invalid attempt is never retried and
	 * later calls return null.
	 */
	private boolean _reqCheck_Gps=false;
	private boolean _reqNECheck_Gps=false;
	/**
	 * The Debug references have no check flag, so their getters try the lookup again on every call
	 * until one succeeds.
	 */
	private Debug _req_Debug = null;
	private Debug _reqNE_Debug = null;
		
	private BinaryGate _req_BinaryGate = null;
	private BinaryGate _reqNE_BinaryGate = null;
	private boolean _reqCheck_BinaryGate=false;
	private boolean _reqNECheck_BinaryGate=false;
	private FileHandler _req_FileHandler = null;
	private FileHandler _reqNE_FileHandler = null;
	private boolean _reqCheck_FileHandler=false;
	private boolean _reqNECheck_FileHandler=false;
	private MessageGate _req_MessageGate = null;
	private MessageGate _reqNE_MessageGate = null;
	private boolean _reqCheck_MessageGate=false;
	private boolean _reqNECheck_MessageGate=false;
	/* Data Model */
	private Application _applicationStore = null;
	
	/**
	 * @basic Singleton for instance
	 */
	private static Component _instance= new Component();
	/**
	 * Private, so the eagerly created static instance is the only one.
	 */
	private Component (){
		super();
	}
	public static Component getInstance(){
		return _instance;		
	}	
	public String name() {
		return "com.teldefen.services.instantFixII";
	}
	public String version() {
		return "3.2.5-358-gd1763d1";
	}
	public String revision() {
		return "2";
	}
	/**
	 * Returns the field itself rather than a copy, so a caller can change entries in the array
	 * that start() reads.
	 */
	public com.teldefen.tools.cpn.ReqGroup[] getReqClass() {
		return _reqClass;
	}
	/* basic data model access*/
	@SuppressWarnings("unchecked")
	public <T> ApplicationSharedObject<T> createSharedObject(String name){
		// Returns null while the store is missing, either before start() runs or if creating the
		// Application threw.
		if(_applicationStore==null) return null;
		return _applicationStore.createSharedObject(name);			
	}
	@SuppressWarnings("unchecked")
	public <T> ApplicationSharedObject<T> getSharedObject(String application,String name){
		// Same null guard as createSharedObject: no store gives null, not an exception.
		if(_applicationStore==null) return null;
		return _applicationStore.getSharedObject(application,name);	
	}
	
	/**
	 * Returns false only when there is no store; otherwise it forwards the name and reports true.
	 */
	public boolean addFriend(String application){
		if(_applicationStore==null) return false;
			_applicationStore.addFriend(application);			
			return true;
	}
	
	
	/**
	 * Runs the startup on its own thread and waits for it at most timeout. A status is reported by
	 * the start thread and, on a slow start, also by this caller thread.
	 */
	protected void start() throws java.lang.Exception{		
		long startTime=Time.getTime();		
		// Placing the start thread in a thread group named after the component groups it under
		// that name.
		_group=new ThreadGroup(name());		
		Thread t = new Thread(_group,name()+".StartThread") {
			public void run() {
				// If building the store fails, the error is printed and startup goes on; the
				// shared-object methods then return null or false.
				try{
					// data model
					_applicationStore=new Application(name());
				}catch (java.lang.Exception e)	{										
					System.out.println(name()+": "+e);					
				}
				
				// When two groups share an interface name, the first one in _reqClass is kept.
				for(int i=0;i < _reqClass.length;i++){
					if(!_reqGroupTable.containsKey(_reqClass[i].interfaceName))
						_reqGroupTable.put(_reqClass[i].interfaceName,_reqClass[i]);
				}
				
							
				// Locks the singleton, the same monitor the synchronized getters use, so no getter
				// can resolve a dependency while these checks run.
				synchronized (Component.getInstance()) {
					try{
						com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config", "Config");
						_req_Config = lcpn.prvConfig(shortName);
					}catch(Throwable thr){
						System.err.println(name()+".Component: WARNING: Cannot find the config component");
					}
					try{
						// Passes false to getComponent. A null result here only prints a warning,
						// while a thrown error ends startup with status -4.
						if(_componentLoader.getComponent("com.teldefen.drivers.gps", "Gps",false)==null)
							System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.drivers.gps' interface 'Gps' is not available");
					}catch(Throwable thr){
						System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps'");
						thr.printStackTrace();
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					} 
					try{
						// Debug is checked with true and is the only dependency whose null result
						// ends startup, also with status -4.
						if(_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug",true)==null){
							System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							updateStatus(name(),-4,-1L,_index,getCategory());
							return;
						}
					}catch(Throwable thr){
						System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						thr.printStackTrace();
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					} 
					try{
						if(_componentLoader.getComponent("com.teldefen.services.binaryGate", "BinaryGate",false)==null)
							System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' is not available");
					}catch(Throwable thr){
						System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate'");
						thr.printStackTrace();
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					} 
					try{
						if(_componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler",false)==null)
							System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' is not available");
					}catch(Throwable thr){
						System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
						thr.printStackTrace();
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					} 
					try{
						if(_componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate",false)==null)
							System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' is not available");
					}catch(Throwable thr){
						System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate'");
						thr.printStackTrace();
						updateStatus(name(),-4,-1L,_index,getCategory());
						return;
					} 
				}

				
			
				// Runs only after every dependency check has passed.
				try{
					// Registers the configuration references before the implementation starts.
					initConfig();
					_instantFixII_impl=InstantFixII_impl.getInstance();
					// Cleared before start() is called so that a stopNotify arriving during
					// start() is not overwritten afterwards.
					_isInstantFixII_implStopped = false;
					_instantFixII_impl.start();
					long duration=Time.getTime()-startTime;
					// Success within the limit reports 0 and success after it reports 1. For
					// example, with timeout 100 and a startup taking 120, the status is 1.
					if(duration>=timeout)
						updateStatus(name(),1,duration,_index,getCategory());
					else
						updateStatus(name(),0,duration,_index,getCategory());
				}catch(Throwable th){
					long duration=Time.getTime()-startTime;
					System.out.println("com.teldefen.services.instantFixII exception occured " + th);
					th.printStackTrace();
					// A failure reports -2 if the timeout had already passed and -3 otherwise.
					if(duration>=timeout)
						updateStatus(name(),-2,duration,_index,getCategory());
					else
						updateStatus(name(),-3,duration,_index,getCategory());
				}							
			}
		};
		t.start();		
		try{
			// Waits at most timeout; an interrupt ends the wait early and is ignored.
			t.join(timeout);
		}catch(InterruptedException e){
			            // do nothing here
        }
		// If the wait ran out, status 2 is reported from this thread. The start thread keeps
		// running and can still report its own status later.
		long duration=Time.getTime()-startTime;
		if(duration>=timeout)
			updateStatus(name(),2,duration,_index,getCategory());
				
	}
	
	
	

	void stopNotify(Object which)
    {
        // Compares references, so only the very object held in _instantFixII_impl marks the
        // service stopped.
        if (_instantFixII_impl == which) {
            _isInstantFixII_implStopped = true;
        }
    }
	
	protected boolean isStopped()
    {
        // Also true if startup never reached starting the implementation.
        return _isInstantFixII_implStopped;
    }	
	
	public synchronized com.teldefen.drivers.gps.Gps getGps(){
		// Resolves only on the first call, or while nothing was fetched and no attempt has been
		// made yet.
		if(_req_Gps==null && !_reqCheck_Gps){
			_reqCheck_Gps=true;
			// If a group is registered but not valid, the method returns null and, since the check
			// flag is already set, keeps returning null.
			ReqGroup req=_reqGroupTable.get("Gps");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'Gps' is not valid.");
					return null;
				}
			}else{
				// A missing group only prints a warning; the lookup is still attempted.
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'Gps' was not checked.");
			}
			try{
				// If getComponent returns null, calling prvGps throws. The catch block then prints
				// a warning and returns null.
				com.teldefen.drivers.gps.IComponent cpn = 
						(com.teldefen.drivers.gps.IComponent) _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps",false);
				_req_Gps = cpn.prvGps(shortName);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
				return null;
			}
		}
		
		// Returns the cached reference; once resolved, later calls skip the lookup entirely.
		return _req_Gps;
		
	}
	
	
	/**
	 * Same steps as getGps but with its own flag and cache, filled through prvNEGps with
	 * shortNameN, so the two references are resolved independently.
	 */
	public synchronized com.teldefen.drivers.gps.Gps getGpsNE(){
		if(_reqNE_Gps==null && !_reqNECheck_Gps){
			_reqNECheck_Gps=true;
			ReqGroup req=_reqGroupTable.get("Gps");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'Gps' is not valid.");
					return null;
				}
			}else{
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'Gps' was not checked.");
			}
			try{
				com.teldefen.drivers.gps.IComponent cpn = 
						(com.teldefen.drivers.gps.IComponent) _componentLoader.getComponent("com.teldefen.drivers.gps", "Gps",false);
				// A null result from prvNEGps is cached as null, and with the flag set it is never
				// looked up again.
				_reqNE_Gps = cpn.prvNEGps(shortNameN);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.drivers.gps' interface 'Gps' " + e);
				return null;
			}
		}
		
		return _reqNE_Gps;
		
	}
	
	
																												 	
	/**
	 * Skips the ReqGroup validity check used by the other getters and retries on each call while
	 * the cache is null.
	 */
	public synchronized com.teldefen.tools.dbg.Debug getDebug(){
		if(_req_Debug==null){
			try{
				com.teldefen.tools.dbg.IComponent cpn = 
						(com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug",false);
				// A thrown error returns null without caching anything, so the next call tries
				// again.
				_req_Debug = cpn.prvDebug(shortName);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		
		return _req_Debug;
		
	}	
	
	/**
	 * NE variant of getDebug through prvNEDebug and shortNameN, with the same retry-until-success
	 * behaviour.
	 */
	public synchronized com.teldefen.tools.dbg.Debug getDebugNE(){
		if(_reqNE_Debug==null){
			try{
				com.teldefen.tools.dbg.IComponent cpn = 
						(com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg", "Debug",false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		
		return _reqNE_Debug;
		
	}	
	
																												
	
	/**
	 * Same single-attempt pattern as getGps, keyed on the name BinaryGate in the group table.
	 */
	public synchronized com.teldefen.services.binaryGate.BinaryGate getBinaryGate(){
		if(_req_BinaryGate==null && !_reqCheck_BinaryGate){
			_reqCheck_BinaryGate=true;
			ReqGroup req=_reqGroupTable.get("BinaryGate");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'BinaryGate' is not valid.");
					return null;
				}
			}else{
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'BinaryGate' was not checked.");
			}
			try{
				com.teldefen.services.binaryGate.IComponent cpn = 
						(com.teldefen.services.binaryGate.IComponent) _componentLoader.getComponent("com.teldefen.services.binaryGate", "BinaryGate",false);
				_req_BinaryGate = cpn.prvBinaryGate(shortName);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' " + e);
				return null;
			}
		}
		
		return _req_BinaryGate;
		
	}
	
	
	/**
	 * NE counterpart of getBinaryGate, with its own flag and cache.
	 */
	public synchronized com.teldefen.services.binaryGate.BinaryGate getBinaryGateNE(){
		if(_reqNE_BinaryGate==null && !_reqNECheck_BinaryGate){
			_reqNECheck_BinaryGate=true;
			ReqGroup req=_reqGroupTable.get("BinaryGate");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'BinaryGate' is not valid.");
					return null;
				}
			}else{
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'BinaryGate' was not checked.");
			}
			try{
				com.teldefen.services.binaryGate.IComponent cpn = 
						(com.teldefen.services.binaryGate.IComponent) _componentLoader.getComponent("com.teldefen.services.binaryGate", "BinaryGate",false);
				_reqNE_BinaryGate = cpn.prvNEBinaryGate(shortNameN);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' " + e);
				return null;
			}
		}
		
		return _reqNE_BinaryGate;
		
	}
	
	
																												
	
	/**
	 * Same single-attempt pattern, keyed on the name FileHandler in the group table.
	 */
	public synchronized com.teldefen.tools.fileManager.FileHandler getFileHandler(){
		if(_req_FileHandler==null && !_reqCheck_FileHandler){
			_reqCheck_FileHandler=true;
			// If no group is registered under this name, only the not-checked warning is printed
			// before the lookup.
			ReqGroup req=_reqGroupTable.get("FileHandler");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'FileHandler' is not valid.");
					return null;
				}
			}else{
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'FileHandler' was not checked.");
			}
			try{
				com.teldefen.tools.fileManager.IComponent cpn = 
						(com.teldefen.tools.fileManager.IComponent) _componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler",false);
				_req_FileHandler = cpn.prvFileHandler(shortName);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' " + e);
				return null;
			}
		}
		
		return _req_FileHandler;
		
	}
	
	
	/**
	 * NE counterpart of getFileHandler, filled through prvNEFileHandler.
	 */
	public synchronized com.teldefen.tools.fileManager.FileHandler getFileHandlerNE(){
		if(_reqNE_FileHandler==null && !_reqNECheck_FileHandler){
			_reqNECheck_FileHandler=true;
			ReqGroup req=_reqGroupTable.get("FileHandler");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'FileHandler' is not valid.");
					return null;
				}
			}else{
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'FileHandler' was not checked.");
			}
			try{
				com.teldefen.tools.fileManager.IComponent cpn = 
						(com.teldefen.tools.fileManager.IComponent) _componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler",false);
				_reqNE_FileHandler = cpn.prvNEFileHandler(shortNameN);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' " + e);
				return null;
			}
		}
		
		return _reqNE_FileHandler;
		
	}
	
	
																												
	
	/**
	 * Same single-attempt pattern, keyed on the name MessageGate in the group table.
	 */
	public synchronized com.teldefen.services.messageGate.MessageGate getMessageGate(){
		if(_req_MessageGate==null && !_reqCheck_MessageGate){
			_reqCheck_MessageGate=true;
			ReqGroup req=_reqGroupTable.get("MessageGate");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			}else{
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			try{
				com.teldefen.services.messageGate.IComponent cpn = 
						(com.teldefen.services.messageGate.IComponent) _componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate",false);
				_req_MessageGate = cpn.prvMessageGate(shortName);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' " + e);
				return null;
			}
		}
		
		return _req_MessageGate;
		
	}
	
	
	/**
	 * NE counterpart of getMessageGate, filled through prvNEMessageGate with shortNameN.
	 */
	public synchronized com.teldefen.services.messageGate.MessageGate getMessageGateNE(){
		if(_reqNE_MessageGate==null && !_reqNECheck_MessageGate){
			_reqNECheck_MessageGate=true;
			ReqGroup req=_reqGroupTable.get("MessageGate");
			if(req!=null){
				if(!req.valid){
					System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			}else{
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			try{
				com.teldefen.services.messageGate.IComponent cpn = 
						(com.teldefen.services.messageGate.IComponent) _componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate",false);
				_reqNE_MessageGate = cpn.prvNEMessageGate(shortNameN);
			}catch(java.lang.Throwable e){
				System.err.println("com.teldefen.services.instantFixII.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' " + e);
				return null;
			}
		}
		
		return _reqNE_MessageGate;
		
	}
	
	
																												
	
	/* CONFIGURATION PARAMETERS*/			
	/**
	 * @configuration reference for parameter gpsDataPath
	 * 
	 */
	private final BuffRef _ref_gpsDataPath= new BuffRef("/var/tmp/gps/");
	/**
	 * @configuration reference for parameter debugLevel
	 * 
	 */
	private final IntRef _ref_debugLevel= new IntRef(2);
	/**
	 * @configuration reference for parameter checkEphemerisFrequency
	 * 
	 */
	private final IntRef _ref_checkEphemerisFrequency= new IntRef(-1);
	/**
	 * @configuration reference for parameter eeLifeTimeUsed
	 * 
	 */
	private final IntRef _ref_eeLifeTimeUsed= new IntRef(3);
	/**
	 * @configuration reference for parameter shutdownLevel
	 * 
	 */
	private final IntRef _ref_shutdownLevel= new IntRef(10);
	/**
	 * @configuration reference for parameter checkEphemerisOnBinarygateConnexion
	 * 
	 */
	private final IntRef _ref_checkEphemerisOnBinarygateConnexion= new IntRef(30);
	/**
	 * @configuration reference for parameter protocol
	 * 
	 */
	private final IntRef _ref_protocol= new IntRef(2);
	
/**
	 * @basic method to set default configuration parameters
	 */
    private void initConfig(){
    	// Each reference keeps the default it was built with until the manager changes it; for
    	// example, debugLevel reads 2 and checkEphemerisFrequency reads -1.
    	com.teldefen.tools.cpn.ConfigManager manager = com.teldefen.tools.cpn.ConfigManager.getInstance();
        
		// Keys come from createConfigKey with the parameter name, and the reference object itself
		// is handed over to the manager.
		manager.monitorParameter(createConfigKey("gpsDataPath"),_ref_gpsDataPath);
		manager.monitorParameter(createConfigKey("debugLevel"),_ref_debugLevel);
		manager.monitorParameter(createConfigKey("checkEphemerisFrequency"),_ref_checkEphemerisFrequency);
		manager.monitorParameter(createConfigKey("eeLifeTimeUsed"),_ref_eeLifeTimeUsed);
		manager.monitorParameter(createConfigKey("shutdownLevel"),_ref_shutdownLevel);
		manager.monitorParameter(createConfigKey("checkEphemerisOnBinarygateConnexion"),_ref_checkEphemerisOnBinarygateConnexion);
		manager.monitorParameter(createConfigKey("protocol"),_ref_protocol);
        
        		
    }
    /** gpsDataPath
     * @basic 
     * gpsDataPath
     *
     *
     */
    public synchronized String param_gpsDataPath(){
     	// Reads the buffer through toString, so it gives the current path text, starting as the
     	// default directory path.
     	return _ref_gpsDataPath.toString();
    }
    /** debugLevel
     * @basic 
     * messages output control
     *
     *
     */
    public synchronized int param_debugLevel(){
     	// Reads the live value of the reference registered in initConfig, and gives the default if
     	// nothing has changed it.
     	return _ref_debugLevel.value;
    }
    /** checkEphemerisFrequency
     * @basic 
     * checkEphemerisFrequency
     *
     *
     */
    public synchronized int param_checkEphemerisFrequency(){
     	// Starts at -1 until the configuration supplies another value.
     	return _ref_checkEphemerisFrequency.value;
    }
    /** eeLifeTimeUsed
     * @basic 
     * eeLifeTimeUsed
     *
     *
     */
    public synchronized int param_eeLifeTimeUsed(){
     	// Starts at 3 until the configuration supplies another value.
     	return _ref_eeLifeTimeUsed.value;
    }
    /** shutdownLevel
     * @basic 
     * shutdownLevel
     *
     *
     */
    public synchronized int param_shutdownLevel(){
     	// Starts at 10 until the configuration supplies another value.
     	return _ref_shutdownLevel.value;
    }
    /** checkEphemerisOnBinarygateConnexion
     * @basic 
     * checkEphemerisOnBinarygateConnexion
     *
     *
     */
    public synchronized int param_checkEphemerisOnBinarygateConnexion(){
     	// Starts at 30 until the configuration supplies another value.
     	return _ref_checkEphemerisOnBinarygateConnexion.value;
    }
    /** protocol
     * @basic 
     * protocol
     *
     *
     */
    public synchronized int param_protocol(){
     	// Starts at 2. Like every param getter it is synchronized, so it waits while a dependency
     	// getter holds the instance lock.
     	return _ref_protocol.value;
    }
    
}
