/*
 * Drives the device's status LEDs from a dedicated thread, using one of three behaviours picked by
 * the profile parameter. start() takes the debug handle and then launches run() on a new thread;
 * run() builds the matching ProfilLed subclass and hands control to its execute() loop. Profile 1
 * polls GPS validity and the PPP link directly, profile 2 polls them and also checks boot Shutdown
 * and Idle events through a Subscriber, and profile 3 only reads volatile flags that dispatchEvent
 * sets from events. setFailureState reaches the profile only after run() has built it.
 */
package com.teldefen.services.ledManager;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.gps.GpsFixEventData;
import com.teldefen.drivers.leds.Leds;
import com.teldefen.drivers.modem.DataConnectionStatusEventData;
import com.teldefen.drivers.modem.Modem;
import com.teldefen.services.acceleroMvtDetector.AcceleroMvtDetector;
import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.config.ConfigLoadedEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.events.Subscriber;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.xcom.ComException;

import java.util.ArrayList;

/**
 * Singleton: the only instance is created eagerly in _instance and the constructor is private; the
 * same object is the Runnable for the LED thread and the EventListener for profile 3.
 */
public final class LedManager_impl extends LedManager implements Runnable, EventListener
{

	// --------------------------------------------------------------------
	// Component
	// --------------------------------------------------------------------
	private Component _cpn;

	// --------------------------------------------------------------------
	// Debug
	// --------------------------------------------------------------------
	private Debug _dbg;

	/**
	 * get the single valid LedManager_impl instance
	 */
	public static LedManager_impl getInstance()
	{
		// The instance is created during class initialisation, so this never creates one and never
		// returns null once the class is loaded.
		return _instance;
	}

	/**
	 * starts the LedManager_impl
	 */
	public void start()
	{
		// _dbg stays null until this point, and every profile and dispatchEvent logs through it,
		// so it must be set before the thread is started.
		_dbg = _cpn.getDebug();

		// --------------------------------------------------------------
		// the actual processing code is put in run() below
		// --------------------------------------------------------------
		new Thread(this, "LedManager").start();
		// Logged after the thread is started, so this can appear after the thread's own first
		// messages.
		_dbg.warn("LedManager: Starting");
	}

	/**
	 * starts the execution (use by Thread)
	 */
	public void run()
	{
		// Values 1, 2 and 3 select a profile; any other value leaves _myProfil null, so
		// setFailureState will later only log an error.
		switch (_cpn.param_profil()) {
		case 1:
			_myProfil = new ProfilOneLed();
			break;

		case 2:
			_myProfil = new ProfilTwoLeds();
			break;
		case 3:
			_myProfil = new ProfilTwoLedsNew();
			break;
		default:
			_dbg.error("LedManager: Profil not supported");
			break;
		}
		// None of the three execute() methods returns normally, since each ends in an endless
		// loop, so the STOP warning below is reached only when no profile was built.
		if (_myProfil != null) {
			_myProfil.execute();
		}

		_dbg.warn("LedManager: STOP");
	}

	public void shutdown()
	{
	}

	/**
	 * this LedManager_impl cannot be instantiated from the outside it is only
	 * here for the _instance
	 */
	private LedManager_impl()
	{
		// Only the Component is taken here; the device drivers are fetched later, in each
		// ProfilLed constructor, on the LED thread.
		_cpn = Component.getInstance();
		_dbg = null;
	}

	/**
	 * The actual LedManager_impl instance
	 */
	private static LedManager_impl _instance = new LedManager_impl();

	/**
	 * Base for the profiles: it takes the device handles once at construction, and its helpers
	 * report a missing GPS or modem as "not valid" instead of calling it.
	 */
	private abstract class ProfilLed
	{
		protected final Leds _leds;
		protected final Gps _gps;
		protected final Modem _modem;
		protected final AcceleroMvtDetector _accelero;

		ProfilLed()
		{
			_leds = _cpn.getLeds();
			_gps = _cpn.getGps();
			_modem = _cpn.getModem();
			_accelero = _cpn.getAcceleroMvtDetector();
		}

		/**
		 * volatile because setFailureState writes it from the caller's thread while the LED thread
		 * reads it; only ProfilTwoLedsNew reads it.
		 */
		protected volatile boolean _failedState = false;

