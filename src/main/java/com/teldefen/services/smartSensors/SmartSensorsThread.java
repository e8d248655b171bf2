/*
 * Runs one background loop that switches between a paused state and a running state. The switch is
 * driven by the request field _askForPause, and the watchdog is refreshed on every pass. When
 * running, each tick either replays one frame line from a log file (data source 1) or waits for
 * the GPS gatherer's next goal uptime and for every sensor agent to reach it, then optionally
 * appends the assembled frame to background log files. Dispatcher callbacks turn shutdown, idle
 * and suspend events into stop, pause and unpause requests, then spin until the loop reports
 * IN_PAUSE before acknowledging. getData and getCalibratedData fill a caller's int array with the
 * current frame: a fixed header followed by per-sensor offsets into the payload.
 */
package com.teldefen.services.smartSensors;

import com.teldefen.drivers.gps.GpsAlimEventData;
import com.teldefen.drivers.gps.GpsFixEventData;
import com.teldefen.drivers.gps.RTCSynchroEventData;
import com.teldefen.drivers.sensors.Sensors;
import com.teldefen.services.carto.MatchedPositionEventData;
import com.teldefen.services.sensorsCalibration.AcceleroCalibrationFoundEventData;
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
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.wdg.Watchdog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/*
 * base skeleton (for main daemon in /services/smartSensors)
 */
final class SmartSensorsThread implements EventListener, Runnable
{
 /**
  * Pause handshake states: pause and unpause write the SWITCH_TO_* requests, and run writes IN_RUN
  * or IN_PAUSE once it has applied a switch; event handlers spin on IN_PAUSE.
  */
 enum StateSmartSensors
 {
   SWITCH_TO_RUN,
   SWITCH_TO_PAUSE,
   IN_RUN,
   IN_PAUSE
 };

 // singleton
 private static final SmartSensorsThread INSTANCE = new SmartSensorsThread();
 /**
  * Returns the instance created when the class loads; the constructor is private, so this is the
  * only way to get one.
  */
 public static SmartSensorsThread getInstance()
 {
    return INSTANCE;
 }

 private final Component CPN;
 private final Debug DBG;
 private final FileHandler FILEHDLR;
 private final Watchdog WDG;

 /**
  * True from launch until stop; run exits at the next loop check after it turns false, then
  * performs cleanup.
  */
 private volatile boolean _run = false;
 /**
  * Starts true, but the initial SWITCH_TO_RUN request clears it on the first pass;
  * gatherSyncSensorsData also reads it to abandon waits.
  */
 private volatile boolean _pause = true;
 /**
  * Starts as SWITCH_TO_RUN so the first pass unpauses agents and reaches IN_RUN without any
  * unpause call.
  */
 private volatile StateSmartSensors _askForPause = StateSmartSensors.SWITCH_TO_RUN;

 /**
  * Goal uptime of the current tick, taken from GpsGatherThread; it becomes data[0] and is passed
  * to every agent.
  */
 private int uptimeToReach = 0;
 /**
  * Date and time of the current tick, packed as decimal YYMMDD and HHMMSS by getDay and
  * getTimeOfDay.
  */
 private int	timeDay = 0;
 private int	timeTimeOfDay = 0;

 /**
  * Taken from the backgroundLogData parameter; set to false for good if the main log key cannot be
  * created.
  */
 private boolean		doBackgroundLog;
 private BuffRef		strBBackgroundLogData = new BuffRef("");
 /**
  * Index 0 is the main frame log, or the replay file in file mode; index 1 is the calibration log.
  */
 private MDKey[]		backgroundLogFileKey = { null, null };
 /**
  * Offset of the next replay line; reset to 0 on every switch to run and after any failed read, so
  * replay loops over the file.
  */
 private int			backgroundLogFileSeek;
 private BuffRef		strFileFrame;
 private boolean		strFileFramOk;
 private double		simuDeliverSpeed;

 /**
  * Per log index, true means getBackgroundLogFileName generates a new name on its next call; both
  * are set true on every switch to run.
  */
 private boolean[]		multiFileReset = { true, true };
 private String[]		multiFileName = new String[2];
 private boolean[]		multiFileMayNeedToRename = { false, false };
 /**
  * Set only by an RTC synchro event with status 1; the rename step in getBackgroundLogFileName
  * clears it.
  */
 private boolean		rtcGotSynchronized = false;
 private static final int DATA_FRAME_SIZE = 2048;
 private ArrayList<SensorAgent> sensorAgents;

 /**
  * Sensor kind indices, used both into sensorsAvailable and as offsets from SENSORS_STATUS in a
  * frame.
  */
 private static final int	SENSOR_TYPE_GPS = 0;
 private static final int	SENSOR_TYPE_ACCELERO = 1;
 private static final int	SENSOR_TYPE_GYRO = 2;
 private static final int	SENSOR_TYPE_THERMO = 3;
 private static final int	SENSOR_TYPE_HYGRO = 4;
 private static final int	SENSOR_TYPE_INS = 5;
 /**
  * Per kind: 1 means data ready, 0 means still waiting, -1 means unavailable or skipped; the GPS
  * slot holds isGpsActive's result.
  */
 private int[] sensorsAvailable = new int[5];
 private static final int	SENSORS_STATUS = 4; // offset of the sensor status slots in a data frame
 /**
  * Each accelero sample takes four ints in the frame, of which only the first three (X, Y, Z) are
  * calibrated.
  */
 private static final int	setSize = 4;

