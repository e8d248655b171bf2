package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * <code>CartoNav</code> class is the client proxy for <b>CartoNav</b>
 * functionalities.
 *
 * CartoNav's primary purpose is to allow the client to compute and start navigation.
 * There are different ways of calculating a path:
 * <ul>
 * <li>Static computing and simulate the guidance</li>
 * <li>Static computing and start the guidance</li>
 * </ul>
 * And have then the right to stop, resume, suspend the guidance.
 * <p>
 * <b>What's a location?</b>
 *  A location is a road, a coordinate2D, a structure that the client needs to define a precise area.
 *  The coupe coordinates2D, coordinates3D or coordinates + altitude are called Gps location.
 *
 *
 * <p>
 * The main setters and getter are:
 * <ul>
 * <ul><li> The vehicle: that's the moving object on the map</li></ul>
 * <ul><li> THE PATH (route or warning): that's the results of a request<sup>1</sup> with
 *  waypoints that can be set by the
 * user</li></ul>
 * <ul><li> The guidance that starts and end in respect with positions
 * <sup>1</sup></li></ul>
 * <ul><li> The traffic info (events or incidents): it is not only seen as a path (used for calculating
 * an incident route automatically)</li></ul>
 * Each class that compose that API must be seen as independant and have his own functions,
 * levels and organization.
 * </p>
 * <p>
 * </p><p class=note>1. Includes only the java wrapper<br>
 * </p>
 */
public class CartoNav extends Port {
    /**
     * Last timeout set through this proxy; it stays -1 until the first setComTimeout.
     */
    private int _internalComTimeout = -1;

    /**
     * Package-private, so only this package creates the proxy. This form always leaves _comExcept
     * false.
     */
    CartoNav(String serverName) {
        // Set before _initialize so the native setup runs with the final flag value.
        _comExcept = false;
        _initialize(serverName);
    }

    /**
     * Same as the one-argument constructor, with the caller choosing _comExcept.
     */
    CartoNav(String serverName, boolean _comExcept1) {
        // Kept ahead of _initialize, as in the other constructor.
        _comExcept = _comExcept1;
        _initialize(serverName);
    }

    /**
     * Called once from each constructor with the server name.
     */
    private native void _initialize(String serverName);

    private native void _init();

    /**
     * Public entry to the private _init; it forwards without checks.
     */
    public void init() {
        _init();
    }

    /**
     * Private so the native timeout only changes through setComTimeout, which also records it.
     */
    private native void _setComTimeout(int comTimeout);

    /**
     * Sets timeout (in milliseconds).
     */
    public synchronized void setComTimeout(int comTimeout) {
        // Store and forward run under the object lock, which getComTimeout shares, so no reader
        // sees a value that has not been sent. Two setters cannot interleave. Values are not
        // range-checked.
        _internalComTimeout = comTimeout;
        // Passes the field just written; inside the lock it equals the argument.
        _setComTimeout(_internalComTimeout);
    }

    /**
     * Gets timeout (in milliseconds).
     */
    public synchronized int getComTimeout() {
        // Local copy only; it never queries the native side.
        return _internalComTimeout;
    }

    /**
     * Returns the routing transport mode of the frameworks.
     * <p>This code implies that any path are calculated either from a pedestrian veiewpoint (footroat algorithm) or from a vehicule viewpoint (vehicule
     * speed strategy
     * </p>
     * <p>
     * @see setNavigationTransportMode
     */
    public native int getNavigationTransportMode();

    /**
     * Sets the routing transport mode for the frameworks.
     * The supported list is in the const.h API file:
     * <p> <ul>
     * <li>TM_PEDESTRIAN. Pedestrian mode using a pedestrian way types for path calculation. See set simulation mode is
     * not supported even if gps interpretation is valid.</></li>
     * <li>TM_PEDESTRIAN_GUIDED. Same as pedestrian mode but with optims.</li>
     * <li> TM_PEDESTRIAN_SHORTEST. Same as pedestrian mode using shortest algorithm.</li>
     * <li>TM_VEHICULE. Car and light vehicule transport mode.</li>
     * <li>TM_VEHICULE_GUIDED. Car and light vehicule transport mode.. Additionnal optimisations.
     *(Default naviagtion mode). Traffic info is not cap.</li>
     * <li>TM_VEHICULE_FLEET. Car and light vehicule transport mode (fleet).
     * <li>TM_VEHICULE_SHORTEST. Cross country vehicule transport mode (shortest).
     */
    public native boolean setNavigationTransportMode(int transportMode);

