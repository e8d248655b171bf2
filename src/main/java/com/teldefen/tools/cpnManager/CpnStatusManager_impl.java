/*
 * Serves component status queries and start requests for components found through a native
 * component loader. It keeps each component's auto-start choice in two configuration lists. Its
 * static methods publish the start-up events: genCpnStartingEvt records each started user
 * component, and genUserCpnStartedEvt writes those names to a file. The static initializer loads
 * the native library before building the single instance, because the constructor calls the native
 * getComponentLoader. All getCpnStatus forms end in the three-argument String form, and the
 * BuffRef forms of setCpnStatus and startCpn call their String forms.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.types.TypedEventController_impl;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.LinkedList;
import java.util.List;

/**
 * Server provide the CpnStatusManager interface, used to query and start<br>
 * the different components.
 */
public final class CpnStatusManager_impl extends CpnStatusManager {

// +---------------+---------------+---------------+---------------+
// | private static data                                           |
// +---------------+---------------+---------------+---------------+

  private static CpnStatusManager_impl _instance;

  /**
   * Names that passed the filter in genCpnStartingEvt, kept in arrival order. Only this class
   * touches the list, and it never removes entries.
   */
  private static final List<String> _startedUserCpns;

  static {
    // Only checked exceptions arrive wrapped in PrivilegedActionException. An UnsatisfiedLinkError
    // or SecurityException from loadLibrary is unchecked, so it leaves this static initializer
    // instead of reaching the catch.
    try {
      AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() {
                                      public Object run() throws SecurityException, UnsatisfiedLinkError {
                                        System.loadLibrary("mdi_cpnManager_natives");
                                        return null;
                                      }
                                    }
                                   );
    } catch ( PrivilegedActionException e ) {
      e.getException().printStackTrace();
    }
    
    TypedEventController_impl.getInstance().load();
    
    _instance = new CpnStatusManager_impl();
    _startedUserCpns = new LinkedList<String>();
  }

// +---------------+---------------+---------------+---------------+
// | private data                                                  |
// +---------------+---------------+---------------+---------------+

  private Component _cpn = Component.getInstance();
  private ComponentLoader _componentLoader = null;
  private Debug _dbg = null;
  private Config _config = null;
  /**
   * Auto-start choices live in two lists. _autoStartedCpnsKey names non-core components that do
   * start automatically. _notStartedMDICpnsKey names core components (under com.teldefen. but not
   * com.teldefen.applications.) that do not.
   */
  private MDKey _autoStartedCpnsKey = null;
  private MDKey _notStartedMDICpnsKey = null;
  private static MDKey timeoutKey = null;
  /**
   * -1 means getTimeout has not yet read the configuration; after the first call the value is
   * always above 1000.
   */
  private static int timeout = -1;

  // +---------------+---------------+---------------+---------------+
  // | private methods                                               |
  // +---------------+---------------+---------------+---------------+
  private static synchronized native ComponentLoader getComponentLoader();
  
