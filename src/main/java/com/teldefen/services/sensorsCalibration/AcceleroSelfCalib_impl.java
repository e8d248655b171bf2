/*
 * Runs a worker thread that feeds sensor frames from the smart-sensor service into a native
 * calibration library, periodically asks the library for a new accelerometer calibration, and
 * publishes the calibrations it accepts to the framework, optionally to the cloud and to a file.
 * start() reads the config, registers for shutdown, idle, suspend, message-channel, connection and
 * config events, then launches the thread. The event handlers stop the thread by clearing _run and
 * spin on _stopped until the loop has exited, then relaunch it on the matching out or abort event.
 * Two nine-float calibrations are kept: savedCalibration is the last one accepted, and
 * pendingCalibration is the latest one received or loaded, each with its own trust value.
 */
package com.teldefen.services.sensorsCalibration;

import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.dataRecorder.DataRecorder;
import com.teldefen.services.messageGate.MessageChannelReadyEventData;
import com.teldefen.services.messageGate.MessageGate;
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
import com.teldefen.tools.fileManager.File;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.wdg.Watchdog;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**Implementation of the service*/
public final class AcceleroSelfCalib_impl extends AcceleroSelfCalib implements Runnable, EventListener {

	/**
	 * Cleared by stop() to ask the loop to exit, and set true only inside run(), so the loop sees
	 * a stop request at its next iteration check.
	 */
	private volatile static boolean _run = false;
	/**
	 * True whenever no loop is active: it starts true, is set false just before the loop and true
	 * again after it. Waiters spin on it, so waiting before any run returns at once.
	 */
	private volatile static boolean _stopped = true;
	/**
	 * Milliseconds; used for the 10 second retry sleep when the sensor data cannot be read.
	 */
	private final static int ONE_SECOND = 1000;

	/**
	 * Capacity of the frame buffer handed to INS.getData; element 0 holds the frame time and the
	 * return value is the filled size.
	 */
	private static final int DATA_ARRAY_SIZE = 1024;
	private final Component CPN;
	private final Debug DBG;
	private final SmartSensors INS;
	private final MessageGate msgGate;
	private final DataRecorder dataRec;
	private final Watchdog WDG;

	/**
	 * Eager singleton built at class load; its constructor pulls every collaborating service from
	 * the Component singleton.
	 */
	private static final AcceleroSelfCalib_impl INSTANCE = new AcceleroSelfCalib_impl();

	/**
	 * With 1, pushNewCalibrationToFramework logs only MUST_PRINT pushes; with 0 it logs every
	 * push. Refreshed at start() and on each config change.
	 */
	private int _dontPrintAllCalibEvent = 1; // 1 == don't print every calibration event

	/**
	 * Trust threshold: a calibration must have trust strictly above it to be accepted by the
	 * update rule or to be republished at startup.
	 */
	private int _accUpdateAboveTrust = 0;

	/**
	 * Gravity-change threshold in degrees, compared with the angle from diffGravityRadian; -1
	 * disables that check.
	 */
	private int _accAlgoResetOnGChanged = -1;

	/**
	 * Only CALIB_MODE_AUTO makes the loop attempt calibrations; the other modes only feed frames
	 * (plus plate correction when it is enabled).
	 */
	private final static int CALIB_MODE_MANUAL = 0;
	private final static int CALIB_MODE_AUTO = 1;
	private final static int CALIB_MODE_AUTO_NO_MEM = 2;

	private int[] dataFromIns;
	/**
	 * Frames pushed since the loop started or since the last attempt; reset to 0 at each attempt.
	 */
	private int ivsCounter;
	/**
	 * WAITING until accAlgoFirstAttempt frames have been pushed, then ATTEMPTING for the rest of
	 * the run, with one attempt every accAlgoAttemptPeriod frames.
	 */
	private int ivsStatus;
	private final static int IVS_WAITING = 0;
	private final static int IVS_ATTEMPTING = 1;
	private final static int IVS_CHECKING = 2;

	/**
	 * Print levels passed to pushNewCalibrationToFramework; MUST_PRINT logs regardless of
	 * _dontPrintAllCalibEvent.
	 */
	private final static int SHOULD_PRINT = 0;
	private final static int MUST_PRINT = 1;
	/**
	 * Nine floats laid out like a 3x3 identity after flushCalib (1 at indices 0, 4 and 8); indices
	 * 6 to 8 are treated as the gravity vector by diffGravityRadian.
	 */
	private float[] savedCalibration;
	private float[] pendingCalibration;
	private int savedTrust;
	/**
	 * An IntRef so that the native libGetCalibration can write the trust back into it.
	 */
	private IntRef pendingTrust;

	private final MDKey _dbglevel;

	/**
	 * Created in run() and reused by getTimeOfDay; its time must be set just before it is read.
	 */
	private Calendar cal = null;

	private JSONObject patterJson;

