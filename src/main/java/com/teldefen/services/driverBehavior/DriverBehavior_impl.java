/*
 * Runs a driver-behavior detection service as one background worker thread that feeds calibrated
 * inertial-sensor frames into a native library and forwards each pattern the library reports as a
 * component event. start() reads the debug and cloud-simulation parameters, arms the watchdog and
 * subscribes to shutdown, idle, suspend, accelerometer-calibration and configuration events.
 * launch() then spawns the worker running run(), which waits for a calibration event and then
 * loops: read a frame, push it and compute natively, drain the library's feedback queue, and emit
 * each result. Power-state handlers clear the shared volatile _run flag, spin until the worker
 * sets _stopped, and then acknowledge the matching register; resume events relaunch the worker.
 */
package com.teldefen.services.driverBehavior;

import com.teldefen.services.sensorsCalibration.AcceleroCalibrationFoundEventData;
import com.teldefen.services.smartSensors.SmartSensors;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.IdleRegister;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.boot.SuspendEventData;
import com.teldefen.tools.boot.SuspendRegister;
import com.teldefen.tools.config.ConfigChangeEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.wdg.Watchdog;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Eager singleton that is both the worker's Runnable and the dispatcher's listener, so its fields
 * are touched by two threads: the dispatcher thread in dispatchEvent and the worker thread in
 * run().
 */
public final class DriverBehavior_impl implements Runnable, EventListener
{

    private static final int ONE_SECOND             = 1000;
    /**
     * Capacity of the buffer that getCalibratedData fills on each pass; the same array is reused
     * for every frame of one worker run.
     */
    private static final int DATA_ARRAY_SIZE        = 512;
    /**
     * Index 20 is the highest slot read by run(), and purgeDriverBehaviorMethaData resets all 21
     * slots to -1 before each feedback call.
     */
    static final         int META_DATA_ARRAY_SIZE   = 21; // Size of the metadata array filled by the native library

    private final Component CPN;
    private final Debug     DBG;
    private final Watchdog  WDG;
    private final SmartSensors INS;

    /**
     * Static fields initialise in textual order, so INSTANCE is constructed before the static
     * block below loads the native library; the constructor makes no native calls.
     */
    private static final DriverBehavior_impl INSTANCE = new DriverBehavior_impl();
    private static final DriverBehaviorEmitter_impl EMITTER = new DriverBehaviorEmitter_impl();
    private static final DriverBehaviorPatternDefault_impl CONFIG = new DriverBehaviorPatternDefault_impl( EMITTER);

    /**
     * _run is the request flag, set by launch() and cleared by stop(); both flags are volatile
     * statics so the worker and dispatcher threads see each other's writes.
     */
    private static volatile boolean _run = false;
    /**
     * Set to true only by the worker as its last state change in run(), and cleared by launch();
     * the power-state handlers busy-wait on it.
     */
    private static volatile boolean _stopped = true;

    static
    {
        try
        {
            // The load runs with this class's own permissions; only a checked exception wrapped in
            // PrivilegedActionException reaches the catch below, while SecurityException or
            // UnsatisfiedLinkError propagate out of class initialisation.
            AccessController.doPrivileged
                    (
                            new PrivilegedExceptionAction<Object>()
                            {
                                public Object run() throws SecurityException, UnsatisfiedLinkError
                                {
                                    // libname is mandatory do not change
                                    System.loadLibrary("mdi_driverBehavior_natives");

                                    return null;
                                }
                            }
                    );
        }
        catch(PrivilegedActionException e)
        {
            e.getException().printStackTrace();
        }
    }

    // Use for storing data coming from inertial sensors.
    private int[]			dataFromIns;


    /**
     * Output holders filled by libGetFeedBack; launch() replaces them with fresh objects before
     * each worker thread starts.
     */
    private IntRef          patternFoundId;
    private IntRef          patternFoundVersion;
    private static int      patternFoundUniqueId = 0;
    private int[]           patternFoundMetaData;

