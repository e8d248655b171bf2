package com.teldefen.services.obd;

import com.teldefen.drivers.can.Can;
import com.teldefen.drivers.j1850.J1850;
import com.teldefen.drivers.kline.KLine;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.SuspendEventData;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.events.types.EnergyEventType;
import com.teldefen.tools.helpers.ByteConverter;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Cette classe implemente l'interfacage avec la api de cummunication.
 */
public final class ObdManager implements Runnable, EventListener {

	/*
	 * Variables de donnees
	 */
	private Component _cpn;
	private Can _can;
	private KLine _kline;
	private J1850 _j1850;
	private static final ObdManager _instance = new ObdManager();
	/**
	 * This starts true so the first poll connects without waiting for an energy event.
	 */
	private boolean _ready = true;
	private boolean _connected = false;
	/**
	 * {0} means no protocol; 0 falls to the default case in every protocol switch.
	 */
	private int[] _protocol = { 0 };

	public void dispatchEvent(EventData evtData, int remaining, int missed) {
		if (evtData instanceof EnergyEventType) {
			EnergyEventType edata = (EnergyEventType) evtData;
			// Status 0 with level 0 takes OBD down. Status 0 with a nonzero level keeps the
			// current state.
			if (edata.status == 0 && edata.level == 0) {
				setReady(false);
			} else if (edata.status != 0) {
				setReady(true);
			}
		}
	}

	/**
	 * This does nothing if the state is unchanged. Going down disconnects first; going up only
	 * lets the run loop connect within a second.
	 */
	private synchronized void setReady(boolean state) {
		if (state == _ready)
			return;
		if (!state) {
			disconnect();
		}
		_ready = state;
	}

	synchronized boolean isConnected() {
		return _connected;
	}

	private synchronized boolean isReady() {
		return _ready;
	}

	/**
	 * Construit la requete Obd: longueur, mode puis les PIDs.
	 * 
	 * @param mode
	 * @param pid
	 * @param data
	 */
	private void prepareOBD(int mode, int[] pid, BuffRef data) {
		byte[] pids = data.getInternalBytes();
		// The length byte counts mode plus PIDs. Mode 1, PID 0x0C gives 02 01 0C with size 3. PIDs
		// past the buffer are dropped, but the length byte still counts them.
		pids[0] = (byte) (1 + pid.length);
		pids[1] = (byte) mode;

		for (int i = 0; i < pid.length && i < pids.length - 2; i++) {
			pids[i + 2] = (byte) pid[i];
		}
		try {
			int size = pid.length + 2;
			int msize = data.getInternalBytes().length;
			// The size is capped at buffer capacity; an 8-byte CAN frame holds at most 6 PIDs.
			data.setSize(size > msize ? msize : size);
		} catch (Exception e) {
		}
	}

	// Tailles utilisees pour les identifiants et messages CAN
	static final int MAX_CAN_ID_SIZE = 8;
	static final int CAN_MSG_SIZE = 8;

	/**
	 * Cette fonction nous permet d'interragir avec les messages Obd via les lignes CAN pour
	 * des information de diagnostic sous Can ....
	 * 
	 * @param extended etend le mode diagnostic ou pas
	 * @param mode est le mode Obd
	 * @param pid est le PID caracteristique de la requete.
	 * @param rxDatas obtient le resultat des donnees
	 * @param ecuIds recoit l'information ECUs.
	 * @param errorCodes recoit les codes d'erreur par ECU.
	 * @return le nombre de messages recus, -1 si pas de CAN.
	 */