	/**
	 * Reused on every cloud push to hold the nine calibration values as strings.
	 */
	private List<String> tmpList = new ArrayList<String>();
	/**
	 * Reused buffer for the data-recorder payload; it is cleared before each use.
	 */
	private BuffRef cloudTmpBuffRef = new BuffRef(0);
	private int tmpMessageId;
	/**
	 * The three registers are fetched in initDispatcher, and the handlers acknowledge through them
	 * only after the worker loop has exited.
	 */
	private IdleRegister _idleRegister = null;
	private SuspendRegister _suspendRegister = null;
	private ShutdownRegister _shutdownRegister = null;

	/**Get the unique instance of the service
	 * @return a reference to the unique instance of the _module
	 */
	public static AcceleroSelfCalib_impl getInstance() { return INSTANCE;}

	static {
		// Only checked exceptions are wrapped in PrivilegedActionException; the SecurityException
		// or UnsatisfiedLinkError declared by run() is unchecked and propagates out of the class
		// initializer instead of reaching the catch.
		try {
			AccessController.doPrivileged(new PrivilegedExceptionAction< Object>() {
				public Object run() throws SecurityException, UnsatisfiedLinkError	{
					System.loadLibrary("mdi_sensorsCalibration_natives");
					return null;
				}
			});
		} catch (PrivilegedActionException e) {
			e.getException().printStackTrace();
		}
	}

	/**
	 * Private so that INSTANCE is the only object. The message gate is initialised only when the
	 * Component provides one.
	 */
	private AcceleroSelfCalib_impl() {
		CPN = Component.getInstance();
		DBG = CPN.getDebug();
		INS = CPN.getSmartSensors();
		msgGate = CPN.getMessageGate();
		dataRec = CPN.getDataRecorder();
		WDG = CPN.getWatchdog();
		// The key object is kept so that dispatchEvent can tell a debug-level change apart from
		// the other watched key.
		_dbglevel = CPN.createConfigKey("debugLevel");

		if (msgGate != null) {
			msgGate.init(0
					, -1
					, null
					, null
					);
		}
	}

	/** Starts the _module.
	 * Initializes the debug level and the event dispatcher, then launches the worker thread.
	 */
	public void start() {
		// Order matters: the debug level is set first, then the listeners are registered, and the
		// thread is launched last, so events can reach a running service.
		DBG.init(CPN.param_debugLevel());
		_dontPrintAllCalibEvent = CPN.param_dontPrintAllCalibEvent();
		initDispatcher();
		launch();
	}

	/**This method starts the _module.*/
	private void launch() {
		// Refuses a second launch while the loop flag is set, because the flag is only raised by a
		// thread that has already started running.
		if (_run) {
			DBG.error("AcceleroSelfCalib_impl.launch: already running");
			return;
		}
		(new Thread(this, "AcceleroSelfCalib")).start();
	}

	/**stops the _module.*/
	public void stop() {
		// Only clears the flag. A pending INS.getData call or a 10 s retry sleep finishes before
		// the loop exits, so callers that need the thread gone wait on _stopped.
		_run = false;
		DBG.warn("stop() request");
	}

	/**stops the _module.*/
	public void shutdown() {
		stop();
	}

	private void initDispatcher() {
		EventDispatcher _dispatcher = new EventDispatcher(CPN.name());

		EventFilter filter = new EventFilter();

		// Shutdown events are filtered to this component's level; dispatchEvent checks the level
		// again.
		filter.put("level", CPN.param_shutdownLevel());
		EventID shdEvent = _dispatcher.listen(ShutdownEventData.info(), filter);
		EventID idleEvent = _dispatcher.listen(IdleEventData.info(), null);
		EventID suspendEvent = _dispatcher.listen(SuspendEventData.info(), null);
		EventID msgChannelRdyEvent = _dispatcher.listen(MessageChannelReadyEventData.info(), null);
		EventID bsStatusEvent = _dispatcher.listen(BinaryGateConnectionStatusEventData.info(), null, null, 1);

		EventFilter configFilter = new EventFilter();
		MDKey[] configKeys = new MDKey[2];
		configKeys[0] = _dbglevel;
		// Both keys go into one filter; dispatchEvent treats any key other than the debug level as
		// the print-setting key.
		configKeys[1] = CPN.createConfigKey("dontPrintAllCalibEvent");		
		configFilter.put("key",configKeys);
		EventID eventConfigChange = _dispatcher.listen(ConfigChangeEventData.info(), configFilter);

		_dispatcher.registerListener(this, shdEvent);
		_dispatcher.registerListener(this, idleEvent);
		_dispatcher.registerListener(this, suspendEvent);
		_dispatcher.registerListener(this, bsStatusEvent);
		_dispatcher.registerListener(this, msgChannelRdyEvent);
		_dispatcher.registerListener(this, eventConfigChange);

		// A failed start is only logged, and the registers below are still initialised.
		if(!_dispatcher.startProcess())
			DBG.error("initDispatcher Could not start dispatcher");

		// register idle, suspend and shutdown
		_idleRegister = CPN.getIdleRegister();
		// Each register is initialised only when the Component provides it.
		if (_idleRegister != null)
			_idleRegister.init(CPN.param_shutdownLevel(), 3000);
		_suspendRegister = CPN.getSuspendRegister();
		if (_suspendRegister != null)
			_suspendRegister.init(CPN.param_shutdownLevel(), 3000);
		_shutdownRegister = CPN.getShutdownRegister();
		if (_shutdownRegister != null)
			_shutdownRegister.init(CPN.param_shutdownLevel(), 3000, false);
	}

