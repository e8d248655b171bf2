package com.teldefen.services.gpsEcho;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.config.Config;
import com.teldefen.tools.cpn.ConfigManager;
import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.dataModel.Application;
import com.teldefen.tools.dataModel.ApplicationSharedObject;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.ArrayRef;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Hashtable;

/**
 * Singleton component. start looks up its required components and then launches the single GpsEcho
 * instance.
 */
public class Component
    extends com.teldefen.tools.cpn.Component
    implements IComponent
{
    //
    // public final Strings
    //
    private final static String shortName = "j$com/teldefen/services/gpsEcho$0";
    private final static String shortNameN = "j$com/teldefen/services/gpsEcho$N0";

    //
    // Category ID setting section
    //
    final String _category = "MD Internal Application";
    final int _categoryId = 1;

    /**
     * Retourne l'identifiant de categorie.
     *
     * @return L'identifiant de categorie
     */
    public int getCategoryID() { return _categoryId; };

    public String getCategory() { return _category; };

    //---- Private part of the component ---------------------------------------
    private boolean _isGpsEchoStopped;
    private GpsEcho _gpsEcho;

    //---- End of private part of the component --------------------------------

    //---- Requirements of the component ----------------------------------

    //-- Requirements: Debug ----
    private String[] _req_dbg_Debug_MethodSig = new String[] {
	    "849b3761bdda9100379ab3a8151db015",
	    "fd8dbaa2663686dc37780635f61fa64b",
	    "7a891292d640008524cd8bf44438bc90"
	    };

    /**
     * Only Debug is listed here, so _reqGroupTable never gets a "Gps" key. getGps and getGpsNE
     * therefore print "was not checked" and still attempt the lookup.
     */
    private ReqGroup[] _reqClass = new ReqGroup[] {
        new ReqGroup("com.teldefen.tools.dbg", _req_dbg_Debug_MethodSig, "Debug", false)
        };

    // Required groups indexed by interface name
    private Hashtable<String, ReqGroup> _reqGroupTable = new Hashtable<String, ReqGroup>();

    //-- Config --
    private Config _req_Config;

    //---- End of requirements section ---------------------------------

    //-- GPS --
    // The component requires one interface instance: Gps
    private Gps _req_Gps;
    private Gps _reqNE_Gps;
    private boolean _reqCheck_Gps;
    private boolean _reqNECheck_Gps;

    //---- End of requirements section ---------------------------------

    // The SharedObject applicationStore
    private Application _applicationStore;

    // Singleton
    private static Component _instance;

    /**
     * Private constructor.
     */
    private Component() {
        super();

        _req_Config = null;

        // Stays true until the start thread reaches GpsEcho start, so isStopped reports true if
        // startup ends earlier.
        _isGpsEchoStopped = true;

        // GPS
        _req_Gps = null;
        _reqNE_Gps = null;
        _reqCheck_Gps = false;
        _reqNECheck_Gps = false;
        //

        _applicationStore = null;
    }

    static {
        // Created once at class load. GpsEcho's constructor reads it through getInstance, and that
        // happens only later, in start.
        _instance = new Component();
    }

    /**
     * Returns the instance of this component.
     *
     * @return Component
     */
    public static Component getInstance() {
        return _instance;
    }

    /**
     * Returns the name of this component.
     *
     * @return String
     */
    public String name() { return "com.teldefen.services.gpsEcho"; }

    /**
     * Returns the version of this component.
     *
     * @return String
     */
    public String version() { return "3.2.5-358-gd1763d1"; }

    /**
     * Returns the revision of this component.
     *
     * @return String
     */
    public String revision() { return "2"; }

    /**
     * Returns the required classes.
     *
     * @return ReqGroup[]
     */
    public ReqGroup[] getReqClass() { return _reqClass; }

    /**
     * Create a new SharedObject.
     *
     * This shared object belong to the component.
     *
     * @param name The SharedObject local name.
     *
     * @return The created SharedObject
     */
    public <T> ApplicationSharedObject<T> createSharedObject(String name) {
        // These shared-object methods return null or false until the start thread creates
        // _applicationStore, or for good if that construction threw.
        if (_applicationStore == null) return null;

        return (ApplicationSharedObject<T>)_applicationStore.createSharedObject(name);
    }

    /**
     * Get a friend SharedObject.
     *
     * Ask for a reference to a SharedObject that belongs to an other component.
     * The SharedObject is granted to the call only if the component asked for is
     * in this component's friends list.
     *
     * @param application The application to which the asked for SharedObject belongs to.
     *
     * @param name The asked for SharedObject's name
     *
     * @return The asked for SharedObject
     *
     * @see #addFriend(String application)
     */
    public <T> ApplicationSharedObject<T> getSharedObject(String application, String name) {
        if (_applicationStore == null) return null;

        return (ApplicationSharedObject<T>)_applicationStore.getSharedObject(application, name);
    }

    /**
     * Add a friend.
     *
     * @see #getSharedObject(String application, String name)
     */
    public boolean addFriend(String application) {
        if (_applicationStore == null) return false;

        _applicationStore.addFriend(application);
        return true;
    }

    /**
     * The start method for this component.
     *
     * Specialized version from Component: component requirements management added.
     *
     * @exception Exception If there's a problem while starting this component.
     *
     * @see Component#start()
     */
    protected void start()
        throws Exception
    {
        final long startTime = Time.getTime();

        _group = new ThreadGroup("com.teldefen.services.gpsEcho");

        // The start work runs in its own thread, joined with a timeout.
        Thread t = new Thread(_group, "com.teldefen.services.gpsEcho.StartThread") {
                public void run()
                {
                    // Process other initializations
                    try {
                        // A failure here is only printed. Startup continues and the shared-object
                        // methods keep returning null or false.
                        _applicationStore = new Application(name());
                    }
                    catch (Exception e) {
                        System.out.println("com.teldefen.services.gpsEcho: " + e);
                    }

                    // Initialize the _reqGroupTable from array in _reqClass
                    for (int i = 0; i < _reqClass.length; i++) {
                        // If an interface name appears twice, the first ReqGroup wins.
                        if (_reqGroupTable.containsKey(_reqClass[i].interfaceName) ==
                            false) {
                            // put the object reference in the table, using the nameItf as a key
                            _reqGroupTable.put(_reqClass[i].interfaceName,
                                               _reqClass[i]);
                        }
                    }

                    // Do not start anything before everything is ready.
                    synchronized (Component.getInstance()) {
                        // Configuration
                        try {
                            // Holding the instance monitor makes the synchronized getters wait
                            // while these lookups run. A config failure is only a warning:
                            // _req_Config stays null and startup continues.
                            com.teldefen.tools.config.Component configComponent = (com.teldefen.tools.config.Component)_componentLoader.getComponent(
                                "com.teldefen.tools.config",
                                "Config");
                            _req_Config =
                                    configComponent.prvConfig(shortName);
                        }
                        catch (Throwable ex) {
                            System.err.println(
                                "com.teldefen.services.gpsEcho.Component: WARNING: Cannot find the " +
                                "config component");
                        }
                        // Debug
                        try {
                            // Debug is mandatory. A null result or a throw ends startup with
                            // status -4 before GpsEcho starts, leaving isStopped true.
                            if (_componentLoader.
                                    getComponent("com.teldefen.tools.dbg",
                                                 "Debug", true) == null) {
                                System.err.println(
                                    "com.teldefen.services.gpsEcho.Component: ERROR: " +
                                    "Error while accessing component " +
                                    "'com.teldefen.tools.dbg' interface " + "'Debug'");
                                updateStatus(name(),
                                             -4,
                                             -1,
                                             _index, getCategory()
                                             );
                                return;
                            }
                        }
                        catch (Throwable ex) {
                            System.err.println(
                                "com.teldefen.services.gpsEcho.Component: ERROR: " +
                                "Error while accessing component " +
                                "'com.teldefen.tools.dbg' interface " + "'Debug'");
                            ex.printStackTrace();
                            updateStatus(name(),
                                         -4, -1,
                                         _index, getCategory());
                            return;
                        }

                        // GPS
                        try {
                            // A missing Gps is only a warning here. GpsEcho.start checks getGpsNE
                            // for null and then starts no thread.
                            if (_componentLoader.getComponent(
                                    "com.teldefen.drivers.gps",
                                    "Gps", false) == null) {
                                System.err.println(
                                    "com.teldefen.services.gpsEcho.Component: WARNING: " +
                                    "Accessing " +
                                    "component 'com.teldefen.drivers.gps' interface " +
                                    "'Gps' is not available");
                            }
                        }
                        catch (Throwable ex) {
                            System.err.println(
                                "com.teldefen.services.gpsEcho.Component: ERROR: " +
                                "Error while accessing component " +
                                "'com.teldefen.drivers.gps' interface " + "'Gps'");
                            ex.printStackTrace();
                            updateStatus(name(),
                                         -4, -1,
                                         _index, getCategory());
                            return;
                        }
                    }

                    // Initialize the component
                    try {
                        // Config refs are registered before GpsEcho starts, so the first loop pass
                        // reads monitored values.
                        initConfig();
                        _gpsEcho = GpsEcho.getInstance();

                        // Cleared before start so a stopNotify arriving during start is not
                        // overwritten.
                        _isGpsEchoStopped = false;
                        _gpsEcho.start();

                        final long duration = Time.getTime() - startTime;
                        // A successful start that took at least timeout ms reports 1 instead of 0.
                        if (duration >= timeout) {
                            updateStatus(name(), 1, duration,
                                         _index, getCategory());
                        }
                        else {
                            updateStatus(name(), 0,
                                         duration, _index, getCategory());
                        }
                    }
                    catch (Throwable th) {
                        final long duration = Time.getTime() - startTime;
                        System.out.println("com.teldefen.services.gpsEcho exception occured " +
                                           th);
                        th.printStackTrace();

                        // A failed start reports -2 or -3, chosen by the same timeout test.
                        if (duration >= timeout) {
                            updateStatus(name(),
                                         -2,
                                         duration, _index, getCategory());
                        }
                        else {
                            updateStatus(name(),
                                         -3,
                                         duration, _index, getCategory());
                        }
                    }
                } //-- End of run() -----------------------------

            }; //-- End of start thread -----------------------------

        // start returns after at most timeout ms even if this thread is still running.
        t.start();

        try {
            // An interrupt is ignored; the duration check below still runs.
            t.join(timeout);
        }
        catch (InterruptedException ie) {
        }

        final long duration = Time.getTime() - startTime;
        // Status 2 marks a wait that hit the timeout. The start thread may still post its own
        // status afterwards, so two statuses can be reported.
        if (duration >= timeout) {
            updateStatus(name(), 2, duration,
                         _index, getCategory());
        }
    } //-- End of start() ------------------------------------------------------


    /**
     * Notifies the component that the GpsEcho has stopped.
     *
     * @param which The GpsEcho that has stopped
     */
    void stopNotify(Object which) {
        // Identity comparison: only the GpsEcho this component started can mark it stopped.
        if (_gpsEcho == which) {
            _isGpsEchoStopped = true;
        }
    }

    /**
     * Test if this component is stopped.
     *
     * @return boolean
     *
     * @see Component#isStopped()
     */
    protected boolean isStopped() {
        return (_isGpsEchoStopped);
    }

    //-- Required instances section ------------------------------------------

    //-- Debug
    private Debug _req_Debug = null;
    private Debug _reqNE_Debug = null;

    /** Getting Debug required instance. */
    public synchronized Debug getDebug() {
        // Cached after the first success. A failed lookup returns null and is retried on the next
        // call, because the field stays null.
        if (_req_Debug == null) {
            try {
                com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)
                                                   _componentLoader.
                                                   getComponent(
                    "com.teldefen.tools.dbg", "Debug", false);
                _req_Debug = cpn.prvDebug(shortName
                                          );
            }
            catch (Throwable ex) {
                System.err.println(
                    "com.teldefen.services.gpsEcho.Component: ERROR: Error while " +
                    "accessing component " + "'com.teldefen.tools.dbg' interface " +
                    "'Debug' " + ex);
                return null;
            }
        }
        return _req_Debug;
    }

    public synchronized Debug getDebugNE() {
        // Same caching as getDebug, but using prvNEDebug with shortNameN.
        if (_reqNE_Debug == null) {
            try {
                com.teldefen.tools.dbg.IComponent cpn = (com.teldefen.tools.dbg.IComponent)
                                                   _componentLoader.
                                                   getComponent(
                    "com.teldefen.tools.dbg", "Debug", false);
                _reqNE_Debug = cpn.prvNEDebug(shortNameN
                                              );
            }
            catch (Throwable ex) {
                System.err.println(
                    "com.teldefen.services.gpsEcho.Component: ERROR: Error while " +
                    "accessing component " + "'com.teldefen.tools.dbg' interface " +
                    "'Debug' " + ex);
                return null;
            }
        }
        return _reqNE_Debug;
    }

    //-- Gps


    public synchronized Gps getGps() {
        // Only one attempt is made: the flag is set before the lookup. After an invalid group or a
        // failure, later calls return null without retrying.
        if (_req_Gps == null && !_reqCheck_Gps) {
            _reqCheck_Gps = true;

            // The required group must be valid before accessing the required
            // instance.
            ReqGroup req = _reqGroupTable.get("Gps");
            if (req != null) {
                // A present but invalid group returns null at once. A missing group only warns and
                // goes on to the lookup.
                if (!req.valid) {
						  
					  System.err.println(
						  "com.teldefen.services.gpsEcho.Component: WARNING: " +
						  "Required interface 'Gps' is not valid."
						  );
					  return null;
		
                }
            }
            else {
                System.err.println(
                    "com.teldefen.services.gpsEcho.Component: WARNING: " +
                    "Required interface 'Gps' was not checked.");
            }

            try {
                com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)
                                                   _componentLoader.
                                                   getComponent(
                    "com.teldefen.drivers.gps", "Gps", false);
                _req_Gps = cpn.prvGps(shortName);
            }
            catch (Throwable ex) {
                System.err.println(
                    "com.teldefen.services.gpsEcho.Component: WARNING: Error while " +
                    "accessing component " + "'com.teldefen.drivers.gps' interface " +
                    "'Gps' " + ex);
                return null;
            }
        }
        return _req_Gps;
    }

    public synchronized Gps getGpsNE() {
        // Same single-attempt rule as getGps, using prvNEGps with shortNameN; GpsEcho uses this
        // variant.
        if (_reqNE_Gps == null && !_reqNECheck_Gps) {
            _reqNECheck_Gps = true;

            // The required group must be valid before accessing the required
            // instance.
            ReqGroup req = _reqGroupTable.get("Gps");
            if (req != null) {
                if (!req.valid) {
						System.err.println(
						  "com.teldefen.services.gpsEcho.Component: WARNING: " +
						  "Required interface 'Gps' is not valid."
						  );
						return null;
		
                }
            }
            else {
                System.err.println(
                    "com.teldefen.services.gpsEcho.Component: WARNING: " +
                    "Required interface 'Gps' was not checked.");
            }

            try {
                com.teldefen.drivers.gps.IComponent cpn = (com.teldefen.drivers.gps.IComponent)
                                                     _componentLoader.
                                                     getComponent(
                    "com.teldefen.drivers.gps", "Gps", false);
                _reqNE_Gps = cpn.prvNEGps(shortNameN);
            }
            catch (Throwable ex) {
                System.err.println(
                    "com.teldefen.services.gpsEcho.Component: WARNING: Error while " +
                    "accessing component " + "'com.teldefen.drivers.gps' interface " +
                    "'Gps' " + ex);
                return null;
            }
        }
        return _reqNE_Gps;
    }
    //---------------------------------------------------------------------------
    //
    // Configuration management
    // ========================
    //
    //---------------------------------------------------------------------------
    private final ArrayRef<IntRef> _ref_types = new ArrayRef<IntRef>(new int[]{
        0, 1, 2, 3, 4, 5, 6, 7});
    /**
     * Defaults apply until ConfigManager updates the refs. com_type 3 is FILE in GpsEcho, and the
     * types default lists 0 to 7.
     */
    private final IntRef _ref_port = new IntRef(4242);
    private final BuffRef _ref_url = new BuffRef("203.0.113.200");
    private final IntRef _ref_com_type = new IntRef(3);

    /**
     * Registers the refs so ConfigManager can update them in place. The param getters read the
     * current value under the component lock.
     */
    private void initConfig() {
        ConfigManager manager = ConfigManager.getInstance();
        manager.monitorParameter(createConfigKey("types"), _ref_types);
        manager.monitorParameter(createConfigKey("port"), _ref_port);
        manager.monitorParameter(createConfigKey("url"), _ref_url);
        manager.monitorParameter(createConfigKey("com_type"), _ref_com_type);
    }

    /**
     * Returns the 'types' config parameter.
     *
     * @param index  Index in the parameter list
     * @param valid  Is there a value at this index
     *
     * @return int Value of the 'types' parameter at index 'index', -1 if there is no value at this index
     */
    public synchronized int param_types(int index, BoolRef valid) {
        // A null entry sets valid to false and returns -1. valid may be null when the caller only
        // needs the value.
        IntRef res = _ref_types.get(index);
        if (valid != null) {
            valid.value = (res != null);
        }
        return (res != null) ? res.value : -1;
    }

    /**
     * Returns the 'port' config parameter.
     *
     * @return int Value of the 'port' parameter
     */
    public synchronized int param_port() {
        return _ref_port.value;
    }

    /**
     * Returns the 'url' config parameter.
     *
     * @return String Value of the 'url' parameter
     */
    public synchronized String param_url() {
        return _ref_url.toString();
    }

    /**
     * Returns the 'com_type' config parameter.
     *
     * @return int Value of the 'com_type' parameter
     */
    public synchronized int param_com_type() {
        return _ref_com_type.value;
    }
    //---------------------------------------------------------------------------
    // End of configuration management
    //---------------------------------------------------------------------------

} //-- End of Component class ---------------------------------------------------
