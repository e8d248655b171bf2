package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Public interface that provides APIs related to address management.
 * <p> This class is the entry point for the Java Address Interface.
 * The user request a AddressLocator at construction. It can now:</p>
 * <ul>
 * <li>set/getLanguageCode: The language code used for the address search.</li></ul>
 * <ul>
 * <li>createLocationFromGPS: creates a location from a GPS position.</li></ul>
 * <ul><li>HowTo:</li></ul>
 * <ul>set Language -> find Item -> select item -> locate -> getLocationInformations
 * -> destroy the location.</ul>
 */
public class CartoGeoCode extends Port {
    /*!timeout variable*/
    private int _internalComTimeout = -1;

    /**
     * Package-private constructor. _comExcept is always false in this form.
     */
    CartoGeoCode(String serverName) {
        // Assigned before _initialize so the native setup sees the final flag value.
        _comExcept = false;
        _initialize(serverName);
    }

    /**
     * Variant letting the caller choose the _comExcept value.
     */
    CartoGeoCode(String serverName, boolean _comExcept1) {
        // Also set before _initialize, keeping both constructors in the same order.
        _comExcept = _comExcept1;
        _initialize(serverName);
    }

    /**
     * Native setup run once from each constructor with the given server name.
     */
    private native void _initialize(String serverName);

    private native void _init();

    /**
     * Forwards to the private _init with no checks of its own.
     */
    public void init() {
        _init();
    }

    /**
     * Private so the native timeout is only changed through setComTimeout, which also records it.
     */
    private native void _setComTimeout(int comTimeout);

    /**
     * Sets timeout (in milliseconds).
     */
    public synchronized void setComTimeout(int comTimeout) {
        // Recorded and forwarded under the object lock, so getComTimeout always matches the last
        // value sent. No range check is made.
        _internalComTimeout = comTimeout;
        // Uses the field just assigned; inside the lock it equals the argument.
        _setComTimeout(_internalComTimeout);
    }

    /**
     * Gets timeout (in milliseconds).
     */
    public synchronized int getComTimeout() {
        // Local copy only; -1 until setComTimeout has been called on this object.
        return _internalComTimeout;
    }

    /**
     * Creates an address locator and returns its id.
     * <p>The id returned is assigned for identifying and follow the search.</p>
     * @see locateCrossRoads @see locateStreetNumber
     */
    public native int createAddressLocator();

    /**
     * Interface for getting the number of matching items in a search list.
     */
    public native int getNumberOfMatchingItems(int item);

    /**
     * Creates a location from a Gps position.
     *
     * No matter the result of this call (valid or inavlid), the object
     * is created if adequate memory space is allocated.
     *
     * @param lng Longitude
     * @param lat Latitude
     * @param altitude Altitude value
     * @param valid true if the data is valid
     * @param heading Gps magnetic heading
     * @param speed Vehicle speed
     * @param accuracy GPS precision
     * @param timestamp Gps timestamp
     * @param isSimulation true if the GPS is simulated
     * @return Position Identifier
     */
    public native int createLocationFromGPS(int lng, int lat, int altitude, boolean valid, boolean useGpsRecoveryMode, int heading,
            int speed, int accuracy, int timestamp, boolean isSimulation);

    /**
     * Longest createLocationFromGPS form. It appends saveLastPos and a description held in a
     * BuffRef to the ten arguments of the documented form.
     */
    public native int createLocationFromGPS(int lng, int lat, int altitude, boolean valid, boolean useGpsRecoveryMode, int heading,
            int speed, int accuracy, int timestamp, boolean isSimulation, boolean saveLastPos, BuffRef description);

    /**
     * Same as the form above, but with the description given as a String.
     */
    public native int createLocationFromGPS(int lng, int lat, int altitude, boolean valid, boolean useGpsRecoveryMode, int heading,
            int speed, int accuracy, int timestamp, boolean isSimulation, boolean saveLastPos, String description);

    /**
     * Shorter form ending at speed. accuracy, timestamp and isSimulation are not passed.
     */
    public native int createLocationFromGPS(int lng, int lat, int altitude, boolean valid, boolean useGpsRecoveryMode, int heading,
            int speed);

    /**
     * Ends at heading, so speed is not passed either.
     */
    public native int createLocationFromGPS(int lng, int lat, int altitude, boolean valid, boolean useGpsRecoveryMode, int heading);

    /**
     * Shortest of the forms that carry altitude and validity; it stops after useGpsRecoveryMode.
     */
    public native int createLocationFromGPS(int lng, int lat, int altitude, boolean valid, boolean useGpsRecoveryMode);

    /**
     * Gets the approximate street number limits associated to the given search
     * iw (must have been created near the same spot as the given one, using
     * locations created after an address search, or locations created for
     * a house number search.
     */
    public native boolean getStreetNumLimits(int iw, IntRef min, IntRef max);

    /**
     * Gets the nth found matching item of the given search.
     */
    public native boolean getNthItem(int grandLibre, int index, BuffRef item);

