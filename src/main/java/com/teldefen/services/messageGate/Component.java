/*
 * Builds the singleton component of the message gate service and starts it. The constructor
 * registers the "MessageGate" interface and its method identifiers with the component loader.
 * start runs a startup thread that checks the events and the required components, registers
 * configuration parameters, then starts the manager and the implementation object, and reports
 * status codes through updateStatus. The synchronized accessors fetch handles from other
 * components under this component's client names, and most of them cache the result. Stop notices
 * from the two started objects set the flags that isStopped combines.
 */
package com.teldefen.services.messageGate;

import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.services.dataEmitter.DataEmitter;
import com.teldefen.services.dataRecorder.DataRecorder;
import com.teldefen.services.jbinaryGate.JBinaryGate;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventStore;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
   /**
    * Client name passed to every non-NE prv* call. The create* methods append "$" and a counter to
    * it, so the first BinaryGate is requested as shortName + "$0" and the second as shortName +
    * "$1".
    */
   private final static String shortName="j$"+"com/teldefen/services/messageGate"+"$0";
   /**
    * Client name used only by the NE accessors (prvNE* calls), so NE handles are requested under a
    * different name from the normal ones.
    */
   private final static String shortNameN="j$"+"com/teldefen/services/messageGate"+"$N0";

   final String _category = "MD Internal Application";
   final int _categoryId = 1;

   @Override
   public int getCategoryID()
   {
     return 1;
   }

   /**
    * Passed as the last argument of every updateStatus call in start, so it labels each status
    * report this component makes.
    */
   @Override
   public String getCategory()
   {
     return "MD Internal Application";
   }
   private MessageGateManager _messageGateManager;
   /**
    * Starts true, so isStopped reports true before start has run; start sets it false just before
    * calling the manager's start.
    */
   private boolean _isMessageGateManagerStopped = true;
   private MessageGate_impl _messageGate_impl;
   private boolean _isMessageGate_implStopped = true;
   /**
    * Each identifier array belongs to one required interface and is bound to its package and
    * interface name in _reqClass below.
    */
   private String _req_binaryGate_BinaryGate_MethodSig[] = {"fa6485662ac5887735640ac3dbc1e3ee","9d7df63866f4090d45971a516c0c7f5d","63f1bff5a2f454466af1f098cb69715f","85078533257b515c76c726e665637be8","6d718366bfb7481ab23e18e3fef184f4","24c6133528ac0be597df9967e2313706","7dc651e5dab7a527333570f07518f1cc","ef7bc2e1394ac9a75d6ded41a7bdb385","2733a2d46ac1d36ffe6bb325e9878cdc","c999b9fbafa6c98a901c00ce96330917","ea78a6ca758a989b934f44e81cd3ac0f","16ef1c6d25216231605e645dbde276d3","faca0592ace32ea6265cb30a693af78e","3ad42f97c1e1460b097bea9c5cba9203"};
   private String _req_dataEmitter_DataEmitter_MethodSig[] = {"c45d25d99ec649490dfef92957b70ef4"};
   private String _req_jbinaryGate_JBinaryGate_MethodSig[] = {"03115a43fae5a672a396eaa398c4847d","fb575d4265fb242244f4fb7bca08522e","fb65d5835b8737b6b1fc1b1d7c0cb50a","1bc0891cdd8b85fc7bcfe08602d32266","39a9193785b73c74a9cc4ef70551a009","51c7f59a6084e086712c5c7ec37b83d6","b1404b4072c722005067eba06e3468c7","497c0d0f85cfbbc00f2f381e738c9987","4f0dd6acd255e6585bdaa054254dba1c","9bdc3813ad338fb201e0252eb99d5e0c","b94411625c4a9f5d41da6f6bcbabb6e7","b0c01531492a5e85488e2167dc2bb61d","1bd47f664724dc63b07454edef0224f0","308dd3938463b6b397b7f411915a3014"};
  private String _req_dbg_Debug_MethodSig[] = {"445aa10d7361ac1240a65dfe16ef6a7f","849b3761bdda9100379ab3a8151db015","635c64e0dd96d1ff56da3b40800837c8","fd8dbaa2663686dc37780635f61fa64b","7a891292d640008524cd8bf44438bc90"};
  /**
   * Four required groups, returned by getReqClass and indexed by interface name into
   * _reqGroupTable during start. The last constructor argument is true for the three service
   * interfaces and false for Debug; its meaning is defined in ReqGroup.
   */
  private ReqGroup _reqClass[] = {new ReqGroup("com.teldefen.services.binaryGate",_req_binaryGate_BinaryGate_MethodSig,"BinaryGate",true),
                                  new ReqGroup("com.teldefen.services.dataEmitter",_req_dataEmitter_DataEmitter_MethodSig,"DataEmitter",true),
                                  new ReqGroup("com.teldefen.services.jbinaryGate",_req_jbinaryGate_JBinaryGate_MethodSig,"JBinaryGate",true),
                                  new ReqGroup("com.teldefen.tools.dbg",_req_dbg_Debug_MethodSig,"Debug",false)};
  /**
   * Filled from _reqClass in start, keyed by interface name. Only the first group with a given
   * name is kept. The DataRecorder and DataEmitter getters read each group's valid flag from it.
   */
  private Hashtable<String,ReqGroup> _reqGroupTable = new Hashtable<String,ReqGroup>();
  /**
   * Set in start from the config component; stays null if that lookup throws, since the failure
   * only prints a warning.
   */
  private Config _req_Config=null;
  private Debug _req_Debug=null;
  private Debug _reqNE_Debug=null;
  private DataRecorder _req_DataRecorder=null;
  private DataRecorder _reqNE_DataRecorder=null;
  /**
   * Once a getter sets one of these check flags, it never retries. A failed or invalid lookup then
   * leaves the matching handle null for good.
   */
  private boolean _reqCheck_DataRecorder=false;
  private boolean _reqNECheck_DataRecorder=false;
  private DataEmitter _req_DataEmitter=null;
  private DataEmitter _reqNE_DataEmitter=null;
  private boolean _reqCheck_DataEmitter=false;
  private boolean _reqNECheck_DataEmitter=false;
  private Pdm _req_Pdm=null;
  private Pdm _reqNE_Pdm=null;
  /**
   * Created on the startup thread; stays null before that or if the constructor throws. The
   * shared-object methods then return null or false.
   */
  private Application _applicationStore = null;
  /**
   * One publisher, named with the component name, is shared by all four event objects below.
   */
  private Publisher _publisher = new Publisher("com.teldefen.services.messageGate");
  private MessageReceptionEvent _MessageReceptionEvent = new MessageReceptionEvent(_publisher, 20, false);
  private AckReceptionEvent _AckReceptionEvent = new AckReceptionEvent(_publisher, 20, false);
  private MessageSentEvent _MessageSentEvent = new MessageSentEvent(_publisher, 20, false);
  private MessageChannelReadyEvent _MessageChannelReadyEvent = new MessageChannelReadyEvent(_publisher, 20, false);
  /**
   * Eager singleton: class initialisation runs the private constructor, so the loader
   * registrations happen once, when the class is first used.
   */
  private static Component _instance = new Component();

  private Component()
  {

    // Registers this object as the provider of "MessageGate", then each method identifier it
    // offers, in the loader's own format.
    _componentLoader.addLoadedInterface("MessageGate",this);
    _componentLoader.addLoadedMethod("1bdb8f7a6c009ac9779eeda7954f51fa");
    _componentLoader.addLoadedMethod("ad3b83fae3b04d694ddb1e5ee07b6c5c");
    _componentLoader.addLoadedMethod("37a407cfd9a15d29d59919d727ef8b57");
    _componentLoader.addLoadedMethod("a7d8923118354c935605829e5cebbf05");
    _componentLoader.addLoadedMethod("a3d87191ccefcd483c250a987bb2b562");
    _componentLoader.addLoadedMethod("2c6479f034936e8710daac817566c96b");
    _componentLoader.addLoadedMethod("1352b24038af5ef4279dd87b1601fa47");
    _componentLoader.addLoadedMethod("a7e7fe036abad1cb3bce0bdf6a12fad6");
    _componentLoader.addLoadedMethod("af4649356afefde3e2232c194917b81a");
    _componentLoader.addLoadedMethod("53df0d625c0dfb631fbf6584d309a7c9");
    _componentLoader.addLoadedMethod("5f607b2dc4fafb7fae53d9020413bdee");
    _componentLoader.addLoadedMethod("f83bc49f99110774c7bc02972a3cedc0");
    _componentLoader.addLoadedMethod("e0f8516844ac6eccfe994307f792851c");
    _componentLoader.addLoadedMethod("1e860db48afafec695300afa610880d7");
    _componentLoader.addLoadedMethod("5afda53383f0a7a34c52f00938733d2c");
    _componentLoader.addLoadedMethod("68c76547f91e9fcec68850a93bb89231");
    _componentLoader.addLoadedMethod("6ecaad7d0adbbda830aaaee80e7bde49");
    _componentLoader.addLoadedMethod("9a751e8c952a8aa1b0aabf272e9f3846");
    _componentLoader.addLoadedMethod("d7f560262a30155843430e13170233a8");
    _componentLoader.addLoadedMethod("68d7f00936c5dc2bdfceb244cc8c7b6c");
    _componentLoader.addLoadedMethod("d465172f55a3c3e2da9b636704f0ad6a");
    _componentLoader.addLoadedMethod("95aa2810abbe17e992cb56a2753d2c37");
    _componentLoader.addLoadedMethod("b7a4f8e4d838ac4cdd512384e420e114");
    _componentLoader.addLoadedMethod("a2c1270b39a5f9f70eb0391a747dd087");
  }

  public static Component getInstance()
  {
    return _instance;
  }

  public String name() { return "com.teldefen.services.messageGate"; }
  public String version() { return "3.2.5-358-gd1763d1"; }
  public String revision() { return "2"; }
  public ReqGroup[] getReqClass() { return _reqClass; }

  /**
   * Delegates to the application store. Returns null until the startup thread has created the
   * store.
   */
  public <T> ApplicationSharedObject<T> createSharedObject(String name)
  {
    if ( _applicationStore == null )
      return null;
    return _applicationStore.<T>createSharedObject(name);
  }

  public <T> ApplicationSharedObject<T> getSharedObject(String application,String name)
  {
    if ( _applicationStore == null )
      return null;
    return _applicationStore.<T>getSharedObject(application,name);
  }

  /**
   * Returns false without doing anything when the store is missing, and true once the friend has
   * been handed to the store.
   */
  public boolean addFriend(String application)
  {
    if ( _applicationStore == null )
      return false;
    _applicationStore.addFriend(application);
    return true;
  }

  protected void start() throws Exception
  {
    // Reference point for every duration computed in start, both inside the thread and after the
    // join.
    long startTime  = Time.getTime();
    // The startup thread runs in this group, stored in the inherited _group field.
    _group = new ThreadGroup("com.teldefen.services.messageGate");
    Thread t = new Thread(_group,"com.teldefen.services.messageGate.StartThread") {
      public void run()
      {
        try
        {
          // A failure here is only printed. Startup continues with a null store, which the
          // shared-object methods then report as null or false.
          _applicationStore = new com.teldefen.tools.dataModel.Application(name());
        }
        catch (Exception e)
        {
          System.out.println(name()+": "+e);
        }

        // Event descriptions are put in the EventStore before any dependency check, so they are
        // registered even if startup aborts with -4.
        EventStore.getInstance().put(MessageReceptionEventData.info());

        EventStore.getInstance().put(AckReceptionEventData.info());

        EventStore.getInstance().put(MessageSentEventData.info());

        EventStore.getInstance().put(MessageChannelReadyEventData.info());


        for ( int i=0;i<_reqClass.length;++i )
          if ( !_reqGroupTable.containsKey(_reqClass[i].interfaceName) )
            _reqGroupTable.put(_reqClass[i].interfaceName,_reqClass[i]);

        // Locks the same object as the synchronized getters and param_ methods, so calls to them
        // block until the dependency checks below finish.
        synchronized (Component.getInstance())
        {

	        try
	        {
	          // A missing config component is only a warning; _req_Config then stays null.
	          com.teldefen.tools.config.Component lcpn = (com.teldefen.tools.config.Component) _componentLoader.getComponent("com.teldefen.tools.config","Config");
	          _req_Config = lcpn.prvConfig(shortName);
	        }
	        catch (Throwable e)
	        {
		    	System.err.println(name()+".Component: WARNING: Cannot find the config component");
	        }
          try
          {
            // An exception from any event's checkFields aborts startup with status -4. The manager
            // and implementation are then never started, and their stopped flags stay true.
            _MessageReceptionEvent.checkFields();
      
            _AckReceptionEvent.checkFields();
      
            _MessageSentEvent.checkFields();
      
            _MessageChannelReadyEvent.checkFields();

          }
          catch (Throwable e)
          {
            System.err.println(name()+".Component: ERROR: Error while accessing event");
            e.printStackTrace();
            // Status codes sent from start are -4 (event or dependency failure), -3 (exception
            // before the timeout), -2 (exception after it), 0 (started in time), 1 (started late)
            // and 2 (the caller's wait reached the timeout).
            updateStatus(name(),-4,-1,_index,getCategory());
            return;
          }
          try
          {
            // For Debug and Pdm (third argument true), a null result is fatal and reports -4. For
            // BinaryGate, DataRecorder, DataEmitter and JBinaryGate (false), a null result only
            // prints a warning. For all six, a thrown exception is fatal.
            if ( _componentLoader.getComponent("com.teldefen.tools.dbg","Debug",true) == null )
            {
              System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
              updateStatus(name(),-4,-1,_index,getCategory());
              return;
            }
          }
          catch (Throwable e)
          {
            System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug'");
            e.printStackTrace();
            updateStatus(name(),-4,-1,_index,getCategory());
            return;
          }
          try
          {
            if ( _componentLoader.getComponent("com.teldefen.services.binaryGate","BinaryGate",false) == null )
              System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' is not available");
          }
          catch (Throwable e)
          {
            System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate'");
            e.printStackTrace();
            updateStatus(name(),-4,-1,_index,getCategory());
            return;
          }
          try
          {
            if ( _componentLoader.getComponent("com.teldefen.services.dataRecorder","DataRecorder",false) == null )
              System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' is not available");
          }
          catch (Throwable e)
          {
            System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder'");
            e.printStackTrace();
            updateStatus(name(),-4,-1,_index,getCategory());
            return;
          }
          try
          {
            if ( _componentLoader.getComponent("com.teldefen.services.dataEmitter", "DataEmitter", false) == null )
              System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter' is not available");
          }
          catch (Throwable e)
          {
            System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter'");
            e.printStackTrace();
            updateStatus(name(),-4,-1,_index,getCategory());
            return;
          }
          try
          {
            if ( _componentLoader.getComponent("com.teldefen.tools.pdm","Pdm",true) == null )
            {
              System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm'");
              updateStatus(name(),-4,-1,_index,getCategory());
              return;
            }
          }
          catch (Throwable e)
          {
            System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm'");
            e.printStackTrace();
            updateStatus(name(),-4,-1,_index,getCategory());
            return;
          }
          try
          {
            if ( _componentLoader.getComponent("com.teldefen.services.jbinaryGate","JBinaryGate",false) == null )
              System.err.println(name()+".Component: WARNING: Accessing component 'com.teldefen.services.jbinaryGate' interface 'JBinaryGate' is not available");
          }
          catch (Throwable e)
          {
            System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.jbinaryGate' interface 'JBinaryGate'");
            e.printStackTrace();
            updateStatus(name(),-4,-1,_index,getCategory());
            return;
          }
        }

        try
        {

          // Parameter refs are handed to ConfigManager before the manager and implementation
          // start, so monitoring is in place by the time they run.
          initConfig();

          _messageGateManager = MessageGateManager.getInstance();
          _messageGate_impl = new MessageGate_impl();
          // The flag is cleared before start is called, not after. A stopNotify arriving during
          // start therefore leaves it true instead of being overwritten.
          _isMessageGateManagerStopped = false;
          _messageGateManager.start();
          _isMessageGate_implStopped = false;
          _messageGate_impl.start();
          long duration = Time.getTime() - startTime;
          // Duration is compared with the inherited timeout in Time.getTime units. For example,
          // with a timeout of 1000 and a finish at 1200, the thread reports 1.
          if ( duration >= timeout )
            updateStatus(name(),1,duration,_index,getCategory());
          else
            updateStatus(name(),0,duration,_index,getCategory());
        }
        catch (Throwable th)
        {
          long duration = Time.getTime() - startTime;
          System.out.println(name()+" exception occured "+th);
          th.printStackTrace();
          if ( duration >= timeout )
            updateStatus(name(),-2,duration,_index,getCategory());
          else
            updateStatus(name(),-3,duration,_index,getCategory());
        }
      }
    };
    // The startup work runs on its own thread, so the caller's wait can be bounded by timeout.
    t.start();
    try
    {
      // Waits at most timeout. An interrupt is swallowed, and the startup thread keeps running in
      // the background either way.
      t.join(timeout);
    }
    catch (InterruptedException ex)
    {
    }
    long duration = Time.getTime() - startTime;
    // Reports 2 whenever the wait reached the timeout. With a timeout of 1000 and a thread that
    // needs 1200, the caller reports 2 at about 1000, and the thread later reports 1 (or -2).
    if ( duration >= timeout )
      updateStatus(name(),2,duration,_index,getCategory());
  }

  /**
   * Matches by identity against the two started objects. Any other object is ignored, and a match
   * only ever sets a flag to true.
   */
  void stopNotify(Object which)
  {
    if ( _messageGateManager == which )
      _isMessageGateManagerStopped = true;
    if ( _messageGate_impl == which )
      _isMessageGate_implStopped = true;
  }

  /**
   * True only when both objects are marked stopped. This includes the state before start, or after
   * an aborted start, when neither was started.
   */
  protected boolean isStopped() 
  { 
    return _isMessageGateManagerStopped && _isMessageGate_implStopped; 
  }


  /**
   * Fetches the Debug handle lazily and caches it. On failure it returns null without caching, so
   * the next call tries again. A null component leads to an exception on prvDebug, which is caught
   * the same way.
   */
  public synchronized Debug getDebug()
  {
    if ( _req_Debug == null )
    {
      try
      {
        com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
        _req_Debug = cpn.prvDebug(shortName);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
        return null;
      }
    }
    return _req_Debug;
  }

  /**
   * Same pattern as getDebug, but asks prvNEDebug under shortNameN and caches in a separate field.
   */
  public synchronized Debug getDebugNE()
  {
    if ( _reqNE_Debug == null )
    {
      try
      {
        com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent) _componentLoader.getComponent("com.teldefen.tools.dbg","Debug",false);
        _reqNE_Debug = cpn.prvNEDebug(shortNameN);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.dbg' interface 'Debug' "+e);
        return null;
      }
    }
    return _reqNE_Debug;
  }

  /**
   * Counter that gives each created BinaryGate a distinct client name. It advances even when
   * prvBinaryGate throws, because the increment happens while the argument is built.
   */
  private int _createBinaryGateIndex = 0;
  /**
   * Not cached: each call asks the loader again and returns a new gate, or null on any exception.
   */
  public synchronized BinaryGate createBinaryGate()
  {
    BinaryGate res = null;
    try
    {
      com.teldefen.services.binaryGate.IComponent cpn = (com.teldefen.services.binaryGate.IComponent) _componentLoader.getComponent("com.teldefen.services.binaryGate","BinaryGate",true);
      res = cpn.prvBinaryGate(shortName + "$" + (_createBinaryGateIndex++));
      return res;
    }
    catch (Throwable e)
    {
      System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.binaryGate' interface 'BinaryGate' "+e);
      return null;
    }
  }

  public synchronized DataRecorder getDataRecorder()
  {
    // Tries only once: the check flag is set before validation. An invalid group or an exception
    // leaves the result null for every later call.
    if ( _req_DataRecorder == null && ! _reqCheck_DataRecorder )
    {
      _reqCheck_DataRecorder = true;
      // _reqClass holds no group named "DataRecorder", so this lookup gets null. The getter prints
      // the "not checked" warning and still goes on to query the component.
      ReqGroup req = _reqGroupTable.get("DataRecorder");
      if ( req != null )
      {
        if ( ! req.valid )
        {
          System.err.println(name()+".Component: WARNING: Required interface 'DataRecorder' is not valid.");
          return null;
        }
      }
      else
        System.err.println(name()+".Component: WARNING: Required interface 'DataRecorder' was not checked.");

      try
      {
        com.teldefen.services.dataRecorder.IComponent cpn = (com.teldefen.services.dataRecorder.IComponent) _componentLoader.getComponent("com.teldefen.services.dataRecorder","DataRecorder",false);
        _req_DataRecorder = cpn.prvDataRecorder(shortName);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: WARNING: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' "+e);
        return null;
      }
    }
    return _req_DataRecorder;
  }

  public synchronized DataRecorder getDataRecorderNE()
  {
    // NE variant with its own flag and cache; otherwise the same one-shot rules as
    // getDataRecorder.
    if ( _reqNE_DataRecorder == null && ! _reqNECheck_DataRecorder )
    {
      _reqNECheck_DataRecorder = true;
      ReqGroup req = _reqGroupTable.get("DataRecorder");
      if ( req != null )
      {
        if ( ! req.valid )
        {
          System.err.println(name()+".Component: WARNING: Required interface 'DataRecorder' is not valid.");
          return null;
        }
      }
      else
        System.err.println(name()+".Component: WARNING: Required interface 'DataRecorder' was not checked.");

      try
      {
        com.teldefen.services.dataRecorder.IComponent cpn = (com.teldefen.services.dataRecorder.IComponent) _componentLoader.getComponent("com.teldefen.services.dataRecorder","DataRecorder",false);
        _reqNE_DataRecorder = cpn.prvNEDataRecorder(shortNameN);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: WARNING: Error while accessing component 'com.teldefen.services.dataRecorder' interface 'DataRecorder' "+e);
        return null;
      }
    }
    return _reqNE_DataRecorder;
  }

  public synchronized DataEmitter getDataEmitter()
  {
    if ( _req_DataEmitter == null && ! _reqCheck_DataEmitter )
    {
      _reqCheck_DataEmitter = true;
      // DataEmitter is in the table. If its group is marked invalid, this call and every later one
      // return null.
      ReqGroup req = _reqGroupTable.get("DataEmitter");
      if ( req != null )
      {
        if ( ! req.valid )
        {
          System.err.println(name()+".Component: WARNING: Required interface 'DataEmitter' is not valid.");
          return null;
        }
      }
      else
        System.err.println(name()+".Component: WARNING: Required interface 'DataEmitter' was not checked.");

      try
      {
        com.teldefen.services.dataEmitter.IComponent cpn = (com.teldefen.services.dataEmitter.IComponent) _componentLoader.getComponent("com.teldefen.services.dataEmitter","DataEmitter",false);
        _req_DataEmitter = cpn.prvDataEmitter(shortName);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: WARNING: Error while accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter' "+e);
        return null;
      }
    }
    return _req_DataEmitter;
  }

  public synchronized DataEmitter getDataEmitterNE()
  {
    // NE variant of getDataEmitter with its own one-shot flag, using prvNEDataEmitter and
    // shortNameN.
    if ( _reqNE_DataEmitter == null && ! _reqNECheck_DataEmitter )
    {
      _reqNECheck_DataEmitter = true;
      ReqGroup req = _reqGroupTable.get("DataEmitter");
      if ( req != null )
      {
        if ( ! req.valid )
        {
          System.err.println(name()+".Component: WARNING: Required interface 'DataEmitter' is not valid.");
          return null;
        }
      }
      else
        System.err.println(name()+".Component: WARNING: Required interface 'DataEmitter' was not checked.");

      try
      {
        com.teldefen.services.dataEmitter.IComponent cpn = (com.teldefen.services.dataEmitter.IComponent) _componentLoader.getComponent("com.teldefen.services.dataEmitter","DataEmitter",false);
        _reqNE_DataEmitter = cpn.prvNEDataEmitter(shortNameN);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: WARNING: Error while accessing component 'com.teldefen.services.dataEmitter' interface 'DataEmitter' "+e);
        return null;
      }
    }
    return _reqNE_DataEmitter;
  }

  /**
   * Lazily fetched and cached like getDebug; a failed attempt is retried on the next call.
   */
  public synchronized Pdm getPdm()
  {
    if ( _req_Pdm == null )
    {
      try
      {
        com.teldefen.tools.pdm.IComponent cpn = (com.teldefen.tools.pdm.IComponent) _componentLoader.getComponent("com.teldefen.tools.pdm","Pdm",false);
        _req_Pdm = cpn.prvPdm(shortName);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm' "+e);
        return null;
      }
    }
    return _req_Pdm;
  }

  /**
   * NE Pdm handle under shortNameN, kept separately from _req_Pdm.
   */
  public synchronized Pdm getPdmNE()
  {
    if ( _reqNE_Pdm == null )
    {
      try
      {
        com.teldefen.tools.pdm.IComponent cpn = (com.teldefen.tools.pdm.IComponent) _componentLoader.getComponent("com.teldefen.tools.pdm","Pdm",false);
        _reqNE_Pdm = cpn.prvNEPdm(shortNameN);
      }
      catch (Throwable e)
      {
        System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.tools.pdm' interface 'Pdm' "+e);
        return null;
      }
    }
    return _reqNE_Pdm;
  }

  /**
   * Separate counter from the BinaryGate one, so JBinaryGate names restart at "$0" independently.
   */
  private int _createJBinaryGateIndex = 0;
  /**
   * Builds a new JBinaryGate on each call, like createBinaryGate; returns null on any exception.
   */
  public synchronized JBinaryGate createJBinaryGate()
  {
    JBinaryGate res = null;
    try
    {
      com.teldefen.services.jbinaryGate.IComponent cpn = (com.teldefen.services.jbinaryGate.IComponent) _componentLoader.getComponent("com.teldefen.services.jbinaryGate","JBinaryGate",true);
      res = cpn.prvJBinaryGate(shortName + "$" + (_createJBinaryGateIndex++));
      return res;
    }
    catch (Throwable e)
    {
      System.err.println(name()+".Component: ERROR: Error while accessing component 'com.teldefen.services.jbinaryGate' interface 'JBinaryGate' "+e);
      return null;
    }
  }

    /**
     * Each call builds a new implementation object for the given client name. Nothing is cached,
     * so two calls with the same name give two gates.
     */
    public MessageGate prvMessageGate(String clientName)
    {
        MessageGate_impl gate = new MessageGate_impl(clientName);
        return gate;
    }
    /**
     * The NE variant hands out exactly the same kind of gate as prvMessageGate.
     */
    public MessageGate prvNEMessageGate(String clientName)
    {
      return prvMessageGate(clientName);
    }

  /**
   * The event methods below forward straight to the event objects and pass back whatever set
   * returns; the return codes are defined by the event classes.
   */
  public int evtMessageReceptionEvent_set(int channel, String channelStr)
  {
    return _MessageReceptionEvent.set(channel, channelStr);
  }

  public void evtMessageReceptionEvent_setMaxReceivers(int maxReceivers)
  {
    _MessageReceptionEvent.setMaxReceivers(maxReceivers);
  }

  public int evtMessageReceptionEvent_getMaxReceivers()
  {
    return _MessageReceptionEvent.getMaxReceivers();
  }

  public int evtMessageReceptionEvent_getReceivers()
  {
    return _MessageReceptionEvent.getReceivers();
  }

  public int evtAckReceptionEvent_set(int channel, String channelStr, int tmpid, int value, long msgId)
  {
    return _AckReceptionEvent.set(channel, channelStr, tmpid, value, msgId);
  }

  public void evtAckReceptionEvent_setMaxReceivers(int maxReceivers)
  {
    _AckReceptionEvent.setMaxReceivers(maxReceivers);
  }

  public int evtAckReceptionEvent_getMaxReceivers()
  {
    return _AckReceptionEvent.getMaxReceivers();
  }

  public int evtAckReceptionEvent_getReceivers()
  {
    return _AckReceptionEvent.getReceivers();
  }

  public int evtMessageSentEvent_set(int msgId)
  {
    return _MessageSentEvent.set(msgId);
  }

  public void evtMessageSentEvent_setMaxReceivers(int maxReceivers)
  {
    _MessageSentEvent.setMaxReceivers(maxReceivers);
  }

  public int evtMessageSentEvent_getMaxReceivers()
  {
    return _MessageSentEvent.getMaxReceivers();
  }

  public int evtMessageSentEvent_getReceivers()
  {
    return _MessageSentEvent.getReceivers();
  }

  public int evtMessageChannelReadyEvent_set(int channel, String name, int status, String component)
  {
    return _MessageChannelReadyEvent.set(channel, name, status, component);
  }

  public void evtMessageChannelReadyEvent_setMaxReceivers(int maxReceivers)
  {
    _MessageChannelReadyEvent.setMaxReceivers(maxReceivers);
  }

  public int evtMessageChannelReadyEvent_getMaxReceivers()
  {
    return _MessageChannelReadyEvent.getMaxReceivers();
  }

  public int evtMessageChannelReadyEvent_getReceivers()
  {
    return _MessageChannelReadyEvent.getReceivers();
  }

  /**
   * Starting values of the parameters. initConfig hands these same ref objects to ConfigManager,
   * and the param_ getters read their value fields.
   */
  private final IntRef _ref_maxFifoSize = new IntRef(20);
  private final BoolRef _ref_multipleSend = new BoolRef(true);
  private final IntRef _ref_maxStoringTime = new IntRef(50);
  private final IntRef _ref_debug = new IntRef(0);
  private final IntRef _ref_transmissionDelay = new IntRef(5);
  private final BoolRef _ref_saveDynamicChannels = new BoolRef(false);
  private final BoolRef _ref_useBinaryGate = new BoolRef(true);

  /**
   * Each key comes from createConfigKey with the parameter name. monitorParameter receives the ref
   * itself, so the getters see whatever value it holds.
   */
  private void initConfig()
  {
    ConfigManager manager = ConfigManager.getInstance();
    manager.monitorParameter(createConfigKey("maxFifoSize"), _ref_maxFifoSize);
    manager.monitorParameter(createConfigKey("multipleSend"), _ref_multipleSend);
    manager.monitorParameter(createConfigKey("maxStoringTime"), _ref_maxStoringTime);
    manager.monitorParameter(createConfigKey("debug"), _ref_debug);
    manager.monitorParameter(createConfigKey("transmissionDelay"), _ref_transmissionDelay);
    manager.monitorParameter(createConfigKey("saveDynamicChannels"), _ref_saveDynamicChannels);
    manager.monitorParameter(createConfigKey("useBinaryGate"), _ref_useBinaryGate);
  }

  /**
   * The param_ getters are synchronized on this instance, so they wait while the startup thread
   * holds it for the dependency checks.
   */
  public synchronized int param_maxFifoSize()
  {
    return _ref_maxFifoSize.value;
  }

  public synchronized boolean param_multipleSend()
  {
    return _ref_multipleSend.value;
  }

  public synchronized int param_maxStoringTime()
  {
    return _ref_maxStoringTime.value;
  }

  public synchronized int param_debug()
  {
    return _ref_debug.value;
  }

  public synchronized int param_transmissionDelay()
  {
    return _ref_transmissionDelay.value;
  }

  public synchronized boolean param_saveDynamicChannels()
  {
    return _ref_saveDynamicChannels.value;
  }

  public synchronized boolean param_useBinaryGate()
  {
    return _ref_useBinaryGate.value;
  }
}