	private int sendCan(boolean extended, int mode, int[] pid,
			BuffRef[] rxDatas, BuffRef[] ecuIds, int[] errorCodes) {
		if (_can != null) {
			BuffRef[] rxIds = new BuffRef[rxDatas.length];
			for (int i = 0; i < rxIds.length; i++)
				rxIds[i] = new BuffRef(MAX_CAN_ID_SIZE);
			BuffRef data = new BuffRef(CAN_MSG_SIZE);

			prepareOBD(mode, pid, data);

			BuffRef[] destination = new BuffRef[rxDatas.length];
			BuffRef[] source = new BuffRef[rxDatas.length];
			BuffRef[] filter = new BuffRef[rxDatas.length];

			// Null ecuIds or an empty first entry means discovery: one broadcast request fills
			// slot 0 only, so the send loop stops after it.
			if (ecuIds == null || ecuIds[0].length() < 1) {
				if (!extended) {
					source[0] = new BuffRef("7DF");
					destination[0] = new BuffRef("7E0");
					filter[0] = new BuffRef("7E0");
				} else {
					source[0] = new BuffRef("18DB33F1");
					destination[0] = new BuffRef("18DAF100");
					filter[0] = new BuffRef("1FFFFF00");
				}
			} else {
				// the selected ECUs (their answer ids): each asked on its own physical request id
				for (int i = 0; i < ecuIds.length && i < rxDatas.length && ecuIds[i] != null && ecuIds[i].length() > 0; i++) {
					int id = Integer.parseInt(ecuIds[i].toString(), 16);
					// 29-bit request id is the answer id with its two low bytes swapped, e.g.
					// 0x18DAF110 gives 0x18DA10F1; for 11 bits 0x7E8 gives 0x7E0.
					int request = extended ? (id & 0xFFFF0000) | ((id & 0xFF) << 8) | ((id >> 8) & 0xFF) : id - 8;
					source[i] = new BuffRef(Integer.toHexString(request).toUpperCase());
					destination[i] = new BuffRef(ecuIds[i].toString());
					filter[i] = new BuffRef(extended ? "1FFFFFFF" : "7FF");
				}
			}

			int[] errorCode = new int[rxDatas.length];
			int numberOfMsgCanReceived = 0;
			for (int i = 0; i < rxDatas.length && source[i] != null
					&& source[i].length() >= 1; i++) {
				// getData from source[i]
				errorCode[i] = _can.sendReceive(source[i], data,
						destination[i], filter[i], rxIds, rxDatas, 100);
				// Only positive counts add up; negative results stay in errorCode.
				if (errorCode[i] > 0)
					numberOfMsgCanReceived += errorCode[i];
			}

			// fill ecu list
			if (ecuIds != null) {
				// Only in discovery mode are the caller's entries replaced by the answering ids.
				if (ecuIds[0].length() < 1)
					System.arraycopy(rxIds, 0, ecuIds, 0, rxIds.length);
			}
			// fill errorCodes
			if (errorCodes != null) {
				// A slot with data gets 0. With several addressed ECUs each slot takes its own
				// send's code; with one broadcast every empty slot takes that single code.
				for (int i = 0; i < rxDatas.length; i++) {
					if (rxDatas[i].length() > 0)
						errorCodes[i] = 0;
					else if (source.length >= 2 && source[1] != null
							&& source[1].length() >= 1)
						errorCodes[i] = errorCode[i];
					else
						errorCodes[i] = errorCode[0];
				}
			}

			// 0 means no ECU answered; -1 means there is no CAN driver.
			return numberOfMsgCanReceived;
		} else {
			return -1;
		}
	}

	// Check CAN connection
	/**
	 * 
	 * @return the CanMode, -1 if not in CAN mode
	 */
	private int tryCanMode() {
		// Probe with mode 01 PID 00, 11-bit ids first, then 29-bit ids.
		BuffRef[] data = { new BuffRef(CAN_MSG_SIZE) };

		// try mode 11 bits
		if (sendCan(false, 0x01, new int[] { 0x00 }, data, null, null) > 0)
			return 0;
		// try mode 29 bits
		if (sendCan(true, 0x01, new int[] { 0x00 }, data, null, null) > 0)
			return 1;
		return -1;
	}