	/** manage the shutdown, idle, suspend, message channel, connection and config events.
	 * @param eventData the received message as an object
	 * @param remaining Rest of the messages to process
	 * @param missed number of message lost
	 */
	public void dispatchEvent(EventData eventData, int remaining, int missed) {
		// For shutdown, idle-in and suspend-in at this component's level: stop, yield until the
		// loop reports _stopped, and only then acknowledge, so the framework proceeds only once
		// the thread has left its loop.
		if (eventData instanceof ShutdownEventData) {
			ShutdownEventData event = (ShutdownEventData) eventData;
			if (event.level == CPN.param_shutdownLevel() ) {
				DBG.print("dispatchEvent:ShutdownEventData: new shutdown event (level "+event.level+")");
				shutdown();
				while (!_stopped)
					Thread.yield();
				_shutdownRegister.shutdownDone();
			}
		} else if (eventData instanceof IdleEventData) {
			IdleEventData event = (IdleEventData) eventData;
			switch (event.status) {
			// Idle-in is honoured only at the matching level, while out and abort relaunch
			// regardless of level; other status values are ignored.
			case 0: // idle in
				if (event.level == CPN.param_shutdownLevel()) {
					DBG.warn("dispatchEvent:IdleEventData: new IdleIn event (level "+event.level+")");
					stop();
					while (!_stopped)
						Thread.yield();
					_idleRegister.idleDone();
				}
				break;
			case 1: // idle out
				DBG.warn("dispatchEvent:IdleEventData: new IdleOut event");
				launch();
				break;				
			case 2: // idle abort
				DBG.warn("dispatchEvent:IdleEventData: new Idle abort event");
				launch();
				break;
			}
		} else if (eventData instanceof SuspendEventData) {
			SuspendEventData event = (SuspendEventData) eventData;
			switch (event.status) {
			// Same scheme as the idle events: only suspend-in is level-checked, and out and abort
			// relaunch.
			case 0: // suspend in
				if (event.level == CPN.param_shutdownLevel()) {
					DBG.warn("dispatchEvent:SuspendEventData: new SuspendIn event (level "+event.level+")");
					stop();
					while (!_stopped)
						Thread.yield();
					_suspendRegister.suspendDone();
				}
				break;
			case 1: // suspend out
				DBG.warn("dispatchEvent:SuspendEventData: new SuspendOut event");
				launch();
				break;
			case 2: // suspend abort
				DBG.warn("dispatchEvent:SuspendEventData: new Suspend abort event");
				launch();
				break;
			}
		} else if (eventData instanceof MessageChannelReadyEventData) {
			// other stuff than sensorsCalibration can ask channel to use.
			MessageChannelReadyEventData event = (MessageChannelReadyEventData) eventData;
			// Only channels whose names start with this package prefix are handled. Status 4 is a
			// reset, any other nonzero value is a failure and 0 is success, and each case is only
			// logged.
			if (event.name.startsWith("com.teldefen.services.sensorsCalibration")) {
				if (event.status == 4) { // channel reset
					DBG.warn("cdispatchEvent:MessageChannelReadyEventData: channel "+event.name+" reset, will re ask at next connexion");
				} else if (event.status != 0) { // not a success
					DBG.warn("dispatchEvent:MessageChannelReadyEventData: Cannot use the '"+event.name+"'. Reason is "+event.status);
				} else {
					DBG.print("dispatchEvent:MessageChannelReadyEventData: success set the channel to "+event.channel);
				}
			} else {
				DBG.debug(" New MessageChannelReadyEventData ignored");
			}
		} else if (eventData instanceof BinaryGateConnectionStatusEventData) {
			BinaryGateConnectionStatusEventData event = (BinaryGateConnectionStatusEventData) eventData;
			DBG.print("dispatchEvent:BinaryGateConnectionStatusEventData event.status="+event.status);
			// Values 2 and 3 enable the message gate (1 and 3 enable the data recorder in
			// pushCalibrationToCloud); when the connection comes up, a channel named after the
			// component is requested.
			int sendEventToCloud = CPN.param_sendEventToCloud();
			if (event.status && msgGate != null
					&& (sendEventToCloud == 2 || sendEventToCloud == 3))
			{
				msgGate.setChannel(new BuffRef(CPN.name()));
				DBG.print("dispatchEvent:BinaryGateConnectionStatusEventData dyn channel set, request sent");
			}
		} else if (eventData instanceof ConfigChangeEventData) {
			ConfigChangeEventData event = (ConfigChangeEventData) eventData;
			MDKey key = event.key;
			// Any other key in the filter re-reads the print setting, which takes effect at once
			// because the loop reads the field on every push.
			if (key.equals(_dbglevel)) {
				DBG.init(CPN.param_debugLevel());
			} else {
				_dontPrintAllCalibEvent = CPN.param_dontPrintAllCalibEvent();
			}
		}
	}

