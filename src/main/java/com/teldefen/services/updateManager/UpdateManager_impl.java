/*
 * Runs a singleton update agent on its own thread that takes update orders from a message gate,
 * compares the requested component versions with the installed ones, and drives remote downloads
 * and merges through the Update service. Callbacks in dispatchEvent for message reception,
 * download status, merge status, shutdown and channel changes write shared job state such as
 * _listOfUpdates, per-file states and merge flags. The run loop polls once a second, picks up a
 * new message when idle, and ends the job once every download has reported. Replies, which are
 * version lists, status or errors, are serialized as MessagePack maps and queued with the current
 * message ID. start must be called to launch the thread that initialises services and registers
 * the listeners.
 */
package com.teldefen.services.updateManager;

import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.messageGate.MessageChannelReadyEventData;
import com.teldefen.services.messageGate.MessageReceptionEventData;
import com.teldefen.services.update.RemoteActionStatusEventData;
import com.teldefen.services.update.RemoteFileMergeEventData;
import com.teldefen.services.update.Update;
import com.teldefen.tools.boot.BootCommand;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.SuspendCommand;
import com.teldefen.tools.config.ConfigLoadedEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.versionManager.VersionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.MessagePack;

/**
 * run and dispatchEvent both read and write job fields such as _listOfUpdates and
 * _downloadInProgress; only _channelSet, _shutdown and _isBgConnected are volatile.
 */
public final class UpdateManager_impl implements Runnable, EventListener {
	private static final Component CPN       = Component.getInstance();
	private static final Debug DBG           = CPN.getDebug();
	private static final VersionManager VSN_MNG = CPN.getVersionManager();
	private static final Update UPDT = CPN.getUpdate();
	private static final BootCommand BOOT_CMD = CPN.getBootCommand();
	private static final SuspendCommand SUSPEND_CMD = CPN.getSuspendCommand();
	public static final String CHANNEL_NAME = "com.teldefen.services.updateManager";
	/**
	 * Passed unchanged as the timeout of every remoteDownload request.
	 */
	private static final int TIME_OUT = CPN.param_timeout();
	/**
	 * True once a channel has been granted or defaulted; a later non-zero channel status clears it
	 * and sets the channel to -1.
	 */
	private volatile boolean _channelSet = false;
	
	private static final String DEBUG_PREFIX = "UpdateManager_impl.";

	private MessageComponent msgComponents = null;
	private boolean _sendResponseUpdateToTheServer;
	/**
	 * Set when any sendUpdate returns ERROR; it triggers an error reply and ends the job in
	 * recieveUpdatesFromServer.
	 */
	private boolean _internalError;
	private static final int TIME_SLEEP = 1000;

	public volatile boolean _shutdown = false; 

	/**
	 * True from message receipt until the run loop or an early failure ends the job; while it is
	 * true run reads no new message.
	 */
	private boolean _downloadInProgress = false;
	/**
	 * Cleared only after a fully merged job finishes, so from then on run reads no further
	 * messages.
	 */
	private boolean _allowRecieveMessage = true;

	/**
	 * Keeps the WAITING_FOR_MERGE event to one per job while the loop waits for merge results.
	 */
	private boolean _downloadFinishedEventSent = false;

	/**
	 * ID of the message being handled; replies from sendErrorMessage, sendStatusMessage and
	 * refreshProgression are tagged with it.
	 */
	private long _currentMessageID = -1;

	/**
	 * Parsed job; null whenever no job is active.
	 */
	private MessageUpdate _listOfUpdates = null;

	public volatile boolean _isBgConnected = false;

	//singleton class
	private static UpdateManager_impl INSTANCE = null;

	/**
	 * Reserved entry name for the core software, matched case-insensitively in currentVersionOf.
	 */
	private static final String CORE_COMOPNENT = "core";
	
	static {
		// The native library must be loaded before _setSystemRO can be called. A
		// PrivilegedActionException only wraps checked exceptions; an unchecked SecurityException
		// or UnsatisfiedLinkError escapes this block and aborts class initialisation, so INSTANCE
		// would never be created.
		try {
			AccessController
					.doPrivileged(new PrivilegedExceptionAction<Object>() {
						public Object run() throws SecurityException, UnsatisfiedLinkError {
							System.loadLibrary("mdi_updateManager_natives");
	
							return null;
						}
					});
		} catch (PrivilegedActionException e) {
			e.getException().printStackTrace();
		}
		
		// Created eagerly at class load, after the library load attempt.
		INSTANCE = new UpdateManager_impl();
	}

	/**
	 * Native call, synchronized on the instance; only remountUserToReadOnly invokes it.
	 */
	private synchronized native void _setSystemRO();
	
	// singleton implementation of UpdateManager_impl
	private UpdateManager_impl() {
	}
	
	/**
	 * Returns the instance built by the static initialiser, so it is non-null once the class has
	 * loaded.
	 */
	public static UpdateManager_impl getInstance() {
		return INSTANCE;
	}

