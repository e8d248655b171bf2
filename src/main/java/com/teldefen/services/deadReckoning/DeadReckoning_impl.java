/*
 * Runs one background worker that turns calibrated inertial data into synthetic GPS fixes whenever
 * dead reckoning is active. start() registers event listeners, then launches the worker thread.
 * The worker waits for an accelerometer-calibration event. It then polls SmartSensors for records,
 * decides from the configured mode and a tunnel flag (set from map-matched position events)
 * whether to be active, and if so integrates acceleration forward from the measured GPS fix and
 * feeds the result to the Gps driver. Shutdown, idle and suspend events stop or relaunch the
 * worker, and config-change events reload the parameters; all of these run on the dispatcher
 * thread and share fields with the worker.
 */
package com.teldefen.services.deadReckoning;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.services.carto.MatchedPositionEventData;
import com.teldefen.services.sensorsCalibration.AcceleroCalibrationFoundEventData;
import com.teldefen.services.smartSensors.SmartSensors;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.SuspendEventData;
import com.teldefen.tools.config.ConfigChangeEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

public final class DeadReckoning_impl implements Runnable, EventListener {
	
	
	//==================================================================================================
	//
	//	Attributes
	//
	//==================================================================================================

	/** task running flag */
	private static volatile boolean		_run				= false;
	
	/** current worker thread */
	private volatile Thread		_worker				= null;
	
	/** interval value */
	private static final int	ONE_SECOND				= 1000;

	/**
	 * run rejects a record whose accelerometer block plus 63 entries would pass this length.
	 */
	private static final int  DATA_ARRAY_SIZE     = 512;
	/**
	 * Bit value 2 of a matched position's roadField marks a tunnel.
	 */
	private static final int  CARTO_TUNNEL_MASK   = 2;
	
	private static final double  EARTH_R             	= 6371000.0;
	private static final double  ACC_RAW_TO_KNOTS1000_PER_SEC = 3.992018555;
	/**
	 * Equals (1852/3600/1000 m/s per knot*1000) times (180/(pi*EARTH_R)*100000 coordinate units
	 * per metre), so knots*1000 become degrees*100000 per second on a sphere of radius EARTH_R.
	 */
	private static final double  KNOTS1000_TO_COORD100000_PER_SEC = 0.0004626510039337470;
	/**
	 * Equals pi/180/1000, so bearings are read as thousandths of a degree.
	 */
	private static final double  BEARING_TO_RAD       = 1.7453292519943296e-05;
	
	private Component 	CPN;
	private Debug    DBG;
	private SmartSensors    INS;
	private Gps    GPS;
	
	/** Singleton*/
	private static final DeadReckoning_impl INSTANCE = new DeadReckoning_impl();
	
	/**
	 * Allocated anew at the start of each run.
	 */
	private int []  dataFromIns;
	private int  insTimestamp = 0;
	private int  insAcceleroIdx = 0;
	private int  insGpsLong = 0;
	private int  insGpsLat = 0;
	private int  insGpsSpeed = 0;
	private int  insGpsBearing = 0;
	/**
	 * Kept as doubles so the 15 sub-step increments accumulate without rounding; they are rounded
	 * only when fed to the Gps driver.
	 */
	private double  fakeGpsLong = 0;
	private double  fakeGpsLat = 0;
	private double  fakeGpsSpeed = 0;
	private int  fakeGpsBearing = 0;
	
	/**
	 * Scratch values for fromInsBuildFake, reset by initInternalFromINS before each build.
	 */
	double  accX = 0;
	double  speedLong = 0;
	double  speedLat = 0;
	double  bearingRad = 0;
	double  bearingRadCos = 0;
	double  bearingRadSin = 0;
	double  longMultiplier = 0;
	
	
	/**
	 * Reset by the exiting worker, so every relaunch waits for a new calibration event.
	 */
	private boolean  acceleroCalibration = false;
	private volatile boolean _inTunnel     		= false;
	private volatile boolean  _tmpInTunnel     	= false;
	private boolean  	_isActive  			  	= false;
	
	/**
	 * Decision state kept across records; both counters count INS records, not seconds.
	 */
	private boolean _isVeryActive       = false;
	private int _activeCounter = 0;
	private int _deadDownCounter = 0;
	private boolean _stuckMe = false;
	