	/**
	 * Acts only when the calibration is persisted on the file system; otherwise iRc stays -1 and
	 * false is returned. It stops the loop, deletes the file with an external rm, then relaunches,
	 * and run() then finds no file and keeps the identity set by flushCalib.
	 */
	@Override
	public boolean reinitCalibration() {
		int iRc = -1;
		// We want to be sure we wont be running the algo on the files, nor change calibration
		if (CPN.param_accCalibPersistency() == 1) { // persistent on file system
			DBG.warn("reinitCalibration removing saved calibration");
			stop();
			while (!_stopped)
				Thread.yield();
			try {
				String[] cmd = { "rm", CPN.param_accCalibPath() };
				// waitFor returns rm's exit status, and only 0 makes the method return true.
				iRc = Runtime.getRuntime().exec(cmd).waitFor();
				DBG.print("reinitCalibration : returns "+iRc);
			} catch (IOException ioe) {
				DBG.debug("reinitCalibration : "+ioe);
			} catch (InterruptedException iee) {
				DBG.debug("reinitCalibration : "+iee);
			} catch (IllegalThreadStateException its) {
				DBG.debug("reinitCalibration : "+its);
			}
			// The thread is relaunched even when the deletion failed.
			launch();
		}
		return iRc == 0; 
	}

	/** thread run method<br>
	 * Configures the library, loads the initial calibration, then feeds the INS data
	 * to the library and attempts calibrations until stopped.
	 */
	public void run() {
		// These parameters are read once per launch, so changing them takes effect only after the
		// next stop and relaunch.
		int accCalibMode = CPN.param_accCalibMode();
		int accAlgoFirstAttempt= CPN.param_accAlgoFirstAttempt();
		int accAlgoAttemptPeriod = CPN.param_accAlgoAttemptPeriod();
		final int accAlgoCorrectGravityPlate = CPN.param_accAlgoCorrectGravityPlate();
		_accUpdateAboveTrust = CPN.param_accUpdateAboveTrust();
		_accAlgoResetOnGChanged = CPN.param_accAlgoResetOnGChanged();

		// Watchdog enabled with 60000 and refreshed on every loop pass; a 10 s retry sleep stays
		// well inside that window.
		WDG.init(60000, true);
		WDG.refresh();

		cal = Calendar.getInstance();

		dataFromIns = new int[DATA_ARRAY_SIZE];

		// Resetting to identity on every launch means that a relaunch never reuses the in-memory
		// state of the previous run; only the persistency source below restores it.
		flushCalib();
		ivsStatus = IVS_WAITING;

		// The library is configured before any calibration is handed to it.
		initLibrary();

		// 0 parses the default string (trust 49), 1 reads the saved file, and 2 keeps the identity
		// with trust 0.
		switch (CPN.param_accCalibPersistency()) {
		case 0: // default calibration
			if ( 0 != loadCalibrationFromString(CPN.param_accDefaultCalib()) )
				DBG.warn("run: accCalibPersistency load from default calibration fail");
			else 
				DBG.print("run: accCalibPersistency load from default calibration successful");
			break;
			
		case 1: // persistent on file system
			if ( 0 != loadPreviousCalibFromFile() )
				DBG.warn("run: accCalibPersistency loading previous calib from file system fail");
			else
				DBG.print("run: accCalibPersistency using previous calib saved on file system.");
			break;

		case 2: // wipe
			// do nothing
			break;

		default:
			DBG.error("run: accCalibPersistency bad value: "+CPN.param_accCalibPersistency());
		}

		// Republishes the loaded calibration and seeds the library with it only when its trust
		// beats the threshold. For example, the default string gives trust 49, so it passes with a
		// threshold of 30, while after a wipe trust 0 passes only with a negative threshold.
		// Loading set pending equal to saved, which is what gets pushed.
		if ( savedTrust > _accUpdateAboveTrust )
		{
			pushNewCalibrationToFramework(MUST_PRINT);
			libResetCalibration(savedCalibration);
		}

		/*************/
		/* RUN !     */
		/*************/
		_run = true;
		_stopped = false;
		ivsCounter = 0;
		int ret = 0;
		while(_run) {

			WDG.refresh();

			// get data
			ret = INS.getData(dataFromIns);

			// push new data to library
			if (ret >= 0) {
				DBG.debug("Getting the data from INS, frame time = "+dataFromIns[0]+" size is "+ret);
			} else {
				// wait a little then redo
				DBG.debug("Fail to get the data from INS.");
				// On a read failure it sleeps 10 s and retries, unless a stop is already
				// requested, in which case the loop is left without sleeping.
				if (_run) {
					try {
						Thread.sleep(10*ONE_SECOND);
					} catch (InterruptedException e) {
						DBG.error("Fail on sleep(10000): "+e.getMessage());
					}
				} else {
					// stopped while waiting for data, don't sleep
					break;
				}
				continue;
			}

			DBG.debug("Push data to lib");
			libNewDataFromINS(dataFromIns, ret);

			// count the gathered IVS frames and attempt a calibration periodically
			if (accCalibMode==CALIB_MODE_AUTO) {
				ivsCounter++;
				DBG.debug("Run: Gathered "+ivsCounter+" IVS. First attempt at "+accAlgoFirstAttempt+", attempt period = "+accAlgoAttemptPeriod+". Current status is "+ivsStatus+" savedTrust="+savedTrust);
				if (ivsStatus == IVS_WAITING && ivsCounter >= accAlgoFirstAttempt ) {
					ivsStatus = IVS_ATTEMPTING;
					ivsCounter = 0;
					accAttemptCalib();
				}
				if (ivsStatus == IVS_ATTEMPTING && ivsCounter >= accAlgoAttemptPeriod ) {
					ivsCounter = 0;
					accAttemptCalib();
				}
			}

			// Plate correction runs on every successfully read frame, whatever the calibration
			// mode.
			if ( accAlgoCorrectGravityPlate == 1 ) {
				accAttemptCorrectPlate();
			}
		}

		_stopped = true;
		// Refreshing is disabled once the loop has exited.
		WDG.init(60000, false);// 1 min, refreshing disabled after stop
	}

