/*
 * Singleton policy that records a position when the vehicle turns, has moved far enough, switches
 * between moving and stopped, or has waited long enough. Each evaluation reads a live GPS fix or,
 * when none is available, the last valid coordinates stored in the database. It tags that position
 * with the movement state held in the database and compares it with the last recorded position
 * through an ordered series of tests; the first test that passes makes it the new reference and
 * returns true. Thresholds are loaded once in the constructor, and out-of-range values are
 * replaced by defaults. The answer is cached per currentTime.
 */
package com.teldefen.services.dataRecorder;

import com.teldefen.drivers.gps.Gps;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;

import org.gavaghan.geodesy.Ellipsoid;
import org.gavaghan.geodesy.GeodeticCalculator;
import org.gavaghan.geodesy.GeodeticCurve;
import org.gavaghan.geodesy.GlobalCoordinates;

public final class HeadingRecordingPolicy implements RecorderPolicy
{
    private static final Component _cpn = Component.getInstance();
    private static final Debug _dbg = _cpn.getDebug();
    private static final DB _db = _cpn.createDB();

    private static final Gps _gps = _cpn.createGps();
    /**
     * The database keys are created on first use and then kept in these statics. If creation
     * returns null, the read is skipped.
     */
    private static MDKey key = null;
    private static MDKey key2 = null;
    private static MDKey key3 = null;


    /**
     * Coordinates are integers scaled by COEF. For example, 4852000 / 100000 gives 48.52 degrees
     * in getDistance.
     */
    private static final int COEF = 100000;

    private static class Position {

        public final int _longitude;
        public final int _latitude;
        public final int _speed;
        public final int _course;
        public final int _timeSinceBootInMs;
        public boolean _isMvtSetted = false;
        public boolean _isMvt;
        public boolean _validity;

        public Position(final int longitude, final int latitude, final int speed, final int course, boolean validity) {
            _longitude = longitude;
            _latitude = latitude;
            _speed = speed;
            // The course is divided by 1000 so that angle() can compare it against 180 and 360 and
            // against MIN_HEADING_ANGLE.
            _course = course/1000;
            // The timestamp is taken when the Position is built. The frequency tests use it, not
            // the currentTime passed to mustRecord.
            _timeSinceBootInMs = Time.getTime();
            _validity = validity;
        }

        public void setMvt(boolean isMvt){
            _isMvtSetted = true;
            _isMvt = isMvt;
        }

        /**
         * A movement flag that was set explicitly wins. Otherwise any positive speed counts as
         * moving.
         */
        public boolean isMvt(){
            if(_isMvtSetted)
                return _isMvt;
            return _speed > 0;
        }
        public boolean isValidFrame(){
            return _validity;
        }
    }

    private static Position getPosition(){
        try {
            if(_gps != null)
            {
                IntRef longitude = new IntRef();
                IntRef latitude = new IntRef();
                IntRef speed = new IntRef();
                IntRef course = new IntRef();

                // Any non-negative result from getPosition counts as a live fix.
                if (_gps.getPosition(longitude, latitude, speed, course, false) >= 0) {
                    return new Position(longitude.value, latitude.value, speed.value, course.value, true);
                }
            }
        }
        catch (Exception e)
        {
            // The exception is logged, and the code falls through to the database fallback.
            _dbg.error("HeadingPolicy::getPosition Unexpected Error " + e);
        }

        // No current fix: fall back on the last valid position stored in the database
        final int DEFAULT_VALUE = Integer.MIN_VALUE;
        IntRef lastValidLongitude = new IntRef(DEFAULT_VALUE);
        IntRef lastValidLatitude = new IntRef(DEFAULT_VALUE);

        if(key != null || (key = MDKey.createDBKey("MDI_LAST_VALID_GPS_LONGITUDE")) != null){
            _db.get(key, lastValidLongitude);
        }

        if(key2 != null || (key2 = MDKey.createDBKey("MDI_LAST_VALID_GPS_LATITUDE")) != null){
            _db.get(key2, lastValidLatitude);
        }

        // Integer.MIN_VALUE marks a coordinate that was never read. Then there is no position at
        // all, and mustRecord answers false.
        if(lastValidLongitude.value == DEFAULT_VALUE || lastValidLatitude.value == DEFAULT_VALUE){
            return null;
        } else {
            // The fallback position is flagged invalid, so angle() and getDistance() return -1 for
            // it and no heading or distance test can pass. Only the first-data test, the
            // movement-change test when no stop was recorded, and the MAX_FREQ test can fire.
            return new Position(lastValidLongitude.value, lastValidLatitude.value, 0, 0, false);
        }
    }

    /**
     * Static initialisers run in textual order. This line must stay below _cpn and _dbg, which the
     * constructor uses.
     */
    private static final HeadingRecordingPolicy _instance = new HeadingRecordingPolicy();
    private boolean _lastResult = false;

