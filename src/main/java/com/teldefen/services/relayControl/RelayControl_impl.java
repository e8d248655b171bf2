/*
 * Switches a relay digital output according to ignition, key events and, optionally, SMS commands.
 * start fetches collaborators from Component and launches run on its own thread. run registers for
 * events, then loops: wait until ignition is reported on, blink a wait indicator, wait for a key
 * event, and check the key against the authorized list. A match sets the relay state true and
 * blinks success; a mismatch blinks error. After a match it waits until ignition is reported off
 * and sets the state false. dispatchEvent runs on the dispatcher thread and shares the ignition,
 * key-present and key fields with run, waking it through notifyAll on _ign and on this.
 */
package com.teldefen.services.relayControl;

import com.teldefen.drivers.ios.DigitalOutputs;
import com.teldefen.drivers.ios.Ignition;
import com.teldefen.drivers.ios.IgnitionEventData;
import com.teldefen.drivers.modem.SmsControl;
import com.teldefen.drivers.modem.SmsEventData;
import com.teldefen.services.eeprom.Eeprom;
import com.teldefen.services.eeprom.EepromEventData;
import com.teldefen.services.eeprom.EepromRegister;
import com.teldefen.services.ibutton.IButton;
import com.teldefen.services.ibutton.IButtonEventData;
import com.teldefen.services.ibutton.IButtonRegister;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

public final class RelayControl_impl extends RelayControl implements Runnable, EventListener {
	private Component     _cpn             = null;    /** Component */
	private Object        _dbg             = null;    /** Debug */
	private Object        _shr             = null;    /** Shutdown Register */
	private Object        _ign             = null;    /** Ignition */
	private Object        _ibu             = null;    /** iButton */
	private Object        _eep             = null;    /** Eeprom */
	/**
	 * DigitalOutputs driver shared by the relay and by the Blinker indicator outputs.
	 */
	private Object        _output          = null;    /** Output */
	/**
	 * Only set in run when SMS management is enabled, so handleSms must not be reached otherwise.
	 */
	private Object        _smc             = null;    /** SMS Control */
	private Object        _db              = null;    /** Database */
	private Object        _ibr             = null;    /** iButton Register */
	private Object        _eer             = null;    /** Eeprom Register */
	private boolean       _ignitionState   = false;   /** Ignition state */
	/**
	 * Cleared by a shutdown event at the configured level; after that the main loop exits and the
	 * public getters and setters return false or -1.
	 */
	private boolean       _running         = true;
	private boolean       _currentState    = false;   /** Current state */
	private boolean       _ibuttonState    = false;   /** iButton state */
	/**
	 * Stays -1 until run loads the initial output parameter.
	 */
	private int           _currentOutput   = -1;      /** Current output */
	private MDKey         _idKey           = null;    /** ID Key */
	/**
	 * Stays -1 until the first setIgnitionState; ignitionState treats this as a Time.getTime value
	 * in milliseconds.
	 */
	private int           _ignitionStateTime = -1;    /** Ignition state available since (time) */
	/**
	 * Holds the text read by handleSms, but an EEPROM event also writes key data into it.
	 */
	private BuffRef	      _sms             = new BuffRef(256);
	private BuffRef	      _sender          = new BuffRef(128);
	/**
	 * Last key text copied from an iButton or EEPROM event; cleared when ignition goes off,
	 * compared by checkKey and stored by setState.
	 */
	private BuffRef	      _ibuttonKey      = new BuffRef(32);
	/**
	 * Created eagerly when the class loads; the constructor is private, so getInstance is the only
	 * way in.
	 */
	private static RelayControl_impl _instance = new RelayControl_impl(); /** Singleton instance */

	private RelayControl_impl() { }

	static RelayControl_impl getInstance() { return _instance; }

