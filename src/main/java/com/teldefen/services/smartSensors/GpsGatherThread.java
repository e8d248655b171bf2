package com.teldefen.services.smartSensors;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.gps.GpsAlimEventData;
import com.teldefen.drivers.gps.GpsFixEventData;
import com.teldefen.services.carto.CartoNavInfo;
import com.teldefen.services.carto.MatchedPositionEventData;
import com.teldefen.tools.std.IntRef;

/**
 * Hidden thread used for the GPS gathering
 */
class GpsGatherThread implements com.teldefen.tools.events.EventListener, Runnable {
	// Values used for the GPS treatment
	private static final int ONE_SEC = 1000; // in ms
	/**
	 * Ring of 120 slots of 16 ints each, 1920 ints in all. One slot always stays empty so that
	 * full can be told from empty, which leaves at most 119 pending entries.
	 */
	private static final int GPS_STACK_SIZE = 15 * 8;
	private static final int GPS_DATA_SIZE = 16;
	private static final int SLEEP_WAITING_GPS_STACK = 300; 
	/**
	 * Every stored timestamp is moved 1000 ms back. For example, a reading stamped 50000 is stored
	 * as 49000.
	 */
	private static final int GPS_TIMESTAMP_DECAL_TO_PAST = 1 * ONE_SEC; // in ms

	// dummy value to check the GPS
	private static final int _NO_LAT = -9999999;
	/**
	 * Marker coordinates for a slot fed without a position. isGpsActive compares the stored long
	 * and lat against them.
	 */
	private static final int _NO_LON = -19999999;

	
	// components from the main plugin
	private Component CPN;
	private com.teldefen.tools.dbg.Debug DBG;
	private Gps GPS;
	private CartoNavInfo CARTO;
	
	// instance
	private static final GpsGatherThread INSTANCE = new GpsGatherThread();
	private volatile boolean _run = false;
	/**
	 * Starts true, so nothing is gathered until unpause is called.
	 */
	private volatile boolean _pause = true;
	
	// GPS specific
	private boolean gpsPowered = false;
	/**
	 * Set only by dispatchEvent. run reads a position only while both flags are true.
	 */
	private boolean gpsFixed = false;
	private IntRef gpsUptimeCarto = new IntRef(); // out param
	private int gpsUptime = 0;
	private IntRef latRef = new IntRef(); // position vector R2
	private IntRef longRef = new IntRef();
	private IntRef speedRef = new IntRef(); // scalar speed 
	private IntRef speedPrevRef = new IntRef();
	private IntRef courseRef  = new IntRef();  // course over ground (heading)
	private IntRef coursePrevRef  = new IntRef();
	private IntRef altitudeRef  = new IntRef();
	private IntRef accValueRef = new IntRef(); // scalar acceleration
	private IntRef accXRef = new IntRef(); // acceleration vector R2
	private IntRef accYRef  = new IntRef();  
	private IntRef speedXRef = new IntRef(); // speed vector R2
	private IntRef speedYRef  = new IntRef();  
	private IntRef speedPrevXRef = new IntRef(); // previous speed vector R2
	private IntRef speedPrevYRef  = new IntRef(); 
	private IntRef deltaCourseRef  = new IntRef(); // distance between two cours


	// last map matched position
	private Object _mutexMatchedPos = new Object();
	/**
	 * Guarded by _mutexMatchedPos. Written by dispatchEvent and read by run in carto mode 2.
	 */
	private int matchedLastTime;
	private int matchedLong;
	private int matchedLat;
	private int matchedSpeed;
	private int matchedBearing;
	
	
	// storing gathered GPS data into a ring buffer
	private Object _mutexGpsFeed;
	private int[] gpsStack; 
	/**
	 * Rule: write == read means empty; write + 1 (wrapped) == read means full.
	 */
	private int gpsStackCurrentWriting; // this token point the element we work on and we want prevent store again WRITE TOKEN
	private int gpsStackCurrentRead; // this token point the last writte element we READ TOKEN
	private int _debugLevel = -1;

	// Singleton access
	public static GpsGatherThread getInstance() { return INSTANCE; }

