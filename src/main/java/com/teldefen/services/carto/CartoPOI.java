/*
 * Java front end to a native point-of-interest service. createPOIClass and getPOIClass return int
 * class keys, and createPOI returns an int; the other calls take such keys as int arguments.
 * Searches run through findPOIs, and single hits are read back by index with getInfoPoi, while
 * clearPOIResult takes no arguments and returns nothing. Most text parameters come in a BuffRef
 * overload and a String overload. As in the other ports, the communication timeout is cached on
 * the Java side.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class CartoPOI extends Port
{
    /**
     * Leaves the inherited _comExcept flag false before the native _initialize runs; the
     * two-argument form lets the caller set it.
     */
    CartoPOI(String inIProductName) {

        _comExcept = false;
        _initialize(inIProductName);
    }

    CartoPOI(String inIProductName, boolean inIComExcept) {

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
     * Last value passed to setComTimeout, -1 until then; it is not read back from the native side.
     */
    private int _internalComTimeout = -1;

    /**
     * Writes the cache before calling native code. Locking the same monitor as getComTimeout keeps
     * a reader from seeing the cache between the two steps.
     */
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
     * Because BuffRef and String overloads share this name, a bare null literal as the second
     * argument does not compile (ambiguous call), so such an argument needs a cast. The same holds
     * for the other paired overloads below.
     */
    public native int createPOIClass(
        /*I*/ int inIParentPOIClassKey,
        /*I*/ BuffRef inIPOIClassName);

    public native int createPOIClass(
        /*I*/ int inIParentPOIClassKey,
        /*I*/ String inIPOIClassName);

    /**
     * Four lookups: by name alone or by name under a parent class key, each in a BuffRef and a
     * String form.
     */
    public native int getPOIClass(
        /*I*/ BuffRef inIPOIClassName);

    public native int getPOIClass(
        /*I*/ String inIPOIClassName);

    public native int getPOIClass(
        /*I*/ int inIParentPOIClassKey,
        /*I*/ BuffRef inIPOIClassName);

    public native int getPOIClass(
        /*I*/ int inIParentPOIClassKey,
        /*I*/ String inIPOIClassName);

    public native boolean destroyPOIClass(
        /*I*/ int inIPOIClassKey);

    /**
     * Places a POI by an int location key. The overload below takes latitude and longitude instead
     * and is told apart by having four arguments.
     */
    public native int createPOI(
        /*I*/ int inIPOIClassKey,
        /*I*/ int inILocationKey,
        /*I*/ boolean inIVisible);

    public native int createPOI(
        /*I*/ int inIPOIClassKey,
        /*I*/ int inILatitude,
        /*I*/ int inILongitude,
        /*I*/ boolean inIVisible);

    public native boolean destroyPOI(
        /*I*/ int inIPOIKey);

    public native boolean movePOI(
        /*I*/ int inIPOIKey,
        /*I*/ int inILocationKey);

    public native boolean movePOI(
        /*I*/ int inIPOIKey,
        /*I*/ int inILatitude,
        /*I*/ int inILongitude);

    public native boolean setPOIVisibility(
        /*I*/ int inIPOIKey,
        /*I*/ boolean inIVisible);

    /**
     * Visibility comes back through the BoolRef; the boolean return is separate from it.
     */
    public native boolean getPOIVisibility(
        /*I*/ int inIPOIKey,
        /*O*/ BoolRef inIVisible);

    public native boolean setPOIClassVisibility(
        /*I*/ int inIPOIClassKey,
        /*I*/ boolean inIVisible);

    public native boolean setPOILabel(int inIPOIKey, BuffRef inILabel);

    public native boolean setPOILabel(int inIPOIKey, String inILabel);

    public native boolean setPOIDisplayMode(int inIPOIKey, int inIPOIDisplayType);

    public native boolean setLabelColor(int inIPOIKey, int inILabelKey, int inIColor);

    public native boolean setPOIPicture(int inIPOIKey, BuffRef inIPOIName);

    public native boolean setPOIPicture(int inIPOIKey, String inIPOIName);

    public native boolean getPOIGPSLocation(
        /*I*/ int inIPOIKey,
        /*O*/ IntRef inIRetGpsLatitude,
        /*O*/ IntRef inIRetGpsLongitude);

    public native int getPOILocationKey(
        /*I*/ int inIPOIKey);

    public native boolean setLabelFont(int inIPOIKey, BuffRef inIFontName, int inIFontSize, int inIFontStyle);
    public native boolean setLabelFont(int inIPOIKey, String inIFontName, int inIFontSize, int inIFontStyle);

    public native boolean setPOIFilterList(BuffRef inIPOIFilterList);
    public native boolean setPOIFilterList(String inIPOIFilterList);

    public native boolean clearPOIFilterList();

    /**
     * Three search overloads: centre plus radius, the same with inIShowHiddenPOIs, and a form with
     * area plus minimum and maximum distance that always takes the hidden flag.
     */
    public native boolean findPOIs(
        /*I*/ int inILatitude,
        /*I*/ int inILongitude,
        /*I*/ int inIRadius);

    public native boolean findPOIs(
        /*I*/ int inILatitude,
        /*I*/ int inILongitude,
        /*I*/ int inIRadius,
        /*I*/ boolean inIShowHiddenPOIs);

    public native boolean findPOIs(
        /*I*/ int     inILatitude,
        /*I*/ int     inILongitude,
        /*I*/ int     inIArea,
        /*I*/ int     inIMinDist,
        /*I*/ int     inIMaxDist,
        /*I*/ boolean inIShowHiddenPOIs);

    /**
     * Reads one result by inIIndex into IntRef holders; the seven-argument overload also returns
     * altitude.
     */
    public native boolean getInfoPoi(
        /*I*/ int inIIndex,
        /*O*/ IntRef inIRetPOIkey,
        /*O*/ IntRef inIRetClassKey,
        /*O*/ IntRef inIRetGpsLatitude,
        /*O*/ IntRef inIRetGpsLongitude,
        /*O*/ IntRef inIRetDistance);

    public native boolean getInfoPoi(
        /*I*/ int inIIndex,
        /*O*/ IntRef inIRetPOIkey,
        /*O*/ IntRef inIRetClassKey,
        /*O*/ IntRef inIRetGpsLatitude,
        /*O*/ IntRef inIRetGpsLongitude,
        /*O*/ IntRef inIRetDistance,
        /*O*/ IntRef inIRetAltitude);

    public native void clearPOIResult();

    /**
     * The view methods take class or POI keys as BuffRef or String, while the create and lookup
     * calls above return int keys.
     */
    public native boolean addPOIClassToView(int inIViewId, BuffRef inIPOIClassKey);
    public native boolean addPOIClassToView(int inIViewId, String inIPOIClassKey);

    public native boolean removePOIClassFromView(int inIViewId, BuffRef inIPOIClassKey);
    public native boolean removePOIClassFromView(int inIViewId, String inIPOIClassKey);

    public native boolean addPOIToView(int inIViewId, BuffRef inIPOIKey);
    public native boolean addPOIToView(int inIViewId, String inIPOIKey);

    public native boolean removePOIFromView(int inIViewId, BuffRef inIPOIKey);
    public native boolean removePOIFromView(int inIViewId, String inIPOIKey);
}