	/**
	 * Rebuilds msgComponents with the core version followed by each matching application entry of
	 * the version manager. It does not send anything; the reply path in recieveUpdatesFromServer
	 * and the config event in dispatchEvent send the result.
	 */
	private void cpnInitialVersions() {
		DBG.debug(DEBUG_PREFIX + "sendInitialVersions read components versions");

		//... init message
		msgComponents = new MessageComponent();

		if(VSN_MNG != null) {
			int index = 0, ret = -1;
			boolean allUserServices = false;
			BuffRef cpnName  = new BuffRef(1024);
			BuffRef version  = new BuffRef(1024);
			BuffRef category = new BuffRef(1024);
			BuffRef infos    = new BuffRef(1024);
			
			//get core version
			version.clear();
			VSN_MNG.getSoftwareVersion(version);

			// An empty configured core version falls back to the version manager's software
			// version; a non-empty one overrides it.
			if(CPN.param_coreVersion().length() == 0)
				msgComponents.addComponentVersion(CORE_COMOPNENT, version.toString());
			else
				msgComponents.addComponentVersion(CORE_COMOPNENT, CPN.param_coreVersion());
			
			//get namespace
			String prefix = CPN.param_servicesPkgPrefix();
			// An empty prefix means every application entry is reported whatever its name.
			if(prefix.equals(""))
				allUserServices = true;
			
			// Reads entries by index until getByIndex returns -1 or 1. An entry read with return
			// value 1 is still reported if it matches, but one read with -1 is discarded. Example:
			// return values 0, 0, 1 examine indices 0, 1 and 2, then the loop stops.
			do {
				// get entry
				cpnName.clear(); version.clear(); category.clear(); infos.clear();
				ret = VSN_MNG.getByIndex(index, cpnName, version, category, infos);

				String cat = category.toString();
				// Only these two categories are reported; other categories are skipped even when
				// the name matches the prefix.
				if((cat.equals("External Application") || cat.equals("MD Application")) 
						&& (allUserServices || cpnName.toString().startsWith(prefix))) {
					DBG.debug(DEBUG_PREFIX + "sendInitialVersions cpn->" + cpnName.toString() + ", version ->" + version.toString());
					
					if(ret != -1)
						msgComponents.addComponentVersion(cpnName.toString(), version.toString());
				}

				index++;
			} while(ret != -1 && ret != 1);
			
			DBG.debug(DEBUG_PREFIX + "sendInitialVersions msgComponent : " + msgComponents.toString());
		} else {
			DBG.error(DEBUG_PREFIX + "sendInitialVersions version manager VSN_MNG{null}");
		}
	}

	/**
	 * Handles one update order: resets job state, parses the payload, then either starts downloads
	 * or replies with installed versions. On a parse failure or a refused suspend it replies with
	 * an error and leaves no job active. When downloads start it returns with _downloadInProgress
	 * still true, leaving completion to the run loop and the event callbacks.
	 */
	public void recieveUpdatesFromServer(MessageGateManager.Message message) {
		//initialise attributes
		_downloadInProgress = true;
		_sendResponseUpdateToTheServer = false;
		_internalError = false;
		_currentMessageID = message.messageID;
		_downloadFinishedEventSent = false;
		// A fresh message, so a version reply built by check holds only this order's entries.
		msgComponents = new MessageComponent();

		try {
			// parse message
			_listOfUpdates = new MessageUpdate(message.data);
		} catch (Exception e) {
			DBG.error(DEBUG_PREFIX + "recieveUpdatesFromServer {Exception}, error while parsing message " + e.getMessage());
			sendErrorMessage("Update error : " + e.getMessage());

			e.printStackTrace();

			//initialise attributes again to inactive download
			_downloadInProgress = false;
			_listOfUpdates      = null;
			return;
		}

		//verify versions if available
		if(check()) {
			//device can be updated
			if(SUSPEND_CMD != null && !SUSPEND_CMD.invalidateSuspend()) {
				DBG.error(DEBUG_PREFIX + "recieveUpdatesFromServer unable to invalidate suspend");
				sendErrorMessage("ERROR : Unable to invalidate suspend");

				//initialise attributes   to inactive download
				_downloadInProgress = false;
				_listOfUpdates      = null;
				return;
			}

			//notify the server about ready download
			sendStatusMessage("start", 0);
			CPN.evtUpdateDownloadStateEvent_set(DOWNLOAD_STATE_START, 0);

			//start download
			for(int i = 0; i < _listOfUpdates.getNbreUpdates(); i++) {
				if(sendUpdate(_listOfUpdates.getUpdateAt(i)) == returnCodes.ERROR)
					_internalError = true;
			}

			// Downloads already requested are not cancelled here; their later status events find
			// no job and are only logged.
			if(_internalError) {
				DBG.debug(DEBUG_PREFIX + "recieveUpdatesFromServer send internal error");
				sendErrorMessage("Internal Error !!!");
				//initialise attributes      to inactive download
				_downloadInProgress = false;
				_listOfUpdates      = null;
			}
		} else {
			DBG.debug(DEBUG_PREFIX + "recieveUpdatesFromServer done, send response to the server");

			//initialise attributes     to inactive download
			_downloadInProgress = false;
			_listOfUpdates      = null;

			try {
				MessageGateManager.getInstance().addMesage(msgComponents.toBuffer(), _currentMessageID);
			} catch (IOException e) {
				DBG.error(DEBUG_PREFIX + "recieveUpdatesFromServer IOException, error while creating MessageError");
			}

			return;
		}

		DBG.debug(DEBUG_PREFIX + "recieveUpdatesFromServer done !!!");
	}

