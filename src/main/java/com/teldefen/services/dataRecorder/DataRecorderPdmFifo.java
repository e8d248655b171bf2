/*
 * Queues timestamped events built from record rules and runs a background thread that, about every
 * 900 ms, samples a GPS fix into a ring of per-second slots and attaches each queued event to the
 * slot whose time window holds it, a few seconds behind the newest fix. Matched events are packed
 * into binary packets (time, latitude, longitude, then per-event fields) and appended to a
 * persistent Pdm store. Until the clock is reported synchronized, due events are serialized one by
 * one into a separate pending store; once synced, they are read back, re-timestamped and written
 * without position. pause() sends new events to a temporary queue that the thread merges after
 * resume(). The queues, the pause flag and the delay share the _fifo lock, and start() must run
 * before any other call because it sets the collaborators every method uses.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.xcom.ComException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.ListIterator;

public final class DataRecorderPdmFifo implements Runnable {
	/**
	 * One recorded value. time is a wall-clock millisecond stamp used for sorting and slot
	 * matching; uptime is the same instant on the Time.getTime() scale. Serializable so the
	 * pending store can hold it.
	 */
	private static class RecordEvent implements Serializable {
		/**
		 * Process-wide counter for uid, which only appears in toString output; being static, it is
		 * never part of the serialized form.
		 */
		private static transient int uniqid = 0;
		/**
		 * Must stay unchanged, or events already in the pending store fail Java deserialization,
		 * and readPendingData silently drops them.
		 */
		private static final long serialVersionUID = 201307011700L;
		public final int uid;
		public final long uptime;
		public final int id;
		public long time = 0;
		public int size = 0;
		/**
		 * Holds the integer value when bdata is null; size then gives its encoded width, 1 or 4.
		 */
		public int idata = 0;
		/**
		 * May hold more bytes than size; record copies only the first size bytes.
		 */
		public byte [] bdata = null;
		
		public RecordEvent(int lid, long ltime) {
			uid = uniqid++;
			time = ltime;
			id = lid;
			// Moves ltime onto the uptime scale by the current clock offset: with
			// currentTimeMillis 1,000,000, Time.getTime() 5,000 and ltime 999,000, uptime is
			// 4,000.
			uptime = Time.getTime() + ltime - System.currentTimeMillis();
		}
		
		@Override
		public String toString() {
			// Decodes the first size bytes with the platform default charset.
			return "##" + uid + "##[" + id + "," + size + "," + time + "(" + uptime + ")" + "<" + idata + ":" + (bdata == null ? "NULL" : (new String(bdata, 0, size))) + ">]";
		}
	}
	
	private static final DataRecorderPdmFifo _instance = new DataRecorderPdmFifo();

	/**
	 * Main queue, kept in ascending time order by fifoAdd; also the lock object for both queues,
	 * _paused, _delayedRecording and the regression flag.
	 */
	private static final LinkedList<RecordEvent> _fifo = new LinkedList<RecordEvent>();
	/**
	 * Receives events while paused; the thread empties it after resume(false), or resume(true)
	 * clears it.
	 */
	private static final LinkedList<RecordEvent> _tempFifo = new LinkedList<RecordEvent>();

	private static final String PDM_FILENAME = "binary_tracking";
	private static final String PENDING_DATA_PDM_FILENAME = "binary_tracking_pending";
	/**
	 * Sentinel coordinates meaning "no fix"; record compares against them, and packets written
	 * without position carry them.
	 */
	private static final int _NO_LAT = -9999999;
	private static final int _NO_LON = -19999999;
	/**
	 * Each write helper tries 12 times, waiting 5 s after each failure, so about a minute passes
	 * before it recreates the key and makes one last attempt.
	 */
	private static final int PDM_TIMEOUT_MS = 5000;
	private static final int PDM_RETRIES = 12;
	/**
	 * Whole packet size in bytes, the 12-byte header included.
	 */
	private static final int MAX_PACKET_SIZE = 256;
	private static boolean DEBUG = false;

	/**
	 * Time in seconds of the last packet written; record warns and returns -2 when a packet goes
	 * earlier than this.
	 */
	private long _lastRecord = 0;
	/**
	 * Seconds the thread stays behind the newest fix before matching events. The default is 2; run
	 * replaces it with the clamped parameter, and it drops by one per tick after
	 * startDelayRegression.
	 */
	private int _delayedRecording = 2;
	/**
	 * Filled in bytes by createPdm from the size parameter.
	 */
	private int TRACKING_FILE_SIZE = 0;
	private MDKey _pdmKey = null;
	private MDKey _pendingDataPdmKey = null;
	private Debug _dbg = null;
	private Gps _gps = null;
	private Pdm _pdmManager = null;
	private Component _cpn = null;
	private boolean _paused = false;
	private boolean _delayRegresssionStarted = false;
	
	public static DataRecorderPdmFifo getInstance() {
		return _instance;
	}

	private DataRecorderPdmFifo() {}

	/**
	 * Returns the number of events already queued when this call actually starts a pause and the
	 * delay is still above zero, otherwise 0. Events already in _fifo are still handled by the
	 * thread while paused.
	 */
	public int pause() {
		synchronized (_fifo) {
			if (!_paused) {
				_paused = true;
				if (_delayedRecording > 0) {
					return _fifo.size();
				}
			}
		}
		return 0;
	}

	/**
	 * With drop false, events gathered while paused stay in _tempFifo for the thread to merge;
	 * with drop true they are discarded. Needs start() to have set _dbg.
	 */
	public void resume(boolean drop) {
		synchronized (_fifo) {
			if (_paused) {
				_paused = false;
				_dbg.debug("DataRecorderPdmFifo::resume(" + drop + ") tmp fifo is " + _tempFifo.size());
				if (drop) {
					_tempFifo.clear();
				}
			}
		}
	}

	/**
	 * Insertion sort from the tail: it steps back past every event whose time is not below the new
	 * one, so equal times put the new event first. Times [10,20,30] plus 20 gives
	 * [10,20new,20,30]. While paused the target is _tempFifo. Always returns true.
	 */
	private boolean fifoAdd(RecordEvent re) {
		synchronized (_fifo) {
			LinkedList<RecordEvent> fifo = _fifo;
			RecordEvent e;
			if (_paused) {
				fifo = _tempFifo;
			}
			int size = fifo.size();
			while (size > 0) {
				e = fifo.get(size - 1);
				if (e.time < re.time) {
					break;
				}
				size--;
			}
			try {
				fifo.add(size, re);
			} catch (IndexOutOfBoundsException ex) {
				System.out.println("DataRecorder: cannot add element at position " + size);
				fifo.add(re);
			}
		}
		return true;
	}

	public int getRecordingDelay() {
		return _delayedRecording;
	}

	/**
	 * Only sets the flag; the thread then lowers the delay by one each tick down to 0. Returns the
	 * delay before any countdown.
	 */
	public int startDelayRegression() {
		synchronized (_fifo) {
			_delayRegresssionStarted = true;
		}
		return _delayedRecording;
	}

	/**
	 * Type 0 stores a 1-byte boolean, type 1 a 4-byte int, type 2 is never recorded (returns
	 * false), and any other type stores the string bytes with size capped at rule.size. Types 0
	 * and 1 let NumberFormatException from parseInt reach the caller.
	 */
	public boolean recordRule(RecordRule rule, String value, long curRtcTime) {
		RecordEvent data = new RecordEvent(rule.id, curRtcTime);
		switch(rule.type)
		{
			case 0:
				data.size = 1;
				data.idata = (Integer.parseInt(value) == 0)?(0):(1);
				break;

			case 1:
				data.size = 4;
				data.idata = Integer.parseInt(value);
				break;

			case 2:
				return false;

			default:
				// size is capped but bdata keeps every byte; record copies only size of them.
				int lsize = (value.length() > rule.size)?(rule.size):(value.length()); 
				data.size = lsize;
				if (lsize > 0) {
					data.bdata = value.getBytes();
				}
				break;
		}
		if (DEBUG)
			_dbg.debug("DataRecorderPdmFifo::recordRule 1 id:" + data.id + ", data:" + data);
		return fifoAdd(data);
	}

	/**
	 * Same type mapping as the String overload, reading the value from a BuffRef.
	 */
	public boolean recordRule(RecordRule rule, BuffRef value, long curRtcTime) {
		RecordEvent data = new RecordEvent(rule.id, curRtcTime);
		switch(rule.type)
		{
			case 0:
				data.size = 1;

				data.idata = (value.toInt() == 0)?(0):(1);
				break;

			case 1:
				data.size = 4;
				data.idata = value.toInt();
				break;

			case 2:
				return false;

			default:
				int lsize = (value.length() > rule.size)?(rule.size):(value.length()); 
				data.size = lsize;
				if (lsize > 0) {
					data.bdata = value.getBytes();
				}
				break;
		}
		if (DEBUG)
			_dbg.debug("DataRecorderPdmFifo::recordRule 2 id:" + data.id + ", data:" + data);
		return fifoAdd(data);
	}

	/**
	 * Same type mapping, but the value is read from the rule itself through rule.get; string
	 * values go through a 128-byte buffer and only lsize bytes are kept.
	 */
	public boolean recordRule(RecordRule rule, long curRtcTime) {
		RecordEvent data = new RecordEvent(rule.id, curRtcTime);
		switch(rule.type)
		{
			case 0:
				IntRef intValue = new IntRef();
				rule.get(intValue);
				data.size = 1;
				data.idata = (intValue.value == 0)?(0):(1);
				break;

			case 1:
				intValue = new IntRef();
				rule.get(intValue);
				data.size = 4;
				data.idata = intValue.value;
				break;

			case 2:
				return false;

			default:
				BuffRef strValue = new BuffRef(128);
				rule.get(strValue);
				int lsize = (strValue.getSize() > rule.size)?(rule.size):(strValue.getSize()); 
				data.size = lsize;
				if (lsize > 0) {
					data.bdata = strValue.getBytes(lsize);
				}
				break;
		}
		if (DEBUG)
			_dbg.debug("DataRecorderPdmFifo::recordRule 3 id:" + data.id + ", data:" + data );
		return fifoAdd(data);
	}

	/**
	 * Packs events into one packet at curTimeSec with the given position and writes it. Returns -1
	 * for a null or empty list, -2 when the time is before the previous packet, and -4 when an
	 * event with id 3 whose data starts with 'A' has no position; -4 overrides -2. In the -2 and
	 * -4 cases the packet is still written.
	 */
	private int record(ArrayList<RecordEvent> events, long curTimeSec, int latitude, int longitude) {
		if (events == null || events.size() < 1) {
			return -1;
		}
		int ret = 0;
		// Only warns; a time below this fixed bound is still recorded.
		if(curTimeSec < 946681200){
			_dbg.warn("DataRecorder::record: invalid recordTime : is in the past : " + curTimeSec);
		}
		if (_lastRecord > curTimeSec) {
			_dbg.warn("DataRecorder::record: LastRecordTime was " + _lastRecord + ", new record asked for " + curTimeSec);
			for (RecordEvent e : events) {
				_dbg.warn("DataRecorder::record:  \u00a0faulty recording " + e);
			}
			ret = -2;
		}
		// Updated even when the time went backwards, so only the first out-of-order packet in a
		// run of them is measured against the older time.
		_lastRecord = curTimeSec;
		if (DEBUG)
			_dbg.debug("DataRecorderPdmFifo::record recording " + events.size() + " at " + curTimeSec + " (" + latitude + "," + longitude + ")");

		BuffRef writeBuff = new BuffRef(MAX_PACKET_SIZE);

		// Header: time, latitude and longitude, big endian
		byte [] lbuff = writeBuff.getInternalBytes();
		// curTimeSec is cut to its low 32 bits.
		lbuff[0] = (byte) ((curTimeSec >> 24) & 0xFF);
		lbuff[1] = (byte) ((curTimeSec >> 16) & 0xFF);
		lbuff[2] = (byte) ((curTimeSec >> 8) & 0xFF);
		lbuff[3] = (byte) (curTimeSec & 0xFF);
		lbuff[4] = (byte) ((latitude >> 24) & 0xFF);
		lbuff[5] = (byte) ((latitude >> 16) & 0xFF);
		lbuff[6] = (byte) ((latitude >> 8) & 0xFF);
		lbuff[7] = (byte) (latitude & 0xFF);
		lbuff[8] = (byte) ((longitude >> 24) & 0xFF);
		lbuff[9] = (byte) ((longitude >> 16) & 0xFF);
		lbuff[10] = (byte) ((longitude >> 8) & 0xFF);
		lbuff[11] = (byte) (longitude & 0xFF);

		ArrayList<RecordEvent> unproceededEvents = null;
		
		boolean exceedingSize = false;
		int size = 12;
		for (RecordEvent event : events) {
			if (event.id == 3 && event.bdata != null && event.bdata[0] == 'A' && (latitude == _NO_LAT || longitude == _NO_LON)) {
				_dbg.debug("DataRecorder::record: detected A frame with no LAT or LON " + event + ", " + latitude + ", " + longitude);
				ret = -4;
			}
			if (DEBUG)
				_dbg.debug("DataRecorderPdmFifo::record recording id:" + event);
			// An event too large to fit even as the first one is cut to 256-12-3 = 241 bytes, so
			// 12 + 2 + 241 = 255 fits, and a single oversized event cannot loop forever through
			// the split below. This changes the event's size field.
			if (size == 12 && event.size + size + 2 >= MAX_PACKET_SIZE) {
				event.size = MAX_PACKET_SIZE - size - 3;
			}
			// Once a later event no longer fits, it and every event after it are copied out and
			// sent to a recursive call with the same time and position. That second packet's
			// return value is not passed on.
			if (size + 1 >= MAX_PACKET_SIZE || event.size + size + 2 >= MAX_PACKET_SIZE) {
				_dbg.warn("DataRecorder::record: event size exceed buffer length: (" + event.size + "|" + size + "|" + MAX_PACKET_SIZE + ")");
				unproceededEvents = new ArrayList<RecordEvent>();
				ListIterator<RecordEvent> it = events.listIterator(events.indexOf(event));
				while (it.hasNext()) {
					unproceededEvents.add(it.next());
				}
				break;
			}
			lbuff[size++] = (byte) event.id;
			if (event.bdata == null && event.size != 0) {
				// A 1-byte value is written right after the id with no length byte, so a boolean
				// takes 2 bytes.
				if (event.size == 1) {
					lbuff[size++] = (byte)(event.idata);
				} else {
					int value = event.idata;
					if (value < 0) { 
						// Wider ints are written as a length byte, with 0x40 set for negative
						// values, then the magnitude in big-endian order: -5 in 4 bytes gives 0x44
						// 00 00 00 05.
						lbuff[size++] = (byte)(event.size | 0x40);
						value = -value;
					} else {
						lbuff[size++] = (byte)(event.size);
					}
					for (int j = 0 ; j < event.size ; j++) {
						lbuff[size + event.size - 1 - j] = (byte)((value >> (j*8)) & 0xFF);
					}
					size += event.size;
				}
			} else {
				// Byte data is written as a length byte and then the bytes; size 0 gives just id
				// and 0.
				lbuff[size++] = (byte) event.size;
				if (event.size > 0) {
					System.arraycopy(event.bdata, 0, lbuff, size, event.size);
					size += event.size;
				}
			}
		}

		try {
			writeBuff.setSize(size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		writeData2Pdm(writeBuff);
		
		if (unproceededEvents != null) {
			record(unproceededEvents, curTimeSec, latitude, longitude);
		}

		return ret;
	}

	/**
	 * One ring slot: fix validity and position, the fix time in wall-clock ms and in uptime, the
	 * second count used as packet time, and an open window (minTime, maxTime) that an event time
	 * must fall strictly inside to be attached to this slot.
	 */
	private static class GpsDataSet {
		boolean validity = false;
		int longitude = _NO_LON;
		int latitude = _NO_LAT;
		long time = 0;
		long uptime = 0;
		long gpstime = 0;
		/**
		 * time is still 0 when these are set, so a new slot's window is -501..501 until run
		 * rewrites it.
		 */
		long minTime = time - 501;
		long maxTime = time + 501;

		@Override
		public String toString() {
			return "##val:" + validity + ",lon:" + longitude
				   + ",lat:" + latitude + ",time:" + time + ",uptime:" + uptime
				   + ",gpstime:" + gpstime + ",mintime:" + minTime + ",maxtime:" + maxTime;
		}
	}

	public void run() {
		IntRef longitudeRef = new IntRef();
		IntRef latitudeRef = new IntRef();
		IntRef speedRef = new IntRef();
		IntRef courseRef = new IntRef();
		long start;
		long timeout;
		BinaryGate bg = null;
		// A value above 60 becomes 60, 3 to 60 is used as is, and anything at or below 2 keeps the
		// default 2.
		int delayedRecording = _cpn.param_delayedRecording();
		if (delayedRecording > 60) {
			_delayedRecording = 60;
		} else if (delayedRecording > 2) {
			_delayedRecording = delayedRecording;
		}
		int now = 0;
		// Ring length is fixed here; a later countdown of the delay changes indexWork but not max.
		int max = 3 + _delayedRecording;
		GpsDataSet [] gpsDataSet = new GpsDataSet[max];

		for (int i = 0 ; i < max ; i++) {
			gpsDataSet[i] = new GpsDataSet();
		}

		ArrayList<RecordEvent> list = new ArrayList<RecordEvent>();
		ArrayList<RecordEvent> tmplist = new ArrayList<RecordEvent>();
		LinkedList<RecordEvent> oldrecords = null;
		int areWeSynced = 0;
		int sharpPosition = _cpn.param_sharpPosition();
		boolean wereWeSync = false;
		boolean firstFrame = true;
		long oldest_time;
		while (true) {
			start = System.currentTimeMillis();
			// Slot delay positions behind now: with max 5, delay 2 and now 0, indexWork is 3, two
			// slots back.
			int indexWork = (now + max - _delayedRecording) % max;
			int indexPrev = (now - 1 + max) % max;
			int indexNext = (now + 1 + max) % max;
			gpsDataSet[now].validity = false;
			// By default the packet time steps one second past the previous slot, even without a
			// fix.
			gpsDataSet[now].gpstime = gpsDataSet[indexPrev].gpstime + 1;
			gpsDataSet[now].longitude = _NO_LON;
			gpsDataSet[now].latitude = _NO_LAT;
			try {
				if (sharpPosition == 1) {
					gpsDataSet[now].uptime = _gps.getSharperPosition(longitudeRef, latitudeRef, speedRef, courseRef, true);
				} else {
					gpsDataSet[now].uptime = _gps.getPosition(longitudeRef, latitudeRef, speedRef, courseRef, true);
				}
			} catch (ComException e) {
				// -1 marks "no fix" for the test below.
				gpsDataSet[now].uptime = -1;
			}
			long time = System.currentTimeMillis();
			long uptime = Time.getTime();
			if (gpsDataSet[now].uptime > -1) {
				// Moves the fix's uptime onto the wall clock: wall 1,000,000, uptime 50,000 and
				// fix uptime 49,200 give 999,200.
				gpsDataSet[now].time = time - uptime + gpsDataSet[now].uptime;
				gpsDataSet[now].validity = true;
				long newgpstime = (gpsDataSet[now].time + 500) / 1000;
				// The counter is reset to the fix's rounded second only when it is more than 2 s
				// behind that; smaller drift is ignored and the count keeps stepping by one.
				if (gpsDataSet[indexPrev].gpstime + 2 < newgpstime) {
					gpsDataSet[now].gpstime = newgpstime;
				}
				gpsDataSet[now].longitude = longitudeRef.value;
				gpsDataSet[now].latitude = latitudeRef.value;
			} else {
				gpsDataSet[now].time = time;
				gpsDataSet[now].uptime = uptime;
			}
			// Initialize the other frames and their minTime/maxTime windows
			if (firstFrame) {
				for (int i = 1 ; i < max ; i++) {
					int work_index = (now + i + max) % max;
					int prev_index = (now + i -1 + max) % max;
					gpsDataSet[work_index].validity = false;
					gpsDataSet[work_index].longitude = _NO_LON;
					gpsDataSet[work_index].latitude = _NO_LAT;
					gpsDataSet[work_index].time = gpsDataSet[now].time + (max - i) * 1000;
					gpsDataSet[work_index].uptime = gpsDataSet[now].uptime + (max - i) * 1000;
					gpsDataSet[work_index].gpstime = gpsDataSet[now].gpstime + (max - i) * 1;
					long diff = (gpsDataSet[work_index].time - gpsDataSet[prev_index].time) / 2;
					if (diff > 0) {
						gpsDataSet[work_index].minTime = gpsDataSet[work_index].time + 1 - diff;
						gpsDataSet[prev_index].maxTime = gpsDataSet[prev_index].time + diff;
					} else {
						gpsDataSet[work_index].minTime = gpsDataSet[work_index].time + 1 - 501;
						gpsDataSet[prev_index].maxTime = gpsDataSet[prev_index].time + 501;
					}
				}
				firstFrame = false;
			}

			synchronized (_fifo) {
				// Paused with nothing queued: advance the slot and sleep, skipping the sync check
				// and the delay countdown.
				if (_paused && _fifo.size() == 0) {

					now = (now + 1) % max;
					timeout = 900 - (System.currentTimeMillis() - start);
					if (timeout > 50) {
						try {
							Thread.sleep(timeout);
						} catch (Exception e) {
						}
					}
					continue;
				}
				// Once synced, it stays synced. The GPS is asked first, then the binary gate,
				// fetched lazily, and the gate reference is dropped once sync is seen.
				if (areWeSynced != 1) {
					areWeSynced = _gps.isRTCsynchronized()?(1):(0);
					if (areWeSynced == 0) {
						if (bg == null) {
							bg = _cpn.getBinaryGate();
						}
						if (bg != null) {
							areWeSynced = bg.isRTCsynchronized()?(1):(0);
						}
					}
					if (areWeSynced != 0 && bg != null) {
						bg = null;
					}
				}
				if (areWeSynced > 0) {
					// Merges events gathered during a pause. Events older than the window of the
					// oldest slot (now+1) cannot match any slot, so they are written without
					// position.
					if (!_paused && _tempFifo.size() > 0) {
						int index = (now + 1) % max;
						for (RecordEvent event : _tempFifo) {
							if (event.time < gpsDataSet[index].minTime) {
								list.add(event);
							}
						}

						if (list.size() > 0) {
							for (RecordEvent event : list) {
								_tempFifo.remove(event);
							}
							// _tempFifo is ascending, so the list is reversed to newest first.
							// Each group takes the first event as reference and adds following
							// events until one is 501 ms or more away. The group is written at the
							// reference time rounded to the nearest second: 12,400 ms gives 12.
							Collections.reverse(list);
							while (list.size() > 0) {
								ListIterator<RecordEvent> iterator = list.listIterator();
								RecordEvent ref = iterator.next();
								tmplist.add(ref);
								while (iterator.hasNext()) {
									RecordEvent event = iterator.next();
									if (event.time >= ref.time + 501 || event.time <= ref.time - 501) {
										break;
									}
									if (DEBUG)
										_dbg.debug("DataRecorderPdmFifo::run adding to current list of time " + event.time + " / " + ref.time);
									tmplist.add(event);
								}
								for (RecordEvent event : tmplist) {
									list.remove(event);
								}
								int ret = record (tmplist, (ref.time + 500) / 1000, _NO_LAT, _NO_LON);
								if (ret == -2) {
									_dbg.warn("DataRecorder::run: old data from pdm order record failed");
								} else if (ret == -4) {
									_dbg.warn("DataRecorder::run: A with no LAT/LON");
								}
								tmplist.clear();
							}
						}
						// latest counts forward from slot now+1 while each step to the next slot
						// is under 1.5 s, stopping at the first larger gap.
						int oldest = max;
						int latest = 1;
						while (latest < max) {
							if((gpsDataSet[(now + latest + 1 + max) % max].time - gpsDataSet[(now + latest + max) % max].time) >= 1500) {
								break;
							}
							latest++;
						}
						// Walks slots from oldest down to just above latest, writing the temp
						// events inside each slot's window with that slot's time and position, and
						// stops early once the temp queue is empty.
						while (oldest > latest) {
							index = (indexWork - oldest + max) % max;
							for (RecordEvent event : _tempFifo) {
								if (event.time < gpsDataSet[index].maxTime && event.time > gpsDataSet[index].minTime) {
									list.add(event);
								}
							}
							for (RecordEvent event : list) {
								_tempFifo.remove(event);
							}
							if (list.size() > 0) {
								int lret = record (list, gpsDataSet[index].gpstime, gpsDataSet[index].latitude, gpsDataSet[index].longitude);
								if (lret == -2) {
									_dbg.warn("DataRecorder::run: time reached order record failed index "+  index + ", " + oldest +", " + indexWork + ", " + max + ", " + gpsDataSet[index].time );
								} else if (lret == -4) {
									_dbg.warn("DataRecorder::run: #4 with no LAT/LON" + gpsDataSet[index].time + ", prev:" + gpsDataSet[indexPrev].time + " (lat:" + gpsDataSet[indexPrev].latitude + "/lon:" + gpsDataSet[indexPrev].longitude + ")" + ", next:" + gpsDataSet[indexNext].time + " (lat:" + gpsDataSet[indexNext].latitude + "/lon:" + gpsDataSet[indexNext].longitude + ")");
								}								
								list.clear();
							}
							--oldest;
							if (_tempFifo.size() == 0) {
								break;
							}
						}
						//Si d'autres datas sont restantes, ca veut dire qu'elles sont trop vieilles
						for (RecordEvent event : _tempFifo) {
							// Reached only when not paused, so fifoAdd targets _fifo and never the
							// _tempFifo being iterated here.
							fifoAdd(event);
						}
						_tempFifo.clear();
					}
					//Correction du gpstime en fonction de l'heure réelle
					if (gpsDataSet[now].gpstime + 12 < (gpsDataSet[now].time - 500) / 1000) {
						if (DEBUG)
							_dbg.debug("DataRecorderPdmFifo::run: sync gpstime from " + gpsDataSet[now].gpstime + " to " + (gpsDataSet[now].time + 500) / 1000);
						gpsDataSet[now].gpstime = (gpsDataSet[now].time + 500) / 1000;
					}
					long timediff = gpsDataSet[now].time - gpsDataSet[indexPrev].time;
					// A gap longer than the delay since the previous tick: each other slot whose
					// time is more than 2 s off from what its uptime gives under the current clock
					// offset is re-timed, and its window is rebuilt.
					if (gpsDataSet[indexPrev].time > 0 && timediff > _delayedRecording * 1000) {
						for (int i = 1 ; i < max ; i++) {
							int work_index = (now + i + max) % max;
							int prev_index = (now + i - 1 + max) % max;
							if (gpsDataSet[work_index].time > 0) {
								long newtime = (gpsDataSet[now].time - gpsDataSet[now].uptime) + gpsDataSet[work_index].uptime;
								long ldiff = newtime - gpsDataSet[work_index].time; 
								if (ldiff > 2000 || ldiff < -2000) {
									if (DEBUG)
										_dbg.warn("DataRecorderPdmFifo::run: re-aranging time for frame " + work_index + ", from:" + gpsDataSet[work_index].time + " to:" + newtime);
									gpsDataSet[work_index].time = newtime;
									gpsDataSet[work_index].gpstime = (newtime + 500) / 1000;
									long diff = (gpsDataSet[work_index].time - gpsDataSet[prev_index].time) / 2;
									if (diff > 0) {
										gpsDataSet[work_index].minTime = gpsDataSet[work_index].time + 1 - diff;
										gpsDataSet[prev_index].maxTime = gpsDataSet[prev_index].time + diff;
									} else {
										gpsDataSet[work_index].minTime = gpsDataSet[work_index].time + 1 - 501;
										gpsDataSet[prev_index].maxTime = gpsDataSet[prev_index].time + 501;
									}
								} else {
									if (DEBUG)
										_dbg.warn("DataRecorderPdmFifo::run: NOT re-aranging time for " + work_index + " already synced");
								}
							} else {
								if (DEBUG)
									_dbg.warn("DataRecorderPdmFifo::run: NOT re-aranging time for " + work_index + " / " + indexWork);
							}
						}
						// Whole ticks missed: a 4,950 ms gap gives (4,950-900)/1000 = 4. Only a
						// count from 1 to max-1 is handled.
						int lostCount = (int)((timediff - 900) / 1000);
						if (timediff > 0 && lostCount < max && lostCount > 0) {
							if (DEBUG)
								_dbg.warn("DataRecorderPdmFifo::run: rewriting " + lostCount + " frame(s)");
							// Shifts the surviving slots lostCount positions toward the oldest
							// end.
							for (int i = 0 ; i < max - lostCount - 1 ; i++) {
								int cpy_index = (now + 1 + i + max) % max;
								int work_index = (cpy_index + lostCount) % max;
								gpsDataSet[cpy_index].validity = gpsDataSet[work_index].validity;
								gpsDataSet[cpy_index].longitude = gpsDataSet[work_index].longitude;
								gpsDataSet[cpy_index].latitude = gpsDataSet[work_index].latitude;
								gpsDataSet[cpy_index].time = gpsDataSet[work_index].time;
								gpsDataSet[cpy_index].uptime = gpsDataSet[work_index].uptime;
								gpsDataSet[cpy_index].gpstime = gpsDataSet[work_index].gpstime;
								gpsDataSet[cpy_index].minTime = gpsDataSet[work_index].minTime;
								gpsDataSet[cpy_index].maxTime = gpsDataSet[work_index].maxTime;
							}
							// Fills the freed positions up to now with invalid slots, each one
							// second after its predecessor. The current slot keeps its data and
							// only has its window rebuilt.
							for (int i = max - lostCount - 1 ; i < max ; i++) {
								int new_index = (now + 1 + i + max) % max;
								int prev_index = (now + 1 + i - 1 + max) % max;
								if (new_index != now) {
									gpsDataSet[new_index].validity = false;
									gpsDataSet[new_index].longitude = _NO_LON;
									gpsDataSet[new_index].latitude = _NO_LAT;
									gpsDataSet[new_index].time = gpsDataSet[prev_index].time + 1000;
									gpsDataSet[new_index].uptime = gpsDataSet[prev_index].uptime + 1000;
									gpsDataSet[new_index].gpstime = gpsDataSet[prev_index].gpstime + 1;
								}
								{
									long diff = (gpsDataSet[new_index].time - gpsDataSet[prev_index].time) / 2;
									if (diff > 0) {
										gpsDataSet[new_index].minTime = gpsDataSet[new_index].time + 1 - diff;
										gpsDataSet[prev_index].maxTime = gpsDataSet[prev_index].time + diff;
									} else {
										if (DEBUG)
											_dbg.warn("DataRecorderPdmFifo::run: compute error on " + now + " / " + new_index + " / " + prev_index + " diff < 0 " + diff);
									}
									if (DEBUG)
										_dbg.warn("DataRecorderPdmFifo::run: at " + new_index + " time = " + gpsDataSet[new_index].time + " gpsDataSet[new_index].maxTime = "  + gpsDataSet[new_index].minTime + " gpsDataSet[new_index].maxTime = "  + gpsDataSet[new_index].maxTime);
								}
							}
						}
					} else if (timediff < 0) {
						_dbg.warn("DataRecorderPdmFifo::run: Back from future, expect frame loss");
					}
				}
				{
					// Every tick splits the gap between the previous and current fix at its
					// midpoint, so the two windows meet.
					long diff = (gpsDataSet[now].time - gpsDataSet[indexPrev].time) / 2;
					gpsDataSet[now].minTime = gpsDataSet[now].time + 1 - diff;
					gpsDataSet[indexPrev].maxTime = gpsDataSet[indexPrev].time + diff;
				}

				if (gpsDataSet[indexWork].time > 0 && areWeSynced > 0) {
					// First synced tick: queued events are re-timed from their uptime with the
					// current clock offset, which moves stamps taken before sync onto the synced
					// clock.
					if (!wereWeSync) {
						//Convert time on recordings from uptime to gpstime
						for (RecordEvent event : _fifo) {
							event.time = gpsDataSet[now].time - gpsDataSet[now].uptime + event.uptime;
						}
						wereWeSync = true;
					}

					// Events earlier than this are before the oldest slot's window and can no
					// longer be matched to a fix.
					oldest_time = gpsDataSet[(now + 1 + max) % max].time - 501;

					if (DEBUG && (gpsDataSet[now].time - oldest_time) / 1000 < _delayedRecording) {
						_dbg.error("DataRecorderPdmFifo::run >> now:" + gpsDataSet[now].time + ", oldest:" + oldest_time +  " => " + ((gpsDataSet[now].time - oldest_time) / 1000));
						for (int i = 0 ; i < max ; i++) {
							_dbg.error("DataRecorderPdmFifo:: >> i sec:" + i + ":" + gpsDataSet[(now - i + max) % max].time);
						}
					}

					// The pending store exists only if writePendingData created it.
					// readPendingData returns every stored event and then deletes the store.
					if (_pendingDataPdmKey != null) {
						oldrecords = readPendingData();
						if (oldrecords != null) {
							for (RecordEvent event : oldrecords) {
								_dbg.debug("DataRecorderPdmFifo::run: checking loaded " + event + " against " + oldest_time);
								if (event.time < oldest_time) {
									list.add(event);
								}
							}
							for (RecordEvent event : list) {
								oldrecords.remove(event);
							}
							// Newest first, each pending event is stamped from its uptime on the
							// current clock. When uptime rises by more than 501 ms, a new session
							// begins one minute before the uptime zero of the later session. With
							// wall 1,000,000 and uptime 100,000, uptimes 90,000, 80,000 and
							// 300,000 become 990,000, 980,000 and 840,000.
							Collections.reverse(list);
							long puptime;
							long ptime = 0;
							long oldtime = System.currentTimeMillis();
							long olduptime = Time.getTime();
							long ctime = System.currentTimeMillis();
							long pctime = ctime;
							for (RecordEvent event : list) {
								puptime = event.uptime;
								// Events that shared an original time get the same new time.
								if (ctime == event.time) {
									event.time = pctime;
								} else {
									ctime = event.time;
									if (ptime < puptime - 501) {
										if (DEBUG)
											_dbg.debug("DataRecorderPdmFifo::run starting a new session since previousUptime < ptime -501 " + ptime + " " + puptime);
										if (ptime > 0) {
											oldtime = oldtime - olduptime - 1 * 60 * 1000;
										} else {
											oldtime = oldtime - olduptime + puptime;
										}
										event.time = oldtime;
										olduptime = puptime;
									} else {
										event.time = oldtime - olduptime + puptime;
									}
									ptime = puptime;
									pctime = event.time;
								}
								if (DEBUG)
									_dbg.debug("DataRecorderPdmFifo::run build new timestamp : " + event.time);
							}
							// Back to oldest first, so the groups are written in ascending time.
							Collections.reverse(list);
							while (list.size() > 0) {
								ListIterator<RecordEvent> iterator = list.listIterator();
								RecordEvent ref = iterator.next();
								tmplist.add(ref);
								while (iterator.hasNext()) {
									RecordEvent event = iterator.next();
									if (event.time >= ref.time + 501 || event.time <= ref.time - 501) {
										break;
									}
									if (DEBUG)
										_dbg.debug("DataRecorderPdmFifo::run adding to current list of time " + event.time + " / " + ref.time);
									tmplist.add(event);
								}
								for (RecordEvent event : tmplist) {
									list.remove(event);
								}
								int ret = record (tmplist, (ref.time + 500) / 1000, _NO_LAT, _NO_LON);
								if (ret == -2) {
									_dbg.warn("DataRecorder::run: old data from pdm order record failed");
								} else if (ret == -4) {
									_dbg.warn("DataRecorder::run: A with no LAT/LON");
								}
								tmplist.clear();
							}
							// Newer reloaded events rejoin the queue to be matched to slots on
							// later ticks.
							for (RecordEvent event : oldrecords) {
								fifoAdd(event);
							}
							oldrecords = null;
						}
					}

					if (_fifo.size() > 0) {
						int oldest = 0;
						if (_paused) {
							// While paused, every slot is scanned so the queue can empty.
							oldest = max;
						}
						for (RecordEvent event : _fifo) {
							if (event.time < oldest_time) {
								list.add(event);
							}
						}

						// Timed-out events are grouped within ±500 ms and written without
						// position; _fifo is ascending, so the groups go out in time order.
						if (list.size() > 0) {
							_dbg.error("DataRecorderPdmFifo::run: Handling timed-out data " + list.size());
							for (RecordEvent event : list) {
								_dbg.error("DataRecorderPdmFifo::run: error on " + event + ", old time is " + oldest_time);
								_fifo.remove(event);
							}
							while (list.size() > 0) {
								ListIterator<RecordEvent> iterator = list.listIterator();
								RecordEvent ref = iterator.next();
								tmplist.add(ref);
								while (iterator.hasNext()) {
									RecordEvent event = iterator.next();
									if (event.time >= ref.time + 501 || event.time <= ref.time - 501) {
										break;
									}
									tmplist.add(event);
								}
								for (RecordEvent event : tmplist) {
									list.remove(event);
								}
								int lret = record (tmplist, (ref.time + 500) / 1000, _NO_LAT, _NO_LON);
								if (lret == -2) {
									_dbg.warn("DataRecorder::run: perempted data from pdm order record failed");
								} else if (lret == -4) {
									_dbg.warn("DataRecorder::run: #2 A with no LAT/LON");
								}
								tmplist.clear();
							}
						}

						// Extends oldest back from the work slot while the earlier slot has a
						// positive time before the work slot's time, up to max.
						while (oldest < max) {
							int work_index = (indexWork - oldest - 1 + max) % max;
							if (gpsDataSet[work_index].time <= 0 || gpsDataSet[work_index].time >= gpsDataSet[indexWork].time) {
								break;
							}
							++oldest;
						}
						// From the oldest of those slots to the work slot, writes each slot's
						// events with its time and position. Events newer than the work slot's
						// window wait for later ticks, which is the recording delay.
						while (oldest > -1) {
							int index = (indexWork - oldest + max) % max;
							for (RecordEvent event : _fifo) {
								if (event.time < gpsDataSet[index].maxTime && event.time > gpsDataSet[index].minTime) {
									list.add(event);
								}
							}
							for (RecordEvent event : list) {
								_fifo.remove(event);
							}
							if (list.size() > 0) {
								int lret = record (list, gpsDataSet[index].gpstime, gpsDataSet[index].latitude, gpsDataSet[index].longitude);
								if (lret == -2) {
									_dbg.warn("DataRecorder::run: time reached order record failed index "+  index + ", " + oldest +", " + indexWork + ", " + max + ", " + gpsDataSet[index].time );
								} else if (lret == -4) {
									_dbg.warn("DataRecorder::run: #3 with no LAT/LON" + gpsDataSet[index].time + ", prev:" + gpsDataSet[indexPrev].time + " (lat:" + gpsDataSet[indexPrev].latitude + "/lon:" + gpsDataSet[indexPrev].longitude + ")" + ", next:" + gpsDataSet[indexNext].time + " (lat:" + gpsDataSet[indexNext].latitude + "/lon:" + gpsDataSet[indexNext].longitude + ")");
								}
								list.clear();
							}
							--oldest;
							if (_fifo.size() == 0) {
								break;
							}
						}
					}

				} else {//NOT SYNCED : store events as pending data for later
					// Not synced: temp events and queued events at least the delay old (all of
					// them while paused) are moved into the pending store. With delay 2, an event
					// at 10,000 ms goes once the current slot reaches 12,000.
					if (!_paused && _tempFifo.size() > 0) {
						for (RecordEvent event : _tempFifo) {
							if (DEBUG)
								_dbg.debug("DataRecorderPdmFifo::run storing temp event id:" + event.id + ", for later...");
							writePendingData(event);
						}
						_tempFifo.clear();
					}

					for (RecordEvent event : _fifo) {
						if (_paused || event.time <= gpsDataSet[now].time - _delayedRecording * 1000) {
							if (DEBUG)
								_dbg.debug("DataRecorderPdmFifo::run storing event id:" + event.id + ", for later...");
							writePendingData(event);
							list.add(event);
						}
					}
					for (RecordEvent event : list) {
						_fifo.remove(event);
					}
					list.clear();
				}
				// Counts down once per tick under the lock, to 0.
				if (_delayRegresssionStarted && _delayedRecording > 0) {
					_delayedRecording--;
				}
			}

			now = (now + 1) % max;
			// Sleeps for whatever remains of 900 ms since the tick started, and skips the sleep
			// when 50 ms or less remain.
			timeout = 900 - (System.currentTimeMillis() - start);
			if (timeout > 50) {
				try {
					Thread.sleep(timeout);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Synchronized on the instance so that wait() is allowed; wait releases only this monitor. The
	 * thread calls this while holding _fifo, so recordRule callers block in fifoAdd during
	 * retries.
	 */
	private synchronized void writeData2Pdm(BuffRef data) {
		createPdm();
		if (_pdmKey == null) {
			_dbg.error("DataRecorder.write2pdm: failed to add data. length: " + data.getSize() + " bytes");
			return;
		}
		int retry = PDM_RETRIES;
		int ret = 0;
		do {
			ret = _pdmManager.addData(_pdmKey, data, false);
			--retry;
			if (ret >= 0) {
				return;
			}
			try {
				wait(PDM_TIMEOUT_MS);
			} catch (Throwable ignore) {
			}
		} while (retry > 0);
		_dbg.warn("DataRecorder.write2pdm: failed to add data. length: " + data.getSize() + " bytes");
		_pdmKey = null;
		createPdm();
		if (_pdmKey == null) {
			_dbg.error("DataRecorder.write2pdm: failed to add data. length: " + data.getSize() + " bytes");
			return;
		}
		ret = _pdmManager.addData(_pdmKey, data, false);
		if (ret < 0) {
			_dbg.error("DataRecorder.write2pdm: failed to add data. length: " + data.getSize() + " bytes");
		}
	}

	private synchronized void createPdm() {
		if (_pdmKey != null) {
			return;
		}
		// The parameter is in KiB. Values outside 10 KiB to 3 MiB fall back to 1 MiB: 512 gives
		// 524,288 bytes, and 5 gives 1 MiB.
		TRACKING_FILE_SIZE = 1024 * _cpn.param_pdmSize();
		if (TRACKING_FILE_SIZE < 10 * 1024 || TRACKING_FILE_SIZE > 3 * 1024 * 1024) { //10k to 3M range
			// Default: 1M if param undefined or out of range 
			TRACKING_FILE_SIZE = 1 * 1024 * 1024;
		}

		int retry = PDM_RETRIES;
		int ret = 0;
		_pdmKey = MDKey.createPdmKey(PDM_FILENAME, true, TRACKING_FILE_SIZE);
	}
		
	private synchronized void createPendingDataPdm() {
		if (_pendingDataPdmKey != null) {
			return;
		}
		int retry = PDM_RETRIES;
		int ret = 0;
		/* Drop any previous pending data entry, then create a fresh one */
		_pendingDataPdmKey = MDKey.createPdmKey(PENDING_DATA_PDM_FILENAME, false, 1024*1024);
		// After readPendingData or a failed write clears the key, the next write starts from an
		// empty store.
		_pdmManager.deleteEntry(_pendingDataPdmKey);
		_pendingDataPdmKey = MDKey.createPdmKey(PENDING_DATA_PDM_FILENAME, true, 1024*1024);
	}
	
	@SuppressWarnings("resource")
	private synchronized void writePendingData(RecordEvent recordData) {
		createPendingDataPdm();	
		if (_pendingDataPdmKey == null) {
			_dbg.error("DataRecorder.writePendingData: failed to add data.");
			return;
		}	
		if(DEBUG)
			_dbg.debug("DataRecorder.writePendingData: "+recordData);
		BuffRef data = new BuffRef(0);
		ByteArrayOutputStream os = null;
		ObjectOutputStream oos = null;
		try { 
			os = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(os);
			oos.writeObject(recordData);
			oos.flush();
			data.append(os.toByteArray());
		} catch (Exception ignore) {
		} finally {
			try {
				oos.close();
			} catch (IOException ignore) {} 
		}
		int retry = PDM_RETRIES;
		int ret = 0;
		do {
			ret = _pdmManager.addData(_pendingDataPdmKey, data, false);
			--retry;
			if (ret >= 0) {
				return;
			}
			try {
				wait(PDM_TIMEOUT_MS);
			} catch (Throwable ignore) {
			}
		} while (retry > 0);
		_dbg.warn("DataRecorder.writePendingData: failed to add data. length: " + data.getSize() + " bytes");
		_pendingDataPdmKey = null;
		createPendingDataPdm();
		if (_pendingDataPdmKey == null) {
			_dbg.error("DataRecorder.writePendingData: failed to add data. length: " + data.getSize() + " bytes");
			return;
		}
		ret = _pdmManager.addData(_pendingDataPdmKey, data, false);
		if (ret < 0) {
			_dbg.error("DataRecorder.writePendingData: failed to add data. length: " + data.getSize() + " bytes");
		}
	}
	
	/**
	 * Returns null when nothing was stored. Otherwise it reads entries until an empty one, keeps
	 * each that deserializes to a RecordEvent, skips any that fail, then deletes the store and
	 * clears the key.
	 */
	private synchronized LinkedList<RecordEvent> readPendingData() {
		if (_pendingDataPdmKey == null) {
			if(DEBUG)
				_dbg.debug("DataRecorder.readPendingData: no pending data.");
			return null;
		}
		LinkedList<RecordEvent> list = new LinkedList<RecordEvent>();
		BuffRef data = null;
		Object object = null;
		do {
			try {
				data = _pdmManager.getData(_pendingDataPdmKey);
				if (data == null || data.getSize() <= 0) {
					break;
				}
				ByteArrayInputStream is = new ByteArrayInputStream(data.getInternalBytes(), 0, data.getSize());
				ObjectInputStream ois = new ObjectInputStream(is);
				object = ois.readObject();
				ois.close();
				if (object instanceof RecordEvent) {
					if(DEBUG)
						_dbg.debug("DataRecorderPdmFifo::readPendingData is " + (RecordEvent)object);
					list.add((RecordEvent)object);
				}else{
					_dbg.warn("DataRecorderPdmFifo::readPendingData unknown object " + object);
				}
			} catch (Exception ignore) {
			}
		} while (data.getSize() > 0);
		_pdmManager.deleteEntry(_pendingDataPdmKey);
		_pendingDataPdmKey = null;
		return list;
	}

	
	/**
	 * Must run once before the other methods: it wires the GPS, debug and Pdm collaborators, sets
	 * a 3 s GPS timeout, turns on debug output when the parameter is -1, and starts the recording
	 * thread.
	 */
	void start() {
		_cpn = Component.getInstance();
		_dbg = _cpn.getDebug();
		_gps = _cpn.createGps();
		_gps.setComTimeout(3000);
		_pdmManager = _cpn.getPdm();
		if (_cpn.param_debug() == -1) {
			DEBUG = true;
		}
		new Thread(this, "DataRecorderPdmFifo").start();
	}
	
	void shutdown() {
	}
}
