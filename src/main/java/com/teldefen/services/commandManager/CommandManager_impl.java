/*
 * Runs a background thread that reads SMS messages from the SMS control, runs the command each one
 * names, and sends the filled-in answer back by SMS. start() resolves every module reference from
 * Component and starts the thread only when SMS control exists. run() subscribes to SMS and
 * shutdown events and drains all stored SMS through handleSms() whenever _checkSmc is set. Between
 * drains it waits for events. handleSms() filters and routes one message into treat(), the
 * synchronized dispatcher that direct callers can also use. Handlers share extractParam(), which
 * consumes the leading field of a buffer in place, so each handler sees only the text after what
 * was already parsed.
 */
package com.teldefen.services.commandManager;

import com.teldefen.drivers.batt.Battery;
import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.ios.Alarm;
import com.teldefen.drivers.ios.DigitalInputs;
import com.teldefen.drivers.ios.DigitalOutputs;
import com.teldefen.drivers.ios.Ignition;
import com.teldefen.drivers.modem.Modem;
import com.teldefen.drivers.modem.SmsControl;
import com.teldefen.services.dataEmitter.DataEmitter;
import com.teldefen.services.gpsOdometer.GpsOdometer;
import com.teldefen.services.history.History;
import com.teldefen.tools.boot.BootCommand;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventConfiguration;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.Subscriber;
import com.teldefen.tools.netMonitoring.NetMonitoring;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.versionManager.VersionManager;
import com.teldefen.tools.wdg.Watchdog;
import com.teldefen.tools.xcom.ComException;

/**
 *
 * This class reads incoming SMS, extracts the command name (first
 * comma-separated field) and dispatches it to the matching handler.
 *
 * Each handler is responsible of fetching the value and creating the
 * response line, which is then sent back by SMS to the sender (or to
 * the target given as first field when the SMS starts with '+').
 *
 * Examples of commands are:
 * <ul>
 * <li> status</li>
 * <li> setO,1,1</li>
 * <li> get,modem.cnfapn</li>
 * </ul>
 *
 */
public final class CommandManager_impl extends CommandManager implements Runnable {

	// Singleton implementation.
	private static CommandManager_impl _instance = new CommandManager_impl();

	/**
	 * getInstance()
	 *
	 * @return CommandManager_impl - The singleton of CommandManager_impl
	 */
	public static CommandManager_impl getInstance() {
		return _instance;
	}

	/**
	 * Source of every module reference; start() and a few handlers fetch from it on demand.
	 */
	private Component _cpn = Component.getInstance();

	// Extracted debug instance.
	private Debug _dbg = null;

	// Shutdown register.
	private ShutdownRegister _shr = null;

	// Modules.
	private Object _smc = null;
	/**
	 * Module references are kept as Object and cast to their driver type at each use; all stay
	 * null until start() runs, and several handlers answer with their failure text when one is
	 * still null.
	 */
	private Object _dgo = null;
	private Object _dgi = null;
	private Object _ign = null;
	private Object _alarm = null;
	private DB _db = null;
	private ConfigAccess _cfa = null;
	private BootCommand _bc = null;
	private Object _modem = null;
	private Object _gps = null;
	private Object _batt = null;
	private Watchdog _wdg = null;
	private Object _nmg = null;
	private Object _his = null;
	private Object _dte = null;
	private Object _gpo = null;

	// Run loop flag.
	private boolean _run = true;
	/**
	 * Starts true so SMS stored before the thread began are drained; run() clears it once the
	 * store is empty, and an SMS event sets it again.
	 */
	private boolean _checkSmc = true;
	/**
	 * These four buffers are reused for every SMS handled by the thread; handleSms() clears them
	 * before each read.
	 */
	private BuffRef _response = new BuffRef(160);
	private BuffRef _sender = new BuffRef(160);
	private BuffRef _target = new BuffRef(160);
	private BuffRef _buffer = new BuffRef(160);
	/**
	 * Filled by waitEvent() on every wait; their values are not read here.
	 */
	private IntRef _remaining = new IntRef(0);
	private IntRef _missed = new IntRef(0);
	private EventID _smsEvent = null;
	private EventID _shutdownEvent = null;

	/**
	 * Only reachable through getInstance(); fields are wired later by start(), not here.
	 */
	private CommandManager_impl() {
	}

	/**
	 * Extract a parameter based on a separator
	 * @param command BuffRef - command containing a given parameter
	 * @param target BuffRef - the parameter
	 */
	private boolean extractParam(BuffRef command, BuffRef target) {
		// Comma is the default field separator for commands and for most arguments.
		return extractParam(command, target, ',');
	}

	/**
	 * Extract a parameter based on a separator
   * @param command BuffRef - command containing a given parameter
   * @param target BuffRef - the parameter
	 * @param sep char - the separator
	 */
	private boolean extractParam(BuffRef command, BuffRef target, char sep) {
		// Scans up to the first separator or the end. An empty field (separator at position 0 or
		// an empty command) returns false and leaves both buffers as they were. Otherwise target
		// gets the field and command keeps only the text after the separator, or becomes empty
		// when none was found. Example: "setO,1,1" gives target "setO" and command "1,1"; ",1"
		// gives false.
		int size = 0, objSize = command.getSize();
		byte[] buff = command.getInternalBytes();
		try {
			while (size < objSize && buff[size] != sep) {
				size++;
			}
			if (size <= 0) {
				return false;
			} else {
				target.clear();
				target.append(buff, 0, size);
				if (size < objSize) {
					// Rebuilds command from the bytes after the separator, skipping the separator
					// itself.
					BuffRef tmp = new BuffRef(buff, size + 1, objSize - size - 1);
					command.clear();
					command.append(tmp);
				} else {
					command.clear();
				}
				return true;
			}
		} catch (Exception e) {
			// Any error while splitting is logged and reported as a failed extraction.
			_dbg.error("CommandManager:extractParam: unexpected error in SMS format : " + e);
			return false;
		}
	}

