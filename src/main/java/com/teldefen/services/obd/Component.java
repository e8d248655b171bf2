/*
 * Runs the OBD service as a singleton that registers its interfaces with the component loader,
 * starts in a worker thread bounded by an inherited timeout, and hands out the diagnostic and
 * information ports. Startup builds the shared-object store and registers the protocol event. It
 * then checks that the config and bus driver components can be reached, hooks up four boolean
 * settings, starts both ports and reports a status code. The driver getters each fetch a handle
 * once, lazily, under the same instance monitor that startup holds while it checks dependencies,
 * so early callers wait until that check ends.
 */
package com.teldefen.services.obd;

import com.teldefen.drivers.can.Can;
import com.teldefen.drivers.j1850.J1850;
import com.teldefen.drivers.kline.KLine;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent{

	private static final String shortName = "j$com/teldefen/services/obd$0";

	private static final String shortNameN = "j$com/teldefen/services/obd$N0";

	final String _category="MD Internal Application";

	final int _categoryId=1;

    public int getCategoryID()
    {
        return _categoryId ;
    }

    public String getCategory()
    {
        return _category ;
    }

 	private ObdDiagnostic_impl _obdDiagnostic_impl;

	/**
	 * Starts true and is cleared only just before the port is started; stopNotify sets it back,
	 * and isStopped needs both flags true.
	 */
	private boolean _isObdDiagnostic_implStopped=true;

 	private ObdInformation_impl _obdInformation_impl;

	private boolean _isObdInformation_implStopped=true;

	private String[] _req_can_Can_MethodSig={
		"9aa03de93e24ee6a7fcac10a4be3536c",
		"a80d9b93ee4cc2db683ac368fa9e88d6",
	};

	private String[] _req_j1850_J1850_MethodSig={
		"03838412d318cc64f91897ec576c3d0a",
		"5f7514a893a5b015f7808e9cefa0c655",
	};

	/**
	 * Only Can and J1850 are listed, so the start thread adds no KLine entry to _reqGroupTable,
	 * and the KLine getters log the 'was not checked' warning but still go on to fetch the driver.
	 */
	private ReqGroup[] _reqClass = {
			new ReqGroup("com.teldefen.drivers.can",_req_can_Can_MethodSig,"Can",true),
			new ReqGroup("com.teldefen.drivers.j1850",_req_j1850_J1850_MethodSig,"J1850",true),
	};

	/**
	 * Filled by the start thread from _reqClass; a getter that runs before that finds no entry,
	 * logs a warning and fetches anyway.
	 */
	private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup>();

	private Config    _req_Config=null;

	/**
	 * Cached Can handle obtained under shortName; stays null until a getCan fetch succeeds.
	 */
	private Can    _req_Can=null;

	/**
	 * Separate cache for the handle fetched through prvNECan under shortNameN, with its own
	 * attempted flag in _reqNECheck_Can.
	 */
	private Can    _reqNE_Can=null;

	/**
	 * Set on the first getCan call, before the fetch, so a failed or refused fetch is never
	 * retried.
	 */
	private boolean _reqCheck_Can=false;

	private boolean _reqNECheck_Can=false;

	/**
	 * Same cache-and-attempted-flag pattern as Can, for the KLine driver.
	 */
	private KLine    _req_KLine=null;

	private KLine    _reqNE_KLine=null;

	private boolean _reqCheck_KLine=false;

	private boolean _reqNECheck_KLine=false;

	/**
	 * Same cache-and-attempted-flag pattern as Can, for the J1850 driver.
	 */
	private J1850    _req_J1850=null;

	private J1850    _reqNE_J1850=null;

	private boolean _reqCheck_J1850=false;

	private boolean _reqNECheck_J1850=false;

	/**
	 * Created by the start thread; it stays null before that thread runs or if creation throws,
	 * which makes the shared-object methods return null or false.
	 */
	private Application _applicationStore = null;

	private Publisher _publisher = new Publisher("com.teldefen.services.obd");

	/**
	 * Instance fields initialize in textual order, so _publisher is already built when passed
	 * here; the event is sized for 20 receivers with network set to false.
	 */
	private com.teldefen.services.obd.OBDProtocolEvent _OBDProtocolEvent = new com.teldefen.services.obd.OBDProtocolEvent(_publisher,20,false);


    /**
     * Built during static initialization; the private constructor keeps it the only instance, and
     * its monitor is the one that start's worker thread and the synchronized getters share.
     */
    private static Component _instance=new Component();

    /**
     * Registers both provided interfaces against this object, plus the identifiers of the methods
     * it offers, with the inherited component loader, so they are known before start() runs.
     */
    private Component()
    {
        _componentLoader.addLoadedInterface("ObdDiagnostic",this);
        _componentLoader.addLoadedInterface("ObdInformation",this);
        _componentLoader.addLoadedMethod("e09e1f11c291030e86631870b221cabf");
        _componentLoader.addLoadedMethod("1589f596c18866f32584e3f0650aa1ac");
        _componentLoader.addLoadedMethod("b4c94e485b8e979bcf35ac04c98de4ec");
        _componentLoader.addLoadedMethod("8f98c5f9c8d41a52520f9f12b8c52473");
        _componentLoader.addLoadedMethod("c257ff729dd96ecf50563f99ab2a5c83");
        _componentLoader.addLoadedMethod("89401fc7164ee84b0f69811655157c47");
        _componentLoader.addLoadedMethod("42da45c07f219adfa718d6ad11950899");
        _componentLoader.addLoadedMethod("ed590e781d47f1e04086aa4574af42d9");
        _componentLoader.addLoadedMethod("3072958b653200bc5d62a942014724e4");
	}

    public static Component getInstance()
    {
        return _instance;
    }

    public String name()
	{
     return "com.teldefen.services.obd";
	}

	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}

	public String revision()
	{
		return "2";
	}

 	public ReqGroup[] getReqClass(){
 		return _reqClass;
 	}

    public <T> ApplicationSharedObject<T> createSharedObject(String string)
    {
        if (_applicationStore == null)
        {
            return null;
        }

        return _applicationStore.createSharedObject(string) ;
    }

    public <T> ApplicationSharedObject<T> getSharedObject(String component, String objectName)
    {
        if (_applicationStore == null)
        {
            return null;
        }
        return _applicationStore.getSharedObject(component, objectName) ;
    }

    /**
     * Returns false rather than failing when the store is absent, and true once the name has been
     * passed on.
     */
    public boolean addFriend(String component)
    {
        if (_applicationStore == null)
        {
            return false;
        }
        _applicationStore.addFriend(component);
        return true ;
    }

	/**
	 * Every status duration is measured from startTime taken here, so time before the worker is
	 * scheduled also counts against the timeout.
	 */
	protected void start() throws Exception {

        final long startTime=Time.getTime();

        _group = new ThreadGroup(name());

        // initialisation runs in its own thread so that start() can give up after the timeout
        Thread t = new Thread(_group,name()+".StartThread"){
        	
        	public void run(){

	        	try {
		            _applicationStore =  new Application(name()) ;
	        	}
	        	catch(Exception e){
	        		System.out.println(name()+": "+e);
	        	}

	            // Registers the event's info with the EventStore before the dependency checks, so
	            // it stays registered even when those checks abort startup.
	            EventStore.getInstance().put(com.teldefen.services.obd.OBDProtocolEventData.info());
    	
	            // Copies _reqClass into the table keyed by interface name; on a duplicate name the
	            // first entry is kept.
	            for (int i=0;i<_reqClass.length;i++)
	            {
	                	if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName))
	                	{
	                    	_reqGroupTable.put(_reqClass[i].interfaceName,_reqClass[i]);
	                	}
	            }

    	    	// Locks the singleton, the same monitor the synchronized driver getters and
    	    	// param_* methods use, so they block until the dependency checks finish.
    	    	synchronized (Component.getInstance()){

					// A missing config component only warns; _req_Config stays null and startup
					// goes on.
					try	{
			            com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config","Config");
			            _req_Config=lcpn.prvConfig(shortName);
			       	}
					catch(Throwable e){
						System.err.println("com.teldefen.services.obd.Component: WARNING: Cannot find the config component");
	    			}


		    		// A failure here reports -4 and ends the thread before either port starts, so
		    		// isStopped stays true.
		    		try	{
		    			_OBDProtocolEvent.checkFields();
		       		}
					catch(Throwable e) {
						System.err.println("com.teldefen.services.obd.Component: ERROR: Error while accessing event");
						e.printStackTrace();
	    				updateStatus(name(),-4,-1,_index,getCategory());
						return;
	    			}


					// getComponent is called with false and a null result only warns; only a
					// thrown error aborts startup with -4. KLine and J1850 below follow the same
					// pattern.
					try	{
						if(_componentLoader.getComponent("com.teldefen.drivers.can","Can",false)==null){
		    				System.err.println("com.teldefen.services.obd.Component: WARNING: Accessing component 'com.teldefen.drivers.can' interface 'Can' is not available");
	    				}
	       			}
					catch(Throwable e) {
						System.err.println("com.teldefen.services.obd.Component: ERROR: Error while accessing component 'com.teldefen.drivers.can' interface 'Can'");
						e.printStackTrace();
	    				updateStatus(name(),-4,-1,_index,getCategory());
						return;
	     			}
					try	{
						if(_componentLoader.getComponent("com.teldefen.drivers.kline","KLine",false)==null){
		    				System.err.println("com.teldefen.services.obd.Component: WARNING: Accessing component 'com.teldefen.drivers.kline' interface 'KLine' is not available");
	    				}
	       			}
					catch(Throwable e) {
						System.err.println("com.teldefen.services.obd.Component: ERROR: Error while accessing component 'com.teldefen.drivers.kline' interface 'KLine'");
						e.printStackTrace();
	    				updateStatus(name(),-4,-1,_index,getCategory());
						return;
	     			}
					try	{
						if(_componentLoader.getComponent("com.teldefen.drivers.j1850","J1850",false)==null){
		    				System.err.println("com.teldefen.services.obd.Component: WARNING: Accessing component 'com.teldefen.drivers.j1850' interface 'J1850' is not available");
	    				}
	       			}
					catch(Throwable e) {
						System.err.println("com.teldefen.services.obd.Component: ERROR: Error while accessing component 'com.teldefen.drivers.j1850' interface 'J1850'");
						e.printStackTrace();
	    				updateStatus(name(),-4,-1,_index,getCategory());
						return;
	     			}
	        	}



	                // Runs outside the synchronized block; initConfig comes first, so the settings
	                // are hooked up before either port starts.
	                try	{
                		initConfig();

    					_obdDiagnostic_impl=ObdDiagnostic_impl.getInstance();

    					_obdInformation_impl=ObdInformation_impl.getInstance();

 	
    					// The flag is cleared before start(), so a stopNotify raised during or
    					// after start is not overwritten.
    					_isObdDiagnostic_implStopped=false;

    					_obdDiagnostic_impl.start();


    					_isObdInformation_implStopped=false;

    					_obdInformation_impl.start();

						
					    // Success reports 1 if the work took timeout or more, otherwise 0; a
					    // thrown error reports -2 or -3 by the same test. With timeout 5000 and
					    // 5200 elapsed, success reports 1.
					    long duration=Time.getTime()-startTime;
				      	if (duration >= timeout)
							updateStatus(name(),1,duration,_index,getCategory());
						else
							updateStatus(name(),0,duration,_index,getCategory());
		        	}
		        	catch(Throwable th){
		            	long duration=Time.getTime()-startTime;
						System.out.println(name()+" exception occured "+th);
						th.printStackTrace();
						if (duration >= timeout)
							updateStatus(name(),-2,duration,_index,getCategory());
						else
							updateStatus(name(),-3,duration,_index,getCategory());
					}
        	}
        };

        t.start();

        try{
        	// Waits at most timeout for the worker; an interrupt is ignored and falls through to
        	// the same elapsed-time check.
        	t.join(timeout);
        }
        catch(InterruptedException ex){
        }

        // Reports 2 when start() itself has used timeout or more. The worker is not stopped, so
        // its own status may come later or may already have been reported.
        long duration=Time.getTime()-startTime;
        if (duration >= timeout){
   			updateStatus(name(),2,duration,_index,getCategory());
        }
	}

    /**
     * Matches by identity against the two port instances; any other object changes nothing.
     */
    void stopNotify(Object which)
    {

		if (_obdDiagnostic_impl==which){
			_isObdDiagnostic_implStopped=true;
		}
		if (_obdInformation_impl==which){
			_isObdInformation_implStopped=true;
		}
    }

    /**
     * True when both ports have been notified as stopped, or when neither has been started yet.
     */
    protected boolean isStopped()
    {
        return
		_isObdDiagnostic_implStopped &&
		_isObdInformation_implStopped
        ;
    }
	/**
	 * Fetches once under the instance lock. An invalid ReqGroup returns null; a missing one only
	 * warns and the fetch goes ahead. If the driver component is absent, the cast or call throws
	 * and null is returned; because the attempted flag is already set, later calls return the
	 * cached null.
	 */
	public synchronized Can getCan(){
		if ((_req_Can==null)&&(!_reqCheck_Can))
		{
			_reqCheck_Can=true;
			ReqGroup req=(ReqGroup)_reqGroupTable.get("Can");
			if (req!=null)
			{
				if (!req.valid)
				{
					System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'Can' is not valid.");
					return null;
				}
			}
			else{
				System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'Can' was not checked.");
			}
			try {
				com.teldefen.drivers.can.IComponent cpn = (com.teldefen.drivers.can.IComponent) _componentLoader.getComponent("com.teldefen.drivers.can","Can",false);
				_req_Can = cpn.prvCan(shortName);
			}catch(Throwable e) {
				System.err.println("com.teldefen.services.obd.Component: WARNING: Error while accessing component 'com.teldefen.drivers.can' interface 'Can' "+e);
				return null;
			}
		}
		return _req_Can;
	}

	/**
	 * Works like getCan but asks for the driver's NE handle under shortNameN and caches it
	 * separately, so both handles can coexist.
	 */
	public synchronized Can getCanNE(){
		if ((_reqNE_Can==null)&&(!_reqNECheck_Can))
		{
			_reqNECheck_Can=true;
			ReqGroup req=(ReqGroup)_reqGroupTable.get("Can");
			if (req!=null)
			{
				if (!req.valid)
				{
					System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'Can' is not valid.");
					return null;
				}
			}
			else{
				System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'Can' was not checked.");
			}
			try {
				com.teldefen.drivers.can.IComponent cpn = (com.teldefen.drivers.can.IComponent) _componentLoader.getComponent("com.teldefen.drivers.can","Can",false);
				_reqNE_Can = cpn.prvNECan(shortNameN);
			}catch(Throwable e) {
				System.err.println("com.teldefen.services.obd.Component: WARNING: Error while accessing component 'com.teldefen.drivers.can' interface 'Can' "+e);
				return null;
			}
		}
		return _reqNE_Can;
	}

	/**
	 * Same once-only fetch as getCan, against the KLine driver.
	 */
	public synchronized KLine getKLine(){
		if ((_req_KLine==null)&&(!_reqCheck_KLine))
		{
			_reqCheck_KLine=true;
			ReqGroup req=(ReqGroup)_reqGroupTable.get("KLine");
			if (req!=null)
			{
				if (!req.valid)
				{
					System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'KLine' is not valid.");
					return null;
				}
			}
			else{
				System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'KLine' was not checked.");
			}
			try {
				com.teldefen.drivers.kline.IComponent cpn = (com.teldefen.drivers.kline.IComponent) _componentLoader.getComponent("com.teldefen.drivers.kline","KLine",false);
				_req_KLine = cpn.prvKLine(shortName);
			}catch(Throwable e) {
				System.err.println("com.teldefen.services.obd.Component: WARNING: Error while accessing component 'com.teldefen.drivers.kline' interface 'KLine' "+e);
				return null;
			}
		}
		return _req_KLine;
	}

	/**
	 * Same once-only fetch as getCanNE, against the KLine driver.
	 */
	public synchronized KLine getKLineNE(){
		if ((_reqNE_KLine==null)&&(!_reqNECheck_KLine))
		{
			_reqNECheck_KLine=true;
			ReqGroup req=(ReqGroup)_reqGroupTable.get("KLine");
			if (req!=null)
			{
				if (!req.valid)
				{
					System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'KLine' is not valid.");
					return null;
				}
			}
			else{
				System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'KLine' was not checked.");
			}
			try {
				com.teldefen.drivers.kline.IComponent cpn = (com.teldefen.drivers.kline.IComponent) _componentLoader.getComponent("com.teldefen.drivers.kline","KLine",false);
				_reqNE_KLine = cpn.prvNEKLine(shortNameN);
			}catch(Throwable e) {
				System.err.println("com.teldefen.services.obd.Component: WARNING: Error while accessing component 'com.teldefen.drivers.kline' interface 'KLine' "+e);
				return null;
			}
		}
		return _reqNE_KLine;
	}

	/**
	 * Same once-only fetch as getCan, against the J1850 driver.
	 */
	public synchronized J1850 getJ1850(){
		if ((_req_J1850==null)&&(!_reqCheck_J1850))
		{
			_reqCheck_J1850=true;
			ReqGroup req=(ReqGroup)_reqGroupTable.get("J1850");
			if (req!=null)
			{
				if (!req.valid)
				{
					System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'J1850' is not valid.");
					return null;
				}
			}
			else{
				System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'J1850' was not checked.");
			}
			try {
				com.teldefen.drivers.j1850.IComponent cpn = (com.teldefen.drivers.j1850.IComponent) _componentLoader.getComponent("com.teldefen.drivers.j1850","J1850",false);
				_req_J1850 = cpn.prvJ1850(shortName);
			}catch(Throwable e) {
				System.err.println("com.teldefen.services.obd.Component: WARNING: Error while accessing component 'com.teldefen.drivers.j1850' interface 'J1850' "+e);
				return null;
			}
		}
		return _req_J1850;
	}

	/**
	 * Same once-only fetch as getCanNE, against the J1850 driver.
	 */
	public synchronized J1850 getJ1850NE(){
		if ((_reqNE_J1850==null)&&(!_reqNECheck_J1850))
		{
			_reqNECheck_J1850=true;
			ReqGroup req=(ReqGroup)_reqGroupTable.get("J1850");
			if (req!=null)
			{
				if (!req.valid)
				{
					System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'J1850' is not valid.");
					return null;
				}
			}
			else{
				System.err.println("com.teldefen.services.obd.Component: WARNING: Required interface 'J1850' was not checked.");
			}
			try {
				com.teldefen.drivers.j1850.IComponent cpn = (com.teldefen.drivers.j1850.IComponent) _componentLoader.getComponent("com.teldefen.drivers.j1850","J1850",false);
				_reqNE_J1850 = cpn.prvNEJ1850(shortNameN);
			}catch(Throwable e) {
				System.err.println("com.teldefen.services.obd.Component: WARNING: Error while accessing component 'com.teldefen.drivers.j1850' interface 'J1850' "+e);
				return null;
			}
		}
		return _reqNE_J1850;
	}

   	/**
   	 * clientName is not used: every client receives the same ObdDiagnostic_impl singleton.
   	 */
   	public ObdDiagnostic prvObdDiagnostic(java.lang.String clientName)
	{
        ObdDiagnostic_impl diagnostic = ObdDiagnostic_impl.getInstance();
		return diagnostic ;
	}

   	public ObdInformation prvObdInformation(java.lang.String clientName)
	{
        ObdInformation_impl information = ObdInformation_impl.getInstance();
		return information ;
	}

   	/**
   	 * The NE variants hand out exactly the same objects as the plain ones.
   	 */
   	public ObdDiagnostic prvNEObdDiagnostic(java.lang.String clientName)
	{
        return prvObdDiagnostic(clientName);
	}

   	public ObdInformation prvNEObdInformation(java.lang.String clientName)
	{
        return prvObdInformation(clientName);
	}


    /**
     * Packs the protocol with a timestamp and triggers the event, returning the result of trigger.
     */
    public int evtOBDProtocolEvent_set(int[] protocol)
    {
        return _OBDProtocolEvent.set(protocol);
    }

	public void evtOBDProtocolEvent_setMaxReceivers(int maxReceivers)
	{
        _OBDProtocolEvent.setMaxReceivers(maxReceivers);
     }
	public int evtOBDProtocolEvent_getMaxReceivers()
	{
        return _OBDProtocolEvent.getMaxReceivers();
     }
	public int evtOBDProtocolEvent_getReceivers()
	{
        return _OBDProtocolEvent.getReceivers();
     }
     
    /**
     * Defaults for the four monitored settings: active and can_active start true, kline_active and
     * j1850_active start false.
     */
    private final BoolRef _ref_active = new BoolRef(true);
    private final BoolRef _ref_can_active = new BoolRef(true);
    private final BoolRef _ref_kline_active = new BoolRef(false);
    private final BoolRef _ref_j1850_active = new BoolRef(false);
    /**
     * Registers each BoolRef with ConfigManager under a key built by createConfigKey; the param_*
     * getters read these same refs.
     */
    private void initConfig()
    {
        ConfigManager instance = ConfigManager.getInstance() ;
        instance.monitorParameter(createConfigKey("active"), _ref_active) ;
        instance.monitorParameter(createConfigKey("can_active"), _ref_can_active) ;
        instance.monitorParameter(createConfigKey("kline_active"), _ref_kline_active) ;
        instance.monitorParameter(createConfigKey("j1850_active"), _ref_j1850_active) ;
    }
    
    /**
     * Synchronized on the component, so these reads wait while the start thread holds the monitor
     * for its dependency checks.
     */
    public synchronized boolean param_active() {
    	return _ref_active.value;
    }
    public synchronized boolean param_can_active() {
    	return _ref_can_active.value;
    }
    public synchronized boolean param_kline_active() {
    	return _ref_kline_active.value;
    }
    public synchronized boolean param_j1850_active() {
    	return _ref_j1850_active.value;
    }
}