	// constructor
	private GpsGatherThread() {
		// Runs once, when INSTANCE is created at class load. GPS and CARTO may be null, and run
		// checks both before use.
		this.CPN = Component.getInstance();
		this.DBG = CPN.getDebug();
		this.GPS = CPN.getGps();
		this.CARTO = CPN.getCartoNavInfo();
		this._mutexGpsFeed = new Object();
		this.gpsStack = new int[GPS_STACK_SIZE * GPS_DATA_SIZE];
		this.gpsStackCurrentWriting = 0;
		this.gpsStackCurrentRead = 0;
		this._debugLevel = CPN.param_debugLevel();
	}

	// start the thread
	public synchronized void start() {
		// A second start while running does nothing.
		if (!_run) {
			this._run = true;
			Thread t = new Thread(this, "GpsGatherThread");
			t.start();
		}
	}
	// stop the thread
	public synchronized void stop() {
		// Only clears the flag. run leaves its loop at the next check, and this call does not wait
		// for it.
		this._run = false;
	}
	// pause the thread, it will stop to gather data but still running
	public synchronized void pause() {
		this._pause  = true;
	}
	// unpause the thread
	public synchronized void unpause() {
		// Also starts the thread if it is not running.
		this._pause = false;
		if (!_run) {
			this._run = true;
			Thread t = new Thread(this, "GpsGatherThread");
			t.start();
		}
	}
	// purge the gps data
	public void purgeData() {
		synchronized (this._mutexGpsFeed) {
			// Drops every pending entry by making the tokens equal. Slot contents are left as they
			// are.
			this.gpsStackCurrentWriting = 0;
			this.gpsStackCurrentRead = 0;
		}
	}