    /**
     * This function gets the routing mode for the current frame.
     *<p>This is the path computation criteria for the current algo.
     * Avoid 4, i.e. (4 & foot and toll) roads or highways.
     *  - the kind of geographic roads avoid (i.e. & highways and foot roads) kind of geographic roads using.
     * The code are released into the const.h of the carto.h.
     * </p>
     *
     * @return GZ_NAVIGATION_MODE_SHORTEST if shortest route is set, GZ_NAVIGATION_MODE_FASTEST overwise
     * @see setNavigation
     */
    public native int getNavigationCriteria();

    /**
     * This function sets the routing mode for the current frame.
     *
     * You call this function before starting a simulation or a guidance.
     * Note that it is only a static route computing common.
     * <p> The valid list is:
     * <ol><li>GZ_NAVIGATION_MODE_SHORTEST==1. It's a driving one, going through the shortest possible road
     * (and avoids highways) and it, no KMK.</li>
     * <li>GZ_NAVIGATION_MODE_PEDESTRIAN==2. It's a driving one, going through the shortest possible road
     * no matter the kind, it's fast and allowed for only linear wayr types between 0 - 1024 pixel. Safety is then
     * no offered in respect with all other criteria.</li>
     * <li>GZ_NAVIGATION_MODE_FASTEST==3. Default standard guidance.</li></ol>
     * </p>
     *
     */
    public native boolean setNavigationCriteria(int criteria);

    /**
     * This function disponibility time computing for the current journey.
     * The severals modes are:
     * <ul><li>The mode List</li>
     * <ul><li>Prohibits: the dummy time calculation. The traffic info are not used. It's simulation-friendly.</li>
     * <ul><li>Allows: Time computation. Departure time is set to real time. Arrival time assumes the fixed speed.</li>
     * </p>
     */
    public native boolean setEstimateEnable(boolean static_);

    /**
     * Sets the destination IW for navigation.
     *
     * This function sets the destination for the navigation.
     * Call me each time you want to change your destination.
     * The previous is automatically cleared. Either the user can
     * set waypoint/destination (see documentation).
     *
     * This function calculates the path and returns a boolean that's false if an error
     * is occured.
     *
     * @param destination an IW that can be a POI or an address or any valid location
     * @return true on success, false otherwise
     *
     * @see addNavigationWayPoint
     */
    public native boolean setNavigationDestination(int destination);

    /**
     * Variant taking a navigation mode together with the destination; the mode comes first.
     */
    public native boolean setNavigationDestination(int navigationMode, int destination);

    /**
     * Starts the real time guidance.
     * The function only valid or at least successful if GPS is simulated.
     *
     * The user must have set a preliminary destination. Failure winds up once
     * it is set.
     *
     *   @see setNavigationDestination
     */
    public native boolean startNavigation();

    /**
     * Starts the navigation described by the argument static computing.
     * The user must have set a preliminary destination. Failure winds up once
     * it is set.
     * This function calculates the path according to the current algorithm and the current way point
     * descriptions.
     *
     * @param dynamic TRUE means simulation is disabled. FALSE otherwise
     * @see setNavigationDestination
     */
    public native boolean startNavigation(boolean dynamic);

    /**
     * Two-flag form of startNavigation. The flags are named only dynamic1 and dynamic2, so keep
     * their order as declared.
     */
    public native boolean startNavigation(boolean dynamic1, boolean dynamic2);

    /**
     * This function is the same as startNavigation, except that it doesn't wait for the
     * approach event of the iw to compute the path. This is the path that will be displayed.
     *
     * @return true on success, false otherwise
     */
    public native boolean startProgressiveNavigation();

    /**
     * This function is the same as startNavigation, except that it doesn't wait for the
     * approach event of the iw to compute the path. This is the path that will be displayed.
     *
     * @return true on success, false otherwise
     */
    public native boolean startProgressiveNavigation(boolean keepChangesOnKillUwwMode);

    /**
     * Stops the current navigation.
     * When this function is called valid or not, any resources
     * allocated for an ongoing computation are freed and the waypoints lists removed.
     * Also, if the order is consistent, the RoadElement or UserElement
     * are still valid.
     * <p>
     * No more guidance. No more simulation.
     * A new path could be calculated and then a new guidance or a new simulation could be set.
     * </p>
     */
    public native boolean stopNavigation();