 // kinda buffers ...
 private float[]			acceleroCalibration;
 private boolean			accCalibrated;
 /**
  * Set when a calibration event arrives and cleared once dumpData has written the matrix, so each
  * matrix is logged once.
  */
 private boolean			accCalibratedToSave = false;
 private float				tmpX, tmpY, tmpZ;
 private int				tmpInt;
 private float[]			tmpSet;
 /**
  * Number of samples per accelero batch, from the rollingAverageWithCnt parameter; it is written
  * to data[1] and bounds the mean and variance loops.
  */
 private int				setCount;

 private MDKey _dbglevel;
 /**
  * Created at the start of run; getDay and getTimeOfDay dereference it, so they can only be called
  * once run has begun.
  */
 private Calendar cal = null;

 private static final int ONE_SEC = 1000;
 private static final int SLEEP_MAIN_WHILE = 50;
 private static final int SLEEP_WAITING_GPS_STACK = 150;

 private IdleRegister		_idleRegister = null;
 private SuspendRegister	_suspendRegister = null;
 private ShutdownRegister	_shutdownRegister = null;
 /**
  * Stays -1 until start reads the parameter; canIPrint treats -1, like any value below 2, as
  * verbose.
  */
 private int		_debugLevel = -1;
 /**
  * 1 selects file replay; any other value gathers live data, but the agents and GPS are unpaused
  * on switch to run only when it is 0.
  */
 private int		_dataSource = -1;

 /**
  * Gathers the component's services and builds the debugLevel config key that dispatchEvent
  * compares against; the agent list stays empty until run calls initSensors.
  */
 private SmartSensorsThread()
 {
    CPN = Component.getInstance();
    DBG = CPN.getDebug();
    FILEHDLR = CPN.getFileHandler();
    WDG = CPN.getWatchdog();
    _dbglevel = CPN.createConfigKey("debugLevel");

    sensorAgents = new ArrayList<SensorAgent>();

    doBackgroundLog = CPN.param_backgroundLogData();
    strFileFrame = new BuffRef(DATA_FRAME_SIZE);
    acceleroCalibration = new float[9];
    accCalibrated = false;
    tmpSet = new float[setSize];
    setCount = CPN.param_rollingAverageWithCnt();
 }

 /**
  * Debug level and data source are refreshed before the running check, so even a rejected call
  * updates them. When startAfterSuspend is 1 or more, the loop is started by the first suspend-out
  * or abort event instead of here.
  */
 public synchronized void start()
 {
    _debugLevel = CPN.param_debugLevel();
    DBG.init(_debugLevel);
    _dataSource = CPN.param_dataSource();
    if(_run)
    {
       DBG.error("SmartSensorsThread:start:Central is already running");
       return;
    }
    initDispatcher();

    if(CPN.param_startAfterSuspend() < 1)
      launch();
 }

 /**
  * Only clears _run, so the loop finishes its current pass before stopping the agents and setting
  * IN_PAUSE; the GPS gatherer is stopped immediately.
  */
 public synchronized void stop(String reason)
 {
    _run = false;
    DBG.warn("SmartSensorsThread:stop: stop() request (reason=" + reason + ")");

    GpsGatherThread.getInstance().stop();
 }

 /**
  * Checks and sets _run under the object lock, so two concurrent calls cannot both start a thread.
  */
 public synchronized void launch()
 {
    if(_run)
       DBG.error("SmartSensorsThread:launch: central is already running!");
    else
    {
       _run = true;
       Thread thread = new Thread(this, "SmartSensors");
       thread.start();
    }
 }

 /**
  * Only records the request; the loop applies it on its next pass and then reports IN_PAUSE.
  */
 public synchronized void pause(String reason)
 {
    _askForPause = StateSmartSensors.SWITCH_TO_PAUSE;
    DBG.warn("SmartSensorsThread:stop: pause() request (reason=" + reason + ")");
 }

 public synchronized void unpause(String reason)
 {
    _askForPause = StateSmartSensors.SWITCH_TO_RUN;
    DBG.warn("SmartSensorsThread:stop: unpause() request (reason=" + reason + ")");
 }