		public void setFailureState(boolean state)
		{
			_failedState = state;
		}

		public boolean isGpsValid()
		{
			// Starts true and depends on getLastTime to clear it when the time is not valid; a
			// missing GPS or a ComException forces false.
			BoolRef isGpsValid = new BoolRef(true);

			if (_gps != null) {
				try {
					_gps.getLastTime(isGpsValid);
				} catch (ComException ce) {
					isGpsValid.value = false;
				}
			} else {
				isGpsValid.value = false;
			}

			return isGpsValid.value;
		}

		public boolean isPPPUp()
		{
			boolean gprsStatus = false;
			try {
				// A null modem yields false without any call; any exception, not only
				// ComException, is logged and also reported as down.
				gprsStatus = _modem != null && _modem.isPPPConnected();
			} catch (Exception e) {
				_dbg.error("LedManager:isPPPup unexpected error " + e);
			}

			return gprsStatus;

		}

		public abstract void execute();
	} // end profil leds

	/**
	 * Single-LED profile: the four GPS/PPP combinations each map to a blink pattern (blink count,
	 * blink period, total period) read from configuration, with built-in defaults.
	 */
	class ProfilOneLed extends ProfilLed
	{
		/**
		 * The configuration list must hold exactly 4 states times 3 values, 12 integers in all.
		 */
		private static final int NB_TIMING_STATE = 4;
		private static final int NB_TIMING_PARAM = 3;

		class OneLedTime
		{
			/**
			 * Example: nbBlink 3, blinkPeriod 400, totalPeriod 4000 gives 200 ms on, 200 ms off
			 * and a 4000 - 1200 = 2800 ms pause; an odd blinkPeriod loses 1 ms to integer
			 * division.
			 */
			public OneLedTime(int nbBlink, int blinkPeriod, int totalPeriod)
			{
				_nbBlink = nbBlink;
				_timeOn = blinkPeriod / 2;
				_timeOff = blinkPeriod / 2;
				_timeSleep = totalPeriod - (_nbBlink * blinkPeriod);
				if (_timeSleep < 0) {
					_timeSleep = 0;
					_dbg.error("LedManager: TotalPeriod " + totalPeriod
						+ "is too small (< " + _nbBlink + " blink * "
						+ blinkPeriod + " ms");
				}
			}

			public int _nbBlink;
			public int _timeOn;
			public int _timeOff;
			public int _timeSleep;
		}

		private ArrayList<OneLedTime> _statesTimingList = null;
		/**
		 * Both "last" flags start false like the current ones, so when neither GPS nor PPP is up
		 * at start no change is seen and state 0 timing stays in use.
		 */
		private boolean _lastGpsState = false;
		private boolean _lastGprsState = false;

		private boolean _gpsState = false;
		private boolean _gprsState = false;

		/**
		 * 0 means the next step switches the LED on, 1 means it switches it off, and 2 means the
		 * pause between blink groups.
		 */
		private int _ledState = 0;

		/**
		 * Starts at 0, so the first group shows one blink: the off step drops it to -1, which goes
		 * straight to the pause, and the pause reloads the real count.
		 */
		private int _remainingBlink = 0;

