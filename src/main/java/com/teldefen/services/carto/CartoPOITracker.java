/*
 * Java front end to a native POI-tracking service that exposes only setup and the communication
 * timeout: construction binds a product name through _initialize, and init forwards to _init.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;

public class CartoPOITracker extends Port
{
    CartoPOITracker(String inIProductName) {

        _comExcept = false;
        _initialize(inIProductName);
    }

    CartoPOITracker(String inIProductName, boolean inIComExcept) {

        _comExcept = inIComExcept;
        _initialize(inIProductName);
    }

    private native void _initialize(String inIProductName);

    private native void _init();

    public void init()
    {
        _init();
    }

    private native void _setComTimeout(int inIComTimeout);
    /**
     * Cached timeout, -1 until setComTimeout is first called. The synchronized accessors keep it
     * in step with the native call.
     */
    private int _internalComTimeout = -1;

    public synchronized void setComTimeout(int inIComTimeout)
    {
        _internalComTimeout = inIComTimeout;
        _setComTimeout(_internalComTimeout);
    }

    public synchronized int getComTimeout()
    {
        return _internalComTimeout;
    }
}