	/**
	 * Start at -1 so that the first pushParamToLocal sees a change of mode and sends the active
	 * event.
	 */
	private int _param_debugLevel           = -1;
	private int _param_debugCompute         = -1;
	private int _param_activeMode           = -1;
	private int _param_activeTimeAfterTunnel= -1;
	private int _param_stuckTimeOnActiveOff = -1;

	
	//==================================================================================================
	//
	//	Construction
	//
	//==================================================================================================

	
	/**
	 * Singleton getInstance
	 * @return the instance of the class
	 */
	public static DeadReckoning_impl getInstance() {
		return INSTANCE;
	}

	private DeadReckoning_impl() {
		// Must run first: the other three fields are taken from it.
		this.CPN = Component.getInstance();// to init Component and Events
		this.DBG = CPN.getDebug();
		this.GPS = CPN.getGps();
		this.INS = CPN.getSmartSensors();
	}
	
	//==================================================================================================
	//
	//	Methods
	//
	//==================================================================================================


	public synchronized void  start(){
		// Listeners are registered before the thread starts, so calibration and tunnel events are
		// not missed by a new worker.
		this.initDispatcher();
		this.launch();
	}
	/**
	 * Also called from idle-out and suspend-out events; if a worker is already flagged running,
	 * only an error is logged.
	 */
	private synchronized void launch() {
		if(_run) {
			DBG.error("DeadReckoning_impl.launch: already running");
			return;
		}
		Thread th;
		th = new Thread( (Runnable) this, "DeadReckoning");
		_run = true;
		_worker = th;
		th.start();
	}

	/**
	 * Only clears the flag; the worker notices at its next loop check, which may be up to five
	 * seconds later if it is pausing.
	 */
	public synchronized void stop() {
		_run=false;
	}
	
	public synchronized void shutdown() {
		stop();
	}
	
	//---------------------------------------
	// Events management (EventListener interface)
	//---------------------------------------
	private void initDispatcher()
	{
		// manage shutdown events
		EventDispatcher _dispatcher  = new EventDispatcher(CPN.name());
		// add shut down parent listener
		EventFilter filter  = new EventFilter();
		// Shutdown events are filtered by level here, and dispatchEvent checks the level again.
		filter.put("level", CPN.param_shutdownLevel());
		EventID  shdEvent=_dispatcher.listen(ShutdownEventData.info(), filter);
		EventID  idleEvent=_dispatcher.listen(IdleEventData.info(), null);
		EventID  suspendEvent=_dispatcher.listen(SuspendEventData.info(), null);
		EventID  eventAcceleroCalibrationFound = _dispatcher.listen(AcceleroCalibrationFoundEventData.info(), null, null, 1);
		EventID  matchedPositionEvent = _dispatcher.listen(MatchedPositionEventData.info(), null, null, 1);

		
	  	// manage config events (debug values)  	
	  	EventFilter configFilter  = new EventFilter();
	  	
	  	// Only these two keys trigger a reload, although pushParamToLocal rereads every parameter.
	  	MDKey [] configKeys = new MDKey[2];
	  	configKeys[0] = CPN.createConfigKey("debugLevel");	  	
	  	configKeys[1] = CPN.createConfigKey("debugCompute");
	      
	  	configFilter.put("key", configKeys);
		EventID  eventConfigChange = _dispatcher.listen(ConfigChangeEventData.info(), configFilter);
		
		_dispatcher.registerListener(this,shdEvent);
		_dispatcher.registerListener(this,idleEvent);
		_dispatcher.registerListener(this,suspendEvent);
		_dispatcher.registerListener(this,eventAcceleroCalibrationFound);
		_dispatcher.registerListener(this,matchedPositionEvent);
		_dispatcher.registerListener(this,eventConfigChange);
		if(!_dispatcher.startProcess())
		{
			DBG.error("initDispatcher Could not start dispatcher");
		}
	}
	
