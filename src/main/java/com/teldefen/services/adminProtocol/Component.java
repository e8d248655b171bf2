package com.teldefen.services.adminProtocol;

import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component  implements IComponent  {
	/**
	 * shortName identifies this component for the exception-throwing handles. shortNameN is used
	 * for the NE handles.
	 */
	private final static String shortName = "j$com/teldefen/services/adminProtocol$0";
	private final static String shortNameN = "j$com/teldefen/services/adminProtocol$N0";

	private AdminProtocol_impl _adminProtocol_impl;

	/**
	 * These duplicate the literals returned by getCategoryID and getCategory. Change them
	 * together.
	 */
	final String _category = "MD Internal Application";
	final int _categoryId = 1;
	public int getCategoryID() { return 1;}
	public String getCategory(){return "MD Internal Application";}
	/**
	 * Stays true until start creates the implementation. stopNotify sets it back to true.
	 */
	private boolean _isAdminProtocol_implStopped = true;

	private String[] _req_messageGate_MessageGate_MethodSig = {"5afda53383f0a7a34c52f00938733d2c"};
	private String[] _req_dbg_Debug_MethodSig = {"849b3761bdda9100379ab3a8151db015","635c64e0dd96d1ff56da3b40800837c8","fd8dbaa2663686dc37780635f61fa64b","7a891292d640008524cd8bf44438bc90"};
	/**
	 * The last argument marks a group as optional (true) or mandatory (false).
	 */
	private ReqGroup[] _reqClass = {
	new ReqGroup("com.teldefen.services.messageGate", _req_messageGate_MessageGate_MethodSig, "MessageGate", true), // optional
	new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false) // mandatory
	};
	/**
	 * Filled in start, keyed by interface name. The MessageGate getters look it up here.
	 */
	private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup>();
	public ReqGroup[] getReqClass(){return _reqClass;}

	private Debug _req_Debug = null;
	private Debug _reqNE_Debug = null;
	private MessageGate _req_MessageGate = null;
	private MessageGate _reqNE_MessageGate = null;
	/**
	 * These flags make each MessageGate lookup run at most once, even when it fails. A missing
	 * optional component is therefore not retried on every call.
	 */
	private boolean _reqCheck_MessageGate = false;
	private boolean _reqNECheck_MessageGate = false;
	private ConfigAccess _req_ConfigAccess = null;
	private ConfigAccess _reqNE_ConfigAccess = null;
	private Application _applicationStore = null;

    /**
     * This name must match AdminProtocolAnswerEventInfo.getPublisher().
     */
    private Publisher _publisher = new Publisher("com.teldefen.services.adminProtocol");
	/**
	 * The initializer uses _publisher, so this field must stay declared after it.
	 */
	private AdminProtocolAnswerEvent _AdminProtocolAnswerEvent = new AdminProtocolAnswerEvent(_publisher, 20, false);

	private Component() {
		super();
        _componentLoader.addLoadedInterface("AdminProtocol",this);
        _componentLoader.addLoadedMethod("fd4e88cc9d8e07a5e6f28f71ca3b3543");
        _componentLoader.addLoadedMethod("7cd1955823abc07fb596e987ce848328");
        _componentLoader.addLoadedMethod("81267d6a0e18b9e83351743952528126");
	}

	/**
	 * Eager singleton. The instance fields above are initialized inside this constructor call.
	 */
	private static Component _instance = new Component();

	/**
	 * @return The component's instance.
	 */
	public static Component getInstance() {
		return _instance;
	}

	/**
	 * @return The Component name.
	 */
	public String name() {
		return "com.teldefen.services.adminProtocol";
	}

	/**
	 * @return The Component version.
	 */
	public String version() {
		return "3.2.5-358-gd1763d1";
	}

	/**
	 * @return The Component revision.
	 */
	public String revision() {
		return "2";
	}


	/**
	* @param name The key of the shared Object.
	* @return The application shared object.
	*/
	public <T> ApplicationSharedObject<T> createSharedObject(String name) {
		// Null until the start thread creates the store, and null for good if that creation threw.
		if (_applicationStore == null)
			return null;
		return _applicationStore.<T>createSharedObject(name);
	}

	/**
	 * @param application The alias name of the application whose context contains the shared object you want to access.
	 * @param name The key of the shared Object.
	 * @return The application shared object.
	 */
	public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
		if (_applicationStore == null)
			return null;
		return _applicationStore.<T>getSharedObject(application, name);
	}

	/**
	* Adds a friend application.
	* @param application The name of the application that can access the objects you create. You must be friend with an application to be able to access a shared object associated with this application.
	* A lookup is based on application name and key. Note that you can add the current application as a friend in case you wish to obtain the shared object created from within the current application.
	* @return True if the friend condition succeeded.
	*/
	public boolean addFriend(String application) {
		// Returns false only when no store exists. Otherwise it returns true, whatever the store
		// did.
		if (_applicationStore == null)
			return false;
		_applicationStore.addFriend(application);
		return true;
	}

	/**
	 * Start the Component.
	 */
	protected void start() throws Exception {
		// Captured before the thread starts, so every reported duration includes thread setup.
		final long startTime = Time.getTime();

		// Startup runs in its own thread so that it can time out.
		_group = new ThreadGroup("com.teldefen.services.adminProtocol");
		Thread t = new Thread(_group, "com.teldefen.services.adminProtocol.StartThread") {
			public void run() {
			try {
				// A failure here is only printed. Startup continues with _applicationStore null,
				// and the shared-object methods then return null or false.
				_applicationStore = new Application(name());

			} catch (Exception e) {
				System.out.println("com.teldefen.services.adminProtocol: "+e);
			}
				EventStore.getInstance().put(AdminProtocolAnswerEventData.info());
				// The first entry for each interface name wins, and existing entries are kept.
				for(int i = 0; i<_reqClass.length; i++) {
					if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {
						_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
					}
				}
				// Holds the singleton's monitor, which is also the lock of the synchronized
				// getters, so they wait until the checks finish.
				synchronized (com.teldefen.services.adminProtocol.Component.getInstance()) {
					try {
						_AdminProtocolAnswerEvent.checkFields();
					} catch (Throwable e) {
						System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing event");
						e.printStackTrace();
						// Every failed check below reports status -4 and returns without starting
						// the implementation.
						Component.updateStatus("com.teldefen.services.adminProtocol", -4, -1L, _index, getCategory());
						return;
					}
					try {
						// Debug is mandatory: a null result or an exception aborts startup.
						if (_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null) {
							System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							Component.updateStatus("com.teldefen.services.adminProtocol", -4, -1L, _index, getCategory());
							return;
						}
					} catch (Throwable e) {
						System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						e.printStackTrace();
						Component.updateStatus("com.teldefen.services.adminProtocol", -4, -1L, _index, getCategory());
						return;
					}
					try {
						// MessageGate is optional, so a null result only warns. An exception still
						// aborts.
						if (_componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate", false) == null) {
							System.err.println("com.teldefen.services.adminProtocol.Component: WARNING: Accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' is not available");
						}
					} catch (Throwable e) {
						System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate'");
						e.printStackTrace();
						Component.updateStatus("com.teldefen.services.adminProtocol", -4, -1L, _index, getCategory());
						return;
					}
					try {
						// ConfigAccess is not in _reqClass, yet it is checked as required and
						// aborts like Debug.
						if (_componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", true) == null) {
							System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess'");
							Component.updateStatus("com.teldefen.services.adminProtocol", -4, -1L, _index, getCategory());
							return;
						}
					} catch (Throwable e) {
						System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess'");
						e.printStackTrace();
						Component.updateStatus("com.teldefen.services.adminProtocol", -4, -1L, _index, getCategory());
						return;
					}

				}

		try {

			initConfig();

			_adminProtocol_impl = AdminProtocol_impl.getInstance();
			// Cleared before start() so that a stopNotify raised during start can mark the
			// component stopped again.
			_isAdminProtocol_implStopped = false;
			_adminProtocol_impl.start();

			// Status is 1 when startup succeeded but took at least timeout, and 0 otherwise.
			long duration = Time.getTime() - startTime;
			if ( duration >= timeout) {
				updateStatus("com.teldefen.services.adminProtocol", 1, duration, _index, getCategory());
			} else {
				updateStatus("com.teldefen.services.adminProtocol", 0, duration, _index, getCategory());
			}
		} catch (Throwable th) {
			// Status is -2 for a failure at or after timeout, and -3 for a failure before it.
			long duration = Time.getTime() - startTime;
			System.out.println("com.teldefen.services.adminProtocol exception occured "+th);
			th.printStackTrace();
			if ( duration >= timeout) {
				updateStatus("com.teldefen.services.adminProtocol", -2, duration, _index, getCategory());
			} else {
				updateStatus("com.teldefen.services.adminProtocol", -3, duration, _index, getCategory());
			}
		}
			}
		};
		t.start();
		try {
			// Waits at most timeout ms, then continues even if the thread is still running. A
			// timeout of 0 makes join wait without limit.
			t.join(timeout);
		} catch (InterruptedException e) {}
		long duration = Time.getTime() - startTime;
		// Status 2 comes from the caller. The thread may still finish and report its own status
		// afterwards.
		if ( duration >= timeout) {
			updateStatus("com.teldefen.services.adminProtocol", 2, duration, _index, getCategory());
		}
	}



	void stopNotify(Object which) {
		// Identity comparison: only the exact implementation instance marks the component stopped.
		if (_adminProtocol_impl == which)
			_isAdminProtocol_implStopped = true;
	}

	/**
	 * @return true if the instances are stopped.
	 */
	protected boolean isStopped() {
		return _isAdminProtocol_implStopped;
	}

	/**
	* A provided interface for Debug.
	* @return The Debug instance.
	*/
	public synchronized Debug getDebug() {
		// Cached only on success. Any failure, including a null component causing a cast or call
		// error, returns null, and the next call retries.
		if (_req_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_req_Debug = cpn.prvDebug(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _req_Debug;
	}

	/**
	* A non-exception throwing provided interface for Debug.
	* @return The Debug instance.
	*/
	public synchronized Debug getDebugNE() {
		// Same as getDebug, but uses prvNEDebug with shortNameN and a separate cache.
		if (_reqNE_Debug == null) {
			try {
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _reqNE_Debug;
	}

	/**
	* A provided interface for MessageGate.
	* @return The MessageGate instance.
	*/
	public synchronized MessageGate getMessageGate() {
		// Only the first call performs the lookup. Later calls return the cached result, which is
		// null if that attempt failed.
		if (_req_MessageGate == null && !_reqCheck_MessageGate) {
			_reqCheck_MessageGate = true;
			ReqGroup req = _reqGroupTable.get("MessageGate");
			if (req != null) {
				// An invalid group returns null without asking the loader.
				if (!req.valid) {
					System.err.println("com.teldefen.services.adminProtocol.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			} else {
				// The table stays empty until start fills it. In that case the loader is still
				// queried after this warning.
				System.err.println("com.teldefen.services.adminProtocol.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			try {
				com.teldefen.services.messageGate.IComponent cpn = (com.teldefen.services.messageGate.IComponent)_componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate", false);
				_req_MessageGate = cpn.prvMessageGate(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.adminProtocol.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' "+e);
				return null;
			}
		}
		return _req_MessageGate;
	}

	/**
	* A non-exception throwing provided interface for MessageGate.
	* @return The MessageGate instance.
	*/
	public synchronized MessageGate getMessageGateNE() {
		// Same as getMessageGate, with its own flag and cache for the NE handle.
		if (_reqNE_MessageGate == null && !_reqNECheck_MessageGate) {
			_reqNECheck_MessageGate = true;
			ReqGroup req = _reqGroupTable.get("MessageGate");
			if (req != null) {
				if (!req.valid) {
					System.err.println("com.teldefen.services.adminProtocol.Component: WARNING: Required interface 'MessageGate' is not valid.");
					return null;
				}
			} else {
				System.err.println("com.teldefen.services.adminProtocol.Component: WARNING: Required interface 'MessageGate' was not checked.");
			}
			try {
				com.teldefen.services.messageGate.IComponent cpn = (com.teldefen.services.messageGate.IComponent)_componentLoader.getComponent("com.teldefen.services.messageGate", "MessageGate", false);
				_reqNE_MessageGate = cpn.prvNEMessageGate(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.adminProtocol.Component: WARNING: Error while accessing component 'com.teldefen.services.messageGate' interface 'MessageGate' "+e);
				return null;
			}
		}
		return _reqNE_MessageGate;
	}

	/**
	* A provided interface for ConfigAccess.
	* @return The ConfigAccess instance.
	*/
	public synchronized ConfigAccess getConfigAccess() {
		// Cached only on success. A failure returns null and is retried on the next call.
		if (_req_ConfigAccess == null) {
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", false);
				_req_ConfigAccess = cpn.prvConfigAccess(shortName);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' "+e);
				return null;
			}
		}
		return _req_ConfigAccess;
	}

	/**
	* A non-exception throwing provided interface for ConfigAccess.
	* @return The ConfigAccess instance.
	*/
	public synchronized ConfigAccess getConfigAccessNE() {
		if (_reqNE_ConfigAccess == null) {
			try {
				com.teldefen.tools.config.IComponent cpn = (com.teldefen.tools.config.IComponent)_componentLoader.getComponent("com.teldefen.tools.config", "ConfigAccess", false);
				_reqNE_ConfigAccess = cpn.prvNEConfigAccess(shortNameN);
			} catch (Throwable e) {
				System.err.println("com.teldefen.services.adminProtocol.Component: ERROR: Error while accessing component 'com.teldefen.tools.config' interface 'ConfigAccess' "+e);
				return null;
			}
		}
		return _reqNE_ConfigAccess;
	}

	/**
	* A provided interface for getting instances of type AdminProtocol. Where the Client can get a "handle" on the 
	* service, with which to post requests.
	* @param clientName The name of the component using this interface.
	*/
	public AdminProtocol prvAdminProtocol(String clientName) {
		// Every client gets the same AdminProtocol_impl singleton. clientName is not used.
		AdminProtocol_impl var = AdminProtocol_impl.getInstance();
		return var;
	}

	/**
	* A non-exception throwing provided interface for getting instances of type AdminProtocol. Where the Client can get a "handle" on the 
	* service, with which to post requests.
	* @param clientName The name of the component using this interface.
	*/
	public AdminProtocol prvNEAdminProtocol(String clientName) {
		// Returns the same object as prvAdminProtocol. There is no separate NE instance.
		return prvAdminProtocol(clientName);
    }

	/**
	* Sets the AdminProtocolAnswerEvent data, using the parameters key, id, counter, data, and triggers the event.
	* @param key : int Transport key.
	* @param id : int Packet Id.
	* @param counter : int Packet counter.
	* @param data : String Asciiz string, answer.
	* @return The result of the event trigger.
	*/
	public int evtAdminProtocolAnswerEvent_set(int key, int id, int counter, String data) {
		// The event's set is synchronized, so concurrent callers cannot interleave their packed
		// fields.
		return _AdminProtocolAnswerEvent.set(key, id, counter, data);
	}

	public void evtAdminProtocolAnswerEvent_setMaxReceivers(int maxReceivers) {
		_AdminProtocolAnswerEvent.setMaxReceivers(maxReceivers);
	}

	public int evtAdminProtocolAnswerEvent_getMaxReceivers() {
		return _AdminProtocolAnswerEvent.getMaxReceivers();
	}

	public int evtAdminProtocolAnswerEvent_getReceivers() {
		return _AdminProtocolAnswerEvent.getReceivers();
	}

	private void initConfig() {
		// This only forces ConfigManager creation. Nothing else is configured here.
		ConfigManager.getInstance();
	}
}
