package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Java front for native route information. The docs describe the line key as created by
 * infoRouteInitFirstPoint. That key is what infoRouteGetData, infoRouteGetInstruction,
 * infoRouteGetNbInstructions, getRouteBoundingRect and infoRouteReleaseKey take.
 * infoRouteReleaseKey frees the handle. Results come back through IntRef and BuffRef holders
 * rather than the int return.
 */
public class Planner extends Port
{
  
  /**
   * Stays -1 until setComTimeout is first called.
   */
  private int _internalComTimeout = -1;

  Planner(String name)
  {
    // Assigned before _initialize, so the flag is already set when native setup runs.
    _comExcept = false;
    _initialize(name);
  }

  Planner(String name, boolean comExcept)
  {
    _comExcept = comExcept;
    _initialize(name);
  }

  private native void _initialize(String name);
  private native void _init();
  /**
   * The constructors never call init(), so callers must invoke it themselves.
   */
  public void init()
  {
    _init();
  }

  /**
   * Sets the maximum duration in seconds of all CPN communication
   *
   * @param comTimeout The maximum duration in seconds of all CPN communication
   */
  private native void _setComTimeout(int comTimeout);
  public synchronized void setComTimeout(int comTimeout)
  {
    // Storing and forwarding happen under the same lock that getComTimeout takes.
    _internalComTimeout = comTimeout;
    _setComTimeout(_internalComTimeout);
  }

  /**
   * Returns the maximum duration in seconds of all CPN communication
   *
   * @return The maximum duration in seconds of all CPN communication
   */
  public synchronized int getComTimeout()
  {
    return _internalComTimeout;
  }

  /**
   * Creates a route information, set the first point and compute and save the route
   *
   * @param firstPointId POI id of the first point of the route.
   * @param purge Purge the Map before building the route
   */
  public native int infoRouteInitFirstPoint(int firstPointId, boolean purge);

  /**
   * Add a point to route information and compute and save the route.
   *
   * @param pointId  POI id to be added to the route.
   * @param computeOnlyLastPart Compute only the last part of the route
   */
  public native int infoRouteAddPoint(int line, int pointId, boolean computeOnlyLastPart);

  /**
   * Get data from route key.
   *
   * @param lineKey Key of route created by infoRouteInitFirstPoint
   * @param step The step number.
   * @param totalTime The total time of the step.
   * @param totalLength The total length of the step.
   */
  public native int infoRouteGetData(int lineKey, int step, IntRef totalTime, IntRef totalLength);

  /**
   * Free lineKey handle.
   * @param lineKey Key of route created by infoRouteInitFirstPoint
   */
  public native int infoRouteReleaseKey(int lineKey);

  /**
   * Get instruction from route key.
   *
   * @param dataType Data type (_RD for routing, _TR for Trip)
   * @param lineKey Key of route created by infoRouteInitFirstPoint
   * @param step The step number.
   */
  public native int infoRouteGetInstruction(int dataType, int lineKey, int step, IntRef dist, IntRef streetNumber, IntRef stepdistance, IntRef time, IntRef routeStreetNumber, IntRef length, BuffRef streetName, BuffRef numbers, IntRef attributes, IntRef cartoOrderType, IntRef distance1, IntRef distance2, IntRef distance3, IntRef earlyDistance);

  /**
   * Get instruction from route key.
   *
   * @param dataType Data type (_RD for routing, _TR for Trip)
   * @param lineKey Key of route created by infoRouteInitFirstPoint
   * @param stepNum The step number
   */
  public native int infoRouteGetNbInstructions(int dataType, int lineKey, IntRef stepNum);

  /**
   *@deprecated
   */
  public native int createForm(int arc, int distReached);

  /**
   * Returns the bounding rectangle parameters, without the last position
   *
   * \param lineKey The line KEY
   * \param xPosDep X of the departure
   * \param yPosDep Y of the departure
   * \param xPosArr Long.
   * \param yPosArr Lat.
   */
  public native int getRouteBoundingRect(int dataType, int lineKey, IntRef xPosDep, IntRef yPosDep, IntRef xPosArr, IntRef yPosArr);

}
