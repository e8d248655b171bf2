/*
 * Runs a singleton service whose worker thread applies the configured time zone at startup, then
 * waits for GPS fixes. On each fix it derives day or night from the position and, in automatic
 * mode, looks up the zone for the position and applies it when it changes. Shared state, apart
 * from the volatile fix flag, is read and written under the INSTANCE monitor, which is also the
 * wait/notify channel that dispatchEvent and setTimeZone use to wake the loop. Gateway connection
 * events can also reset the clock when server and local time differ by more than a minute.
 */
package com.teldefen.services.timeZoneManager;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.drivers.gps.GpsFixEventData;
import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.tools.config.ConfigLoadedEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

import java.util.Date;
import java.util.TimeZone;

public final class TimeZoneManager_impl extends TimeZoneManager implements EventListener, Runnable
{
	/**
	 * Set once under the monitor in start, so repeated calls never create a second worker thread.
	 */
	private static boolean                 _started      = false;

	/**
	 * These two flags are only forwarded with day/night events; globalUse resends the event when
	 * either changes.
	 */
	private static boolean                 _guse       = true;
	private static boolean                 _reco       = false;
	/**
	 * Last day/night value sent; together with _init it makes the first fix always send an event.
	 */
	private static boolean                 _status     = false;
	/**
	 * Volatile because dispatchEvent writes it outside the monitor while the worker reads it.
	 */
	private static volatile boolean        _gpsFixStatus = false;
	private static boolean                 _init       = false;

	private static Component               _cpn        = null;
	private Debug                          _dbg        = null;

	/**
	 * True applies _autoTimeZone, false applies the zone named by _userTimeZoneID.
	 */
	private static boolean                 _guseTimeZone        = true;
	private static String                  _userTimeZoneID         = "";
	private static TimeZone                _autoTimeZone        = java.util.TimeZone.getDefault();
	private static boolean                 _newAutoTimeZone     = true;
	/**
	 * Tolerance in seconds between server and local time before the clock is reset.
	 */
	private static final int               MAX_DIFF_TIME        = 60;

	public static TimeZoneManager_impl getInstance()    { return INSTANCE; }

	private TimeZoneManager_impl()
	{
		_cpn = Component.getInstance();
	}

	public void start() {
		synchronized (INSTANCE) {
			if (!_started) {
				new Thread(this, "com.teldefen.services.timeZoneManager.TimeZoneManager").start();
				_started = true;
			}
		}
	}

	@Override
	public void globalUse(boolean guse, boolean recommandation) {
		synchronized (INSTANCE) {
			if (_guse != guse || _reco != recommandation) {
				_guse  = guse;
				_reco  = recommandation;

				_cpn.evtNightAndDayEvent_set(_status, _guse, _reco);
			}
		}  
	}

	@Override
	public boolean setTimeZone(final boolean globalUse, final BuffRef tzID) {
		if (tzID == null) {
			_dbg.warn("TimeZoneManager.setTimeZone input timeZoneID{null}");
			return false;
		}

		synchronized (INSTANCE) {
			if (_guseTimeZone != globalUse || !_userTimeZoneID.equals(tzID.toString())) {
				_dbg.debug("TimeZoneManager.setTimeZone globalUse{" + globalUse + "}, timeZoneID{" + tzID + "}");

				if (!globalUse) {
					final TimeZone temp = java.util.TimeZone.getTimeZone(tzID.toString());
					// getTimeZone falls back to GMT for an unknown ID, so after this warning GMT
					// is still applied and stored.
					if (!temp.getID().equalsIgnoreCase(tzID.toString())) {
						_dbg.warn("TimeZoneManager.setTimeZone tzID{" + tzID + "} != timeZone.getID(){" + temp.getID() + "}");
					}

					Time.setTimeZone(temp, getZoneInfoPath(temp));

					// TO DO Gmt +(int)
					_userTimeZoneID = temp.getID();
					_cpn.evtTimeZoneEvent_set(_autoTimeZone != null ? _autoTimeZone.getID() : "", globalUse, temp.getID());
				}
				else if (globalUse && _autoTimeZone != null) {
					Time.setTimeZone(_autoTimeZone, getZoneInfoPath(_autoTimeZone));

					// TO DO Gmt +(int)
					_cpn.evtTimeZoneEvent_set(_autoTimeZone.getID(), globalUse, (_userTimeZoneID != null ? _userTimeZoneID : ""));
				}
				_guseTimeZone = globalUse;
			}

			// Wakes the worker early from its one-minute wait.
			INSTANCE.notifyAll();
		}
		return true;
	}