    /**
     * Passes alreadyComputePath to the native stop; the no-argument form takes no such flag.
     */
    public native boolean stopNavigation(boolean alreadyComputePath);

    /**
     * Suspends the current guidance if it exists.
     * If for instance a path exists or a trajectory is in progress (same as startGuidance has been called).
     * Note that the guidance should be allowed first if the path
     * hasn't been computed. Then, another startGuidance should be called.
     * Else the return value is set to false.
     *
     *   @see resumeNavigation
     */
    public native boolean suspendNavigation();

    /**
     * Counterpart of suspendNavigation, which names this method in its see tag.
     */
    public native boolean resumeNavigation();

    /**
     * This function resets the trajectory to the last computed path (ITINERARY).
     * This is a global rewinding of the guidance.
     *
     *   @see suspendNavigation
     */
    public native boolean resetNavigation();

    /**
     * recalculateDestPoint is passed as an int, not a boolean.
     */
    public native boolean forceReRoute(int recalculateDestPoint);

    /**
     * This call doesn't compute the current guidanced route.
     * The waypoint is added into the internal path and the point is added into the current incident
     * manager (for route ahead event).
     *
     * @see removeNavigationWayPoint
     */
    public native int addNavigationWayPoint(int iw);

    /**
     * Adds several waypoints from a list held in a buffer. Like addNavigationWayPoint, it returns
     * an int.
     */
    public native int addNavigationWayPoints(BuffRef waypointsList);

    /**
     * String form of the list overload above.
     */
    public native int addNavigationWayPoints(String pts);

    /**
     * This call doesn't compute the current guidanced route. The waypoint is added into the internal path and the point is added into the current incident
     * manager (for route ahead event).
     *
     * @see removeNavigationWayPoint
     */
    public native int addNavigationWayPoint(int waypoint, int atTheBegin);

    /**
     * Counterpart of addNavigationWayPoint(int). It returns a boolean, while the list forms below
     * return an int.
     */
    public native boolean removeNavigationWayPoint(int iw);

    /**
     * Removes the waypoints listed in a buffer.
     */
    public native int removeNavigationWayPoints(BuffRef waypointsList);

    /**
     * String form of the removal list overload.
     */
    public native int removeNavigationWayPoints(String pts);

    /**
     * This function displays the POI attached to the current path. This icons are either visible icon or ghost ones according to
     * the user's call.
     */
    public native void displayRoutePOI(boolean display);

    /**
     * Vehicle costs are invoked here...
     * <p>This API has to be called in the given order:</p>
     * <ol><li>setVehicleProfile</li>
     * <li>calculate( )</li></ol>
     *
     *<p>
     * This call returns a value that's true if the data are correct, otherwise (e.g. <b>maxvelocity</b> <= 0)
     * it will returns falses.
     *</p>
     */
    public native boolean setVehicleProfile(int maxVelocity, int costy, int minZ, int maxCapacity, int height, int vehicleWidth);

    /**
     * Disables the vehicle profile previously set with setVehicleProfile.
     */
    public native boolean disableVehicleProfile();

    /**
     * Returns the next lane of the vehicule.
     * As the only use could be for generating voice or a
     * sign post. The result is safe.
     *
     * Structure respect the trafic data organization.
     * Each char represents a lane. Value and descrption are:
     * <br>
     * 1. direction of the car to follow</br>
     * <br>
     * U-turn = 0x80</br>
     * <br>
     * ok = 1</br>
     * <br>
     * ric = 2</br>
     * <br>
     * slightly at right = 3</br>
     * <br>
     * right = 4</br>
     * <br>
     * all right = 5</br>
     * <br>
     * U-turn = 6</br>
     * <br>
     * 2. <br>
     * Direction of the car to follow (no lane with U-turn)</br>
     * <br>
     * U-turn = 0x80</br>
     * <br>
     * ok = 1</br>
     * <br>
     * ric = 2</br>
     * <br>
     * slightly at left = 3</br>
     * <br>
     * left = 4</br>
     * <br>
     * all left = 5</br>
     */
    public native int getLaneInfo(BuffRef bufferType);

    /**
     * This API allows the client to know whether the vehicule is on the left or the right (when following the
     * highway).
     *
     * @return >0 for left and <0 for right. 0 is returned if it is undefined.
     *  @see getLaneInfo
     */
    public native int getDrivingSide();