	/**
	 * Resolves collaborators before the thread starts because run and dispatchEvent dereference
	 * them; _shr and _smc are resolved later inside run.
	 */
	public void start() {
		_cpn    = Component.getInstance();
		_dbg    = _cpn.getDebug();
		_ign    = _cpn.getIgnition();
		_ibu    = _cpn.getIButton();
		_eep    = _cpn.getEeprom();
		_ibr    = _cpn.getIButtonRegister();
		_eer    = _cpn.getEepromRegister();
		_output = _cpn.getDigitalOutputs();
		_db     = _cpn.getDB();

		/** Start the main task thread */
		new Thread(this, "RelayControl").start();
	}

	public void shutdown() {
	}

	/**
	 * Returns false as soon as read reports nonzero, otherwise handles one message, deletes it and
	 * returns true, so callers loop until false to drain stored messages. Synchronized so the
	 * dispatcher and main threads never interleave on _sms and _sender.
	 */
	private synchronized boolean handleSms() {
		/** Variables */
		int        result = -1;
		boolean    status = false;
		BuffRef     imei = new BuffRef(16);

		_sms.clear(); _sender.clear();
		int value = ((SmsControl)_smc).read(_sms, _sender);
		if(value != 0) return false;

		/** Special case for @1@ and @2@ */
		if(_sms.compare("@1@",0,3) || _sms.compare("@2@",0,3)) {
			// Example: "@1@relay,status,pw" with an empty IMEI entry is shifted to
			// "relay,status,pw" and handled below; with a non-empty IMEI the prefix remains, and
			// the message is deleted unhandled.
			result = ((DB)_db).get(MDKey.createDBKey("MODEM_IMEI"), imei);
			if(result == 0) {       
				if((_sms.compare("@1@",0,3) && imei.getSize() == 0) ||
						(_sms.compare("@2@",0,3) && imei.getSize()  > 0)) {
					_sms.shift(3);
				}
			}
			if(_sms.compare("@1@",0,3) || _sms.compare("@2@",0,3)) { ((SmsControl)_smc).del(); return true; }
		}

		/** relay,block,<password> => block vehicle */
		if(_sms.toString().regionMatches(0, "relay,block,", 0, 12)) {
			// Everything after the 12-character prefix must equal the password exactly, e.g.
			// "relay,block,1234" with password "1234"; a mismatch just falls through to deletion
			// with no reply.
			if(_sms.toString().substring(12).equals(_cpn.param_password())) {
				setState(true);
			}
		} else if(_sms.toString().regionMatches(0, "relay,unblock,", 0, 14)) {
			if(_sms.toString().substring(14).equals(_cpn.param_password())) {
				setState(false);
			}
		} else if(_sms.toString().regionMatches(0, "relay,status,", 0, 13)) {
			if(_sms.toString().substring(13).equals(_cpn.param_password())) {
				status = getState();
				if(status == true) {
					result = ((SmsControl)_smc).send(_sender.toString(),"Status: Blocked", false);
					// Results 0 and 1 are accepted; any other value is only logged, and the
					// message is still deleted.
					if(result != 0 && result != 1) {
						((Debug)_dbg).error("RelayControl_impl::handleSms: SMS not sent and not stored, error : " + result);
					}
				} else {
					result = ((SmsControl)_smc).send(_sender.toString(),"Status: Unblocked", false);
					if(result != 0 && result != 1) {
						((Debug)_dbg).error("RelayControl_impl::handleSms: SMS not sent and not stored, error : " + result);
					}
				}
			}
		}
		((SmsControl)_smc).del(); return true;
	}