 @SuppressWarnings("unused")
private void initDispatcher()
 {
    EventDispatcher _dispatcher = new EventDispatcher(CPN.name());

    // Shutdown events are filtered to the component's shutdown level; dispatchEvent compares the
    // level again.
    EventFilter filter = new EventFilter();
    filter.put("level", CPN.param_shutdownLevel());
    EventID shdEvent = _dispatcher.listen(ShutdownEventData.info(), filter);

    EventID idleEvent = _dispatcher.listen(IdleEventData.info(), null);
    EventID suspendEvent = _dispatcher.listen(SuspendEventData.info(), null);
    EventID eventGpsFix = _dispatcher.listen(GpsFixEventData.info(), null, null, 1);
    EventID eventGpsPower = _dispatcher.listen(GpsAlimEventData.info(), null, null, 1);
    EventID rtcSynchro = _dispatcher.listen(RTCSynchroEventData.info(), null, null, 1);
    EventID eventAcceleroCalibrationFound = _dispatcher.listen(AcceleroCalibrationFoundEventData.info(), null, null, 1);
    EventID matchedPositionEvent = _dispatcher.listen(MatchedPositionEventData.info(), null, null, 1);

    // Config events are limited to the debugLevel and dataSource keys; dispatchEvent relies on
    // this and treats any other key as dataSource.
    EventFilter configFilter = new EventFilter();

    MDKey[] configKeys = new MDKey[2];
    configKeys[0] = _dbglevel;
    configKeys[1] = CPN.createConfigKey("dataSource");
    configFilter.put("key", configKeys);
    EventID eventConfigChange = _dispatcher.listen(ConfigChangeEventData.info(), configFilter);

    // Lifecycle, RTC, calibration and config events come to this object; GPS fix, GPS power and
    // matched-position events go straight to GpsGatherThread.
    _dispatcher.registerListener(getInstance(), shdEvent);
    _dispatcher.registerListener(getInstance(), idleEvent);
    _dispatcher.registerListener(getInstance(), suspendEvent);
    _dispatcher.registerListener(GpsGatherThread.getInstance(), eventGpsFix);
    _dispatcher.registerListener(GpsGatherThread.getInstance(), eventGpsPower);
    _dispatcher.registerListener(getInstance(), rtcSynchro);
    _dispatcher.registerListener(getInstance(), eventAcceleroCalibrationFound);
    _dispatcher.registerListener(GpsGatherThread.getInstance(), matchedPositionEvent);

    _dispatcher.registerListener(getInstance(), eventConfigChange);

    // Each register is optional; a null one is skipped here and also in dispatchEvent, where its
    // done callback acknowledges completion.
    _idleRegister = CPN.getIdleRegister();
    if(_idleRegister != null) _idleRegister.init(CPN.param_shutdownLevel(), 3000);
    _suspendRegister = CPN.getSuspendRegister();
    if(_suspendRegister != null) _suspendRegister.init(CPN.param_shutdownLevel(), 3000);
    _shutdownRegister = CPN.getShutdownRegister();
    if(_shutdownRegister != null) _shutdownRegister.init(CPN.param_shutdownLevel(), 3000, false);

    if (_dispatcher.startProcess() == false)
       DBG.error("initDispatcher: Could not start dispatcher");
    DBG.print("initDispatcher: done");
 }

 /**
  * Runs on the dispatcher's thread, concurrently with run. For shutdown, idle-in and suspend-in it
  * yields in a loop until run reports IN_PAUSE, and only then calls the register's done method.
  * The acknowledgement therefore comes after the agents have been paused, or after they have been
  * stopped for a shutdown.
  */
 @Override
 public void dispatchEvent(EventData eventData, int remaining, int missed)
 {
    if (eventData instanceof ShutdownEventData)
    {
       ShutdownEventData event = (ShutdownEventData)eventData;
       if(event.level == CPN.param_shutdownLevel())
       {
          DBG.print("dispatchEvent:ShutdownEventData: new shutdown event (level " + event.level + ")");
          // The loop sets IN_PAUSE after leaving its while(_run) block, which ends the wait below.
          stop("shutdown");
          while(_askForPause != StateSmartSensors.IN_PAUSE)
          {
             Thread.yield();
          }
          if(_shutdownRegister != null){
             _shutdownRegister.shutdownDone();
          }
       }
    }
    else if(eventData instanceof IdleEventData)
    {
       IdleEventData event = (IdleEventData)eventData;
       // Status 0 is entering idle, and only that status is filtered by level; statuses 1 and 2
       // both unpause.
       switch(event.status)
       {
       case 0: // idle in
          if(event.level == CPN.param_shutdownLevel())
          {
             DBG.warn("dispatchEvent:IdleEventData: new IdleIn event (level " + event.level + ")");
             pause("goingToIdle");
             while(_askForPause != StateSmartSensors.IN_PAUSE)
             {
                Thread.yield();
             }
             if(_idleRegister != null)
                _idleRegister.idleDone();
          }
          break;
       case 1: // idle out
          DBG.warn("dispatchEvent:IdleEventData: new IdleOut event");
          unpause("outOfIdle");
          break;
       case 2: // idle abort
          DBG.warn("dispatchEvent:IdleEventData: new Idle abort event");
          unpause("outOfIdle");
          break;
       }
    }
    else if(eventData instanceof SuspendEventData)
    {
       SuspendEventData event = (SuspendEventData)eventData;
       switch(event.status)
       {
       case 0: // suspend in
          if(event.level == CPN.param_shutdownLevel())
          {
             DBG.warn("dispatchEvent:SuspendEventData: new SuspendIn event (level " + event.level + ")");
             // With startAfterSuspend at 1 or more, nothing is paused here and the register is
             // acknowledged at once; suspend-out then calls launch, which only logs an error if
             // the loop is already running.
             if(CPN.param_startAfterSuspend() < 1)
             {
                pause("goingToSuspend");
                while(_askForPause != StateSmartSensors.IN_PAUSE)
                {
                   Thread.yield();
                }
             }
             if(_suspendRegister != null)
                _suspendRegister.suspendDone();
          }
          break;
       case 1: // suspend out
       case 2: // suspend abort
          DBG.warn("dispatchEvent:SuspendEventData: new Suspend" + (event.status == 1 ? "out" : "abort") + " event");

          if(CPN.param_startAfterSuspend() >= 1)
             launch();
          else
             unpause("outOfSuspend");
          break;
       }
    }
    else if (eventData instanceof RTCSynchroEventData) {
       RTCSynchroEventData event = (RTCSynchroEventData)eventData;
       DBG.print("dispatchEvent: received a RTCSynchroEventData event = " + event.status);
       // Only status 1 sets the flag; other statuses leave it as it is.
       if (event.status == 1)
          rtcGotSynchronized = true;
    }
    else if(eventData instanceof AcceleroCalibrationFoundEventData)
    {
       AcceleroCalibrationFoundEventData event = (AcceleroCalibrationFoundEventData)eventData;
       if(canIPrint())
          DBG.print("dispatchEvent: received a AcceleroCalibrationFoundEventData with {"
             + event.matriceCalibrationCoefA + " "
             + event.matriceCalibrationCoefB + " "
             + event.matriceCalibrationCoefC + " ...");

       // Written under the matrix's own lock so that getCalibratedData and dumpData never copy a
       // half-updated matrix.
       synchronized(acceleroCalibration) {
          acceleroCalibration[0] = event.matriceCalibrationCoefA;
          acceleroCalibration[1] = event.matriceCalibrationCoefB;
          acceleroCalibration[2] = event.matriceCalibrationCoefC;
          acceleroCalibration[3] = event.matriceCalibrationCoefD;
          acceleroCalibration[4] = event.matriceCalibrationCoefE;
          acceleroCalibration[5] = event.matriceCalibrationCoefF;
          acceleroCalibration[6] = event.matriceCalibrationCoefG;
          acceleroCalibration[7] = event.matriceCalibrationCoefH;
          acceleroCalibration[8] = event.matriceCalibrationCoefI;
          accCalibrated = true;
          accCalibratedToSave = true;
       }
    }
    else if (eventData instanceof ConfigChangeEventData)
    {
       ConfigChangeEventData event = (ConfigChangeEventData)eventData;
       MDKey key = event.key;
       // A new debug level is pushed to every current agent and to the GPS gatherer, not only to
       // this object's debug output.
       if (key.equals(_dbglevel))
       {
          _debugLevel = CPN.param_debugLevel();
          DBG.init(_debugLevel);
          for(SensorAgent agent : sensorAgents)
             agent.setDebugLevel(_debugLevel);
          GpsGatherThread.getInstance().setDebugLevel(_debugLevel);
       }
       else
          _dataSource = CPN.param_dataSource();
    }

 }

