package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

/**
 * Public interface that provides iformation about the running instance.
 * <p> This class is the entry point for the Java carto Interface.
 */
public class CartoInfo extends Port {
    /*!timeout variable*/
    private int _internalComTimeout = -1;
    /**
     * Package-private constructor that always leaves _comExcept false. It is set before
     * _initialize so the native setup sees it.
     */
    CartoInfo(String serverName) {
        _comExcept = false;
        _initialize(serverName);
    }
    /**
     * Caller chooses _comExcept; the order is the same as in the other constructor.
     */
    CartoInfo(String serverName, boolean _comExcept1) {
        _comExcept = _comExcept1;
        _initialize(serverName);
    }

    /**
     * Receives the server name from the constructors.
     */
    private native void _initialize(String what);
    private native void _init();
    public void init() {
        _init();
    }
    private native void _setComTimeout(int comTimeout);
    /**
    * Sets timeout (in milliseconds).
    */
    public synchronized void setComTimeout(int comTimeout) {
        // Store and forward happen under one lock, so the getter never runs ahead of the native
        // value.
        _internalComTimeout = comTimeout;
        _setComTimeout(_internalComTimeout);
    }
    /**
    * Gets timeout (in milliseconds).
    */
    public synchronized int getComTimeout() {
        // Returns -1 until setComTimeout has been called on this object.
        return _internalComTimeout;
    }

    /**
     * Returns true if the maps are loaded.
     */
    public native boolean areMapsLoaded();
    /**
     * Get mapset provider and version informations
     */
    public native boolean getDataProvider(BuffRef mapsetVersion);
    /**
     * This function gets the current navigation library version string.
     */
    public native boolean getNavLibVersion(BuffRef version);

    /**
    * Returns true if the container db is truck aware
    */
    public native boolean hasTruckInfo();
}
