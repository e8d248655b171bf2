/*
 * Java front end to a native approach-listener service. createListenerId returns an int listener
 * key, and the add, remove, filter, pause and resume calls all take that key as their first
 * argument. All of these are native; the Java side only keeps the cached communication timeout and
 * the inherited _comExcept flag set at construction.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;

public class CartoPOIApproachListener extends Port
{
    CartoPOIApproachListener(String inIProductName) {

        _comExcept = false;
        _initialize(inIProductName);
    }

    CartoPOIApproachListener(String inIProductName, boolean inIComExcept) {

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
     * -1 until setComTimeout runs; getComTimeout returns this cache without a native call.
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

    /**
     * The three overloads add arguments in steps: exit radius only, then conditioning profile with
     * entry and exit radii, then an added inIDistRadius.
     */
    public native int createListenerId(
        /*I*/ int inIPOIClassKey,
        /*I*/ int inIExitRadius);

    public native int createListenerId(
        /*I*/ int inIPOIClassKey,
        /*I*/ int inIConditioningProfile,
        /*I*/ int inIEntryRadius,
        /*I*/ int inIExitRadius);

    public native int createListenerId(
        /*I*/ int inIPOIClassKey,
        /*I*/ int inIConditioningProfile,
        /*I*/ int inIEntryRadius,
        /*I*/ int inIExitRadius,
        /*I*/ int inIDistRadius);

    public native boolean removeListener(
        /*I*/ int inIListenerKey);

    /**
     * addPoi has four-, five- and six-argument forms. The five-argument form ends in the boolean
     * inIIgnore, while the six-argument form puts the int inIPoiParam before a boolean, so
     * argument count and types decide which one runs.
     */
    public native int addPoi(
        /*I*/ int inIListenerKey,
        /*I*/ int inIPOIKey,
        /*I*/ int inIPr,
        /*I*/ boolean inILightPoi);

    public native int addPoi(
        /*I*/ int inIListenerKey,
        /*I*/ int inIPOIKey,
        /*I*/ int inIPr,
        /*I*/ boolean inILightPoi,
        /*I*/ boolean inIIgnore);

    public native int addPoi(
        /*I*/ int inIListenerKey,
        /*I*/ int inIPOIKey,
        /*I*/ int inIPr,
        /*I*/ boolean inILightPoi,
        /*I*/ int inIPoiParam,
        /*I*/ boolean inIAutoEliminateOnKill);

    public native boolean removePoi(
        /*I*/ int inIListenerKey,
        /*I*/ int inIPoiKey);

    public native boolean removePoi(
        /*I*/ int inIListenerKey,
        /*I*/ int inIPoiKey,
        /*I*/ boolean inIForceKill);

    public native void removeAllPoi(
        /*I*/ int inIListenerKey);

    /**
     * The filter overloads are chosen by argument count: two, three or five ints.
     */
    public native void setAdditionnalFilter(
        /*I*/ int inIListenerKey,
        /*I*/ int inINbOfPoi);

    public native void setAdditionnalFilter(
        /*I*/int inIListenerKey,
        /*I*/int inIFilterType,
        /*I*/int inIFilterValueI);

    public native void setAdditionnalFilter(
        /*I*/int inIListenerKey,
        /*I*/int inIFilterType,
        /*I*/int inIFilterValueI,
        /*I*/int inIFilterValueII,
        /*I*/int inIFilterValueIII);

    public native boolean resumeListener(
        /*I*/ int inIListenerKey);

    /**
     * pauseListener also has a one-argument overload without inIPurgeAll.
     */
    public native boolean pauseListener(
        /*I*/ int inIListenerKey,
        /*I*/ boolean inIPurgeAll);

    public native boolean pauseListener(
        /*I*/ int inIListenerKey);
}
