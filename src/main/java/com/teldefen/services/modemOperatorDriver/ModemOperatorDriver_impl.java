/*
 * Keeps the modem attached to a preferred network operator: a whitelist of operator ids, set by
 * callers or read from parameters at startup, decides whether the driver picks operators itself or
 * leaves selection to the modem. One instance owns a worker thread whose run loop loads
 * configuration, subscribes to shutdown, suspend, idle, config, DB and alim events, and turns them
 * into transitions on _fsm. Public calls only replace the whitelist or set request flags and the
 * local blacklist; the loop applies requests once the machine is stable. The package-private do*
 * actions, timers and predicates share _changeToOperator, _savedOperator, _foundOperators and the
 * timestamps with that loop.
 */
package com.teldefen.services.modemOperatorDriver;

import com.teldefen.drivers.modem.ModemAlimEventData;
import com.teldefen.drivers.modem.ModemInternal;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.IdleRegister;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendEventData;
import com.teldefen.tools.boot.SuspendRegister;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.config.ConfigChangeEventData;
import com.teldefen.tools.config.ConfigLoadedEventData;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.config.DBChangeEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventConfiguration;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.std.smc.StateUndefinedException;
import com.teldefen.tools.std.smc.TransitionUndefinedException;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.wdg.Watchdog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Permet de changer d'opérateur et forcer a changer d'opérateur si besoin
 * a partir d'une whitelist fourni par une autre en cpn.
 * Cette cpn scanne en permanence l'operateur actuel et l'etat du modem (alim,etat de la config,)
 * afin de
 * 1. passer en mode autoPPP
 * 2. scanner le reseau a la recherche d'operateur whitelisté
 * 3. demander l'attachement sur l'operateur
 * 4. si pas possible automatique puis retry
 */
public class ModemOperatorDriver_impl extends ModemOperatorDriver implements Runnable
{
    /**
     * Milliseconds per second: every timeout parameter is in seconds and is multiplied by this
     * before being compared with differences of Time.getTime(); it is also the event poll period
     * and most retry sleeps.
     */
    private static final int ONE_SECOND = 1000;
    /**
     * Upper bound on whitelist entries accepted by either setOperatorToWhitelist overload (more
     * returns -1), and the initial capacity of the whitelist map and the found-operator list.
     */
    private static final int MAX_OPERATORS = 100; //sert pour le tableau de string

    /**
     * DB keys watched by the driver; each constant's name is the key string given to
     * MDKey.createDBKey and its ordinal is its slot in _dbFilter, so a new constant also needs an
     * entry in loadDBFilter.
     */
    private enum ModemDBKeys {
        // les valuers des DB et Config peuvent ne pas etre initialisé au debut
        MDI_MODEM_NETWORK_OPERATOR,
        MODEM_ALIM_MODE,
        /**
         * Values from 1 to 32 count as a valid signal reading in modemChangeEvent; anything else
         * starts the invalid-CSQ timer.
         */
        MDI_RSSI,
        MODEM_RESET,
        MODEM_ROAMING,
        MODEM_PPP,
        MODEM_GPRS
    };

    /**
     * Configuration keys, indexed into _cnfFilter by ordinal; debugLevel and wdgTimeout are
     * created in this component's own namespace, the other four in other components' namespaces,
     * as loadConfigFilter shows.
     */
    private enum configKeys
    {
        debugLevel,
        wdgTimeout,
        networkingAutoProfile,
        networkingAutoAtt,
        networkingAutoPPP,
        modemStartMode
    };

    /**
     * Supplies every collaborator, parameter and config-key factory; the collaborators themselves
     * are only fetched at the start of run.
     */
    private final Component     _cpn         = Component.getInstance();

    /**
     * These stay null until run fetches them, so public methods that log or read the machine state
     * rely on the thread having started first.
     */
    private Debug               _dbg         = null;
    private Watchdog            _wdg         = null;
    private ConfigAccess        _cfgA        = null;
    private ModemInternal       _modem       = null;
    private EventDispatcher     _dispatcher  = null;
    private DB                  _db          = null;
    /**
     * Read by the loop on each pass; shutdown clears it from any thread and the loop ends after
     * its current event drain.
     */
    private volatile boolean    _isRunning   = false;
    /**
     * True means the driver chooses operators from the whitelist; false means automatic selection
     * by the modem. Only the run loop flips it, through _toggleActivation.
     */
    private volatile boolean    _activated   = false; /* le mode operator permet de forcer le répartiteur */
    /**
     * Pending request to flip _activated, set or cancelled by activate and deactivate and consumed
     * by the run loop only when state() reports a stable state.
     */
    private volatile boolean    _toggleActivation   = false; /* la premiere fois on peut etre en désactivé*/
    /**
     * MDKey tables indexed by configKeys and ModemDBKeys ordinals; rebuilt by loadConfigFilter and
     * loadDBFilter and used both for lookups and as key filters in registerEvents.
     */
    private MDKey[]             _cnfFilter       = null;
    private MDKey[]             _dbFilter    = null;
    private static final int    _cnfFilterSize   = configKeys.values().length;
    private static final int    _dbFilterSize = ModemDBKeys.values().length;
    // les valuers des DB et Config sont defaut fatal si on a pas bien conf
    private int                 _modemNetworkingAutoProfile   = -1;
    /**
     * These three hold -1 until loadConfig reads them: the auto-profile value must be 0 for run to
     * proceed and a value of 1 makes activate, deactivate and changeCurrentOperator return -1; an
     * auto-attach value of 0 lets an alim status of 0 or 3 request a reset.
     */
    private int                 _modemNetworkingAutoAtt       = -1;
    private int                 _modemNetworkingAutoPPP       = -1;

    private int                 _pwrManagerModemStartMode        = -1;

    /**
     * Last operator id from the DB: starts as an empty BuffRef built with 7, is filled by
     * loadInitialDB, then replaced by the event's own buffer in modemChangeEvent; an empty buffer
     * means no operator.
     */
    private BuffRef             _currentOperator   = new BuffRef(7);
    /**
     * Operator to skip during the next activated doSearchOperator only; set by
     * changeCurrentOperator to the current operator and cleared when that search ends.
     */
    private String             _localBlacklist   = new String("");
    

    /**
     * Start times in Time.getTime() units for the no-operator, blacklisted, attaching, attached
     * and invalid-CSQ periods; -1, or any value of 0 or less, means the timer is stopped.
     */
    private int                 _timestampNoOp         = -1;
    private int                 _timestampBlOp         = -1;
    private int                 _timestampAttachingOp  = -1;
    private int                 _timestampAttachedOperator  = -1;
    private int                 _timestampNoCsq       = -1;

    /**
     * Timeouts in seconds, reloaded by loadConfig and 0 until then; with 0, a running timer fires
     * on the first loop pass after it starts.
     */
    private int                 _allowedChangeOperatorTimeout = 0;
    private int                 _noOpTimeout = 0;
    private int                 _attachingOpTimeout = 0;
    private int                 _blOpTimeout = 0;
    private int                  _invalidCSQTimeout = 0;

    /**
     * Built in the constructor around this instance; every transition fired in this class is fired
     * from the run thread, while getState is also read from callers of resetOperator.
     */
    private ModemOperatorDriver_implContext
                                  _fsm = null;

    /**
     * Guards reads and the wholesale replacement of _hmWhitelist, and is held across the whole
     * candidate scan in doSearchOperator, so a new whitelist waits for a running search to finish.
     */
    private Object              _hmWhitelistLocker = new Object(); // pour le multithread
    /**
     * Whitelisted operator ids as keys; the values are always 0 and only membership matters.
     */
    private Map<String, Integer>       _hmWhitelist       = new HashMap<String, Integer>(MAX_OPERATORS);

    /**
     * Pending reset, set only by resetOperator and cleared by internalResetOperator after firing
     * SearchingOperator; while it is set, further resetOperator calls are ignored.
     */
    private boolean              _shouldResetOperator = false;

    /**
     * Operators from the last network scan, pruned by doSearchOperator as ids are chosen or
     * blacklisted, so the next search can try the rest without scanning again.
     */
    private List<String>        _foundOperators = new ArrayList<String>(MAX_OPERATORS);