	/**
	 * The 1 g resolution defaults to 1<<14 = 16384 and takes the configured value only above 2048;
	 * each flag becomes 1 only for a configured value of exactly 1 and 0 otherwise.
	 */
	private void initLibrary() {
		DBG.print("initLibrary with algoBrakeIsStronger="+CPN.param_accAlgoBrakeIsStronger()
				+" using gps="+CPN.param_accAlgoUseGps()
				+" with oneG="+CPN.param_acc1GResolution());

		int acc1GResolution = 1<<14;
		int breakStronger = 0;
		int useGps = 0;

		// config library with some options
		if ( CPN.param_acc1GResolution() > 2048) {
			acc1GResolution = CPN.param_acc1GResolution();
		}
		if ( CPN.param_accAlgoBrakeIsStronger() == 1 )
			breakStronger = 1;
		if ( CPN.param_accAlgoUseGps() == 1 )
			useGps = 1;

		libConfigure(acc1GResolution, breakStronger, useGps);
	}

	/**
	 * Both calibrations return to identity and both trusts to 0; the IntRef is replaced, so the
	 * object held by the library call is always the current one.
	 */
	private void flushCalib() {
		savedCalibration= new float[9];
		savedCalibration[0]=1.0f;
		savedCalibration[4]=1.0f;
		savedCalibration[8]=1.0f;

		pendingCalibration= new float[9];
		pendingCalibration[0]=1.0f;
		pendingCalibration[4]=1.0f;
		pendingCalibration[8]=1.0f;

		pendingTrust = new IntRef(0);
		savedTrust = 0;

		DBG.print("flushCalib done");
	}

	/**
	 * Pipeline: compute, fetch into pending, decide, then publish, send to the cloud and save. Any
	 * nonzero status aborts silently, and only saveCalibration moves pending into saved, so later
	 * decisions compare against the last accepted result.
	 */
	private void accAttemptCalib() {
		// Ask lib for an update
		DBG.print("accAttemptCalib");

		if ( 0 != libCompute() )
			return;

		// Get new calibration
		if ( 0 != getAccCalibrationFromLib() )
			return;

		// If worth it, push it to framework and localy
		if ( doesCalibrationNeedMajorUpdate() )
		{
			pushNewCalibrationToFramework(MUST_PRINT);
			pushCalibrationToCloud();
			saveCalibration();
		}

	}

	/**
	 * Needs a saved trust of at least 1. It loads saved into the library, computes the plate
	 * correction and fetches the result into pending, then publishes it with SHOULD_PRINT. It
	 * never saves, so saved and savedTrust stay unchanged.
	 */
	private void accAttemptCorrectPlate()
	{
		DBG.print("accAttemptCorrectPlate "+savedTrust);
		if ( savedTrust < 1 ) 
			return;
		if ( 0 != libSetCalibration(savedCalibration, savedTrust) )
		{
			DBG.warn("accAttemptCorrectPlate cannot set the calibration");
			return;
		}
		if ( 0 != libComputePlate() )
			return;
		if ( 0 != getAccCalibrationFromLib() )
			return;
		if ( doesCalibrationIsNawak() ) // do not push it
			return;
		pushNewCalibrationToFramework(SHOULD_PRINT);
	}