    /**
     * Written by the dispatcher thread and polled by the worker; run() resets it on exit, so every
     * relaunch waits for a new calibration event.
     */
    private boolean         acceleroCalibration					= false; // Wheter or not we receive the CALIBRATION message for accelerometer
    private int             testSend							= 0;
    private long            testSendCount						= 0;
    /**
     * Config key compared in dispatchEvent to tell a debug-level change from a simuSendToCloud
     * change.
     */
    private final MDKey 	_dbglevel;
    /**
     * Toggles between 0 and 1 on each testSpamEvent call so consecutive synthetic events differ.
     */
    private int             testOscillator = 0;

    /**
     * Each register is assigned in initDispatcher and stays null if the component returns none.
     */
    private IdleRegister _idleRegister		= null;
    private SuspendRegister _suspendRegister = null;
    private ShutdownRegister _shutdownRegister = null;

    /**
     * When equal to 1, the worker emits a synthetic event every 45 seconds instead of reading
     * sensors; reloaded on a config change.
     */
    int _simuSendToCloud	= 0;
    /**
     * Stays -1 until start() reads the parameter; canIPrint() returns true for any value below 1.
     */
    int _debugLevel			= -1;

    public static DriverBehavior_impl getInstance()
    {
        return INSTANCE;
    }

    /**
     * Only caches the component's debug, sensor and watchdog services and creates the debug-level
     * key; nothing starts until start().
     */
    private DriverBehavior_impl()
    {
        this.CPN = Component.getInstance();
        this.DBG = CPN.getDebug();
        this.INS = CPN.getSmartSensors();
        this.WDG = CPN.getWatchdog();
        _dbglevel = CPN.createConfigKey("debugLevel");
    }

    /**
     * Order matters: the debug level is read before DBG.init, and the dispatcher and emitter are
     * set up before launch() spawns the worker. A second call builds another dispatcher, but
     * launch() refuses a second worker while _run is true.
     */
    public synchronized void start()
    {
        _debugLevel = CPN.param_debugLevel();

        // Arms a 60000 ms watchdog; the worker refreshes it on every loop pass, and run() calls
        // init again with false when it exits.
        WDG.init(60*1000, true);
        DBG.init(_debugLevel);

        _simuSendToCloud = CPN.param_simuSendToCloud();

        initDispatcher();
        EMITTER.init();

        launch();
    }

    /**
     * Shared by start() and the resume handlers; the _run guard keeps only one worker alive.
     * _stopped is cleared before the thread starts, so a handler that waits right after sees the
     * worker as running.
     */
    private synchronized void launch()
    {
        if (_run)
        {
            DBG.error("DriverBehavior_impl.launch: already running");
            return;
        }
        patternFoundId = new IntRef();
        patternFoundVersion = new IntRef();
        patternFoundMetaData = new int[ META_DATA_ARRAY_SIZE ];
        _run 	   = true;
        _stopped = false;

        new Thread(this, CPN.name()).start();
    }

    /**
     * Only clears the flag; the worker notices at its next check, which can come after a
     * one-second sleep, a 45-second simulation sleep or a sensor read returns.
     */
    public synchronized void stop()
    {
        _run = false;
        DBG.warn("stop() request");
    }

    public synchronized void shutdown()
    {
        stop();
    }