	public void run() {
		_dbg  = _cpn.getDebug();
		_dbg. init(_cpn.param_debug());

		// Subscribes to the three event types; each one is delivered to dispatchEvent.
		final EventID events[] = new EventID[3];
		final EventDispatcher edis = new EventDispatcher("com.teldefen.services.timeZoneManager.TimeZoneManager");
		
		events[0] = edis.listen(GpsFixEventData.info(),    null, null, 1);
		events[1] = edis.listen(BinaryGateConnectionStatusEventData.info(), null, null, 1);
		events[2] = edis.listen(ConfigLoadedEventData.info(), null,null,1);
		
		edis.registerListener ( this, events);
		edis.startProcess();

		final String autoTz = _cpn.param_defaultAutoTimeZone();
		final String userTimeZone = _cpn.param_userTimeZone();

		synchronized (INSTANCE) {
			// Reads the configuration first, then applies the user zone only in manual mode and
			// the auto zone only in automatic mode.
			_guseTimeZone = _cpn.param_autoTimeZone();

			if (!autoTz.isEmpty())
				_autoTimeZone = java.util.TimeZone.getTimeZone(autoTz);

			if (!userTimeZone.isEmpty()) {
				_userTimeZoneID = java.util.TimeZone.getTimeZone(userTimeZone).getID();

				if (!_guseTimeZone) {
					final TimeZone tzTmp = java.util.TimeZone.getTimeZone(_userTimeZoneID);
					Time.setTimeZone(tzTmp, getZoneInfoPath(tzTmp));

					//TO DO GMT +(int)
					_cpn.evtTimeZoneEvent_set(_autoTimeZone.getID(), false, (_userTimeZoneID != null ? _userTimeZoneID : ""));
				}
			}
			if (_guseTimeZone) {
				Time.setTimeZone(_autoTimeZone, getZoneInfoPath(_autoTimeZone));

				//TO DO GMT +(int)
				_cpn.evtTimeZoneEvent_set(_autoTimeZone.getID(), true, (_userTimeZoneID != null ? _userTimeZoneID : ""));
			}

			_dbg.debug("TimeZoneManager.run() global use TimeZone{" + _guseTimeZone + "}"
					+ ", _userTimeZoneID{" + (_userTimeZoneID != null ? _userTimeZoneID : null)+"}");
		}

		final Gps gps = _cpn.getGps();

		final IntRef lati     =  new IntRef(0);
		final IntRef longi    =  new IntRef(0);
		final IntRef speed    =  new IntRef(0);
		final IntRef course   =  new IntRef(0);

		while (true) {
			try {
				synchronized (INSTANCE) {
					// The loop guards against spurious wakeups and blocks until a fix is reported.
					while (_gpsFixStatus == false) {
						INSTANCE.wait();
					}

					_dbg.debug("TimeZoneManager.run _gpsFixStatus{" + _gpsFixStatus + "}, "
							+ "currentTimeZone{ " + java.util.TimeZone.getDefault().getID() + "}, autoTimeZone{"
							+ _guseTimeZone + "}");
				}

				// The fix may have been lost since the check above; without a fix, this pass only
				// waits.
				if (_gpsFixStatus) {
					gps.getPosition(longi, lati, speed, course,  false);
					final Date now = new Date();

					// Positions arrive in 1e-5 degree units, e.g. 4885660 becomes 48.8566.
					final double lat = lati.value  / 100000.0;
					final double lon = longi.value / 100000.0;

					_dbg.debug("TimeZoneManager.run() lat=" + lat + ", lon=" + lon);

					synchronized (INSTANCE) {
						final SunriseSunset sun = new SunriseSunset(lat, lon, now, 0);

						_dbg.debug("TimeZoneManager.run() sunrise -> " + sun.getSunrise() );
						_dbg.debug("TimeZoneManager.run() sunset -> "  + sun.getSunset() );

						final boolean isDayTime = sun.isDaytime();

						// Sends an event only when the day/night state flips, or on the first fix.
						if ((_status != isDayTime) || !_init) {
							// envoi de l'event DayNightEvent
							_cpn.evtNightAndDayEvent_set(isDayTime, _guse, _reco);

							_status = isDayTime;
							_init = true;
						}
					}

					synchronized (INSTANCE) {
						// The raw integer coordinates go to the lookup; the zone is applied only
						// in automatic mode and when the lookup reports a different zone.
						if (_guseTimeZone && computeAutoNewTimeZone(longi.value, lati.value)) {
							Time.setTimeZone(_autoTimeZone, getZoneInfoPath(_autoTimeZone));

							// TO DO GMT+(int)
							_cpn.evtTimeZoneEvent_set(_autoTimeZone.getID(), _guseTimeZone, (_userTimeZoneID != null ? _userTimeZoneID : ""));
						}
					}
				}

				try{
					synchronized (INSTANCE) {
						// Limits position checks to one pass per minute unless a notify arrives
						// sooner.
						INSTANCE.wait(60000);
					}

				}catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();

				// After any failure, waits 10 seconds before retrying so that a repeating error
				// cannot spin the loop.
				try {
					Thread.sleep(10 * 1000);

				}
				catch (InterruptedException f) {
					f.printStackTrace();
				}
			}
		}
	}