	/**
	 *
	 * @return 0 on success, a non zero value if an error occured
	 */
	private int getAccCalibrationFromLib() {
		// The native call fills pendingCalibration and pendingTrust in place, and its nonzero
		// status is passed through unchanged.
		int ret = 0;
		if ( 0 != ( ret = libGetCalibration(pendingCalibration, pendingTrust)) ) {
			return ret;
		}
		if ( pendingCalibration == null ) {
			DBG.error("doesCalibrationNeedMajorUpdate pendingCalibration is null.");
			return -1;
		}
		if ( pendingTrust == null ) {
			DBG.error("doesCalibrationNeedMajorUpdate pendingTrust is null.");
			return -1;
		}
		return 0;
	}

	/**
	 * Rejects when any of the nine values is strictly greater than 10.0; for example 10.5 rejects,
	 * while 10.0 and negative values pass.
	 */
	private boolean doesCalibrationIsNawak() {
		for ( int i = 0; i < pendingCalibration.length; i++ )
		{
			if ( pendingCalibration[i] > 10.0f )
			{
				DBG.warn("doesCalibrationNeedMajorUpdate: calibration at index "+i+" in below 10 ("+pendingCalibration[i]+") abort");
				return true;
			}
		}
		return false;
	}

	/**
	 * Rejects a trust of -1 or an out-of-range value, then accepts on either a large gravity shift
	 * or the trust rule. For example, with a threshold of 30 and a saved trust of 40, a pending
	 * trust of 40 is accepted (ties pass) while 35 is accepted only if gravity moved.
	 */
	private boolean doesCalibrationNeedMajorUpdate() {
		boolean doUpdate = false;
		DBG.print("doesCalibrationNeedMajorUpdate: calibration " +
				"[" + pendingCalibration[0] +
				" " + pendingCalibration[1] +
				" " + pendingCalibration[2] +
				" " + pendingCalibration[3] +
				" " + pendingCalibration[4] +
				" " + pendingCalibration[5] +
				" " + pendingCalibration[6] +
				" " + pendingCalibration[7] +
				" " + pendingCalibration[8] +
				"]");
		DBG.print("doesCalibrationNeedMajorUpdate: trust = "+pendingTrust.value);

		if ( pendingTrust.value == -1 ) {
			return false;
		} else  if (doesCalibrationIsNawak()) {
			return false;
		}
		
		if ( _accAlgoResetOnGChanged != -1 )
		{
			// Radians to degrees; for example acos(0) = π/2 gives 90°.
			double diff = diffGravityRadian()* 180.0 / Math.PI;
			DBG.print("doesCalibrationNeedMajorUpdate: diff gravity angle = "+diff+"° between cur=["+pendingCalibration[6]+", "+pendingCalibration[7]+", "+pendingCalibration[8]+" and prev=["+savedCalibration[6]+", "+savedCalibration[7]+", "+savedCalibration[8]+"]");
			if ( _accAlgoResetOnGChanged < diff )
			{
				DBG.warn("doesCalibrationNeedMajorUpdate: UPDATE because G changed too much");
				// Forces a trust of at least 1 so that the accepted calibration is usable by plate
				// correction; for example 0 becomes 1 and 5 stays 5.
				pendingTrust.value = pendingTrust.value > 0 ? pendingTrust.value : 1;
				doUpdate = true;
			}

		}
		if ( pendingTrust.value > _accUpdateAboveTrust
				&&   ( pendingTrust.value >= savedTrust )
				&&   ( pendingTrust.value > 0 ))
		{
			DBG.warn("doesCalibrationNeedMajorUpdate: UPDATE because trust "+pendingTrust.value+" > "+_accUpdateAboveTrust+" and better than saved one "+savedTrust);
			doUpdate = true;
		}

		return doUpdate;
	}

	private void pushNewCalibrationToFramework(int printIt) {
		// Logging is gated, but the framework event is always set with the pending values.
		if (printIt == MUST_PRINT || _dontPrintAllCalibEvent == 0 ) {
			DBG.print("pushNewCalibrationToFramework: new calibration = ["
					+ pendingCalibration[0] + " "
					+ pendingCalibration[1] + " "
					+ pendingCalibration[2] + " "
					+ pendingCalibration[3] + " "
					+ pendingCalibration[4] + " "
					+ pendingCalibration[5] + " "
					+ pendingCalibration[6] + " "
					+ pendingCalibration[7] + " "
					+ pendingCalibration[8] + "]");
		}
		CPN.evtAcceleroCalibrationFoundEvent_set(
				pendingCalibration[0]
				,pendingCalibration[1]
				,pendingCalibration[2]
				,pendingCalibration[3]
				,pendingCalibration[4]
				,pendingCalibration[5]
				,pendingCalibration[6]
				,pendingCalibration[7]
				,pendingCalibration[8]);
	}