    /**
     * Builds a new dispatcher named after the component. Shutdown events are filtered on the
     * component's shutdown level; idle and suspend are unfiltered here, and dispatchEvent checks
     * their level only on the "in" status.
     */
    private void initDispatcher()
    {
        EventDispatcher	_dispatcher;

        _dispatcher = new EventDispatcher(CPN.name());

		/* shutdown */
        EventFilter filter = new EventFilter();
        filter.put("level", CPN.param_shutdownLevel());

        EventID shdEvent = _dispatcher.listen(ShutdownEventData.info(), filter);

        // idle
        EventID	idleEvent = _dispatcher.listen(IdleEventData.info(), null);
        // suspend
        EventID	suspendEvent = _dispatcher.listen(SuspendEventData.info(), null);
        // Register to listen to calibration event for accelerometer
        EventID eventAcceleroCalibrationFound = _dispatcher.listen( AcceleroCalibrationFoundEventData.info(), null, null,1);

		/* configuration */
        EventFilter configFilter = new EventFilter();
        MDKey configKeys[] = new MDKey[2];
        configKeys[0] = _dbglevel;
        configKeys[1] = CPN.createConfigKey("simuSendToCloud");
        // The filter admits only these two keys, which is why dispatchEvent treats any key other
        // than debugLevel as simuSendToCloud.
        configFilter.put("key", configKeys);

        EventID eventConfigChange = _dispatcher.listen(ConfigChangeEventData.info(), configFilter);

        _dispatcher.registerListener(this, shdEvent);
        _dispatcher.registerListener(this, idleEvent);
        _dispatcher.registerListener(this, suspendEvent);
        _dispatcher.registerListener(this, eventAcceleroCalibrationFound );
        _dispatcher.registerListener(this, eventConfigChange);

        // A failed start is only logged; the registers below are still initialised.
        if(!_dispatcher.startProcess())
            DBG.error("initDispatcher Could not start dispatcher");

        // The assignment happens inside the condition, so each field holds whatever the component
        // returned, null included.
        if((_idleRegister	= CPN.getIdleRegister()) != null)
            _idleRegister.init(CPN.param_shutdownLevel(), 3000);

        if((_suspendRegister	= CPN.getSuspendRegister()) != null)
            _suspendRegister.init(CPN.param_shutdownLevel(), 3000);

        if((_shutdownRegister	= CPN.getShutdownRegister()) != null)
            _shutdownRegister.init(CPN.param_shutdownLevel(), 3000, false);
    }

    /**
     * Runs on the dispatcher thread. The shutdown and "in" branches block that thread until the
     * worker has left run(), then acknowledge. Example: an IdleIn at the shutdown level calls
     * stop(), the worker exits its loop and sets _stopped, and only then is idleDone() called. The
     * out and abort branches call launch(), which logs and returns if a worker is still running.
     */
    public void dispatchEvent(EventData eventData, int remaining, int missed)
    {
        if(eventData instanceof ShutdownEventData)
        {
            ShutdownEventData event = (ShutdownEventData)eventData;
            if( event.level == CPN.param_shutdownLevel() )
            {
                DBG.print("dispatchEvent:ShutdownEventData: new shutdown event (level " + event.level + ")");
                shutdown();
                while(_stopped == false)
                    Thread.yield();
                // Acknowledged only after the worker has finished, including its watchdog re-init.
                _shutdownRegister.shutdownDone();
            }
        }
        else if(eventData instanceof IdleEventData)
        {
            IdleEventData event = (IdleEventData)eventData;
            switch(event.status)
            {
                case 0: // idle in
                    if( event.level == CPN.param_shutdownLevel() )
                    {
                        DBG.warn("dispatchEvent:IdleEventData: new IdleIn event (level " + event.level + ")");
                        stop();
                        while( _stopped == false )
                            Thread.yield();
                        _idleRegister.idleDone();
                    }
                    break;
                case 1: // idle out
                    DBG.warn("dispatchEvent:IdleEventData: new IdleOut event");
                    // Resume ignores the event level, unlike the idle-in branch above.
                    launch();
                    break;
                case 2: // idle aborted
                    DBG.warn("dispatchEvent:IdleEventData: new Idle abort event");
                    launch();
                    break;
            }
        }
        else if( eventData instanceof SuspendEventData )
        {
            SuspendEventData event = (SuspendEventData)eventData;
            switch(event.status)
            {
                case 0: // suspend in
                    if( event.level == CPN.param_shutdownLevel() )
                    {
                        DBG.warn("dispatchEvent:SuspendEventData: new SuspendIn event (level " + event.level + ")");
                        stop();
                        while( _stopped == false )
                            Thread.yield();
                        _suspendRegister.suspendDone();
                    }
                    break;
                case 1: // suspend out
                    DBG.warn("dispatchEvent:SuspendEventData: new SuspendOut event");
                    launch();
                    break;
                case 2: // suspend aborted
                    DBG.warn("dispatchEvent:SuspendEventData: new Suspend abort event");
                    launch();
                    break;
            }
        }
        // Check and supposed the first message receives was the one that matter for the calibration
        else if( eventData instanceof AcceleroCalibrationFoundEventData )
        {
            AcceleroCalibrationFoundEventData event = (AcceleroCalibrationFoundEventData)eventData;
            // Only the first event before each worker run is logged; every event sets the flag,
            // which releases the worker's wait loop.
            if ( !acceleroCalibration )
                DBG.print("dispatchEvent: received a AcceleroCalibrationFoundEventData with {"
                        + event.matriceCalibrationCoefA +" "+ event.matriceCalibrationCoefB +" "+ event.matriceCalibrationCoefC + " ...");
            acceleroCalibration = true;
        }
        else if(eventData instanceof ConfigChangeEventData)
        {
            ConfigChangeEventData event = (ConfigChangeEventData)eventData;
            MDKey key = event.key;

            // Reloads from the component parameter instead of using a value carried in the event,
            // then re-initialises the debug output.
            if(key.equals(_dbglevel))
            {
                _debugLevel = CPN.param_debugLevel();
                DBG.init(_debugLevel);
            }
            else
            {
                _simuSendToCloud = CPN.param_simuSendToCloud();
            }
        }
    }