	/**
	 * Wraps the text in a MessageError and queues it under the current message ID; a serialization
	 * failure is logged, not thrown.
	 */
	private void sendErrorMessage(String message) {
		DBG.debug(DEBUG_PREFIX + "sendErrorMessage send message : " + message);

		try {
			MessageGateManager.getInstance().addMesage(new MessageError(message).toBuffer(), _currentMessageID);
		} catch (IOException e) {
			DBG.error(DEBUG_PREFIX + "sendErrorMessage IOException, error while creating MessageError");
		}
	}

	private void sendStatusMessage(String status, int perc) {
		DBG.debug(DEBUG_PREFIX + "sendStatusMessage send status :" + status);

		try {
			MessageGateManager.getInstance().addMesage(new MessageStatus(status, perc).toBuffer(), _currentMessageID);
		} catch (IOException e) {
			DBG.error(DEBUG_PREFIX + "sendStatusMessage IOException, error while creating MessageStatus");
		}
	}

	/**
	 * sendUpdate returns UPDATE_ALLOWED or ERROR.
	 */
	private enum returnCodes {UPDATE_ALLOWED, VERSIONS_DOES_NOT_MATCH, ERROR};

	/**
	 * Returns true only when the list exists, no initial-version request is set, and every
	 * readable installed version equals versions_update[0]. Each mismatch adds the installed
	 * version to msgComponents, so one reply lists all mismatches. Example: "core" expecting 1.0
	 * and "app" expecting 2.0, installed 1.0 and 2.1, adds only app 2.1 and returns false. An
	 * unreadable version sends an error but leaves the result unchanged.
	 */
	private boolean check() {
		boolean ret = false;

		//checking for updates	
		if(_listOfUpdates != null) {
			//verify if the core component want to send initials version
			if(_listOfUpdates.shouldSendInitialVersion()) {
				cpnInitialVersions();
				return false;
			}

			//default return value when updates exists
			ret = true;

			//do the checking
			for(int i = 0; i < _listOfUpdates.getNbreUpdates(); i++) {
				AvailableUpdate updt = _listOfUpdates.getUpdateAt(i);
			
				String currentVersion = currentVersionOf(updt.name);		

				if(currentVersion == null) {
					//something is wrong
					sendErrorMessage("ERROR : Unable to get version of {" + updt.name +"}");
				} else {
					// Only the first expected version is compared, as an exact string match.
					if(!updt.versions_update[0].equals(currentVersion)) {
						//versions does not match, only send our version to the sender
						msgComponents.addComponentVersion(updt.name, currentVersion);
						_sendResponseUpdateToTheServer = true;
						ret = false;
					}
				}
			}

		} else {
			DBG.debug(DEBUG_PREFIX + "check checking");
			ret = false;
		}
		return ret;
	}

	/**
	 * Delegates to performUpdate and ignores its boolean, so an update with more than 100 parts
	 * still counts as UPDATE_ALLOWED.
	 */
	private returnCodes sendUpdate(AvailableUpdate updt) {
		if(updt != null) {
			DBG.debug(DEBUG_PREFIX + "checkVersionAndSendUpdate checking " + updt.name +"} for update");
			performUpdate(updt);
			return returnCodes.UPDATE_ALLOWED;
		} else {
			DBG.error(DEBUG_PREFIX + "checkVersionAndSendUpdate input updt{null}");
		}

		return returnCodes.ERROR;
	}

	/**
	 * Returns the installed version, or null when the version manager is absent or the lookup
	 * fails. For the core entry a non-empty configured version wins over the software version, the
	 * same rule cpnInitialVersions applies.
	 */
	private String currentVersionOf(String deviceName) {
		BuffRef version  = new BuffRef(1024);
		BuffRef category = new BuffRef(1024);
		BuffRef infos    = new BuffRef(1024);
		
		version.clear();
		if(VSN_MNG != null) {
			if(deviceName.equalsIgnoreCase(CORE_COMOPNENT)) {
				if(CPN.param_coreVersion().length() != 0)
					return CPN.param_coreVersion();
				
				if(VSN_MNG.getSoftwareVersion(version)) {
					return version.toString();
				}
			} else {
				if(VSN_MNG.get(new BuffRef(deviceName), version, category, infos)) {
					return version.toString();			
				}
			}
		} else {
			DBG.error(DEBUG_PREFIX + "currentVersionOf VSN_MNG{null}");
		}
		
		return null;
	}