    /**
     * Angles are in degrees, distances in metres, and frequencies in milliseconds, as compared
     * against the boot-time stamps.
     */
    private int MIN_HEADING_ANGLE;
    private int MIN_DISTANCE_ANGLE;
    private int MIN_DISTANCE;
    private int MIN_FREQ;
    private int MAX_DISTANCE;
    private int MAX_FREQ;

    public static HeadingRecordingPolicy getInstance() {
        return _instance;
    }

    private long _lastRecordTime = -1;

    private Position _prevPos = null;
    private Position _prevPosStop = null;



    private HeadingRecordingPolicy() {
        _dbg.print("HeadingPolicy::Contructor");
        loadConfig();
    }

    private void loadConfig() {
        _dbg.warn("HeadingPolicy::loadConfig");
        MIN_HEADING_ANGLE = _cpn.param_minHeadingAngle();
        MIN_DISTANCE_ANGLE = _cpn.param_minHeadingDistanceAngle();
        MIN_DISTANCE = _cpn.param_minHeadingDistance();
        MIN_FREQ = _cpn.param_minHeadingFreq();
        MAX_DISTANCE = _cpn.param_maxHeadingDistance();
        MAX_FREQ = _cpn.param_maxHeadingFreq();

        // This only warns and keeps the value. At the heading test, 0 switches the test off.
        // Because angle() never exceeds 180, a value of 180 or more matches only an exact
        // reversal.
        if(MIN_HEADING_ANGLE == 0 || MIN_HEADING_ANGLE >= 180){
            _dbg.warn("HeadingPolicy::Constructor: MIN_HEADING_ANGLE:{" + MIN_HEADING_ANGLE + "}, itwill not be used");
        }

        if(MIN_HEADING_ANGLE < 0){
            _dbg.warn("HeadingPolicy::Constructor: MIN_HEADING_ANGLE:{" + MIN_HEADING_ANGLE + "} is incorrect, it will be set to 40 d");
            MIN_HEADING_ANGLE = 40;
        }

        if(MIN_DISTANCE_ANGLE < 0){
            _dbg.error("HeadingPolicy::Constructor: MIN_DISTANCE_ANGLE:{" + MIN_DISTANCE_ANGLE + "} is incorrect, it will be set to 20m");
            MIN_DISTANCE_ANGLE = 20;
        }

        if(MIN_DISTANCE < 0){
            _dbg.error("HeadingPolicy::Constructor: MIN_DISTANCE:{" + MIN_DISTANCE + "} is incorrect value, it will be set to 250 meters");
            MIN_DISTANCE = 250;
        }
        if(MIN_FREQ < 0){
            _dbg.error("HeadingPolicy::Constructor: MIN_FREQ:{" + MIN_FREQ + "} is incorrect, it will be set to 90 seconds");
            MIN_FREQ = 90 * 1000;
        }

        // Out-of-range limits are replaced: MAX_DISTANCE below 100 becomes 5000 m, and MAX_FREQ
        // below 5000 ms becomes 300000 ms.
        if(MAX_DISTANCE < 100){
            _dbg.error("HeadingPolicy::Constructor: MAX_DISTANCE:{" + MAX_DISTANCE + "} < 100 is incorrec, it will be set to 5000 meters");
            MAX_DISTANCE = 5000;
        }

        if(MAX_FREQ < 5 * 1000){
            _dbg.error("HeadingPolicy::Constructor: MAX_FREQ:{" + MAX_FREQ + "} < 5 is incorrect, it will be set to 5 minutes");
            MAX_FREQ = 5 * 60 * 1000;
        }

        _dbg.debug("HeadingPolicy::loadConfig: MIN_HEADING_ANGLE:{" + MIN_HEADING_ANGLE + "} MIN_DISTANCE_ANGLE:{" + MIN_DISTANCE_ANGLE + "}");
        _dbg.debug("HeadingPolicy::loadConfig: MIN_DISTANCE:{" + MIN_DISTANCE + "} MIN_FREQ:{" + MIN_FREQ + "}");
        _dbg.debug("HeadingPolicy::loadConfig: MAX_DISTANCE:{" + MAX_DISTANCE + "}");
        _dbg.debug("HeadingPolicy::loadConfig: MAX_FREQ:{" + MAX_FREQ + "}");
    }