    /* * * * * * * * * * * *
     * PRIVATE ENGINE      *
     * * * * * * * * * * * */

    /**
     * Application's MT of Driver Behavior Service.
     * Receives the data from the INS and pushing them in to the C library.
     * Calls the computing process of the C algo, and get if possible some events.
     *
     */
    public void run()
    {
        // Allocated per worker run, so a relaunch starts with a fresh buffer.
        dataFromIns = new int[DATA_ARRAY_SIZE];

        // The library is configured and the patterns are installed on every worker start,
        // including each relaunch after idle or suspend.
        initLibrary();

        // Configure the default and user patterns
        CONFIG.initialConfiguration();

        DBG.warn("Launching DriverBehavior thread, waiting until a sensor calibration is received ...");

        // Polls once per second and refreshes the watchdog each time; a stop during this wait
        // breaks out, and the main loop below then exits at once because _run is false.
        while(acceleroCalibration == false)
        {
            WDG.refresh();

            if(_run == false)
                break;

            try
            {
                Thread.sleep(ONE_SECOND);
            }
            catch (InterruptedException e)
            {
                DBG.error("Fail on sleep(" + ONE_SECOND + "): " + e.getMessage());
            }
            DBG.debug("Run: waiting for a calibration event ..." );
        }

        DBG.warn("DriverBehavior start to work");

        while( _run )
        {
            WDG.refresh();

            // Just for CPN debug or demo
            if(_simuSendToCloud==1)
            {
                testSpamEvent();
                try
                {
                    // 45000 ms stays inside the 60000 ms watchdog window, because the refresh at
                    // the top of the loop runs once per pass.
                    Thread.sleep( 45000 );
                }
                catch (InterruptedException e)
                {
                    // ignored, the loop goes on
                }
                continue;
            }

            if(canIPrint())
                DBG.debug("Run: waiting for new ins data");

            // Get the data, push them to the algo and collect the events found, if any.
            int size = INS.getCalibratedData( dataFromIns );

            // A non-negative size is a usable frame; a negative one goes to the retry path below,
            // which waits one second.
            if( size >= 0 )
            {
                if(canIPrint())
                    DBG.debug("Run: Getting the data from INS, frame time = "+dataFromIns[0]+" with average Acc ["+dataFromIns[dataFromIns[5]+ 11 + 60 +0]+", "+dataFromIns[dataFromIns[5]+ 11 + 60 +1]+", "+dataFromIns[dataFromIns[5]+ 11 + 60 +2]+"]");

                // Push to C algo and compute
                long start = System.currentTimeMillis();
                // The data must be pushed before libCompute runs on it.
                libNewDataFromINS(dataFromIns, size);
                libCompute();
                if(canIPrint())
                    DBG.debug("Run: push data + compute done within "+(System.currentTimeMillis()-start)+" ms");

                // Drain the events found by the library
                while ( _run )
                {
                    WDG.refresh();
                    // Reset before each call so slots the library leaves untouched read -1 instead
                    // of the previous event's values.
                    purgeDriverBehaviorMethaData();
                    int ret = libGetFeedBack( patternFoundId, patternFoundVersion, patternFoundMetaData );
                    if( ret <= 0 )
                        break; // quit loop to get new data

                    DBG.print("patternFound there is "+ret+" event left in the pipe");

                    // Slot 4 is the time logged below; events with time zero are discarded and the
                    // next one is pulled.
                    if ( patternFoundMetaData[4] == 0 )
                    {
                        DBG.warn("patternFound @time=0 dropping it ...");
                        continue;
                    }

                    // Swap LAT and LONG
                    int longitude = patternFoundMetaData[2];
                    int latitude = patternFoundMetaData[1];
                    patternFoundMetaData[1] = longitude;
                    patternFoundMetaData[2] = latitude;

                    // Rechecked so that a stop requested while this event was being read drops it
                    // instead of emitting it.
                    if ( !_run )
                    {
                        DBG.warn("patternFound main thread should be aborted, breaking ...");

                        break;
                    }

                    DBG.print("patternFound: id=" + patternFoundId.value + " occure @time=" + patternFoundMetaData[4] + " @location=[lat:" + patternFoundMetaData[2] + ", long:" + patternFoundMetaData[1] + "] with val=" + patternFoundMetaData[0]+", it elapsed "+patternFoundMetaData[20]+" ms. meta are {start, peak, end} :");
                    DBG.print(" gps speed   = {" + patternFoundMetaData[5] + ", " + patternFoundMetaData[6] + ", " + patternFoundMetaData[7] + " }");
                    DBG.print(" gps heading = {" + patternFoundMetaData[8] + ", " + patternFoundMetaData[9] + ", " + patternFoundMetaData[10] + " }");
                    DBG.print(" acc X       = {" + patternFoundMetaData[11] + ", " + patternFoundMetaData[12] + ", " + patternFoundMetaData[13] + " }");
                    DBG.print(" acc Y       = {" + patternFoundMetaData[14] + ", " + patternFoundMetaData[15] + ", " + patternFoundMetaData[16] + " }");
                    DBG.print(" acc Z       = {" + patternFoundMetaData[17] + ", " + patternFoundMetaData[18] + ", " + patternFoundMetaData[19] + " }");

                    // Send the metadata
                    CPN.evtDriverBehaviorEvent_set( patternFoundId.value, patternFoundVersion.value, patternFoundMetaData );
                }
            }
            else
            {
                // A failed read is logged, and a stop request is honoured before sleeping;
                // otherwise the worker retries after one second.
                DBG.warn("Fail to get the data from INS.");
                if(_run == false)
                    break;
                try
                {
                    Thread.sleep(ONE_SECOND);
                }
                catch (InterruptedException e)
                {
                    DBG.error("Fail on sleep(" + ONE_SECOND + "): " + e.getMessage());
                }

                continue;
            }
        }

        // The calibration flag is cleared before _stopped is set, so a handler released by
        // _stopped is never followed by a relaunch that skips the calibration wait.
        acceleroCalibration = false; // Need to wait until the next CALIBRATION event received.
        _stopped = true;
        WDG.init(60*1000, false);

        DBG.warn("DriverBehavior.run: stopped");
    }

