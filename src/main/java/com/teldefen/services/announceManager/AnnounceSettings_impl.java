package com.teldefen.services.announceManager;

import com.teldefen.services.carto.CartoNavInfo;
import com.teldefen.services.carto.CartoNavInstrEventData;
import com.teldefen.services.carto.CartoNavRouteErrorEventData;
import com.teldefen.services.carto.CartoNavStateEventData;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.mui.LocaleChangeEventData;
import com.teldefen.tools.mui.SystemUnitsChangeEventData;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

import java.util.LinkedList;

/**
 * Singleton that mirrors the navigation route and feeds distance updates to VocalAnnouncer from
 * its own thread. All shared state is guarded by the monitor of _instance, which the thread also
 * waits on to be woken.
 */
final public class AnnounceSettings_impl
		extends
			AnnounceSettings
		implements
			java.lang.Runnable,
			EventListener
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	//                                           debug mode
	////////////////////////////////////////////////////////////////////////////////////////////////

	private static final boolean DEBUG = false;

	////////////////////////////////////////////////////////////////////////////////////////////////
	//                                    useful constants
	////////////////////////////////////////////////////////////////////////////////////////////////

	// Units used by the system
	public static final int UNIT_METER = 0;
	public static final int UNIT_YARD = 1;
    public static final int UNIT_FEET = 2;

	private static final int IDLE_LEVEL = 8;

    /**
     * Pending changes picked up by the thread loop; null and -1 mean none.
     */
    private String _newLanguage = null;
	private int _newUnit = -1;
    private boolean _canRepeat = true;

    //'navStates' constants to catch state changes
    private static final int NAVSTATE_INITIAL_STATE     =0;    //! State First Start or not initialized
    private static final int NAVSTATE_TRACKING          =1;    //! State no route, user just tracking in map
    private static final int NAVSTATE_COMPUTING         =2;    //! State Route is currently computing process (when user ask for new stage)
    private static final int NAVSTATE_ON_ROUTE          =3;    //! State On route i.e. gps position deviation for route doesn't exceed or equal to threshold
    private static final int NAVSTATE_ESTIMATE          =4;    //! State Off route i.e. gps position deviation for route exceed threshold but last route command is not outdated
    private static final int NAVSTATE_OFF_ROUTE         =5;    //! State Off route and last route command is outdated
    private static final int NAVSTATE_NO_GPS            =6;    //! State Off route and too much time passed since last route command, and last trusted GPS dead reckoning is not valid
    private static final int NAVSTATE_STOP              =7;    //! State Route stopped by user while on route
    private static final int NAVSTATE_PLANNING          =8;    //! State Route is on way, we wait for an update from server
    private static final int NAVSTATE_FINISH            =9;    //! State when we reach the end of the route !
   
    //'manoeuvre' constants
    private static final int NAVINSTR_MANOEUVRE_STRAIGHT         = 0;
    private static final int NAVINSTR_MANOEUVRE_SLIGHT_LEFT      = 1;
    private static final int NAVINSTR_MANOEUVRE_LEFT             = 2;
    private static final int NAVINSTR_MANOEUVRE_STRONG_LEFT      = 3;
    private static final int NAVINSTR_MANOEUVRE_U_TURN           = 4;
    private static final int NAVINSTR_MANOEUVRE_STRONG_RIGHT     = 5;
    private static final int NAVINSTR_MANOEUVRE_RIGHT            = 6;
    private static final int NAVINSTR_MANOEUVRE_SLIGHT_RIGHT     = 7;
    
    //'instruction' constants
    private static final int NAVINSTR_NOINSTR                    = 0;
    private static final int NAVINSTR_FOLLOW_SIGN                = 1;
    private static final int NAVINSTR_ENTER_MOTORWAY             = 2;
    private static final int NAVINSTR_EXIT_MOTORWAY              = 3;
    private static final int NAVINSTR_ENTER_ROUNDABOUT           = 4;
    private static final int NAVINSTR_EXIT_ROUNDABOUT            = 5;
    private static final int NAVINSTR_ENTER_FERRY                = 6;
    private static final int NAVINSTR_EXIT_FERRY                 = 7;
    private static final int NAVINSTR_TAKE_RAMP                  = 8;
    private static final int NAVINSTR_STOP                       = 9;
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	//                             Class for each route instruction
	////////////////////////////////////////////////////////////////////////////////////////////////
	
	class NavInstr
	{
		public IntRef bear;					//!< -1 means a U-turn, 0 indicates that this intruction is a complete manoeuvre, others are bearing directions
		public IntRef manoeuvre;			//!< If bear is not 0, \p manoeuvre indicates the final direction to taken after doing the U-turn.
		public IntRef instruction;		//!< Instruction type
		public IntRef roundAboutExitNumber; //!< If the instruction is \p MNV_INSTR_ENTER_ROUNDABOUT then \p roundAboutExitNumber is the estimated number of the next roundabout exit. 0 if unknown.
		public IntRef fromAngle;			//!< Origin road angle
		public IntRef dAngle;				//!< Difference between the destination and origin roads angles
		public IntRef nLeft;				//!< Number of roads at the left of road to follow
		public IntRef nRight;			//!< Number of roads at the right of road to follow
		public IntRef length;				//!< Distance from the previous instruction (or from road start if first instruction) to the beginning of the road specified by this instruction.
		public IntRef time;				//!< Approximate time (in seconds) between the previous instruction (or from road start if first instruction) and the beginning of the road specified by this instruction.
		public BuffRef fromName;			//!< Name of current road
		public BuffRef toName;			//!< Name of next road
		
		public byte action; //! Sound action that have to be played for that instruction (DISPLAY/NONE/SPECIFIC)
		
		public NavInstr()
		{
			bear = new IntRef(0);
			manoeuvre = new IntRef(0);
			instruction = new IntRef(0);
			roundAboutExitNumber = new IntRef(0);
			fromAngle = new IntRef(0);
			dAngle = new IntRef(0);
			nLeft = new IntRef(0);
			nRight = new IntRef(0);
			length = new IntRef(0);
			time = new IntRef(0);
			fromName = new BuffRef(128);
			toName = new BuffRef(128);
			action = -1;
		}

		/** init function is used to compute data added to navigation data (like the action one)
		 * 
		 */
		public void init()
		{
			// Unknown instruction or manoeuvre codes log an error and leave action at -1. For
			// no-instruction, follow-sign and ramp types a non-zero bear picks its own action
			// before the manoeuvre is looked at.
			action = -1;
			switch(instruction.value)
			{
				case NAVINSTR_NOINSTR :
				case NAVINSTR_FOLLOW_SIGN :
				case NAVINSTR_TAKE_RAMP :
					if(bear.value != 0)
					{
						if(bear.value == -1)
						{
							action = 27;
						}
						else
						{
							action = 28;
						}
					}
					else
					{
						switch(manoeuvre.value)
						{
							case NAVINSTR_MANOEUVRE_STRAIGHT:
								action = 0;
								break;
							case NAVINSTR_MANOEUVRE_SLIGHT_LEFT:
								action = 1;
								break;
							case NAVINSTR_MANOEUVRE_LEFT:
								action = 3;
								break;
							case NAVINSTR_MANOEUVRE_STRONG_LEFT:
								action = 9;
								break;
							case NAVINSTR_MANOEUVRE_U_TURN:
								action = 26;
								break;
							case NAVINSTR_MANOEUVRE_STRONG_RIGHT:
								action = 10;
								break;
							case NAVINSTR_MANOEUVRE_RIGHT:
								action = 4;
								break;
							case NAVINSTR_MANOEUVRE_SLIGHT_RIGHT:
								action = 2;
								break;
							default:
								_dbg.error("NavInstr::init: unknown manoeuvre code "+manoeuvre.value);
								break;
						}
					}
					break;
				
				case NAVINSTR_ENTER_MOTORWAY :
				    action = 34;
					break;
				case NAVINSTR_EXIT_MOTORWAY :
					action = 35;
					break;
				case NAVINSTR_ENTER_ROUNDABOUT :
					action = 21;
					break;
				case NAVINSTR_EXIT_ROUNDABOUT :
					action = 23;
					break;
				case NAVINSTR_STOP :
					action = 24;
					break;
				case NAVINSTR_ENTER_FERRY :
					action = 36;
					break;
				case NAVINSTR_EXIT_FERRY :
					action = 37;
					break;
				default :
					_dbg.error("NavInstr::init: unknown instruction code "+instruction.value);
			}
		}

		@Override
		public String toString()
		{
			return "Itinerary from '" + fromName + "' to '" + toName + "'"
				+ " [b:" + bear.value + "]"
				+ " [instr:" + instruction.value + "]"
				+ " [man:" + manoeuvre.value + "]"
				+ " [roundAboutExit:" + roundAboutExitNumber.value + "]"
				+ " [fromAngle:" + fromAngle.value + "]"
				+ " [dAngle:" + dAngle.value + "]"
				+ " [nLeft:" + nLeft.value + "]"
				+ " [nRight:" + nRight.value + "]"
				+ " [length:" + length.value + "]"
				+ " [time:" + time.value + "]";
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//                                Internal variables and accessors
	////////////////////////////////////////////////////////////////////////////////////////////////

	private Component _cpn = Component.getInstance();
	private Debug _dbg = null;
	private CartoNavInfo _cartoNavInfo = null;
	private VocalAnnouncer _vocalAnnounce = null;

	private NavInstr _nextInstr = null;
	private NavInstr _followInstr = null;

	private boolean _running = true;
	private boolean _isEnabled = true;
	private boolean _discardNextAnnounce = false;
	private LinkedList<NavInstr> _itinerary = null;

	private final MDKey _langKey = MDKey.createDBKey("MDI_ANNOUNCE_LANGUAGE");
	private MDKey _unitKey = null;

	private int _currentInstrId = -1;
	private int _currentInstrDist = -1;
	private int _currentSpeed = 0;

	private int _currentLeftRoads = -1;
	private int _currentRightRoads = -1;

	private int _updateTime = 0;
	private boolean _initialized = false;
	private int _nextInstrId = 0;

	// Singleton
	private static final AnnounceSettings_impl _instance = new AnnounceSettings_impl();

	private AnnounceSettings_impl()
	{
	}

	public static AnnounceSettings_impl getInstance()
	{
		return _instance;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//                                    Public methods
	////////////////////////////////////////////////////////////////////////////////////////////////

	public void shutdown()
	{
		//just do nothing on shutdown now
	}

	@Override
	public boolean replayLastAnnounce()
	{
		synchronized(_instance)
		{
			return _vocalAnnounce.replayLastAnnounce();
		}
	}

	/** Starts the thread handling user data and vocal announce.
	 * 
	 */
	public void start()
	{
		// start must run before any other method that uses _dbg or _vocalAnnounce, since both are
		// null until here.
		_dbg = _cpn.getDebug();
		_cartoNavInfo = _cpn.getCartoNavInfo();
		_vocalAnnounce = new VocalAnnouncer();
		
		// Start thread
		new Thread(this, "AnnounceSettings").start();
		_dbg.warn("AnnounceSettings_impl::start: Starting");
	}

	/** This method can be used to enable/disable the announce mode.
	 * Current itinerary will be flushed on suspension.
	 * @return current state (after action performed) 
	 */
	@Override
	public boolean enable(boolean value)
	{
		synchronized(_instance)
		{
			// Enabling wakes the run loop. Disabling drops the itinerary and position state, so
			// after a re-enable the next instruction event has to rebuild it. The value is
			// returned after leaving the lock.
			if(value != this._isEnabled)
			{
				if(value == true)
				{
					try
					{
						_instance.notifyAll();
					}
					catch(IllegalMonitorStateException e)
					{
						_dbg.error("AnnounceSettings_impl:enable Unexpected Error: " + e);
					}
				}
				else
				{
					flushItinerary();
				}
				this._isEnabled = value;
			}
		}
		return _isEnabled;
	}
 
	@Override
	public boolean isEnabled(BoolRef state)
	{
		// Always returns true; the flag itself is reported through state.
		state.value = this._isEnabled;
		return true;
	}
	
	@Override
	public boolean setLanguage(BuffRef code)
	{
		synchronized(_instance)
		{
			_newLanguage = code.toString();
			_instance.notifyAll();
		}
		return true;
	}
	
	public boolean setLanguage(String code)
	{
		synchronized(_instance)
		{
			_newLanguage = code;
			_instance.notifyAll();
		}
		return true;
	}
	
	private boolean _setLanguage(String code)
	{
		return _setLanguage(code, true);
	}
	
	/**
	 * Tries the given code first. With defVal true a failure falls back to the stored
	 * MDI_ANNOUNCE_LANGUAGE value and then to the default parameter, each tried with defVal false,
	 * so recursion is at most one level deep. A failed fallback writes an empty string to the
	 * stored key.
	 */
	private boolean _setLanguage(String code,boolean defVal)
	{
		//TODO: code take care of not repeting language change if already set
		boolean res = false;
		synchronized(_instance)
		{
			res = _vocalAnnounce.setLanguage(code);
			// The pending request is cleared whatever the result, so a failed change is not
			// retried by the thread loop.
			_newLanguage = null;
		}
		if(res)
		{
			if(_langKey != null)
			    _cpn.getDB().set(_langKey,code);
			return true;
		}
		if(!defVal)
		{
			//Reinit value because we don't want bad value to be permanently stored
			if(_langKey != null)
			    _cpn.getDB().set(_langKey,"");
			return false;
		}

		if(_langKey != null)
		{
			BuffRef val = new BuffRef(32);
			_cpn.getDB().get(_langKey,val);
			// Stored values shorter than 2 characters are treated as unset.
			if(val.length() > 1)
			{
				if(_setLanguage(val.toString(),false))
				{
					return true;
				}
			}
		}
		return _setLanguage(_cpn.param_defaultLang(),false);
	}

	@Override
	public boolean setUnit(int unit)
	{
		synchronized(_instance)
		{
			_newUnit = unit;
			_instance.notifyAll();
		}
		return true;
	}
 	
	private void _setUnit(int unit)
	{
		//TODO: handle error
		boolean res = false;
		synchronized(_instance)
		{
			res = _vocalAnnounce.setSystem(unit);
		}
		if(res && _unitKey != null)
		    _cpn.getDB().set(_unitKey, Integer.toString(unit));
		// The pending request is cleared even when setSystem fails, and only a unit that was
		// accepted is stored.
		_newUnit = -1;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//                                   Object implementation
	////////////////////////////////////////////////////////////////////////////////////////////////

	
	private void loadConfiguration()
	{
		BuffRef dbLang = new BuffRef(16);
		IntRef dbUnit = new IntRef(0);
		String initLang = null;
		int  initUnit = -1;
		MDKey defaultLangKey = MDKey.createDBKey("MDI_DEFAULT_LANGUAGE");
		// A return of 0 is taken as a successful read. MDI_DEFAULT_LANGUAGE wins over the stored
		// announce language, which wins over the default parameter; codes shorter than 2
		// characters are skipped.
		if(_cpn.getDB().get(defaultLangKey, dbLang)==0)
			initLang = dbLang.toString();
		if(initLang == null || initLang.length() < 2 || !_setLanguage(initLang))
		{
			dbLang.clear();
			if(_cpn.getDB().get(_langKey, dbLang)==0)
				initLang = dbLang.toString();
			if(initLang == null || initLang.length() < 2)
			{
				initLang = _cpn.param_defaultLang();
			}
			_setLanguage(initLang);
			_dbg.warn("AnnounceManager::loadConfiguration couldn't load MDI_DEFAULT_LANGUAGE, loaded "+initLang);
		}
		else
		{
		    _dbg.debug("AnnounceManager::loadConfiguration loaded language "+initLang);
		}
		_unitKey = MDKey.createDBKey("MDI_ANNOUNCE_UNIT");
		if(_unitKey != null)
		{
			if(_cpn.getDB().get(_unitKey, dbUnit)==0)
				initUnit = dbUnit.value;
		}
		if(initUnit == -1)
		{
			initUnit = _cpn.param_defaultUnit();
		}
		_setUnit(initUnit);
	}
	
	/** Thread loop: read User informations, prepare the next announce, and call the announce manager.
	 * 
	 */
	@Override
	public void run()
	{
		EventID[] events = new EventID[7];
		EventDispatcher edis = new EventDispatcher("com.teldefen.services.announceManager.AnnounceSettings_impl");
		                  events[0] = (edis.listen(CartoNavInstrEventData.info(),null));
						  events[1] = (edis.listen(LocaleChangeEventData.info(), null,null,1));
						  events[2] = (edis.listen(SystemUnitsChangeEventData.info(),null));
						  events[3] = (edis.listen(IdleEventData.info(), null));
						  events[4] = (edis.listen(ShutdownEventData.info(), null));
						  events[5] = (edis.listen(CartoNavRouteErrorEventData.info(),null));
						  events[6] = (edis.listen(CartoNavStateEventData.info(),null));
		edis.registerListener(this,events);
		edis.startProcess();

		loadConfiguration();

		int id = -1;
		int dist = 0;
		boolean announceReady = false;
		
		while(_running)
		{
			try
			{
				// Unit and language requests from other threads are only recorded there and
				// applied here, on this thread, under the lock; -1 and null mean nothing is
				// pending.
				synchronized(_instance)
				{
					//Check if a change of unit or language has been asked and apply if needed
					if(_newUnit != -1)
					{
						_setUnit(_newUnit);
					}
					if(_newLanguage != null)
					{
						_setLanguage(_newLanguage);
					}

					// With no itinerary or while disabled the loop blocks without timeout until
					// notifyAll from enable, setLanguage, setUnit or a new itinerary; the
					// condition is checked again after waking because a wake-up alone does not
					// mean work is ready.
					if((_itinerary == null) || (!this._isEnabled))
					{
						id = -1;
						announceReady = false;

						try
						{
							_instance.wait();
						}
						catch(InterruptedException e)
						{
							_dbg.error("AnnounceSettings_impl:run: Unexpected Error: " + e);
						}

						if((_itinerary == null) || (!this._isEnabled))
						{
							continue;
						}
					}

					//TODO: check if _itinerary != prev_itinerary rather than id
					if((id != _currentInstrId) || (!_initialized))
					{
						// Reached only when the instruction index moved or after a flush. A
						// discard request set by a replan is consumed on this pass even if the
						// announce was not ready.
						computeNextInstr();
						int ldist = _vocalAnnounce.prepareAnnounce(_nextInstr, _followInstr);
						// TODO: handle distances
						if(!_discardNextAnnounce && ldist >= 0)
						{
							announceReady = true;
						}
						else
						{
							announceReady = false;
						}
						_discardNextAnnounce = false;
						id = _currentInstrId;
						_initialized = true;
					}

					if(announceReady)
					{
						dist = estimatePositionToNextInstr();
						// Only estimates above 1 reach the announcer; 1 (point reached or passed)
						// and -1 fall through to the 500 ms sleep without announcing.
						if(dist > 1)
						{
							// Adding 1 turns the -1 reset value of the road counts into 0.
							_vocalAnnounce.checkForAnnounce(dist, _currentSpeed, _currentLeftRoads+1, _currentRightRoads+1, _canRepeat);
						}
						else
						{
							//TODO: what to do when we reach the instruction
							if(dist == 0)
							{
								// Leaving the block here skips the 500 ms sleep, so the next pass
								// starts at once.
								continue;
							}
						}
					}
				}
			}
			catch(Exception e)
			{
				_dbg.error("AnnounceSettings_impl:run: Unexpected Error: " + e);
				e.printStackTrace();
			}

			// Sleep not to take too much CPU
			synchronized(_instance)
			{
				try
				{
					_instance.wait(500);
				}
				catch(InterruptedException e)
				{
					_dbg.error("AnnounceSettings_impl::run: Unexpected Error: " + e);
				}
			}
		}
	}

	/** Prepare the itinerary.
	 * - Get all instruction from the Carto Module and make a copy.
	 * - Compute missing information.
	 * - Store information.
	 */
	private void prepareItinerary()
	{
		NavInstr instruction = null;
		// The following code copies all the itinerary in a local copy.
		// The idea behind is since itinerary is update (advanced in time),
		// we do not want to cause unexpected behaviour
		// if we miss some updated instrcution.
		// The main goal of all of it: be sure to keep it ACID and contains
		// all instruction from the CartoInfo.
		LinkedList<NavInstr> itinerary = new LinkedList<NavInstr>();
		int nextInstr = 0;
		int ret = -1;

		while(true)
		{
			instruction = new NavInstr();
			// Each call fills the out parameters of a fresh NavInstr and returns the index of the
			// next instruction: -1 ends the copy with nothing added, and a return equal to the
			// asked index marks the last one, which is kept.
			ret = _cartoNavInfo.getNextRouteInstruction(nextInstr, instruction.bear, instruction.manoeuvre, instruction.instruction, instruction.roundAboutExitNumber, instruction.fromAngle, instruction.dAngle,
					instruction.fromName, instruction.toName, instruction.length, instruction.time, instruction.nLeft, instruction.nRight);
			if(ret == -1)
			{
				break;
			}
			
			instruction.init();
			itinerary.add(instruction);
			if(ret == nextInstr)
			{
				//we reach and process the last element
				break;
			}
			nextInstr = ret;
		}

		// Only synchronize copy from itinerary.
		synchronized(_instance)
		{
			_vocalAnnounce.flushSounds();
			flushItinerary();
			// An empty copy leaves _itinerary null, so the thread keeps waiting until a later
			// instruction event rebuilds it.
			if(itinerary.size() > 0)
			{
				_itinerary = itinerary;
			}
		}
	}

	private void flushItinerary()
	{
		synchronized(_instance)
		{
			// Resets the position fields to their unset values; -1 for the current instruction
			// keeps the stop check in dispatchEvent away from the list.
			this._itinerary = null;
			this._currentInstrId = -1;
			this._currentInstrDist = -1;
			this._currentSpeed = 0;
			this._currentLeftRoads = -1;
			this._currentRightRoads = -1;
			this._updateTime = 0;
			this._nextInstrId = 0;
			this._initialized = false;
			_dbg.print("AnnounceSettings_impl::flushItinerary: done.");
		}
	}

	/** Estimates the remaining distance to the next instruction.
	 * 
	 * @return -1 if no update is available, 0 if the instruction changed, otherwise the estimated distance (at least 1)
	 */
	private int estimatePositionToNextInstr()
	{
		if(_updateTime < 0)
		{
			return -1;
		}

		// A mismatch means computeNextInstr has not yet taken the new index; 0 tells the loop to
		// go round again without sleeping.
		if(_nextInstrId != _currentInstrId)
		{
			//We should compute announcement now cause instruction change,
			//So return 0, we just want to be sure someone will call checkforannounce.
			_dbg.print("AnnounceSettings_impl::estimatePositionToNextInstr instruction change detected " + _currentInstrId + " -> " + _nextInstrId);
			return 0;
		}
		
		// TODO: we need to make sure that we won't overflow the int declared here
		// we need to check the timejump result and speed to be sure that multiplication is fine
		// speed is probably the only one to worry about especially when initialized at 0...
		int timeDiff = Time.getTime() - _updateTime; // time between now and update
		// Speed times elapsed time over 3600 gives meters when speed is in km/h and time in
		// milliseconds, e.g. 50 km/h for 2000 ms gives 50 * 2000 / 3600 = 27 m.
		int doneMeters = (_currentSpeed * timeDiff) / 3600; // door to door distance done in meters since update
		// On return the estimate is raised to at least 1, because 0 is reserved to mean the
		// instruction changed; 30 m left minus 45 m done reports 1, not -15.
		int estimatePositionToNextInstr = _currentInstrDist - doneMeters;
		
		_dbg.debug("timeDiff="+timeDiff+" ; doneMeters="+doneMeters+" ; currentInstrDist="+_currentInstrDist+" ; estimate="+estimatePositionToNextInstr+" ; speed="+_currentSpeed);

		// Removing 0 values cause we use "0 = force process" argument
		return (estimatePositionToNextInstr > 0 ? estimatePositionToNextInstr : 1);
	}

	private void computeNextInstr()
	{
		NavInstr instruction = null;
		// _itinerary must be non-null here. An index past the end, or the same instruction object
		// as before, leaves the next and following instructions unchanged.
		if(_currentInstrId < _itinerary.size())
		{
			instruction = _itinerary.get(_currentInstrId);
		}

		if((instruction == null) || (instruction == _nextInstr))
		{
			return;
		}

		_dbg.print("AnnounceSettings::update next vocal " + _currentInstrId + ": " + instruction.toString());

		_nextInstrId = _currentInstrId;
		_nextInstr = instruction;
		_followInstr = null;
		if(_currentInstrId+1 < _itinerary.size())
		{
			instruction = _itinerary.get(_currentInstrId+1);
			// The following instruction is attached only when it comes less than 10 s after the
			// next one, so both can be announced together; otherwise _followInstr stays null.
			if(instruction.time.value < 10)
			{
				_followInstr = instruction;
			}
		}
	}

	private void updatePosition(int instrId, int instrDist, int instrETime, int speed, int nLeftRoads, int nRightRoads)
	{
		if((_itinerary.size() > 0) && (instrId == 0))
		{
			NavInstr instruction = _itinerary.get(0);
			// A zero length on the first instruction is replaced once by 5 m, and the position is
			// set as 5 m from it, keeping the last speed and road counts; the event's own values
			// are dropped for this call. The recursion stops because the length is no longer 0.
			if(instruction.length.value == 0)
			{
				// First trick using the fact that NMEA parser set dist to zero by default
				// Set dist to 5 to be able to compute real announcement and to call it
				//
				// This code takes in account dynamic length during the route computing.
				// For exemple, first time intruction dist is zero, route computed so new
				// instruction will be change at 5 meters from departure (TODO: simplified)
				// and actual instruction dist changed to n meters (computed by engine).
				//
				// This code will only be called once when new instruction is passed from
				// zero to a new length.
				instruction.length.value = 5;
				updatePosition(0, 5, -1, _currentSpeed, _currentLeftRoads, _currentRightRoads);
				return;
			}
		}
		
		_currentInstrId = instrId;
		_currentInstrDist = instrDist;
		_currentSpeed = speed;
		_currentRightRoads = nRightRoads;
		_currentLeftRoads = nLeftRoads;
		_updateTime = Time.getTime();
	}

	@Override
	public void dispatchEvent(EventData eventData, int remaining, int missed)
	{
		synchronized(_instance)
		{
			if(!_running)
			{
				return;
			}

			if(eventData instanceof CartoNavInstrEventData)
			{
				if(_isEnabled)
				{
					// The itinerary is built lazily from the first instruction event while
					// enabled; notifyAll wakes the thread so it does not stay in its untimed wait.
					if(_itinerary == null)
					{
						prepareItinerary();
						// Avoid waiting for the next loop.
						if(_itinerary != null)
						{
							_instance.notifyAll();
						}
					}
					if(_itinerary != null)
					{
						CartoNavInstrEventData navInstruction = (CartoNavInstrEventData)eventData;
						if(_currentInstrId != navInstruction.instructionIndex)
						{
							_dbg.print("AnnounceSettings::dispatchEvent: new instruction is " + _currentInstrId
									+ " -> " + navInstruction.instructionIndex + " / " + _itinerary.size());
							_dbg.print("AnnounceSettings::dispatchEvent: details [ " + navInstruction.distToNextInstr
									+ ",  " + navInstruction.distToEndOfTrip + ", "
									+ navInstruction.estimatedTimeToNextInstr + ", " + navInstruction.estimatedTimeToEndOfTrip + ", "
									+ navInstruction.nextManoeuvre + ", " + navInstruction.nextInstruction + ", "
									+ navInstruction.bearing + ", " + navInstruction.actualSpeed + ", " + navInstruction.speedLimit
									+ ", " + navInstruction.nextInstrExitNumber + ", " + navInstruction.distBetweenTwoNextInstr
									+ ", " + navInstruction.estimatedTimeBetweenTwoNextInstr + ", "
									+ navInstruction.nextNextManoeuvre + ", " + navInstruction.nextNextInstruction + ", "
									+ navInstruction.nextNextInstrExitNumber + ", " + navInstruction.nLeftRoads + ", "
									+ navInstruction.nRightRoads + " ]");

						}
						updatePosition(navInstruction.instructionIndex, navInstruction.distToNextInstr,
								navInstruction.estimatedTimeToNextInstr, navInstruction.actualSpeed, navInstruction.nLeftRoads, navInstruction.nRightRoads);
					}
				}
			}
			else if(eventData instanceof CartoNavStateEventData)
			{
				switch(((CartoNavStateEventData)eventData).newState)
				{
					case NAVSTATE_INITIAL_STATE:
					case NAVSTATE_STOP:
					case NAVSTATE_FINISH:
						boolean flushSound = true;
						// _currentInstrId is non-negative only after a position update on a
						// non-null itinerary, so the get below has a list to read. When the
						// current instruction carries the stop action 24, queued sounds are kept
						// so the arrival announce can finish.
						if(_currentInstrId >= 0)
						{
							Object item = _itinerary.get(_currentInstrId);
							if(item != null)
							{
								NavInstr navInstr = (NavInstr)item;
								if(navInstr.action == 24)
								{
									// Do not flush sound if we reach destination.
									flushSound = false;
								}
							}
						}
						if(flushSound)
						{
							_vocalAnnounce.flushSounds();
						}
						flushItinerary();
						_canRepeat = true;
						break;
					case NAVSTATE_ON_ROUTE :
						// A switch from planning to on route with routingInfo 3 suppresses the
						// next prepared announce once.
						if((((CartoNavStateEventData)eventData).oldState == NAVSTATE_PLANNING)
								&& (((CartoNavStateEventData)eventData).routingInfo == 3))
						{
								_discardNextAnnounce = true;
						}
						break;
					case NAVSTATE_PLANNING:
						// Codes 0, 1, 2 and -1 drop queued sounds and allow repeats; 3 to 5 forbid
						// repeats and keep the sounds; every planning event flushes the itinerary.
						switch(((CartoNavStateEventData)eventData).routingInfo)
						{
							case 0:
							case 1:
							case 2:
							case -1 : // no event info from source, force behaviour as the computing one
								// Flush current sounds
								_vocalAnnounce.flushSounds();
								_canRepeat = true;
								break;
							case 3:
							case 4:
							case 5:
								_canRepeat = false;
								break;
							default:
								break;
						}
						// Following states should impact itinerary navigation
						flushItinerary();
						break;
					default:
						break;
				}
			}
			else if(eventData instanceof CartoNavRouteErrorEventData)
			{
				_vocalAnnounce.flushSounds();
				flushItinerary();
				// The text is only used for the log; sounds and itinerary are dropped for every
				// error code, including 0.
				String error = "";
				switch(((CartoNavRouteErrorEventData)eventData).errorCode)
				{
					case 0:
						error = "No error.";
						break;
					case 1:
						error = "Invalid NMEA parser (null).";
						break;
					case 2:
						error = "Internal error.";
						break;
					case 3:
						error = "Not enough memory on device.";
						break;
					case 4:
						error = "Method Start has been called during Start process.";
						break;
					case 5:
						error = "A departure has been specified but it is not accessible.";
						break;
					case 6:
						error = "A destination has been specified but it is not accessible.";
						break;
					case 7:
						error = "Missing data for path computation in SVSs.";
						break;
					case 8:
						error = "Transportation mode is note supported by SVSs.";
						break;
					case 9:
						error = "No route found from departure to destination : SVSs are probably not connex.";
						break;
					case 10:
						error = "Invalid route SVS (null or not dynamic).";
						break;
					case 11:
						error = "Start() method called with invalid arguments.";
						break;
					default:
						error = "Unknown";
						break;
				}
				_dbg.print("AnnounceSettings_impl::dispatchEvent: Dropping sounds and itinerary: "+error);
			}
			else if(eventData instanceof LocaleChangeEventData)
			{
				_dbg.print("AnnounceSettings_impl::dispatchEvent: language event, switching to "
						+ ((LocaleChangeEventData)eventData).language);
				// The language is only queued here. Length codes are then mapped: 7 to yards, 8, 3
				// and 4 to feet, and any other value is passed to setUnit unchanged.
				setLanguage(((LocaleChangeEventData)eventData).language);
				//Should be quite sure if direct int comparison (quick) can be used here
				int lunit = ((LocaleChangeEventData)eventData).length;
				//TODO:Looking for a solution to get rid of hardcoded values
				if(lunit == 7)
					lunit = UNIT_YARD;
				else if(lunit == 8)
					lunit = UNIT_FEET;
				else if(lunit == 3)
					lunit = UNIT_FEET;
				else if(lunit == 4)
					lunit = UNIT_FEET;
				setUnit(lunit);
			}
			else if(eventData instanceof SystemUnitsChangeEventData)
			{
				int newUnit = ((SystemUnitsChangeEventData)eventData).lengthUnit;
				switch(newUnit)
				{
					// -1 leaves the unit as it is.
					case -1 :

						break;

					case 0 :
						_dbg.print("AnnounceSettings_impl::dispatchEvent: Changing to metric system");
						setUnit(UNIT_METER);
						break;
					case 1 :
						_dbg.print("AnnounceSettings_impl::dispatchEvent: Changing to imperial system");
						setUnit(UNIT_YARD);
						break;
					default :
						_dbg.warn("AnnounceSettings_impl::dispatchEvent: Unsupported unit change asked. Keeping previous one.");
						break;
				}
			}
			else if(eventData instanceof IdleEventData)
			{
				int status = ((IdleEventData)eventData).status;
				int level = ((IdleEventData)eventData).level;

				// Only entry at IDLE_LEVEL disables announces, while any non-zero status
				// re-enables them whatever the level. enable takes the same lock again, which Java
				// monitors allow.
				if(status == 0)
				{
					if(level == IDLE_LEVEL)
					{
						this.enable(false);
						_vocalAnnounce.flushSounds();
						_dbg.print("AnnounceSettings_impl::dispatchEvent: idle mode entry: suspending thread");
					}
				}
				else
				{
					this.enable(true);
					_dbg.print("AnnounceSettings_impl::dispatchEvent: idle mode exit: restarting thread");
				}
			}
			else if(eventData instanceof ShutdownEventData)
			{
				// The run loop ends at its next check of _running, and this block ignores every
				// later event.
				_running = false;
				_dbg.print("AnnounceSettings_impl::dispatchEvent: shutdown started");
			}
			else
			{
				_dbg.error("AnnounceSettings_impl::dispatchEvent: Unknown event");
			}
		}

	}
}