	/**
	 * start()
	 *
	 * Fetches all the components (go/gi/ign/alarm/modem ...) and starts the thread if SMS control is available.
	 *
	 */
	public void start() {
		// Every reference is resolved before the thread starts because run() and most handlers use
		// the fields directly without looking them up again.
		_shr = _cpn.getShutdownRegister();
		_dbg = _cpn.getDebug();
		_smc = _cpn.getSmsControl();
		_dgo = _cpn.getDigitalOutputs();
		_dgi = _cpn.getDigitalInputs();
		_alarm = _cpn.getAlarm();
		_ign = _cpn.getIgnition();
		_db = _cpn.getDB();
		_gpo = _cpn.getGpsOdometer();
		_bc = _cpn.getBootCommand();
		_modem = _cpn.getModem();
		_gps = _cpn.getGps();
		_cfa = _cpn.getConfigAccess();
		_batt = _cpn.getBattery();
		_wdg = _cpn.getWatchdog();
		_nmg = _cpn.getNetMonitoring();
		_his = _cpn.getHistory();
		_dte = _cpn.getDataEmitter();
		_dbg.init(0);
		// The watchdog starts in its second-argument false mode; run() switches it to true while
		// draining SMS and back to false while idle.
		_wdg.init(300000, false);
		// Without SMS control no thread runs, but treat() can still be called directly.
		if (_smc != null) {
			(new Thread(this, "CommandManager")).start();
		} else {
			_dbg.warn("CommandManager::constructor : DO NOT START thread.");
		}
	}

	public boolean treat(String message, BuffRef response) {
		// Wraps the text in a BuffRef; parsing consumes that buffer.
		return treat(new BuffRef(message), response);
	}

	/**
	 * treat(message, response)
	 *
	 * @param message BuffRef - A String containing the command to treat.
	 * @param response BuffRef - A reference to a String to fill if needed in the answer.
	 * @return boolean - true if the command used to work, false if not.
	 */
	@Override
	public synchronized boolean treat(final BuffRef message, BuffRef response) {
		// The command name is the first comma field; extractParam() strips it, so each handler
		// receives only its arguments. Names are matched exactly and case-sensitively, so "SEND"
		// and "send" differ. Being synchronized, calls from the SMS thread and from other callers
		// run one at a time on this instance.
		BuffRef command = new BuffRef(160);

		extractParam(message, command);
		String strCommand = command.toString();
		if (strCommand.equals("apnSet")) {
			return treatApnSet(message, response);
		}
		if (strCommand.equals("gpsStats")) {
			return treatGpsStats(message, response);
		}
		if( strCommand.equals("gpsSwitchAntenna")){
			return treatGpsSwitchAntenna(message, response);
		}
		if (strCommand.equals("get")) {
			return treatGet(message, response);
		}
		if (strCommand.equals("getDB")) {
			return treatGetDB(message, response);
		}
		if (strCommand.equals("getIOS")) {
			return treatGetIos(message, response);
		}
		if (strCommand.equals("getOdo")) {
			return treatGetOdo(message, response);
		}
		if (strCommand.equals("netReset")) {
			return treatNetReset(message, response);
		}
		if (strCommand.equals("netDryStats")) {
			return treatNetDryStat(message, response);
		}
		if (strCommand.equals("netStats")) {
			return treatNetStat(message, response);
		}
		if (strCommand.equals("modemStateMachine")) {
			return treatModemStateMachine(message, response);
		}
		if (strCommand.equals("modemStats")) {
			return treatModemStats(message, response);
		}
		if (strCommand.equals("modemSMH")) {
			return treatModemSMH(message, response);
		}
		if (strCommand.equals("pdmStats")) {
			return treatPdmStats(message, response);
		}
		if (strCommand.equals("set")) {
			return treatSet(message, response);
		}
		if (strCommand.equals("setDB")) {
			return treatSetDB(message, response);
		}
		if (strCommand.equals("setO")) {
			return treatSetO(message, response);
		}
		if (strCommand.equals("setOdo")) {
			return treatSetOdo(message, response);
		}
		if (strCommand.equals("status")) {
			return treatStatus(message, response);
		}
		if (strCommand.equals("sysVersions")) {
			return treatSysVersions(message, response);
		}
		if (strCommand.equals("version")) {
			return treatVersion(message, response);
		}
		if (strCommand.equals("SEND")) {
			return treatSend(message, response);
		}
		if (strCommand.equals("SENDNOW")) {
			return treatSendnow(message, response);
		}
		// An unknown name leaves the response untouched; since handleSms() cleared it, such an SMS
		// gets no reply.
		_dbg.warn("CommandManager:treat: message unknown '" + strCommand + "'");
		return false;
	}