    private void initLibrary()
    {
        DBG.debug("initLibrary");
        libConfigure( CPN.param_acceleroResolution() );
    }

    /**
     * Sets the id, the version and all 21 metadata slots to -1.
     */
    private void purgeDriverBehaviorMethaData()
    {
        patternFoundId.value 		= -1;
        patternFoundVersion.value 	= -1;
        for( int i=0 ; i<META_DATA_ARRAY_SIZE ; i++ )
            patternFoundMetaData[i] = -1;
    }

    /**
     * Builds an event in a local array, so the shared feedback buffers are never touched. Example:
     * the first call flips testOscillator from 0 to 1 and sends id 43, version 1, [0]=1338 and
     * [1]=4300000; the next call sends id 42 and [0]=1337.
     */
    private void testSpamEvent()
    {
        int[] patternFoundMetaData = new int[META_DATA_ARRAY_SIZE];

        if (testOscillator == 0)
            testOscillator = 1;
        else
            testOscillator = 0;

        int id = 42+testOscillator;

        patternFoundMetaData[0] = 1337+testOscillator;
        patternFoundMetaData[1] = (42+testOscillator)*100000;
        patternFoundMetaData[2] = (2+testOscillator)*100000;
        patternFoundMetaData[3] = 121017+testOscillator;
        patternFoundMetaData[4] = 154535+testOscillator;

        patternFoundMetaData[5] = 50000+testOscillator;
        patternFoundMetaData[6] = 55000+testOscillator;
        patternFoundMetaData[7] = 60000+testOscillator;

        patternFoundMetaData[8] = 180000+testOscillator;
        patternFoundMetaData[9] = 175000+testOscillator;
        patternFoundMetaData[10] = 170000+testOscillator;

        patternFoundMetaData[11] = 100+testOscillator;
        patternFoundMetaData[12] = 150+testOscillator;
        patternFoundMetaData[13] = 110+testOscillator;

        patternFoundMetaData[14] = 200+testOscillator;
        patternFoundMetaData[15] = 250+testOscillator;
        patternFoundMetaData[16] = 210+testOscillator;

        patternFoundMetaData[17] = 300+testOscillator;
        patternFoundMetaData[18] = 350+testOscillator;
        patternFoundMetaData[19] = 310+testOscillator;

        patternFoundMetaData[20] = 7500+testOscillator;

        CPN.evtDriverBehaviorEvent_set( id, 1, patternFoundMetaData );
    }

