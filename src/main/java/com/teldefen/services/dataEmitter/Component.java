/*
 * Singleton component of the data emitter service: it starts DataEmitter_impl, lends that single
 * instance to every client, reaches the other components it uses, and holds its configuration.
 * start runs initConfig and then DataEmitter_impl.start on a thread in the component's own group,
 * waits up to timeout for it, and reports the outcome through updateStatus. Each getter for
 * another component fetches a port on first use and caches it under the component's lock. The
 * param_ accessors read, under the same lock, the references that initConfig registers with the
 * ConfigManager during start.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

/**
 * Component implementation: dataEmitter
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
	//-----------------------------------------------------------------------------
	//- Constantes
	//-----------------------------------------------------------------------------
	private static final String shortName = "j$com/teldefen/services/dataEmitter$0";
	//-----------------------------------------------------------------------------
	//- Attributs
	//-----------------------------------------------------------------------------
	final String _category = "MD Internal Application";
	/**
	 * Category id 1 pairs with the text in _category; getCategory is what start passes to every
	 * updateStatus call.
	 */
	final int _categoryId = 1;
	@Override
	public int getCategoryID() {
		return _categoryId;
	}
	@Override
	public String getCategory() {
		return _category;
	}
	/**
	 * Becomes false only after the start thread has run DataEmitter_impl.start without throwing;
	 * isStopped returns it, so a failed or unfinished start leaves the component reported as
	 * stopped.
	 */
	private boolean _isDataEmitter_implStopped = true;

	/**
	 * Method signatures given, as they are, with the Debug requirement in _reqClass.
	 */
	private String[] _req_dbg_Debug_MethodSig = {
		"849b3761bdda9100379ab3a8151db015",
		"7a891292d640008524cd8bf44438bc90"
	};
	/**
	 * getReqClass returns only this Debug requirement; the other interfaces the getters use are
	 * fetched by name when first needed and are not listed here.
	 */
	private ReqGroup[] _reqClass = { new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false)
	};

	/**
	 * Cached ports, one per interface; each stays null until its getter succeeds, and a failed
	 * lookup leaves it null so the next call tries again.
	 */
	private com.teldefen.tools.dbg.Debug _req_Debug = null;
	private com.teldefen.tools.pdm.Pdm _req_Pdm = null;
	private com.teldefen.drivers.modem.Modem _req_Modem = null;
	private com.teldefen.tools.wdg.Watchdog _req_Watchdog = null;
	private com.teldefen.drivers.sensors.Accelerometers _req_Accelerometers = null;
	private com.teldefen.tools.config.ConfigAccess _req_ConfigAccess = null;
	private com.teldefen.tools.boot.IdleRegister _req_IdleRegister = null;
	private com.teldefen.tools.boot.ShutdownRegister _req_ShutdownRegister = null;
	private com.teldefen.services.binaryGate.BinaryGate _req_BinaryGate = null;
	private com.teldefen.services.jbinaryGate.JBinaryGate _req_JBinaryGate = null;

	//-----------------------------------------------------------------------------
	//- Constructeur
	//-----------------------------------------------------------------------------
	private static Component _instance = new Component();
	/**
	 * Only the static _instance initializer calls this; it records the given method id with the
	 * component loader.
	 */
	private Component() {
		_componentLoader.addLoadedMethod("c45d25d99ec649490dfef92957b70ef4");
	}
	/**
	 * Returns the instance built when the class was initialized.
	 */
	public static Component getInstance() {
		return _instance;
	}
	//-----------------------------------------------------------------------------
	//- Cpn override
	//-----------------------------------------------------------------------------
	public String name() { return "com.teldefen.services.dataEmitter"; }
	public String version() { return "3.2.5-358-gd1763d1"; }
	public String revision() { return "2"; }
	public ReqGroup[] getReqClass() { return _reqClass; }
	/**
	 * The real start runs on a separate thread, so this method returns once that thread ends or
	 * the join wait of timeout runs out, even if DataEmitter_impl.start blocks.
	 */
	protected void start() throws Exception {
		long startTime = Time.getTime();
		// A new thread group replaces _group on each call; the start thread is created in it and
		// named after the component.
		_group = new ThreadGroup(name());
		Thread t = new Thread(_group,name()+".StartThread") {
			public void run() {
				try {
					// Parameters are registered first, so the references are in place by the time
					// DataEmitter_impl.start runs.
					initConfig();
					DataEmitter_impl.getInstance().start();
					// Set only after a start that did not throw; a failure leaves isStopped
					// returning true.
					_isDataEmitter_implStopped = false;
					long duration = Time.getTime()-startTime;
					// Example with a timeout of 5000: a start done after 1200 reports 0; one done
					// after 6000 reports 1, after the caller has already reported 2.
					if (duration >= timeout) updateStatus(name(),1,duration,_index,getCategory());
					else updateStatus(name(),0,duration,_index,getCategory());
				}
				catch (Throwable exception) {
					// Every Throwable, errors included, is caught so the thread still reports a
					// status: -3 when the failure came before timeout, -2 at or after it.
					long duration = Time.getTime()-startTime;
					System.out.println(name() + " exception occured " + exception);
					exception.printStackTrace();
					if (duration >= timeout) updateStatus(name(),-2,duration,_index,getCategory());
					else updateStatus(name(),-3,duration,_index,getCategory());
				}
			}
		};
		t.start();
		// An interrupt only ends the wait early and is ignored; the elapsed time alone decides
		// whether 2 is reported.
		try { t.join(timeout); }
		catch(InterruptedException e) { }
		long duration = Time.getTime()-startTime;
		// Reports 2 when the wait ran out while the start thread may still be working; that thread
		// then reports its own status when it ends, so one start can produce two statuses.
		if (duration >= timeout) updateStatus(name(),2,duration,_index,getCategory());
	}
	protected boolean isStopped() {
		return _isDataEmitter_implStopped;
	}

	//-----------------------------------------------------------------------------
	//- Methodes d'instances
	//-----------------------------------------------------------------------------
	public synchronized com.teldefen.tools.dbg.Debug getDebug() {
		// Lazy lookup: the loader gives the dbg component, which opens a Debug port under
		// shortName; being synchronized, concurrent first callers share one port instead of each
		// opening their own.
		if(this._req_Debug==null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				_req_Debug = cpn.prvDebug(shortName);
			}
			catch(Throwable e) {
				// Any Throwable, including a failed cast or a null component (which makes the
				// prvDebug call throw), is printed to standard error and yields null without
				// caching anything.
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _req_Debug;
	}
	/**
	 * Pdm port, fetched and cached the same way as Debug; null on failure and retried on the next
	 * call.
	 */
	public synchronized com.teldefen.tools.pdm.Pdm getPdm() {
		if(this._req_Pdm==null) {
			try {
				com.teldefen.tools.pdm.IComponent cpn = (com.teldefen.tools.pdm.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.pdm","Pdm",false);
				_req_Pdm = cpn.prvPdm(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm' "+e);
				return null;
			}
		}
		return _req_Pdm;
	}
	/**
	 * Modem port with the same lazy lookup; callers must handle null, since a failed lookup is
	 * reported only on standard error.
	 */
	public synchronized com.teldefen.drivers.modem.Modem getModem() {
		if(this._req_Modem==null) {
			try {
				com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)
					_componentLoader.getComponent("com.teldefen.drivers.modem","Modem",false);
				_req_Modem = cpn.prvModem(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem' "+e);
				return null;
			}
		}
		return _req_Modem;
	}
	/**
	 * Watchdog port, looked up once and then kept for the life of the component, unless the lookup
	 * fails.
	 */
	public synchronized com.teldefen.tools.wdg.Watchdog getWatchdog() {
		if(this._req_Watchdog==null) {
			try {
				com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.wdg","Watchdog",false);
				_req_Watchdog = cpn.prvWatchdog(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+e);
				return null;
			}
		}
		return _req_Watchdog;
	}
	/**
	 * Accelerometers port from the sensors component; if the loader returns another type, the cast
	 * fails inside the try and the result is null.
	 */
	public synchronized com.teldefen.drivers.sensors.Accelerometers getAccelerometers() {
		if(this._req_Accelerometers==null) {
			try {
				com.teldefen.drivers.sensors.IComponent cpn = (com.teldefen.drivers.sensors.IComponent)
					_componentLoader.getComponent("com.teldefen.drivers.sensors","Accelerometers",false);
				_req_Accelerometers = cpn.prvAccelerometers(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.drivers.sensors' interface 'Accelerometers' "+e);
				return null;
			}
		}
		return _req_Accelerometers;
	}
	/**
	 * ConfigAccess port from the config component, cached after the first successful call.
	 */
	public synchronized com.teldefen.tools.config.ConfigAccess getConfigAccess() {
		if(this._req_ConfigAccess==null) {
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.config","ConfigAccess",false);
				_req_ConfigAccess = cpn.prvConfigAccess(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' "+e);
				return null;
			}
		}
		return _req_ConfigAccess;
	}
	/**
	 * IdleRegister and ShutdownRegister both come from the boot component, but each is fetched
	 * under its own interface name and cached in its own field.
	 */
	public synchronized com.teldefen.tools.boot.IdleRegister getIdleRegister() {
		if(this._req_IdleRegister==null) {
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.boot","IdleRegister",false);
				_req_IdleRegister = cpn.prvIdleRegister(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'IdleRegister' "+e);
				return null;
			}
		}
		return _req_IdleRegister;
	}
	public synchronized com.teldefen.tools.boot.ShutdownRegister getShutdownRegister() {
		if(this._req_ShutdownRegister==null) {
			try {
				com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",false);
				_req_ShutdownRegister = cpn.prvShutdownRegister(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
				return null;
			}
		}
		return _req_ShutdownRegister;
	}
	/**
	 * BinaryGate port, cached like the others.
	 */
	public synchronized com.teldefen.services.binaryGate.BinaryGate getBinaryGate() {
		if(this._req_BinaryGate==null) {
			try {
				com.teldefen.services.binaryGate.IComponent cpn = (com.teldefen.services.binaryGate.IComponent)
					_componentLoader.getComponent("com.teldefen.services.binaryGate","BinaryGate",false);
				_req_BinaryGate = cpn.prvBinaryGate(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' "+e);
				return null;
			}
		}
		return _req_BinaryGate;
	}
	/**
	 * JBinaryGate port from a separate component and field, so both gate ports can be held at
	 * once.
	 */
	public synchronized com.teldefen.services.jbinaryGate.JBinaryGate getJBinaryGate() {
		if(this._req_JBinaryGate==null) {
			try {
				com.teldefen.services.jbinaryGate.IComponent cpn = (com.teldefen.services.jbinaryGate.IComponent)
					_componentLoader.getComponent("com.teldefen.services.jbinaryGate","JBinaryGate",false);
				_req_JBinaryGate = cpn.prvJBinaryGate(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.dataEmitter.Component: ERROR: Error while accessing component 'com.teldefen.services.jbinaryGate' interface 'JBinaryGate' "+e);
				return null;
			}
		}
		return _req_JBinaryGate;
	}

	/**
	 * clientName is ignored: every client gets the same DataEmitter_impl singleton, so any state
	 * in it is shared between clients.
	 */
	public DataEmitter prvDataEmitter(String clientName) {
		return DataEmitter_impl.getInstance();
	}
	/**
	 * Gives the same result as prvDataEmitter; no separate object is made for this variant.
	 */
	public DataEmitter prvNEDataEmitter(String clientName) {
		return prvDataEmitter(clientName);
	}

	//-----------------------------------------------------------------------------
	//- Configuration parameters
	//-----------------------------------------------------------------------------
	private final BoolRef _ref_useBinaryGate = new BoolRef(true);
	/**
	 * Configuration references with their initial values; initConfig registers each one under
	 * createConfigKey of its name, and the matching param_ accessor reads it.
	 */
	private final BoolRef _ref_useUDP = new BoolRef(false);
	private final IntRef _ref_allowedSendDelay = new IntRef(0);
	private final IntRef _ref_conditions = new IntRef(0);
	private final BuffRef _ref_dataFormatter = new BuffRef("BIN");
	private final BuffRef _ref_dataProtocol = new BuffRef("BIN");
	private final IntRef _ref_debug = new IntRef(2);
	private final IntRef _ref_idl_level = new IntRef(10);
	private final BoolRef _ref_keep_connection = new BoolRef(false);
	private final IntRef _ref_period = new IntRef(60);
	private final BuffRef _ref_url = new BuffRef("");
	private final IntRef _ref_port = new IntRef(0);
	private final BoolRef _ref_removeData = new BoolRef(true);
	private final IntRef _ref_sendBuffMaxSize = new IntRef(4096);
	private final BoolRef _ref_send_at_shutdown = new BoolRef(true);
	private final IntRef _ref_sharpPosition = new IntRef(0);
	private final IntRef _ref_shd_level = new IntRef(10);
	private final IntRef _ref_shutdownPeriod = new IntRef(30);
	/**
	 * Integer array parameter, empty at first; when get yields null for an index,
	 * param_shouldUpdateOnVariationOnly sets valid false and returns -1, so callers must check
	 * valid to tell a stored -1 from a missing entry.
	 */
	private final ArrayRef<IntRef> _ref_shouldUpdateOnVariationOnly = new ArrayRef<IntRef>(new int[] {});

	/**
	 * Called only from the start thread, before DataEmitter_impl starts; it registers all nineteen
	 * references with the ConfigManager under keys that createConfigKey builds from the parameter
	 * names.
	 */
	private void initConfig() {
		ConfigManager manager = ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("useBinaryGate"), _ref_useBinaryGate);
		manager.monitorParameter(createConfigKey("useUDP"), _ref_useUDP);
		manager.monitorParameter(createConfigKey("allowedSendDelay"), _ref_allowedSendDelay);
		manager.monitorParameter(createConfigKey("conditions"), _ref_conditions);
		manager.monitorParameter(createConfigKey("dataFormatter"), _ref_dataFormatter);
		manager.monitorParameter(createConfigKey("dataProtocol"), _ref_dataProtocol);
		manager.monitorParameter(createConfigKey("debug"), _ref_debug);
		manager.monitorParameter(createConfigKey("idl_level"), _ref_idl_level);
		manager.monitorParameter(createConfigKey("keep_connection"), _ref_keep_connection);
		manager.monitorParameter(createConfigKey("period"), _ref_period);
		manager.monitorParameter(createConfigKey("url"), _ref_url);
		manager.monitorParameter(createConfigKey("port"), _ref_port);
		manager.monitorParameter(createConfigKey("removeData"), _ref_removeData);
		manager.monitorParameter(createConfigKey("sendBuffMaxSize"), _ref_sendBuffMaxSize);
		manager.monitorParameter(createConfigKey("send_at_shutdown"), _ref_send_at_shutdown);
		manager.monitorParameter(createConfigKey("sharpPosition"), _ref_sharpPosition);
		manager.monitorParameter(createConfigKey("shd_level"), _ref_shd_level);
		manager.monitorParameter(createConfigKey("shutdownPeriod"), _ref_shutdownPeriod);
		manager.monitorParameter(createConfigKey("shouldUpdateOnVariationOnly"), _ref_shouldUpdateOnVariationOnly);
	}
	/**
	 * The accessors synchronize on the component, the same lock the port getters hold during their
	 * lookups, so a slow lookup delays parameter reads.
	 */
	public synchronized boolean param_useBinaryGate() { return _ref_useBinaryGate.value; }
	public synchronized boolean param_useUDP() { return _ref_useUDP.value; }
	public synchronized int param_allowedSendDelay() { return _ref_allowedSendDelay.value; }
	public synchronized int param_conditions() { return _ref_conditions.value; }
	/**
	 * String parameters come back through BuffRef.toString, which gives BIN for the formatter and
	 * protocol with their initial values.
	 */
	public synchronized String param_dataFormatter() { return _ref_dataFormatter.toString(); }
	public synchronized String param_dataProtocol() { return _ref_dataProtocol.toString(); }
	public synchronized int param_debug() { return _ref_debug.value; }
	public synchronized int param_idl_level() { return _ref_idl_level.value; }
	public synchronized boolean param_keep_connection() { return _ref_keep_connection.value; }
	public synchronized int param_period() { return _ref_period.value; }
	/**
	 * The address is split in two: param_url gives the text and param_port the number, initially
	 * an empty buffer and 0.
	 */
	public synchronized String param_url() { return _ref_url.toString(); }
	public synchronized int param_port() { return _ref_port.value; }
	public synchronized boolean param_removeData() { return _ref_removeData.value; }
	public synchronized int param_sendBuffMaxSize() { return _ref_sendBuffMaxSize.value; }
	public synchronized boolean param_send_at_shutdown() { return _ref_send_at_shutdown.value; }
	public synchronized int param_sharpPosition() { return _ref_sharpPosition.value; }
	public synchronized int param_shd_level() { return _ref_shd_level.value; }
	public synchronized int param_shutdownPeriod() { return _ref_shutdownPeriod.value; }
	/** 1 when the field of this id is sent only when its value changes; -1 past the end. */
	public synchronized int param_shouldUpdateOnVariationOnly(int index, BoolRef valid) { IntRef res = _ref_shouldUpdateOnVariationOnly.get(index); if (valid != null) valid.value = res != null; return res != null ? res.value : -1; }
}