		public ProfilOneLed()
		{
			super();
			BoolRef validTime = new BoolRef();
			ArrayList<Integer> timesList = new ArrayList<Integer>();
			validTime.value = true;
			int index = 0;

			_dbg.warn("LedManager_impl:start building  times list");
			_dbg.print("LedManager_impl:start building  times list");
			// Reads values by increasing index until the component clears validTime, so the list
			// length is whatever the configuration provides.
			int timeValue = _cpn.param_oneLedTimingProfile(index, validTime);
			while (validTime.value == true) {
				timesList.add(Integer.valueOf(timeValue));
				index++;
				timeValue = _cpn.param_oneLedTimingProfile(index, validTime);
			}

			_statesTimingList = new ArrayList<OneLedTime>();
			// Any count other than 12 throws away every value read and falls back to the defaults
			// below.
			if (timesList.size() != (NB_TIMING_STATE * NB_TIMING_PARAM)) {
				_dbg.error("LedManager_impl:porfileOneLed wrong timing profile list: "
					+ timesList.size()
					+ " elements but  sould be "
					+ NB_TIMING_STATE * NB_TIMING_PARAM + "elements");
				// default values
				_statesTimingList.add(new OneLedTime(3, 400, 4000));
				_statesTimingList.add(new OneLedTime(2, 400, 4000));
				_statesTimingList.add(new OneLedTime(1, 400, 4000));
				_statesTimingList.add(new OneLedTime(1, 2000, 4000));
			} else {
				_dbg.print("LedManager_impl:start adding  times list for each state");
				// i takes 0, 3, 6 and 9, so each triple (count, blink period, total period) fills
				// one state in index order.
				for (int i = 0; i < (NB_TIMING_STATE * NB_TIMING_PARAM); i += NB_TIMING_PARAM) {
					_statesTimingList.add(new OneLedTime(timesList.get(i), // nB
						timesList.get(i + 1), // duration on/off
						timesList.get(i + 2))); // total period
				}

			}
		}

		/**
		 * Each call performs just one step and then sleeps, so execute re-samples GPS and PPP
		 * between every on, off and pause step.
		 */
		private void updateLedState(OneLedTime currentTimes)
		{
			switch (_ledState) {
			case 0: // the led is off
				_leds.set(0, 1);
				try {
					Thread.sleep(currentTimes._timeOn);
				} catch (InterruptedException e) {
					_dbg.error("LedManager: unexpected error " + e);
				}
				_ledState = 1;
				break;
			case 1: // the led is on
				_leds.set(0, 0);
				try {
					Thread.sleep(currentTimes._timeOff);
				} catch (InterruptedException e) {
					_dbg.error("LedManager: unexpected error " + e);
				}
				// Counted after the off phase; a count of 0 or less still yields one blink before
				// the pause.
				_remainingBlink--;

				if (_remainingBlink > 0) {
					// one more blink to perform
					_ledState = 0;
				} else {
					_ledState = 2;
				}
				break;
			case 2: // need to wait
				_ledState = 0;
				// The count is reloaded at the pause so the next group starts in full.
				_remainingBlink = currentTimes._nbBlink;
				try {
					Thread.sleep(currentTimes._timeSleep);
				} catch (InterruptedException e) {
					_dbg.error("LedManager: unexpected error " + e);
				}
				break;
			default:
				_dbg.warn("LedManager:profilOneLed shouldn't be in this state");
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					_dbg.error("LedManager: unexpected error " + e);
				}
			}
		}

		private OneLedTime updateTimes()
		{
			int state = 0;
			// Copying the current flags into the "last" ones makes execute detect each change only
			// once.
			_lastGpsState = _gpsState;
			_lastGprsState = _gprsState;

			if (_gpsState) {
				state = 1;
			}

			if (_gprsState) {
				state += 2;
			}

			// Index = (GPS ? 1 : 0) + (PPP ? 2 : 0); for example GPS valid and PPP down gives 1,
			// the second pattern.
			return _statesTimingList.get(state);
		}