	/** Event Dispatcher */
	public void dispatchEvent(EventData evt, int remaining, int missed) {
		if(evt instanceof ShutdownEventData) {
			// Shutdown events for other levels are ignored; a matching one stops the main loop
			// before acknowledging.
			if(((ShutdownEventData)evt).level == _cpn.param_shd_level()) {
				_running = false;
				((ShutdownRegister)_shr).shutdownDone();
			}
		} else if(evt instanceof IgnitionEventData) {         
			// Ignition off also forgets the key, so a key read before switching off cannot satisfy
			// the next on cycle.
			if(((IgnitionEventData)evt).state == true) setIgnitionState(true);
			else { setIgnitionState(false); _ibuttonKey.clear(); }

			// Wakes ignitionState, which waits on _ign, and the key wait in run, which waits on
			// this.
			try { synchronized(_ign) { _ign.notifyAll(); } }
			catch (IllegalMonitorStateException e) {
				((Debug)_dbg).error("RelayControl_impl:dispatchEvent: Unexpected Error: " + e);
			}
			try { synchronized(this) { notifyAll(); } }
			catch (IllegalMonitorStateException e) {
				((Debug)_dbg).error("RelayControl_impl:dispatchEvent: Unexpected Error: " + e);
			}
		} else if(evt instanceof SmsEventData) {
			// Drains every stored message on the dispatcher thread, pausing 100 ms between reads.
			while(handleSms() == true) {
				try { Thread.sleep(100); }
				catch (InterruptedException e) {
					((Debug)_dbg).error("RelayControl_impl:dispatchEvent: Unexpected Error: " + e);
				}
			}
		} else if(evt instanceof IButtonEventData) {
			switch(((IButtonEventData)evt).status) {
			// Status 1 marks a key present, copies its text and wakes run waiting for a key;
			// status 2 clears the flag and copies the key without waking anyone.
			case 1:
				_ibuttonState = true;
				((IButton)_ibu).get(((IButtonEventData)evt).key, _ibuttonKey);
				try { synchronized(this) { notifyAll(); } }
				catch (IllegalMonitorStateException e) {
					((Debug)_dbg).error("RelayControl_impl:dispatchEvent: Unexpected Error: " + e);
				}
				break;
			case 2:
				_ibuttonState = false;
				((IButton)_ibu).get(((IButtonEventData)evt).key, _ibuttonKey);
				break;
			default:
				((Debug)_dbg).warn("RelayControl_impl::dispatchEvent: unknown ibutton state for key " + ((IButtonEventData)evt).key);
				break;
			}
		} else if(evt instanceof EepromEventData) {
			switch(((EepromEventData)evt).status) {
			// Same as iButton status 1, but the entry's data is also copied into _sms; unknown
			// statuses are ignored silently here rather than logged.
			case 1:
				_ibuttonState = true;
				((Eeprom)_eep).get(((EepromEventData)evt).key, _ibuttonKey);
				((Eeprom)_eep).getData(((EepromEventData)evt).key, _sms);
				try { synchronized(this) { notifyAll(); } }
				catch (IllegalMonitorStateException e) {
					((Debug)_dbg).error("RelayControl_impl:dispatchEvent: Unexpected Error: " + e);
				}
				break;
			case 2:
				_ibuttonState = false;
				((Eeprom)_eep).get(((EepromEventData)evt).key, _ibuttonKey);
				break;
			}
		}
	}

	/**
	 * The timestamp lets ignitionState keep reporting on for a grace period after ignition goes
	 * off.
	 */
	private void setIgnitionState(boolean newState) {
		_ignitionStateTime = Time.getTime();
		_ignitionState = newState;
	}

	/**
	 * OFF is reported as ON until param_ignitionTimeout seconds have passed since the last change.
	 * Example: timeout 5 and off for 2000 ms gives 2000/1000 = 2 < 5, so true. With waitFor it
	 * blocks on _ign until the reported state equals stateToWait, then returns stateToWait.
	 */
	private boolean ignitionState(boolean waitFor, boolean stateToWait) {
		/** Ignition */
		boolean ignitionStatus = _ignitionState;

		/** Report ON while ignition is OFF but the ignition timeout has not expired yet */
		if(!ignitionStatus && (((((Time.getTime() - _ignitionStateTime)) / 1000) < _cpn.param_ignitionTimeout())))
			ignitionStatus = true;

		/** If waitFor is false then return immediately else wait until stateToWait is obtained */
		if(waitFor == false || stateToWait == ignitionStatus) return(ignitionStatus);

		/** Wait in this case */
		while(ignitionStatus != stateToWait) { synchronized(_ign) {
			// Example with timeout 5 and 3000 ms elapsed: 5000 - 3000 = 2000, so it still reports
			// on and waits at most 2000 ms before recomputing; at 0 or below it waits without
			// limit for a notify from dispatchEvent.
			int timeToSleep = (_cpn.param_ignitionTimeout() * 1000) - (Time.getTime() - _ignitionStateTime);
			if(_ignitionState == false && timeToSleep > 0) ignitionStatus = true;
			else                                           ignitionStatus = _ignitionState;

			/** obtained ignition state we are waiting for ? */
			if(ignitionStatus == stateToWait) break;

			if(timeToSleep > 0) {
				// The nested synchronized block is on the same monitor and reenters it; wait
				// releases it while sleeping.
				try { synchronized(_ign) { _ign.wait(timeToSleep); } }
				catch (InterruptedException e) {
					((Debug)_dbg).error("RelayControl_impl:ignitionState: Unexpected Error: " + e);
				}
			} else {
				try { synchronized(_ign) { _ign.wait(); } }
				catch (InterruptedException e) {
					((Debug)_dbg).error("RelayControl_impl:ignitionState: Unexpected Error: " + e);
				}
			}
		} }
		return stateToWait;
	}