    /**
     * Returns true when _debugLevel is below 1, that is -1 before start() or 0.
     */
    private boolean canIPrint()
    {
        if(_debugLevel < 1)
            return true;
        else return false;
    }

    /* * * * * * * * * * * *
     * NATIVE CALL              *
     * * *  * * * * * * * * * */

    /** Configure accelerometer resolution.
     @param acceleroResolution sensitivity of the measures according to the acceleration domain
     */
    public synchronized native void libConfigure( int acceleroResolution );

    /** Update the library through a JNI with new data coming from the INS.
     * Called before libCompute().
     * @param data array of integers containing the data coming from the INS
     * @param size size returned by the INS for this data
     */
    public synchronized native void libNewDataFromINS( int[] data, int size );

    /**
     * Runs the algorithm computation on the data given through libNewDataFromINS().
     */
    public synchronized native int libCompute();

    /**
     * Get the events from the pipe, if any.
     * The real result of this function is the metadata arrays.
     * @param patternId ID of the behavior waiting in the pipe
     * @param patternVersion VERSION of the behavior waiting in the pipe
     * @param metaData pattern data given by the new pattern
     * @return the number of events left to get in the pipe, zero or less when there is none.
     */
    public synchronized native int libGetFeedBack( IntRef patternId, IntRef patternVersion, int[] metaData);

    /**
     * Function to add a pattern into the engine.
     */
    public synchronized native int libAddPattern( int patternID, int NameID, int mainType, int secondaryType, int uniqueID,
                                                  int ruid1, int ruid2, int nRuids,
                                                  int filterID1, int filterID2, int filterID3, int filterID4, int filterID5, int filterID6, int filterID7, int filterID8,
                                                  int[] filterValues1, int[] filterValues2, int[] filterValues3, int filterID10, int[] filterValues4, int[] filterValues5, int[] filterValues6,
                                                  int timeCheck, int hereCheck, int somethingCheck, int checkStartSpeed,
                                                  int checkStartHeading, int checkPeakSpeed, int checkPeakHeading,
                                                  int checkEndSpeed, int checkEndHeading, int checkStartX, int checkStartY, int checkStartZ, int checkPeakX, int checkPeakY, int checkPeakZ,
                                                  int checkEndX, int checkEndY, int checkEndZ, int checkMaxDeltaSpeed);
}