 public synchronized boolean isRunning()
 {
    return _run;
 }

 @Override
 public void run()
 {
    //display header
    DBG.warn("SmartSensorsThread:start");

    // Watchdog is initialised with 60000 and true here, refreshed at the top of every pass, and
    // initialised again with false when the loop ends.
    WDG.init(60000, true);
    WDG.refresh();

    // The calendar must exist before the first tick, because gatherSyncSensorsData and the log
    // name builder read it.
    cal = Calendar.getInstance();
    initSensors();

    //infinite loop
    while(_run)
    {
       WDG.refresh();
       // this block is processed many times in main loop while all goes right. Sadly, we've got to check each time for pause and run requests
       switch(_askForPause)
       {
       // Pausing sets _pause, then pauses the GPS gatherer and all agents. It waits at most five
       // sleeps of ONE_SEC/5 (about 1 s) per agent for it to report stopped, and a late agent only
       // triggers a warning. Calibration is dropped, so frames after a resume stay uncalibrated
       // until a new calibration event arrives.
       case SWITCH_TO_PAUSE:
          synchronized(this)
          {
             _pause = true;
             GpsGatherThread.getInstance().pause();
             for(SensorAgent agent : sensorAgents)
                agent.pause();
             for(SensorAgent agent : sensorAgents)
             {
                DBG.print("SmartSensorsThread:run pause waiting for agent");
                int i = 0;
                while (!agent.checkIfStopped() && i++ < 5)
                {
                   try { Thread.sleep(ONE_SEC / 5); } catch (InterruptedException e) {DBG.error("Fail on sleep(200): " + e.getMessage()); Thread.yield();}
                }
                if(!agent.checkIfStopped())
                   DBG.warn("SmartSensorsThread:run pause agent is not yet stopped");
             }
             accCalibrated = false;
          }
          break;
       // Resuming with source 0 purges stale GPS data before unpausing the GPS gatherer and the
       // agents, then waits up to about 1 s per agent to start. Any source resets the replay
       // offset and both multi-file flags, so replay restarts at the top and new log names are
       // generated.
       case SWITCH_TO_RUN:
          synchronized(this)
          {
             _pause = false;
             SmartSensors_impl.getInstance().dumpSensorsAvailable();
             backgroundLogFileSeek = 0;
             if(_dataSource == 0)
             {
                GpsGatherThread.getInstance().purgeData();
                GpsGatherThread.getInstance().unpause();
                for(SensorAgent agent : sensorAgents)
                   agent.unpause();

                for(SensorAgent agent : sensorAgents)
                {
                   DBG.print("SmartSensorsThread:run run waiting for agent");
                   int i = 0;
                   while (agent.checkIfStopped() && i++ < 5)
                   {
                      try { Thread.sleep(ONE_SEC / 5); } catch (InterruptedException e) {DBG.error("Fail on sleep(200): " + e.getMessage()); Thread.yield();}
                   }
                   if(agent.checkIfStopped())
                      DBG.warn("SmartSensorsThread:run run agent is not yet started");
                }
             }

             multiFileReset[0] = true;
             multiFileReset[1] = true;
          }
          break;
       }

       // The request and its acknowledgement happen in the same pass: SWITCH_TO_PAUSE becomes
       // IN_PAUSE here once _pause is set. A paused loop then sleeps one second per pass and still
       // calls busBoarding.
       if(_pause)
       {
          if (_askForPause == StateSmartSensors.SWITCH_TO_PAUSE)
          {
             DBG.warn("Switching to pause mode done");
             _askForPause = StateSmartSensors.IN_PAUSE;
          }
          // not running
          try { Thread.sleep(ONE_SEC); } catch (InterruptedException e) {DBG.error("Fail on sleep(ONE_SEC): " + e.getMessage());}
          DBG.debug("run: do busBoarding");
          SmartSensors_impl.getInstance().busBoarding();
         continue;
       }
       if (_askForPause == StateSmartSensors.SWITCH_TO_RUN)
       {
          DBG.warn("Switching to run mode done");
          _askForPause = StateSmartSensors.IN_RUN;
       }

       // running
       if (canIPrint())
          DBG.print("======================MAIN RUN TIK=============================== logging=" + doBackgroundLog);

       // In file mode each tick reads one line at backgroundLogFileSeek and advances it by the
       // returned length plus one for the line end. For example, a 40-character line read at
       // offset 0 moves the offset to 41.
       switch (_dataSource)
       {
       case 1:  // fileMode
          // read file frame
          strFileFramOk = true;
          // The replay file key is created and released on every tick rather than kept open.
          backgroundLogFileKey[0] = CPN.createFileManagerKey(CPN.param_backgroundLogDataFile(), 0, false);
          if(backgroundLogFileKey[0] == null)
          {
             DBG.error("run : couldn't get file " + CPN.param_backgroundLogDataFile() + ". reason = " + backgroundLogFileKey[0]);
             strFileFramOk = false;
          }
          if (canIPrint())
             DBG.print("File mode : seeking log file at pos=" + backgroundLogFileSeek);

          // read one line from file
          if (FILEHDLR.seekFile(backgroundLogFileKey[0], backgroundLogFileSeek, 0))
          {
             int ret = FILEHDLR.readFileLine(backgroundLogFileKey[0], strFileFrame);
             if (canIPrint())
                DBG.print("File mode : frame read (len=" + strFileFrame.length() + ") (ret=" + ret + "): " + strFileFrame.toString());
             if (ret <= 0)
                strFileFramOk = false;
             else
                backgroundLogFileSeek += (ret + 1);
          }
          else
             strFileFramOk = false;
          // release file
          FILEHDLR.releaseFile(backgroundLogFileKey[0]);
          // Any failure (no key, failed seek, empty or failed read) restarts replay from offset 0
          // on the next tick.
          if(strFileFramOk == false)
             backgroundLogFileSeek = 0; // loop in the file ...

          // must we sleep like a bebbe ?
          simuDeliverSpeed = CPN.param_simuDeliverSpeed();
          if (simuDeliverSpeed > 4.0) simuDeliverSpeed = 4.0;
          if (simuDeliverSpeed < 0.1) simuDeliverSpeed = 0.1;

          try { Thread.sleep(Math.round(ONE_SEC / simuDeliverSpeed)); }
          catch (InterruptedException e)
          {
             DBG.error("Fail on sleep(ONE_SEC / simuDeliverSpeed): " + e.getMessage());
          }

          break;
       // Any other source blocks until GPS and agents reach the next goal uptime.
       default:
          gatherSyncSensorsData();
          break;
       }
       // busBoarding runs once per tick after the frame is ready, in both modes and also while
       // paused.
       DBG.debug("run: do busBoarding");
       SmartSensors_impl.getInstance().busBoarding();

       // Only live mode tells the GPS gatherer to advance, and only after busBoarding has consumed
       // the current frame.
       switch (_dataSource)
       {
       case 1:  // fileMode
          break;
       default:
          // must we request a new GPS data ?
          GpsGatherThread.getInstance().goNext();
          break;
       }
    } // while (_run)

    // Agents are stopped and the list is cleared so that a later launch's initSensors starts from
    // an empty list; IN_PAUSE is set last, which releases a waiting shutdown handler.
    for(SensorAgent agent : sensorAgents)
       agent.stop();
    sensorAgents.clear();
    WDG.init(60000, false);
    _askForPause = StateSmartSensors.IN_PAUSE;
    DBG.warn("run: Central stopped");
 }

