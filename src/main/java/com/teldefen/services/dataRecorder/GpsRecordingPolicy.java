/*
 * Singleton policy that decides when GPS data is recorded. It records once when nothing has been
 * recorded yet (lastTime 0), once when the first valid fix appears (getPosition returns 0), and
 * otherwise whenever the configured period has passed since the last periodic record. The answer
 * is cached per currentTime, so several rules checked in the same tick get the same decision and
 * the GPS is polled only once.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.xcom.ComException;

public final class GpsRecordingPolicy implements RecorderPolicy
{
    private static GpsRecordingPolicy _instance = null;
    private Component _cpn = Component.getInstance();
    private Debug _dbg = null;

    private Object _gps = null;
    private int _period;
    private IntRef _longitude = new IntRef();
    private IntRef _latitude = new IntRef();
    private IntRef _speed = new IntRef();
    private IntRef _heading = new IntRef();
    private long _lastCallTime = 0;
    private long _lastPeriodicRecord = 0;
    private boolean _waitFix = true;
    private boolean _mustRecord = false;

    private GpsRecordingPolicy()
    {
        // The parameter is in seconds and is converted to milliseconds, to match currentTime.
        _period = _cpn.param_gpsPolicyPeriod() * 1000;
        _dbg = _cpn.getDebug();
        _gps = _cpn.createGps();
    }

    public static GpsRecordingPolicy getInstance()
    {
        if(_instance == null)
            _instance = new GpsRecordingPolicy();
        return _instance;
    }

    public boolean mustRecord(long lastTime, long currentTime)
    {
        int validity = 0;

        if(currentTime == _lastCallTime)
            return _mustRecord;
        _mustRecord = false;

        if(_gps != null){
            try{
                validity = ((Gps)_gps).getPosition(_longitude, _latitude, _speed, _heading, false);
            }
            catch(ComException ce){
                validity = -1;
            }
        }
        // If the very first poll already has a fix, the wait for a fix is cancelled, so no
        // separate first-fix record happens later.
        if(_lastCallTime == 0 && validity == 0){
            // first fix
            _waitFix = false;
        }
        _lastCallTime = currentTime;
        // A first recording restarts the periodic timer from now.
        if(lastTime == 0){
            _lastPeriodicRecord = currentTime;
            _mustRecord = true;
            return _mustRecord;
        }
        // A first-fix record does not move _lastPeriodicRecord, so the periodic schedule keeps
        // running unchanged.
        if(_waitFix && validity == 0){
            _dbg.print("GPSRecordingPolicy: recording on first fix");
            _waitFix = false;
            _mustRecord = true;
        }
        else{
            // Example: with a period of 60000 and a last periodic record at 10000, the next
            // periodic record happens at any currentTime of 70000 or more.
            if((_lastPeriodicRecord + _period) <= currentTime){
                _lastPeriodicRecord = currentTime;
                _mustRecord = true;
            }
        }
        return _mustRecord;
    }
}