	/**
	 * Pads a part index to three digits, so 7 becomes "007"; values outside 0..999 are logged and
	 * returned unpadded. performUpdate only passes indices 0..99.
	 */
	private String zeroLeadingString(int i) {
		if(0<=i && i<=999) {
			return String.format("%03d", i);
		} else {
			DBG.error(DEBUG_PREFIX + "zeroLeadingString() int out of range [0,999]: " + i);
			return ""+i; // no zero leading
		}
	}
	
	/**
	 * Requests one download per file. With several files each target is updt.file plus ".partNNN";
	 * a single file goes straight to updt.file. Example: three files give x.part002, x.part001,
	 * x.part000, requested in that order because the loop counts down. More than 100 files
	 * requests nothing and returns false.
	 */
	private boolean performUpdate(AvailableUpdate updt) {
		if(updt != null) {
			int cnt = updt.files.size();
			if(cnt>100) {
				DBG.error(DEBUG_PREFIX + "performUpdate too many part files: " + cnt);
				return false;
			}
			for(int i = updt.files.size() - 1; i >= 0; i--) {
				//getting file informations and use them to get file from the url
				askDownload(updt, updt.files.get(i), (updt.files.size() > 1 ? (".part"+zeroLeadingString(i)) : ""));
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Asks the Update service to fetch the URL into the target with a SHA-1 check. A non-negative
	 * ID is stored in _downloadIDs so status and merge events can be matched back to the file; a
	 * negative ID marks the file FAILED at once and recomputes the update's state. Sharing the
	 * lock with updateStateOfFile means a status event for this ID waits until the ID is stored.
	 */
	private synchronized void askDownload(AvailableUpdate updt, FileUpdate file, String suffix) {
		file.downloadID = UPDT.remoteDownload(new BuffRef(file.url), new BuffRef(updt.file+suffix), TIME_OUT, new BuffRef(file.sha1));
		DBG.debug(DEBUG_PREFIX + "askDownload remoteDownload() " + file.url + ", download id{" + file.downloadID + "}");

		if(file.downloadID >= 0) {
			updt._downloadIDs.put(file.downloadID, file);
		} else {
			DBG.error(DEBUG_PREFIX + "askDownload remoteDownload() failed ret{" + file.downloadID + "}");

			file.State = AvailableUpdate.downloadState.FAILED;
			updt.updateState();
		}
	}

	/**
	 * Applies one download result. Status 0 marks the file DONE, status 2 or 3 marks it FAILED,
	 * each adding one to nbreOfFilesProcessed; other values change no file. Every update still
	 * IN_PROGRESS has its state and progress recomputed and an IN_PROGRESS event raised, even when
	 * the ID belongs to a different update.
	 */
	private synchronized void updateStateOfFile(int downloadID, int status) {
		if(_listOfUpdates != null) {
			Integer key = (Integer)downloadID;

			//updates status
			for(int i = 0; i < _listOfUpdates.getNbreUpdates(); i++) {
				AvailableUpdate updt = _listOfUpdates.getUpdateAt(i);

				if(updt.State == AvailableUpdate.downloadState.IN_PROGRESS) {
					if(updt._downloadIDs.containsKey(key)) { //key is (Integer)downloadID; filename.partXXX with mutliple update parts...
						FileUpdate file = updt._downloadIDs.get(key);//status for every download (multiple update parts filenames)

						if(status == 0) {
							file.State = AvailableUpdate.downloadState.DONE;
							_listOfUpdates.nbreOfFilesProcessed++;
						} else if(status == 2 || status == 3) {
							file.State = AvailableUpdate.downloadState.FAILED;
							_listOfUpdates.nbreOfFilesProcessed++;
							//send failed download if user want to be notified
							if(_listOfUpdates.isVeryVerbose())
								sendErrorMessage("Download of file {" + file.url + "} failed");
						}
					}

					//update state of update
					updt.updateState();
					// Progress is recomputed after the update's state so a verbose status lists
					// the newly failed updates.
					refreshProgression();

					//raise the download progress event
					CPN.evtUpdateDownloadStateEvent_set(DOWNLOAD_STATE_IN_PROGRESS, _listOfUpdates.previousProgress);
				}
			}
		} else {
			DBG.error(DEBUG_PREFIX + "addComponentVersion _listOfUpdates{null}");
		}
	}

	private void refreshProgression() {
		if(_listOfUpdates != null) {
			// Maps processed files onto 0..90 percent; 100 is reported only when the job finishes.
			// Example: 3 of 7 files gives 3*90/7 = 38. A zero totalFiles divides by 1 instead.
			int progress = (_listOfUpdates.nbreOfFilesProcessed * 90) / ((_listOfUpdates.totalFiles == 0) ? 1 : _listOfUpdates.totalFiles);
DBG.print(DEBUG_PREFIX + "refreshProgression progress : " + progress + ", _listOfUpdates.previousProgress : " + _listOfUpdates.previousProgress);
			_listOfUpdates.previousProgress = progress;

			//send a status message to the server, user needs more info about download process
			if(_listOfUpdates.isVerbose()) {
				try {
					MessageStatus msgSt = new MessageStatus("dl", progress);
					for(int i = 0; i < _listOfUpdates.getNbreUpdates(); i++) {
						AvailableUpdate updt = _listOfUpdates.getUpdateAt(i);
						if(updt.State == AvailableUpdate.downloadState.FAILED)
							msgSt.addFailedComponent(updt.name);
					}

					MessageGateManager.getInstance().addMesage(msgSt.toBuffer(), _currentMessageID);
				} catch (IOException e) {
					DBG.error(DEBUG_PREFIX + "refreshProgression IOException msgStatus");
				}
			}
		} else {
			DBG.error(DEBUG_PREFIX + "refreshProgression _listOfUpdates{null}");
		}
	}

	/**
	 * First argument of evtUpdateDownloadStateEvent_set; START, IN_PROGRESS and WAITING_FOR_MERGE
	 * carry the current progress, FINISHED and FAILED carry 100.
	 */
	public static final int DOWNLOAD_STATE_START 		=  0;
	public static final int DOWNLOAD_STATE_IN_PROGRESS 	=  1;
	public static final int DOWNLOAD_STATE_WAITING_FOR_MERGE =2;
	public static final int DOWNLOAD_STATE_FINISHED 	=  3;
	public static final int DOWNLOAD_STATE_FAILED 		=  4;

	/**
	 * Status reply: toBuffer writes the protocol version, status text, percentage and, only when
	 * some were added, the "failed" component names as a MessagePack map.
	 */
	public static class MessageStatus {
		private static final int VERSION_PROTOCOLE = 1;
		private final String status;
		private final int perc;

		private Map<String, Object> map = null;
		private List<String> components = new ArrayList<String>();

		public MessageStatus(String status, int perc) {
			this.status = status;
			this.perc   = perc;
		}

		public void addFailedComponent(String cpn) {
			components.add(cpn);
		}

		/**
		 * Builds a new map on each call, so it reflects components added since an earlier call.
		 */
		public BuffRef toBuffer() throws IOException {		
			map = new HashMap<String, Object>();

			// Set the values
			map.put("v",    VERSION_PROTOCOLE);
			map.put("status", status);
			map.put("perc",   perc);

			if(components.size() > 0)
				map.put("failed", components);

			// serialize using MessagePack
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			MessagePack pk = new MessagePack();
			pk.write(out, map);

			return new BuffRef(out.toByteArray());
		}

		public String getStatus() {
			return status;
		}

		public int getPerc() {
			return perc;
		}
	}

	/**
	 * Version-list reply: a MessagePack map holding the protocol version and a list of
	 * name/version maps in insertion order; duplicate names are kept.
	 */
	private class MessageComponent {
		private static final String DEBUG_PREFIX = "MessageComponent.";
		private static final String COMPONENT_KEY         = "components";
		private static final String PROTOCOL_VERSION_KEY  = "v";
		private static final String COMPONENT_VERSION_KEY = "version";
		private static final String NAME_KEY              = "name";

		private static final int PROTOCOL_VERSION = 1;
		
		/**
		 * Set on the first add; the config-event path uses it to skip sending an empty list.
		 */
		private boolean _haveComponents = false;
		
		public MessageComponent() {};

		private Map<String, Object> map = null;
		private ArrayList<Map<String, Object>> components = new ArrayList<Map<String, Object>>();

		public void addComponentVersion(String cpnName, String version) {
			_haveComponents = true;
			Map<String, Object> mp = new HashMap<String, Object>();
			mp.put(NAME_KEY, cpnName);
			mp.put(COMPONENT_VERSION_KEY, version);
			components.add(mp);
		}

		public boolean haveComponents() {
			return _haveComponents;
		}

		public BuffRef toBuffer() throws IOException {
			map = new HashMap<String, Object>();

			// Set the values
			map.put(PROTOCOL_VERSION_KEY, PROTOCOL_VERSION);
			map.put(COMPONENT_KEY, components);

			// serialize using MessagePack
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			MessagePack pk = new MessagePack();
			pk.write(out, map);

			return new BuffRef(out.toByteArray());
		}
	};

	/**
	 * Error reply; the map is filled once in the constructor, so toBuffer always serializes the
	 * same text.
	 */
	public static class MessageError {
		private static final String ERROR_KEY   = "error";
		private static final String VERSION_KEY = "v";

		private static final int VERSION_PROTOCOLE = 1;
		private Map<String, Object> map = null;

		public MessageError(String errorMessage) {
			//... initilize map
			map = new HashMap<String, Object>();

			// Set the values
			map.put(VERSION_KEY, VERSION_PROTOCOLE);
			map.put(ERROR_KEY, errorMessage);
		}

		public BuffRef toBuffer() throws IOException {
			// serialize using MessagePack
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			MessagePack pk = new MessagePack();
			pk.write(out, map);

			return new BuffRef(out.toByteArray());
		}
	};

	private static class UpdateException extends Exception {
		private static final long serialVersionUID = 1L;

		public UpdateException() {}
		public UpdateException(String message) {
			super(message);
		}
	}

	/**
	 * Creates a dispatcher and subscribes to seven event types, with shutdown events filtered by
	 * this component's level. Each registration failure is logged and the remaining ones still
	 * run; the dispatcher is started only after all of them.
	 */
	public void registerListener() {
		DBG.debug(DEBUG_PREFIX + "registerListener register lisnener");

		EventDispatcher dispatcher = new EventDispatcher("com.teldefen.services.updtateManager");

		EventID eventMsg 		  = dispatcher.listen(MessageReceptionEventData.info(), null);

		//register as shutdown report
		EventFilter shdtFilter = new EventFilter();
		shdtFilter.put("level", CPN.param_level());
		EventID eventStd          		  = dispatcher.listen(ShutdownEventData.info(), shdtFilter);
		EventID eventUpdt         		  = dispatcher.listen(RemoteActionStatusEventData.info(), null);
		EventID eventBg           		  = dispatcher.listen(BinaryGateConnectionStatusEventData.info(), null, null, 1);
		EventID eventConfLoaded      	  = dispatcher.listen(ConfigLoadedEventData.info(), null, null, 1);
		EventID eventRemoteMerge		  = dispatcher.listen(RemoteFileMergeEventData.info(), null);
		EventID eventChannel      = dispatcher.listen(MessageChannelReadyEventData.info(), null, null, 1);

		if(!dispatcher.registerListener(this, eventMsg)) 		
			DBG.error(DEBUG_PREFIX + "registerListener Could not register MessageReceptionEventData event:{" + eventMsg + "}");
		if(!dispatcher.registerListener(this, eventStd)) 		
			DBG.error(DEBUG_PREFIX + "registerListener Could not register ShutdownEventData event:{" + eventStd + "}");
		if(!dispatcher.registerListener(this, eventUpdt))
			DBG.error(DEBUG_PREFIX + "registerListener Could not register RemoteActionStatusEventData event:{" + eventUpdt + "}");
		if(!dispatcher.registerListener(this, eventBg))
			DBG.error(DEBUG_PREFIX + "registerListener Could not register BinaryGateConnectionStatusEventData event:{" + eventBg + "}");
		if(!dispatcher.registerListener(this, eventConfLoaded))
			DBG.error(DEBUG_PREFIX + "registerListener Could not register ConfigLoadedEventData event:{" + eventConfLoaded + "}");
		if(!dispatcher.registerListener(this, eventRemoteMerge))
			DBG.error(DEBUG_PREFIX + "registerListener Could not register RemoteFileMergeEventData event:{" + eventRemoteMerge + "}");
		if(!dispatcher.registerListener(this, eventChannel))
			DBG.error(DEBUG_PREFIX + "registerListener Could not register MessageChannelReadyEventData event:{" + eventChannel + "}");
		
		if(!dispatcher.startProcess())
			DBG.error(DEBUG_PREFIX + "registerListener Could not start dispatcher");
	}

	/**
	 * The new thread does all initialisation in run, so no events arrive until it has registered
	 * the listeners.
	 */
	public void start() {
		Thread _threadUpdateManager = new Thread(this, CHANNEL_NAME);
		_threadUpdateManager.start();
	}

	/**
	 * Initialises debug output, version manager, suspend command and shutdown register, registers
	 * listeners, then polls forever with a one-second sleep. A message is read only when reception
	 * is allowed, one is waiting, no job is active and no shutdown was signalled. The loop never
	 * exits; _shutdown only blocks new messages.
	 */
	public void run() {
		DBG.init(CPN.param_debug());

		VSN_MNG.init();
	
		if(SUSPEND_CMD != null)
			SUSPEND_CMD.init();

		CPN.getShutdownRegister().init(CPN.param_level(), 3000, true);
		registerListener();

		for(;;) {
			// put thread to sleep
			try {Thread.sleep(TIME_SLEEP); } catch(InterruptedException e) { DBG.error(DEBUG_PREFIX + "run unable to sleep !!!");}

			//recieve message
			if(_allowRecieveMessage && (MessageGateManager.getInstance().hasMessage()) && !_downloadInProgress && !_shutdown) {
				recieveUpdatesFromServer(MessageGateManager.getInstance().readMessage());
			}
			
			//download in progress
			if(_downloadInProgress) {
					
					//downloading
					if(_listOfUpdates != null) {
						//all file ware download
						if(_listOfUpdates.downloadDone()) {
							// Once every download has reported, the job ends as merged, merge
							// failed, download failed or unexpected state; a DONE job with merges
							// still pending raises one waiting event and is checked again on the
							// next pass.
							if(_listOfUpdates.globalState() == AvailableUpdate.downloadState.DONE) {
								//All merge done without error
								if(_listOfUpdates.isMerged()) {
									remountUserToReadOnly();
									DBG.warn(DEBUG_PREFIX + "run All download successfully done");
									sendStatusMessage("finished", 100);
									CPN.evtUpdateDownloadStateEvent_set(DOWNLOAD_STATE_FINISHED, 100);
									// The reboot is requested after the finished status has been
									// queued.
									if(_listOfUpdates.reboot)
										askReboot();

									//initialise attributes      to inactive download
									_allowRecieveMessage = false;
									_downloadInProgress = false;
									_listOfUpdates = null;
								} else if(_listOfUpdates.isMergeFailed()) {
									remountUserToReadOnly();
									DBG.warn(DEBUG_PREFIX + "ERROR : One or many merge file have failed!!!");
									sendErrorMessage("Error : One or many merge file have failed!!!");
									
									sendStatusMessage("failed", 100);
									CPN.evtUpdateDownloadStateEvent_set(DOWNLOAD_STATE_FAILED, 100);
									//initialise attributes      to inactive download
									_downloadInProgress = false;
									_listOfUpdates = null;
								} else if(!_downloadFinishedEventSent) {
									//downloads done, waiting for merge
									CPN.evtUpdateDownloadStateEvent_set(DOWNLOAD_STATE_WAITING_FOR_MERGE, _listOfUpdates.previousProgress);
									_downloadFinishedEventSent = true;
								}
							} else if(_listOfUpdates.globalState() == AvailableUpdate.downloadState.FAILED) {	
								// Every ending branch remounts read-only before reporting.
								remountUserToReadOnly();
								DBG.warn(DEBUG_PREFIX + "run download failed");
								//initialise attributes      to inactive download
								_downloadInProgress = false;
								_listOfUpdates = null;

								sendStatusMessage("failed", 100);
								CPN.evtUpdateDownloadStateEvent_set(DOWNLOAD_STATE_FAILED, 100);
							} else {
								// Ends the job without a server reply and without clearing
								// _listOfUpdates.
								remountUserToReadOnly();
								DBG.warn(DEBUG_PREFIX + "run unexpected state _listOfUpdates.globalState()");
								//initialise attributes      to inactive download
								_downloadInProgress = false;
							}
						}
					} else {
						DBG.error(DEBUG_PREFIX + "run _listOfUpdates{null}");				
					}
			} 
		}
	}

	/**
	 * Requests a shutdown through the boot command; when it is unavailable only an error is
	 * logged.
	 */
	private void askReboot() {
		if(BOOT_CMD != null)
			BOOT_CMD.shutdownRequest(1001, 1);
		else
			DBG.error(DEBUG_PREFIX + "askReboot BOOT_CMD{null}");
	}

	/**
	 * The native remount runs only when the device booted from suspend; otherwise only the warning
	 * is logged.
	 */
	private void remountUserToReadOnly() {
		DBG.warn(DEBUG_PREFIX + "remount user partition to read-only");
		
		if(SUSPEND_CMD != null && SUSPEND_CMD.isBootedFromSuspend()) {
			_setSystemRO();
		}
	}
	
	/**
	 * Routes each subscribed event by its type. Message reception only pulls the message into
	 * MessageGateManager; run reads it later. Download and merge events update the current job,
	 * and shutdown only sets _shutdown.
	 */
	public void dispatchEvent(EventData event, int remaining, int missed) {
		if(event instanceof MessageReceptionEventData) {
			//check message channel
			if((((MessageReceptionEventData)event).channel) == (MessageGateManager.getInstance()).getChannel()) {
				MessageReceptionEventData eventMsg = (MessageReceptionEventData)event;

				DBG.debug(DEBUG_PREFIX + "dispatchEvent MessageReceptionEventData recieved channel{" + eventMsg.channel + "}");
				MessageGateManager.getInstance().recieveMessage();
			}
		} else if(event instanceof ShutdownEventData) {
			_shutdown = true;

			DBG.debug(DEBUG_PREFIX + "dispatchEvent ShutdownEventData shutdown");
		} else if(event instanceof RemoteActionStatusEventData) {
			RemoteActionStatusEventData evtRmt = (RemoteActionStatusEventData)event;

			DBG.debug(DEBUG_PREFIX + "dispatchEvent RemoteActionStatusEventData recieved with id{" + evtRmt.id + "} and status{" + evtRmt.status + "}");
			updateStateOfFile(evtRmt.id, evtRmt.status);
		} else if(event instanceof BinaryGateConnectionStatusEventData) {
			// A live binary-gate connection triggers a channel request; the answer arrives as a
			// MessageChannelReadyEventData.
			if(((BinaryGateConnectionStatusEventData)event).status == true) {
				//set binary gate connection flag to true
				_isBgConnected = true;
				(MessageGateManager.getInstance()).askForChannel();
			} else
				_isBgConnected = false;
		} else if(event instanceof ConfigLoadedEventData) {
DBG.print(DEBUG_PREFIX + "dispatchEvent ConfigLoadedEventData");
			ConfigLoadedEventData evtCfg = (ConfigLoadedEventData)event;

			// For the initial-version config key the full version list is sent unprompted, tagged
			// -1 rather than a received message ID.
			if(evtCfg.key == CPN.param_initialVersion()) {
				DBG.warn(DEBUG_PREFIX + "dispatchEvent ConfigLoadedEventData notify the server as requested");

				cpnInitialVersions();
				
				if(msgComponents.haveComponents()) {
					try {
						MessageGateManager.getInstance().addMesage(msgComponents.toBuffer(), -1L);
					} catch (IOException e) {
						DBG.error(DEBUG_PREFIX + "sendInitialVersions IOException, error while creating MessageError");
					}
				}
			} 

		} else if(event instanceof RemoteFileMergeEventData) {
			RemoteFileMergeEventData evtMerge = (RemoteFileMergeEventData)event;
			
			//refresh merge status
			refreshMerge(evtMerge.id, evtMerge.status);

			if(evtMerge.status == 0) {
				DBG.print(DEBUG_PREFIX + "dispatchEvent RemoteFileMergeEventData merge done id{" + evtMerge.id + "}");
			} else if(evtMerge.status == 1 || evtMerge.status == 2) {
				DBG.print(DEBUG_PREFIX + "dispatchEvent RemoteFileMergeEventData merge failed id{" + evtMerge.id + "}");
			} else {
				DBG.print(DEBUG_PREFIX + "dispatchEvent unexpected status{" + evtMerge.status + "}");
			}			
		} else if(event instanceof MessageChannelReadyEventData) {
			MessageChannelReadyEventData eventChannel = (MessageChannelReadyEventData)event;
			// Events for other channel names are ignored.
			if (!eventChannel.name.toString().equals(CHANNEL_NAME))
				return;
			// The first ready event picks the channel: the granted one when status is 0, the
			// configured default otherwise. Once set, a non-zero status clears it and sets -1 so
			// no incoming message matches; a status of 0 while set only logs a warning.
			if (!_channelSet) {
				//channel is ready
				_channelSet = true;
				DBG.warn(DEBUG_PREFIX + "dispatchEvent MessageChannelReadyEventData recieved with status{" + eventChannel.status + "}");
				if (eventChannel.status == 0) { // use the granted channel
					MessageGateManager.getInstance().setChannel(eventChannel.channel);
				} else {
					DBG.debug(DEBUG_PREFIX + "dispatchEvent MessageChannelReadyEventData, recieve status {" + eventChannel.channel + "}, default channel setted{" + CPN.param_channel() + "}");
					MessageGateManager.getInstance().setChannel(CPN.param_channel());
				}
			} else {
				if (eventChannel.status != 0) {
					//channel is removed 
					_channelSet = false;
					MessageGateManager.getInstance().setChannel(-1);
				} else {
					DBG.warn(DEBUG_PREFIX + "dispatchEvent MessageChannelReadyEventData received in invalid state " + eventChannel.status + " / " + _channelSet );
				}
			}
		}
	}

	/**
	 * Records a merge result for the update owning the download ID. Updates already merged are
	 * skipped, so a later failure cannot undo a success, while a failed update can still become
	 * merged. Status 0 sets merged, 1 or 2 sets mergeFailed, others are only logged.
	 */
	public void refreshMerge(int downloadID, int status) {
		if(_listOfUpdates != null) {
			Integer key = (Integer)downloadID;

			//updates status
			for(int i = 0; i < _listOfUpdates.getNbreUpdates(); i++) {
				AvailableUpdate updt = _listOfUpdates.getUpdateAt(i);

				if(updt.merged == false) {
					//key is (Integer)downloadID; filename.partXXX with mutliple update parts...
					if(updt._downloadIDs.containsKey(key)) {
						if(status == 0) {
							updt.merged = true;
							updt.mergeFailed = false;
						} else if(status == 1 || status == 2) {
							updt.merged = false;
							updt.mergeFailed = true;
							
						} else {
							DBG.warn(DEBUG_PREFIX + "refreshMerge unexpected status{" + status + "}");
						}
					}
				}
			}
		} else {
			DBG.error(DEBUG_PREFIX + "refreshMerge _listOfUpdates{null}");
		}
	}
	
}