 /**
  * The loop visits only kind 1 (accelero). When the sensor tree lists at least one device of that
  * kind, an agent is built for the first listed id, started with the kind index and given the
  * current debug level; otherwise the kind is marked -1.
  */
 public void initSensors()
 {
    // get sensor tree
    Sensors sensor = CPN.createSensors();
    int[] tmpIntArray = new int[10];
    // starting at 1: GPS is handled by GpsGatherThread
    for(int i = 1; i < 2; i++)
    {
       if(sensor.getList(i, tmpIntArray) > 0)
       {
          sensorsAvailable[i]=1;
          SensorAgent agent = new SensorAgent(tmpIntArray[0]);
          sensorAgents.add(agent);
          if(canIPrint())
             DBG.print("initSensors: adding sensor id " + tmpIntArray[0] + " as " + SmartSensors_impl.getInstance().getSensorVerboseName(i) + " to be used in SmartSensors INS.");
          agent.start(i);
          agent.setDebugLevel(_debugLevel);
       }else{
          sensorsAvailable[i]=-1;
          DBG.debug("initSensors: Sensor " + SmartSensors_impl.getInstance().getSensorVerboseName(i) + " is not available.");
       }
    }
 }

 /**
  * Times the wait for GPS data and picks the frame timestamp from it. A wait over 1250 ms gives
  * now minus 500 ms; a wait under 250 ms gives now plus 500 ms; anything else gives now. For
  * example, a 100 ms wait stamps the frame half a second ahead of the clock.
  */
 protected void gatherSyncSensorsData()
 {
    long start = System.currentTimeMillis(); // PC clock. trust this ??
    GpsGatherThread.getInstance().waitDataAvailable();
    start = System.currentTimeMillis() - start;
    uptimeToReach = GpsGatherThread.getInstance().getGoalUptime();

    if(start > 1250) // arbitrary rule :(
    {
       DBG.warn("gatherSyncSensorsData: fix time due to long wait ... " + start);
       start = System.currentTimeMillis() - 500;
    }
    else if(start < 250)
    {
       DBG.warn("gatherSyncSensorsData: fix time due to short wait ... " + start);
       start = System.currentTimeMillis() + 500;
    }
    else
       start = System.currentTimeMillis();

    cal.setTimeInMillis(start);
    timeDay = getDay();
    timeTimeOfDay = getTimeOfDay();

    // getData only adds the GPS block when this value equals 1.
    sensorsAvailable[SENSOR_TYPE_GPS] = GpsGatherThread.getInstance().isGpsActive();

    if(canIPrint())
       DBG.print("gatherSyncSensorsData:[" + Time.getTime() + "] new goaltime is " + uptimeToReach + " day=" + timeDay + " timeOfDay=" + timeTimeOfDay);

    // Polls each agent every SLEEP_MAIN_WHILE ms while it answers 0. If a stop or pause request
    // arrives during the wait, the agent is marked -1 and the method returns, so no log line is
    // written for that tick.
    for(SensorAgent agent : sensorAgents)
    {
       while(true)
       {
          sensorsAvailable[agent.getKind()] = agent.didYouReachGoal(uptimeToReach);
          if(sensorsAvailable[agent.getKind()] == 0)
          {
             if (_pause == false && _run == true && _askForPause == StateSmartSensors.IN_RUN)
             {
                try { Thread.sleep(SLEEP_MAIN_WHILE); }
                catch (InterruptedException e)
                {DBG.error("Fail on sleep(SLEEP_MAIN_WHILE): " + e.getMessage());}
             }
             else
             {
                DBG.warn("gatherSyncSensorsData: Stop while waiting ...");
                sensorsAvailable[agent.getKind()] = -1;
                return;
             }
             continue;
          }
          // must wait = 0, no wait = 1, next wait = -1 (we then make a break)
          break;
       }

       // Only agents answering 1 process data for the goal uptime; those answering -1 keep their
       // slot at -1, and getData skips them.
       if(sensorsAvailable[agent.getKind()] == 1) // --> ie want to use sensor info
          agent.processData(uptimeToReach);
       else
       {
          DBG.debug("gatherSyncSensorsData: no info available for " + SmartSensors_impl.getInstance().getSensorVerboseName(agent.getKind()));
       }
    }
    if(canIPrint())
       DBG.print("gatherSyncSensorsData:[" + Time.getTime() + "] All are tagged. data are synchro.");

    // Both log keys are rebuilt every tick from getBackgroundLogFileName; if the main key cannot
    // be created, logging stays off for the rest of the process.
    if(doBackgroundLog == true)
    {
       backgroundLogFileKey[0] = CPN.createFileManagerKey(getBackgroundLogFileName(0, ""), 2, true);
       backgroundLogFileKey[1] = CPN.createFileManagerKey(getBackgroundLogFileName(1, "_calib"), 2, true);

       if(backgroundLogFileKey[0] == null)
       {
          doBackgroundLog = false;
          DBG.error("gatherSyncSensorsData: error while opening log file " + CPN.param_backgroundLogDataFile() + " reason = " + backgroundLogFileKey[0]);
       }
       else
          dumpData();
    }
 }