	/**
	 * Needs both the DB and the GPS driver. Reset counters are read from the DB as text and
	 * reported unchanged. Example answer:
	 * "GpsStats:true,source:ext,synchroRtc:false,lastFrame:120,curReset:0,totReset:3".
	 */
	boolean treatGpsStats(BuffRef message, BuffRef response) {
		response.clear();
		response.append("Unable to fetch gps stats");
		try {

			if (_db == null) {
				return false;
			}
			if (_gps == null) {
				return false;
			}
			BuffRef currentReset = new BuffRef(16);
			BuffRef totalReset = new BuffRef(16);
			_db.get(MDKey.createDBKey("MDI_GPS_CURRENT_RESET"), currentReset);
			_db.get(MDKey.createDBKey("MDI_GPS_TOTAL_RESET"), totalReset);
			BoolRef valid = new BoolRef(false);
			int frameTime = ((Gps) _gps).getLastTime(valid);
			boolean started = ((Gps) _gps).gpsStarted();
			boolean synchro = ((Gps) _gps).isRTCsynchronized();
			boolean source = ((Gps) _gps).antenna_source();
			response.clear();
			response.append("GpsStats:" + started + ",source:" + (source ? "ext" : "intern") + ",synchroRtc:" + synchro
					+ ",lastFrame:" + frameTime + ",curReset:" + currentReset.toString() + ",totReset:"
					+ totalReset.toString());
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:treatGpsStats: unexpected error " + e);
			return false;
		}
	}

	/**
	 * With an argument it reports the size of the single PDM entry keyed by that text; without one
	 * it lists every entry as name:size.
	 */
	boolean treatPdmStats(BuffRef message, BuffRef response) {
		response.clear();
		// The failure text echoes the argument, which stays as the answer on any early return.
		response.append("Unable to fetch pdm stats " + message.toString());
		try {
			Pdm pdm = _cpn.getPdm();
			if (pdm == null) {
				return false;
			}
			if (message.getSize() > 0) {
				MDKey key = MDKey.createPdmKey(message.toString(), false, 0);
				int size = pdm.getSize(key);
				response.clear();
				response.append("PdmStats," + message.toString() + ":" + size);
				return true;

			} else {
				int count = pdm.countEntries();
				// An empty PDM counts as a failure, so the failure text is sent.
				if (count <= 0) {
					return false;
				}
				response.clear();
				response.append("PdmStats,");
				// Arrays are sized from countEntries(); listEntries() returns how many it actually
				// filled, and only that many are reported.
				BuffRef names[] = new BuffRef[count];
				for (int i = 0; i < names.length; i++)
					names[i] = new BuffRef(256);
				int sizes[] = new int[count];
				MDKey keys[] = new MDKey[count];
				count = pdm.listEntries(keys, names, sizes);
				for (int i = 0; i < count; i++) {
					// A comma precedes every pair but the first, giving e.g. "PdmStats,a:10,b:4".
					if (i == 0) {
						response.append(names[i].toString() + ":" + sizes[i]);
					} else {
						response.append("," + names[i].toString() + ":" + sizes[i]);
					}
				}
				return true;
			}
		} catch (Exception e) {
			_dbg.error("CommandManager:treatPdmStats: unexpected error " + e);
			return false;
		}
	}

	/**
	 * treatStatus
	 * 
	 * @param message BuffRef - SMS to treat
	 * @param response BuffRef - Response to this status
	 * @return boolean - true if the command worked with success, false otherwise
	 */
	boolean treatStatus(BuffRef message, BuffRef response) {
		// status takes no arguments: any trailing text returns false with an empty response, so no
		// reply is sent.
		response.clear();
		if (message.getSize() > 0) {
			_dbg.print("CommandManager:status: ignoring SMS: '" + _buffer.toString() + "'");
			return false;
		} else {
			response.append("Unable to fetch status");
		}
		try {
			IntRef latitude = new IntRef(0);
			IntRef longitude = new IntRef(0);
			IntRef tmp = new IntRef(0);
			int uptime = 0;
			int csq = 0;
			int bootreason = 0;
			// -1 stays when there is no GPS or the GPS call throws; each driver block swallows
			// ComException so the rest of the status is still built.
			int satnum = -1;
			boolean gprs = false;
			boolean ppp = false;
			boolean modemon = true;
			boolean extbat = false;
			boolean wdg = false;
			boolean gpson = false;
			BuffRef moduleid = new BuffRef(128);
			if (_gps != null) {
				try {
					((Gps) _gps).getPosition(latitude, longitude, tmp, tmp, false);
					satnum = ((Gps) _gps).getSatNumber();
					gpson = ((Gps) _gps).gpsStarted();
				} catch (ComException ce) {
				}
			}
			uptime = Time.getTime();
			if (_modem != null) {
				try {
					((Modem) _modem).getIMEI(moduleid);
					csq = ((Modem) _modem).getCSQ();
					gprs = ((Modem) _modem).isGprsReg();
					ppp = ((Modem) _modem).isPPPConnected();
				} catch (ComException ce) {
				}
			}
			// The module id is the IMEI, an underscore, then the serial version; the underscore is
			// appended even when the IMEI could not be read.
			moduleid.append("_");
			Object vm = _cpn.getVersionManager();
			if (vm != null) {
				BuffRef version = new BuffRef(128);
				BuffRef category = new BuffRef(128);
				BuffRef infos = new BuffRef(128);
				if (((VersionManager) vm).get(new BuffRef("serial"), version, category, infos)) {
					moduleid.append(version);
				}
			}
			// Only a CSQ of -1 marks the modem off; with no modem csq keeps its initial 0, so the
			// answer shows 'M'.
			modemon = (csq == -1 ? false : true);
			if (_batt != null) {
				extbat = ((Battery) _batt).isInUse();
			} else {
				extbat = false;
			}
			bootreason = _bc.getBootReason();
			// watchdog boot reason bits
			wdg = (bootreason & 0x300) != 0;
			response.clear();
			// Coordinates are divided by 100000, e.g. 4512345 becomes 45.12345. Each flag is upper
			// case when true and lower case when false, and a negative CSQ is reported as 99.
			response.append(
					"status," + moduleid + "," + latitude.value / 100000.0f + "," + longitude.value / 100000.0f + ","
							+ uptime + "," + (csq < 0 ? 99 : csq) +
							"," + (gprs ? 'G' : 'g') + "," + (ppp ? 'P' : 'p') + "," + (modemon ? 'M' : 'm') + ","
							+ (extbat ? 'B' : 'b') + "," + bootreason + "," + (wdg ? 'W' : 'w') + "," + satnum + ","
							+ (gpson ? 'G' : 'g'));
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:treatStatus: unexpected error " + e);
			return false;
		}
	}