	// Hook GPS event (for FIX and final data store)
	public void dispatchEvent(com.teldefen.tools.events.EventData eventData,
			int publisherInstance,
			int publisherIdIndex) {
		// GPS fix event
		if (eventData instanceof GpsFixEventData) {
			GpsFixEventData event = (GpsFixEventData)eventData;
			this.gpsFixed = event.status;
			// check for event
			if (gpsFixed) {
				if (this.canIPrint()) DBG.print("GpsGatherThread:dispatchEvent:["+ (com.teldefen.tools.sys.Time.getTime()) + "] GPS fixed with " +event.satNum + " sat");
			}
			else { // unset the fix
				if (this.canIPrint())  DBG.print("GpsGatherThread:dispatchEvent:["+(com.teldefen.tools.sys.Time.getTime()) + "] GPS lose fixe");
			}
		}
		// GPS powered event
		else if (eventData instanceof GpsAlimEventData) {
			GpsAlimEventData event = (GpsAlimEventData)eventData;
			this.gpsPowered  = event.status;
			// check for event
			if (this.gpsPowered) {
				if (this.canIPrint()) DBG.print("GpsGatherThread:dispatchEvent:["+ (com.teldefen.tools.sys.Time.getTime()) + "] GPS Powered ON");
				
			}
			else { // powered off
				if (this.canIPrint()) DBG.print("GpsGatherThread:dispatchEvent:["+ (com.teldefen.tools.sys.Time.getTime()) + "] GPS Powered OFF");
			}
		}
		// Map matched position are coming here
		else if (eventData instanceof MatchedPositionEventData) {
			MatchedPositionEventData event = (MatchedPositionEventData) eventData;
			if (this.canIPrint()) DBG.print("GpsGatherThread:dispatchEvent:["+ (com.teldefen.tools.sys.Time.getTime()) + "] MatchedPositionEventData: @pos["+ event.x + ", " + event.y + "] speed=" + event.speed + " bearing=" + event.angle);
			synchronized (this._mutexMatchedPos) {
				// Stamped with the local receipt time, because run compares it against the current
				// time.
				this.matchedLastTime = com.teldefen.tools.sys.Time.getTime();
				this.matchedLong = event.x;
				this.matchedLat = event.y;
				this.matchedSpeed = event.speed;
				this.matchedBearing = event.angle;
			}
		}	
	}
	// update the debug level
	public void setDebugLevel(int level) {
		this._debugLevel = level;
	}
	// //////////////////////////////////////////////
	// Async thread filling
	// //////////////////////////////////////////////
	public void run() {
		// set the running flags
		this._run = true;

		// start 
		this.DBG.warn("GpsGatherThread:start");
		while (_run) {
			// check for pause
			if (_pause) {
				this.DBG.print("GpsGatherThread:run in pause mode");
				try {
					Thread.sleep(ONE_SEC);
				} catch (InterruptedException e) {
					this.DBG.error("Fail on sleep("+ONE_SEC+"): " + e.getMessage());
				}
				continue; // in pause
			}
			// check GPS is fixed and powered done or wait for ready
			if (GPS != null && (gpsPowered && gpsFixed)) {
				// read the current GPS position
				this.gpsUptime = this.GPS.getPosition(longRef,latRef, speedRef, courseRef, altitudeRef, true);
				// -1 means no position was read. A no-position entry stamped with the current time
				// is stored instead.
				if(gpsUptime==-1) {
					this.feedGpsData(			
							com.teldefen.tools.sys.Time.getTime(), 
							_NO_LON, _NO_LAT, // warn: coord = long,lat while speed geojson convention (lat,long)
							0, 0,
							0, 0,
							0, 
							0, 
							0, 0,
							0, 0,
							0, 0,
							0);
				}
				else {
					// get the movement member, that are vector or relative data
					GPS.getMovement(accValueRef, accXRef,accYRef, speedXRef,speedYRef, speedPrevXRef,speedPrevYRef,deltaCourseRef,false);
					if (this.canIPrint()) {
						DBG.print("GpsGatherThread:run:["+ (com.teldefen.tools.sys.Time.getTime()) + "] new GPS data long=" + longRef.value + " lat=" + latRef.value + " uptime=" + gpsUptime + " speed=" + speedRef.value + "km/h heading=" + courseRef.value);
					}
					// Mode 1 takes the carto's last matched position. Mode 2 takes the latest
					// matched event when it is fresh. Any other value keeps the raw GPS values.
					switch (CPN.param_useCartoMode()) {
					case 1:
						if(CARTO != null) {
							CARTO.getLastMatchedPosition(longRef, latRef, altitudeRef, courseRef, gpsUptimeCarto);
							// Normalises the course to degrees in [0,360) and scales it by 1000,
							// so -90 becomes 270000 and 370 becomes 10000. Java's % keeps the
							// sign, so values below -360 stay negative.
							courseRef.value = (int)((((courseRef.value+360) % 360d) * 1000d));
							if (this.canIPrint()) DBG.print(
									"GpsGatherThread:run: carto corrected to long=" + longRef.value + " lat =" + latRef.value + "" +
									" heading=" + courseRef.value);
						}
						break;
					case 2:
						int diff;
						synchronized (_mutexMatchedPos) {
							diff = com.teldefen.tools.sys.Time.getTime() - this.matchedLastTime;
							// Only matched positions 1 to 349 ms old are used. Older ones, or ones
							// stamped in the same millisecond, leave the raw values in place.
							if (diff > 0 && diff < (ONE_SEC * 0.350)) { // in past, set the last pos
								longRef.value = matchedLong;
								latRef.value = matchedLat;
								// Divides by 1.852 and scales by 1000, with the cast truncating.
								// For example, 100 becomes 53995.
								speedRef.value = (int)(1000d * (((double)matchedSpeed) / 1.852d));
								// Same normalisation as the course, so -45 becomes 315000.
								courseRef.value = (int)(1000d * ((matchedBearing+360) % 360d));
							}
						}
						if (this.canIPrint()) DBG.print("GpsGatherThread:run: Matched pos corrected to long=" + longRef.value + " lat =" + latRef.value + " speed = " + speedRef.value + " heading=" + courseRef.value + " with a lag of " + diff + "ms");
						break;
					default: break;
					}
					
					// compute the last parameters
					accXRef.value = (speedXRef.value - speedPrevXRef.value);
					accYRef.value = (speedYRef.value - speedPrevYRef.value);
					accValueRef.value = (speedRef.value - speedPrevRef.value);
					deltaCourseRef.value = (courseRef.value - coursePrevRef.value);

					// and feed
					this.feedGpsData(			
							gpsUptime, 
							longRef.value, latRef.value, // warn: coord = long,lat while speed geojson convention (lat,long)
							speedRef.value, speedPrevRef.value,
							courseRef.value, coursePrevRef.value,
							altitudeRef.value, 
							accValueRef.value, 
							accXRef.value, accYRef.value,
							speedXRef.value, speedYRef.value,
							speedPrevXRef.value, speedPrevYRef.value,
							deltaCourseRef.value);

					// save and store the position
					speedPrevRef.value = speedRef.value;
					speedPrevXRef.value = speedXRef.value;
					speedPrevYRef.value = speedYRef.value;
					coursePrevRef.value = courseRef.value;
				}
			}
			else {
				// While not powered or not fixed, one no-position entry is fed after each sleep of
				// about a second.
				if (this.canIPrint()) DBG.print("GpsGatherThread:run:["+ (com.teldefen.tools.sys.Time.getTime()) + "] no GPS injecting pause");
				try {
					Thread.sleep(ONE_SEC);
				} catch (InterruptedException e) {
					this.DBG.error("Fail on sleep("+ONE_SEC+"): " + e.getMessage());
					java.lang.Thread.yield();
				}
				// Feed GPS without position
				this.feedGpsData(			
						com.teldefen.tools.sys.Time.getTime(), 
						_NO_LON, _NO_LAT, // warn: coord = long,lat while speed geojson convention (lat,long)
						0, 0,
						0, 0,
						0, 
						0, 
						0, 0,
						0, 0,
						0, 0,
						0);
			}
		}
		this.DBG.warn("GpsGatherThread:stopped");
	} // end of run