    /**
     * Read once by loadInitialDB; later roaming changes are only logged in modemChangeEvent.
     */
    private IntRef               _roamingState   = new IntRef(0);
    /**
     * Pending target: empty means none, an id of 5 or more characters makes the run loop fire
     * AttachingToOperator on every pass until an action clears it, and "00000" asks
     * doAttachOperator for automatic selection.
     */
    private String              _changeToOperator = new String("");
    /**
     * Written by doSaveOperator from the current operator and by doAttachOperator from the target;
     * doRestoreOperator copies it back into _changeToOperator for the run loop to pick up.
     */
    private String              _savedOperator = new String(""); /* pour le save restore */


    /**
     * Subscription ids for config and DB changes; null before registerEvents and after
     * unregisterEvents, which is why run checks them for null before comparing.
     */
    private EventID _cvt = null;
    private EventID _dbt = null;

    private boolean _inPause = false;


    /** Manages multiple service events */
    private class EventStorage implements EventListener
    {
        /**
         * Constructor
         */
        EventStorage()
        {
        }

        /**
         * method to receive events
         */
        public void dispatchEvent(EventData event, int remaining, int missed)
        {
            // Called by the dispatcher; the event is handed over through the queue so the run loop
            // processes it on its own thread.
            _dbg.debug("ModemOperatorDriver_impl::EventStorage dispatchEvent " + remaining + " / " + missed + " : "
                    + event);

            // offer never blocks: once all 10 slots are taken the event is logged and dropped
            // rather than stalling the caller.
            if (!_events.offer(event))
            {
                _dbg.error("ModemOperatorDriver_impl::EventStorage dispatchEvent dropping event " + event);
            }
        }

        /**
         * Capacity 10; the run loop drains it completely before it re-checks its flags and timers.
         */
        private ArrayBlockingQueue<EventData> _events = new ArrayBlockingQueue<EventData>(10);

        /**
         * wait for event
         * 
         * @return the received event
         */
        public EventData waitEvent()
        {
            // Waits at most one second, so the run loop can refresh the watchdog and check
            // timeouts even without events; returns null on timeout.
            try {
                return _events.poll(ONE_SECOND, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt is handled like a timeout: logged and reported as no event.
                _dbg.debug("ModemOperatorDriver_impl::EventStorage waitEvent (interrupted) (" + remaining() + ")");
                return null;
            }
        }

        /**
         * @return the number of remaining events
         */
        public int remaining()
        {
            // Lets the run loop keep draining while events remain.
            return _events.size();
        }
    }

    private EventStorage _evtStore = null;

    // Single tone dans ce cas précis
    static ModemOperatorDriver_impl getInstance()
    {
        // Returns the instance built at class initialisation.
        return _instance;
    }

    /**
     * Built eagerly, so the state machine context exists before any caller; the collaborators are
     * still fetched later by run.
     */
    private static ModemOperatorDriver_impl _instance = new ModemOperatorDriver_impl();

    private ModemOperatorDriver_impl() {
        // The context receives this instance, tying the machine to this driver's fields.
        _fsm = new ModemOperatorDriver_implContext(this);
    }
    
    /**
     * Start ModemOperatorDriver
     *
     * @return 0 if ok, -1 if cannot be activated due to wrong configuration
     */
    @Override
    public int    activate() {
    
        // A value of 1 blocks activation; a whitelist swapped in by setOperatorToWhitelist stays
        // in place even then.
        if (_modemNetworkingAutoProfile == 1) {
            _dbg.warn("ModemOperatorDriver_impl::activate cannot activate due to wrong config");
            return -1;
        }
        
        boolean shouldForce = false;

        // Only records a request; the run loop flips _activated when state() is true. If already
        // in the wanted mode, any pending toggle is cancelled: deactivate then activate before the
        // loop runs leaves _activated true and _toggleActivation false, so nothing changes.
        if (!_activated) {
           _toggleActivation = true;
           shouldForce = true;
           _dbg.debug("ModemOperatorDriver_impl::activate is activated");
        } else {
            _toggleActivation = false;
            _dbg.debug("ModemOperatorDriver_impl::activate is already activated");
        }
        // A real change forces the reset request even with no current operator; a repeat call only
        // requests it under resetOperator's usual conditions.
        resetOperator(shouldForce);
        return 0;
    
    }


    /**
     * Stop ModemOperatorDriver
     *
     * @return 0 if ok, -1 if cannot be activated due to wrong configuration
     */
    @Override
    public int    deactivate() {

        // Same guard and toggle rules as activate, mirrored for the deactivated mode.
        if (_modemNetworkingAutoProfile == 1) {
            _dbg.warn("ModemOperatorDriver_impl::deactivate cannot deactivate due to wrong config");
            return -1;
        }

        boolean shouldForce = false;

        if (_activated) {
           _toggleActivation = true;
           shouldForce = true;
           _dbg.debug("ModemOperatorDriver_impl::deactivate is deactivated");
        } else {
            _toggleActivation = false;
            _dbg.debug("ModemOperatorDriver_impl::deactivate is already deactivated");
        }
        resetOperator(shouldForce);
        return 0;
    }


    /**
     * Set operator table id to whitelist for PPP connection
     *
     * @param operatorIds : String buffer array containing operator id
     * @return 0 if ok, -1 if too much operators
     */
    @Override
    public int    setOperatorToWhitelist(BuffRef[] operatorIds) {
    
        // More than MAX_OPERATORS ids is rejected before any conversion, so 101 ids return -1 and
        // leave the whitelist untouched.
        if (operatorIds.length > MAX_OPERATORS) {
            return -1;
        }
        
        ArrayList<String> operators = new ArrayList<String>();

        for (int i = 0; i<operatorIds.length; i++) {
          // Each buffer is converted with toString; the String overload then drops ids shorter
          // than 5 characters.
          operators.add(operatorIds[i].toString());
        }
        
        String[] operatorArray = new String[operators.size()];
        operators.toArray(operatorArray);

        // Gives the String overload's result: 0 on success or an unchanged list, -1 from the size
        // check or from activate or deactivate.
        return setOperatorToWhitelist(operatorArray);
    }

    /**
     * Set operator table id to whitelist for PPP connection
     *
     * @param operatorIds : String array containing operator id
     * @return 0 if ok, -1 if too much operators
     */
    public int    setOperatorToWhitelist(String[] operatorIds)
    {
        // Checked again because this overload is also called directly, by fillOperatorsFromParam
        // among others.
        if (operatorIds.length > MAX_OPERATORS) {
            return -1;
        }

        // Built outside the lock, so the comparison and swap below hold it only briefly.
        Map<String, Integer> hmWhitelist = new HashMap<String, Integer> (MAX_OPERATORS);

        for (int i = 0; i < operatorIds.length; i++)
        {
            // Ids shorter than 5 characters are ignored and duplicates collapse into one key:
            // {"12345", "12345", "123"} gives a one-entry map.
            if (operatorIds[i].length() >=  5) {
                hmWhitelist.put(operatorIds[i], new Integer(0));
            } else {
                _dbg.warn("ModemOperatorDriver_impl::setOperatorToWhitelist invalid operator id ignored");
            }
        }
        
        // Maps compare by keys and values (all 0), so resending the same ids in any order returns
        // 0 without touching activation.
        synchronized (_hmWhitelistLocker) {
            if (hmWhitelist.equals(_hmWhitelist)) {
                _dbg.warn("ModemOperatorDriver_impl::setOperatorToWhitelist same list given, ignored");
                return 0;
            }

            // Replaced, not edited, so readers holding the lock always see a complete list.
            _hmWhitelist = hmWhitelist;
        }

        // A list in which every id failed the length check also ends here, in deactivate.
        if (hmWhitelist.isEmpty()) {
            return deactivate();
        } else {
            return activate();
        }
    }