	private void pushCalibrationToCloud() {
		DBG.print("pushCalibrationToCloud: new calibration = ["
				+ pendingCalibration[0] + " "
				+ pendingCalibration[1] + " "
				+ pendingCalibration[2] + " "
				+ pendingCalibration[3] + " "
				+ pendingCalibration[4] + " "
				+ pendingCalibration[5] + " "
				+ pendingCalibration[6] + " "
				+ pendingCalibration[7] + " "
				+ pendingCalibration[8] + "]");

		// getTimeOfDay reads cal, so its time must be refreshed here first.
		cal.setTimeInMillis(System.currentTimeMillis());
		int sendEventToCloud = CPN.param_sendEventToCloud();
		if ( sendEventToCloud == 1 || sendEventToCloud == 3) {
			if (dataRec != null) {
				cloudTmpBuffRef.clear();
				cloudTmpBuffRef.append(getTimeOfDay());
				DBG.debug("pushCalibrationToCloud: poop tracking :"+cloudTmpBuffRef.toString());
				// The recorded payload holds only the time of day, not the calibration values.
				dataRec.record(126, 1, 8, cloudTmpBuffRef);
			} else {
				DBG.error("pushCalibrationToCloud: dataRecorder is null, dropping new calibration notify");
			}
		}

		if ( sendEventToCloud == 2 || sendEventToCloud == 3) {
			if ( msgGate != null ) {
				// The object carries "v", "trust", "timeOfDat" and the nine values as strings. If
				// a put throws, whatever was built so far is still sent.
				patterJson = new JSONObject();
				try {
					patterJson.put("v", "1");
					patterJson.put("trust", pendingTrust.value);
					patterJson.put("timeOfDat", getTimeOfDay());

					tmpList.clear();
					for ( int i = 0; i < 9; i++ )
					{
						tmpList.add(""+pendingCalibration[i]);
					}
					patterJson.put("calibration", tmpList);
				} catch (JSONException e) {
					DBG.error("pushCalibrationToCloud: error while building json: "+e.getMessage());
				}
				DBG.print("pushCalibrationToCloud: Sending to cloud via messageGate :");
				DBG.print(patterJson.toString());

				tmpMessageId = msgGate.send(patterJson.toString(), -1L, 0, false);
				// A negative id from send is only logged; nothing is retried.
				if ( tmpMessageId < 0 ) {
					DBG.error("pushCalibrationToCloud: MessageGate send error: "+tmpMessageId);
				}
			} else {
				DBG.error("pushCalibrationToCloud: messageGate is null, dropping new calibration notify");
			}

		}
	}

	/**
	 * Angle between the two gravity vectors, acos(dot / (|a|·|b|)); for example (0,0,1) against
	 * (0,0,1) gives acos(1) = 0. A zero-length vector, or a ratio just above 1 through rounding,
	 * gives NaN, and a NaN angle never exceeds the threshold.
	 */
	private double diffGravityRadian() {
		return  Math.acos(( pendingCalibration[6]*savedCalibration[6] + pendingCalibration[7]*savedCalibration[7] + pendingCalibration[8]* savedCalibration[8])
				/( Math.sqrt( pendingCalibration[6]*pendingCalibration[6] + pendingCalibration[7]*pendingCalibration[7] + pendingCalibration[8]*pendingCalibration[8] )
						* Math.sqrt( savedCalibration[6]*savedCalibration[6] + savedCalibration[7]*savedCalibration[7] + savedCalibration[8]*savedCalibration[8]   )) );
	}