 /**
  * In multi-file mode a name is generated only when the index's reset flag is set, in the form
  * base + modifier + _YYMMDD_HHMMSS_ + the last 11 characters of a random UUID string. Otherwise
  * the name from the previous call is reused.
  */
 private String getBackgroundLogFileName(int idx, String modifier)
 {
    if(CPN.param_backgroundLogDataMultiFileWrite() == 1)
    {
       if(multiFileReset[idx] == true)
       {
          multiFileReset[idx] = false;

          multiFileName[idx] = CPN.param_backgroundLogDataFile() + modifier + "_"
             + getDay() + "_" + getTimeOfDay() + "_" + UUID.randomUUID().toString().substring(25); // last 11 chars of the uuid

          if(canIPrint())
             DBG.print("getBackgroundLogFileName: generating new file name : " + multiFileName[idx]
                + " rtcSync=" + rtcGotSynchronized);

          // A name stamped before RTC synchronisation, or while getDay packs to year 70, month 1,
          // day 1, is flagged for a later rename.
          if(rtcGotSynchronized == false || getDay() == 700101)
             multiFileMayNeedToRename[idx] = true;
       }

       // Once a synchronisation has been signalled and the day is no longer 700101, the flagged
       // file is moved to a freshly stamped name. The stored name is updated even if the old
       // file's key could not be created.
       if(rtcGotSynchronized == true && multiFileMayNeedToRename[idx] == true && (getDay() != 700101))
       {
          rtcGotSynchronized = false;
          multiFileMayNeedToRename[idx] = false;
          String newFileName = CPN.param_backgroundLogDataFile() + modifier + "_"
             + getDay() + "_" + getTimeOfDay() + "_" + UUID.randomUUID().toString().substring(25);

          backgroundLogFileKey[idx] = CPN.createFileManagerKey(multiFileName[idx], 2, true); // this file may be closed
          if(backgroundLogFileKey[idx] == null)
          {
             DBG.error("getBackgroundLogFileName: error while opening file " + CPN.param_backgroundLogDataFile() + " reason = " + backgroundLogFileKey[idx]);
          }
          else
          {
             FILEHDLR.moveFile(backgroundLogFileKey[idx], newFileName);
             FILEHDLR.releaseFile(backgroundLogFileKey[idx]);
          }
          multiFileName[idx] = newFileName;
          if(canIPrint())
             DBG.print("getBackgroundLogFileName: rename into : " + multiFileName[idx]);
       }

       return multiFileName[idx];
    }
    else
       return CPN.param_backgroundLogDataFile() + modifier;
 }