    /**
     * The search step of the order given in the class description: set the language first, then
     * findItems, then selectItem. The BuffRef form names its last int allIds; the String form
     * names it itemsCount.
     */
    public native boolean findItems(int grandLibre, int request, BuffRef buff, int allIds);

    /**
     * String form of findItems; the search text is a plain String instead of a BuffRef.
     */
    public native boolean findItems(int grandLibre, int request, String name, int itemsCount);

    /**
     * Aborts the current search.
     */
    public native void abortSearch(int grandLibre);

    /**
     * Picks one found item by index. The locate* calls below work on the selected item, so this
     * comes before them.
     */
    public native boolean selectItem(int grandLibre, int itemIndex);

    /**
     * Creates a location that is the city center of the given (selected) grandlibre.
     */
    public native int locateCityCenter(int grandLibre);

    /**
     * Creates a location that is the crossroads of the given (selected) grandlibre.
     */
    public native int locateCrossRoads(int grandLibre);

    /**
     * Creates a location that is the street number of the given (selected) grandlibre.
     */
    public native int locateStreetNumber(int grandLibre);

    /**
     * Like the other locate* calls, this works on the item chosen with selectItem and returns an
     * int location id.
     */
    public native int locatePOI(int grandLibre);

    /**
     * The coordinates come back through the two IntRef holders; the return value is only a
     * boolean.
     */
    public native boolean getLocationCoordinates(int iw, IntRef xPos, IntRef yPos);

    /**
     * Creates a location from a Gps position.
     * <p>No matter the result of this call (valid or inavlid), the object
     * is created.
     * </p>
     */
    public native int createLocationFromGPS(int lng, int lat);

    /**
     * Array form of GPS location creation. Longitudes, latitudes and UTC dates are passed as
     * buffers instead of single ints.
     */
    public native int createLocationArrayFromGPS(BuffRef lng, BuffRef lat, BuffRef dateUTC);

    /**
     * lng and lat are Strings here, while dateUTC stays a BuffRef.
     */
    public native int createLocationArrayFromGPS(String lng, String lat, BuffRef dateUTC);

    /**
     * Builds a location from a point in view coordinates at the given zoom instead of from a GPS
     * fix.
     */
    public native int createLocationFromViewPosition(int zoom, int xPos, int yPos);

    /**
     * Gets detailed informations about the given location.
     */
    public native boolean getLocationInformations(int iw, BuffRef defaultAddress, BuffRef country, BuffRef id, BuffRef city);

    /**
     * Adds a subCity output to the five-output form. Each longer overload appends outputs at the
     * end, so callers can pick the shortest one that carries what they need.
     */
    public native boolean getLocationInformations(int iw, BuffRef defaultAddress, BuffRef country, BuffRef id, BuffRef city,
            BuffRef subCity);

    /**
     * Appends zip and language after subCity.
     */
    public native boolean getLocationInformations(int iw, BuffRef defaultAddress, BuffRef country, BuffRef id, BuffRef city,
            BuffRef subCity, BuffRef zip, BuffRef language);

    /**
     * Gets detailed informations about the given location.
     */
    public native boolean getLocationInformations(int iw, BuffRef defaultAddress, BuffRef country, BuffRef id, BuffRef city,
            BuffRef subCity, BuffRef zip, BuffRef language, IntRef constraints, IntRef distUmit, IntRef timeUMin);

    /**
     * Same as the documented eleven-output form, with the hasRealTime input appended.
     */
    public native boolean getLocationInformations(int iw, BuffRef defaultAddress, BuffRef country, BuffRef id, BuffRef city,
            BuffRef subCity, BuffRef zip, BuffRef language, IntRef constraints, IntRef distUmit, IntRef timeUMin, boolean hasRealTime);

    /**
     * Destroys considered location handler.
     */
    public native boolean destroyLocation(int iw);

    /**
     * Buffer form of destroyLocationArray; its parameter is named lng, as in the array creation
     * calls.
     */
    public native boolean destroyLocationArray(BuffRef lng);

    /**
     * String form of destroyLocationArray.
     */
    public native boolean destroyLocationArray(String lng);

    /**
     * heading is an IntRef holder and accuracy a plain int here. The documented overload below has
     * the opposite types and adds speed.
     */
    public native int createLocationFromGPSWithHeading(int lng, int lat, int altitude, IntRef heading, int accuracy);

    /**
     * Creates a location from a Gps position and a heading.
     * <p>No matter the result of this call (valid or inavlid), the object
     * is created.
     * </p>
     */
    public native int createLocationFromGPSWithHeading(int lng, int lat, int altitude, int heading, IntRef accuracy, int speed);

    /**
     * Array form with heading. Every argument except useGpsCorrection is a buffer, including
     * speed.
     */
    public native int createLocationArrayFromGPSWithHeading(BuffRef lng, BuffRef lat, BuffRef dateUTC, BuffRef heading, BuffRef speed,
            int useGpsCorrection);

    /**
     * lng, lat and heading are Strings; dateUTC and speed stay BuffRef.
     */
    public native int createLocationArrayFromGPSWithHeading(String lng, String lat, BuffRef dateUTC, String heading, BuffRef speed,
            int useGpsCorrection);