	/**
	 * Asks for authorized keys at index 0, 1, 2 and so on until a call leaves valid false; only an
	 * exact string match returns true, so an empty list always fails.
	 */
	private boolean checkKey() {
		/** Variables */
		int        key = 0;
		BoolRef    valid = new BoolRef(true);
		String    result;
		String    ref = _ibuttonKey.toString();

		while(valid.value == true) {
			result = _cpn.param_authaurizedKeys(key++, valid);
			if(valid.value && ref.compareTo(result) == 0) return true;
		}
		return false;
	}

	/**
	 * Drives one indicator output at a time. _freq -1 means hold the current level, 0 means steady
	 * on, and a positive value is the toggle interval in tenths of a second.
	 */
	private class Blinker extends Thread {
		/** Variables */
		private int _outputX     = -1;
		private int _timeout     = -1;
		private int _freq        = -1;
		private int _startTime   = -1;
		private int _prevOutput  = -1;
		private boolean _blink   = false;

		public void run() {
			while(true) {
				try {
					// _outputX -1 means idle, and the thread waits at the else branch until
					// startBlink notifies it.
					if(_outputX > -1) {
						// When a new pattern replaces an active one, the previous output is
						// switched off before the new one is driven.
						if(_prevOutput > -1) {
							((DigitalOutputs)_output).setState(_prevOutput,false);
							_prevOutput = -1;
						}
						switch(_freq) {
						// Case 0 falls through into -1: the output is switched on once, then _freq
						// becomes -1, so later passes only sleep 100 ms while it stays on.
						case 0: ((DigitalOutputs)_output).setState(_outputX,true); _freq = -1; /** off -1, continuous on 0 */
						case -1: 
							Thread.sleep(100);
							break;
						default:
							// Example: freq 5 toggles every 500 ms, so a full on/off cycle takes
							// one second.
							_blink = !_blink;
							((DigitalOutputs)_output).setState(_outputX,_blink);
							Thread.sleep(_freq * 100); /** Multiply by 100 as the frequency is in 0.1 s */
							break;
						}
						// A timeout of 0 or less never expires, so the output keeps its last level
						// until another startBlink call.
						if(_timeout > 0) {
							if((Time.getTime() - _startTime) > _timeout) {
								((DigitalOutputs)_output).setState(_outputX,false);
								_outputX = -1;
							}
						}
					} else {
						try { synchronized(this) { this.wait(); } }
						catch (InterruptedException ex) {
							((Debug)_dbg).error("RelayControl_impl:checkKey: Unexpected Error: " + ex);
						}
					}
				} catch (Exception x) {
					((Debug)_dbg).error("RelayControl_impl:checkKey: Unexpected Error: " + x);
					// Backs off one second after any unexpected exception so the loop keeps
					// running without spinning.
					try { Thread.sleep(1000); }
					catch (InterruptedException e) {
						((Debug)_dbg).error("RelayControl_impl:checkKey: Unexpected Error: " + e);
					}
				}
			}
		}