 /**
  * Builds a frame with getData, then applies the calibration matrix in place to the X, Y and Z of
  * every accelero sample, truncating to int. After the setCount samples, one 4-int block holds the
  * per-axis means and the next holds the per-axis variances. Example: accelero offset 15 and
  * setCount 2 put samples at 26..28 and 30..32, means at 34..36 and variances at 38..40.
  */
 protected int getCalibratedData(int[] data)
 {
    // reject bad results
    int ret = getData(data);
    if (ret < 0) return ret;

    // calibrate regarding accelero data
    if(accCalibrated == true && data[SENSORS_STATUS + SENSOR_TYPE_ACCELERO] != -1)
    {
       // The sample batch begins 11 ints after the offset stored in the accelero status slot.
       int startBatch = data[SENSORS_STATUS + SENSOR_TYPE_ACCELERO] + 11;
       for(int i = 0; i < 4; i++) tmpSet[i] = 0;

       // The matrix is copied under its lock, so a calibration event arriving mid-batch cannot mix
       // two matrices in one frame.
       float[] copyOfAccCalibration = new float[9];
       synchronized(acceleroCalibration){
          System.arraycopy(acceleroCalibration, 0, copyOfAccCalibration, 0, 9);
       }

       for(int set = 0; set < setCount; set++)
       {
          tmpX =	(copyOfAccCalibration[0] * (float)data[startBatch + set * setSize + 0]) +
             (copyOfAccCalibration[1] * (float)data[startBatch + set * setSize + 1]) +
             (copyOfAccCalibration[2] * (float)data[startBatch + set * setSize + 2]);
          tmpY =	(copyOfAccCalibration[3] * (float)data[startBatch + set * setSize + 0]) +
             (copyOfAccCalibration[4] * (float)data[startBatch + set * setSize + 1]) +
             (copyOfAccCalibration[5] * (float)data[startBatch + set * setSize + 2]);
          tmpZ =	(copyOfAccCalibration[6] * (float)data[startBatch + set * setSize + 0]) +
             (copyOfAccCalibration[7] * (float)data[startBatch + set * setSize + 1]) +
             (copyOfAccCalibration[8] * (float)data[startBatch + set * setSize + 2]);
          data[startBatch + set * setSize + 0] = (int)tmpX;
          data[startBatch + set * setSize + 1] = (int)tmpY;
          data[startBatch + set * setSize + 2] = (int)tmpZ;
          tmpSet[0] += tmpX;
          tmpSet[1] += tmpY;
          tmpSet[2] += tmpZ;
       }

       // mean per axis
       for(int i = 0; i < 3; i++)
          data[startBatch + setCount * setSize + i] = (int)((float)(tmpSet[i]) / (float)setCount);

       // variance per axis
       for(int i = 0; i < 3; i++)
       {
          data[startBatch + (setCount + 1) * setSize + i] = 0;
          for(int j = 0; j < setCount; j++)
          {
             tmpInt = data[startBatch + j * setSize + i] - data[startBatch + setCount * setSize + i];
             data[startBatch + (setCount + 1) * setSize + i] += (tmpInt * tmpInt);
          }
          data[startBatch + (setCount + 1) * setSize + i] /= setCount;
       }
    }
    else if(data[SENSORS_STATUS + SENSOR_TYPE_ACCELERO] == -1)
    {
       if(canIPrint()) DBG.print("getCalibratedData: accelero calibration present, but no accelero data ...");
    }
    else
       DBG.warn("getCalibratedData: accelero calibration not ready, provide user with non-calibrated accelero data");

    return ret;
 }

