/*
 * Policy that asks for exactly one record, as soon as the GPS reports it has started. After that
 * it requests a device shutdown once the PDM entry binary_tracking is empty, or once the
 * configured timeout since that record has passed. Its collaborators are fetched from the
 * Component on every call, and the constructor does nothing.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.boot.BootCommand;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.MDKey;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class SpontaneaousRecordingPolicy implements RecorderPolicy
{
    private Component _cpn = Component.getInstance();
    private Debug _dbg = null;
    private Object _gps;
    private BootCommand _bc = null;
    private boolean _toRecord = true;
    private Pdm _pdm = null;
    private long _recordingTime = 0;
    private boolean _shuttingDown = false;

    public SpontaneaousRecordingPolicy()
    {
    }
    private boolean timeoutExceeded()
    {
        // Both calendars use GMT, so they compare instants. Example: with a timeout of 600 and a
        // record at T, the result is true once the wall clock passes T plus 600 s.
        int timeout = _cpn.param_recordingTimeout();
        long curTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"));
        calendar.setTime(new Date(_recordingTime));
        calendar.add(Calendar.SECOND, timeout);
        Calendar curCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"));
        curCalendar.setTime(new Date(curTime));
        return curCalendar.after(calendar);
    }

    public boolean mustRecord(long lastTime, long currentTime)
    {
        _dbg = _cpn.getDebug();
        _gps = _cpn.createGps();
        _bc = _cpn.getBootCommand();
        _pdm = _cpn.getPdm();
        // Without a GPS, the policy never records and never requests a shutdown.
        if(_gps == null){
            return false;
        }
        if(_toRecord){
            // first record, wait until gps started
            while(!((Gps)_gps).gpsStarted()){
                try{
                    Thread.sleep(100);
                }
                catch(InterruptedException e){
                    _dbg.error("SpontaneaousRecordingPolicy::mustRecord: unexpected error " + e);
                }
            }
            // Wall-clock time is stored here, not the uptime passed in as currentTime, because
            // timeoutExceeded compares it with System.currentTimeMillis.
            _recordingTime = System.currentTimeMillis();
            _toRecord = false;
            return true;
        }
        // continuously try to shutdown until success
        if(!_shuttingDown && (_pdm.getSize(MDKey.createPdmKey("binary_tracking", false, 0)) == 0 || timeoutExceeded())){
            _dbg.print("SpontaneaousRecorderPolicy: mustrecord: sending shutdown request");
            while(_bc != null && _bc.shutdownRequest(1000, 2) != 0){
                try{
                    Thread.sleep(100);
                }
                catch(InterruptedException e){
                    _dbg.error("SpontaneaousRecordingPolicy::mustRecord: unexpected error " + e);
                }
            }
            _shuttingDown = true;
        }
        // After the first record, every call answers false.
        return false;
    }

}