	/**
	 * handleSms handles received sms
	 *
	 */
	private boolean handleSms() {
		// Returns true only when an SMS was read, treat() succeeded and the reply was sent or
		// queued; run() keeps calling it while it returns true.
		boolean ret = false;
		int value, result = -1;
		boolean ignoreSms = false;
		BuffRef imei = new BuffRef(16);
		_target.clear();
		_buffer.clear();
		_sender.clear();
		_response.clear();
		// A nonzero result means no message was read, so nothing is treated or deleted.
		value = ((SmsControl) _smc).read(_buffer, _sender);
		if (value != 0) {
			return ret;
		}
		try {
			// An "@1@" message is ignored when the DB lookup succeeds and MODEM_IMEI is empty;
			// "@2@" is ignored when the lookup succeeds and it is not empty. The three-character
			// prefix is removed in every case.
			if (_buffer.compare("@1@", 0, 3) || _buffer.compare("@2@", 0, 3)) {
				result = _db.get(MDKey.createDBKey("MODEM_IMEI"), imei);
				if (result == 0
						&& ((_buffer.compare("@1@", 0, 3) && imei.getSize() == 0)
								|| (_buffer.compare("@2@", 0, 3) && imei.getSize() > 0))) {
					_dbg.print("CommandManager: ignoring SMS: '" + _buffer.toString() + "'");
					ignoreSms = true;
				}
				_buffer.shift(3);
			}
			if (!ignoreSms) {
				// A leading '+' field is taken as the reply target and removed before dispatch;
				// otherwise the reply goes back to the sender.
				if (_buffer.getInternalBytes()[0] == '+') {
					extractParam(_buffer, _target);
				} else {
					_target.append(_sender);
				}
				ret = treat(_buffer, _response);
			}
			// Ignored messages and unknown commands leave the response empty, so nothing is sent.
			if (_response.getSize() <= 0) {
				_dbg.warn("CommandManager: No answer to this SMS : '" + _buffer.toString() + "'");
			} else {
				if (_target.getSize() > 0) {
					// Per the branches below, 0 means sent, 1 means stored for a later resend, and
					// any other value is a send failure that makes the result false.
					result = ((SmsControl) _smc).send(_target, _response, true);
					if (result == 0) {
						_dbg.print("CommandManager: sent to target[" + _target.toString() + "], sms : '"
								+ _response.toString() + "'");
					} else if (result == 1) {
						_dbg.print("CommandManager: not sent to target[" + _target.toString()
								+ "] but stored and resend later, sms : '" + _response.toString() + "'");
					} else {
						_dbg.error("CommandManager: wrong target[" + _target.toString() + "], cannot send : '"
								+ _response.toString() + "'" + " error " + result);
						ret = false;
					}
				} else {
					_dbg.error("CommandManager: empty target, cannot send : '" + _response.toString() + "'");
					ret = false;
				}
			}
		} catch (ComException ce) {
			// A ComException leaves before the deletion below, so the SMS stays stored and run()
			// retries the whole drain.
			throw ce;
		} catch (Exception e) {
			// Other errors are only logged; the SMS is still deleted and false is returned.
			_dbg.error("CommandManager: error while processing incoming message " + e);
		}
		((SmsControl) _smc).del();
		return ret;
	}

