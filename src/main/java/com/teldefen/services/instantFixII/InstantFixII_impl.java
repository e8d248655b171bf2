/*
 * Runs a single background service that keeps the GPS receiver's ephemeris data current. It asks a
 * remote server over a message gate and writes the fragments the server sends back into a file.
 * start() loads configuration, registers for dispatcher events and launches a thread. Every two
 * seconds that thread runs a scheduled check, once a dynamic channel has been reported ready and
 * the scheduled second has passed. dispatchEvent updates the shared state: gate status, GPS power
 * and fix times, the pause flag, the channel number and config values. Replies on the channel
 * collect up to eight numbered pages; when all expected pages are present they are written out,
 * optionally patched, checked by MD5 and applied.
 */
package com.teldefen.services.instantFixII;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.gps.GpsAlimEventData;
import com.teldefen.drivers.gps.GpsFixEventData;
import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.messageGate.MessageChannelReadyEventData;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.services.messageGate.MessageReceptionEventData;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.config.ConfigChangeEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.fileManager.File;
import com.teldefen.tools.fileManager.FileHandler;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InstantFixII_impl implements Runnable, EventListener {

	private final static int FRAGMENT_SIZE = 25 * 1000;

	private final static int TWO_SECONDS = 2 * 1000;
	/**
	 * Capacity of the outgoing request buffer and of each buffer that receives a reply.
	 */
	private final static int MSG_BUFFER_SIZE = 65500;
	private final static int PAGE_BUFF_SIZE = 64000;
	/**
	 * Number of page slots: server page numbers 1 to 8 map to indexes 0 to 7, and a fragment list
	 * longer than this is rejected before writing.
	 */
	private final static int ARRAY_BUFF_SIZE = 8;

	/*
	 * OPTIMIZATION attributs are fixed
	 */
	private final Component CPN;
	private final Debug DBG;
	private final Gps GPS;
	private final BinaryGate BIN_GATE;
	private final FileHandler FILE_HANDLER;
	private final MessageGate MSG_EPH_DOWNLOAD_GATE;

	/**
	 * Out-parameters filled by receive(); msgId is only logged.
	 */
	private final IntRef timeStampId = new IntRef();
	private final LongRef msgId = new LongRef();

	/**
	 * Fragment names announced by the last NOK reply, with the MD5 token removed; null means no
	 * download is pending. Only its size is used: a list of three means pages 1 to 3 must all be
	 * stored before a build.
	 */
	private List<String> strsListOfEEFragment = null;

	private final BuffRef[] arrayBuff = new BuffRef[ARRAY_BUFF_SIZE];
	/**
	 * Status ("FRG" or "PTH") of the most recently stored page, reused when a NOK list arrives
	 * after the pages so a build can still be attempted.
	 */
	private String lastBufferType = "";
	/**
	 * Server-side MD5 taken from the NOK reply, compared with the GPS MD5 after the file is
	 * written; it is emptied after every build attempt.
	 */
	private String downloadedFileMD5 = "";
	private boolean resetEEFile = false;

	private boolean gpsFixed = false;
	private boolean gpsPowerOn = false;

	private boolean binaryGateUp = false;

	private long timeThreadLaunched = 0;
	/**
	 * Millisecond times from Time.getTime(), used only to compute and log time to first fix and
	 * power-on delays.
	 */
	private long timeGpsPowerOn;
	private long timeGpsPowerOff;
	/**
	 * Millisecond time of the last sent request; 0 means none yet, which disables the 30-minute
	 * guard.
	 */
	private long timeLastRequestCheckEE = 0;
	private boolean messageGateConnectionUp = false;
	private int dynChannel;
	private long delta;
	/**
	 * Scheduled check time in seconds (Time.getTime() / 1000); -1 means nothing is scheduled.
	 */
	private long timeNextCheckEE = -1;
	/**
	 * In seconds; compared against a millisecond difference divided by 1000.
	 */
	private static final int CD_TIME_BETWEEN_REQUEST = 30 * 60; // 30 min

	private boolean dynChannelconfigured = false;

	private final MDKey _debugLevelP;
	private final MDKey _checkEphemerisFrequencyP;
	private final MDKey _checkEphemerisOnBinarygateConnexionP;
	private final MDKey _protocolP;
	private final MDKey _eeLifeTimeUsedP;

	/**
	 * Cached copies of component parameters, loaded in start() and refreshed on config change
	 * events. A frequency of -1 also blocks sending requests.
	 */
	int _checkEphemerisFrequency;
	int _checkEphemerisOnBinarygateConnexion;
	int _protocol;
	int _eeLifeTimeUsed;

	/**
	 * Created when the class loads, so the constructor pulls every collaborator from
	 * Component.getInstance() at that moment.
	 */
	private static InstantFixII_impl INSTANCE = new InstantFixII_impl();
	/**
	 * Set by run() and cleared by stop(); start() refuses to launch again while it is true.
	 */
	private static volatile boolean _run = false;
	private volatile boolean _paused = false;
	/**
	 * Records that a reply arrived while paused, so it is read once an idle event resumes the
	 * service.
	 */
	private boolean _callRemoteCheck = false;

	public static InstantFixII_impl getInstance() {
		return INSTANCE;
	}

	private InstantFixII_impl() {
		CPN = Component.getInstance();
		DBG = CPN.getDebug();
		GPS = CPN.getGps();
		BIN_GATE = CPN.getBinaryGate();
		FILE_HANDLER = CPN.getFileHandler();
		MSG_EPH_DOWNLOAD_GATE = CPN.getMessageGate();
		_debugLevelP = CPN.createConfigKey("debugLevel");
		_checkEphemerisFrequencyP = CPN.createConfigKey("checkEphemerisFrequency");
		_checkEphemerisOnBinarygateConnexionP = CPN.createConfigKey("checkEphemerisOnBinarygateConnexion");
		_protocolP = CPN.createConfigKey("protocol");
		_eeLifeTimeUsedP = CPN.createConfigKey("eeLifeTimeUsed");
	}

	/**
	 * Requests a channel named after the component; the channel number arrives later through a
	 * MessageChannelReadyEventData handled by dynConfChannel().
	 */
	private void askForDynChannel() {
		if(MSG_EPH_DOWNLOAD_GATE != null) {
			MSG_EPH_DOWNLOAD_GATE.init(120, -1, null, null);
			MSG_EPH_DOWNLOAD_GATE.setChannel(new BuffRef(CPN.name()));
		} else {
			DBG.error("InstantFixII_impl.askForDynChannel: MSG_EPH_DOWNLOAD_GATE is null !");
		}
	}

	/**
	 * Marks the channel ready, which is what lets the run loop perform scheduled checks.
	 */
	private void dynConfChannel(int value) {
		dynChannelconfigured = true;
		messageGateConnectionUp = true;
		dynChannel = value;
		DBG.print("dynConfChannel: dynamic channel set to " + dynChannel);
	}

	/**
	 * Each listen() returns an EventID, and registerListener routes that event to dispatchEvent.
	 * Shutdown events are filtered to the component's level, channel-ready events to this
	 * component's name with status 0, and config changes to the five keys created in the
	 * constructor.
	 */
	private void initDispatcher() {
		EventDispatcher _dispatcher = new EventDispatcher(CPN.name());

		EventID binaryGateConnectionStatusEvent = _dispatcher.listen(BinaryGateConnectionStatusEventData.info(), null, null, 1);
		EventID messageReceptionEvent = _dispatcher.listen(MessageReceptionEventData.info(), null);
		EventID gpsAlimEvent = _dispatcher.listen(GpsAlimEventData.info(), null, null, 1);
		EventID gpsFixEvent = _dispatcher.listen(GpsFixEventData.info(), null, null, 1);

		EventFilter filter = new EventFilter();
		filter.put("level", CPN.param_shutdownLevel());
		EventID shdEvent = _dispatcher.listen(ShutdownEventData.info(), filter);

		EventFilter filter2 = new EventFilter();
		filter2.put("name", CPN.name());
		filter2.put("status", 0);
		EventID eventChRd = _dispatcher.listen(MessageChannelReadyEventData.info(), filter2);

		EventFilter configFilter = new EventFilter();
		configFilter.put("key", new MDKey[] { 
				_debugLevelP,
				_checkEphemerisFrequencyP,
				_checkEphemerisOnBinarygateConnexionP,
				_protocolP, 
				_eeLifeTimeUsedP 
		});
		EventID eventConfigChange = _dispatcher.listen(ConfigChangeEventData.info(), configFilter);

		_dispatcher.registerListener(this, _dispatcher.listen(IdleEventData.info(), null));
		_dispatcher.registerListener(this, binaryGateConnectionStatusEvent);
		_dispatcher.registerListener(this, messageReceptionEvent);
		_dispatcher.registerListener(this, gpsAlimEvent);
		_dispatcher.registerListener(this, gpsFixEvent);
		_dispatcher.registerListener(this, shdEvent);
		_dispatcher.registerListener(this, eventChRd);
		_dispatcher.registerListener(this, eventConfigChange);
		
		// Failure is only logged; start() still launches the thread afterwards.
		if (_dispatcher.startProcess() == false) {
			DBG.error("initDispatcher Could not start dispatcher");
		}
	}

	public void run() {
		_run = true;
		timeThreadLaunched = Time.getTime();
		binaryGateUp = BIN_GATE.isConnected();

		// Locked because gpsAlimChanged and gpsFixChanged write the same timing fields from the
		// dispatcher side. Seeding the power-off time with the launch time gives the first
		// power-on log a base.
		synchronized (this) {
			DBG.print("Starting thread agps, fixed is " + gpsFixed + " and gps power is " + gpsPowerOn + " (" + timeThreadLaunched + ")");
			timeGpsPowerOff = timeThreadLaunched;

			if (gpsPowerOn) {
				timeGpsPowerOn = timeThreadLaunched;
			}
		}

		while (_run) {
			while(_paused) {
				try {
					Thread.sleep(TWO_SECONDS);
				} catch (InterruptedException e) {
					DBG.error("Fail on sleep(" + TWO_SECONDS + "): " + e.getMessage());
				}
			}
			// No check runs before a channel exists, because both the request and its reply travel
			// on it.
			if (dynChannelconfigured) {
				checkAgpsEphemerisStatus();
			}

			try {
				Thread.sleep(TWO_SECONDS);
			} catch (InterruptedException e) {
				DBG.error("Fail on sleep(" + TWO_SECONDS + "): " + e.getMessage());
			}
		}
	}

	/**
	 * Worked example: the gate comes up at second 1000 with an on-connection delay of 60, giving
	 * 1060. At the first pass where now >= 1060, a request is sent if the gate is connected. With
	 * a frequency of 3600 the next check becomes 4660, counted from the schedule rather than from
	 * now. A frequency <= 0 clears the schedule until the gate reconnects.
	 */
	private void checkAgpsEphemerisStatus() {
		if ((timeNextCheckEE != -1) && ((Time.getTime() / 1000) >= timeNextCheckEE)) {
			if (BIN_GATE.isConnected()) {
				DBG.print("checkAgpsEphemerisStatus: doing periodic ee check");
				if (messageGateConnectionUp) {
					messageGateConnectionUp = false;
				}
				requestRemoteEphemeris();
			}
			if (_checkEphemerisFrequency > 0) {
				timeNextCheckEE += _checkEphemerisFrequency;
				DBG.print("checkAgpsEphemerisStatus: " + (Time.getTime() / 1000) + " periodic check done. timeNextCheckEE=" + timeNextCheckEE);
			} else {
				timeNextCheckEE = -1;
			}
		}
	}

	/**
	 * Repeated reports of the same state are ignored. Losing the fix restarts the timer, so the
	 * next TTFF is measured from the loss. Example: timer set at 10000 ms and fix at 42000 ms
	 * gives a TTFF of 32000 ms.
	 */
	private synchronized void gpsFixChanged(boolean fixed) {
		if (gpsFixed == fixed) {
			return;
		}

		gpsFixed = fixed;

		if (!gpsFixed) {
			timeGpsPowerOn = Time.getTime();
			DBG.print("gps lost fix");
		}
		else {
			if (gpsPowerOn) {
				delta = Time.getTime() - timeGpsPowerOn;
				DBG.print("gps fixed, TTFF=" + delta + " ms (Thread lauched@" + timeThreadLaunched
						+ ", GpsPowerOn@" + timeGpsPowerOn + ')');
			} else {
				DBG.error("gps fixed but gpsPowerOn is false");
			}
		}
	}

	/**
	 * No deduplication: every power-on report resets timeGpsPowerOn. The logged delay is measured
	 * from the last power-off, or from thread launch at first.
	 */
	private synchronized void gpsAlimChanged(boolean powered) {
		gpsPowerOn = powered;

		if (gpsPowerOn) {
			timeGpsPowerOn = Time.getTime();
			DBG.print("gps powered on " + (Time.getTime() - timeGpsPowerOff) + " ms after CPN start");
		}
		else {
			DBG.print("gps powered off");
			timeGpsPowerOff = Time.getTime();
		}
	}

	/**
	 * On connect, asks for a channel and, only if the on-connection delay is > 0, schedules the
	 * first check that many seconds ahead; otherwise the schedule is left as it was. On disconnect
	 * the stored channel becomes 0, so later reception events no longer match the old number.
	 */
	private synchronized void binaryGateConnectionChanged(boolean connected) {
		binaryGateUp = connected;
		messageGateConnectionUp = false;

		if (binaryGateUp) {
			askForDynChannel();
			if (_checkEphemerisOnBinarygateConnexion > 0) {
				timeNextCheckEE = ((Time.getTime() / 1000) + _checkEphemerisOnBinarygateConnexion);
				DBG.print("binaryGateConnectionChanged: " + (Time.getTime() / 1000) + " BinaryGate become up timeNextCheckEE=" + timeNextCheckEE);
			}
		} else {
			dynChannel = 0;
		}
	}

	/**
	 * Builds "check/<version>/<md5>[/<suffix>]" and sends it on the channel. When the local MD5
	 * cannot be read, "none" is sent and the 30-minute guard is skipped. Example: protocol 2,
	 * eeLifeTimeUsed 3 gives "check/3/<md5>/packedDifference.f2p3enc.ee".
	 */
	private void requestRemoteEphemeris() {
		BuffRef localMD5 = new BuffRef(50);

		localMD5.clear();

		boolean present = GPS.agpsGetEphemerisMD5(localMD5);
		if (!present) {
			DBG.warn("requestRemoteEphemeris: fail to get MD5 value");
			localMD5.clear();
			localMD5.append("none");
		}

		if (present) {
			// Don t want more than 1 request every 30 min BUT DONT DELETE ME OR WE WILL FLOOD THE RELAY SERVER
			// CREATE UNAVAILAIBILITY OF SERVER
			if ((timeLastRequestCheckEE != 0) && ((Time.getTime() - timeLastRequestCheckEE) / 1000) < CD_TIME_BETWEEN_REQUEST) {
				DBG.warn("requestRemoteEphemeris: cancel request, previous was " + ((Time.getTime() - timeLastRequestCheckEE) / 1000) + " sec ago.");
				return;
			}
		}

		// Nothing is sent, and the request time is not updated, unless the gate is up and the
		// frequency is not -1.
		if (binaryGateUp && (_checkEphemerisFrequency != -1)) {
			// clear any leftover data before starting a new EE download
			flushTmpBuffer();

			BuffRef msgDynBuffer = new BuffRef(MSG_BUFFER_SIZE);

			msgDynBuffer.append("check/");

			// Protocol 2 or 3 selects version "3/"; any other value selects "1/".
			if ((_protocol == 2) || (_protocol == 3)) {
				msgDynBuffer.append("3/");
			} else {
				msgDynBuffer.append("1/");
			}

			// append the loaded ee state md5sum or "none"
			msgDynBuffer.append(localMD5);

			switch (_eeLifeTimeUsed) {
			case 1:
				// no suffix on the ee name
				break;

			case 3:
				msgDynBuffer.append("/packedDifference.f2p3enc.ee");
				break;

			case 5:
				msgDynBuffer.append("/packedDifference.f2p5enc.ee");
				break;

			case 7:
				msgDynBuffer.append("/packedDifference.f2p7enc.ee");
				break;

			case 14:
				msgDynBuffer.append("/packedDifference.f2p14enc.ee");
				break;

			// An unknown lifetime aborts before sending, but after the page buffers have already
			// been flushed.
			default:
				DBG.error("requestRemoteEphemeris: unknown eeLifeTimeUsed value: " + _eeLifeTimeUsed);
				return;
			}

			// The request time is stamped whatever send() returns; the returned id is only logged.
			int sendMsgId = MSG_EPH_DOWNLOAD_GATE.send(msgDynBuffer, -1); // do not use callback
			timeLastRequestCheckEE = Time.getTime();
			DBG.print("requestRemoteEphemeris: Sending " + msgDynBuffer + " (md5 len=" + localMD5.length() + ") sendMsgId=" + sendMsgId);
		}
	}

	/**
	 * Called on the dispatcher side, for a reception on the dynamic channel or on resume. The
	 * status sits in bytes 0 to 2. A NOK body starts at byte 4 and lists space-separated fragment
	 * names followed by the MD5. An FRG or PTH body has spaces at bytes 3, 5 and 7, a
	 * one-character page number at byte 4, and the payload from byte 8; byte 6 is not examined.
	 */
	public void remoteCheckAnswerReceived() {
		if (_paused) {					// if the CPN is paused 
			DBG.print("remoteCheckAnswerReceived: paused");
			_callRemoteCheck = true;	// make sure to call it once the CPN is resumed
			return;						// then return;
		}	// else the CPN is not paused
			
		// get the full received message in msgBuffer
		BuffRef msgBuffer = new BuffRef(MSG_BUFFER_SIZE);

		long receiveRes = MSG_EPH_DOWNLOAD_GATE.receive(msgBuffer, timeStampId, msgId, false);
		// A result of zero or less means nothing usable was received.
		if (receiveRes <= 0) {
			DBG.error("InstantFixII_impl.remoteCheckAnswerReceived MSG_EPH_DOWNLOAD_GATE.getMessage return " + receiveRes + " <= 0");
			return;
		}

		// add check to avoid receiving bad content
		if (msgBuffer.length() < 3) {
			DBG.error("I received bad content");
			return;
		}

		// this is only for debug to avoid having the log full of full messages
		String dbgAnswserString = (msgBuffer.length() > 10) ? msgBuffer.substring(0, 10) : msgBuffer.toString();
		DBG.debug("InstantFixII_impl.remoteCheckAnswerReceived: Received data from Cloud len=" + msgBuffer.length() + " (" + dbgAnswserString + "...) msgId="
				+ msgId.value);

		// get the status of the received EE fragment: UTD/NOK/FRG/PTH
		String status = msgBuffer.substring(0, 3);
		DBG.print("InstantFixII_impl.remoteCheckAnswerReceived: status " + status);

		if (status.equals("UTD")) {
			// My ephemeris are up to date: all good
			DBG.print("InstantFixII_impl.remoteCheckAnswerReceived: " + status + ": My ephemeris are up to date");
			flushTmpBuffer(); // no need to keep ee in RAM
			strsListOfEEFragment = null;
			downloadedFileMD5 = "";
		}
		else if (status.equals("NOK")) {
			// My ephemeris are not good: check fragment list and fill arrayBuff and keep the last md5
			// we know what we expect, pop it from the message
			BuffRef tmpBuf = new BuffRef(msgBuffer.getInternalBytes(), 4, msgBuffer.length() - 4);

			DBG.print("InstantFixII_impl.remoteCheckAnswerReceived: " + status + ": My ephemeris are not up to date, size "	+ tmpBuf.length());
			DBG.debug("Parsing " + tmpBuf.toString());

			// list of expected EEfragment
			strsListOfEEFragment = new ArrayList<String>(Arrays.asList(tmpBuf.split(" ")));

			// the last is the MD5 of the corresponding file on the server
			// we will compare ourserlves after having updated the ephemeris
			downloadedFileMD5 = strsListOfEEFragment.remove(strsListOfEEFragment.size() - 1);

			// Pages may have arrived before this list, so a build is attempted with the type of
			// the last stored page.
			tryToBuildEphemeris(lastBufferType);
		}
		else if (status.equals("FRG") || status.equals("PTH")) {
			// My download has been retrieved
			DBG.print("InstantFixII_impl.remoteCheckAnswerReceived: " + status + ": I got an EE fragment");

			// A length above 7 guarantees that bytes 3, 5 and 7 exist for the separator test.
			if (msgBuffer.length() > 7) // verify the fragment has enought data to check
			{
				try
				{
					if ((msgBuffer.byteAt(3) != ' ') || (msgBuffer.byteAt(5) != ' ') || (msgBuffer.byteAt(7) != ' ')) {
						// I dont get it....this is an unexpected message, a bug from Server, or ...?
						DBG.error("InstantFixII_impl.remoteCheckAnswerReceived: I dont recognize the EE fragment");
						return;
					}
				}
				catch(Exception e)
				{
					DBG.error("InstantFixII_impl.remoteCheckAnswerReceived: Error while parsing EE fragment");
					e.printStackTrace();
				}
			} 
			else 
			{
				// not enought data in the fragment to check
				DBG.error("InstantFixII_impl.remoteCheckAnswerReceived: not enought data to check in fragment; size = " + msgBuffer.length());
				return;
			}

			// Only one character is read, so only "1" to "9" parse; 9 is rejected by the range
			// test, and a non-digit is logged as a NumberFormatException.
			String page = msgBuffer.substring(4, 5);
			DBG.print("InstantFixII_impl.remoteCheckAnswerReceived: page is " + page);
			try {

				int pageIndex = Integer.valueOf(page);
				if ((pageIndex >= 1) && (pageIndex <= 8)) {
					// The payload starts at byte 8; a later page with the same number replaces the
					// earlier one.
					arrayBuff[pageIndex - 1] = new BuffRef(msgBuffer.getInternalBytes(), 8, msgBuffer.length() - 8);
					DBG.print("InstantFixII_impl.remoteCheckAnswerReceived: Adding to arrayBuff" + pageIndex + " " + arrayBuff[pageIndex - 1].length() + " bytes");
					lastBufferType = status;
				} else {
					DBG.error("InstantFixII_impl.remoteCheckAnswerReceived: unexpected page index " + pageIndex);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				DBG.error(String.format("InstantFixII_impl.remoteCheckAnswerReceived: cannot convert %s to int.", page));
			}

			// The build is attempted with this reply's status even when the page was not stored.
			tryToBuildEphemeris(status);
		} else {
			DBG.error("InstantFixII_impl.remoteCheckAnswerReceived: I dont recognize my ephemeris's status");
		}
	}

	/**
	 * Remove all content from the temporary buffers
	 */
	private void flushTmpBuffer() {
		for (int i = 0; i < arrayBuff.length; i++) {
			arrayBuff[i] = null;
		}

		// Clearing the type keeps a later NOK reply from reusing a stale status.
		lastBufferType = "";
	}

	/**
	 * Returns 0 for an out-of-range or empty slot, so logging can query any index.
	 */
	private int arrayBuffSize(int index) {
		if ((index >= 0) && (index < arrayBuff.length) && (arrayBuff[index] != null)) {
			return arrayBuff[index].length();
		}
		return 0;
	}

	/**
	 * A slot counts as received only when non-null and non-empty; a zero-length payload is treated
	 * as missing.
	 */
	private boolean isArrayBuffAvailable(int index) {
		if ((index >= 0) && (index < arrayBuff.length) && (arrayBuff[index] != null)) {
			return arrayBuff[index].length() > 0;
		}
		return false;
	}

	/**
	 * Waits until the first N slots are filled, where N is the list size, then rejects N > 8. It
	 * picks the file by type, writes it, flushes the slots, patches for PTH, and applies the data
	 * only when the MD5 matches. Example: a list of 2 with slots 0 and 1 filled and type FRG
	 * writes both slots to downloaded.ee.
	 */
	private void tryToBuildEphemeris(String type) {
		if ((strsListOfEEFragment == null) || strsListOfEEFragment.isEmpty() || (type == null)) {
			return;
		}

		DBG.print("InstantFixII_impl.tryToBuildEphemeris: entering (" + arrayBuffSize(0) + " " + arrayBuffSize(1) + " " + arrayBuffSize(2) + ')');

		//check if all necessary packet have been received.
		for (int i = 0; i < arrayBuff.length; i++) {
			if (strsListOfEEFragment.size() > i) {
				if (isArrayBuffAvailable(i) == false) {
					DBG.print("tryToBuildEphemeris: arrayBuff" + i + " is empty, packed " + i + " not received yet, maybe next time");
					return;
				}
			}
		}

		if (strsListOfEEFragment.size() > 8) {
			DBG.error("InstantFixII_impl.tryToBuildEphemeris: strsListOfEEFragment is too big: " + strsListOfEEFragment.size());
			return;
		}

		DBG.print("InstantFixII_impl.tryToBuildEphemeris: successfully gather the fragments");

		String filePath;
		if (type.equals("FRG")) {
			filePath = CPN.param_gpsDataPath() + "/downloaded.ee";
		} else if (type.equals("PTH")) {
			filePath = CPN.param_gpsDataPath() + "/downloaded.ee.patch";
		} else {
			DBG.error("tryToBuildEphemeris: bad type, should never get here");
			return;
		}

		// pushAsEphemeris nulls the fragment list, so later pages cannot trigger a rebuild until a
		// new NOK reply arrives.
		pushAsEphemeris(filePath);

		flushTmpBuffer();

		for (int i = 0; i < arrayBuff.length; i++) {
			DBG.debug("InstantFixII_impl.tryToBuildEphemeris: arrayBuff[" + i + "].length" + arrayBuffSize(i));
		}

		if (type.equals("PTH")) {
			// For PTH the written file is a patch that the GPS driver applies before the MD5 is
			// read.
			GPS.agpsBSPatchEphemeris(); // apply the downloaded patch
		}

		// Check MD5
		BuffRef newMD5 = new BuffRef(32); //! hardcode length
		// The MD5 read here reflects the data after any patch, which is what the server value
		// describes.
		GPS.agpsGetEphemerisMD5(newMD5); // get ephemerids md5 sum

		if (downloadedFileMD5.equals(newMD5.toString())) {
			// the MD5 is correct, try to update the ephemerids from the file
			if (GPS.agpsUpdateEphemeris() == true) {
				DBG.debug("InstantFixII_impl.tryToBuildEphemeris: extended ephemerids applyed.");
			} else {
				DBG.error("InstantFixII_impl.tryToBuildEphemeris: failed to apply new extended ephemerids.");
			}
		} else {
			DBG.error(String.format("InstantFixII_impl.tryToBuildEphemeris: md5 sum after download is still incorrect."
					+ "Got %s while expecting %s", newMD5, downloadedFileMD5));
		}

		// Emptied whatever the outcome, so the next comparison needs a fresh NOK reply.
		downloadedFileMD5 = "";
	}

	/**
	 * Deletes any existing file through a write-mode handle, then reopens it and concatenates
	 * slots 0 to N-1. The caller has already checked that those slots are filled and that N is at
	 * least 1.
	 */
	private void pushAsEphemeris(String filePath) {
		// delete previous downloaded ee file
		DBG.print("pushAsEphemeris: Push " + arrayBuffSize(0) + " + " + arrayBuffSize(1) + " + " + arrayBuffSize(2) + " bytes as ephemeris in " + filePath);
		try {
			File tmpF = new File(FILE_HANDLER, filePath, File.FileOpeningMode.WRITE);
			tmpF.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}

		File file = null;
		OutputStream out = null;

		try {
			file = new File(FILE_HANDLER, filePath, File.FileOpeningMode.WRITE);
			out = file.getOutputStream();
			out.write(arrayBuff[0].getBytes());

			for (int i = 1; i < ARRAY_BUFF_SIZE; i++) {
				if (strsListOfEEFragment.size() > i) {
					out.write(arrayBuff[i].getBytes());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the stream even when a write fails partway.
			try {
				if (out != null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Cleared even when writing failed.
		strsListOfEEFragment = null;
	}

	/**
	 * Routes each registered event type to its handler.
	 */
	public void dispatchEvent(EventData event, int remaining, int missed) {

		if (event instanceof BinaryGateConnectionStatusEventData) {
			BinaryGateConnectionStatusEventData eventData = (BinaryGateConnectionStatusEventData) event;

			DBG.debug("[BinaryGateConnectionStatusListener] new status is " + eventData.getBooleanValue("status"));
			binaryGateConnectionChanged(eventData.getBooleanValue("status"));
		}
		else if (event instanceof GpsAlimEventData) {
			GpsAlimEventData eventData = (GpsAlimEventData) event;

			DBG.debug("[GpsAlimListener] gps new power status is "+ eventData.getIntValue("status") );
			gpsAlimChanged(eventData.getBooleanValue("status"));
		}
		else if (event instanceof GpsFixEventData) {
			GpsFixEventData eventData = (GpsFixEventData) event;

			DBG.debug("[GpsFixListener] gps new status is "+ eventData.getIntValue("status") );
			gpsFixChanged(eventData.getBooleanValue("status"));
		}
		else if (event instanceof IdleEventData) {
			IdleEventData edata = (IdleEventData)event;
			// Status 0 pauses only when the idle level is at or below the shutdown level. Example:
			// shutdown level 2 and idle level 3 leaves the service running. Any other status
			// resumes it and replays a deferred reply.
			if (edata.status == 0) {
				if (edata.level <= CPN.param_shutdownLevel())
					_paused = true;
			} else {
				_paused = false;
				if (_callRemoteCheck) {
					remoteCheckAnswerReceived();
					_callRemoteCheck = false;
				}
			}
			DBG.print("[IdleListener] paused :{" + _paused + '}');
		}
		else if (event instanceof ShutdownEventData) {
			ShutdownEventData eventData = (ShutdownEventData)event;

			// Only the component's own level stops the thread; the loop ends after its current
			// sleep, or after resuming if it is paused.
			if (eventData.getIntValue("level") == CPN.param_shutdownLevel()) {
				DBG.print("InstantFixII_impl.dispatchEvent: shutdown event caught SHD_LVL:{" + CPN.param_shutdownLevel() + '}');
				shutdown();
			}
		}
		else if (event instanceof MessageReceptionEventData) {
			MessageReceptionEventData eventData = (MessageReceptionEventData)event;
			int channel = eventData.channel;

			DBG.debug("[MessageReceptionListener] data recevied from BS on channel " + channel + " current channel is " + dynChannel);
			// Replies on other channels belong to other users of the message gate.
			if(channel == dynChannel){
				//this is the message for instantfix dynamic channel
				remoteCheckAnswerReceived();
			}
		}
		else if(event instanceof MessageChannelReadyEventData){
			MessageChannelReadyEventData eventData = (MessageChannelReadyEventData) event;
			//updated dynamic channel
			dynConfChannel(eventData.channel);
		}
		else if(event instanceof ConfigChangeEventData){
			ConfigChangeEventData eventData = (ConfigChangeEventData) event;

			// The filter admits only the five keys, so any key not matched above is treated as
			// eeLifeTimeUsed.
			if(eventData.key.equals(_debugLevelP)){
				DBG.init(CPN.param_debugLevel());
			}
			else if (eventData.key.equals(_checkEphemerisFrequencyP)){
				_checkEphemerisFrequency = CPN.param_checkEphemerisFrequency();
			}
			else if (eventData.key.equals(_checkEphemerisOnBinarygateConnexionP)){
				_checkEphemerisOnBinarygateConnexion = CPN.param_checkEphemerisOnBinarygateConnexion();
			}
			else if (eventData.key.equals(_protocolP)){
				_protocol = CPN.param_protocol();
			}
			else {
				_eeLifeTimeUsed = CPN.param_eeLifeTimeUsed();
			}
		}
	}

	/**
	 * Refuses to run twice or without a required collaborator. Config is read before listeners are
	 * registered, so the first events already see current values. The thread is then named after
	 * the component.
	 */
	public synchronized void start() {
		if (_run == true) {
			DBG.warn("InstantFixII is already running");
			return;
		}
		if (BIN_GATE == null){
			DBG.error("InstantFixII_impl.start: impossible to use this service without binary gate. Stops it.");
			return;
		}
		if(MSG_EPH_DOWNLOAD_GATE == null) {
			DBG.error("InstantFixII_impl.start: impossible to use this service without message gate. Stops it.");
			return;
		}
		if (FILE_HANDLER == null) {
			DBG.error("InstantFixII_impl.start: impossible to use this service without file handler. Stops it.");
			return;
		}

		//for config to be effective if config changed before start
		DBG.init(CPN.param_debugLevel());
		_checkEphemerisFrequency = CPN.param_checkEphemerisFrequency();
		_checkEphemerisOnBinarygateConnexion = CPN.param_checkEphemerisOnBinarygateConnexion();
		_protocol = CPN.param_protocol();
		_eeLifeTimeUsed = CPN.param_eeLifeTimeUsed();

		initDispatcher();
		(new Thread(this, CPN.name())).start();
	}

	/**
	 * Only clears the flag; run() notices it at the top of its next iteration.
	 */
	private synchronized void stop() {
		_run = false;
	}

	/**
	 * Reached only from a shutdown event at the component's level.
	 */
	private synchronized void shutdown() {
		stop();
	}
}
