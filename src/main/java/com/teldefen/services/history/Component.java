/*
 * Runs the history component as a singleton: it starts the history service, reports how that start
 * went, looks up the components it depends on and exposes three monitored configuration
 * parameters. start runs the startup on its own thread in a thread group named after the
 * component, waits for it at most timeout, and reports a status code chosen by outcome and
 * duration. Each dependency getter caches the port it gets on the first successful lookup and
 * returns null after a failed one. Every client gets the same History_impl instance.
 */
package com.teldefen.services.history;

import com.teldefen.drivers.modem.Modem;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

/**
 * Component implementation: history
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {
	//-----------------------------------------------------------------------------
	//- Constantes
	//-----------------------------------------------------------------------------
	private static final String shortName = "j$com/teldefen/services/history$0";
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
	/**
	 * Starts true; only the start thread changes it, and only to false once History_impl has
	 * started without throwing. isStopped reports it.
	 */
	private boolean _isHistory_implStopped = true;

	private String[] _req_dbg_Debug_MethodSig = {
		"849b3761bdda9100379ab3a8151db015",
		"7a891292d640008524cd8bf44438bc90"
	};
	/**
	 * The single required group: the Debug interface of the dbg tools package, checked against the
	 * signature strings above.
	 */
	private ReqGroup[] _reqClass = { new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false)
	};

	/**
	 * Cached ports, null until their getter's first successful lookup.
	 */
	private Debug _req_Debug = null;
	private DB _req_DB = null;
	private Pdm _req_Pdm = null;
	private Modem _req_Modem = null;
	private MessageGate _req_MessageGate = null;

	//-----------------------------------------------------------------------------
	//- Constructeur
	//-----------------------------------------------------------------------------
	private static Component _instance = new Component();
	private Component() {
		// Registers a loaded-method identifier with the component loader when the singleton is
		// built.
		_componentLoader.addLoadedMethod("3529e5c84067e291510138ce17809627");
	}
	public static Component getInstance() {
		return _instance;
	}
	//-----------------------------------------------------------------------------
	//- Cpn override
	//-----------------------------------------------------------------------------
	public String name() { return "com.teldefen.services.history"; }
	public String version() { return "3.2.5-358-gd1763d1"; }
	public String revision() { return "2"; }
	public ReqGroup[] getReqClass() { return _reqClass; }
	/**
	 * Returns after the start thread ends or after timeout, whichever comes first, so a startup
	 * that hangs cannot block the caller for longer than that.
	 */
	protected void start() throws Exception {
		long startTime = Time.getTime();
		_group = new ThreadGroup(name());
		Thread t = new Thread(_group,name()+".StartThread") {
			public void run() {
				try {
					// Registers the parameters before the service starts, so the service never
					// starts before they are monitored.
					initConfig();
					History_impl.getInstance().start();
					// Reached only if History_impl started without throwing.
					_isHistory_implStopped = false;
					long duration = Time.getTime()-startTime;
					// Success is reported as 1 when it took timeout or longer, else 0.
					if (duration >= timeout) updateStatus(name(),1,duration,_index,getCategory());
					else updateStatus(name(),0,duration,_index,getCategory());
				}
				catch (Throwable exception) {
					// Failure is printed and reported, not rethrown, so start itself does not
					// fail: -2 when it took timeout or longer, -3 otherwise.
					long duration = Time.getTime()-startTime;
					System.out.println(name() + " exception occured " + exception);
					exception.printStackTrace();
					if (duration >= timeout) updateStatus(name(),-2,duration,_index,getCategory());
					else updateStatus(name(),-3,duration,_index,getCategory());
				}
			}
		};
		t.start();
		// An interrupt while waiting is ignored and the check below still runs.
		try { t.join(timeout); }
		catch(InterruptedException e) { }
		long duration = Time.getTime()-startTime;
		// Reports 2 when the wait used up the timeout. This can come after a 1 or -2 from the
		// thread, or while the thread is still running.
		if (duration >= timeout) updateStatus(name(),2,duration,_index,getCategory());
	}
	protected boolean isStopped() {
		return _isHistory_implStopped;
	}

	//-----------------------------------------------------------------------------
	//- Methodes d'instances
	//-----------------------------------------------------------------------------
	public synchronized Debug getDebug() {
		// Synchronized, so concurrent callers see a single lookup and share the cached port.
		if(this._req_Debug==null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
				// The port is requested under this component's shortName as the client name.
				_req_Debug = cpn.prvDebug(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.history.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				// The field stays null, so the next call tries the lookup again.
				return null;
			}
		}
		return _req_Debug;
	}
	/**
	 * Same lazy lookup and retry as getDebug, for the config DB port.
	 */
	public synchronized DB getDB() {
		if(this._req_DB==null) {
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.config","DB",false);
				_req_DB = cpn.prvDB(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.history.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'DB' "+e);
				return null;
			}
		}
		return _req_DB;
	}
	/**
	 * Same pattern for the pdm port.
	 */
	public synchronized Pdm getPdm() {
		if(this._req_Pdm==null) {
			try {
				com.teldefen.tools.pdm.IComponent cpn = (com.teldefen.tools.pdm.IComponent)
					_componentLoader.getComponent("com.teldefen.tools.pdm","Pdm",false);
				_req_Pdm = cpn.prvPdm(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.history.Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm' "+e);
				return null;
			}
		}
		return _req_Pdm;
	}
	/**
	 * Same pattern for the modem driver port.
	 */
	public synchronized Modem getModem() {
		if(this._req_Modem==null) {
			try {
				com.teldefen.drivers.modem.IComponent cpn = (com.teldefen.drivers.modem.IComponent)
					_componentLoader.getComponent("com.teldefen.drivers.modem","Modem",false);
				_req_Modem = cpn.prvModem(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.history.Component: ERROR: Error while accessing component 'com.teldefen.drivers.modem' interface 'Modem' "+e);
				return null;
			}
		}
		return _req_Modem;
	}
	/**
	 * Same pattern for the message gate port.
	 */
	public synchronized MessageGate getMessageGate() {
		if(this._req_MessageGate==null) {
			try {
				com.teldefen.services.messageGate.IComponent cpn = (com.teldefen.services.messageGate.IComponent)
					_componentLoader.getComponent("com.teldefen.services.messageGate","MessageGate",false);
				_req_MessageGate = cpn.prvMessageGate(shortName);
			}
			catch(Throwable e) {
				System.err.println("com.teldefen.services.history.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' "+e);
				return null;
			}
		}
		return _req_MessageGate;
	}

	/**
	 * The client name is ignored, and every caller gets the same singleton.
	 */
	public History prvHistory(String clientName) {
		return History_impl.getInstance();
	}
	/**
	 * Returns exactly what prvHistory returns.
	 */
	public History prvNEHistory(String clientName) {
		return prvHistory(clientName);
	}

	//-----------------------------------------------------------------------------
	//- Configuration parameters
	//-----------------------------------------------------------------------------
	private final BoolRef _ref_bgUse = new BoolRef(false);
	/**
	 * Defaults stay in place until the config manager updates the references.
	 */
	private final BuffRef _ref_host = new BuffRef("");
	private final IntRef _ref_port = new IntRef(0);

	/**
	 * Each reference is bound to the config key built from its parameter name, so the param_
	 * getters below return values the manager keeps current.
	 */
	private void initConfig() {
		ConfigManager manager = ConfigManager.getInstance();
		manager.monitorParameter(createConfigKey("bgUse"), _ref_bgUse);
		manager.monitorParameter(createConfigKey("host"), _ref_host);
		manager.monitorParameter(createConfigKey("port"), _ref_port);
	}
	/** Whether the history goes through the message gate rather than TCP. */
	public synchronized boolean param_bgUse() { return _ref_bgUse.value; }
	/**
	 * Returns the host buffer's text, an empty string until the parameter is loaded.
	 */
	public synchronized String param_host() { return _ref_host.toString(); }
	public synchronized int param_port() { return _ref_port.value; }
}