		public void startBlink(int output, int timeout, int freq) {
			// Remembers the active output so that run switches it off before starting the new
			// pattern.
			if(_outputX > -1) _prevOutput = _outputX;
			_startTime = Time.getTime(); _outputX = output; _timeout = timeout; _freq = freq;
			/** Wake up the blinker thread if it is idle */
			synchronized(this) { this.notifyAll(); }
		}
	}

	/** Run (Main Task) */
	public void run() {
		/** Shutdown Register */
		_shr = _cpn.getShutdownRegister();
		((ShutdownRegister)_shr).init(_cpn.param_shd_level(), 10000, false);

		/** Currrent output is Initial Output */
		_currentOutput   = _cpn.param_output();

		/** Start Blinker Thread */
		Blinker blink    = new Blinker(); blink.start();

		/** Create an Event ID */
		EventID[] events = new EventID[4];
		// Shutdown, ignition, iButton and EEPROM events are always registered; SMS events are
		// added only if enabled.
		EventDispatcher edis = new EventDispatcher("com.teldefen.services.relayControl.RelayControl_impl");
		events[0] = edis.listen(ShutdownEventData.info(), null);
		events[1] = edis.listen(IgnitionEventData.info(), null);
		events[2] = edis.listen(IButtonEventData.info(),  null);
		events[3] = edis.listen(EepromEventData.info(),   null);
		edis.registerListener(this, events);

		/** If SMS Management is needed add seperately */
		if(_cpn.param_smsManagement()) {
			_smc = _cpn.getSmsControl();
			EventID smsEvent = edis.listen(SmsEventData.info(), null);
			edis.registerListener(this, smsEvent);
		}

		// From here on dispatchEvent can run concurrently with the rest of run.
		edis.startProcess();

		/** Initialize iButton Register */
		((IButtonRegister)_ibr).init();
		((EepromRegister)_eer).init(); 

		/** Get Timeout/Output/Freq Parameters into local variables */
		int    waitBlinkTimeout    = _cpn.param_waitBlinkTimeout();
		int    waitBlinkOutput     = _cpn.param_waitBlinkOutput();
		int    waitBlinkFreq       = _cpn.param_waitBlinkFreq();
		int    errorBlinkTimeout   = _cpn.param_errorBlinkTimeout();
		int    errorBlinkOutput    = _cpn.param_errorBlinkOutput();
		int    errorBlinkFreq      = _cpn.param_errorBlinkFreq();
		int    successBlinkTimeout = _cpn.param_successBlinkTimeout();
		int    successBlinkOutput  = _cpn.param_successBlinkOutput();
		int    successBlinkFreq    = _cpn.param_successBlinkFreq();

		/** Disable blinking if parameter is invalid */
		if(successBlinkTimeout < 0 || successBlinkFreq < 0 || successBlinkOutput < 0) successBlinkOutput = -1;
		if(errorBlinkTimeout   < 0 || errorBlinkFreq   < 0 || errorBlinkOutput  < 0)  errorBlinkOutput  = -1;
		if(waitBlinkTimeout    < 0 || waitBlinkFreq    < 0 || waitBlinkOutput   < 0)   waitBlinkOutput  = -1;

		/** If SMS Management is needed */
		if(_cpn.param_smsManagement()) {
			/** Wait for modem to be ready */
			while(((SmsControl)_smc).isReady() == false) {
				((Debug)_dbg).warn("RelayControl_impl::run: waiting for SMS interface to be ready");
				// Polls once a second until the modem is ready, then drains messages stored before
				// startup.
				try { Thread.sleep(1000); }
				catch (InterruptedException e) {
					((Debug)_dbg).error("RelayControl_impl:run: Unexpected Error: " + e);
				}
			}

			/** Read stored SMSs */
			while(handleSms() == true) {
				try { Thread.sleep(100); }
				catch (InterruptedException e) {
					((Debug)_dbg).error("RelayControl_impl:run: Unexpected Error: " + e);
				}
			}
		}

		/** An iButton authentication is needed */
		boolean ibuttonNeeded  = true;

		// The driver value 1 means on. Seeding also stamps the time, so if ignition is off at boot
		// it is still reported on for the grace period.
		setIgnitionState((((Ignition)_ign).state() == 1) ? true : false);
		while(_running == true) {
			// ibuttonNeeded alternates the loop between waiting for a valid key and waiting for
			// ignition off.
			if(ibuttonNeeded == true) {
				ignitionState(true,true);
				if(waitBlinkOutput > -1) blink.startBlink(waitBlinkOutput, waitBlinkTimeout, waitBlinkFreq);
				// Sleeps 100 ms, then waits on this unless the flag is already set; dispatchEvent
				// sets it and notifies.
				while(_ibuttonState == false) {
					try { Thread.sleep(100); }
					catch (InterruptedException e) {
						((Debug)_dbg).error("RelayControl_impl:run: Unexpected Error: " + e);
					}
					try { synchronized(this) { if(_ibuttonState == false) this.wait(); } }
					catch (InterruptedException e) {
						((Debug)_dbg).error("RelayControl_impl:run: Unexpected Error: " + e);
					}
					if(ignitionState(false,false) == false) { }
				}
				// On a mismatch the flag is cleared so the next pass waits for a fresh key event;
				// on a match it stays set.
				if(checkKey()) {
					ibuttonNeeded = false;
					setState(true);
					if(successBlinkOutput > -1) blink.startBlink(successBlinkOutput, successBlinkTimeout, successBlinkFreq);
				} else {
					_ibuttonState = false;
					if(errorBlinkOutput > -1) blink.startBlink(errorBlinkOutput, errorBlinkTimeout, errorBlinkFreq);
				}
				try { Thread.sleep(100); }
				catch (InterruptedException e) {
					((Debug)_dbg).error("RelayControl_impl:run: Unexpected Error: " + e);
				}
			} else {
				// Blocks until ignition is reported off, with the grace period expired, then sets
				// the state false and requires a key again.
				ignitionState(true,false);
				setState(false);
				ibuttonNeeded = true;
			}
		}

		// After shutdown the thread parks forever instead of returning.
		while(true) { try { synchronized(this) { this.wait(); } }
		catch (InterruptedException ex) {
			try { Thread.sleep(1000); }
			catch (InterruptedException e) {
				((Debug)_dbg).error("RelayControl_impl:run: Unexpected Error: " + e);
			}
		} }
	}

