/*
 * Singleton lifecycle component for the binary gate service: it registers itself with the
 * component loader, declares three event types, and hands clients the JBinaryGate_impl singleton.
 * start() runs initialization on a separate thread and reports an outcome through updateStatus,
 * both from that thread and, if the wait runs past timeout, from the caller. The startup thread
 * fills the requirement table, checks the DB, Debug and Modem interfaces, then calls initConfig
 * before starting the implementation. Afterwards the synchronized get* accessors resolve and cache
 * dependency handles on first use, and the param_* accessors read the references that initConfig
 * registered.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.drivers.modem.Modem;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    /**
     * Client name passed to the prv* lookups in getDB, getModem and getDebug; shortNameN below is
     * passed to the prvNE* lookups in the NE variants.
     */
    private static final String shortName  = "j$com/teldefen/services/jbinaryGate$0";
    private static final String shortNameN = "j$com/teldefen/services/jbinaryGate$N0";

	final String  _category    = "MD Internal Application";
	final int     _categoryId  = 1;

	public int getCategoryID()
	{
		return _categoryId;
	}

	public String getCategory()
	{
		return _category;
	}

	/**
	 * Set by the startup thread just before the implementation is started; stopNotify compares
	 * against it by reference.
	 */
	private JBinaryGate_impl _jBinaryGate_impl;

    /**
     * Starts true and is cleared only on the startup path, before _jBinaryGate_impl.start() is
     * called, so isStopped() reports false from that point even if start() then throws.
     */
    private boolean _isJBinaryGate_implStopped = true;

	/**
	 * Signature strings grouped into the single Debug ReqGroup in _reqClass; they are opaque
	 * identifiers and are not interpreted here.
	 */
	private String[] _req_dbg_Debug_MethodSig =
	{
   		"445aa10d7361ac1240a65dfe16ef6a7f",	"849b3761bdda9100379ab3a8151db015",	"635c64e0dd96d1ff56da3b40800837c8",	"fd8dbaa2663686dc37780635f61fa64b",
   		"7a891292d640008524cd8bf44438bc90",
	}
	;

	private ReqGroup[] _reqClass =
	{
		new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false),
	};

	/**
	 * Filled by the startup thread from _reqClass, keyed by interfaceName; getModem and getModemNE
	 * look entries up here.
	 */
	private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();

	/**
	 * Dependency handles fetched on first use by the synchronized getters; the NE variants are
	 * obtained through the prvNE* calls under shortNameN.
	 */
	private Config _req_Config = null;
	private DB _req_DB = null;
	private DB _reqNE_DB = null;
	private Modem _req_Modem = null;
	private Modem _reqNE_Modem = null;
	/**
	 * Set on the first getModem or getModemNE call, before the lookup, so each Modem variant is
	 * resolved at most once; a failed attempt leaves the handle null for good.
	 */
	private boolean _reqCheck_Modem = false;
	private boolean _reqNECheck_Modem = false;
	private Debug _req_Debug = null;
	private Debug _reqNE_Debug = null;

	// event publisher
	private Application _applicationStore = null;
    private Publisher _publisher = new Publisher("com.teldefen.services.jbinaryGate");

	// events property
	private BinaryGateConnectionStatusEvent _BinaryGateConnectionStatusEvent = new BinaryGateConnectionStatusEvent(_publisher, 20, false);
	private BinaryPacketStatusEvent _BinaryPacketStatusEvent = new BinaryPacketStatusEvent(_publisher, 20, false);
	private BinaryGateSSLConnectionEvent _BinaryGateSSLConnectionEvent = new BinaryGateSSLConnectionEvent(_publisher, 20, false);


	/**
	 * Created eagerly when the class initializes, so the constructor's registrations run once,
	 * before any getInstance() caller sees the object.
	 */
	private static Component _instance = new Component();

	/**
	 * Private constructor for the singleton: it registers this object with the loader as interface
	 * "JBinaryGate" and records each method signature the component provides.
	 */
	private Component()
	{
		_componentLoader.addLoadedInterface("JBinaryGate", this);
		_componentLoader.addLoadedMethod("9ddea02aad892cfae492418d98b230e9");
		_componentLoader.addLoadedMethod("6ae14dbcc38de8812f28ced1c05ce358");
		_componentLoader.addLoadedMethod("1e1e2b07937b3445f0326b66e69d0cfc");
		_componentLoader.addLoadedMethod("7de42c1c9a332f57e1b78ff3de4103eb");
		_componentLoader.addLoadedMethod("39a9193785b73c74a9cc4ef70551a009");
		_componentLoader.addLoadedMethod("1bd47f664724dc63b07454edef0224f0");
		_componentLoader.addLoadedMethod("b0c01531492a5e85488e2167dc2bb61d");
		_componentLoader.addLoadedMethod("4f0dd6acd255e6585bdaa054254dba1c");
		_componentLoader.addLoadedMethod("03115a43fae5a672a396eaa398c4847d");
		_componentLoader.addLoadedMethod("fb65d5835b8737b6b1fc1b1d7c0cb50a");
		_componentLoader.addLoadedMethod("497c0d0f85cfbbc00f2f381e738c9987");
		_componentLoader.addLoadedMethod("308dd3938463b6b397b7f411915a3014");
		_componentLoader.addLoadedMethod("ae6e38877a2f1c9c65a92b3aa022632f");
		_componentLoader.addLoadedMethod("1bc0891cdd8b85fc7bcfe08602d32266");
		_componentLoader.addLoadedMethod("90ebc665d579f2568fc442179038c13b");
		_componentLoader.addLoadedMethod("8de5a73eddea779f8f9d82d4a1940a09");
		_componentLoader.addLoadedMethod("9bdc3813ad338fb201e0252eb99d5e0c");
		_componentLoader.addLoadedMethod("baf4f26f3d5d8b690565fc7cb7be9f42");
		_componentLoader.addLoadedMethod("3e2f0999baeebd9d58a6fcafb654d9f2");
		_componentLoader.addLoadedMethod("cf8225e00b0e640983f21818b2ac7aa3");
		_componentLoader.addLoadedMethod("0c2aebbb66475b0f0839c8db8d41a764");
		_componentLoader.addLoadedMethod("eaa753afaa7ca00e5b615fff6469edf2");
		_componentLoader.addLoadedMethod("238fce419b34f6e3157c88d147b3f9a9");
		_componentLoader.addLoadedMethod("a72fd6f9f429e7704e7bfe1893de6eda");
		_componentLoader.addLoadedMethod("4d4fe667e1b0b8528b33656ff42eb827");
		_componentLoader.addLoadedMethod("51c7f59a6084e086712c5c7ec37b83d6");
		_componentLoader.addLoadedMethod("24b23492db7f3d89aea06ede5187f78a");
		_componentLoader.addLoadedMethod("8e91eb8ca5bba3d4c834aa25ce9116ff");
		_componentLoader.addLoadedMethod("ee6d70c47e7e6cf0e887026e32b600ad");
		_componentLoader.addLoadedMethod("2342a2c75135ab857cc5a6bc6392971b");
		_componentLoader.addLoadedMethod("b94411625c4a9f5d41da6f6bcbabb6e7");
		_componentLoader.addLoadedMethod("fb575d4265fb242244f4fb7bca08522e");
		_componentLoader.addLoadedMethod("b1404b4072c722005067eba06e3468c7");


	}

	public static Component getInstance()
	{
		return _instance;
	}

	public String name()
	{
		return ("com.teldefen.services.jbinaryGate");
	}

	public String version()
	{
		return ("3.2.5-358-gd1763d1");
	}

	public String revision()
	{
		return ("2");
	}

	public ReqGroup[] getReqClass()
	{
		return _reqClass;
	}

    //implementation of event publisher support
    /**
     * Create an applocation shard object.
     *
     * @param name of shared object
     *
     * @return shared object
     */
    public <T>ApplicationSharedObject<T> createSharedObject(String name)
    {
        // Returns null rather than failing when the startup thread could not create the
        // Application store or has not yet done so.
        if (_applicationStore==null) return null;
        return _applicationStore.createSharedObject(name);
    }

    /**
     * Get an application shared object.
     *
     * @param application name of owner application
     * @param name = name of shared object
     *
     * @return shared object
     */
    public <T>ApplicationSharedObject<T> getSharedObject(String application, String name)
    {
        if (_applicationStore==null) return null;
        return _applicationStore.getSharedObject(application, name);
    }

    /**
     * Add an application as a friendly application - shared objects can be accessed by friendly
     * applications.
     *
     * @param application name of friendly application
     *
     * @return true=OK, false=error
     */
    public boolean addFriend(String application)
    {
        // The friend is added only when the store exists; false therefore means the store is
        // missing, not that the add was refused.
        if (_applicationStore==null) return false;
        _applicationStore.addFriend(application);
        return true;
    }

	/**
	 * Runs initialization on its own thread and waits at most timeout for it. If the wait ends
	 * late, status 2 is reported from here while the thread keeps running, and that thread may
	 * later report its own status as well.
	 */
	protected void start() throws Exception
	{
		long st = Time.getTime();

		_group = new ThreadGroup("com.teldefen.services.jbinaryGate");

		// Each early return inside run() reports status -4 and leaves the implementation
		// unstarted, so isStopped() keeps returning true.
		Thread t = new Thread(_group, "com.teldefen.services.jbinaryGate.StartThread")
		{
			public void run()
			{
				//initialize event subsystem
				try
				{
                	// A failure here is only printed; startup goes on with the store left null.
                	_applicationStore = new Application(name());
				}
				catch (Exception e)
				{
					System.out.println(name() + ": " + e);
				}
				// The three event info records are put into the EventStore before any requirement
				// check, so they are registered even when a later check aborts startup.
				EventStore.getInstance().put (BinaryGateConnectionStatusEventData.info());
				EventStore.getInstance().put (BinaryPacketStatusEventData.info());
				EventStore.getInstance().put (BinaryGateSSLConnectionEventData.info());


				// Copies _reqClass into the table; if two groups share an interfaceName, the first
				// one is kept.
				for(int i = 0; i < _reqClass.length; i++)
				{
					if(!_reqGroupTable.containsKey(_reqClass[i].interfaceName))
					{
						_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
					}
				}

				// Locks the singleton, which is the same monitor as the synchronized getters, so
				// get* and param_* calls block until these checks finish.
				synchronized(getInstance())
				{
					// resolve config component

					try
					{
						com.teldefen.tools.config.Component lcpn;

						lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent
							("com.teldefen.tools.config", "Config");
						// A missing config component is only a warning; _req_Config stays null and
						// startup continues.
						_req_Config = lcpn.prvConfig(shortName);
					}
					catch (Throwable e)
					{
						System.err.println(name() + ".Component: " +
							"WARNING: Cannot find the config component");
					}

					// check for events

					try
					{
						// Any Throwable from checkFields aborts startup with status -4.
						_BinaryGateConnectionStatusEvent.checkFields();
						_BinaryPacketStatusEvent.checkFields();
						_BinaryGateSSLConnectionEvent.checkFields();

					}
					catch (Throwable e)
					{
						System.err.println(name() + ".Component: " +
							"ERROR: Error while accessing event");

						e.printStackTrace();

						updateStatus(name(), -4, -1, _index, getCategory());

						return;
					}

					// check for required interfaces

					try
					{
						// DB is probed with the third argument true and is mandatory: a null
						// result or an exception reports -4 and stops startup.
						if (_componentLoader.
							getComponent("com.teldefen.tools.config", "DB", true) == null)
						{
							System.err.println(name() + ".Component: " +
							"ERROR: Error while accessing component " +
							"'com.teldefen.tools.config' interface 'DB'");

							updateStatus(name(), -4, -1, _index, getCategory());

							return;
						}
					}
					catch (Throwable e)
					{
						System.err.println(name() + ".Component: " +
							"ERROR: Error while accessing component " +
							"'com.teldefen.tools.config' interface 'DB'");

						e.printStackTrace();

						updateStatus(name(), -4, -1, _index, getCategory());

						return;
					}

					try
					{
						// Modem is probed with the third argument false: a null result only prints
						// a warning, but an exception still aborts with -4.
						if (_componentLoader.
							getComponent("com.teldefen.drivers.modem", "Modem", false) == null)
						{
							System.err.println(name() + ".Component: " +"WARNING: Accessing component " +
							"'com.teldefen.drivers.modem' interface 'Modem' is not available");

						}
					}
					catch (Throwable e)
					{
						System.err.println(name() + ".Component: " +
							"ERROR: Error while accessing component " +
							"'com.teldefen.drivers.modem' interface 'Modem'");

						e.printStackTrace();

						updateStatus(name(), -4, -1, _index, getCategory());

						return;
					}

					try
					{
						// Debug is checked like DB: a null result or an exception reports -4 and
						// stops startup.
						if (_componentLoader.
							getComponent("com.teldefen.tools.dbg", "Debug", true) == null)
						{
							System.err.println(name() + ".Component: " +
							"ERROR: Error while accessing component " +
							"'com.teldefen.tools.dbg' interface 'Debug'");

							updateStatus(name(), -4, -1, _index, getCategory());

							return;
						}
					}
					catch (Throwable e)
					{
						System.err.println(name() + ".Component: " +
							"ERROR: Error while accessing component " +
							"'com.teldefen.tools.dbg' interface 'Debug'");

						e.printStackTrace();

						updateStatus(name(), -4, -1, _index, getCategory());

						return;
					}

				}

				// initalise config and start implementation

				try
				{

                	// initConfig registers the configuration references before the implementation
                	// starts.
                	initConfig();
					_jBinaryGate_impl = JBinaryGate_impl.getInstance();
					_isJBinaryGate_implStopped = false;
					_jBinaryGate_impl.start();

					long dt = Time.getTime() - st;

					// Success is reported as 1 when startup took at least timeout, otherwise 0;
					// for example, with timeout 5000, dt 6000 gives 1 and dt 1200 gives 0.
					if (dt >= timeout)
					{
						updateStatus(name(), 1, dt, _index, getCategory());
					}
					else
					{
						updateStatus(name(), 0, dt, _index, getCategory());
					}
				}
				catch (Throwable th)
				{
					// A failure in initConfig or in the implementation's start is reported as -2
					// when it happened at or after timeout, and as -3 before it.
					long dt = Time.getTime() - st;

					System.out.println(name() + " exception occured " + th);
					th.printStackTrace();

					if (dt >= timeout)
					{
						updateStatus(name(), -2, dt, _index, getCategory());
					}
					else
					{
						updateStatus(name(), -3, dt, _index, getCategory());
					}
				}
			}
		};

		t.start();

		try
		{
			// The InterruptedException is swallowed; the elapsed-time check below still runs.
			t.join(timeout);
		}
		catch (InterruptedException e)
		{
		}

		long dt = Time.getTime() - st;

		if (dt >= timeout)
		{
			updateStatus(name(), 2, dt, _index, getCategory());
		}
	}

	/**
	 * Clears the running state only when the notifying object is the very instance held in
	 * _jBinaryGate_impl; notifications from any other object are ignored.
	 */
	void stopNotify(Object which)
	{
		if (_jBinaryGate_impl == which)
		{
            _isJBinaryGate_implStopped = true;
		}
	}

	protected boolean isStopped()
	{
		return(_isJBinaryGate_implStopped);
	}

	/**
	 * Resolves the DB handle on first call and caches it. On an exception it returns null and
	 * leaves the field null, so the next call tries again.
	 */
	public synchronized DB getDB()
	{
		if(_req_DB == null)
		{
			try
			{
				com.teldefen.tools.config.IComponent cpn;
	    		cpn = (com.teldefen.tools.config.IComponent) _componentLoader.getComponent
	    			("com.teldefen.tools.config", "DB", false);
	    		_req_DB = cpn.prvDB(shortName);
			}
			catch (Throwable e)
			{
				System.err.println(name() + ".Component: " +
						"ERROR: Error while accessing component " +
						"'com.teldefen.tools.config' interface 'DB' " + e);

				return(null);
			}
		}

		return (_req_DB);
    }

	/**
	 * Same first-call caching as getDB, but obtains the handle through prvNEDB under shortNameN.
	 */
	public synchronized DB getDBNE()
	{
		if(_reqNE_DB == null)
		{
			try
			{
				com.teldefen.tools.config.IComponent cpn;
	    		cpn = (com.teldefen.tools.config.IComponent) _componentLoader.getComponent
	    			("com.teldefen.tools.config", "DB", false);
	    		_reqNE_DB = cpn.prvNEDB(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println(name() + ".Component: " +
						"ERROR: Error while accessing component " +
						"'com.teldefen.tools.config' interface 'DB' " + e);

				return(null);
			}
		}

		return (_reqNE_DB);
    }

	/**
	 * Unlike getDB, this makes only one attempt: the check flag is set first. If that first lookup
	 * throws, the field stays null and every later call skips the block and returns null.
	 */
	public synchronized Modem getModem()
	{
		if ((_req_Modem == null) && (_reqCheck_Modem == false))
		{
			_reqCheck_Modem = true;

			// A table entry marked not valid returns null at once. A missing entry only prints a
			// warning, and the lookup goes ahead.
			ReqGroup req = (ReqGroup) _reqGroupTable.get("Modem");

			if (req != null)
			{
				if (req.valid == false)
				{
					System.err.println(name() + ".Component: " +
						"WARNING: Required interface 'Modem' is not valid.");

					return(null);
				}
			}
			else
			{
				System.err.println(name() + ".Component: " +
					"WARNING: Required interface 'Modem' was not checked.");
			}
			try
			{
				com.teldefen.drivers.modem.IComponent cpn;
	    		cpn = (com.teldefen.drivers.modem.IComponent) _componentLoader.getComponent
	    			("com.teldefen.drivers.modem", "Modem", false);
				_req_Modem = cpn.prvModem(shortName);
			}
			catch (Throwable e)
			{
				System.err.println(name() + ".Component: " +
						"WARNING: Error while accessing component " +
						"'com.teldefen.drivers.modem' interface 'Modem' " + e);

				return(null);
			}
		}

		return (_req_Modem);
    }

	/**
	 * Same single-attempt logic as getModem, with its own flag and handle, resolved through
	 * prvNEModem under shortNameN.
	 */
	public synchronized Modem getModemNE()
	{
		if ((_reqNE_Modem == null) && (_reqNECheck_Modem == false))
		{
			_reqNECheck_Modem = true;

			ReqGroup req = (ReqGroup) _reqGroupTable.get("Modem");

			if (req != null)
			{
				if (req.valid == false)
				{
					System.err.println(name() + ".Component: " +
						"WARNING: Required interface 'Modem' is not valid.");

					return(null);
				}
			}
			else
			{
				System.err.println(name() + ".Component: " +
					"WARNING: Required interface 'Modem' was not checked.");
			}
			try
			{
				com.teldefen.drivers.modem.IComponent cpn;
	    		cpn = (com.teldefen.drivers.modem.IComponent) _componentLoader.getComponent
	    			("com.teldefen.drivers.modem", "Modem", false);
				_reqNE_Modem = cpn.prvNEModem(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println(name() + ".Component: " +
						"WARNING: Error while accessing component " +
						"'com.teldefen.drivers.modem' interface 'Modem' " + e);

				return(null);
			}
		}

		return (_reqNE_Modem);
    }

	/**
	 * First-call caching as in getDB; a failed lookup returns null and is retried on the next
	 * call.
	 */
	public synchronized Debug getDebug()
	{
		if(_req_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn;
	    		cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent
	    			("com.teldefen.tools.dbg", "Debug", false);
	    		_req_Debug = cpn.prvDebug(shortName);
			}
			catch (Throwable e)
			{
				System.err.println(name() + ".Component: " +
						"ERROR: Error while accessing component " +
						"'com.teldefen.tools.dbg' interface 'Debug' " + e);

				return(null);
			}
		}

		return (_req_Debug);
    }

	/**
	 * Debug handle obtained through prvNEDebug under shortNameN, with the same retry-on-failure
	 * caching.
	 */
	public synchronized Debug getDebugNE()
	{
		if(_reqNE_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn;
	    		cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent
	    			("com.teldefen.tools.dbg", "Debug", false);
	    		_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			}
			catch (Throwable e)
			{
				System.err.println(name() + ".Component: " +
						"ERROR: Error while accessing component " +
						"'com.teldefen.tools.dbg' interface 'Debug' " + e);

				return(null);
			}
		}

		return (_reqNE_Debug);
    }

	/**
	 * clientName is not used; every caller gets the same JBinaryGate_impl singleton.
	 */
	public JBinaryGate prvJBinaryGate(String clientName)
	{
		JBinaryGate_impl impl;

		impl = JBinaryGate_impl.getInstance();

		return (impl);
	}

	/**
	 * Delegates to prvJBinaryGate, so both variants return the same instance.
	 */
	public JBinaryGate prvNEJBinaryGate(String clientName)
	{
		return(prvJBinaryGate(clientName));
	}

	/**
	 * The int returned is whatever the event's set call returns; it is passed back unchanged.
	 */
	public int evtBinaryGateConnectionStatusEvent_set(boolean status, int groupid, int serverTimestamp)
	{
		return (_BinaryGateConnectionStatusEvent.set(status, groupid, serverTimestamp));
	}

	/**
	 * The receiver limit and counts in these accessors are kept by the event object itself; the
	 * component only forwards the calls.
	 */
	public void evtBinaryGateConnectionStatusEvent_setMaxReceivers(int maxReceivers)
	{
		_BinaryGateConnectionStatusEvent.setMaxReceivers(maxReceivers);
	}

	public int evtBinaryGateConnectionStatusEvent_getMaxReceivers()
	{
		return (_BinaryGateConnectionStatusEvent.getMaxReceivers());
	}

	public int evtBinaryGateConnectionStatusEvent_getReceivers()
	{
		return (_BinaryGateConnectionStatusEvent.getReceivers());
	}

	public int evtBinaryPacketStatusEvent_set(int id, int status, int connectionType)
	{
		return (_BinaryPacketStatusEvent.set(id, status, connectionType));
	}

	public void evtBinaryPacketStatusEvent_setMaxReceivers(int maxReceivers)
	{
		_BinaryPacketStatusEvent.setMaxReceivers(maxReceivers);
	}

	public int evtBinaryPacketStatusEvent_getMaxReceivers()
	{
		return (_BinaryPacketStatusEvent.getMaxReceivers());
	}

	public int evtBinaryPacketStatusEvent_getReceivers()
	{
		return (_BinaryPacketStatusEvent.getReceivers());
	}

	public int evtBinaryGateSSLConnectionEvent_set(int sslRequest, int serverResponse, boolean status)
	{
		return (_BinaryGateSSLConnectionEvent.set(sslRequest, serverResponse, status));
	}

	public void evtBinaryGateSSLConnectionEvent_setMaxReceivers(int maxReceivers)
	{
		_BinaryGateSSLConnectionEvent.setMaxReceivers(maxReceivers);
	}

	public int evtBinaryGateSSLConnectionEvent_getMaxReceivers()
	{
		return (_BinaryGateSSLConnectionEvent.getMaxReceivers());
	}

	public int evtBinaryGateSSLConnectionEvent_getReceivers()
	{
		return (_BinaryGateSSLConnectionEvent.getReceivers());
	}


	/**
	 * The initializers are the starting values of the configuration references; each reference is
	 * registered with ConfigManager under its own key in initConfig, and the param_* getters read
	 * the current value.
	 */
	private final BoolRef   _ref_active                = new BoolRef(false);
	private final BuffRef   _ref_client                = new BuffRef("demo-client");
	private final BuffRef   _ref_url                   = new BuffRef("192.168.10.4");
	private final BoolRef   _ref_forceSerialUse        = new BoolRef(false);
	private final BoolRef   _ref_roamingActive         = new BoolRef(true);
	private final IntRef    _ref_shd_level             = new IntRef(8);
	private final BuffRef   _ref_addressResolveTest    = new BuffRef("resolve-test.example");
	private final IntRef    _ref_port                  = new IntRef(4567);
	private final BuffRef   _ref_configsha1            = new BuffRef("");
	private final BoolRef   _ref_enablePing            = new BoolRef(false);
	private final IntRef    _ref_refreshPeriod         = new IntRef(60);
	private final IntRef    _ref_debug                 = new IntRef(2);

	/**
	 * Each key is built with createConfigKey from the parameter name shown. The startup thread
	 * calls this once, before the implementation starts.
	 */
	private void initConfig()
	{
		ConfigManager cpn = ConfigManager.getInstance();

		cpn.monitorParameter(createConfigKey("active"), _ref_active);
		cpn.monitorParameter(createConfigKey("client"), _ref_client);
		cpn.monitorParameter(createConfigKey("url"), _ref_url);
		cpn.monitorParameter(createConfigKey("forceSerialUse"), _ref_forceSerialUse);
		cpn.monitorParameter(createConfigKey("roamingActive"), _ref_roamingActive);
		cpn.monitorParameter(createConfigKey("shd_level"), _ref_shd_level);
		cpn.monitorParameter(createConfigKey("addressResolveTest"), _ref_addressResolveTest);
		cpn.monitorParameter(createConfigKey("port"), _ref_port);
		cpn.monitorParameter(createConfigKey("configsha1"), _ref_configsha1);
		cpn.monitorParameter(createConfigKey("enablePing"), _ref_enablePing);
		cpn.monitorParameter(createConfigKey("refreshPeriod"), _ref_refreshPeriod);
		cpn.monitorParameter(createConfigKey("debug"), _ref_debug);
	}

	/**
	 * The param_* getters are synchronized on the singleton, so they wait while the startup thread
	 * holds that monitor.
	 */
	public synchronized boolean param_active()
	{
		return(_ref_active.value);
	}

	public synchronized String param_client()
	{
		return(_ref_client.toString());
	}

	public synchronized String param_url()
	{
		return(_ref_url.toString());
	}

	public synchronized boolean param_forceSerialUse()
	{
		return(_ref_forceSerialUse.value);
	}

	public synchronized boolean param_roamingActive()
	{
		return(_ref_roamingActive.value);
	}

	public synchronized int param_shd_level()
	{
		return(_ref_shd_level.value);
	}

	public synchronized String param_addressResolveTest()
	{
		return(_ref_addressResolveTest.toString());
	}

	public synchronized int param_port()
	{
		return(_ref_port.value);
	}

	public synchronized String param_configsha1()
	{
		return(_ref_configsha1.toString());
	}

	public synchronized boolean param_enablePing()
	{
		return(_ref_enablePing.value);
	}

	public synchronized int param_refreshPeriod()
	{
		return(_ref_refreshPeriod.value);
	}

	public synchronized int param_debug()
	{
		return(_ref_debug.value);
	}

}