		@Override
		public void execute()
		{
			OneLedTime currentTimes = _statesTimingList.get(0);
			while (true) {
				_gpsState = isGpsValid();
				_gprsState = isPPPUp();

				// On a change the new pattern's count restarts at once, but _ledState carries on,
				// so a pause or an on phase in progress still finishes first.
				if ((_lastGpsState != _gpsState)
					|| (_lastGprsState != _gprsState)) {
					currentTimes = updateTimes();
					_remainingBlink = currentTimes._nbBlink;
				}
				updateLedState(currentTimes);
			}
		}

	}

	/**
	 * Two-LED profile: LED 0 shows the network link and LED 1 shows GPS, while a Subscriber is
	 * polled with checkEvent for boot Shutdown and Idle events.
	 */
	class ProfilTwoLeds extends ProfilLed
	{

		ProfilTwoLeds()
		{
			super();
		}

		@Override
		public void execute()
		{
			// --------------------------------------------------------------
			// event subscription
			// --------------------------------------------------------------
			Subscriber sub = new Subscriber(
				"com.teldefen.services.ledManager.LedManager_impl");
			EventID evt = sub.listen("com.teldefen.tools.boot", "ShutdownEvent",
				null);
			EventID ivt = sub.listen("com.teldefen.tools.boot", "IdleEvent", null);

			EventData edata = null;
			IntRef remaining = new IntRef(0);
			IntRef missed = new IntRef(0);

			boolean flipFlag = true;
			boolean locked = false;
			// Without a modem this GPS-only loop never exits, so the two-LED loop further down
			// runs only when a modem exists.
			if (_modem == null) {
				// flash the GPS
				_leds.set(0, 0);
				_leds.set(1, 0);

				BoolRef isGpsValid = new BoolRef(true);
				while (true) {
					// GPS is re-read only on passes where flipFlag is true, that is once per
					// on/off pair.
					if (flipFlag) {
						if (_gps != null) {
							try {
								_gps.getLastTime(isGpsValid);
							} catch (ComException ce) {
								isGpsValid.value = false;
							}
						}
					}

					edata = null;

					if ((edata = sub.checkEvent(remaining, missed)) != null) {
						// Shutdown turns both LEDs off and parks the thread for good.
						if (edata.getID().getEvent() == evt.getEvent()) {
							_leds.set(0, 0);
							_leds.set(1, 0);
							while (true) {
								try {
									Thread.sleep(10000);
								} catch (InterruptedException e) {
									_dbg.error("LedManager: unexpected error "
										+ e);
								}
							}
						}

						if (edata.getID().getEvent() == ivt.getEvent()) {
							_leds.set(0, 0);
							_leds.set(1, 0);

							// Status 0 at IDLE_LEVEL locks; status 0 at any other level leaves the
							// lock as it was; any non-zero status unlocks.
							IdleEventData ivtd = new IdleEventData(edata);
							if (ivtd.status == 0) {
								if (ivtd.level == IDLE_LEVEL) {
									locked = true;
								}
							} else {
								locked = false;
							}
						}
					}

					if (locked) {
						try {
							Thread.sleep(10000);
						} catch (InterruptedException e) {
							_dbg.error("LedManager: unexpected error " + e);
						}
					} else {

						// Valid GPS blinks LED 1 with 500 ms phases, a 1 s cycle; invalid GPS uses
						// 200 ms phases, a 400 ms cycle.
						if (isGpsValid.value) {
							if (flipFlag) {
								_leds.set(1, 0);
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									_dbg.error("LedManager: unexpected error "
										+ e);
								}
							} else {
								_leds.set(1, 1);
								try {
									Thread.sleep(500);
								} catch (InterruptedException e) {
									_dbg.error("LedManager: unexpected error "
										+ e);
								}
							}
						} else {
							if (flipFlag) {
								_leds.set(1, 0);
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
									_dbg.error("LedManager: unexpected error "
										+ e);
								}
							} else {
								_leds.set(1, 1);
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
									_dbg.error("LedManager: unexpected error "
										+ e);
								}
							}
						}
						// flipFlag only toggles while unlocked, so after an unlock the blink
						// resumes in the phase it stopped at.
						flipFlag = !flipFlag;
					}
				}
			}

			while (true) {

				if ((edata = sub.checkEvent(remaining, missed)) != null) {

					if (edata.getID().getEvent() == evt.getEvent()) {
						// lock forever on shutdown
						_leds.set(0, 0);
						_leds.set(1, 0);
						while (true) {
							try {
								Thread.sleep(10000);
							} catch (InterruptedException e) {
								_dbg.error("LedManager: unexpected error " + e);
							}
						}
					}

					if (edata.getID().getEvent() == ivt.getEvent()) {
						// lock leds on idle
						IdleEventData ivtd = new IdleEventData(edata);
						if (ivtd.status == 0) {
							// The LEDs are switched off only when locking; while locked, the loop
							// just sleeps in 2 s steps and sets nothing.
							if (ivtd.level == IDLE_LEVEL) {
								_leds.set(0, 0);
								_leds.set(1, 0);
								locked = true;
							}
						} else {
							locked = false;
						}
					}
				}

				if (locked) {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						_dbg.error("LedManager: unexpected error " + e);
					}
				} else {
					boolean gprsStatus = false;
					try {
						gprsStatus = _modem.isPPPConnected();
						// When getCSQ returns anything other than -1, the pass waits an extra 2 s,
						// which stretches both the on and the off phase; an interrupt of that wait
						// keeps the PPP status already read.
						if (_modem.getCSQ() != -1) {
							Thread.sleep(2000);
						}
					} catch (ComException ce) {
						gprsStatus = false;
					} catch (InterruptedException e) {
						_dbg.error("LedManager: unexpected error " + e);
					}

					BoolRef isGpsValid = new BoolRef(true);

					if (_gps != null) {
						try {
							_gps.getLastTime(isGpsValid);
						} catch (ComException ce) {
							isGpsValid.value = false;
						}
					}

					// On off passes both LEDs go dark for 250 ms; on on passes each LED whose
					// status is good lights and stays lit for the pass.
					if (flipFlag == false) {
						_leds.set(0, 0);
						_leds.set(1, 0);
					} else {
						if (gprsStatus) {
							_leds.set(0, 1);
						}
						if (isGpsValid.value) {
							_leds.set(1, 1);
						}
					}

					if (flipFlag) {
						// With both good, the on phase simply lasts 250 ms; otherwise each failing
						// LED gives a 50 ms flash followed by 200 ms dark, while the good one
						// stays lit for the whole 250 ms.
						if ((gprsStatus) && (isGpsValid.value)) {
							try {
								Thread.sleep(250);
							} catch (InterruptedException e) {
								_dbg.error("LedManager: unexpected error " + e);
							}
						} else {
							if (gprsStatus == false) {
								_leds.set(0, 1);
							}
							if (isGpsValid.value == false) {
								_leds.set(1, 1);
							}
							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								_dbg.error("LedManager: unexpected error " + e);
							}
							if (gprsStatus == false) {
								_leds.set(0, 0);
							}
							if (isGpsValid.value == false) {
								_leds.set(1, 0);
							}
							try {
								Thread.sleep(200);
							} catch (InterruptedException e) {
								_dbg.error("LedManager: unexpected error " + e);
							}
						}
					} else {
						try {
							Thread.sleep(250);
						} catch (InterruptedException e) {
							_dbg.error("LedManager: unexpected error " + e);
						}
					}
					flipFlag = !flipFlag;
				}
			}

		}
	}

	// --------------------------------------------------------------------
	// the idle level at which the leds are locked off
	// --------------------------------------------------------------------
	private static int IDLE_LEVEL = 4;

	/**
	 * These flags are written by dispatchEvent and read by ProfilTwoLedsNew's loop on the LED
	 * thread; only that profile registers the listener, so with profiles 1 and 2 they keep their
	 * false defaults.
	 */
	private volatile boolean _shutdown = false;
	private volatile boolean _onIdle = false;
	private volatile boolean _bgConnected = false;
	private volatile boolean _pppConnected = false;
	private volatile boolean _gpsFixed = false;
	@SuppressWarnings("unused")
	private volatile boolean _configLoaded = false;

	private ProfilLed _myProfil;

	/**
	 * Called only from ProfilTwoLedsNew.execute; the filter on the shutdown listen lets through
	 * only shutdown events whose level is 0.
	 */
	private void registerListener()
	{
		// --------------------------------------------------------------
		// listen to shutdown, idle, connection, gps and config events
		// --------------------------------------------------------------
		_dbg.debug("LedManager.registerListener registering listener");

		EventDispatcher edis = new EventDispatcher(
			"com.teldefen.services.ledmanager");
		EventFilter shdLevel = new EventFilter();
		shdLevel.put("level", 0);
		EventID eventShtd = edis.listen(ShutdownEventData.info(), shdLevel);
		EventID eventIdle = edis.listen(IdleEventData.info(), null);
		// we want Binary Gate informations
		EventID eventBg = edis.listen(BinaryGateConnectionStatusEventData
			.info(), null, null, 1);
		// we want Modem informations
		EventID eventPPP = edis.listen(
			DataConnectionStatusEventData.info(), null, null, 1);
		// we want Gps informations
		EventID eventGPS = edis.listen(GpsFixEventData.info(), null, null, 1);

		EventID eventConfLoad = edis.listen(
			ConfigLoadedEventData.info(), null, null, 1);


		// --------------------------------------------------------------
		// registering this LedManager_impl as a listener to the
		// specified event types
		// --------------------------------------------------------------
		edis.registerListener(this, eventShtd);
		edis.registerListener(this, eventIdle);
		edis.registerListener(this, eventBg);
		edis.registerListener(this, eventPPP);
		edis.registerListener(this, eventGPS);
		edis.registerListener(this, eventConfLoad);

		// Until events arrive the flags stay false, so profile 3 starts in the branch where
		// neither the binary gate nor PPP is connected.
		edis.startProcess();

	}

	@Override
	public void setFailureState(boolean state)
	{
		// The failure state lives in the profile, so a call made before run() has built one is
		// only logged and then lost.
		if (_myProfil != null) {
			_myProfil.setFailureState(state);
		} else {
			_dbg
				.error("LedManager.setFailureState(), _myProfil{null}");
		}
	}


	/**
	 * Each event updates one flag and returns, so every flag holds the latest status of its kind;
	 * here any idle status 0 counts as idle, whatever the level.
	 */
	public void dispatchEvent(EventData event, int remaining, int missed)
	{
		if (event instanceof ShutdownEventData) {
			_shutdown = true;
			return;
		}
		if (event instanceof IdleEventData) {
			_dbg.debug("LedManager.dispatchEvent idle event");
			IdleEventData evtIdle = (IdleEventData) event;
			if (evtIdle.status == 0) {
				_onIdle = true;
			} else {
				_onIdle = false;
			}
			return;
		}

		if (event instanceof BinaryGateConnectionStatusEventData) {
			if (((BinaryGateConnectionStatusEventData) event).status) {
				_bgConnected = true;

			} else {
				_bgConnected = false;
			}
			return;
		}

		if (event instanceof DataConnectionStatusEventData) {

			// Only status 1 counts as connected; any other value counts as disconnected.
			if (((DataConnectionStatusEventData) event).status == 1) {
				_pppConnected = true;
			} else {
				_pppConnected = false;
			}
			return;
		}

		if (event instanceof GpsFixEventData) {
			if (((GpsFixEventData) event).status) {
				_gpsFixed = true;
			} else {
				_gpsFixed = false;
			}
			return;
		}

		if (event instanceof ConfigLoadedEventData) {
			// Only key 1 sets the flag, and nothing here clears it again.
			if (((ConfigLoadedEventData) event).key == 1) {
				_dbg
					.warn("LedManager_impl::dispatchEvent ConfigLoadedEventData exit of suspend");
				_configLoaded = true;
			}
			return;
		}

	}

	// --------------------------------------------------------------------
	// ProfilTwoLedsNew
	// --------------------------------------------------------------------
	// Profil 3
	// --------------------------------------------------------------------
	class ProfilTwoLedsNew extends ProfilLed
	{
		// --------------------------------------------------------------
		// Constants
		// --------------------------------------------------------------

		private static final int TIME_SLEEP_IDLE_MS = 1000;
		/**
		 * Each pass of the main loop sleeps TIME_FLIP_SLOW_MS, so a blinking LED completes one
		 * on/off cycle per second.
		 */
		private static final int TIME_FLIP_QUICK_MS = 250;
		private static final int TIME_FLIP_SLOW_MS = 500;
		private static final int TIME_BEFORE_CHECK_NETWORK_AND_GPS = 500;

		/**
		 * Indices passed to Leds.set; unlike the other profiles, this one drives three outputs.
		 */
		private static final int ID_LED_1_GREEN = 0;
		private static final int ID_LED_1_RED = 1;
		private static final int ID_LED_2 = 2;

		private static final int LED_STATE_OFF = 0;
		private static final int LED_STATE_ON = 1;


		ProfilTwoLedsNew()
		{
			super();
		}

		@Override
		public void execute()
		{
			// The event listener is registered here, so only profile 3 ever receives dispatchEvent
			// calls.
			registerListener();
			disableLeds();
			// toggled on each pass to make the leds blink
			boolean flipFlag = false; 

			// Priority order: failure first, then the binary gate link, then PPP, then neither;
			// within each branch LED 2 stays lit when GPS is fixed and blinks when it is not.
			while (!_shutdown) {
				// goToIdle blocks until idle clears or shutdown is set; after a shutdown during
				// idle, one more LED pass of 500 ms runs before the loop ends.
				if (_onIdle) {
					goToIdle();
				}

				if (_failedState) {
					// Failure: only the red LED blinks, with the green LED and LED 2 off.
					manageLeds(LED_STATE_OFF, flipFlag ? LED_STATE_ON : LED_STATE_OFF, LED_STATE_OFF,
						TIME_FLIP_SLOW_MS);
				} else if (_bgConnected) {
					if (_gpsFixed) {
						manageLeds(flipFlag ? LED_STATE_ON : LED_STATE_OFF, LED_STATE_OFF, LED_STATE_ON,
							TIME_FLIP_SLOW_MS);
					} else {
						// Binary gate up and no fix: green and LED 2 blink together, in phase.
						manageLeds(flipFlag ? LED_STATE_ON : LED_STATE_OFF, LED_STATE_OFF, flipFlag ? LED_STATE_ON : LED_STATE_OFF,
							TIME_FLIP_SLOW_MS);
					}
				} else if (_pppConnected) {
					if (_gpsFixed) {
						manageLeds(LED_STATE_ON, LED_STATE_OFF,
							LED_STATE_ON, TIME_FLIP_SLOW_MS);
					} else {
						manageLeds(LED_STATE_ON, LED_STATE_OFF,
							flipFlag ? LED_STATE_ON : LED_STATE_OFF, TIME_FLIP_SLOW_MS);
					}
				} else {
					if (_gpsFixed) {
						manageLeds(LED_STATE_ON, LED_STATE_ON,
							LED_STATE_ON, TIME_FLIP_SLOW_MS);
					} else {
						// No connection at all: green and red are both lit steadily.
						manageLeds(LED_STATE_ON, LED_STATE_ON,
							flipFlag ? LED_STATE_ON : LED_STATE_OFF, TIME_FLIP_SLOW_MS);
					}
				}

				flipFlag = !flipFlag;
			} // end while no shutdown

			_dbg.debug("LedManager.execute : on shutdown");
			// goToShutDown never returns, so the thread stays in the shutdown pattern until the
			// process ends.
			goToShutDown();
		} // end execute

		private void goToShutDown()
		{
			// blink green1 and led2 alternately forever
			boolean flipFlag = true;
			while (true) {
				// Green and LED 2 alternate, each lit for 500 ms while the other is off, with red
				// off throughout.
				manageLeds(flipFlag ? LED_STATE_ON : LED_STATE_OFF, LED_STATE_OFF, flipFlag ? LED_STATE_OFF
					: LED_STATE_ON, TIME_FLIP_SLOW_MS);
				flipFlag = !flipFlag;
			}

		}

		private void disableLeds()
		{
			_leds.set(ID_LED_1_GREEN, LED_STATE_OFF);
			_leds.set(ID_LED_1_RED, LED_STATE_OFF);
			_leds.set(ID_LED_2, LED_STATE_OFF);
		}

		private void goToIdle()
		{
			_dbg.debug("LedManager.goToIdle : entering idle");
			disableLeds();
			// Polls once a second; a shutdown while idle also ends the wait, so the main loop can
			// reach its shutdown pattern.
			while (_onIdle && !_shutdown) {
				try {
					Thread.sleep(TIME_SLEEP_IDLE_MS);
				} catch (InterruptedException e) {
					_dbg.error("LedManager: unable to sleep " + e);
				}
			}
			_dbg.debug("LedManager.goToIdle : exiting idle");
		}

		/**
		 * All three outputs are set before the sleep, and that sleep is the only pacing of the
		 * main and shutdown loops.
		 */
		private void manageLeds(int led1Green, int led1Red, int led2State,
			int timeSleep)
		{
			_leds.set(ID_LED_1_GREEN, led1Green);
			_leds.set(ID_LED_1_RED, led1Red);
			_leds.set(ID_LED_2, led2State);

			try {
				Thread.sleep(timeSleep);
			} catch (InterruptedException e) {
				_dbg
					.error("LedManager.manageLeds unable to sleep " + e);
			}
		}

	} // end ProfilTwoLedsNew

} // end LedManager_impl