	/**
	 * Maps GMT-offset zones to Etc names with the sign inverted, as Etc IDs use the POSIX sign
	 * convention. For example, rules equal to GMT+3 give "Etc/GMT-3". Non-GMT IDs, and offsets
	 * outside ±12 whole hours, return the zone's own ID.
	 */
	private String getZoneInfoPath(final TimeZone tz) {

		if (!tz.getID().startsWith("GMT"))
			return tz.getID();

		if (tz.hasSameRules(java.util.TimeZone.getTimeZone("GMT0"))) {
			return "Etc/GMT0";
		}

		for (int i = 1; i <= 12; i++) {

			if (tz.hasSameRules(java.util.TimeZone.getTimeZone("GMT+"+ i))) {
				return "Etc/GMT-" + i;
			}

			if (tz.hasSameRules(java.util.TimeZone.getTimeZone("GMT-" + i))) {
				return "Etc/GMT+" + i;
			}
		}

		return tz.getID();

	}

	/**
	 * Must be called while holding the monitor. It replaces _autoTimeZone and returns true only
	 * when the lookup gives an ID different from the current one; a null lookup leaves it
	 * unchanged.
	 */
	private boolean computeAutoNewTimeZone(final int longitude, final int latitude)
	{
		_dbg.debug("TimeZoneManager.computeAutoNewTimeZone computing time zone");

		final String timeZone = TimeZoneMap.getInstance().getCurrentTimeZone(longitude, latitude);

		if (timeZone == null) {
			_dbg.warn("TimeZoneManager.computeAutoNewTimeZone timeZone{null}");
			return false;
		}
		
		_dbg.debug("TimeZoneManager.computeAutoNewTimeZone auto time zone computed : {" + timeZone + "}");

		final TimeZone tz =  java.util.TimeZone.getTimeZone(timeZone);

		_dbg.debug("TimeZoneManager.computeAutoNewTimeZone timeZone{" + timeZone + "}"
				+ " <=> TimeZone id{" + tz.getID() + "}");

		if (_autoTimeZone != null && _autoTimeZone.getID().equals(tz.getID())) {
			return false;
		}

		_autoTimeZone = tz;
		return true;
	}

	/**
	 * Runs on the dispatcher's thread; only a fix gained wakes the worker, while a lost fix just
	 * clears the flag.
	 */
	public void dispatchEvent(final EventData evtData, final int remaining, final int missed)
	{
		if (evtData instanceof GpsFixEventData) {
			final GpsFixEventData event = (GpsFixEventData) evtData;
			_gpsFixStatus = event.status;
			
			if( event.status) {
				synchronized(INSTANCE) {
					INSTANCE.notifyAll();
				}
			}
		}
		else if (evtData instanceof BinaryGateConnectionStatusEventData) {
			BinaryGateConnectionStatusEventData evtBGate = (BinaryGateConnectionStatusEventData) evtData;

			if (evtBGate.status && _cpn.param_trySetRTCOnBgConnect()) {
				final Date dt = new Date();
				final long time = dt.getTime() / 1000;

				// Times are in epoch seconds; with local time 1000000, a server time of 1000061
				// resets the clock, but 1000060 does not.
				if (evtBGate.serverTimestamp < time - MAX_DIFF_TIME || evtBGate.serverTimestamp > time + MAX_DIFF_TIME) {
					_dbg.debug("TimeZoneManager : update RTC Time " + evtBGate.serverTimestamp);

					Time.setTime(evtBGate.serverTimestamp, true);
				}
			}
		}
		else if (evtData instanceof ConfigLoadedEventData) {
				_dbg.debug("TimeZoneManager.dispatchEvent ConfigLoadedEvent");
		}
	}

	/**
	 * Declared last so that the static initializers above, including _cpn = null, run before the
	 * constructor sets _cpn; placed first, they would overwrite it.
	 */
	private	static final TimeZoneManager_impl INSTANCE = new TimeZoneManager_impl();
}
