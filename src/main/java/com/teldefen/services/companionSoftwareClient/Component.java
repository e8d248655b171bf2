package com.teldefen.services.companionSoftwareClient;

import com.teldefen.services.adminProtocol.AdminProtocol;
import com.teldefen.services.carto.CartoGeoCode;
import com.teldefen.services.urlServer.UrlServer;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.versionManager.VersionManager;

import java.util.Hashtable;

/**
 * This class extends the abstract Component class. It starts the com.teldefen.services.companionSoftwareClient component,
 * resolves the components it requires and gives access to them.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    /**
     * The non-NE getters pass shortName to the provider components and the NE getters pass
     * shortNameN.
     */
    private static final String shortName = "j$com/teldefen/services/companionSoftwareClient$0";
	private static final String shortNameN = "j$com/teldefen/services/companionSoftwareClient$N0";

	/**
	 * Category field.
	 */
	final String _category = "MD Internal Application";

	/**
	 * Category ID.
	 */
	final int _categoryId = 1;

	@Override
	public int getCategoryID()
	{
		return _categoryId;
	}

	@Override
	public String getCategory()
	{
		return _category;
	}

	private Initial _initial;
	private boolean _isInitialStopped = true;
	/**
	 * Each array is handed to its ReqGroup in _reqClass. The entries are kept exactly as given.
	 */
	private String _req_carto_CartoGeoCode_MethodSig[] =
	{ "a8a66ca7e1184784990ea535fad333ab","f8fba2697923655e82fcf349f4c747bb","ab1765340ad40712456f1372329ea894","c3a11a2da8745f1bbd9f3e6c66b7a607" };

	private String _req_urlServer_UrlServer_MethodSig[] =
	{ "9074fe5d93c7fc47a8ddcb90f4c286f4","46008a56d271fbe74521f5c4de03ad94","f92680cd78fe09b462ece213d2195faf","48d4ca05a2e0d778a59dc9bb8dcbda3d","852311b1b5f06365ff7cd6e6becdaaa5" };

	private String _req_boot_ShutdownRegister_MethodSig[] =
	{ "a801b6a6a79fb34ebe39932ba0bd5cfe","9d0c6c15fddcf7391ae9e5249b034586" };

	private String _req_dbg_Debug_MethodSig[] =
	{ "445aa10d7361ac1240a65dfe16ef6a7f","849b3761bdda9100379ab3a8151db015","635c64e0dd96d1ff56da3b40800837c8","fd8dbaa2663686dc37780635f61fa64b","7a891292d640008524cd8bf44438bc90" };

	/**
	 * Only CartoGeoCode is built with true as the last argument. Its entry must keep the interface
	 * name "CartoGeoCode", because getCartoGeoCode and getCartoGeoCodeNE look it up under that
	 * key. AdminProtocol, VersionManager and FileHandler have no entry here, though start checks
	 * them.
	 */
	private ReqGroup[] _reqClass = { new ReqGroup("com.teldefen.services.carto", _req_carto_CartoGeoCode_MethodSig,"CartoGeoCode",true),new ReqGroup("com.teldefen.services.urlServer", _req_urlServer_UrlServer_MethodSig,"UrlServer",false),new ReqGroup("com.teldefen.tools.boot", _req_boot_ShutdownRegister_MethodSig,"ShutdownRegister",false),new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig,"Debug",false) };

	private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();
	private Config _req_Config = null;
	private Debug _req_Debug = null;
	private Debug _reqNE_Debug = null;
	private UrlServer _req_UrlServer = null;
	private UrlServer _reqNE_UrlServer = null;
	private ShutdownRegister _req_ShutdownRegister = null;
	private ShutdownRegister _reqNE_ShutdownRegister = null;
	private AdminProtocol _req_AdminProtocol = null;
	private AdminProtocol _reqNE_AdminProtocol = null;
	private VersionManager _req_VersionManager = null;
	private VersionManager _reqNE_VersionManager = null;
	private CartoGeoCode _req_CartoGeoCode = null;
	private CartoGeoCode _reqNE_CartoGeoCode = null;
	private boolean _reqCheck_CartoGeoCode = false;
	private boolean _reqNECheck_CartoGeoCode = false;
	private FileHandler _req_FileHandler = null;
	private FileHandler _reqNE_FileHandler = null;
	private Application _applicationStore = null;

	/**
	 * The instance is created when the class is loaded, so the constructor's registrations with
	 * _componentLoader happen at that moment and only once.
	 */
	static private Component _instance = new Component();

	/**
	 * Private constructor for this class.
	 */
	private Component()
	{
		super();
		// This registers the component under the interface name CompanionSoftwareClientInterface,
		// followed by its method identifiers.
		_componentLoader.addLoadedInterface("CompanionSoftwareClientInterface", this);
		_componentLoader.addLoadedMethod("8ba04eb17b360ab6d4e313cee782d159");
		_componentLoader.addLoadedMethod("187fed440f7ae0599d52e8162c137da1");
		_componentLoader.addLoadedMethod("187de5b409d2965173ebd644dc4bd522");
		_componentLoader.addLoadedMethod("d04c4a14afb602bca67871f287c90ce4");

	}

	/**
	 * Get the instance of the component - created when the class is loaded.
	 *
	 * @return the Component instance
	 */
	static public Component getInstance()
	{
		return _instance;
	}

	/**
	 * Returns the component name as a string.
	 *
	 * @return com.teldefen.services.companionSoftwareClient
	 */
	public String name()
	{
		return "com.teldefen.services.companionSoftwareClient";
	}

	/**
	 * Returns the version string of the component.
	 *
	 * @return the version string
	 */
	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}

	/**
	 * Returns the base revision number of this component.
	 *
	 * @return the base revision number
	 */
	public String revision()
	{
		return "2" ;
	}

	/**
	 * This returns the internal array itself, so changes a caller makes to it are seen by start.
	 */
	public ReqGroup[] getReqClass()
	{
		return _reqClass;
	}

	/**
	 * Create a shared object in the name of the current application.
	 *
	 * @param name The name of the object you create
	 * @return A shared object if succeeded and null if failed.
	 */
	public<T> ApplicationSharedObject<T> createSharedObject(String name)
    {
		// _applicationStore is set only by the start thread, so this also returns null before
		// start has run.
		if (_applicationStore == null) return null;
	    return _applicationStore.<T>createSharedObject(name);
    }

    /** Get a shared object from the 'application' application.
     *
     * @param application The name of the application
     * @param name       The name of the object you try to get
     * @return The SharedObject instance if succeeded and return null if failed.
     */
    public<T> ApplicationSharedObject<T> getSharedObject(String application, String name)
    {
		if (_applicationStore == null) return null;
	    return _applicationStore.<T>getSharedObject(application, name);
    }

    /** Add an application in the friend list of the current application.
     *
     * @param application The name of the application to add
     * @return true if succeed, or false otherwise.
     */
    public boolean addFriend(String application)
    {
		// True only means that a store existed. The result of the store's own addFriend is not
		// checked.
		if (_applicationStore == null) return false;
        _applicationStore.addFriend(application);
        return true;
    }

	/**
	 * Starts the component: checks the required components and starts the internal objects in a separate thread,
	 * waiting for it at most the loader timeout.
	 *
	 * @throws Exception
	 */
	protected void start() throws Exception
	{

		// The start time is taken before the thread is created, so both the thread's duration and
		// the caller's duration are measured from the same point.
		final long startTime = Time.getTime();
		_group = new ThreadGroup("com.teldefen.services.companionSoftwareClient");
		Thread t = new Thread(_group, "com.teldefen.services.companionSoftwareClient.StartThread")
        {
            public void run()
            {
				// A failure to build the Application is only printed and startup continues. The
				// store then stays null, so the shared-object methods return null and addFriend
				// returns false.
				try {
					_applicationStore = new Application(name());
				} catch (Exception e) {
					System.out.println("com.teldefen.services.companionSoftwareClient: " + e);
				}

				/**
				 * Initialize required group table hash table.
				 */
                for (int nIdx = 0; nIdx < _reqClass.length; ++ nIdx)
				{
                    if (!_reqGroupTable.containsKey(_reqClass[nIdx].interfaceName))
					{
                        _reqGroupTable.put(_reqClass[nIdx].interfaceName, _reqClass[nIdx]);
                    }
	}
				// This block holds the monitor of the singleton, the same one used by every
				// synchronized getter and by param_debugLevel and param_exportDirs, so calls to
				// them from other threads wait until all dependency checks here have finished.
				synchronized (com.teldefen.services.companionSoftwareClient.Component.getInstance())
				{
                    try
                    {
                        // A missing config component only prints a warning. _req_Config stays null
                        // and startup goes on.
                        com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config",
                                        "Config");
                        _req_Config = lcpn.prvConfig(shortName);
                    }
                    catch (Throwable t)
                    {
                        System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
                                        + "WARNING: Cannot find the config component");
                    }
					try
					{
						// The mandatory dependencies are checked in this order: Debug, UrlServer,
						// ShutdownRegister, AdminProtocol, VersionManager, then the optional
						// CartoGeoCode, then FileHandler. The first failure reports status -4 and
						// returns, so later components are never checked and _initial is never
						// created.
						if(_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", true) == null)
						{
							System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
									"ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
							com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
							, - 4, -1,_index, getCategory());
							return;
						}
					}
					catch (Throwable t)
					{
						System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
								"ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						t.printStackTrace();
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
						, - 4, -1,_index, getCategory());
						return;
					}
					try
					{
						if(_componentLoader.getComponent("com.teldefen.services.urlServer", "UrlServer", true) == null)
						{
							System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
									"ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer'");
							com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
							, - 4, -1,_index, getCategory());
							return;
						}
					}
					catch (Throwable t)
					{
						System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
								"ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer'");
						t.printStackTrace();
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
						, - 4, -1,_index, getCategory());
						return;
					}
					try
					{
						if(_componentLoader.getComponent("com.teldefen.tools.boot", "ShutdownRegister", true) == null)
						{
							System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
									"ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
							com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
							, - 4, -1,_index, getCategory());
							return;
						}
					}
					catch (Throwable t)
					{
						System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
								"ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
						t.printStackTrace();
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
						, - 4, -1,_index, getCategory());
						return;
					}
					try
					{
						if(_componentLoader.getComponent("com.teldefen.services.adminProtocol", "AdminProtocol", true) == null)
						{
							System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
									"ERROR: Error while accessing component 'com.teldefen.services.adminProtocol' interface 'AdminProtocol'");
							com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
							, - 4, -1,_index, getCategory());
							return;
						}
					}
					catch (Throwable t)
					{
						System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
								"ERROR: Error while accessing component 'com.teldefen.services.adminProtocol' interface 'AdminProtocol'");
						t.printStackTrace();
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
						, - 4, -1,_index, getCategory());
						return;
					}
					try
					{
						if(_componentLoader.getComponent("com.teldefen.tools.versionManager", "VersionManager", true) == null)
						{
							System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
									"ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager'");
							com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
							, - 4, -1,_index, getCategory());
							return;
						}
					}
					catch (Throwable t)
					{
						System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
								"ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager'");
						t.printStackTrace();
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
						, - 4, -1,_index, getCategory());
						return;
					}
					try
					{
						// CartoGeoCode is requested with false and a null result only prints a
						// warning. An exception from the lookup still reports -4 and stops
						// startup, just like a mandatory component.
						if(_componentLoader.getComponent("com.teldefen.services.carto", "CartoGeoCode", false) == null)
						{
							System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
									"WARNING: Accessing component 'com.teldefen.services.carto' interface 'CartoGeoCode' is not available");
						}
					}
					catch (Throwable t)
					{
						System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
								"ERROR: Error while accessing component 'com.teldefen.services.carto' interface 'CartoGeoCode'");
						t.printStackTrace();
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
						, - 4, -1,_index, getCategory());
						return;
					}
					try
					{
						if(_componentLoader.getComponent("com.teldefen.tools.fileManager", "FileHandler", true) == null)
						{
							System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
									"ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
							com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
							, - 4, -1,_index, getCategory());
							return;
						}
					}
					catch (Throwable t)
					{
						System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
								"ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler'");
						t.printStackTrace();
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
						, - 4, -1,_index, getCategory());
						return;
					}

				}

				try
				{
					// Configuration monitoring is registered before Initial starts, so Initial
					// starts after both parameters have been registered.
					initConfig();
					_initial = Initial.getInstance();
					// The flag is cleared before _initial.start() so that a stopNotify made during
					// start is not overwritten afterwards. If start throws, the flag stays false
					// until stopNotify receives this same Initial instance.
					_isInitialStopped = false;
					_initial.start();
					long duration = Time.getTime() - startTime;
					// Status codes as set in this method: 0 means started within timeout, 1 means
					// started late, -3 means failed within timeout, -2 means failed late, -4 means
					// a dependency check failed, and 2 means the caller stopped waiting.
					if (duration >= timeout)
					{
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
								, 1, duration,_index, getCategory());
					}
					else
					{
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient"
								, 0, duration,_index, getCategory());
					}
				}
				catch (Throwable t)
				{
					long duration = Time.getTime() - startTime;
					System.out.println("com.teldefen.services.companionSoftwareClient exception occured "+t);
					t.printStackTrace();
					if (duration >= timeout)
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient", -2, duration,_index, getCategory());
					else
						com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient", -3, duration,_index, getCategory());
				}
			}

		};
		t.start();
		// The join waits at most timeout milliseconds, so the start thread may keep running after
		// start() returns. If the join is interrupted, it returns early with a duration below
		// timeout, so no status is reported here and the thread carries on.
		try {t.join(com.teldefen.tools.cpn.Component.timeout);} catch (InterruptedException ignored){}
		long duration = Time.getTime() - startTime;
		// This check does not depend on whether the thread has finished, so a slow start can be
		// reported twice. With a timeout of 5000 ms and a thread that ends at 5200 ms, this line
		// reports 2 at about 5000 ms and the thread later reports 1.
		if (duration >= com.teldefen.tools.cpn.Component.timeout)
			com.teldefen.tools.cpn.Component.updateStatus("com.teldefen.services.companionSoftwareClient", 2, duration,_index, getCategory());
	}

	/**
	 * This method is called by an object running within this component when the object has received a stop request.
	 *
	 * @param which is a reference to the object which has received the stop request.
	 */
	void stopNotify(Object which)
	{
		// This is a reference comparison. Only the Initial instance held in _initial clears the
		// stopping state.
		if (_initial == which)
		{
			_isInitialStopped = true;
		}
	}

	/**
	 * This method returns the component's stopping state. It's used to delay the stopping of a component until all its
	 * objects have been stopped.
	 * <p>
	 * An object reports that it has stopped through the component's stopNotify() method.
	 *
	 * @return true if all objects has been stopped, false else.
	 */
	protected boolean isStopped()
	{
		// This is true before start and stays true when a dependency check fails, because _initial
		// is then never started.
		return _isInitialStopped;
	}

	/**
	 * Get a reference to the Debug interface.
	 *
	 * @return the Debug instance, or null on failure.
	 */
	public synchronized Debug getDebug()
	{
		// On success the reference is cached. On failure the field stays null, so every later call
		// retries the lookup. A null component from getComponent makes the method call throw
		// NullPointerException, which is caught here and returned as null.
		if(_req_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn =  (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg",
								"Debug",false);
				_req_Debug = cpn.prvDebug(shortName);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _req_Debug;
	}
	/**
	 * Get a reference to the Debug interface (NE access).
	 *
	 * @return the Debug instance, or null on failure.
	 */
	public synchronized Debug getDebugNE()
	{
		// This is resolved through prvNEDebug with shortNameN and cached separately from getDebug,
		// so either one can succeed while the other fails. The same pattern holds for every NE
		// getter below.
		if(_reqNE_Debug == null)
		{
			try
			{
				com.teldefen.tools.dbg.IComponent cpn =  (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg",
								"Debug",false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
				return null;
			}
		}
		return _reqNE_Debug;
	}

	/**
	 * Get a reference to the UrlServer interface.
	 *
	 * @return the UrlServer instance, or null on failure.
	 */
	public synchronized UrlServer getUrlServer()
	{
		if(_req_UrlServer == null)
		{
			try
			{
				com.teldefen.services.urlServer.IComponent cpn =  (com.teldefen.services.urlServer.IComponent)_componentLoader.getComponent("com.teldefen.services.urlServer",
								"UrlServer",false);
				_req_UrlServer = cpn.prvUrlServer(shortName);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer' "+e);
				return null;
			}
		}
		return _req_UrlServer;
	}
	/**
	 * Get a reference to the UrlServer interface (NE access).
	 *
	 * @return the UrlServer instance, or null on failure.
	 */
	public synchronized UrlServer getUrlServerNE()
	{
		if(_reqNE_UrlServer == null)
		{
			try
			{
				com.teldefen.services.urlServer.IComponent cpn =  (com.teldefen.services.urlServer.IComponent)_componentLoader.getComponent("com.teldefen.services.urlServer",
								"UrlServer",false);
				_reqNE_UrlServer = cpn.prvNEUrlServer(shortNameN);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer' "+e);
				return null;
			}
		}
		return _reqNE_UrlServer;
	}

	/**
	 * Get a reference to the ShutdownRegister interface.
	 *
	 * @return the ShutdownRegister instance, or null on failure.
	 */
	public synchronized ShutdownRegister getShutdownRegister()
	{
		if(_req_ShutdownRegister == null)
		{
			try
			{
				com.teldefen.tools.boot.IComponent cpn =  (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot",
								"ShutdownRegister",false);
				_req_ShutdownRegister = cpn.prvShutdownRegister(shortName);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
				return null;
			}
		}
		return _req_ShutdownRegister;
	}
	/**
	 * Get a reference to the ShutdownRegister interface (NE access).
	 *
	 * @return the ShutdownRegister instance, or null on failure.
	 */
	public synchronized ShutdownRegister getShutdownRegisterNE()
	{
		if(_reqNE_ShutdownRegister == null)
		{
			try
			{
				com.teldefen.tools.boot.IComponent cpn =  (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot",
								"ShutdownRegister",false);
				_reqNE_ShutdownRegister = cpn.prvNEShutdownRegister(shortNameN);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+e);
				return null;
			}
		}
		return _reqNE_ShutdownRegister;
	}

	/**
	 * Get a reference to the AdminProtocol interface.
	 *
	 * @return the AdminProtocol instance, or null on failure.
	 */
	public synchronized AdminProtocol getAdminProtocol()
	{
		if(_req_AdminProtocol == null)
		{
			try
			{
				com.teldefen.services.adminProtocol.IComponent cpn =  (com.teldefen.services.adminProtocol.IComponent)_componentLoader.getComponent("com.teldefen.services.adminProtocol",
								"AdminProtocol",false);
				_req_AdminProtocol = cpn.prvAdminProtocol(shortName);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.services.adminProtocol' interface 'AdminProtocol' "+e);
				return null;
			}
		}
		return _req_AdminProtocol;
	}
	/**
	 * Get a reference to the AdminProtocol interface (NE access).
	 *
	 * @return the AdminProtocol instance, or null on failure.
	 */
	public synchronized AdminProtocol getAdminProtocolNE()
	{
		if(_reqNE_AdminProtocol == null)
		{
			try
			{
				com.teldefen.services.adminProtocol.IComponent cpn =  (com.teldefen.services.adminProtocol.IComponent)_componentLoader.getComponent("com.teldefen.services.adminProtocol",
								"AdminProtocol",false);
				_reqNE_AdminProtocol = cpn.prvNEAdminProtocol(shortNameN);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.services.adminProtocol' interface 'AdminProtocol' "+e);
				return null;
			}
		}
		return _reqNE_AdminProtocol;
	}

	/**
	 * Get a reference to the VersionManager interface.
	 *
	 * @return the VersionManager instance, or null on failure.
	 */
	public synchronized VersionManager getVersionManager()
	{
		if(_req_VersionManager == null)
		{
			try
			{
				com.teldefen.tools.versionManager.IComponent cpn =  (com.teldefen.tools.versionManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.versionManager",
								"VersionManager",false);
				_req_VersionManager = cpn.prvVersionManager(shortName);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager' "+e);
				return null;
			}
		}
		return _req_VersionManager;
	}
	/**
	 * Get a reference to the VersionManager interface (NE access).
	 *
	 * @return the VersionManager instance, or null on failure.
	 */
	public synchronized VersionManager getVersionManagerNE()
	{
		if(_reqNE_VersionManager == null)
		{
			try
			{
				com.teldefen.tools.versionManager.IComponent cpn =  (com.teldefen.tools.versionManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.versionManager",
								"VersionManager",false);
				_reqNE_VersionManager = cpn.prvNEVersionManager(shortNameN);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.versionManager' interface 'VersionManager' "+e);
				return null;
			}
		}
		return _reqNE_VersionManager;
	}

	/**
	 * Get a reference to the optional CartoGeoCode interface. The lookup is attempted only once.
	 *
	 * @return the CartoGeoCode instance, or null if unavailable.
	 */
	public synchronized CartoGeoCode getCartoGeoCode()
	{
		// Only one lookup is ever tried. The check flag is set before any test, so after an
		// invalid entry, a failed lookup or a null result this getter returns null for the rest of
		// the component's life.
		if(_req_CartoGeoCode == null && !_reqCheck_CartoGeoCode)
		{
			_reqCheck_CartoGeoCode = true;
			// The table is filled by the start thread and keyed by interfaceName. Before that runs
			// there is no entry, and the lookup goes ahead after only a warning.
			ReqGroup req = _reqGroupTable.get("CartoGeoCode");
			if (req != null)
			{
				if(!req.valid)
				{
					System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
									+ "WARNING: Required interface 'CartoGeoCode' is not valid.");
					return null;
				}
			}
			else
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
					 + "WARNING: Required interface 'CartoGeoCode' was not checked.");
			}
			try
			{
				com.teldefen.services.carto.IComponent cpn =  (com.teldefen.services.carto.IComponent)_componentLoader.getComponent("com.teldefen.services.carto",
								"CartoGeoCode",false);
				_req_CartoGeoCode = cpn.prvCartoGeoCode(shortName);
			}
			catch(Throwable e)
			{

				System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
						"WARNING: Error while accessing component 'com.teldefen.services.carto' interface 'CartoGeoCode' "+e);
				return null;
			}
		}
		return _req_CartoGeoCode;
	}
	/**
	 * Get a reference to the optional CartoGeoCode interface (NE access). The lookup is attempted only once.
	 *
	 * @return the CartoGeoCode instance, or null if unavailable.
	 */
	public synchronized CartoGeoCode getCartoGeoCodeNE()
	{
		// This is cached and flagged apart from getCartoGeoCode, so the NE reference gets its own
		// single attempt.
		if(_reqNE_CartoGeoCode == null && !_reqNECheck_CartoGeoCode)
		{
			_reqNECheck_CartoGeoCode = true;
			ReqGroup req = _reqGroupTable.get("CartoGeoCode");
			if (req != null)
			{
				if(!req.valid)
				{
					System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
									+ "WARNING: Required interface 'CartoGeoCode' is not valid.");
					return null;
				}
			}
			else
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
					 + "WARNING: Required interface 'CartoGeoCode' was not checked.");
			}
			try
			{
				com.teldefen.services.carto.IComponent cpn =  (com.teldefen.services.carto.IComponent)_componentLoader.getComponent("com.teldefen.services.carto",
								"CartoGeoCode",false);
				_reqNE_CartoGeoCode = cpn.prvNECartoGeoCode(shortNameN);
			}
			catch(Throwable e)
			{

				System.err.println("com.teldefen.services.companionSoftwareClient.Component: " +
						"WARNING: Error while accessing component 'com.teldefen.services.carto' interface 'CartoGeoCode' "+e);
				return null;
			}
		}
		return _reqNE_CartoGeoCode;
	}

	/**
	 * Get a reference to the FileHandler interface.
	 *
	 * @return the FileHandler instance, or null on failure.
	 */
	public synchronized FileHandler getFileHandler()
	{
		if(_req_FileHandler == null)
		{
			try
			{
				com.teldefen.tools.fileManager.IComponent cpn =  (com.teldefen.tools.fileManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.fileManager",
								"FileHandler",false);
				_req_FileHandler = cpn.prvFileHandler(shortName);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
				return null;
			}
		}
		return _req_FileHandler;
	}
	/**
	 * Get a reference to the FileHandler interface (NE access).
	 *
	 * @return the FileHandler instance, or null on failure.
	 */
	public synchronized FileHandler getFileHandlerNE()
	{
		if(_reqNE_FileHandler == null)
		{
			try
			{
				com.teldefen.tools.fileManager.IComponent cpn =  (com.teldefen.tools.fileManager.IComponent)_componentLoader.getComponent("com.teldefen.tools.fileManager",
								"FileHandler",false);
				_reqNE_FileHandler = cpn.prvNEFileHandler(shortNameN);
			}
			catch(Throwable e)
			{
				System.err.println("com.teldefen.services.companionSoftwareClient.Component: "
								+"ERROR: Error while accessing component 'com.teldefen.tools.fileManager' interface 'FileHandler' "+e);
				return null;
			}
		}
		return _reqNE_FileHandler;
	}

    /**
     * Resolves the interface
     * reference: com.teldefen.services.companionSoftwareClient.CompanionSoftwareClientInterface
     *
     * @param clientName the name of the requesting client
     * @return CompanionSoftwareClientInterface
     */
    public CompanionSoftwareClientInterface prvCompanionSoftwareClientInterface(String clientName)
    {
	  	// clientName is ignored, and every client, NE or not, gets the same instance.
	  	CompanionSoftwareClientInterface_impl impl = CompanionSoftwareClientInterface_impl.getInstance();

		return impl;
    }

	/**
	 * Resolves the interface
	 * reference: com.teldefen.services.companionSoftwareClient.CompanionSoftwareClientInterface
	 * (NE access, same instance as prvCompanionSoftwareClientInterface).
	 *
	 * @param clientName the name of the requesting client
	 * @return CompanionSoftwareClientInterface
	 */
	public CompanionSoftwareClientInterface prvNECompanionSoftwareClientInterface(String clientName)
	{
		return prvCompanionSoftwareClientInterface(clientName);
	}

   /**
    * The debug level starts at 2, and the three export directories are the initial contents.
    * initConfig registers both under keys built by createConfigKey.
    */
   private final IntRef _ref_debugLevel = new IntRef(2) ;
   private final ArrayRef<String> _ref_exportDirs = new ArrayRef<String>(new String[]{"/var/tmp","/mnt/user/writeDir/user","/mnt/user/writeDir/log"}) ;
   /**
    * Initialize the configuration for the current component.
     */
    private void initConfig()
    {
        ConfigManager manager = ConfigManager.getInstance();
        manager.monitorParameter(createConfigKey("debugLevel"), _ref_debugLevel);
        manager.monitorParameter(createConfigKey("exportDirs"), _ref_exportDirs);
    }
   /**
    * Access function to the debugLevel parameter of the current component.
     */
   public synchronized int param_debugLevel()
   {
      return _ref_debugLevel.value;
   }
   /**
    * Access function to the exportDirs parameter of the current component.
     */
   public synchronized String param_exportDirs(int index, BoolRef valid)
   {
      // When get returns null, valid is set to false. valid may be null when the caller does not
      // need the flag.
      String res = _ref_exportDirs.get(index);
      if (valid != null) {
         valid.value = res != null;
      }
      return res;
   }
}