	/**
	 * This run method will try to find a sms comming from the smsControl.
	 * If the sms contains the right patern it will treat the command.
	 */
	public void run() {

		// Subscriptions are made before the loop so SMS and shutdown events arriving during the
		// first drain are not lost.
		_shr.init(_cpn.param_shd_level(), 30000, false);
		Subscriber subscriber = new Subscriber("com.teldefen.services.commandManager.CommandManager");
		_smsEvent = subscriber.listen("com.teldefen.drivers.modem", "SmsEvent", null);
		EventFilter shutdownFilter = new EventFilter();
		// Only shutdown events for this component's configured level are received.
		shutdownFilter.put("level", _cpn.param_shd_level());
		EventConfiguration shutdownConfig = new EventConfiguration();
		shutdownConfig.setFilter(shutdownFilter);
		_shutdownEvent = subscriber.listen("com.teldefen.tools.boot", "ShutdownEvent", shutdownConfig);
		try {
			// The watchdog runs in true mode during draining and is refreshed on every pass of the
			// inner loops.
			_wdg.init(300000, true);
			while (_run) {
				// Each drain sleeps 5000 ms, waits for SMS control to be ready while servicing
				// events, then handles stored SMS until none succeeds.
				if (_checkSmc) {
					_wdg.refresh();
					try {
						Thread.sleep(5000);
						// ensure smc is ready
						while (!((SmsControl) _smc).isReady()) {
							_wdg.refresh();
							// Waiting here still lets an SMS event set _checkSmc and a shutdown
							// event clear _run.
							handleEvent(subscriber, 5000);
						}
						// handle all existing sms in case some where store when
						// module was not available
						while (handleSms()) {
							_wdg.refresh();
							handleEvent(subscriber, 5000);
						}
						// no more sms to handle
						_checkSmc = false;
						_dbg.print("CommandManager:run: waiting sms");
					} catch (ComException ignore) {
						_dbg.warn("CommandManager::run: not connected yet");
						continue;
					} catch (InterruptedException e) {
						_dbg.error("CommandManager::run: " + e);
						e.printStackTrace();
						continue;
					} catch (Exception e) {
						_dbg.error("CommandManager::run: " + e);
						e.printStackTrace();
						continue;
					}
				}
				// Idle: the watchdog goes back to false mode and the thread waits up to 10000 ms
				// for the next event.
				_wdg.init(300000, false);
				handleEvent(subscriber, 10000);
			}
		} catch (Exception k) {
			_dbg.error("CommandManager:run: Unexpected error : " + k);
		}
		// After shutdown the thread never returns; it sleeps in one-second steps forever.
		_wdg.init(300000, false);
		while (true) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				_dbg.error("CommandManager:run: Unexpected error : " + e);
			}
		}
	}

	/**
	 * Handles events received by the command manager
	 * @param subscriber
	 * @param timeoutms
	 */
	private void handleEvent(Subscriber subscriber, int timeoutms) {
		// A null result means the wait ended without an event.
		EventData edata = subscriber.waitEvent(_remaining, _missed, timeoutms);
		if (edata != null) {
			// A new SMS puts the watchdog back in true mode and schedules a drain on the next loop
			// pass.
			if (edata.getID().getEvent() == _smsEvent.getEvent()) {
				_dbg.print("CommandManager: New SMS");
				_wdg.init(300000, true);
				_checkSmc = true;
			} else if (edata.getID().getEvent() == _shutdownEvent.getEvent()) {
				_dbg.print("CommandManager: shutdown stopping ...");
				shutdown();
			}
		}
	}

	/**
	 * shutdown will stop the thread.
	 */
	public void shutdown() {
		// Reports completion to the shutdown register and then clears the flag; the loop stops at
		// its next check, after the current event wait.
		_shr.shutdownDone();
		_run = false;
	}

	private boolean treatApnSet(BuffRef sms, BuffRef response) {
		// Rewrites the arguments into a set of modem.cnfapn, e.g. "apnSet,myapn" becomes a set
		// with "modem.cnfapn,myapn"; only a successful set triggers the shutdown request.
		boolean ret = treatSet(new BuffRef("modem.cnfapn," + sms), response);
		if (ret) {
			// reset system to take into account new value
			_bc.shutdownRequest(40, 1);
		}
		return ret;
	}

	private boolean treatNetReset(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to do network monitor reset");
			if (_nmg == null) {
				return false;
			}
			((NetMonitoring) _nmg).resetData();
			response.clear();
			response.append("Net stats, reset done");
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager_impl:NetworkMonitoring : " + e);
			return false;
		}
	}

	private boolean treatNetDryStat(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to fetch dry network stats");
			if (_nmg == null) {
				return false;
			}
			IntRef rx = new IntRef(0);
			IntRef tx = new IntRef(0);
			((NetMonitoring) _nmg).getDryMonitoringInfo(rx, tx);
			response.clear();
			response.append("Net dry stats, rx:" + rx.value + ", tx:" + tx.value);
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager_impl:NetworkMonitoring : dry : " + e);
			return false;
		}
	}

	private boolean treatNetStat(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to fetch network stats");
			if (_nmg == null) {
				return false;
			}
			IntRef rx = new IntRef(0);
			IntRef tx = new IntRef(0);
			((NetMonitoring) _nmg).getMonitoringInfo(rx, tx);
			response.clear();
			response.append("Net stats, rx:" + rx.value + ", tx:" + tx.value);
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager_impl:NetworkMonitoring : " + e);
			return false;
		}
	}

	private boolean treatSendnow(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to access dataEmitter");
			if (_dte == null) {
				return false;
			}
			((DataEmitter) _dte).sendNow(300);
			response.clear();
			response.append("Asked emitter to send in 300 seconds");
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:send: " + e);
			return false;
		}
	}

	private boolean treatSend(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to access dataEmitter");
			if (_dte == null) {
				return false;
			}
			// The whole argument must be an integer; anything else throws and leaves the failure
			// text as the answer.
			int timeout = Integer.parseInt(sms.toString());
			((DataEmitter) _dte).sendNow(timeout);
			response.clear();
			response.append("Asked emitter to send in " + timeout + " seconds");
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:send: " + e);
			return false;
		}
	}

	private boolean treatGpsSwitchAntenna(BuffRef sms, BuffRef response){
		response.clear();
		response.append("Unable to switch antenna");
		try {
			// Parsed before the GPS null check, so a non-numeric argument fails even without a
			// GPS. Nonzero selects external, matching the "ext" reported by gpsStats.
			boolean src = Integer.parseInt(sms.toString()) != 0;
			if (_gps == null) {
				return false;
			}
			((Gps) _gps).switchAntenna(src);
			response.clear();
			response.append("Switched GPS antenna source to " + (!src ? "internal" : "external"));
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:switch gps antenna: " + e);
			return false;
		}
	}

	/**
	 * Arguments are a '#'-separated list of "cpn.param" or "cpn.param[idx]". Each item is read
	 * through ConfigAccess and appended as "cpn.param=value#" after a "CNF:get:" header. The first
	 * failure stops the loop and returns false, keeping earlier results plus the error text.
	 */
	private boolean treatGet(BuffRef sms, BuffRef response) {
		try {
			boolean needIdx = false;
			response.clear();
			response.append("Unable to get Config value");
			BuffRef cpn = new BuffRef(160);
			BuffRef value = new BuffRef(160);
			BuffRef fullParam = new BuffRef(160);
			int numParamConfig = 0;
			while (sms.getSize() != 0) {
				byte idx = 0;
				needIdx = false;
				if (!extractParam(sms, fullParam, '#')) {
					return false;
				}
				// Splits at the first '.', leaving the parameter name in fullParam.
				if (!extractParam(fullParam, cpn, '.')) {
					// copy failed
					return false;
				}
				byte[] buf = fullParam.getInternalBytes();
				// A trailing ']' marks an index: the digits between '[' and ']' are parsed and the
				// name is cut before '['. Example "apn[3]": size 6, '[' at 3, parses "3", idx 3,
				// name "apn". A ']' found before any '[' aborts.
				if (buf[fullParam.getSize() - 1] == ']') {
					needIdx = true;
					for (int i = 0; i < buf.length; i++) {
						if (buf[i] == '[') {
							buf[i] = 0;
							buf[fullParam.getSize() - 1] = 0;
							int idxL = Integer.parseInt(new String(buf, i + 1, fullParam.getSize() - i - 2));
							// Only the low byte is kept, so 300 becomes 44.
							idx = (byte) (idxL & 0xFF);
							fullParam = new BuffRef(buf, 0, i);
							break;
						} else if (buf[i] == ']') {
							return false;
						}
					}
				}
				if (numParamConfig == 0) {
					response.clear();
					response.append("CNF:get:");
				}
				// ConfigAccess is pointed at the component before its key is built and read.
				_cfa.init(cpn);
				MDKey key = Component.createConfigKey(cpn.toString(), fullParam.toString());
				if (key == null) {
					response.append("Unable to getKey ");
					addResponseOnCpnParam(response, cpn, fullParam, new BuffRef(0), idx, needIdx);
					return false;
				}
				// A one-byte index buffer; it holds 0 when no index was given.
				BuffRef indexes = new BuffRef(1);
				indexes.append(idx);
				if (0 != _cfa.get2(key, value, indexes, false)) {
					response.append("Unable to get ");
					addResponseOnCpnParam(response, cpn, fullParam, new BuffRef(0), idx, needIdx);
					return false;
				}
				addResponseOnCpnParam(response, cpn, fullParam, value, idx, needIdx);
				numParamConfig++;
			}
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:get: " + e);
			return false;
		}
	}

	private boolean treatGetDB(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to get DB value");
			BuffRef name = new BuffRef(160);
			BuffRef value = new BuffRef(160);
			int numParamDB = 0;
			// Items are '#'-separated DB names; each answer is appended as "name=value#" after a
			// "DB:get:" header, and the first failure stops the loop with false.
			while (sms.getSize() != 0) {
				if (!extractParam(sms, name, '#')) {
					return false;
				}
				if (numParamDB == 0) {
					response.clear();
					response.append("DB:get:");
				}
				MDKey key = MDKey.createDBKey(name.toString());
				if (key == null) {
					response.append("Unable to getKey " + name.toString());
					return false;
				}
				if (_db.get(key, value) != 0) {
					response.append("Unable to get " + name.toString());
					return false;
				}
				response.append(name.toString() + "=" + value.toString() + "#");
				numParamDB++;
			}
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:getDB: " + e);
			return false;
		}
	}

	/**
	 * Each reading is -1 when its module is missing or the driver throws, so one failing IO does
	 * not hide the others. Example: "IO:IG:1,AL:0,I1:1,I2:0,I3:-1,O1:0,O2:1".
	 */
	private boolean treatGetIos(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to fetch IO status");
			int ignition = -1;
			if (_ign != null) {
				try {
					ignition = ((Ignition) _ign).state();
				} catch (ComException ce) {
				}
			}
			int alarm = -1;
			if (_alarm != null) {
				try {
					alarm = ((Alarm) _alarm).state();
				} catch (ComException ce) {
				}
			}
			int digitalIn1 = -1;
			int digitalIn2 = -1;
			int digitalIn3 = -1;
			if (_dgi != null) {
				try {
					digitalIn1 = ((DigitalInputs) _dgi).state(1) ? 1 : 0;
				} catch (ComException ce) {
				}
				try {
					digitalIn2 = ((DigitalInputs) _dgi).state(2) ? 1 : 0;
				} catch (ComException ce) {
				}
				try {
					digitalIn3 = ((DigitalInputs) _dgi).state(3) ? 1 : 0;
				} catch (ComException ce) {
				}
			}
			int digitalOut1 = -1;
			int digitalOut2 = -1;
			if (_dgo != null) {
				try {
					digitalOut1 = ((DigitalOutputs) _dgo).getState(1) ? 1 : 0;
				} catch (ComException ce) {
				}
				try {
					digitalOut2 = ((DigitalOutputs) _dgo).getState(2) ? 1 : 0;
				} catch (ComException ce) {
				}
			}
			response.clear();
			response.append("IO:IG:" + ignition + ",AL:" + alarm + ",I1:" + digitalIn1 + ",I2:" + digitalIn2 + ",I3:"
					+ digitalIn3 + ",O1:" + digitalOut1 + ",O2:" + digitalOut2);
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:getIos: " + e);
			return false;
		}
	}

	/**
	 * getStateMachine() writes into response itself; -1 or a ComException gives false. With no
	 * modem the preset text stays and the result is still true.
	 */
	private boolean treatModemStateMachine(BuffRef sms, BuffRef response) {
		response.clear();
		response.append("Unable to fetch modem state machine");
		try {
			if (_modem != null) {
				if (((Modem) _modem).getStateMachine(response) == -1) {
					return false;
				}
			}
			return true;
		} catch (ComException ce) {
		} catch (Exception e) {
			_dbg.error("CommandManager:modemStateMachine: " + e);
		}
		return false;
	}

	/**
	 * Without arguments runs the default sendModemSM(); with "server,port" calls the overload with
	 * that server and the parsed port. A non-numeric port throws and returns false.
	 */
	private boolean treatModemSMH(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to run command");
			if (_his == null) {
				return false;
			}
			if (sms.getSize() == 0) {
				if (((History) _his).sendModemSM()) {
					response.clear();
					response.append("ModemSMH, command run");
					return true;
				}
			} else {
				BuffRef server = new BuffRef(160);
				if (!extractParam(sms, server)) {
					return false;
				}
				int port = Integer.parseInt(sms.toString());
				if (!((History) _his).sendModemSM(server, port)) {
					return false;
				}
				response.clear();
				response.append("ModemSMH, command run");
				return true;
			}
			return false;
		} catch (Exception e) {
			_dbg.error("CommandManager:modemSMH: " + e);
			return false;
		}
	}

	/**
	 * getModemStat() fills the response itself and returns false on failure; with no modem the
	 * preset text stays and true is returned.
	 */
	private boolean treatModemStats(BuffRef sms, BuffRef response) {
		response.clear();
		response.append("Unable to fetch modem stats");
		try {
			if (_modem != null) {
				if (!((Modem) _modem).getModemStat(response)) {
					return false;
				}
			}
			return true;
		} catch (ComException ce) {
		} catch (Exception e) {
			_dbg.error("CommandManager:modemStats: " + e);
		}
		return false;
	}

	private void addResponseOnCpnParam(BuffRef response, BuffRef cpn, BuffRef param, BuffRef value, byte idx,
			boolean needIdx) {
		// idx is a signed byte, so an index whose low byte is 200 prints as -56.
		if (needIdx) {
			response.append(cpn.toString() + "." + param.toString() + "[" + idx + "]=" + value.toString() + "#");
		} else {
			response.append(cpn.toString() + "." + param.toString() + "=" + value.toString() + "#");
		}
	}

	/**
	 * Items are '#'-separated "cpn.param,value" or "cpn.param[idx],value". The value is everything
	 * after the first comma, so it may contain commas. An item without a comma sets an empty
	 * value. Answers follow a "CNF:set:" header, and the first failure stops the loop with false.
	 */
	private boolean treatSet(BuffRef sms, BuffRef response) {
		try {
			boolean needIdx = false;
			response.clear();
			response.append("Unable to set Config value");
			BuffRef cpn = new BuffRef(160);
			BuffRef param = new BuffRef(160);
			BuffRef fullParam = new BuffRef(160);
			int numParamConfig = 0;
			while (sms.getSize() != 0) {
				byte idx = 0;
				needIdx = false;
				if (!extractParam(sms, fullParam, '#')) {
					return false;
				}
				if (!extractParam(fullParam, cpn, '.')) {
					// copy failed
					return false;
				}
				// After this split fullParam holds only the value.
				if (!extractParam(fullParam, param, ',')) {
					// param name not extracted
					return false;
				}
				byte[] buf = param.getInternalBytes();
				// incoming parameter, value is in this format: XApnType[Y]
				if (buf[param.getSize() - 1] == ']') {
					needIdx = true;
					for (int i = 0; i < buf.length; i++) {
						if (buf[i] == '[') {
							buf[i] = 0;
							buf[param.getSize() - 1] = 0;
							int idxL = Integer.parseInt(new String(buf, i + 1, param.getSize() - i - 2));
							idx = (byte) (idxL & 0xFF);
							param = new BuffRef(buf, 0, i);
							break;
						} else if (buf[i] == ']') {
							return false;
						}
					}
				}
				if (numParamConfig == 0) {
					response.clear();
					response.append("CNF:set:");
				}
				_cfa.init(cpn);
				MDKey key = Component.createConfigKey(cpn.toString(), param.toString());
				if (key == null) {
					response.append("Unable to find ");
					addResponseOnCpnParam(response, cpn, param, fullParam, idx, needIdx);
					return false;
				}
				BuffRef indexes = new BuffRef(1);
				indexes.append(idx);
				// Only a negative result is a failure; zero and positive results are accepted.
				if (0 > _cfa.set2(key, fullParam, new BuffRef(0), indexes)) {
					response.append("Unable to set ");
					addResponseOnCpnParam(response, cpn, param, fullParam, idx, needIdx);
					return false;
				}
				addResponseOnCpnParam(response, cpn, param, fullParam, idx, needIdx);
				numParamConfig++;
			}
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:set: " + e);
			return false;
		}
	}

	private boolean treatSetDB(BuffRef sms, BuffRef response) {
		try {
			response.clear();
			response.append("Unable to set DB value");
			if (_db == null) {
				return false;
			}
			BuffRef dbVarName = new BuffRef(160);
			BuffRef fullParam = new BuffRef(160);
			int numParamDB = 0;
			// Items are '#'-separated "name,value" pairs, written through the DB and echoed as
			// "name=value#" after a "DB:set:" header.
			while (sms.getSize() != 0) {
				if (!extractParam(sms, fullParam, '#')) {
					return false;
				}
				if (!extractParam(fullParam, dbVarName, ',')) {
					// param name not extracted
					return false;
				}
				if (numParamDB == 0) {
					response.clear();
					response.append("DB:set:");
				}
				MDKey key = MDKey.createDBKey(dbVarName.toString());
				if (key == null) {
					response.append("Unable to getKey " + dbVarName.toString());
					return false;
				}
				if (_db.set(key, fullParam) != 0) {
					response.append("Unable to set " + dbVarName.toString());
					return false;
				}
				response.append(dbVarName.toString() + "=" + fullParam.toString() + "#");
				numParamDB++;
			}
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:setDB: " + e);
			return false;
		}
	}

	/**
	 * Arguments are "partial[,total]". The odometer reference is fetched again when start() found
	 * none.
	 */
	private boolean treatSetOdo(BuffRef sms, BuffRef response) {
		response.clear();
		response.append("Unable to get gpsOdometer value");
		if (_gpo == null) {
			if ((_gpo = _cpn.getGpsOdometer()) == null) {
				return false;
			}
		}
		try {
			BuffRef partial = new BuffRef(sms.length());
			BuffRef full = new BuffRef(sms.length());
			if (!extractParam(sms, partial)) {
				return false;
			}
			// -1 marks that no total was given, so only the partial odometer is written.
			int fulli = -1;
			if (extractParam(sms, full)) {
				fulli = Integer.parseInt(full.toString());
			}
			// Both numbers are parsed before any write, so a bad number changes neither odometer.
			int partiali = Integer.parseInt(partial.toString());
			((GpsOdometer) _gpo).setPartialOdometer(partiali);
			if (fulli > -1) {
				((GpsOdometer) _gpo).setTotalOdometer(fulli);
			}
			response.clear();
			// A positive total is echoed as given, otherwise the stored total is read back:
			// "setOdo,120,5000" answers "odovalue,120,5000", while "setOdo,120" reports the
			// current total.
			response.append("odovalue," + partiali + "," + (fulli > 0 ? fulli : ((GpsOdometer) _gpo).readTotalOdometer()));
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:SetOdo: " + e);
			return false;
		}
	}

	private boolean treatGetOdo(BuffRef sms, BuffRef response) {
		response.clear();
		response.append("Unable to get gpsOdometer value");
		if (_gpo == null) {
			if ((_gpo = _cpn.getGpsOdometer()) == null) {
				return false;
			}
		}
		try {
			// Reads both odometers and answers "odovalue,partial,total".
			int partial = ((GpsOdometer) _gpo).readPartialOdometer();
			int full = ((GpsOdometer) _gpo).readTotalOdometer();
			response.clear();
			response.append("odovalue," + partial + "," + full);
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:GetOdo: " + e);
			return false;
		}
	}

	private boolean treatSetO(BuffRef sms, BuffRef response) {
		response.clear();
		response.append("Unable to set output");
		if (_dgo == null) {
			return false;
		}
		try {
			BuffRef outputId = new BuffRef(1);
			if (!extractParam(sms, outputId)) { // extract output id
				return false;
			}
			// Arguments are "id,state"; a nonzero state switches the output on, e.g. "setO,1,1"
			// answers "Output[1]=true".
			int oid = Integer.parseInt(outputId.toString());
			boolean ostate = Integer.parseInt(sms.toString()) != 0;
			((DigitalOutputs) _dgo).setState(oid, ostate);
			response.clear();
			response.append("Output[" + oid + "]=" + ostate);
			return true;
		} catch (Exception e) {
			_dbg.error("CommandManager:SetOutput: " + e);
			return false;
		}
	}

	/**
	 * No failure text is preset, so a missing version manager returns false with whatever response
	 * held.
	 */
	private boolean treatSysVersions(BuffRef sms, BuffRef response) {
		Object vm = _cpn.getVersionManager();
		if (vm == null) {
			return false;
		}
		BuffRef name = new BuffRef(128);
		BuffRef version = new BuffRef(128);
		BuffRef category = new BuffRef(128);
		BuffRef infos = new BuffRef(128);
		// Null entries mark group breaks: after each name a ';' is written when the next entry is
		// null and a ',' otherwise, and nothing after the last. A version that cannot be read
		// leaves an empty slot but keeps its separator.
		String[] fields = { "serial", "modem", "gps", null, "bootloader", "kernel", "modules", "rootfs", "coprocessor",
				"avr", null, "release", "navlib", "map", "VM", "libplug" };
		response.clear();
		response.append("VERSION:");
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] != null) {
				name.clear();
				version.clear();
				category.clear();
				infos.clear();
				name.append(fields[i]);
				if (((VersionManager) vm).get(name, version, category, infos)) {
					response.append(version);
				}
				if (i < fields.length - 1) {
					response.append(fields[i + 1] == null ? ";" : ",");
				}
			}
		}
		return true;
	}

	private boolean treatVersion(BuffRef sms, BuffRef response) {
		// The name is tried as given, then with "com.", then with "com.teldefen."; the first match
		// answers. Example: "gps" tries "gps", "com.gps", then "com.teldefen.gps" before returning
		// false.
		String prefix = "";
		response.clear();
		response.append("Unable to fetch version");
		Object vm = _cpn.getVersionManager();
		BuffRef version = new BuffRef(128);
		BuffRef category = new BuffRef(128);
		BuffRef infos = new BuffRef(128);

		if (vm == null) {
			return false;
		}
		for (;;) {
			try {
				String name = prefix + sms.toString();
				version.clear();
				category.clear();
				infos.clear();
				if (((VersionManager) vm).get(new BuffRef(name), version, category, infos)) {
					response.clear();
					response.append(name + ", version:[" + version.toString() + "] category:[" + category.toString()
							+ "] infos:[" + infos.toString() + "]");
					return true;
				}
				// retry with "com." then "com.teldefen." prefixes
				if (prefix.length() == 0) {
					prefix = "com.";
				} else if (prefix.equals("com.")) {
					prefix = "com.teldefen.";
				} else {
					return false;
				}
			} catch (Exception e) {
				_dbg.warn("CommandManager:version:classforname: exception in status : " + e);
				return false;
			}
		}
	}

}