// +---------------+---------------+---------------+---------------+
// | event generation methods                                      |
// +---------------+---------------+---------------+---------------+

  public static int genCpnConfigChangeEvent(MDKey key) {
    return Component.getInstance().evtCpnConfigChangeEvent_set(key);
  }

  /**
   * The caller passes category before cpn, but the event's set takes cpn first, so the two are
   * swapped here. Always returns 0, whatever the publish call returns.
   */
  public static int genCpnStartingEvt(String category,
                                      String cpn,
                                      int status,
                                      int duration,
                                      int index,
                                      int total,
                                      int started,
                                      int notStarted,
                                      int failToStart){
    Component.getInstance().evtComponentStartingEvent_set(cpn, category, status, duration, index, total, started, notStarted, failToStart);

    // Statuses 0, 1 and 2 count as started; any other status skips the recording below.
    boolean cpn_started = ( status == 0 || status == 1 || status == 2 );
    
    // only user components and MDI applications are recorded
    if ( cpn_started && (!cpn.startsWith("com.teldefen.") || cpn.startsWith("com.teldefen.applications."))){
      // Example: com.teldefen.applications.demo and org.example.x are recorded, but
      // com.teldefen.tools.x is not.
      _startedUserCpns.add(cpn);
    }

    return 0;
  }

  /**
   * Reads the timeout setting in seconds once and caches it in milliseconds, so later
   * configuration changes are not picked up. Example: a stored 5 gives 5000. A stored 1 gives
   * 1000, which is not above 1000, so 30000 is used instead. The IntRef starts at 10, which gives
   * 10000 if the read leaves it unchanged.
   */
  public static int getTimeout() {

    if ( timeout != -1 ) return timeout;
    
    timeoutKey = MDKey.createConfigKey("com::teldefen::tools::cpnManager",
                                       "timeout");
    
    IntRef value = new IntRef(10);
    
    Component.getInstance().getConfig().get(timeoutKey,
                                            value,
                                            "",
                                            false);
    
    timeout = value.value * 1000;
    
    // Zero, negative and one-second settings all fall back to 30 seconds, as does any product that
    // overflows int into that range.
    if ( timeout <= 1000 ){
      timeout = 30 * 1000;
    }
    
    return timeout;
  }
  
  public static void genSoftwareCpnStartedEvt(int count){
    Component.getInstance().evtSoftwareComponentStartedEvent_set(count);
  }
  
  /**
   * Publishes the event first, then writes each recorded name to a file, one per line. If getFile
   * returns nonzero, the event has already gone out, but nothing is written and releaseFile is not
   * called.
   */
  public static void genUserCpnStartedEvt(int count){
    Component.getInstance().evtUserComponentStartedEvent_set(count);

    FileHandler fh = Component.getInstance().getFileHandler();
    MDKey filekey = new MDKey("fileManager:////var/tmp/running_cpn.txt/1/1");
    int res = 0;

    // create the file
    if ((res = fh.getFile(filekey)) != 0) {
      System.out.println("ComponentLoader: failed to create file {" + res + "}");
      return;
    }

    for ( String cpn : _startedUserCpns ){
       fh.writeFile(filekey, cpn + "\n");
    }

    fh.releaseFile(filekey);

  }

  public static void genSoftStartedEvt() {
    Component.getInstance().evtSoftwareStartedEvent_set();
  }

  // +---------------+---------------+---------------+---------------+
  // | private constructors                                          |
  // +---------------+---------------+---------------+---------------+

  private CpnStatusManager_impl() {
    super();
    _dbg            = _cpn.getDebug();
    _componentLoader = getComponentLoader();
    _config         = _cpn.getConfig();
    _autoStartedCpnsKey = _cpn.createConfigKey("autoStartedCpns");
    _notStartedMDICpnsKey = _cpn.createConfigKey("notStartedMDICpns");
  }

  // +---------------+---------------+---------------+---------------+
  // | internal static methods                                       |
  // +---------------+---------------+---------------+---------------+

  static CpnStatusManager_impl getInstance() {return _instance;}

  // +---------------+---------------+---------------+---------------+
  // | private methods                                               |
  // +---------------+---------------+---------------+---------------+

  /**
   * get the auto start flag on running components
   */
  private boolean getAutoStart(String name){

    BuffRef cpnName = new BuffRef(256);
    BuffRef index = new BuffRef(1);
    index.clear();

    boolean mdicpn = name.startsWith("com.teldefen.");
    boolean mdiapp = name.startsWith("com.teldefen.applications.");
    
    // For a core name, auto-start is on unless the name appears in the not-started list; for any
    // other name, it is on only if the name appears in the auto-started list.
    if ( mdicpn && !mdiapp ){
      // Walks list positions 0, 1, 2 and so on with a one-byte index. The index is cleared before
      // the loop and at the end of each pass, and (byte)i is appended in the condition. The walk
      // stops at the first position where get does not return 0.
      for(int i = 0; _config.get(_notStartedMDICpnsKey, cpnName, index.append((byte)i), false) == 0; ++i){
        if ( name.equals(cpnName.toString()) ) return false;
        index.clear();
      }
      
      return true;
    }
    
    for(int i = 0; _config.get(_autoStartedCpnsKey, cpnName, index.append((byte)i), false) == 0; ++i){
      if ( name.equals(cpnName.toString()) ) return true;
      index.clear();
    }

    return false;
  }

  
  /**
   * Set/Reset the auto start flag on the component
   */
  private boolean setAutoStart(String name, boolean autoStart){
    boolean returned = true;
    BuffRef cpnName = new BuffRef(256);
    BuffRef index = new BuffRef(1);
    index.clear();

    boolean mdicore = name.startsWith("com.teldefen.") && !name.startsWith("com.teldefen.applications.");
    MDKey key = mdicore ? _notStartedMDICpnsKey : _autoStartedCpnsKey;
    // listed says whether the name must end up in the chosen list. Example: com.teldefen.tools.x
    // with autoStart false goes to the not-started list, so it must be listed. my.app with
    // autoStart false must be absent from the auto-started list.
    boolean listed = mdicore ? !autoStart : autoStart;

    for(int i = 0; _config.get(key, cpnName, index.append((byte)i), false) == 0; ++i){
      if ( name.equals(cpnName.toString()) ) {
        // If the name is found but should not be listed, it is removed at its current index and
        // the method reports whether remove returned 0. If it should stay, true is returned with
        // no change.
        if ( !listed ) returned = 0 == _config.remove(key, index);
        return returned;
      }
      index.clear();
    }

    if ( listed ){
      // After the scan the index still holds the byte that failed, so it is cleared before the -1
      // index for the insert is set.
      index.clear();
      index.append((byte)-1);

      returned = 0 == _config.insert(key,
                                     new BuffRef(name),
                                     index);
    }
    
    return returned;
  }

  // +---------------+---------------+---------------+---------------+
  // | public CpnStatusManager methods                               |
  // +---------------+---------------+---------------+---------------+

  @Override
  public int getCpnStatus(BuffRef cpnName, BoolRef isStarted, BoolRef isAutoStarted, boolean format) {
    // format is ignored; this call behaves the same as the three-argument form.
    return getCpnStatus(cpnName.toString(), isStarted, isAutoStarted);
  }
  
  public int getCpnStatus(String name, BoolRef isStarted, BoolRef isAutoStarted, boolean format) {
    return getCpnStatus(name, isStarted, isAutoStarted);
  }
    
  @Override
  public int getCpnStatus(BuffRef cpnName, BoolRef isStarted, BoolRef isAutoStarted) {
    String name = cpnName.toString();
    return getCpnStatus(name, isStarted, isAutoStarted);
  }
  
  @Override
  public int getCpnStatus(String name, BoolRef isStarted, BoolRef isAutoStarted){

    com.teldefen.tools.cpn.Component cpn = _componentLoader.getComponent(name);

    // On -1 neither isStarted nor isAutoStarted is written, so callers keep the values they passed
    // in.
    if ( cpn == null ) return -1;
    
    isStarted.value = cpn.isStarted();
    isAutoStarted.value = getAutoStart(name);
    
    return 0;
  }

  @Override
  public boolean setCpnStatus(BuffRef cpnName, boolean start, boolean autoStart){
    String name = cpnName.toString();

    return setCpnStatus(name, start, autoStart);
  }
  
  @Override
  public boolean setCpnStatus(String name, boolean start, boolean autoStart){

    com.teldefen.tools.cpn.Component cpn = _componentLoader.getComponent(name);
    
    if ( cpn == null ){
      _dbg.error("CpnStatusManager.setCpnStatus: no component named \"" + name
                 + "\" found.");
      return false;
    }
    
    // A start failure is logged and swallowed, and the result of setAutoStart is not checked. So
    // true comes back whenever the component exists.
    if ( start ){
      try{
        cpn.doStart();
      }
      catch(Exception e){
        _dbg.error("CpnManager::CpnStatusManager::setCpnStatus: cannot start the "
                   + "\"" + cpn.name() + "\"" + "component, " + e);
        e.printStackTrace();
      }
    }

    setAutoStart(name, autoStart);
    return true;
  }

  @Override
  public boolean startCpn(BuffRef cpnName) {
    String name = cpnName.toString();
    return startCpn(name);
  }

  /**
   * Synchronized on the single instance, so concurrent startCpn calls run one at a time. Returns
   * true whenever the component is found, even if doStart threw.
   */
  @Override
  public synchronized boolean startCpn(String name){

    com.teldefen.tools.cpn.Component cpn = _componentLoader.getComponent(name);
    
    if ( cpn == null ){
      _dbg.error("CpnStatusManager.setCpnStatus: no component named \"" + name
                 + "\" found.");
      return false;
    }
    
    try{
      cpn.doStart();
    }
    catch(Exception e){
      _dbg.error("CpnManager::CpnStatusManager::setCpnStatus: cannot start the "
                 + "\"" + cpn.name() + "\"" + "component, " + e);
      e.printStackTrace();
    }
    
    return true;
  }
}
