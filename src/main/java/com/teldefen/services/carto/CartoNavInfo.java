/*
 * Java front end to a native navigation-information service. Almost every method is native and
 * returns data through caller-supplied IntRef, BuffRef or BoolRef holders, with the return value
 * giving a flag or a single number. Construction binds the object to a product name through the
 * native _initialize, and init forwards to the native _init. Besides the inherited _comExcept
 * flag, the only Java-side state is the cached communication timeout, so getComTimeout can answer
 * without a native call.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class CartoNavInfo extends Port
{
    /**
     * Package-private, so instances are created from this package; this form leaves the inherited
     * _comExcept flag false before the native _initialize runs.
     */
    CartoNavInfo(String inIProductName) {

        _comExcept = false;
        _initialize(inIProductName);
    }

    /**
     * Same as the one-argument form, but the caller chooses _comExcept; it is set before
     * _initialize, so the flag already holds its value when native setup runs.
     */
    CartoNavInfo(String inIProductName, boolean inIComExcept) {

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
     * Cached copy of the last value given to setComTimeout. It stays -1 until the first call, so
     * getComTimeout returns -1 for an object whose timeout was never set.
     */
    private int _internalComTimeout = -1;

    /**
     * The field is written before the native call, so if _setComTimeout throws, getComTimeout
     * still reports the new value. Both accessors lock the same monitor, so a reader waits until a
     * setter has finished both steps.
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
     * All six ids come back through the IntRef holders; the boolean return is separate from them.
     */
    public native boolean getCurrentStreetInfo(
        /*O*/ IntRef inCountryId,
        /*O*/ IntRef inCountryCodeId,
        /*O*/ IntRef inCityId,
        /*O*/ IntRef inStreetNameId,
        /*O*/ IntRef inStreetNumberId,
        /*O*/ IntRef inPostalCodeId);

    /**
     * Each destination getter fills one BuffRef with one address part and returns a boolean.
     */
    public native boolean getDestinationCountry(
        /*O*/ BuffRef inIOutput);

    public native boolean getDestinationCountryCode(
        /*O*/ BuffRef inIOutput);

    public native boolean getDestinationCity(
        /*O*/ BuffRef inIOutput);

    public native boolean getDestinationStreet(
        /*O*/ BuffRef inIOutput);

    public native boolean getDestinationStreetNumber(
        /*O*/ BuffRef inIOutput);

    public native boolean getDestinationPostalCode(
        /*O*/ BuffRef inIOutput);

    /**
     * Current-position counterparts of the destination getters, with the same BuffRef-plus-boolean
     * shape.
     */
    public native boolean getCountry(
        /*O*/ BuffRef inIOutput);

    public native boolean getCountryCode(
        /*O*/ BuffRef inIOutput);

    public native boolean getCity(
        /*O*/ BuffRef inIOutput);

    public native boolean getStreet(
        /*O*/ BuffRef inIOutput);

    public native boolean getStreetNumber(
        /*O*/ BuffRef inIOutput);

    public native boolean getPostalCode(
        /*O*/ BuffRef inIOutput);

    public native int getDistToNextInstr();

    public native int getDistToEndOfTrip();

    public native int getEstTimeToNextInstr();

    public native int getEstTimeToEndOfTrip();

    public native int getSpeed();

    public native int getNextInstrIcoId();

    /**
     * Looks up one instruction by inInstructionId and writes its latitude and longitude into the
     * two IntRef holders.
     */
    public native boolean getInstructionPosition(
        /*I*/ int inInstructionId,
        /*O*/ IntRef inIRetGpsLatitude,
        /*O*/ IntRef inIRetGpsLongitude);

    public native boolean getNavigationDestination(
        /*O*/ IntRef inIRetGpsLatitude,
        /*O*/ IntRef inIRetGpsLongitude);

    public native int getSpeedLimit();

    public native int getNLeftToNextInstr();

    public native int getNRightToNextInstr();

    public native int getNextInstruction();

    public native int getNextManoevre();

    public native boolean getNextNameToFollow(
        /*O*/ BuffRef inIOutput);

    public native boolean addPOIEvent(
        /*I*/ int inPOIId,
        /*I*/ int inEventType);

    /**
     * Two overloads share this name. This one takes a boolean direction and returns boolean. The
     * one below takes an int index, returns int and adds start change point and start instruction
     * outputs. Java picks by the type of the first argument, so passing true calls this one and
     * passing 0 calls the other.
     */
    public native boolean getNextRouteInstruction(
        /*I*/ boolean inIForward,
        /*O*/ IntRef inIRetChangePoint,
        /*O*/ IntRef inIRetInstruction,
        /*O*/ IntRef inIRetDist,
        /*O*/ IntRef inIRetTime,
        /*O*/ IntRef inIRetBearing,
        /*O*/ IntRef inIRetSpeed,
        /*O*/ BuffRef inIRetBuffer,
        /*O*/ BuffRef inIRetName,
        /*O*/ IntRef inIRetNLeft,
        /*O*/ IntRef inIRetNRight);

    public native int getNextRouteInstruction(
        /*I*/ int inIIndex,
        /*O*/ IntRef inIRetChangePoint,
        /*O*/ IntRef inIRetInstruction,
        /*O*/ IntRef inIRetDist,
        /*O*/ IntRef inIRetTime,
        /*O*/ IntRef inIRetBearing,
        /*O*/ IntRef inIRetSpeed,
        /*O*/ BuffRef inIRetBuffer,
        /*O*/ BuffRef inIRetName,
        /*O*/ IntRef inIRetNLeft,
        /*O*/ IntRef inIRetNRight,
        /*O*/ IntRef inIRetStartChangePoint,
        /*O*/ IntRef inIRetStartInstruction);

    public native boolean getLastMatchedPosition(
        /*O*/ IntRef inIRetLatitude,
        /*O*/ IntRef inIRetLongitude,
        /*O*/ IntRef inIRetAltitude,
        /*O*/ IntRef inIRetHeading,
        /*O*/ IntRef inIRetAccuracy);

    public native int getNextWaypointId(
        /*I*/ boolean inIWaypointsPassed,
        /*I*/ boolean inIOnlyVisibleWaypoints,
        /*I*/ boolean inICrossedCountries,
        /*O*/ IntRef inIRetIndex);

    public native int getNextWaypoint();

    public native int getNextStep();

    public native boolean hasNavigation();

    public native int getRunningRoute();

    public native int getNbOfRemainingSteps();

    public native boolean getRouteInstructionPosition(
        /*I*/ int inIStepIndex,
        /*O*/ IntRef inIRetGpsLatitude,
        /*O*/ IntRef inIRetGpsLongitude);

    /**
     * The two findRoadRestriction overloads differ only by inITypes. getNextRoadRestriction below
     * has the matching name and returns its values through IntRef holders plus the BoolRef
     * inIRetFound.
     */
    public native void findRoadRestriction(
        /*I*/int inILatitude,
        /*I*/int inILongitude,
        /*I*/int inITypes);

    public native void findRoadRestriction(
        /*I*/int inILatitude,
        /*I*/int inILongitude);

    public native int getNextRoadRestriction(
        /*I*/boolean inINext,
        /*O*/IntRef inIRetTypes,
        /*O*/IntRef inIRetLatitude,
        /*O*/IntRef inIRetLongitude,
        /*O*/IntRef inIRetDistance,
        /*O*/BoolRef inIRetFound);
}