	private synchronized boolean connect() {
		if (_connected)
			return true;

		// At most one entry each from J1850, KLine and CAN, so three slots are ever used.
		int[] tprot = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		int count = 0;
		int ret = -1;

		// J1850: protocoles 1 a 3
		if (_j1850 != null && _cpn.param_j1850_active())
			if ((ret = _j1850.connect()) > -1) {
				if (ret == 0)
					tprot[count++] = 1;
				else if (ret == 1)
					tprot[count++] = 2;
				else if (ret == 2)
					tprot[count++] = 3;
			}

		// KLine: protocoles 4 et 5
		if (_kline != null && _cpn.param_kline_active())
			if ((ret = _kline.connect()) > -1) {
				if (ret == 0 || ret == 3)
					tprot[count++] = 4;
				else if (ret == 1)
					tprot[count++] = 5;
			}
		
		// CAN 250k: protocoles 8 (11 bits) et 9 (29 bits)
		boolean canStarted = false;
		// 250 kbit/s is tried first. A failed probe stops CAN so 500 kbit/s can restart it.
		if (_can != null && _cpn.param_can_active() && _can.start(250000) > -1)
				switch (tryCanMode()) {
				case 0:
					canStarted = true;
					tprot[count++] = 8;
					break;
				case 1:
					canStarted = true;
					tprot[count++] = 9;
					break;
				default:
					_can.stop();
					break;
				}
		// CAN 500k: protocoles 6 (11 bits) et 7 (29 bits)
		if (!canStarted && _can != null && _cpn.param_can_active()
				&& _can.start(500000) > -1)
				switch (tryCanMode()) {
				case 0:
					tprot[count++] = 6;
					break;
				case 1:
					tprot[count++] = 7;
					break;
				default:
					_can.stop();
					break;
				}

		if (count > 0) {
			_connected = true;
			_protocol = new int[count];
			for (int i = 0; i < count; i++)
				_protocol[i] = tprot[i];
		} else
			_protocol = new int[] { 0 };

		// This is published on every attempt, so while nothing answers it repeats every second.
		_cpn.evtOBDProtocolEvent_set(_protocol);
		return _connected;
	}

	private synchronized void disconnect() {
		if (!_connected)
			return;

		for (int protocol : this._protocol)
			switch (protocol) {
			case 1:
			case 2:
			case 3:
				if (this._j1850 != null)
					this._j1850.disconnect();
				break;
			case 4:
			case 5:
				if (this._kline != null)
					this._kline.disconnect();
				break;
			case 6:
			case 7:
			case 8:
			case 9:
				if (this._can != null)
					this._can.stop();
			}
		this._protocol = new int[] { 0 };
		this._cpn.evtOBDProtocolEvent_set(_protocol);
		_connected = false;
	}

	/**
	 * Constructor for ObdManager
	 */
	private ObdManager() {
		start();
	}

	/**
	 * <p>
	 * Get the single instance of the ObdManager.
	 * </p>
	 * <p>
	 * The ObdManager thread is started when the instance is created.
	 * </p>
	 * 
	 * @return the instance.
	 */
	public static ObdManager getInstance() {
		return (_instance);
	}