	/////////////////////////////////
	// Thread feed
	/////////////////////////////////
	private void feedGpsData(
			int timeStamp, 
			int longValue, int latValue, // warn: coord = long,lat while speed geojson convention (lat,long)
			int speedValue, int speedPrevValue,
			int courseValue, int coursePrevValue,
			int altitudeValue, 
			int accValue, 
			int accXValue, int accYValue,
			int speedXValue, int speedYValue,
			int speedPrevXValue, int speedPrevYValue,
			int deltaCourseValue) {
		/////////////
		// critical section
		synchronized (this._mutexGpsFeed) {
			// The next index is computed before writing. The current slot is filled first and the
			// token moved last, all under the same lock readers take.
			int tokWrite = this.gpsStackCurrentWriting + 1;
			// wrap the write token at the end of the stack
			if (tokWrite >= GPS_STACK_SIZE) {
				tokWrite = 0;
			}
			// check for stack is full (prevent from erasing old item)
			if (tokWrite == this.gpsStackCurrentRead) {
				// When the ring is full, the new entry is dropped rather than overwriting the
				// oldest. This goes to stdout, not DBG.
				System.out.println("GpsGatherThread::feedGpsData:: error, gpsStack is full !");
				return; // Stack is full prevent from erasing
			}
			if (this.canIPrint()) DBG.print(
					"GpsGatherThread:feedGpsData timeStamp=" + timeStamp +  " long=" + longValue + " lat=" + latValue +
					" speed=" + speedValue + " heading=" + courseValue);
	
			// store into a stack
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  0 ] = (timeStamp - GPS_TIMESTAMP_DECAL_TO_PAST); // put in past from 1sec
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  1 ] = longValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  2 ] = latValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  3 ] = speedValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  4 ] = speedPrevValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  5 ] = courseValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  6 ] = coursePrevValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  7 ] = altitudeValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  8 ] = accValue; 
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) +  9 ] = accXValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) + 10 ] = accYValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) + 11 ] = speedXValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) + 12 ] = speedYValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) + 13 ] = speedPrevXValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) + 14 ] = speedPrevYValue;
			gpsStack[( this.gpsStackCurrentWriting * GPS_DATA_SIZE) + 15 ] = deltaCourseValue;
	
			// set this token to be ready for next feed
			this.gpsStackCurrentWriting = tokWrite;
		}
	} // end feedGpsData
	// Check if some data can computed
	private boolean isDataAvailable() {
		boolean res;
		// Re-entering this lock from getGoalUptime is fine because Java monitors are reentrant.
		synchronized (this._mutexGpsFeed) {
			res = !(this.gpsStackCurrentWriting == this.gpsStackCurrentRead);
		}
		return res; // can be a new gps position or a already gatherd position
	}
	// wait data available
	protected void waitDataAvailable() {
		// Polls every 300 ms with no timeout, so it returns only once an entry is pending.
		while(!this.isDataAvailable()) {
			try {
				Thread.sleep(SLEEP_WAITING_GPS_STACK); // wait for new GPS data
			} catch (InterruptedException e) {
				this.DBG.error("Fail on sleep("+SLEEP_WAITING_GPS_STACK+"): " + e.getMessage());
			}
		}
	}

	// get the working next goal according the GPS data that exists on the rail road stored locally
	// @return set -1 when there is not data else set uptime for the next in destination (don't care the already sent data)
	protected int getGoalUptime() {
		///// CS
		synchronized (this._mutexGpsFeed) {
			if (!this.isDataAvailable()) return -1; // no GPS data for now
			if (this.canIPrint()) DBG.print("GpsGatherThread:getGoalUptime:: at index " +  this.gpsStackCurrentRead + " uptime=" + gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  0 ]);
			// The stamp returned here already includes the 1000 ms shift.
			return gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  0 ]; 
		}
	}
	// @return 1 when the data at the read token holds a real position, 0 when it is the no-GPS dummy position
	protected int isGpsActive() {
		int res = 1;
		///// CS
		synchronized (this._mutexGpsFeed) {
			// Reads the slot at the read token whether or not it is pending. Either marker alone
			// marks the slot inactive.
			if (this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  1 ] == _NO_LON ||
					this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  2 ] == _NO_LAT
					) {
				res = 0; 
			}
			return res;
		}
	}
	
	/**
	 * Writes a count followed by 13 values of the current entry and returns the index after them.
	 * With token 0 it sets data[0] = 13, fills data[1..13] and returns 14. It returns token
	 * unchanged when stopped or paused, and -1 when fewer than 16 ints remain from token. The read
	 * token is not advanced, so the same entry comes back until goNext.
	 */
	public int fillDataInto(int[] data, int token) {
		if (!_run || _pause) {
			this.DBG.warn("GpsGatherThread:fillDataInto: I'm stopped");
			return token;
		}
		int startToken = token;
		token++; // reserve 1 for the size

		// check if data array is big enough
		if (startToken + GPS_DATA_SIZE > data.length) {
			this.DBG.error("GpsGatherThread:fillDataInto: array given by user is too small (" + data.length + " <" + (startToken + GPS_DATA_SIZE)+ ")"); 
			return -1;
		}

		//// Critical section (if you want edit GPS data don't forget to sync)
		synchronized (this._mutexGpsFeed) {

			if (this.canIPrint()) DBG.print(
					"GpsGatherThread:fillDataInto:["+ (com.teldefen.tools.sys.Time.getTime()) + "] readIdx=" + this.gpsStackCurrentRead + " uptime =" + this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  0 ] + 
					" long=" + this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  1 ] + " lat=" + this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  2 ] +
					" speed=" + this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  3 ] + " heading=" + this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  5 ]
							);

			//long value
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  1 ]; 
			//lat value
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  2 ]; 
			// speed value
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  3 ]; 
			// heading value
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  5 ]; 
			// altitude
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  7 ]; 
			// acceleration scalar
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  8 ]; 
			// acceleration vector
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  9 ]; 
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  10 ];
			// speed vector
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  11 ]; 
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  12 ];
			// previous speed vector
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  13 ]; 
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  14 ];
			// delta course
			data[token++] = this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  15 ];

			// The count excludes the count slot itself.
			data[startToken] = token - startToken - 1;
		}
		//// END of Critical section

		if (this.canIPrint()) this.DBG.debug("GpsGatherThread:fillDataInto end @ tok = " + token + " start=" + data[startToken]);
		return token;
	}

	
	// go to the next position (when it was catched)
	public void goNext() {
		if (!_run || _pause) {
			this.DBG.warn("GpsGatherThread:goNext: I'm stopped");
			return;
		}
		//// Critical section (if you want edit GPS data don't forget to sync)
		synchronized (this._mutexGpsFeed) {
			// don't care the old data --> just goto on next
			this.gpsStackCurrentRead++;
			// Consumes the current entry, wrapping from slot 119 back to slot 0. The print below
			// ignores the debug level.
			if (this.gpsStackCurrentRead >= GPS_STACK_SIZE ) {
				this.gpsStackCurrentRead = 0;
			}
			//// DBG
			this.DBG.print("GPS:goNext:["+ (com.teldefen.tools.sys.Time.getTime()) + "] next is=" + this.gpsStack[( (this.gpsStackCurrentRead) * GPS_DATA_SIZE) +  0 ] +
					" data on rail (read = " + this.gpsStackCurrentRead + " write = " + this.gpsStackCurrentWriting + ")");
		}
	}
	
	////// private methods
	// check the debug level to print or not throws messages
	private boolean canIPrint() {
		// A lower level is more verbose: messages print only below 2.
		if (this._debugLevel < 2) return true;
		return false;
	}
}
