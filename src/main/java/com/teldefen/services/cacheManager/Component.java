/*
 * Runs the cache manager service as a singleton component. Construction registers its interface
 * and method identifiers with the loader. start() launches a worker thread that builds the
 * application store, checks each dependency, registers configuration and starts the
 * CacheManager_impl singleton. Start status goes out through updateStatus, both from the worker
 * and from start() itself, which waits at most timeout for the worker. Dependency interfaces are
 * fetched on first use by synchronized getters and kept in fields, and both client accessors hand
 * out the same implementation object.
 */
package com.teldefen.services.cacheManager;

import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

/**
 * Only one instance exists because the constructor is private and the static _instance field
 * creates it when the class loads. That instance is also the monitor used by every synchronized
 * method here and by the dependency-check block in start().
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    /**
     * Passed to the private prv* accessors of the dependency components, while shortNameN below
     * goes to their prvNE* accessors; both strings are handed over unchanged.
     */
    private static final String shortName = "j$com/teldefen/services/cacheManager$0";
    private static final String shortNameN = "j$com/teldefen/services/cacheManager$N0";

    /**
     *  Component category.
     */
    final String _category = "MD Internal Application";
    /**
     * Fixed at 1 and returned by getCategoryID, while getCategory supplies the category string to
     * every updateStatus call in start().
     */
    final int _categoryId = 1;

    /**
     *  Get the component category id.
     *  @return  the category id of this component.
     */
    public int getCategoryID(){return _categoryId;}

    /**
     *  Get the component category.
     *  @return  the category of this component.
     */
    public String getCategory(){return _category;}

    /**
      * Constructor.
      */
    private Component()
    {
      // Registers this object under the "CacheManager" interface name before the method
      // identifiers. The seven identifier strings that follow are passed to the loader as given
      // and are not used anywhere else in this class.
      _componentLoader.addLoadedInterface("CacheManager", this);
      _componentLoader.addLoadedMethod("23af554182854e892dbefe996336b842");
      _componentLoader.addLoadedMethod("ef9f760f36fc10ecd972cec6b9bc1a46");
      _componentLoader.addLoadedMethod("1468e5204066ed1fecd8bc7b027ea459");
      _componentLoader.addLoadedMethod("c8006f218bc375336b1a438c498c93e9");
      _componentLoader.addLoadedMethod("a8a5fbe3f54d63db50cbb9553fef1e39");
      _componentLoader.addLoadedMethod("f07f9dc07770b73ff04bc93f729a0e0b");
      _componentLoader.addLoadedMethod("080ab88a64b553ffa4efef5b6c9832d8");
    }

    /**
     *  Get the only instance of this component..
     *  @return  the singleton of the component.
     */
    public static Component getInstance() {return _instance;}

    /**
     * Get the Component name
     */
    public String name() {return "com.teldefen.services.cacheManager";}

    /**
     * Get the Component version
     */
    public String version() {return "3.2.5-358-gd1763d1";}

    /**
     * Get the Component revision
     */
    public String revision() {return "2";}

    /**
     * Get the Component required components.
     */
    public ReqGroup[] getReqClass() {return  _reqClass;}

    /**
     * Create a shared object in the manager store.
     */
    public <T> ApplicationSharedObject<T> createSharedObject (String name){ return _applicationStore == null ? null : _applicationStore.<T>createSharedObject(name);}

    /**
     * Read a shared object from the manager store.
     * @param application the object application owner.
     * @param name the shared application object name.
     */
    public <T> ApplicationSharedObject<T> getSharedObject (String application, String name){ return _applicationStore == null ? null : _applicationStore.<T>getSharedObject(application,name);}

    /**
     * Add a friend application to the store.. This application will be able to access objects created by the specified application.
     * @param application the name of the application to make a friend of.
     * @return true on success, false otherwise.
     */
    public boolean addFriend (String application){ if (_applicationStore == null) return false; _applicationStore.addFriend (application); return true;}

    /**
     * Start this component
     */
    protected void start() throws Exception
    {
        // Taken before the worker thread exists, so every duration below includes thread startup,
        // the dependency checks and the implementation start. Both the worker and the caller
        // measure from this same value.
        final long startTime = Time.getTime();
        // The worker runs in a thread group named after the component.
        _group = new ThreadGroup("com.teldefen.services.cacheManager");
        Thread t = new Thread(_group, "com.teldefen.services.cacheManager.StartThread")
        {
            public void run()
            {
              // If the Application constructor throws, the error is printed and the worker goes on
              // with _applicationStore still null. In that case createSharedObject and
              // getSharedObject return null and addFriend returns false.
              try {_applicationStore = new Application(name());}
              catch(Exception ex) { System.out.println ("com.teldefen.services.cacheManager: "+ex);}
              // Copies the requirement list into _reqGroupTable keyed by interface name. An
              // existing key is never replaced, so if two entries share a name the first one wins.
              // The Watchdog getters later read this table to decide whether to try a lookup.
              for (int i = 0; i < _reqClass.length; i++)
              {
                if (!_reqGroupTable.containsKey(_reqClass[i].interfaceName)) {_reqGroupTable.put(_reqClass[i].interfaceName, _reqClass[i]);}
              }
              // Locks the singleton, which is the monitor every synchronized getter and param_
              // method uses. Those calls therefore wait until all dependency checks below are
              // done.
              synchronized (getInstance())
              {
                try
                {
                  // A missing or failing config component only prints a warning; _req_Config stays
                  // null and the checks continue.
                  com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component)_componentLoader.getComponent("com.teldefen.tools.config","Config");
                  _req_Config = lcpn.prvConfig(shortName);
                }
                catch (Throwable ex) { System.err.println ("com.teldefen.services.cacheManager.Component: WARNING: Cannot find the config component");}
                try
                {
                  // Debug, ShutdownRegister, BinaryGate and UrlServer are each looked up with true
                  // as the third argument. A null result or any Throwable reports status -4 with
                  // duration -1 and returns, so initConfig and the implementation are not started.
                  if (_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",true) == null)
                  {
                    System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                    updateStatus("com.teldefen.services.cacheManager",-4,-1,_index ,getCategory() ); return;
                  }
                }
                catch (Throwable ex)
                {
                  System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
                  ex.printStackTrace();
                  updateStatus("com.teldefen.services.cacheManager",-4,-1,_index  , getCategory() ); return;
                }
                try
                {
                  if (_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",true) == null)
                  {
                    System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                    updateStatus("com.teldefen.services.cacheManager",-4,-1,_index, getCategory()  ); return;
                  }
                }
                catch (Throwable ex)
                {
                  System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister'");
                  ex.printStackTrace();
                  updateStatus("com.teldefen.services.cacheManager",-4,-1,_index  , getCategory() ); return;
                }
                try
                {
                  if (_componentLoader.getComponent("com.teldefen.services.binaryGate","BinaryGate",true) == null)
                  {
                    System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate'");
                    updateStatus("com.teldefen.services.cacheManager",-4,-1,_index, getCategory()  ); return;
                  }
                }
                catch (Throwable ex)
                {
                  System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate'");
                  ex.printStackTrace();
                  updateStatus("com.teldefen.services.cacheManager",-4,-1,_index  , getCategory() ); return;
                }
                try
                {
                  if (_componentLoader.getComponent("com.teldefen.services.urlServer","UrlServer",true) == null)
                  {
                    System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer'");
                    updateStatus("com.teldefen.services.cacheManager",-4,-1,_index, getCategory()  ); return;
                  }
                }
                catch (Throwable ex)
                {
                  System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer'");
                  ex.printStackTrace();
                  updateStatus("com.teldefen.services.cacheManager",-4,-1,_index  , getCategory() ); return;
                }
                try
                {
                  // Watchdog is looked up with false as the third argument, and a null result only
                  // prints a warning. An exception thrown by the lookup still aborts start with
                  // status -4, like the other dependencies.
                  if (_componentLoader.getComponent("com.teldefen.tools.wdg","Watchdog",false) == null)
                  {
                    System.err.println("com.teldefen.services.cacheManager.Component: WARNING: Accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' is not available");
                  }
                }
                catch (Throwable ex)
                {
                  System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog'");
                  ex.printStackTrace();
                  updateStatus("com.teldefen.services.cacheManager",-4,-1,_index, getCategory()  ); return;
                }
              }

              try
              {
                // initConfig runs before the implementation starts, so the config holders are
                // registered first. The stopped flag is cleared before _cacheManager_impl.start(),
                // so a stopNotify the implementation sends during its own start is not overwritten
                // afterwards.
                initConfig(); _cacheManager_impl = CacheManager_impl.getInstance(); _isCacheManager_implStopped = false; _cacheManager_impl.start();
                long duration = Time.getTime() - startTime;
                // Success is split on duration, in the units of Time.getTime. For example, with
                // timeout 5000, a start taking 6200 reports status 1 with duration 6200, while one
                // taking 800 reports status 0 with duration 800.
                if (duration >= timeout) updateStatus("com.teldefen.services.cacheManager",1,duration,_index  , getCategory() );
                else
                {
                  updateStatus("com.teldefen.services.cacheManager",0,duration,_index  , getCategory() );
                }
              }

              catch (Throwable ex)
              {
                // On any Throwable from config or the implementation, the status is -2 if at least
                // timeout has elapsed and -3 otherwise. The measured duration is sent in both
                // cases.
                long duration = Time.getTime() - startTime;
                System.out.println ("com.teldefen.services.cacheManager exception occured "+ex);
                ex.printStackTrace();
                if (duration >= timeout) updateStatus("com.teldefen.services.cacheManager",-2,duration  ,_index, getCategory() );
                else
                {
                  updateStatus("com.teldefen.services.cacheManager",-3,duration,_index  , getCategory() );
                }
                return;
              }
            }
        };

        // start() returns once the worker ends or timeout passes, whichever comes first. An
        // interrupt also ends the wait early and is ignored.
        t.start();
        try{t.join(timeout);}catch(InterruptedException iex){}
        long duration = Time.getTime() - startTime;
        // Reports status 2 when the wait reached timeout, while the worker may still be running
        // and can report its own status later. If timeout is 0, join waits until the worker ends,
        // and then duration >= 0 always holds, so status 2 is reported.
        if (duration >= timeout) updateStatus("com.teldefen.services.cacheManager",2,duration, _index  , getCategory() );
      }

    /**
     * Stop notification of a component resource. This method is called when a component resource have been stopped.
     */
    void stopNotify (Object which)
    {
      // Compares by identity, so only the implementation instance stored by the start worker marks
      // the component stopped. Notifications for any other object are ignored.
      if (_cacheManager_impl == which) {_isCacheManager_implStopped = true;}
    }

    /**
     * Tell whether this component is stopped
     */
    protected boolean isStopped ()
    {
      // The result is just the stopped flag. That flag is true before start clears it and becomes
      // true again once the implementation calls stopNotify.
      return  (_isCacheManager_implStopped &&
              true)
              ;
    }
    /**
     *  Get the Debug component interface.
     */
    public synchronized com.teldefen.tools.dbg.Debug getDebug()
    {
      // Fetched once and cached in the field. A failed lookup returns null without caching
      // anything, so the next call tries again. Being synchronized, two threads cannot fetch at
      // the same time.
      if (_req_Debug == null)
      {
        try
        {
          // The private interface comes from prvDebug with shortName. The lookup here uses false
          // as the third argument, unlike the strict check done in start().
          com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
          _req_Debug = cpn.prvDebug(shortName);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+ex);
          return (null);
        }
      }
      return (_req_Debug);
    }

    /**
     *  Get the non-private Debug component interface.
     */
    public synchronized com.teldefen.tools.dbg.Debug getDebugNE()
    {
      // The NE variant asks prvNEDebug with shortNameN and caches in its own field. The private
      // and NE objects are therefore fetched and held independently, and either may be null while
      // the other is set.
      if (_reqNE_Debug == null)
      {
        try
        {
          com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)_componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
          _reqNE_Debug = cpn.prvNEDebug(shortNameN);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+ex);
          return (null);
        }
      }
      return (_reqNE_Debug);
    }
    /**
     *  Get the ShutdownRegister component interface.
     */
    public synchronized com.teldefen.tools.boot.ShutdownRegister getShutdownRegister()
    {
      // Same lazy, retry-on-failure pattern as getDebug, here for the ShutdownRegister private
      // interface.
      if (_req_ShutdownRegister == null)
      {
        try
        {
          com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",false);
          _req_ShutdownRegister = cpn.prvShutdownRegister(shortName);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+ex);
          return (null);
        }
      }
      return (_req_ShutdownRegister);
    }

    /**
     *  Get the non-private ShutdownRegister component interface.
     */
    public synchronized com.teldefen.tools.boot.ShutdownRegister getShutdownRegisterNE()
    {
      if (_reqNE_ShutdownRegister == null)
      {
        try
        {
          com.teldefen.tools.boot.IComponent cpn = (com.teldefen.tools.boot.IComponent)_componentLoader.getComponent("com.teldefen.tools.boot","ShutdownRegister",false);
          _reqNE_ShutdownRegister = cpn.prvNEShutdownRegister(shortNameN);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.tools.boot' interface 'ShutdownRegister' "+ex);
          return (null);
        }
      }
      return (_reqNE_ShutdownRegister);
    }
    /**
     *  Get the BinaryGate component interface.
     */
    public synchronized com.teldefen.services.binaryGate.BinaryGate getBinaryGate()
    {
      // Same lazy pattern for BinaryGate. A null return means the lookup threw this time, and a
      // later call will try again.
      if (_req_BinaryGate == null)
      {
        try
        {
          com.teldefen.services.binaryGate.IComponent cpn = (com.teldefen.services.binaryGate.IComponent)_componentLoader.getComponent("com.teldefen.services.binaryGate","BinaryGate",false);
          _req_BinaryGate = cpn.prvBinaryGate(shortName);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' "+ex);
          return (null);
        }
      }
      return (_req_BinaryGate);
    }

    /**
     *  Get the non-private BinaryGate component interface.
     */
    public synchronized com.teldefen.services.binaryGate.BinaryGate getBinaryGateNE()
    {
      if (_reqNE_BinaryGate == null)
      {
        try
        {
          com.teldefen.services.binaryGate.IComponent cpn = (com.teldefen.services.binaryGate.IComponent)_componentLoader.getComponent("com.teldefen.services.binaryGate","BinaryGate",false);
          _reqNE_BinaryGate = cpn.prvNEBinaryGate(shortNameN);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' "+ex);
          return (null);
        }
      }
      return (_reqNE_BinaryGate);
    }
    /**
     *  Get the UrlServer component interface.
     */
    public synchronized com.teldefen.services.urlServer.UrlServer getUrlServer()
    {
      // Same lazy pattern for UrlServer, caching the private interface obtained with shortName.
      if (_req_UrlServer == null)
      {
        try
        {
          com.teldefen.services.urlServer.IComponent cpn = (com.teldefen.services.urlServer.IComponent)_componentLoader.getComponent("com.teldefen.services.urlServer","UrlServer",false);
          _req_UrlServer = cpn.prvUrlServer(shortName);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer' "+ex);
          return (null);
        }
      }
      return (_req_UrlServer);
    }

    /**
     *  Get the non-private UrlServer component interface.
     */
    public synchronized com.teldefen.services.urlServer.UrlServer getUrlServerNE()
    {
      if (_reqNE_UrlServer == null)
      {
        try
        {
          com.teldefen.services.urlServer.IComponent cpn = (com.teldefen.services.urlServer.IComponent)_componentLoader.getComponent("com.teldefen.services.urlServer","UrlServer",false);
          _reqNE_UrlServer = cpn.prvNEUrlServer(shortNameN);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: ERROR: Error while accessing component 'com.teldefen.services.urlServer' interface 'UrlServer' "+ex);
          return (null);
        }
      }
      return (_reqNE_UrlServer);
    }
    /**
     *  Get the Watchdog component interface.
     */
    public synchronized com.teldefen.tools.wdg.Watchdog getWatchdog()
    {
      // Unlike the other getters, Watchdog is attempted at most once. _reqCheck_Watchdog is set
      // before the lookup, so after a failed attempt or an invalid requirement every later call
      // returns null without retrying.
      if (_req_Watchdog == null && ! _reqCheck_Watchdog)
      {
        _reqCheck_Watchdog = true;
        ReqGroup req = (ReqGroup)_reqGroupTable.get("Watchdog");
        // An entry marked invalid returns null for good, because the check flag is already set. A
        // missing entry means start has not filled the table yet; that case only prints a warning
        // and the lookup still goes ahead.
        if (req != null) {if (req.valid == false){System.err.println("com.teldefen.services.cacheManager.Component: WARNING: Required interface 'Watchdog' is not valid."); return null;}}
        else {System.err.println("com.teldefen.services.cacheManager.Component: WARNING: Required interface 'Watchdog' was not checked.");}
        try
        {
          com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent)_componentLoader.getComponent("com.teldefen.tools.wdg","Watchdog",false);
          _req_Watchdog = cpn.prvWatchdog(shortName);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+ex);
          return (null);
        }
      }
      return (_req_Watchdog);
    }

    /**
     *  Get the non-private Watchdog component interface.
     */
    public synchronized com.teldefen.tools.wdg.Watchdog getWatchdogNE()
    {
      // Keeps its own check flag. A failed private-interface lookup therefore does not stop the NE
      // lookup, and the reverse is also true.
      if (_reqNE_Watchdog == null && ! _reqNECheck_Watchdog)
      {
        _reqNECheck_Watchdog = true;
        ReqGroup req = (ReqGroup)_reqGroupTable.get("Watchdog");
        if (req != null) {if (req.valid == false){System.err.println("com.teldefen.services.cacheManager.Component: WARNING: Required interface 'Watchdog' is not valid."); return null;}}
        else {System.err.println("com.teldefen.services.cacheManager.Component: WARNING: Required interface 'Watchdog' was not checked.");}
        try
        {
          com.teldefen.tools.wdg.IComponent cpn = (com.teldefen.tools.wdg.IComponent)_componentLoader.getComponent("com.teldefen.tools.wdg","Watchdog",false);
          _reqNE_Watchdog = cpn.prvNEWatchdog(shortNameN);
        }
        catch(Throwable ex)
        {
          System.err.println("com.teldefen.services.cacheManager.Component: WARNING: Error while accessing component 'com.teldefen.tools.wdg' interface 'Watchdog' "+ex);
          return (null);
        }
      }
      return (_reqNE_Watchdog);
    }

    /**
     *  private interface access
     *  @param clientName  client component name.
     */
    public CacheManager prvCacheManager (String clientName)
    {
      // clientName is ignored and the CacheManager_impl singleton is returned whether or not
      // start() has run. A client can therefore receive the implementation before its start() was
      // called.
      CacheManager_impl cacheManager;
      cacheManager = CacheManager_impl.getInstance();
      return (cacheManager);
    }

    /**
     *  non-private interface access
     *  @param clientName  client component name.
     */
    public CacheManager prvNECacheManager (String clientName)
    {
      // Delegates to prvCacheManager, so private and NE clients get the same object.
      return (prvCacheManager(clientName));
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // CONFIG SPECIFIC SECTION
    /////////////////////////////////////////////////////////////////////////////////////

    private final IntRef _ref_shdLevel = new IntRef(9);
    /**
     * Each holder starts with the default given here. initConfig hands every holder to
     * ConfigManager, and the param_ getters read whatever value the holder carries when they are
     * called, so before initConfig they return these defaults.
     */
    private final BoolRef _ref_autoStarted = new BoolRef(false);
    private final BuffRef _ref_cmdCache = new BuffRef("/mnt/user/update/bin/polipo");
    private final BuffRef _ref_confCache = new BuffRef("/mnt/user/update/extra/config.psakey");
    private final BuffRef _ref_cacheDir = new BuffRef("/mnt/user/.polipo-cache");
    private final BuffRef _ref_wwwDir = new BuffRef("/mnt/user/www");
    private final IntRef _ref_debug = new IntRef(0);
    private final IntRef _ref_startMode = new IntRef(2);
    private final IntRef _ref_stopMode = new IntRef(1);
    private final BuffRef _ref_url = new BuffRef("/1/cachemanager/");

    /**
     * Called only by the start worker, after all required dependencies were found. The key names
     * passed to createConfigKey match the names of the param_ getters below.
     */
    private void initConfig()
    {
      // Each monitorParameter call pairs one key with the holder of the same name. Adding a
      // parameter needs a holder, a line here and a getter.
      ConfigManager manager = ConfigManager.getInstance();
      manager.monitorParameter(createConfigKey("shdLevel"), _ref_shdLevel);
      manager.monitorParameter(createConfigKey("autoStarted"), _ref_autoStarted);
      manager.monitorParameter(createConfigKey("cmdCache"), _ref_cmdCache);
      manager.monitorParameter(createConfigKey("confCache"), _ref_confCache);
      manager.monitorParameter(createConfigKey("cacheDir"), _ref_cacheDir);
      manager.monitorParameter(createConfigKey("wwwDir"), _ref_wwwDir);
      manager.monitorParameter(createConfigKey("debug"), _ref_debug);
      manager.monitorParameter(createConfigKey("startMode"), _ref_startMode);
      manager.monitorParameter(createConfigKey("stopMode"), _ref_stopMode);
      manager.monitorParameter(createConfigKey("url"), _ref_url);
    }

    /**
     *  shdLevel
     *  Demon Priority
     *  @return int
     */
    public synchronized int param_shdLevel()
    {
      // All param_ getters are synchronized on the singleton. A read issued while the start worker
      // holds that lock waits until the dependency checks finish.
      return _ref_shdLevel.value;
    }


    /**
     *  autoStarted
     *  Start it on boot.
     *  @return boolean
     */
    public synchronized boolean param_autoStarted()
    {
      return _ref_autoStarted.value;
    }


    /**
     *  cmdCache
     *  Path to the cache executable
     *  @return String
     */
    public synchronized String param_cmdCache()
    {
      // String parameters are returned through the holder's toString, while int and boolean ones
      // read its value field directly.
      return _ref_cmdCache.toString();
    }


    /**
     *  confCache
     *  Path to the cache configuration file
     *  @return String
     */
    public synchronized String param_confCache()
    {
      return _ref_confCache.toString();
    }


    /**
     *  cacheDir
     *  Path to the cache files storage area
     *  @return String
     */
    public synchronized String param_cacheDir()
    {
      return _ref_cacheDir.toString();
    }


    /**
     *  wwwDir
     *  Path to the www files
     *  @return String
     */
    public synchronized String param_wwwDir()
    {
      return _ref_wwwDir.toString();
    }


    /**
     *  debug
     *  Debug level
     *  @return int
     */
    public synchronized int param_debug()
    {
      return _ref_debug.value;
    }


    /**
     *  startMode
     *  CacheManager Loading mode
     *  @return int
     */
    public synchronized int param_startMode()
    {
      return _ref_startMode.value;
    }


    /**
     *  stopMode
     *  Configuration level after stop
     *  @return int
     */
    public synchronized int param_stopMode()
    {
      return _ref_stopMode.value;
    }


    /**
     *  url
     *  Url server access path
     *  @return String
     */
    public synchronized String param_url()
    {
      return _ref_url.toString();
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Class's variables
    // OTHER SPECIFIC SECTION
    ///////////////////////////////////////////////////////////////////////////////

    private boolean _isCacheManager_implStopped = true;

    // This table will contains the list of the component's requirements
    private java.lang.String[] _req_binaryGate_BinaryGate_MethodSig = new java.lang.String[]
    {
      "6d718366bfb7481ab23e18e3fef184f4"
    };

    /**
     * Each signature array belongs to one ReqGroup in _reqClass below, which receives the array
     * reference itself.
     */
    private java.lang.String[] _req_urlServer_UrlServer_MethodSig = new java.lang.String[]
    {
      "9074fe5d93c7fc47a8ddcb90f4c286f4",
      "46008a56d271fbe74521f5c4de03ad94"
    };

    private java.lang.String[] _req_boot_ShutdownRegister_MethodSig = new java.lang.String[]
    {
      "a801b6a6a79fb34ebe39932ba0bd5cfe",
      "9d0c6c15fddcf7391ae9e5249b034586"
    };

    private java.lang.String[] _req_dbg_Debug_MethodSig = new java.lang.String[]
    {
      "445aa10d7361ac1240a65dfe16ef6a7f",
      "849b3761bdda9100379ab3a8151db015",
      "635c64e0dd96d1ff56da3b40800837c8",
      "7a891292d640008524cd8bf44438bc90"
    };

    private java.lang.String[] _req_wdg_Watchdog_MethodSig = new java.lang.String[]
    {
      "bb48e9ad11b2ee542faa9a9ee6260078"
    };

    /**
     * Five requirements are listed. The last constructor argument is true only for Watchdog, which
     * is also the only dependency start() treats as optional. getReqClass returns this array
     * itself, so callers share it with the component.
     */
    private ReqGroup[] _reqClass = new ReqGroup[]
    {
      new ReqGroup("com.teldefen.services.binaryGate",_req_binaryGate_BinaryGate_MethodSig,"BinaryGate",false),
      new ReqGroup("com.teldefen.services.urlServer",_req_urlServer_UrlServer_MethodSig,"UrlServer",false),
      new ReqGroup("com.teldefen.tools.boot",_req_boot_ShutdownRegister_MethodSig,"ShutdownRegister",false),
      new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false),
      new ReqGroup("com.teldefen.tools.wdg",_req_wdg_Watchdog_MethodSig,"Watchdog",true)
    };

    /**
     * Filled by the start worker and read by the Watchdog getters. Before start runs it is empty,
     * which those getters report as "not checked".
     */
    private java.util.Hashtable<String,ReqGroup> _reqGroupTable = new java.util.Hashtable<String,ReqGroup>();

    // This is a placeholder for the Config requirements
    private Config _req_Config = null;

    // This is a placeholder for the Debug requirements
    private com.teldefen.tools.dbg.Debug _req_Debug = null;
    /**
     * Private and NE handles are cached separately, and each stays null until its getter succeeds.
     */
    private com.teldefen.tools.dbg.Debug _reqNE_Debug = null;

    // This is a placeholder for the ShutdownRegister requirements
    private com.teldefen.tools.boot.ShutdownRegister _req_ShutdownRegister = null;
    private com.teldefen.tools.boot.ShutdownRegister _reqNE_ShutdownRegister = null;

    // This is a placeholder for the BinaryGate requirements
    private com.teldefen.services.binaryGate.BinaryGate _req_BinaryGate = null;
    private com.teldefen.services.binaryGate.BinaryGate _reqNE_BinaryGate = null;

    // This is a placeholder for the UrlServer requirements
    private com.teldefen.services.urlServer.UrlServer _req_UrlServer = null;
    private com.teldefen.services.urlServer.UrlServer _reqNE_UrlServer = null;

    // This is a placeholder for the Watchdog requirements
    private com.teldefen.tools.wdg.Watchdog _req_Watchdog = null;
    private com.teldefen.tools.wdg.Watchdog _reqNE_Watchdog = null;
    /**
     * Once-only guards for the Watchdog lookups. Once set, they stay true for the life of the
     * singleton.
     */
    private boolean _reqCheck_Watchdog = false;
    private boolean _reqNECheck_Watchdog = false;

    /**
     * Stays null until the start worker assigns it. stopNotify compares notifications against this
     * reference.
     */
    private CacheManager_impl _cacheManager_impl;

    // application store
    private Application _applicationStore = null;

    // _instance of the singleton
    private static Component _instance = new  Component();

}