	/**
	 * Starts the ObdManager thread.
	 */
	public void start() {
		Thread t = new Thread(this, "ObdManager");
		t.start();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Drivers are fetched here, not in the constructor; until then they are null and _protocol
		// is {0}, so requests return -1.
		_cpn = Component.getInstance();
		_can = _cpn.getCan();
		_kline = _cpn.getKLine();
		_j1850 = _cpn.getJ1850();

		/**
		 * register EventDispacther on energy manager's event
		 */
		EventDispatcher edis = new EventDispatcher(
				"com.teldefen.services.obd.ObdManager");
		edis.registerListener(this, edis.listen(ShutdownEventData.info(), null));
		edis.registerListener(this, edis.listen(IdleEventData.info(), null));
		edis.registerListener(this, edis.listen(SuspendEventData.info(), null));
		edis.startProcess();

		// connect() returns at once when already connected. An interrupt is only logged, and
		// polling goes on.
		while (true) {
			if (isReady()) {
				connect();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				System.out.println("ObdManager: unexpected error " + e);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldefen.services.obd.ObdInformation#getVIN(com.teldefen.tools.std.BuffRef)
	 */
	public synchronized boolean getVIN(BuffRef VIN) {
		BuffRef[] r = { VIN };
		int ret;

		ret = getData(9, new int[] { 2 }, r);

		return (ret > -1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldefen.services.obd.ObdInformation#getRPM(com.teldefen.tools.std.IntRef)
	 */
	public synchronized boolean getRPM(IntRef RPM) {
		BuffRef r;
		BuffRef[] rg = { new BuffRef(16) };
		int ret;
		ret = getData(0x01, new int[] { 12 }, rg);
		if (ret > -1) {
			byte[] rcv;
			r = rg[0];

			/*
			 * regime moteur sur 2 octets
			 */
			rcv = r.getInternalBytes();

			int aRpm = ByteConverter.unsignedByteToInt(rcv[3]);
			int bRpm = ByteConverter.unsignedByteToInt(rcv[4]);

			// Quarter-rpm units: A=0x1A, B=0xF8 gives (26*256+248)/4 = 1726.
			RPM.value = (aRpm * 256 + bRpm) / 4;

		}

		return (ret > -1);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldefen.services.obd.ObdInformation#getDTC(com.teldefen.tools.std.BuffRef[])
	 */
	public synchronized int getDTC(BuffRef[] dtcCode) {
		BuffRef[] ecuids = new BuffRef[16];
		int[] errorCodes = new int[16];
		BuffRef[] data = new BuffRef[16];
		for (int i = 0; i < 16; i++) {
			ecuids[i] = new BuffRef(16);
			data[i] = new BuffRef(16);
		}

		int ret = this.getDataFromAllECUs(0x03, new int[] {}, ecuids,
				errorCodes, data);

		// les donnees sont dans data
		int j = 0;
		// Non-empty answers are packed from index 0; dtcCode must hold up to ret entries.
		for (int i = 0; i < ret; i++)
			if (data[i].length() > 0)
				dtcCode[j++] = data[i];
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.teldefen.services.obd.ObdInformation#getData(int, int[],
	 * com.teldefen.tools.std.BuffRef[])
	 */
	public synchronized int getData(int mode, int[] pid, BuffRef[] data) {

		if (data.length < 1)
			return -2;
		else
			return this.getDataFromSelectedECUs(mode, pid, null, null, data);
	}

	public synchronized int getDataFromAllECUs(int mode, int[] pid,
			BuffRef[] ECUids, int[] errorCodes, BuffRef[] data) {
		if (errorCodes != null && errorCodes.length < data.length)
			return -2;
		if (ECUids != null && ECUids.length < data.length)
			return -2;
		// clear all
		if (ECUids != null)
			for (BuffRef ecu : ECUids)
				ecu.clear();
		return getDataFromSelectedECUs(mode, pid, ECUids, errorCodes, data);
	}

	public synchronized int getDataFromSelectedECUs(int mode, int[] pid,
			BuffRef[] ecuid, int[] errorCodes, BuffRef[] data) {
		int ret = -1;
		// Protocols are tried in detection order and the first success returns. J1850 and KLine
		// accept 0 and write only data[0]; CAN needs at least one message.
		for (int protocol : this._protocol) {
			switch (protocol) {
			case 1:
			case 2:
			case 3:
				if (this._j1850 != null) {
					BuffRef ldata = new BuffRef(64);
					prepareOBD(mode, pid, ldata);
					// TODO ecuid and errorCodes
					ret = this._j1850.sendReceive(ldata,
							data[0], -1);
					if (ret > -1)
						return ret;
				}
				break;
			case 4:
			case 5:
				if (this._kline != null) {
					BuffRef ldata = new BuffRef(64);
					prepareOBD(mode, pid, ldata);
					// TODO ecuid and errorCodes, timeout
					ret = this._kline.sendReceive(ldata,
							data[0], -1);
					if (ret > -1)
						return ret;
				}
				break;
			case 6:
			case 8:
				ret = sendCan(false, mode, pid, data, ecuid, errorCodes);
				if (ret > 0)
					return ret;
				break;
			case 7:
			case 9:
				ret = sendCan(true, mode, pid, data, ecuid, errorCodes);
				if (ret > 0) {
					return ret;
				}
				break;
			default:
				break;
			}
		}

		// Total failure drops the connection, so the poll loop detects protocols again.
		this.disconnect(); 
		return -1;
	}
}