    public boolean mustRecord(long lastTime, long currentTime) {

        // The cache is used only when lastTime is positive. With lastTime 0, the position is
        // evaluated again even within the same tick.
        if (lastTime > 0 && currentTime == _lastRecordTime)
            return _lastResult;

        _lastRecordTime = currentTime;

        Position curPos = getPosition();
        // With no position, _prevPos is kept, so the next evaluation compares against the same
        // reference.
        if(curPos == null) {
            _lastResult = false;
            return _lastResult;
        }

        // The database movement state replaces the speed-based guess for every position used as a
        // reference.
        boolean isMvt = isMvtFromDB();
        curPos.setMvt(isMvt);

        if(_prevPos == null){
            recordCurPos(curPos, currentTime, "FIRST DATA");
            _lastResult = true;
            return _lastResult;
        }

        // Coming back from a fallback position to a live fix records at once, so the reference
        // becomes a real fix.
        if(!_prevPos.isValidFrame() && curPos.isValidFrame()){
            recordCurPos(curPos, currentTime, "PREVIOUS POS NOT VALID, CURPOS VALID");
            _lastResult = true;
            return _lastResult;
        }

        // Example: a previous course of 350 and a current course of 10 give |350-10| = 340, which
        // wraps to 20. That is below a threshold of 40, so this test fails.
        if(MIN_HEADING_ANGLE != 0 && (angle(_prevPos, curPos) >= (MIN_HEADING_ANGLE)
                && getDistance(_prevPos, curPos) >= MIN_DISTANCE_ANGLE)){
            recordCurPos(curPos, currentTime, "HEADING ALGORITHM");
            _lastResult = true;
            return _lastResult;
        }

        // The time is measured from the last recorded position. Example: with MIN_FREQ 90000 and
        // MIN_DISTANCE 250, a record needs at least 90 s and 250 m since that position.
        if(curPos._timeSinceBootInMs - _prevPos._timeSinceBootInMs >= MIN_FREQ){
            if(getDistance(_prevPos, curPos) >= MIN_DISTANCE) {
                recordCurPos(curPos, currentTime, "MIN_FREQ AND MIN_DISTANCE");
                _lastResult = true;
                return _lastResult;
            }

            // A switch between moving and stopped records only if no stop has been kept, or if the
            // vehicle is at least MIN_DISTANCE from the last stop. This stops repeated stop and
            // start events at the same spot from recording again.
            if (_prevPos.isMvt() != curPos.isMvt()) {
                if (_prevPosStop == null || getDistance(_prevPosStop, curPos) >= MIN_DISTANCE ) {
                    recordCurPos(curPos, currentTime, "MIN_FREQ AND MIN_DISTANCE ON PREVIOUS_STOP_POS");
                    _lastResult = true;
                    return _lastResult;
                }
            }

        }

        // The distance limit applies whatever time has passed.
        if(getDistance(_prevPos, curPos) >= MAX_DISTANCE){
            recordCurPos(curPos, currentTime, "MAX_DISTANCE");
            _lastResult = true;
            return _lastResult;
        }

        // MAX_FREQ forces a record even when the vehicle has not moved.
        if(curPos._timeSinceBootInMs - _prevPos._timeSinceBootInMs >= MAX_FREQ){
            recordCurPos(curPos, currentTime, "MAX_FREQ");
            _lastResult = true;
            return _lastResult;
        }

        _lastResult = false;
        return _lastResult;
    }

    private boolean isMvtFromDB(){
        IntRef mvtState = new IntRef(0);

        if(key3 != null || (key3 = MDKey.createDBKey("MDI_MVT_STATE")) != null){
            _db.get(key3, mvtState);
        }

        // Only the value 1 means moving. A key that is missing or unreadable leaves 0, which means
        // stopped.
        return mvtState.value == 1;
    }

    private void recordCurPos(Position curPos, long currentTime, String reasonRecord){
        // Recording here only means adopting curPos as the new reference. A stopped position also
        // becomes the reference for the movement-change test.
        _prevPos = curPos;

        if(!curPos.isMvt()){
            _prevPosStop = curPos;
        }
    }

    private int angle(Position prevPos, Position curPos) {
        if(prevPos.isValidFrame() && curPos.isValidFrame()){
            int angle = Math.abs(prevPos._course - curPos._course);
            // The difference wraps around 360, so the result always lies between 0 and 180.
            if (angle > 180) {
                angle = 360 - angle;
            }
            return angle;
        } else {
            return -1;
        }
    }

    private float getDistance(Position prevPos, Position curPos) {
        if(prevPos.isValidFrame() && curPos.isValidFrame())
        {
            GeodeticCalculator geoCalc = new GeodeticCalculator();
            Ellipsoid reference = Ellipsoid.WGS84;
            // The coordinates are divided by COEF into degrees, with latitude first, for a WGS84
            // ellipsoidal distance that is compared against thresholds in metres.
            GlobalCoordinates start = new GlobalCoordinates((double)prevPos._latitude / COEF, (double)prevPos._longitude / COEF);
            GlobalCoordinates end = new GlobalCoordinates((double)curPos._latitude / COEF, (double)curPos._longitude / COEF);

            GeodeticCurve geoCurve = geoCalc.calculateGeodeticCurve(reference, start, end);
            return (float)geoCurve.getEllipsoidalDistance();
        } else {
            // -1 makes every distance threshold fail when either position is not a live fix.
            return -1.0f;
        }
    }

}
