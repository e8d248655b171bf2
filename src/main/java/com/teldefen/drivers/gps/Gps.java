/*
 * A Gps is a port onto the GPS native library. Nearly every action is a native method that reports
 * an int or boolean status and, for queries, fills the IntRef, FloatRef, BoolRef or BuffRef
 * holders the caller supplies. Construction stores the communication-exception flag, then runs
 * native initialisation with the client name. The only state kept in Java is the communication
 * timeout, cached by setComTimeout and returned by getComTimeout. The natives link against the
 * library loaded by the gps Component static initialiser, so that class must be initialised before
 * any port is used; its allocators guarantee this.
 */
package com.teldefen.drivers.gps;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.FloatRef;
import com.teldefen.tools.std.IntRef;

public class Gps
    extends Port
{
    /* ------------------------------------------------------------------------
        Package-local constructors.
    ------------------------------------------------------------------------ */
    Gps( String clientName )
    {
        // The flag is set before _initialize so it is in place during native initialisation. This
        // form is the same as passing false.
        _comExcept = false;
        _initialize( clientName );
    }
    Gps( String clientName, boolean comExcept )
    {
        _comExcept = comExcept;
        _initialize( clientName );
    }

    /* ------------------------------------------------------------------------
        Native initialization method.
    ------------------------------------------------------------------------ */
    private native void _initialize( String clientName );

    /* ------------------------------------------------------------------------
        Local init method implementation.
    ------------------------------------------------------------------------ */
    private native void _init( );
    public void init( )
    {
        // Unlike the gadget port, init takes no argument and caches nothing in Java.
        _init( );
    }

    /* ------------------------------------------------------------------------
        Network timeout function declarations.
    ------------------------------------------------------------------------ */
    private native void _setComTimeout( int msec );
    /**
     * Synchronized with getComTimeout, so a reader waits for the native call to finish too. A port
     * that was never set reports -1, and the value is never read back from native code.
     */
    public synchronized void setComTimeout( int msec )
    {
        _internalComTimeout = msec;
        _setComTimeout( _internalComTimeout );
    }
    public synchronized int getComTimeout()
    {
        return _internalComTimeout;
    }

    /* ------------------------------------------------------------------------
        Class function (action) declarations.
    ------------------------------------------------------------------------ */

    public native int getFrame( int frame_type, BuffRef ret, boolean immediately );
    /**
     * Like getFrame, this fills the caller's BuffRef for the given frame type; the boolean is
     * passed straight to native code.
     */
    public native int getOriginalFrame( int frame_type, BuffRef ret, boolean immediately );
    public native int getLastTime( com.teldefen.tools.std.BoolRef valid );
    /**
     * The holders are filled by native code, so callers read them only after the call returns. The
     * int return is a status whose meaning is defined natively.
     */
    public native int getSharperPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, boolean onlyGps );
    public native int getPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, boolean onlyGps );
    /**
     * Overloads are chosen by argument list, and these two add a precision holder. The trailing
     * boolean is onlyGps here but immediately in the speed-carrying overloads further down, so two
     * calls that look alike can ask for different things.
     */
    public native int getSharperPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, IntRef ret_precision, boolean onlyGps );
    public native int getPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, IntRef ret_precision, boolean onlyGps );
    public native int getMovement( IntRef ret_x_speed, IntRef ret_y_speed, IntRef ret_z_speed, IntRef ret_dir_speed, IntRef ret_direction, IntRef ret_z_direction, IntRef ret_precision, IntRef ret_time, boolean onlyGps );
    public native int getSatNumber( );
    public native int getTrackedSatNumber( );
    public native int getSeenSatNumber( );
    public native boolean startGps( );
    public native boolean stopGps( );
    public native boolean hardStopGps( );
    public native boolean switchToLowPower( );
    public native boolean switchToFullPower( );
    public native boolean switchToStaticNavigation( );
    public native boolean gpsStarted( );
    public native boolean gpsOperational( );
    public native boolean switchAntenna( boolean bForceUpdate );
    public native boolean isRTCsynchronized( );
    public native boolean antenna_source( );
    /**
     * stopAndFeed and setEphemerid each take either a buffer or a file name, and the argument type
     * selects the overload. A bare null literal is ambiguous between the two forms and does not
     * compile.
     */
    public native boolean stopAndFeed( BuffRef ubf );
    public native boolean stopAndFeed( String filename );
    public native int getDataSource( );
    public native boolean forceRTCSynchro( );
    public native boolean pollEphemerid( BuffRef buffer );
    public native boolean setEphemerid( BuffRef buffer );
    public native boolean setEphemerid( String filename );
    public native boolean clearEphemeris( );
    public native boolean clearMemory( );
    public native void idle( );
    public native void idleOut( );
    public native boolean agpsGetEphemerisMD5( BuffRef md5 );
    public native boolean agpsUpdateEphemeris( );
    public native int agpsBSPatchEphemeris( );
    /**
     * These four overloads extend the position queries with a FloatRef for speed, then heading and
     * climb, and end with immediately instead of onlyGps.
     */
    public native int getSharperPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, IntRef ret_precision, FloatRef ret_speed, boolean immediately );
    public native int getPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, IntRef ret_precision, FloatRef ret_speed, boolean immediately );
    public native int getSharperPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, IntRef ret_precision, FloatRef ret_speed, FloatRef ret_heading, FloatRef ret_climb, boolean immediately );
    public native int getPosition( IntRef ret_lat, IntRef ret_lon, IntRef ret_alt, IntRef ret_time, IntRef ret_precision, FloatRef ret_speed, FloatRef ret_heading, FloatRef ret_climb, boolean immediately );
    /**
     * The only action that feeds data in rather than reading it: sensor readings, temperature, a
     * status and a time value are passed by value to native code.
     */
    public native boolean sensorFeed( int x_accel, int y_accel, int z_accel, int x_angular, int y_angular, float temperature, boolean status, int time );
    /**
     * Reports health through its holders, including valid, which is a BoolRef filled natively; fix
     * is passed in as an input.
     */
    public native int getRootGpsHealth( BoolRef valid, IntRef ret_sat_num, IntRef ret_real_sat_num, IntRef ret_seen_sat_num, FloatRef ret_hdop, FloatRef ret_vdop, FloatRef ret_pdop, boolean fix );
    /* ------------------------------------------------------------------------
        Class instance data members.
    ------------------------------------------------------------------------ */

    private int _internalComTimeout = -1;
} // class Gps
