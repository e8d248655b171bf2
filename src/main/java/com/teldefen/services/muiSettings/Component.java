/*
 * Singleton that registers this service with the component loader, starts it on a worker thread
 * and hands out the MuiSettings implementation to clients. start runs a thread that creates the
 * shared-object store, indexes the required interface groups by name and checks that the debug
 * interface is reachable. That thread then starts the MuiSettings_impl instance, while the calling
 * thread waits at most timeout and each outcome is reported through updateStatus with a status
 * code. getDebug and getDebugNE look up the debug interface lazily, each at most once, and cache
 * the result. stopNotify and isStopped track whether the implementation has stopped.
 */
package com.teldefen.services.muiSettings;

import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
  @Override
  public int getCategoryID()
  {
    return 1;
  }
  @Override
  public String getCategory()
  {
    return "MD Internal Application";
  }
  final String _category="MD Internal Application";
  final int _categoryId=1;
  /**
   * Obtained on the start thread just before the implementation is started; the same singleton is
   * returned by prvMuiSettings.
   */
  private MuiSettings_impl _muiSettings_impl;
  /**
   * Starts true and is cleared just before the implementation starts, so isStopped reports true
   * until startup reaches that point.
   */
  private boolean _isMuiSettings_implStopped = true;
	/**
	 * Client names passed to the debug component, used by getDebug and getDebugNE respectively.
	 */
	private final static String shortName = "j$com/teldefen/services/muiSettings$0";

	private final static String shortNameN = "j$com/teldefen/services/muiSettings$N0";


	/**
	 * Passed unchanged into the ReqGroup for the debug interface; nothing in this class reads the
	 * entries individually.
	 */
	private String [] _req_dbg_Debug_MethodSig = {
	"445aa10d7361ac1240a65dfe16ef6a7f",
		"849b3761bdda9100379ab3a8151db015",
		"635c64e0dd96d1ff56da3b40800837c8",
		"fd8dbaa2663686dc37780635f61fa64b",
		"7a891292d640008524cd8bf44438bc90"	};

	/**
	 * Requirement declared by this component: the Debug interface of the debug tools package.
	 * start copies it into _reqGroupTable, and getDebug and getDebugNE check its valid flag there.
	 */
	private ReqGroup [] _reqClass = { new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", true), 	};

	/**
	 * Keyed by ReqGroup.interfaceName and filled by the start thread.
	 */
	private Hashtable<String,ReqGroup>_reqGroupTable = new Hashtable<String,ReqGroup>();

	/**
	 * Cached debug handles. Each stays null until its first lookup succeeds.
	 */
	private Debug _req_Debug = null;
	private Debug _reqNE_Debug = null;

	/**
	 * Set on the first lookup attempt so a failed lookup is never retried: later calls return the
	 * cached handle, which then stays null.
	 */
	private boolean _reqCheck_Debug = false;
	private boolean _reqNECheck_Debug = false;
	/**
	 * Created on the start thread. Until then, or if construction threw, the shared-object methods
	 * return null or false.
	 */
	private Application _applicationStore = null;

  /**
   * Eager singleton: the constructor runs when the class is initialized, so registration with the
   * loader happens before any caller can use the instance.
   */
  private static Component _instance = new Component();

  private Component()
  {
	// Registers this object as the provider of the MuiSettings interface, followed by method
	// identifiers the loader records as loaded.
	_componentLoader.addLoadedInterface("MuiSettings", this);
	_componentLoader.addLoadedMethod("0f79d508a4586d76595afff5edbee128");
	_componentLoader.addLoadedMethod("44ae71cfe9bad69f790bda69090abfb1");
	_componentLoader.addLoadedMethod("3f1679814f4fb5d6f1e7b921bb40ead4");
	_componentLoader.addLoadedMethod("4bd62efa6556f0975f3d654c5b9591a0");
	_componentLoader.addLoadedMethod("9fcb7d5ca72294ec6bb4a72604f26de4");
	_componentLoader.addLoadedMethod("ff6b1704631ac30c86b1514a73487e08");
	_componentLoader.addLoadedMethod("7ed89f17c024bde3851607147cdc2cb3");
	_componentLoader.addLoadedMethod("3c9d781eb5535a35334f7136831cc188");
	_componentLoader.addLoadedMethod("8445c1af04d7a168d96f5293afe51a67");
	_componentLoader.addLoadedMethod("6644998118a9038b6d4a31fbe66010c4");
	_componentLoader.addLoadedMethod("80b14a5772fbb024eb8a60227801ac5b");
	_componentLoader.addLoadedMethod("2cfe9547a67f0e0c26fc44112cba5142");
	_componentLoader.addLoadedMethod("ee8a648343367f63a00ad7981834422d");
	_componentLoader.addLoadedMethod("ca0ecc180c46204b2bc610f989deb15f");
	_componentLoader.addLoadedMethod("c9f4d5378c27055f476e178d5a6f7fcd");
	_componentLoader.addLoadedMethod("9f48516cc7149beee440825c405d0aea");
	_componentLoader.addLoadedMethod("2e9e76edcb40c702c578ff964e32c7ae");
	_componentLoader.addLoadedMethod("796b595c182009833b4e7f182ea89b1c");
	_componentLoader.addLoadedMethod("35fd05af9e50ff4722dd4a7b0918f297");
	_componentLoader.addLoadedMethod("2155e04eace47f5a9bbc44e278aad252");
	_componentLoader.addLoadedMethod("4fb4aae6618d7ca244d7aef711459cdb");
	_componentLoader.addLoadedMethod("36b7719894783ddd5c7f460e06b8d588");
	_componentLoader.addLoadedMethod("85fcb109a0c0eaf1909fb0c99a5f76b6");
	_componentLoader.addLoadedMethod("1363d5864e625b67de943b8d57336868");
	_componentLoader.addLoadedMethod("048190c71ac168895baf74d4f31f6aef");
	_componentLoader.addLoadedMethod("dd3c889563ff9f03cb22dc25095ee830");
	_componentLoader.addLoadedMethod("67c50a77b32c6d27931229e5e309a8f9");
	_componentLoader.addLoadedMethod("28fb2875ddf371b2843b001ae7708b67");
	_componentLoader.addLoadedMethod("638cabacd5631a3896b00b6474b28513");
	_componentLoader.addLoadedMethod("bfa4b329c179c28985c38acc1cdd3334");
	_componentLoader.addLoadedMethod("71c8b930ca3766ce992ea27c44a1f55a");
	_componentLoader.addLoadedMethod("14f11bf1a71d3013a4368e7d763a2b53");
	_componentLoader.addLoadedMethod("80c1b80790c03030777c9d9869de8c37");
	_componentLoader.addLoadedMethod("1b4c00dcd8a76c95b756f290ff00c4cb");
	_componentLoader.addLoadedMethod("f2bd4423fb125ecb0acc1725bbc8d5ce");
	_componentLoader.addLoadedMethod("8622e8d21c336c7d5d6f006eca48a7fc");
	_componentLoader.addLoadedMethod("2606353d7e6503aba62c5184d90f648a");
	_componentLoader.addLoadedMethod("ec13f766f2704c800fa916e8d12fc1be");
	_componentLoader.addLoadedMethod("5f46264bbb8501978ee211563428670a");
	_componentLoader.addLoadedMethod("608afb3c6a11b931f1d925c24595ac30");
	_componentLoader.addLoadedMethod("ece9b8af0ce7098d14dfe07e18a306c5");
	_componentLoader.addLoadedMethod("8ac2fd888fb573d1a5a3cd83c49ae078");
	_componentLoader.addLoadedMethod("9d762f672ffe2e19a0ad84d64efa1a0a");
	_componentLoader.addLoadedMethod("45f82557c5a7aed5ad0ce30dab349cba");
	_componentLoader.addLoadedMethod("75e4d0ada710bc03382eef280430d400");
	_componentLoader.addLoadedMethod("786ddd333b00677d96a505d292f742b3");
	_componentLoader.addLoadedMethod("24ea0fbd0797116aef0c339bbd946fd0");
  }

  public static Component getInstance()
  {
    return _instance;
  }

  public String name()
  {
    return "com.teldefen.services.muiSettings";
  }

  public String version()
  {
		return "3.2.5-358-gd1763d1";
	}

	public String revision()
	{
		return "2";
	}

 public ReqGroup [] getReqClass()
 {
	 return _reqClass;
 }
 /**
  * Delegates to the application store, and returns null while the store does not exist.
  */
 public <T> ApplicationSharedObject<T> createSharedObject(String name) {

   if (_applicationStore == null)
     return null;

   return _applicationStore.createSharedObject(name);

 }

  public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
    if (_applicationStore == null)
      return null;

    return _applicationStore.getSharedObject(application,name);

  }
	/**
	 * Returns true once the store exists and the call into it returned, false when there is no
	 * store.
	 */
	public boolean addFriend (String application)
  {
    if (_applicationStore == null)
      return false;

    _applicationStore.addFriend(application);

    return true;
  }

  protected void start() throws Exception
  {
	Thread t;
	// Captured before the worker starts, so both the worker and the waiting caller measure elapsed
	// time from the same point.
	final long startTime = Time.getTime();
		_group = new ThreadGroup(name());
    // The worker runs in the component's own thread group and is named after the component.
    t = new Thread(_group,name() + ".StartThread")
      {
        public void run()
        {
				try
				{

					// A failure here is only printed; startup continues with _applicationStore
					// left null.
					_applicationStore = new Application (name());
				}
					catch (Exception e)
				{
					System.out.println(name() + ": "+e);
				}
					// Only the first ReqGroup for each interface name is kept.
					for (int i = 0; i < _reqClass.length; i++)
					{
						if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName))
   							_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);
					}
				// Locks the singleton, the same monitor getDebug and getDebugNE synchronize on, so
				// this check does not interleave with those lookups.
				synchronized(getInstance())
				{
					try
					{
						// A missing interface only prints a warning. Only an exception here aborts
						// startup, with status -4.
						if (_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false) == null)
						{
							System.err.println("com.teldefen.services.muiSettings.Component: WARNING: Accessing component 'com.teldefen.tools.dbg' interface 'Debug' is not available");
						}
					}
					catch (Throwable e)
					{
						System.err.println("com.teldefen.services.muiSettings.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
						e.printStackTrace();
						updateStatus("com.teldefen.services.muiSettings", -4, -1L, _index, getCategory());
						return ;
					}

				}
          try
          {
						// Configuration is initialized before the implementation is obtained and
						// started.
						initConfig();
						_muiSettings_impl = MuiSettings_impl.getInstance();
						// Cleared before calling start, so a stopNotify for this instance that
						// arrives during or after start is not overwritten.
						_isMuiSettings_implStopped = false;
						_muiSettings_impl.start();
						// Status codes: 0 when startup finished within timeout, 1 when it finished
						// but took timeout or longer. On an exception the code is -3 within
						// timeout and -2 after it.
						long duration = Time.getTime() - startTime; if (duration >= timeout) updateStatus("com.teldefen.services.muiSettings", 1, duration, _index, getCategory()); else updateStatus("com.teldefen.services.muiSettings", 0, duration, _index, getCategory()); } catch (Throwable th)
          { long duration = Time.getTime() - startTime;
						System.out.println("com.teldefen.services.muiSettings exception occured "+th);
						th.printStackTrace();
					if (duration >= timeout) updateStatus("com.teldefen.services.muiSettings", -2, duration, _index, getCategory()); else updateStatus("com.teldefen.services.muiSettings", -3, duration, _index, getCategory()); }
			}


			};
    t.start();
	try
      {
          // Waits for the worker for at most timeout; per Thread.join, a timeout of 0 waits
          // without limit. An interrupt is ignored and execution falls through to the elapsed-time
          // check.
          t.join(timeout);
      } catch (InterruptedException e)
        {}
	long duration = Time.getTime() - startTime;
		// Reports 2 when the wait ran out. The worker keeps running and later reports its own
		// status.
		if ( duration >= timeout) updateStatus("com.teldefen.services.muiSettings", 2, duration, _index, getCategory());
  }

  /**
   * Marks the implementation stopped only when which is the very instance that was started
   * (reference equality).
   */
  void stopNotify(Object which)
  {
		if (_muiSettings_impl == which) _isMuiSettings_implStopped = true;
	}

  protected boolean isStopped()
  {
	return
			_isMuiSettings_implStopped
			;
  }

  /**
   * Returns the cached handle, or resolves it once: the ReqGroup entry must be valid (a missing
   * entry only warns), then the debug component is asked for a handle under shortName. Any failure
   * returns null, and because _reqCheck_Debug is already set, every later call also returns null.
   */
  public synchronized Debug getDebug()
	{
		if (_req_Debug != null) return _req_Debug;

		if (!_reqCheck_Debug)
		{
			_reqCheck_Debug = true;
			ReqGroup req = _reqGroupTable.get("Debug");
			if (req != null)
			{
				if (!req.valid) { System.err.println("com.teldefen.services.muiSettings.Component: WARNING: Required interface 'Debug' is not valid."); return null; }
			}
			else { System.err.println("com.teldefen.services.muiSettings.Component: WARNING: Required interface 'Debug' was not checked."); }
			try
			{
				// If getComponent returns null the cast still succeeds, but prvDebug throws, and
				// the catch turns that into a null result.
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_req_Debug = cpn.prvDebug(shortName);
			} catch (Throwable e)
			{
				System.err.println("com.teldefen.services.muiSettings.Component: WARNING: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		return _req_Debug;
	}

  /**
   * Same steps as getDebug, but it calls prvNEDebug with shortNameN and keeps its own cache and
   * check flag.
   */
  public synchronized Debug getDebugNE()
	{
		if (_reqNE_Debug != null) return _reqNE_Debug;

		if (!_reqNECheck_Debug)
		{
			_reqNECheck_Debug = true;
			ReqGroup req = _reqGroupTable.get("Debug");
			if (req != null)
			{
				if (!req.valid) { System.err.println("com.teldefen.services.muiSettings.Component: WARNING: Required interface 'Debug' is not valid."); return null; }
			}
			else { System.err.println("com.teldefen.services.muiSettings.Component: WARNING: Required interface 'Debug' was not checked."); }
			try
			{
				com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg", "Debug", false);
				_reqNE_Debug = cpn.prvNEDebug(shortNameN);
			} catch (Throwable e)
			{
				System.err.println("com.teldefen.services.muiSettings.Component: WARNING: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' " + e);
				return null;
			}
		}
		return _reqNE_Debug;
	}

  /**
   * clientName is ignored: every client receives the same MuiSettings_impl singleton.
   */
  public MuiSettings prvMuiSettings(String clientName)
  {
		MuiSettings_impl muiSettings = MuiSettings_impl.getInstance();
		return muiSettings;
	}

  /**
   * Delegates, so both entry points return the same object.
   */
  public MuiSettings prvNEMuiSettings(String clientName)
  {
		return prvMuiSettings(clientName);
	}
/**
 * Only makes sure the ConfigManager singleton exists; start calls it before the implementation
 * starts.
 */
private void initConfig()
{
  // init configs

  ConfigManager.getInstance();


}
}