	// Event listener part
	@Override
	public void dispatchEvent(EventData eventData, int remaining, int missed)
	{
		if(eventData instanceof ShutdownEventData)
	  { 
			ShutdownEventData event = (ShutdownEventData) eventData;
			if(event.level == CPN.param_shutdownLevel()){
				DBG.print("dispatchEvent:ShutdownEventData: new shutdown event (level "+event.level+")");
				shutdown();
			}
		}
		else if(eventData instanceof IdleEventData){
			IdleEventData event = (IdleEventData) eventData;
			// Status 0 stops the worker only at the configured level; statuses 1 and 2 relaunch at
			// any level, which is harmless while a worker is running.
			switch(event.status){
				case 0: // idle in
						if(event.level == CPN.param_shutdownLevel()){
							DBG.warn("dispatchEvent:IdleEventData: new IdleIn event (level "+event.level+")");
							stop();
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
		}
		else if(eventData instanceof SuspendEventData){
			SuspendEventData event = (SuspendEventData) eventData;
			switch(event.status){
				case 0: // suspend in
						if(event.level == CPN.param_shutdownLevel()){
							DBG.warn("dispatchEvent:SuspendEventData: new SuspendIn event (level "+event.level+")");
							stop();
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
		}
		else if(eventData instanceof AcceleroCalibrationFoundEventData){
			AcceleroCalibrationFoundEventData event = (AcceleroCalibrationFoundEventData) eventData;
			// Only the flag is kept; the coefficients are logged once, on the first event.
			if(!acceleroCalibration)
				DBG.print("dispatchEvent: received a AcceleroCalibrationFoundEventData with {"+event.matriceCalibrationCoefA+" "+event.matriceCalibrationCoefB+" "+event.matriceCalibrationCoefC+" ...");
			acceleroCalibration = true;
		}
		else if(eventData instanceof MatchedPositionEventData){
			MatchedPositionEventData event = (MatchedPositionEventData)eventData;
			if ((event.roadField & CARTO_TUNNEL_MASK) == CARTO_TUNNEL_MASK){
				_tmpInTunnel = true;
			}else{
				_tmpInTunnel = false;
			}

			// Tunnel changes are logged once per transition, not once per event.
			if(_tmpInTunnel != _inTunnel){
				_inTunnel = _tmpInTunnel;
				DBG.print("dispatchEvent: inTunnel become "+_inTunnel);
			}

		}
		else if(eventData instanceof ConfigChangeEventData){
			//update local storage
            pushParamToLocal();
		}
		
	}
	//==================================================================================================
	//
	//	Methods of Runnable
	//
	//==================================================================================================

	/**
	 * implements Runnable.run()
	 */
	@Override
	public void run() {
		dataFromIns = new int[DATA_ARRAY_SIZE];
		
		// Set again here, although launch already set it.
		_run=true;
		this.pushParamToLocal();

		DBG.warn("DeadReckoning start the thread");
		
		// Polls the calibration flag once per second until it is set or the worker is stopped.
		while(!acceleroCalibration && isRunning()) {
			pause(ONE_SECOND);
			DBG.debug("Run: waiting for a calibration event ...");
		}
		DBG.warn("DeadReckoning start to work with activeMode = "+_param_activeMode);

		//notify that the data from deadreckoning is active or not
		CPN.evtDeadReckoningActifEvent_set(_isActive,_param_activeMode);
		
		/** main loop */
		while(isRunning()) {
			
			// A negative return counts as a failed read and is followed by a five-second pause.
			if(INS.getCalibratedData(dataFromIns)>= 0) {
				
				insTimestamp = dataFromIns[0];
				if(insTimestamp<0) {
					DBG.warn("Ins timestamp is negatif = "+insTimestamp);
				}
				else {
					// Slot 5 plus 11 is the start of the accelerometer block; for example, slot 5
					// = 100 gives index 111, which needs 111+63 = 174 ≤ 512 to pass the check
					// below.
					insAcceleroIdx = dataFromIns[5]+11;

					if((insAcceleroIdx < 1)
					|| (insAcceleroIdx+60+3 > dataFromIns.length)){
						DBG.warn("gps meta data not available index="+insAcceleroIdx);
					}
					else {
						
						// Gps meta data are available ?
						if(dataFromIns[4] < 1) {
							if(canIPrint())
								DBG.debug("Gps not available for now ...");
						}
						else {
							insGpsLong    = dataFromIns[dataFromIns[4] + 1];
							insGpsLat     = dataFromIns[dataFromIns[4] + 2];
							insGpsSpeed   = dataFromIns[dataFromIns[4] + 3];
							insGpsBearing = dataFromIns[dataFromIns[4] + 4];
							
							// Runs only for records that carry GPS metadata, so the tunnel and
							// stuck counters advance once per such record.
							this.makeDecision();

							DBG.debug("["+Time.getTime()+"] NEW INS    "
								+ "GPS: {long="+insGpsLong+", lat="+insGpsLat+"}"
								+ " speed="+insGpsSpeed+" bearing="+insGpsBearing
								+" time="+insTimestamp
								+" Acc ["
								+ dataFromIns[insAcceleroIdx + 60 + 0]+", "
								+ dataFromIns[insAcceleroIdx + 60 + 1]+", "
								+ dataFromIns[insAcceleroIdx + 60 + 2]
								+"]. isActive="+_isActive);

							if(_isActive){
								int ret = fromInsBuildFake();
								DBG.debug("["+Time.getTime()+"] build fake GPS: {long="+Math.round(fakeGpsLong)
									+         ", lat="+Math.round(fakeGpsLat)+ "}"
									+ " speed="+((float)Math.round(fakeGpsSpeed*1000))/1000f+ "(spdLong="+((float)Math.round(speedLong*10))/10f + ",spdLat="+((float)Math.round(speedLat*10))/10f+")"
									+ " bearing="+fakeGpsBearing+ " for timestamp ="+(insTimestamp+2000)+ ". ret="+ ret);
								// The synthetic fix is stamped 2000 after the INS timestamp.
								GPS.sensorFeed(insTimestamp+2000, (int)Math.round(fakeGpsLong), (int)Math.round(fakeGpsLat), (int)Math.round(fakeGpsSpeed), fakeGpsBearing, 5, true, 30);									
							}
						}
					}
				}
			}
			else {
				DBG.warn("Fail to get the data from INS.");
				if (!isRunning())
					break;
				pause(5*ONE_SECOND);
			}
		}	
		// Only the current worker clears the shared flags, so an old thread ending after a
		// relaunch cannot stop the new one.
		if(_worker == Thread.currentThread()) {
			_run = false;
			acceleroCalibration = false;
		}
		DBG.warn("run: stopped");
	}

	private boolean isRunning() {
		return _run && _worker == Thread.currentThread();
	}

	/**
	 * Trace with mode 2, activeTimeAfterTunnel 3 and stuckTimeOnActiveOff 2: after leaving a
	 * tunnel the next 3 records stay very active, the following 2 are active but stuck (speed
	 * forced to 0), and then the state goes inactive.
	 */
	private void makeDecision() {
		boolean previousActive = _isActive;

		// first global _isVeryActive decision, look at _param_activeMode and _inTunnel
		_isVeryActive = false;
		switch(_param_activeMode){
		case 1: // manual on
			_isVeryActive = true;
			break;
			
		case 2: // automatic
			if(_inTunnel){				
				_isVeryActive = true;
				_activeCounter= this._param_activeTimeAfterTunnel;
			}else{
				if(_activeCounter > 0){
					_activeCounter--;
					_isVeryActive = true;
				}
				else{
					_isVeryActive = false;
				}
			}
			break;
			
		// Any mode other than 1 or 2 leaves _isVeryActive false, so only the stuck countdown can
		// keep it active.
		default:
			break;
		}
		
		// second, local decision
		_stuckMe = false;
		if(_isVeryActive){
			// at this point just set the _isActive to true and update the deadDownCounter
			_isActive = true;
			_deadDownCounter = this._param_stuckTimeOnActiveOff;
		}
		else{
			if(_deadDownCounter > 0){
				_deadDownCounter--;
				_isActive = true;
				_stuckMe = true;
			}
			else _isActive = false;
		}
		
		// The event is sent only on a transition, not on every record.
		if(previousActive !=  _isActive){
			// the _isActive just changes notify that
			CPN.evtDeadReckoningActifEvent_set(_isActive,_param_activeMode);
		}
	}

	/**
	 * Returns 0 after integrating, 1 when the integrated speed fell to zero or below and the
	 * measured fix is reused, and 3 when stuck.
	 */
	private int fromInsBuildFake() {
		int  ret = 0;
	 
		// Order matters: initInternalFromINS computes longMultiplier from fakeGpsLat, which
		// setFakeFromINS has just set.
		this.setFakeFromINS();
		this.initInternalFromINS();

		if(_stuckMe){
			fakeGpsSpeed = 0.0;
			ret = 3;
		}
		else{
			int NB_SUB_TRACE = 15;
			
			for (int i=0; i<NB_SUB_TRACE; i++){
				// Reads the first value of each 4-entry sample, covering entries 0 to 56 of the
				// block over 15 steps.
				accX = ACC_RAW_TO_KNOTS1000_PER_SEC * dataFromIns[insAcceleroIdx + (i*4) + 0];
				
				// Each step adds accX/15/2; a constant accX of 150 adds 5 per step and 75 over the
				// loop.
				fakeGpsSpeed += accX / (double)NB_SUB_TRACE / 2.0;
				// Bearing is measured from north, so sine gives the longitude part and cosine the
				// latitude part.
				speedLong     = fakeGpsSpeed * bearingRadSin;
				speedLat      = fakeGpsSpeed * bearingRadCos;
				
				if(_param_debugCompute == 1 && this.canIPrint()){
					DBG.debug("with accX= "+((float)Math.round(accX*100)) /(float)100.0+" (src="+accX+") "+((float)Math.round(fakeGpsSpeed*10000))/(float)10000.0+ "knots*1000. from "+ insGpsSpeed +"knots*1000 gives speed Long/Lat = "+ ((float)Math.round(speedLong*1000)) /(float)100.0+" / "+((float)Math.round(speedLat*100  )) /(float)1000.0 +" in  knots*1000");
				}
				// Convert to deg*100000 / s
				speedLong = speedLong * KNOTS1000_TO_COORD100000_PER_SEC * longMultiplier;// multiply by longMultiplier to take in consideration the earth deformation in the longitude
				speedLat  = speedLat  * KNOTS1000_TO_COORD100000_PER_SEC;
		
				if(_param_debugCompute == 1 && this.canIPrint()){
					DBG.debug("     speed Long/Lat = "+ ((float)Math.round(speedLong*1000)) /(float)100.0+" / "+((float)Math.round(speedLat*1000  )) /(float)100.0 +" in  \u00b0*100000 / s");
				}

				// Each step moves 1/15 of the per-second speed, so the 15 steps together span
				// about one second of travel.
				fakeGpsLong += speedLong / (double)NB_SUB_TRACE;
				fakeGpsLat  += speedLat  / (double)NB_SUB_TRACE;
				
				if(_param_debugCompute == 1 && this.canIPrint()){
					DBG.debug("     new fake pos = {long="+ fakeGpsLong +", lat="+ fakeGpsLat +"}");
				}
			}

			
			// A non-positive result discards the integrated position and reports the measured fix
			// with zero speed.
			if(fakeGpsSpeed <= 0.0){
				this.setFakeFromINS();
				fakeGpsSpeed = 0.0;
				ret = 1;// reflect gps speed to 0
			}
		}
		
		return ret;
	}
	/**
	 * The bearing is copied from the measured fix and is never changed by the integration.
	 */
	private void setFakeFromINS(){
		// init internal data
		fakeGpsLong    = insGpsLong;
		fakeGpsLat     = insGpsLat;
		fakeGpsSpeed   = insGpsSpeed;
		fakeGpsBearing = insGpsBearing;
	}
	private void initInternalFromINS(){
		// init internal data to make calculation
		accX    = 0.0;
		speedLong  = 0.0;
		speedLat   = 0.0;
		bearingRad = insGpsBearing * BEARING_TO_RAD;
		bearingRadCos = Math.cos(bearingRad);
		bearingRadSin = Math.sin(bearingRad);
		longMultiplier = 1.0 / Math.cos(coordToRad(fakeGpsLat));
	}
	
	private double coordToRad(double coord){
		// Converts degrees*100000 to radians.
		return (coord / 100000.0) * (Math.PI/180.0);
	}
	
	private double radToCoord(double rad){
		return rad * 100000.0 / (Math.PI/180.0);
	}

	/**
	 * Returns false on interrupt; the callers here ignore the result.
	 */
	private boolean pause(int elapsed) {
		try {
			Thread.sleep(elapsed);
			return(true);
		} catch(InterruptedException ex) {
			DBG.error("Fail on sleep(" + elapsed + "): " + ex.getMessage());
			return(false);
		}
	}

	/**
	 * Called at worker start and on each config change; the active event is resent only when the
	 * mode changed.
	 */
	private void pushParamToLocal() {

		int previousActiveMode = _param_activeMode ;
		
		this._param_activeMode				= CPN.param_activeMode();
		
		if(this._param_activeMode != previousActiveMode)
			CPN.evtDeadReckoningActifEvent_set(_isActive,_param_activeMode);
		
		this._param_debugLevel				= CPN.param_debugLevel();
		// Applies the new debug level to the debug output as soon as it is read.
		this.DBG.init(_param_debugLevel);
		this._param_debugCompute			= CPN.param_debugCompute();
		this._param_activeTimeAfterTunnel	= CPN.param_activeTimeAfterTunnel();
		this._param_stuckTimeOnActiveOff	= CPN.param_stuckTimeOnActiveOff();
	}
	
	private boolean canIPrint() {
		// Detailed output is allowed only when the debug level is below 1.
		return (_param_debugLevel < 1) ? true : false;
	}

}