    /**
     * speed is a single int here and an accuracy buffer is added before useGpsCorrection.
     */
    public native int createLocationArrayFromGPSWithHeading(BuffRef lng, BuffRef lat, BuffRef dateUTC, BuffRef heading, int speed,
            BuffRef accuracy, int useGpsCorrection);

    /**
     * String form of the overload above for lng, lat and heading.
     */
    public native int createLocationArrayFromGPSWithHeading(String lng, String lat, BuffRef dateUTC, String heading, int speed,
            BuffRef accuracy, int useGpsCorrection);

    /**
     * Gets a location from the given coordinates.
     */
    public native int getLocationFromCoordinates(int lng, int lat, int anothable, int heading, IntRef zoom, int useCachedLocations);

    /**
     * Gets a location from the given coordinates.
     */
    public native int getLocationFromCoordinates(int lng, int lat, int anothable, int heading, IntRef zoom, int timeStamp,
            boolean searchPOI);

    /**
     * returns the approximate distance between 2 points.
     */
    public native int getStraightDistance(int xStart, int yStart, int xEnd, int yEnd);

    /**
     * Takes heading as an IntRef holder, as one createLocationFromGPSWithHeading form does.
     */
    public native int createMultipleLocationsFromGPSWithHeading(int lng, int lat, int altitude, IntRef heading);

    /**
     * zoom is an IntRef holder here, as in getLocationFromCoordinates.
     */
    public native int createLocationsFromGPS(int lng, int lat, int anothable, IntRef zoom);

    /**
     * Returns a location corresponsing into the results of the last search
     * according to the given index.
     */
    public native int getLocationFromMatchedResults(int timeStamp, int useSpeed);

    /**
     * Destroys the last results of a search.
     */
    public native boolean destroyMatchedResults(int anothable);

    /**
     * The road number is written into the roadNumber buffer; the return value is only a boolean.
     */
    public native boolean getLocationRoadNumber(int grandLibre, BuffRef roadNumber);

    /**
     * Returns a plain int for the given grandLibre; no range is checked on the Java side.
     */
    public native int getLocationConfidence(int grandLibre);

    /**
     * Index form of setLanguageCode. Per the class description, the language is set before
     * findItems.
     */
    public native boolean setLanguageCode(int langIndex, int grandLibre);

    /**
     * Asks the framework to set the current working language into the GC module.
     * <p>The given language code, for instance "en-US" or "fr" or "nl-BE".</p>
     */
    public native boolean setLanguageCode(int iw, BuffRef grandLibre);

    /**
     * String form of the code overload documented above.
     */
    public native boolean setLanguageCode(int iw, String grandLibre);

    /**
     * Reads the language back into a buffer; the next overload reads it into an IntRef instead.
     */
    public native boolean getLanguageCode(int timeStamp, BuffRef useSpeed);

    /**
     * IntRef form of getLanguageCode.
     */
    public native boolean getLanguageCode(int timeStamp, IntRef useSpeed);

    /**
     * Here useGpsCorrection is a boolean, whereas the array overloads above take it as an int.
     */
    public native int createMultipleLocationsFromGPSWithHeading(int langIndex, int grandLibre, int anothable, IntRef useSpeed, int radius,
            boolean useGpsCorrection);

    /**
     * Same argument types as the overload above, under the createLocationsFromGPS name.
     */
    public native int createLocationsFromGPS(int langIndex, int grandLibre, int anothable, IntRef useSpeed, int radius, boolean useGpsCorrection);

    /**
     * Five-argument form with useSpeed as a plain int and a boolean useGpsCorrection.
     */
    public native int createLocationFromGPSWithHeading(int langIndex, int grandLibre, int anothable, int useSpeed, boolean useGpsCorrection);

    /**
     * Drops anothable from the six-argument form of the same name.
     */
    public native int createMultipleLocationsFromGPSWithHeading(int langIndex, int grandLibre, IntRef useSpeed, int radius,
            boolean useGpsCorrection);

    /**
     * Drops anothable from the six-argument createLocationsFromGPS form.
     */
    public native int createLocationsFromGPS(int langIndex, int grandLibre, IntRef useSpeed, int radius, boolean useGpsCorrection);

    /**
     * Four-argument form with a boolean useGpsCorrection as the last argument.
     */
    public native int createLocationFromGPS(int langIndex, int grandLibre, int anothable, boolean useGpsCorrection);

    /**
     * Gives the road class, number of planes and other informations
     * about the road on which the given location stands.
     */
    public native boolean getRoadInformation(int langIndex, IntRef grandLibre, IntRef anothable);

    /**
     * Adds a fourth out-holder, ppo, to the documented form.
     */
    public native boolean getRoadInformation(int langIndex, IntRef grandLibre, IntRef anothable, IntRef ppo);

    /**
     * Adds isMotorway as a BoolRef holder after ppo.
     */
    public native boolean getRoadInformation(int langIndex, IntRef grandLibre, IntRef anothable, IntRef ppo, BoolRef isMotorway);

    /**
     * Returns the country code of the current tool.
     */
    public native boolean getSelectedCountryCode(int grandLibre, BuffRef grandCanti);
}
