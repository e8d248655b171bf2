package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.IntRef;

/**
 * Public interface that provides carto helper methods.
 * <p> This class is the entry point for the Java carto Helper Interface.
 *
 * The Helper interface provides several functions that can be involved:
 * <ul>
 * <li>distances, projections.</li>
 * <li>Angles...</li>
 * </ul>
 * </p>
 */
public class CartoHelper extends Port {
    /*!timeout variable*/
    private int _internalComTimeout = -1;
    /**
     * Package-private constructor that always leaves _comExcept false. The flag is set before
     * _initialize so the native setup sees it.
     */
    CartoHelper(String serverName) {
        _comExcept = false;
        _initialize(serverName);
    }
    /**
     * Same as the one-argument constructor, with the caller choosing _comExcept.
     */
    CartoHelper(String serverName, boolean _comExcept1) {
        _comExcept = _comExcept1;
        _initialize(serverName);
    }

    /**
     * Receives the server name from both constructors, despite the parameter name.
     */
    private native void _initialize(String what);
    private native void _init();
    /**
     * Forwards to the private _init without checks.
     */
    public void init() {
        _init();
    }
    private native void _setComTimeout(int comTimeout);
    /**
    * Sets timeout (in milliseconds).
    */
    public synchronized void setComTimeout(int comTimeout) {
        // Stored and forwarded under the object lock, so getComTimeout always matches the last
        // value sent. The value is not range-checked.
        _internalComTimeout = comTimeout;
        _setComTimeout(_internalComTimeout);
    }
    /**
    * Gets timeout (in milliseconds).
    */
    public synchronized int getComTimeout() {
        // Local copy only; -1 until setComTimeout has been called.
        return _internalComTimeout;
    }

    /**
     * Interface for getting the project location of a point into a linear element.
     * This location then is checked into the setted map resources.
     * The 3D is not taken into account.
     */
    public native int distanceProjection(int projectionType, int lng);
    /**
     * Interface for getting the project location of a point into an area..
     * This location then is checked into the setted map resources.
     * The 3D is not taken into account.
     */
    public native int distanceProjection(int polygon, int segmentLength, int segmentLat, int polygonFirstPointAlt);
    /**
     * Interface for getting information on the given destination
     * relative to the current location.
     * It retourns the real time and real distance according to the
     * time client settings.
     */
    public native boolean distanceRoute(int useHeight, int bufferLength, IntRef distance, IntRef time, BoolRef lat);
    /**
     * Interface for getting the projection of a point into an area.
     */
    public native int angleProjection(int polygon, int polygonPoints);
    /**
     * Interface for getting the projection of a point into an area.
     * @see GpsEvent.
     */
    public native int angleProjection(int polygon, int polygonFirstPointLng, int polygonPointsLng, int polygonPointAlt);
}