    /**
     * Ask to change the current operator
     *
     * @param timeout : Output parameter. It gives amount of seconds to wait before being allowed to change current operator.
     * @return 0 if change allowed, -1 if cannot be activated or not attached, -2 if not yet attached long enough to current operator 
     */
    @Override
    public int    changeCurrentOperator(IntRef timeout) {
        // Preset to 60 so callers get a value on the -1 paths too.
        timeout.value = 60;

        if (_modemNetworkingAutoProfile == 1) {
            _dbg.warn("ModemOperatorDriver_impl::changeCurrentOperator cannot activate due to wrong config");
            return -1;
        }

        if (!_activated) {
            _dbg.warn("ModemOperatorDriver_impl::changeCurrentOperator cannot activate as we are in AutoMode");
            return -1;
        }  
        
        // on est bien decrochable ?
        if (_timestampAttachedOperator > 0) {
            // A stamp above 0 means startOperatorTimer has run and stopOperatorTimer has not. The
            // remainder is in milliseconds: with a 300 s allowance and 120,000 ms attached,
            // ltimeout = 300,000 - 120,000 = 180,000.
            int ltimeout = _allowedChangeOperatorTimeout * ONE_SECOND - (Time.getTime() - _timestampAttachedOperator);

            // Once the allowance has elapsed, the current operator is blacklisted for the next
            // search and a reset is requested; the run loop performs the actual switch.
            if (ltimeout <= 0) {

                _localBlacklist = _currentOperator.toString();
                _dbg.debug("ModemOperatorDriver_impl::changeCurrentOperator setting _localBlacklist = " + _localBlacklist);

                resetOperator(false); // le thread principal s'occuppera de la decrochage
                return 0;
            }

            // Rounded down to seconds plus a 5 s margin: 180,000 ms gives 185, so a retry after
            // that many seconds passes the check.
            timeout.value = (ltimeout / ONE_SECOND) + 5;

            _dbg.warn(
                "ModemOperatorDriver_impl::changeCurrentOperator cannot activate as we are not attached since enougth time (remaining " + timeout.value
                        + "s before change is accepted)");
            return -2;

        } else {
            _dbg.warn("ModemOperatorDriver_impl::changeCurrentOperator not attached to any operator, give up");
            return -1;

        }

    }

    /**
     * Start our thread and automaton will do the work
     */
    public void start()
    {
        // Set before the thread starts so the loop condition already holds when run begins.
        _isRunning = true;

        // The thread object is not kept, so shutdown can only stop it through _isRunning.
        Thread myThread = new Thread(this, this.getClass().getCanonicalName());
        myThread.start();
    }


    /**
     * Shutdown our thread, the work will be stopped
     */
    public void  shutdown()
    {
        // The loop exits after its current pass, that is once the event queue is drained; nothing
        // is unregistered here.
        _isRunning = false;
    }


    /**
     * Thread body: loads configuration, listens to events and drives the automaton
     */
    public void run()
    {
        // Fetched first because loadConfig and every logging call below depend on them.
        _dbg = _cpn.getDebug();
        _modem = _cpn.getModemInternal();
        _wdg = _cpn.getWatchdog();
        _db = _cpn.getDB();
        _cfgA = _cpn.getConfigAccess();
        ShutdownRegister shutdownRegister = _cpn.getShutdownRegister();
        SuspendRegister suspendRegister = _cpn.getSuspendRegister();
        IdleRegister idleRegister = _cpn.getIdleRegister();

        // necessaire de lire la conf
        _evtStore = new EventStorage();

        _dbg.init(_cpn.param_debugLevel());
        
        _fsm.setDebugFlag(_cpn.param_debugLevel() == 0); // active le fsm trace si level = 0 (FATAL)

        // The filter keys must exist before loadConfig indexes _cnfFilter.
        loadConfigFilter();

        loadConfig();
        
        // Any value other than 0, including -1 when the key could not be read, ends the thread
        // before any listener is registered; the watchdog is disabled because nothing will refresh
        // it.
        if (_modemNetworkingAutoProfile != 0) {
            _dbg.warn(
                    "run: don't start us since the modem is not configured in manual mode (add me to cpnManager.notStartedMDICpns[x]=" + _cpn.name() + ")");
            _wdg.init(0, false); // disable watchdog
            return;
        }

        // One level is shared by the shutdown, idle and suspend registers and by the level filters
        // below; each register is given ONE_SECOND * 90, i.e. 90,000.
        int SHUTDOWN_LEVEL = _cpn.param_shdLevel();
        if (shutdownRegister != null)
        {
            shutdownRegister.init(SHUTDOWN_LEVEL, ONE_SECOND * 90, false);
        }
        if (idleRegister != null)
        {
            idleRegister.init(SHUTDOWN_LEVEL, ONE_SECOND * 90);
        }
        if (suspendRegister != null)
        {
            suspendRegister.init(SHUTDOWN_LEVEL, ONE_SECOND * 90);
        }

        _dispatcher = new EventDispatcher("com.teldefen.services.modemOperatorDriver.ModemOperatorDriver_impl");
        
        // DB filter, initial DB values and the parameter whitelist are loaded only after the
        // configuration check, so a thread that exits early touches none of them.
        loadDBFilter();
        
        loadInitialDB();
        
        // May reach activate and resetOperator, which polls _fsm.getState until it succeeds,
        // before enterStartState is called below.
        fillOperatorsFromParam();
        
        //--- listen to shutdown
        EventID evtSht = _dispatcher.listen(null, ShutdownEventData.info());
        // Shutdown is subscribed without a filter; the level is checked when the event arrives.
        if (!_dispatcher.registerListener(_evtStore, evtSht))
        {
            _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + evtSht);
        }

        //--- listen to suspend (when registered)
        EventID evtInSsd = null;
        EventID evtOutSsd = null;

        if (suspendRegister != null)
        {
            EventFilter eFilter = new EventFilter();
            // Entry into suspend is filtered by level; the exit subscription filters on status 1
            // or 2 with no level, and both use SuspendEventData.
            eFilter.put("level", SHUTDOWN_LEVEL);

            EventConfiguration eConfig = new EventConfiguration();
            eConfig.setFilter(eFilter);

            evtInSsd = _dispatcher.listen(eConfig, SuspendEventData.info());
            if (!_dispatcher.registerListener(_evtStore, evtInSsd))
            {
                _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + evtInSsd);
            }

            EventFilter eFilter1 = new EventFilter();
            int[] values = new int[2];
            values[0] = 1;
            values[1] = 2;
            eFilter1.put("status", values);

            EventConfiguration eConfig1 = new EventConfiguration();
            eConfig1.setFilter(eFilter1);