	private void saveCalibration() {

		ObjectOutputStream out = null;
		// The file holds a serialized float[10]: the nine values followed by the trust stored as a
		// float, so trust 49 is written as 49.0f.
		float tmpCalib[] = new float[10];
		for ( int i = 0; i < savedCalibration.length; i++ ) {
			savedCalibration[i] = pendingCalibration[i];
			tmpCalib[i] = pendingCalibration[i];
		}
		tmpCalib[9] = pendingTrust.value;
		// Saved and savedTrust are updated before the write, so the in-memory state changes even
		// when writing the file fails.
		savedTrust = pendingTrust.value;

		try {
			out = new ObjectOutputStream(
					new File(CPN.getFileHandler(),
							CPN.param_accCalibPath(),
							File.FileOpeningMode.WRITE).getOutputStream());
			out.writeObject(tmpCalib);
			out.flush();
			DBG.print("saveCalibration: success ["+ savedCalibration[0] + " "+ savedCalibration[1]+ " "+ savedCalibration[2]+ " "
					+ savedCalibration[3]+ " "+ savedCalibration[4]+ " "+ savedCalibration[5]+ " "+ savedCalibration[6]+ " "
					+ savedCalibration[7]+ " "+ savedCalibration[8]
							+"] with trust = "+pendingTrust.value);
		} catch (IOException e) {
			DBG.error("saveCalibration: IO error while serialize calibration : ");
			e.printStackTrace();
		} finally {
			try {
				if ( out != null ) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private int loadPreviousCalibFromFile() {

		float[] tmpCalib = null;

		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(
					new File(CPN.getFileHandler(),
							CPN.param_accCalibPath(),
							File.FileOpeningMode.READ_ONLY).getInputStream());
			// On first run there is no file; the IOException returns -1 and leaves the identity
			// from flushCalib.
			tmpCalib = (float[])in.readObject();
		} catch (ClassNotFoundException e) {
			DBG.warn("loadPreviousCalibFromFile: ClassNotFoundException error while serialize previous calibration file");
			return -1;
		} catch (IOException e) { // no saved calibration yet on first run
			DBG.warn("loadPreviousCalibFromFile: IO error while unserialize previous calibration file:"+e);
			return -1;
		} finally {
			try {
				if ( in != null )
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		for ( int i = 0; i < savedCalibration.length; i++ ) {
			savedCalibration[i] = tmpCalib[i];
			pendingCalibration[i] = tmpCalib[i];
		}
		// The trust comes back from element 9 by truncating cast; for example 49.0f becomes 49.
		pendingTrust.value = (int)tmpCalib[9];
		savedTrust = pendingTrust.value;
		DBG.print("loadPreviousCalibFromFile: set saved calibration ["+ savedCalibration[0] + " "+ savedCalibration[1]+ " "+ savedCalibration[2]+ " "
				+ savedCalibration[3]+ " "+ savedCalibration[4]+ " "+ savedCalibration[5]+ " "+ savedCalibration[6]+ " "
				+ savedCalibration[7]+ " "+ savedCalibration[8]
						+"] with trust = "+pendingTrust.value);

		return 0;
	}

	/**
	 *
	 * @param str the calibration as nine values separated by ';'
	 * @return 0 if the calibration is successfully loaded
	 */
	private int loadCalibrationFromString(String str) {
		String[] calibStr = null;

		// Expects nine ';'-separated floats, for example "1;0;0;0;1;0;0;0;1". Returns -1 for null
		// or a wrong count and -2 for a bad number.
		if (str==null) {
			DBG.error("loadCalibrationFromString: "+str+" is a null calibration.");
			return -1;
		} else {
			DBG.debug("run try to parse defaultCalibAtStartup :  "+str);
			BuffRef tmpBuf = new BuffRef(str);
			calibStr = tmpBuf.split(";");
			if (calibStr.length!=9) {
				DBG.error("loadCalibrationFromString: "+str+" is not a valid calibration. (size="+calibStr.length+")");
				return -1;
			}
			int i = 0;
			try {
				for (; i<calibStr.length; i++) {
					savedCalibration[i] = Float.parseFloat(calibStr[i]);
					pendingCalibration[i] = savedCalibration[i];
				}
			} catch (Exception e) {
				// Values before the bad entry have already been written to both arrays, while the
				// trusts keep their previous values.
				DBG.error("loadCalibrationFromString: fail to parse "+calibStr[i]);
				return -2;
			}

			// A string calibration always gets the fixed trust 49.
			pendingTrust.value = 49;
			savedTrust = pendingTrust.value;
			return 0;
		}
	}

	private int getTimeOfDay() {
		// Packs the time as HHMMSS in one int; for example 14:05:09 gives 140509.
		return 10000 * cal.get(Calendar.HOUR_OF_DAY) + 100 * cal.get(Calendar.MINUTE) + cal.get(Calendar.SECOND);
	}

	/**
	 * Configure the library.
	 * @param acc1GResolution resolution of the accelerometric data for 1G
	 * @param breakStronger 1 if braking is stronger than acceleration, 0 otherwise
	 * @param useGps 1 to use the GPS, 0 otherwise
	 */
	public native void libConfigure(int acc1GResolution, int breakStronger, int useGps);
	/**
	 * Push new data frame to the library.<br/>
	 * First element is the frame time.
	 * @param data array containing the values
	 * @param size lenght of the data argument
	 */
	public native void libNewDataFromINS(int[] data, int size);
	/**
	 * Gives a calibration value to the algorithm.
	 * @param data new calibration value
	 */
	public native void libResetCalibration(float[] data);
	/**
	 * Compute a new accelerometer calibration from the data received.
	 * @return 0 if success
	 */
	public native int libCompute();
	/**
	 * Use current calibration to compute a plate correction and build a new calibration.
	 * @return 0 if success
	 * */
	public native int libComputePlate();
	/**
	 * Provide the last calibration computed by the library.
	 * arg1: new calibration value
	 * arg2: trust of the calibration
	 * @return 0 if success
	 **/
	public native int libGetCalibration(float[] calibration, IntRef trust);
	/**
	 * Directly set the calibration and its trust.
	 * Return 0 if success
	 **/
	private native int libSetCalibration(float[] calibration, int trust);

}