 // in file mode the generated frames depend on file content
 protected int getData(int[] data)
 {
    // Frames are served only while the loop is IN_RUN; a paused, switching or stopped loop answers
    // -1.
    if(_askForPause != StateSmartSensors.IN_RUN)
    {
       DBG.warn("getData: central is closed.");
       return -1;
    }

     if(canIPrint()) DBG.print("getData:[" + Time.getTime() + "] someone ask for data. dataSource is " + _dataSource + " and fileFrameOK = " + strFileFramOk);
    // get file frame helper:
    switch (_dataSource)
    {
    // File mode splits the replay line on ';' and parses every field except the last into data,
    // returning that count; a non-numeric field gives -2 and a failed read gives -1.
    case 1:  // fileMode
       // get data from string buffer
       if (strFileFramOk)
       {
          String[] tmpStr = strFileFrame.toString().split(";");
          DBG.debug("getData: File mode : splited, " + tmpStr.length + " elems");
          try
          {
             for (int i = 0; i < tmpStr.length - 1; i++)
                data[i] = Integer.parseInt(tmpStr[i]);
          }
          catch (NumberFormatException e)
          {
             DBG.error("getData: fail parsing frame from file.");
             return -2;
          }
          return tmpStr.length - 1;
       }
       else
          return -1;
    default:
       // Live layout: data[0..3] hold goal uptime, setCount, day and time of day. data[4] holds
       // the GPS payload offset, or 0 when GPS is not ready. data[5..7] first hold the
       // availability of kinds 1..3, and each agent not at -1 then replaces its slot with its
       // payload offset. Payloads start at index 15; each fill returns the next free index, and a
       // negative one aborts. The returned value is the frame length.
       if (data.length < 30)
       {
          DBG.error("getData: array given by user is too small");
          return -1;
       }

       int token = 15;
       int startToken = 0;
       data[0] = uptimeToReach;
       data[1] = setCount;
       data[2] = timeDay;
       data[3] = timeTimeOfDay;

       data[SENSORS_STATUS + SENSOR_TYPE_GPS] = 0;
       if(sensorsAvailable[SENSOR_TYPE_GPS] == 1)
       {
          data[SENSORS_STATUS + SENSOR_TYPE_GPS] = token;
          token = GpsGatherThread.getInstance().fillDataInto(data, token);
          if (token < 0) return token;
       }
       for(int i = SENSOR_TYPE_ACCELERO; i < SENSOR_TYPE_HYGRO; i++)	data[SENSORS_STATUS + i] = sensorsAvailable[i];

       for(SensorAgent agent : sensorAgents)
       {
          if(sensorsAvailable[agent.getKind()] == -1) continue;
          data[SENSORS_STATUS + agent.getKind()] = token;
          token = agent.fillDataInto(data, token, uptimeToReach);
          if (token < 0) return token;
       }

       if(canIPrint()) DBG.print("getData:[" + Time.getTime() + "] done for target uptime=" + uptimeToReach);
       return token;
    }
 }

 private int dumpData()
 {
    // A frame longer than 512 ints is reported and nothing is written for that tick.
    int[] data = new int[512];
    int token = getData(data);
    // The first logged field is always the goal uptime, whatever getData returned.
    data[0] = uptimeToReach;
    strBBackgroundLogData = new BuffRef("");
    if(token > data.length)
    {
       DBG.error("SmartSensorsThread:dumpData: token become too big " + token + " and array size = " + data.length);
       return 0;
    }
    else
    {
       for(int i = 0; i < token; i++)
       {
          strBBackgroundLogData.append(data[i]);
          strBBackgroundLogData.append(";");
       }
    }
    strBBackgroundLogData.append("\n");
    FILEHDLR.writeFile(backgroundLogFileKey[0], strBBackgroundLogData);
    FILEHDLR.releaseFile(backgroundLogFileKey[0]);

    // A calibration line (uptime followed by nine floats) is written only when a new matrix is
    // pending, while the calibration key is released on every call.
    boolean write = false;
    strBBackgroundLogData.clear();
    strBBackgroundLogData.append(uptimeToReach).append(";");
    synchronized(acceleroCalibration) {
       if(accCalibratedToSave == true) {
          for(int i = 0; i < 9; i++)
             strBBackgroundLogData.append(Float.valueOf(acceleroCalibration[i])).append(";");
          accCalibratedToSave = false;
          write = true;
       }
    }
    if(write == true) {
       strBBackgroundLogData.append("\n");
       FILEHDLR.writeFile(backgroundLogFileKey[1], strBBackgroundLogData);
    }
    FILEHDLR.releaseFile(backgroundLogFileKey[1]);
    return 0;
 }

 /**
  * Packs the calendar date as decimal YYMMDD; Calendar.MONTH counts from 0, hence the +1, so year
  * 70, month 1, day 1 gives 700101.
  */
 private int getDay()
 {
    return 10000 * (cal.get(Calendar.YEAR) % 100) + 100 * (1 + cal.get(Calendar.MONTH)) + cal.get(Calendar.DATE);
 }

 /**
  * Packs the 24-hour time as HHMMSS, so 13:05:09 gives 130509.
  */
 private int getTimeOfDay()
 {
    return 10000 * cal.get(Calendar.HOUR_OF_DAY) + 100 * cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND);
 }

 /**
  * Verbose printing is allowed for any debug level below 2, including the initial -1.
  */
 private boolean canIPrint()
 {
    if(_debugLevel < 2) return true;
    return false;
 }
}