    /**
     * Sets the map matching radius. This value is used for attaching the vehicule
     * to the road.
     * If the GPS goes over that range, the vehicule is dropped from the
     * road until it is back.
     */
    public native boolean setMapMatchingRadius(int radius);

    /**
     * The client may fill tmc data for the navigation.
     * This fill is only recognized at the next fill data or when recalculating or when navigating.
     *<p>The data filled here are not realtime data.</p>
     */
    public native boolean fillTMCData(BuffRef dataToFill);

    /**
     * This an overloaded function for calling fillTMCData with a String
     * parameter.
     */
    public native boolean fillTMCData(String data);

    /**
     * Request the framework to clear the current map elements created from the <b>fillTMCData</b> to be cleared.
     */
    public native boolean clearFilledTMCData(int what);

    /**
     * Computes the data filled with fillTMCData.
     */
    public native boolean computeFilledTMCData(int error, int numberOfPoints);

    /**
     * Computes the data filled with fillTMCData.
     */
    public native boolean computeFilledTMCData(int location, int error, boolean waypoints);

    /**
     * Another computeFilledTMCData form; like the documented ones, it works on data given earlier
     * to fillTMCData.
     */
    public native boolean computeFilledTMCData(int error, int location, int incType, int numberOfPoints);

    /**
     * Sets the radius of the given navigation waypoint.
     */
    public native boolean setNavigationWayPointRadius(int computePartialRoute, int waypoint);

    /**
     * Five-argument form adding computePartialRoute and a boolean waypoints flag.
     */
    public native boolean computeFilledTMCData(int error, int location, int computePartialRoute, int incType, boolean waypoints);

    /**
     * Takes counts and list handles for the TMC entries and event descriptions, all passed as
     * ints.
     */
    public native boolean computeFilledTMCData(int error, int numTmcToFill, int tmcToFillList, int incType, boolean numEventsDescrId,
            int eventsDescrIdList, int eventsNumPointId);

    /**
     * Same inputs as the seven-argument form. It adds four IntRef holders that return time,
     * distance, delay and count; the return value is only a boolean.
     */
    public native boolean computeFilledTMCData(int error, int numTmcToFill, int tmcToFillList, int incType, boolean numEventsDescrId,
            int eventsDescrIdList, int eventsNumPointId, IntRef resultTime, IntRef resultDistance, IntRef resultDelay,
            IntRef resultCount);

    /**
     * Use this API for adding a way point with a radius (user defined) to the list
     * of existing waypoints.
     */
    public native int addNavigationWayPointWithRadius(int waypointsList, int transportMode, boolean doNotApplyTMC);

    /**
     * Two-int form of addNavigationWayPointWithRadius; it returns an int like the three-argument
     * form.
     */
    public native int addNavigationWayPointWithRadius(int retrievePositionData, int newKmAroundPosition);

    /**
     * Returns the version of the TMC plugin.
     */
    public native int getTMCPluginVersion();

    /**
     * return the number of remaining points.
     */
    public native int getNbRemainingViaPoints();

    /**
     * This functions allows the location key of a waypoint to be retourned.
     * @see getCurrentWaypoint
     */
    public native int getWaypointLocationKey(int i);

    /**
     * @return index of current way point
     */
    public native int getCurrentWaypoint();

    /**
     * Removes the waypoint at the given index.
     */
    public native int removeWaypoint(int index, boolean simulate);

    /**
     * Inserts a waypoint.
     * @see getCurrentWaypoint
     */
    public native int insertWaypoint(int addToCurrent, int iw, IntRef iWpoint, boolean refreshPath, int setCost);

    /**
     * This API allows the setting of the velocity in a map zone defined by a
     * rectangle.
     */
    public native boolean setSpeedPonderation(int positionX1, int positionY1, int positionX2, int positionY2);

    /**
     * Vehicle costs are invoked here...
     * <p>This API has to be called in the given order:</p>
     * <ol><li>setVehicleProfile</li>
     * <li>calculate( )</li></ol>
     */
    public native boolean setVehicleProfile(int weight, int avoid, int vehicleDimension, int width, int toll, int length, int geneinfos);

    /**
     * Start the generation/clearing of destination detection events
     *
     * @param enable
     */
    public native void activateFillDoA(boolean enable);

    /**
     * Returns true if the last reroute was partial.
     */
    public native boolean isReroutePartial();
}