	public boolean getState() { 
		if(_running == false) return(false);
		return(_currentState);
	}

	/**
	 * Only a change is applied. It stores "0:" or "1:" plus the key under a DB key created once
	 * and cached in _idKey; for example, true with key "ABC" stores "0:ABC". It returns true even
	 * when nothing changed.
	 */
	public boolean setState(boolean value) {
		if(_running == false) return(false);
		if(_currentState != value) {
			_currentState = value;
			((Debug)_dbg).warn("RelayControl_impl::setState: switching state to " + _currentState);
			if(_idKey != null || (_idKey = MDKey.createDBKey("MDI_RC_AUTHVALUE")) != null) {
				((DB)_db).set(_idKey, (value == true ? "0:" : "1:") + _ibuttonKey);
			}
			((DigitalOutputs)_output).setState(_currentOutput, value);
		}
		return(true);
	}

	public int getOutput() { if(_running == false) return(-1); return(_currentOutput); }

	/**
	 * Indexes above getMaxDO are rejected, while getMaxDO itself is accepted. Example: with the
	 * state true, moving from 2 to 3 switches 2 off and 3 on.
	 */
	public boolean setOutput(int output) {
		if(_running == false) return(false);
		if(output > ((DigitalOutputs)_output).getMaxDO()) return(false);
		if(_currentOutput != output) {
			if(_currentState) ((DigitalOutputs)_output).setState(_currentOutput, false);
			_currentOutput = output;
			if(((DigitalOutputs)_output).getState(_currentOutput) != _currentState) {
				((DigitalOutputs)_output).setState(_currentOutput, _currentState);
			}
		}
		return(true);
	}
}