            evtOutSsd = _dispatcher.listen(eConfig1, SuspendEventData.info());
            if (!_dispatcher.registerListener(_evtStore, evtOutSsd))
            {
                _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + evtOutSsd);
            }
        }

        //--- listen to idle (when registered)

        EventID evtInIdl = null;
        EventID evtOutIdl = null;

        if (idleRegister != null)
        {

            EventFilter eFilter = new EventFilter();
            // Same entry and exit pair as for suspend, applied to idle events.
            eFilter.put("level", SHUTDOWN_LEVEL);

            EventConfiguration eConfig = new EventConfiguration();
            eConfig.setFilter(eFilter);

            evtInIdl = _dispatcher.listen(eConfig, IdleEventData.info());
            if (!_dispatcher.registerListener(_evtStore, evtInIdl))
            {
                _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + evtInIdl);
            }

            EventFilter eFilter1 = new EventFilter();
            int[] values = new int[2];
            values[0] = 1;
            values[1] = 2;
            eFilter1.put("status", values);

            EventConfiguration eConfig1 = new EventConfiguration();
            eConfig1.setFilter(eFilter1);

            evtOutIdl = _dispatcher.listen(eConfig1, IdleEventData.info());
            if (!_dispatcher.registerListener(_evtStore, evtOutIdl))
            {
                _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + evtOutIdl);
            }

        }
        //--- listen to ConfigLoaded
        EventID clt = _dispatcher.listen(null, ConfigLoadedEventData.info());
        if (!_dispatcher.registerListener(_evtStore, clt))
        {
            _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + clt);
        }

        // listenning to modem alim state
        EventConfiguration altConfig = new EventConfiguration();
        // Only this subscription sets an old-event count, of 1.
        altConfig.setOldEventCount(1);

        EventID alt = _dispatcher.listen(altConfig, ModemAlimEventData.info());
        if (!_dispatcher.registerListener(_evtStore, alt))
        {
            _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + alt);
        }

        // Config and DB change listeners are the only ones that registerEvents drops and
        // re-creates, as happens around suspend and idle.
        registerEvents();

        EventData edata = null;

        // Entered before the loop, whose event handlers fire transitions.
        _fsm.enterStartState();

        // A failure is only logged and the loop still starts.
        if (!_dispatcher.startProcess())
        {
            _dbg.error("ModemOperatorDriver_impl::run cannot start listening to events !");
        }

        boolean lState = false;
        
        // Each pass: watchdog refresh, pending requests applied if the machine is stable, four
        // timeout checks, then a drain of the event queue.
        while (_isRunning) {
            _wdg.refresh();

            // il va a un etat generique, est ce un etat special ?
            lState = state();
            
            // Requests wait until state() is true; internalActivation fires Deactivate only when
            // the new value is false.
            if ( _toggleActivation && lState) {
              _activated = !_activated;
              _dbg.debug("ModemOperatorDriver_impl::run switching activation flag to " + _activated);
              _toggleActivation = false;
              internalActivation(_activated);
            }
            // si le modem sait qu'il doit le faire
            // si on sait qu'on peut le faire
            if (_shouldResetOperator && lState) {
              // Fires SearchingOperator and clears the request.
              internalResetOperator();
            }

            // Five or more characters, including "00000", means a target is pending; it is retried
            // on every pass until an action clears _changeToOperator.
            if (_changeToOperator.length() >= 5) {
                internalAttachOperator(_changeToOperator);
            }

            // on detecte si on est sans operateur depuis trop longtemps
            if ((_timestampNoOp > 0) &&
                ((Time.getTime()   - _timestampNoOp) > (_noOpTimeout * ONE_SECOND)))
            {
                _dbg.warn("ModemOperatorDriver_impl::run Timeout in NoOperator mode, reseting");
                // Re-arming to now instead of stopping makes the timeout repeat every period while
                // the condition lasts: with _noOpTimeout 120 and a start at 1,000,000 it fires at
                // 1,120,001, since 120,001 > 120,000, and again about 120,000 later.
                _timestampNoOp = Time.getTime();
                internalTimeout();
            }  
            // on detecte si on attache depuis trop longtemps
            if ((_timestampAttachingOp > 0) &&
                ((Time.getTime()   - _timestampAttachingOp) > (_attachingOpTimeout * ONE_SECOND)))
            {
                _dbg.warn("ModemOperatorDriver_impl::run Timeout in AttachingOp mode, reseting");
                _timestampAttachingOp = Time.getTime();
                internalTimeout();
            }  
            // on detecte si on est en BL depuis trop longtemps
            if ((_timestampBlOp > 0) &&
            ((Time.getTime()   - _timestampBlOp) > (_blOpTimeout * ONE_SECOND)))
            {
                _dbg.warn("ModemOperatorDriver_impl::run Timeout in BlOperator mode, reseting");
                _timestampBlOp = Time.getTime();
                internalTimeout();
            }  

            // Unlike the three checks above, this one fires InvalidCSQ instead of
            // SearchingOperator; its timer is started and stopped by RSSI changes in
            // modemChangeEvent.
            if ((_timestampNoCsq > 0) && 
                ((Time.getTime() - _timestampNoCsq) > (_invalidCSQTimeout * ONE_SECOND)))
            {
                _dbg.warn("ModemOperatorDriver_impl::run Timeout in InvalidCSQ mode, reseting");
                _timestampNoCsq = Time.getTime();
                internalInvalidCsq();
            }

            // Drains every queued event; with an empty queue the single poll still waits up to one
            // second, which paces the outer loop.
            do {
                _wdg.refresh();
        
                edata = _evtStore.waitEvent();

                if (edata != null)
                {
                    // Events are told apart by comparing their event number with each subscription
                    // id's.
                    short e = edata.getID().getEvent();

                    if (e == evtSht.getEvent())
                    {
                        //------------------------------
                        // Shutdown order
                        //------------------------------

                        ShutdownEventData shutdownEvent = new ShutdownEventData(edata);
                        // Only the configured level is acted on; other levels are ignored.
                        if (shutdownEvent.level == SHUTDOWN_LEVEL)
                        {
                            // After acknowledging, the thread parks in an endless sleep with the
                            // watchdog disabled, so the loop never runs again and the thread never
                            // returns.
                            shutdownRegister.shutdownDone();

                            _wdg.init(0, false); // disable watchdog

                            while (true)
                            {
                                try
                                {
                                    Thread.sleep(ONE_SECOND);
                                }
                                catch (InterruptedException g)
                                {
                                    _dbg.error("ModemOperatorDriver_impl:run: unexpected error " + g);
                                }
                            }
                        }
                    }
                    else if (evtInSsd != null && e == evtInSsd.getEvent())
                    {
                        //------------------------------
                        // Stop Suspend order
                        //------------------------------
                        SuspendEventData ssdEvt = new SuspendEventData(edata);
                        // Status 0 enters suspend: config and DB listeners are dropped before
                        // acknowledging. Statuses 1 and 2 are only logged here; re-registration
                        // comes through evtOutSsd.
                        if (ssdEvt.status == 0)
                        {
                            _dbg.debug("ModemOperatorDriver_impl:run: going to Suspend");
                            unregisterEvents();
                            if (suspendRegister != null)
                            {
                                suspendRegister.suspendDone();
                            }

                        }
                        else if (ssdEvt.status == 1 || ssdEvt.status == 2)
                        {
                            _dbg.debug("ModemOperatorDriver_impl:run: going out to Suspend");
                        }
                    }
                    else if (evtOutSsd != null && e == evtOutSsd.getEvent())
                    {
                        //------------------------------
                        // Out of Suspend
                        //------------------------------
                        registerEvents();
                    }
                    else if (evtInIdl != null && e == evtInIdl.getEvent())
                    {
                        //------------------------------
                        // Stop Idle order
                        //------------------------------
                        IdleEventData idlEvt = new IdleEventData(edata);
                        // Unlike suspend, entering idle keeps the config and DB listeners.
                        if (idlEvt.status == 0)
                        {
                            _dbg.debug("ModemOperatorDriver_impl:run: going to Idle");
                            if (idleRegister != null)
                            {
                                idleRegister.idleDone();
                            }

                        }
                        else if (idlEvt.status == 1 || idlEvt.status == 2)
                        {
                            _dbg.debug("ModemOperatorDriver_impl:run: out of idle (" + idlEvt.status + ")");
                        }
                    }
                    else if (evtOutIdl != null && e == evtOutIdl.getEvent())
                    {
                        //------------------------------
                        // Out of Idle
                        //------------------------------
                        registerEvents();
                    }
                    else if (e == clt.getEvent())
                    {
                        //------------------------------
                        // Config Loaded order
                        //------------------------------
                        ConfigLoadedEventData dbEvt = new ConfigLoadedEventData(edata);
                        // Only key 1 triggers a reload: filters are rebuilt before registerEvents
                        // uses them, and loadConfig comes last so it reads through the new keys.
                        if (dbEvt.key == 1)
                        {
                            loadDBFilter();
                            loadConfigFilter();
                            registerEvents();
                            loadConfig();
                        }
                    }
                    else if (e == alt.getEvent())
                    {
                        //------------------------------
                        // modem alim events
                        //------------------------------
                        ModemAlimEventData altEvt = new ModemAlimEventData(edata);
                        internalAlimEvt(altEvt.status);

                    }
                    else if (_cvt != null && e == _cvt.getEvent())
                    {
                        //------------------------------
                        // config change events
                        //------------------------------
                        loadConfig();
                    }
                    else if (_dbt != null && e == _dbt.getEvent())
                    {
                        //------------------------------
                        // db change events
                        //------------------------------
                        DBChangeEventData dbEvt = new DBChangeEventData(edata);

                        // Operator and RSSI keys drive the machine and the CSQ timer; the other
                        // watched keys are only logged.
                        modemChangeEvent(dbEvt.key, dbEvt.newValue);
                    }
                    else
                    {
                        _dbg.error("ModemOperatorDriver_impl:run: unknow event");
                    }
                }
            } while (_evtStore.remaining() != 0);
        }
    }


    private void registerEvents()
    {
        // Dropping the old subscriptions first keeps repeated calls at startup, after suspend or
        // idle, and on config reload from stacking listeners.
        unregisterEvents();

        // listen to config changes
        EventFilter configfilter = new EventFilter();
        // The whole config key table serves as the filter, and the whole DB table below likewise.
        configfilter.put("key", _cnfFilter);

        EventConfiguration evtConfig = new EventConfiguration();
        evtConfig.setFilter(configfilter);

        _cvt = _dispatcher.listen(evtConfig, ConfigChangeEventData.info());
        if (!_dispatcher.registerListener(_evtStore, _cvt))
        {
            _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + _cvt);
        }

        // listen to DB changes
        EventFilter dbfilter = new EventFilter();
        dbfilter.put("key", _dbFilter);

        EventConfiguration evtDBConfig = new EventConfiguration();
        evtDBConfig.setFilter(dbfilter);

        _dbt = _dispatcher.listen(evtDBConfig, DBChangeEventData.info());
        if (!_dispatcher.registerListener(_evtStore, _dbt))
        {
            _dbg.warn("ModemOperatorDriver_impl::run cannot listen to " + _dbt);
        }
    }


    private void unregisterEvents()
    {
        // On the first call from registerEvents both ids are still null.
        _dispatcher.unregisterListener(_evtStore, _cvt);
        _dispatcher.unregisterListener(_evtStore, _dbt);
        _cvt = null;
        _dbt = null;
    }

    private void loadDBFilter()
    {

        // A fresh array on each call, so a config reload rebuilds every key; each slot sits at its
        // constant's ordinal.
        _dbFilter = new MDKey[_dbFilterSize];

        _dbFilter[ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR.ordinal()] = MDKey.createDBKey(ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter : " + ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR + " is "
                + _dbFilter[ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR.ordinal()]);

        _dbFilter[ModemDBKeys.MDI_RSSI.ordinal()] = MDKey.createDBKey(ModemDBKeys.MDI_RSSI.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter : " + ModemDBKeys.MDI_RSSI + " is " + _dbFilter[ModemDBKeys.MDI_RSSI.ordinal()]);

        _dbFilter[ModemDBKeys.MODEM_ROAMING.ordinal()] = MDKey.createDBKey(ModemDBKeys.MODEM_ROAMING.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter : " + ModemDBKeys.MODEM_ROAMING + " is "
                + _dbFilter[ModemDBKeys.MODEM_ROAMING.ordinal()]);

        _dbFilter[ModemDBKeys.MODEM_ALIM_MODE.ordinal()] = MDKey.createDBKey(ModemDBKeys.MODEM_ALIM_MODE.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter : " + ModemDBKeys.MODEM_ALIM_MODE + " is "
                + _dbFilter[ModemDBKeys.MODEM_ALIM_MODE.ordinal()]);

        _dbFilter[ModemDBKeys.MODEM_RESET.ordinal()] = MDKey.createDBKey(ModemDBKeys.MODEM_RESET.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter : " + ModemDBKeys.MODEM_RESET + " is "
                + _dbFilter[ModemDBKeys.MODEM_RESET.ordinal()]);

        _dbFilter[ModemDBKeys.MODEM_PPP.ordinal()] = MDKey.createDBKey(ModemDBKeys.MODEM_PPP.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter : " + ModemDBKeys.MODEM_PPP + " is " + _dbFilter[ModemDBKeys.MODEM_PPP.ordinal()]);

        _dbFilter[ModemDBKeys.MODEM_GPRS.ordinal()] = MDKey.createDBKey(ModemDBKeys.MODEM_GPRS.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter : " + ModemDBKeys.MODEM_GPRS + " is " + _dbFilter[ModemDBKeys.MODEM_GPRS.ordinal()]);

        _dbg.debug("ModemOperatorDriver_impl::loadDBFilter done");


    }

    private void loadConfigFilter()
    {
        // The first two keys come from this component's own createConfigKey; the other four name
        // their namespace explicitly.
        _cnfFilter = new MDKey[_cnfFilterSize];

        _cnfFilter[configKeys.debugLevel.ordinal()] = _cpn.createConfigKey(configKeys.debugLevel.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadConfigFilter : " + configKeys.debugLevel + " is "
                + _cnfFilter[configKeys.debugLevel.ordinal()]);

        _cnfFilter[configKeys.wdgTimeout.ordinal()] = _cpn.createConfigKey(configKeys.wdgTimeout.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadConfigFilter : " + configKeys.wdgTimeout + " is "
                + _cnfFilter[configKeys.wdgTimeout.ordinal()]);

        _cnfFilter[configKeys.networkingAutoProfile.ordinal()] = Component.createConfigKey("com.teldefen.drivers.modem", configKeys.networkingAutoProfile.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadConfigFilter : " + configKeys.networkingAutoProfile + " is "
                + _cnfFilter[configKeys.networkingAutoProfile.ordinal()]);
        
        _cnfFilter[configKeys.networkingAutoAtt.ordinal()] = Component.createConfigKey("com.teldefen.drivers.modem", configKeys.networkingAutoAtt.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadConfigFilter : " + configKeys.networkingAutoAtt + " is "
                + _cnfFilter[configKeys.networkingAutoAtt.ordinal()]);

        _cnfFilter[configKeys.networkingAutoPPP.ordinal()] = Component.createConfigKey("com.teldefen.drivers.modem", configKeys.networkingAutoPPP.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadConfigFilter : " + configKeys.networkingAutoPPP + " is "
                + _cnfFilter[configKeys.networkingAutoPPP.ordinal()]);

        _cnfFilter[configKeys.modemStartMode.ordinal()] = Component.createConfigKey("com.teldefen.services.pwrManager",configKeys.modemStartMode.toString());
        _dbg.debug("ModemOperatorDriver_impl::loadConfigFilter : " + configKeys.modemStartMode + " is " + _cnfFilter[configKeys.modemStartMode.ordinal()]);


        _dbg.debug("ModemOperatorDriver_impl::loadConfigFilter done");

    }


    private void    loadConfig() {
        // on recharge le niveau de debug de la partie debug
        _dbg.init(_cpn.param_debugLevel());
        
        // on recharge le timeout de la partie watchdog
        _wdg.init(_cpn.param_wdgTimeout(), true);
        _wdg.refresh();
        
        // on recharge le timeout autorisation de chgt d'opérateur
        _allowedChangeOperatorTimeout = _cpn.param_allowedChangeOperatorTimeout();

        // on recharge le timeout en mode No Op
        _noOpTimeout = _cpn.param_noOpTimeout();
        // on recharge le timeout lookup op
        _attachingOpTimeout = _cpn.param_attachingOpTimeout();
        // on recharge le timeout on BlOp
        _blOpTimeout = _cpn.param_blOpTimeout();        
        // on recharge le timeout sur l'invalid csq
        _invalidCSQTimeout = _cpn.param_invalidCSQTimeout();

        // One IntRef is reused for every lookup; a field changes only when get returns 0, so an
        // unreadable key keeps its previous value, initially -1.
        IntRef value = new IntRef();

        // Marche si les modules sont dépendant les un des autres
        _cfgA.init(new BuffRef("com::mdi::drivers::modem"));

        // Each get follows the _cfgA.init call for its namespace; the three modem keys are read
        // before init switches to the pwrManager one.
        if(_cfgA.get(_cnfFilter[configKeys.networkingAutoProfile.ordinal()],value, "", false) == 0)
            _modemNetworkingAutoProfile = value.value;

        if(_cfgA.get(_cnfFilter[configKeys.networkingAutoAtt.ordinal()],value, "", false) == 0)
            _modemNetworkingAutoAtt = value.value;

        if(_cfgA.get(_cnfFilter[configKeys.networkingAutoPPP.ordinal()],value, "", false) == 0)
            _modemNetworkingAutoPPP = value.value;

        _dbg.debug("ModemOperatorDriver_impl::loadConfig modem is (" + _modemNetworkingAutoProfile + ", " + _modemNetworkingAutoAtt + ", " + _modemNetworkingAutoPPP + ")");
        
        // Marche si les modules sont dépendant les un des autres
        _cfgA.init(new BuffRef("com::mdi::services::pwrManager"));

        if(_cfgA.get(_cnfFilter[configKeys.modemStartMode.ordinal()],value, "", false) == 0)
            _pwrManagerModemStartMode = value.value;

        _dbg.debug("ModemOperatorDriver_impl::loadConfig pwrManager is (" + _pwrManagerModemStartMode + ")");

        _dbg.debug("ModemOperatorDriver_impl::loadConfig done");

    }

    private void    loadInitialDB()
    {

        // Reads straight into the _currentOperator buffer; a nonzero return is only logged.
        if (_db.get(_dbFilter[ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR.ordinal()], _currentOperator) != 0)
            _dbg.warn("ModemOperatorDriver_impl::loadInitialDB() Invalid key for " + ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR);

        if (_db.get(_dbFilter[ModemDBKeys.MODEM_ROAMING.ordinal()], _roamingState) != 0)
            _dbg.warn("ModemOperatorDriver_impl::loadInitialDB() Invalid key for " + ModemDBKeys.MODEM_ROAMING);

        _dbg.debug("ModemOperatorDriver_impl::loadInitialDB done");

    }

    //fill with param always
    private void fillOperatorsFromParam() {

        // parse de param
        BoolRef valid = new BoolRef();
 
        ArrayList<String> operators = new ArrayList<String>();

        // Each param_listOfOperators call reports through valid whether its index exists; the loop
        // stops at the first invalid index.
        valid.value = true;
        int index = 0;
        _dbg.debug("ModemOperatorDriver_impl::fillOperatorsFromParam start building list");
        String operatorId = String.valueOf(_cpn.param_listOfOperators(0, valid));

        while (valid.value) {
            // Short entries are skipped without ending the scan: indexes holding "12345", "" and
            // "67890", then an invalid one, yield two operators.
            if (operatorId.length() >= 5) {
                _dbg.debug("ModemOperatorDriver_impl::fillOperatorsFromParam add new operator " + operatorId);
                operators.add(operatorId);
            }   
            index++;
            operatorId = String.valueOf(_cpn.param_listOfOperators(index, valid));
        }

        //on va remplir
        if (operators.size() > 0)
        {
            String[] operatorArray = new String[operators.size()];
            operators.toArray(operatorArray);

            // Called only for a non-empty list, so an empty parameter list leaves _activated false
            // without calling deactivate.
            setOperatorToWhitelist(operatorArray);
        }    
       
    }

    private void modemChangeEvent(MDKey dbKey, BuffRef value)
    {
        try 
        {
            // The event's buffer replaces _currentOperator rather than being copied into it.
            if (dbKey.equals(_dbFilter[ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR.ordinal()])) {
                _dbg.debug("ModemOperatorDriver_impl::modemChangeEvent updating " + ModemDBKeys.MDI_MODEM_NETWORK_OPERATOR + " with "
                        + value);
                _currentOperator = value;
                // Empty and 1 to 4 characters both mean no operator; 5 or more fire AttachOperator
                // with the id.
                if (value.length() == 0) {
                    _fsm.NoMoreOperator();
                } else if (value.length() >= 5 ) {
                    _fsm.AttachOperator(value.toString());
                } else {
                    _fsm.NoMoreOperator();
                }
            } else if (dbKey.equals(_dbFilter[ModemDBKeys.MDI_RSSI.ordinal()])) {
        
                    _dbg.debug("ModemOperatorDriver_impl::modemChangeEvent updating " + ModemDBKeys.MDI_RSSI + " with " + value);
                    try {
                        // Only 1 to 32 is valid: 0, -1 or 40 start the timer, a later 17 stops it,
                        // and the timer keeps its first start time while invalid readings repeat.
                        if (value.toInt() <= 0 || value.toInt() > 32) {
                            if (_timestampNoCsq == -1) {
                                _timestampNoCsq = Time.getTime();
                            }
                        } else {
                            _timestampNoCsq = -1;
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric value leaves the timer as it was.
                        _dbg.warn("ModemOperatorDriver_impl::modemChangeEvent " + ModemDBKeys.MDI_RSSI + " is invalid !");
                    }
                } else if (dbKey.equals(_dbFilter[ModemDBKeys.MODEM_ROAMING.ordinal()])) {
                    _dbg.debug("ModemOperatorDriver_impl::modemChangeEvent updating " + ModemDBKeys.MODEM_ROAMING + " with " + value);
                } else if (dbKey.equals(_dbFilter[ModemDBKeys.MODEM_ALIM_MODE.ordinal()])) {
                    _dbg.debug("ModemOperatorDriver_impl::modemChangeEvent updating " + ModemDBKeys.MODEM_ALIM_MODE + " with " + value);
                } else if (dbKey.equals(_dbFilter[ModemDBKeys.MODEM_RESET.ordinal()])) {
                    _dbg.debug("ModemOperatorDriver_impl::modemChangeEvent updating " + ModemDBKeys.MODEM_RESET + " with " + value);
                } else if (dbKey.equals(_dbFilter[ModemDBKeys.MODEM_PPP.ordinal()])) {
                    _dbg.debug("ModemOperatorDriver_impl::modemChangeEvent updating " + ModemDBKeys.MODEM_PPP + " with " + value);
                } else if (dbKey.equals(_dbFilter[ModemDBKeys.MODEM_GPRS.ordinal()])) {
                    _dbg.debug("ModemOperatorDriver_impl::modemChangeEvent updating " + ModemDBKeys.MODEM_GPRS + " with " + value);
                } else {
                    _dbg.error("ModemOperatorDriver_impl::modemChangeEvent unknown DB Change event : " + dbKey + " '" + value + "'");
                }
            } catch (StateUndefinedException e) {
                // Undefined states or transitions are logged and swallowed, so one bad event does
                // not stop the run loop.
                _dbg.error("ModemOperatorDriver_impl::modemChangeEvent unknown state :" + e);
                e.printStackTrace();
            } catch (TransitionUndefinedException f) {
                _dbg.error("ModemOperatorDriver_impl::modemChangeEvent unknown transition :" + f);
                f.printStackTrace();
        }
    }

    private void    resetOperator(boolean shouldForce)
    {
        _dbg.debug("ModemOperatorDriver_impl::resetOperator shouldForce " + shouldForce);

        ModemOperatorDriver_implContext.ModemOperatorDriver_implState  state = null;

        // Polls until getState succeeds, sleeping a second between tries and ignoring interrupts;
        // this blocks the caller, which can be any thread that calls activate or deactivate.
        do {
            try {
               _dbg.debug("ModemOperatorDriver_impl::resetOperator looking for state");
               state = _fsm.getState();
            } catch (StateUndefinedException e) {
                _dbg.debug("ModemOperatorDriver_impl::resetOperator looking for state fail, wait next time");
                try {
                    Thread.sleep(ONE_SECOND);
                } catch (InterruptedException i) {};
            }
        } while (state == null);

        // Without force, a request is dropped when there is no current operator unless the machine
        // is in NoOperator: activate on an already active driver with an empty operator in
        // OperatorAuto only logs a warning.
        if ((!shouldForce && _currentOperator.length() == 0) &&
            !(state == ModemOperatorDriver_implContext.ModemMS.NoOperator)) {
            _dbg.warn("ModemOperatorDriver_impl::resetOperator no operator setted and mode is " + _fsm.getState().getName());
        } else if (_shouldResetOperator) {
            _dbg.warn("ModemOperatorDriver_impl::resetOperator already reseting ignored");
        } else {
            // The run loop consumes this on its next pass where state() is true.
            _shouldResetOperator = true;
            _dbg.debug("ModemOperatorDriver_impl::resetOperator asked");
        }
    }

    // a voir si il a le droit en automatique de faire ceci
    private void    internalResetOperator() {
        _dbg.debug("ModemOperatorDriver_impl::internalResetOperator started");

         try 
        {
            _fsm.SearchingOperator();
        } catch (StateUndefinedException e) {
            _dbg.error("ModemOperatorDriver_impl::internalResetOperator unknown state :" + e);
            e.printStackTrace();
        } catch (TransitionUndefinedException f) {
            _dbg.error("ModemOperatorDriver_impl::internalResetOperator unknown transition :" + f);
            f.printStackTrace();
        }
        // Cleared even when the transition throws, so a failed reset is not retried until
        // something requests it again.
        _shouldResetOperator = false;
        _dbg.debug("ModemOperatorDriver_impl::internalResetOperator done");


    }

   //attach timeouts.
    private void    internalTimeout() {
        _dbg.debug("ModemOperatorDriver_impl::internalTimeout started");

         try 
        {
            // Same transition as a reset but without touching _shouldResetOperator, so a pending
            // reset request still runs on a later pass.
            _fsm.SearchingOperator();
        } catch (StateUndefinedException e) {
            _dbg.error("ModemOperatorDriver_impl::internalTimeout unknown state :" + e);
            e.printStackTrace();
        } catch (TransitionUndefinedException f) {
            _dbg.error("ModemOperatorDriver_impl::internalTimeout unknown transition :" + f);
            f.printStackTrace();
        }
        _dbg.debug("ModemOperatorDriver_impl::internalTimeout done");
    }

    //attacher a un autre operateur
    private void    internalAttachOperator(String operatorId)
    {
        _dbg.debug("ModemOperatorDriver_impl::internalAttachOperator started for " + operatorId);

        try 
        {
            // Called on every run-loop pass while _changeToOperator is pending; the id travels
            // with the transition.
            _fsm.AttachingToOperator(operatorId);
        } catch (StateUndefinedException e) {
            _dbg.error("ModemOperatorDriver_impl::internalAttachOperator unknown state :" + e);
            e.printStackTrace();
        } catch (TransitionUndefinedException f) {
            _dbg.error("ModemOperatorDriver_impl::internalAttachOperator unknown transition :" + f);
            f.printStackTrace();
        }

        _dbg.debug("ModemOperatorDriver_impl::internalAttachOperator done");

    }
    
    private void    internalInvalidCsq()
    {
        _dbg.debug("ModemOperatorDriver_impl::internalInvalidCsq started");

        try 
        {
            // Fired by the invalid-CSQ timeout, which re-arms itself every _invalidCSQTimeout
            // seconds while the signal stays invalid.
            _fsm.InvalidCSQ();
        } catch (StateUndefinedException e) {
            _dbg.error("ModemOperatorDriver_impl::internalInvalidCsq unknown state :" + e);
            e.printStackTrace();
        } catch (TransitionUndefinedException f) {
            _dbg.error("ModemOperatorDriver_impl::internalInvalidCsq unknown transition :" + f);
            f.printStackTrace();
        }
        _dbg.debug("ModemOperatorDriver_impl::internalInvalidCsq done");
    }    

    private void    internalAlimEvt(int value) 
    {
        _dbg.debug("ModemOperatorDriver_impl::internalAlimEvt called with " + value);
        try
        {
            // Statuses 0 and 3 fire NoMoreOperator; every other status fires NoMoreModem.
            if (value == 0 || value == 3) {

                _fsm.NoMoreOperator();

                // With auto-attach 0, a pending target of 5 or more characters is left for the run
                // loop to attach, otherwise a non-forced reset is requested; any other auto-attach
                // value only logs.
                if (_modemNetworkingAutoAtt == 0) {
                  if (_changeToOperator.length() >= 5) {
                      _dbg.debug("ModemOperatorDriver_impl::internalAlimEvt restoring old operator");
                  } else {
                    resetOperator(false);
                  }
              } else {
                _dbg.debug("ModemOperatorDriver_impl::internalAlimEvt auto attaching in progress");
              }

            } else
            {
              _fsm.NoMoreModem();
            }
        } catch (StateUndefinedException e) {
            _dbg.error("ModemOperatorDriver_impl::internalAlimEvt unknown state :" + e);
            e.printStackTrace();
        } catch (TransitionUndefinedException f) {
            _dbg.error("ModemOperatorDriver_impl::internalAlimEvt unknown transition :" + f);
            f.printStackTrace();
        }

        _dbg.debug("ModemOperatorDriver_impl::internalAlimEvt done");
    }

    // on veut désactiver le répartiteur de manière forcée (par exemple il y a que du BL dans l'operator)
    private void    internalActivation(boolean activation)
    {
        _dbg.debug("ModemOperatorDriver_impl::internalActivation started");

        try 
        {
            // Only deactivation has a transition; activation itself fires none here, and the reset
            // requested by activate drives the new search.
            if (!activation) {
              _fsm.Deactivate();
            } else {
                _dbg.warn("ModemOperatorDriver_impl::internalActivation activation");
            }
        } catch (StateUndefinedException e) {
            _dbg.error("ModemOperatorDriver_impl::internalActivation unknown state :" + e);
            e.printStackTrace();
        } catch (TransitionUndefinedException f) {
            _dbg.error("ModemOperatorDriver_impl::internalActivation unknown transition :" + f);
            f.printStackTrace();
        }

        _dbg.debug("ModemOperatorDriver_impl::internalActivation done");
    
    }


    /**
     * @return true if in a stable operator state otherwise false
     */
    boolean state()
    {
        ModemOperatorDriver_implContext.ModemOperatorDriver_implState  state = _fsm.getState();
        // The four states in which queued requests are applied; any other state defers them to a
        // later pass.
        if (state == ModemOperatorDriver_implContext.ModemMS.OperatorAuto
            ||
            state == ModemOperatorDriver_implContext.ModemMS.OperatorBLTracking
            ||
            state == ModemOperatorDriver_implContext.ModemMS.OperatorWLTracking
            ||
            state == ModemOperatorDriver_implContext.ModemMS.NoOperator) {
              return true;
        }
        return false;
    }


    /**
     * @return true if activated otherwise false
     */
    boolean isActivated()
    {
        return _activated;
    }

    //utilisé pour savoir si un opérateur est dans la whitelist ou pas
    boolean isWhiteListed(String operatorId) {
        // Locked because setOperatorToWhitelist may swap the map from another thread.
        synchronized (_hmWhitelistLocker) {
            return _hmWhitelist.containsKey(operatorId);
        }
    }

    // C'est l'opérateur courant ?
    boolean  isCurrentOperator(String operatorId) {
        return _currentOperator.equals(operatorId);
    }

    // sert à tracer le temps pour ne pas avoir de réseau
    void startNoOperatorTimer() {
        _dbg.debug("ModemOperatorDriver_impl::startNoOperatorTimer started");
        // Start stamp checked on each run-loop pass against _noOpTimeout.
        _timestampNoOp = Time.getTime();
    }

    void stopNoOperatorTimer() {
        _dbg.debug("ModemOperatorDriver_impl::stopNoOperatorTimer stopped");
        // Logs whole seconds elapsed, so 45,300 gives 45 s, then marks the timer stopped; stopping
        // a timer that is not running only writes the debug line.
        if (_timestampNoOp > 0){
            _dbg.warn("ModemOperatorDriver_impl::stopNoOperatorTimer time without operator is " + ((Time.getTime() - _timestampNoOp)/1000) + "s");
            _timestampNoOp = -1;
        }
    }

    // pour l'opérateur en BL
    void startBlOperatorTimer() {
        _dbg.debug("ModemOperatorDriver_impl::startBlOperatorTimer started");
        // Start stamp checked on each run-loop pass against _blOpTimeout.
        _timestampBlOp = Time.getTime();
    }

    void stopBlOperatorTimer() {
        _dbg.debug("ModemOperatorDriver_impl::stopBlOperatorTimer stopped");
        if (_timestampBlOp > 0) {
            _dbg.warn("ModemOperatorDriver_impl::stopBlOperatorTimer time with BL operator is " + ((Time.getTime() - _timestampBlOp)/1000) + "s");
            _timestampBlOp = -1;
        }
    }

    void startOperatorAttachingTimer() {
        _dbg.debug("ModemOperatorDriver_impl::startOperatorTimer started");
        // Start stamp checked on each run-loop pass against _attachingOpTimeout.
        _timestampAttachingOp = Time.getTime();
    }

    void stopOperatorAttachingTimer() {
        _dbg.debug("ModemOperatorDriver_impl::stopOperatorAttaching stopped");
         if (_timestampAttachingOp > 0) {
            _dbg.warn("ModemOperatorDriver_impl::stopOperatorAttaching time for attaching operator is " + ((Time.getTime() - _timestampAttachingOp)/1000) + "s");
            _timestampAttachingOp = -1;
         }
     }

    void startOperatorTimer() {
        _dbg.debug("ModemOperatorDriver_impl::startOperatorTimer started");
        // Gates changeCurrentOperator: a switch is allowed only _allowedChangeOperatorTimeout
        // seconds after this stamp.
        _timestampAttachedOperator = Time.getTime();
    }

    void stopOperatorTimer() {
        _dbg.debug("ModemOperatorDriver_impl::stopOperatorTimer stopped");
        // Once stopped, changeCurrentOperator returns -1 until the next start.
        if (_timestampAttachedOperator > 0) {
            _dbg.warn("ModemOperatorDriver_impl::stopOperatorTimer time attached to current operator is " + ((Time.getTime() - _timestampAttachedOperator)/1000) + "s");
            _timestampAttachedOperator = -1;
        }
    }


    void doSaveOperator() {
        _dbg.debug("ModemOperatorDriver_impl::doSaveOperator");
        // Copies the text, so a later replacement of _currentOperator does not change the saved
        // id.
        _savedOperator = _currentOperator.toString();
    }

    void doRestoreOperator() {
        _dbg.debug("ModemOperatorDriver_impl::doRestoreOperator");
        // The run loop picks this up on its next pass if it has 5 or more characters; an empty
        // save leaves nothing pending.
        _changeToOperator = _savedOperator;
    }

    void doWait() {
        _dbg.debug("ModemOperatorDriver_impl::doWait called");

        try {
            // Blocks the run loop for one second, since every transition in this class is fired
            // from that thread.
            Thread.sleep(ONE_SECOND);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    // On attache a l'operateur demandé, ou en automatique si on n'est pas activé
    void doAttachOperator() {
        _dbg.debug("ModemOperatorDriver_impl::doAttachOperator");

        // In this class "00000" comes only from doSearchOperator while not activated, so seeing it
        // while activated means activation flipped in between; both ids are cleared and a
        // non-forced reset is requested instead of attaching.
        if (_activated && _changeToOperator.equals("00000")) {
            _changeToOperator = "";
            _savedOperator = "";
            resetOperator(false);
            return;
        }

        // Saved before the attempt so doRestoreOperator can retry the same target.
        _savedOperator = _changeToOperator;

        if (_activated) {
            int allowedPPP  = 0;
            
            // PPP is allowed only on whitelisted operators; a non-whitelisted fallback is attached
            // with PPP disabled.
            allowedPPP = (isWhiteListed(_changeToOperator) ? 1 : 0);
            
            int ret = 0;

            _dbg.debug("ModemOperatorDriver_impl::doAttachOperator selected " + _changeToOperator + " ppp:" + allowedPPP);
            // On failure _changeToOperator stays set, so the run loop fires AttachingToOperator
            // again on the next pass.
            if ( (ret = _modem.setOperator(_changeToOperator, allowedPPP)) < 0 )
            {
                _dbg.error("ModemOperatorDriver_impl::doAttachOperator setOperator failure " + ret);
            } else
            {
                _changeToOperator = "";
                _dbg.debug("ModemOperatorDriver_impl::doAttachOperator setOperator done");
            }
        } else {
            // Not activated: the target is ignored and the modem chooses the operator itself.
            if ( _modem.setAutoOperator() < 0 )
            {
                _dbg.error("ModemOperatorDriver_impl::doAttachOperator setAutoOperator failure");
            } else
            {
                _changeToOperator = "";
                _dbg.debug("ModemOperatorDriver_impl::doAttachOperator setAutoOperator done");
            }
        }
    }

    private void reallyLookAroundForOperators() {
        _dbg.debug("ModemOperatorDriver_impl::reallyLookAroundForOperators starting");
        // Cleared even when the scan then fails, so doSearchOperator sees no candidates in that
        // case.
        _foundOperators.clear();

        // Room for 32 results, each a BuffRef built with 7, as for _currentOperator.
        BuffRef[] opList = new BuffRef[32];
        for(int i=0; i<32; i++){
            opList[i] = new BuffRef(7);
        }

        int ret = 0;

        // -3 : modem pas encore pret
        do {
            _wdg.refresh();
            // -3 means the modem is not ready: retried every 10 s with the watchdog refreshed
            // before each try, with no limit on attempts.
            ret = _modem.getOperators(opList);
            if (ret == -3) {
                _dbg.warn("ModemOperatorDriver_impl::reallyLookAroundForOperators modem is not yet ready");
                try {
                    Thread.sleep(ONE_SECOND * 10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while (ret == -3);

        _wdg.refresh();

        // Any other negative value is an error; a positive value is the number of filled entries
        // at the front of opList.
        if (ret < 0) {
            _dbg.error("ModemOperatorDriver_impl::reallyLookAroundForOperators getOperators in errors (" + ret + ")");
		} else if (ret == 0) {
            _dbg.warn("ModemOperatorDriver_impl::reallyLookAroundForOperators no operators available");
		} else {

            _dbg.debug("ModemOperatorDriver_impl::reallyLookAroundForOperators found " + ret + " operators");

            for (int i = 0; i < ret; i++) {
                _dbg.debug("ModemOperatorDriver_impl::reallyLookAroundForOperators adding '" + opList[i].toString() + "'");
                _foundOperators.add(opList[i].toString());
            }
        }
    }


    void doSkipOperatorAttaching() {
        _dbg.debug("ModemOperatorDriver_impl::doSkipOperatorAttaching");

        // Skipping the attach ends the no-operator period.
        stopNoOperatorTimer();
        
        // Not activated: PPP is allowed; activated: only when the pending target is whitelisted.
        int allowedPPP = 1;

        if (_activated) {

            allowedPPP = (isWhiteListed(_changeToOperator) ? 1 : 0);

            _dbg.debug("ModemOperatorDriver_impl::doSkipOperatorAttaching selected " + _changeToOperator + " ppp:" + allowedPPP);
        }

        if (_modem.setAllowedPPPOperator(allowedPPP) < 0)
        {
            _dbg.warn("ModemOperatorDriver_impl::doSkipOperatorAttaching no setOperator ...");
        }

        // Cleared even if setAllowedPPPOperator fails, so nothing is retried.
        _changeToOperator = "";
    }

    //active pppallowed si on est pas activé
    void doConfigPPP() {
        _dbg.debug("ModemOperatorDriver_impl::doConfigPPP");

        // In activated mode PPP is set per operator by doAttachOperator and
        // doSkipOperatorAttaching instead.
        if (!_activated) {
            if ( _modem.setAllowedPPPOperator(1) < 0 )
            {
                _dbg.warn("ModemOperatorDriver_impl::doConfigPPP no ppp configured ...");
            } else
            {
                _dbg.debug("ModemOperatorDriver_impl::doConfigPPP ppp is now allowed");
            }     
        } else {
            _dbg.warn("ModemOperatorDriver_impl::doConfigPPP we are activated !");
        }
    }

    //recherche un opérateur BL, WL ou automatique
    void doSearchOperator() {
        _dbg.debug("ModemOperatorDriver_impl::doSearchOperator");
        
        if (_activated) {
            
            // Up to two passes: the first reuses the cached scan unless it is empty, a whitelisted
            // hit sets count to 0 and ends the loop, and otherwise the second pass always rescans.
            // Trace without a hit: count 2, --count gives 1, rescan, --count gives 0, stop.
            int count = 2;

            do {
                // count < 2 holds only on the second pass.
                if (_foundOperators.isEmpty() || count < 2) {
                    // purge foundOperator et met à jour
                    reallyLookAroundForOperators();
                    _wdg.refresh();
                }

                // parcourt la liste de foundOperator,
                synchronized (_hmWhitelistLocker) {

                    if (!_foundOperators.isEmpty()) {
                
                    for (String operatorId : _foundOperators) {
                        _dbg.debug("ModemOperatorDriver_impl::doSearchOperator try '" + operatorId + "' WL is : " + _hmWhitelist.containsKey(operatorId) + " blisted is '" + _localBlacklist + "'");
                        // The locally blacklisted id is skipped even when it is whitelisted.
                        if (operatorId.equals(_localBlacklist)) {
                            _dbg.debug("ModemOperatorDriver_impl::doSearchOperator BL operator skipping");            
                            continue;
                        }
                        if (_hmWhitelist.containsKey(operatorId)) {
                            //gagné ! 
                            _dbg.debug("ModemOperatorDriver_impl::doSearchOperator WL operator found");
                            _changeToOperator = operatorId;
                            count = 0;
                            break;
                        } else {
                            _dbg.debug("ModemOperatorDriver_impl::doSearchOperator BL operator found");
                            // The first non-whitelisted id is kept as a fallback only when no
                            // target is pending, and a later whitelisted id overrides it: a scan
                            // of A (blacklisted), B, C (whitelisted) selects C, and B stays
                            // cached.
                            if (_changeToOperator.length() == 0) {
                                _changeToOperator = operatorId;
                            }
                        }
                    }
                
                    }
                    // Pruning the blacklisted and chosen ids leaves the others for the next search
                    // without a rescan.
                    _foundOperators.remove(_localBlacklist);
                    _foundOperators.remove(_changeToOperator);
                }
                _wdg.refresh();
          } while ((--count) > 0);
          
           // The blacklist lasts for one search only.
           _localBlacklist = "";           
        } else { 
            _dbg.debug("ModemOperatorDriver_impl::doSearchOperator Asking for automatic operator selection");
           // Handled by doAttachOperator: while activation is still off it calls setAutoOperator
           // regardless of the target.
           _changeToOperator = "00000";
        }
    }
}
