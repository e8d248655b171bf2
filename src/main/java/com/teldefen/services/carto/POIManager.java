package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Java front for native POI searches. The calls not marked deprecated are removeFoundPoi,
 * getFoundDynamicPOI, getPoiInformation and the six-argument findStaticPoiOnMyTrip, which is
 * synchronous. Results come back through caller-supplied IntRef, BuffRef and int[] holders, not
 * through the int return. Each deprecated overload extends a shorter one with flags, a name filter
 * or a map view id in BuffRef or String form.
 */
public class POIManager extends Port
{
  
  /**
   * Stays -1 until setComTimeout is first called. The getter returns this cached value.
   */
  private int _internalComTimeout = -1;

  POIManager(String name)
  {
    // Assigned before _initialize, so the flag is already set when native setup runs.
    _comExcept = false;
    _initialize(name);
  }

  POIManager(String name, boolean comExcept)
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
    // Storing and forwarding happen under one lock. Concurrent setters therefore reach the field
    // and the native side in the same order.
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
    // Reports the last value set through this object, or -1 if it was never set.
    return _internalComTimeout;
  }

  /**
   * Remove a POI from memory using its followable
   *
   * \param index The index of a POI
   */
  public native boolean removeFoundPoi(int index);

  /**
   * Gets the results of an asynchronous POI research.
   *
   * @param key The key of the POI research
   */
  public native int getFoundDynamicPOI(int key, int[] poiName, int[] dist);

  /**
   * Get more info on POI.
   *
   * @param index The index of the POI
   * @param info The info type asked
   * @param text Returns the text of the info if exists
   *
   * @return error code DEF_OK if function suceeds & DEF_KO otherwise
   *
   * @see CartoPOI::findDynamicPOI
   */
  public native int getPoiInformation(int index, int info, IntRef error, BuffRef text, BuffRef composedAddress, IntRef distPointXeuclid, IntRef distPointYeuclid, IntRef distanceToExitPoint);

  /**
   * Triggers a POI research around the next POI point of the route that is part of the categories, it is synchronous
   *
   * @param category Category id of the landmark around which the search will be done. (Multi)
   * @param refX longitude on scale value  of the reference
   * @param refY latitude on scale value  of the reference
   * @param poiNumber Min POI number
   * @param findFirstOfEachCategory Use to find the "best" POI of each category or just the n "best" POIs independently of the categories
   * @return POI object created
   *
   * @see CartoPOI::FindDynamicPOI
   */
  public native int findStaticPoiOnMyTrip(int[] category, int refX, int refY, int poiNumber, int arraySize, boolean findFirstOfEachCategory);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   */
  public native int findStaticPoiOnMyTrip(int[] category, int refX, int refY, int poiNumber, int arraySize, boolean findFirstOfEachCategory, boolean stopAtNextStep);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   */
  public native int findStaticPoiOnMyTrip(int[] category, int refX, int refY, int poiNumber, int arraySize, boolean findFirstOfEachCategory, boolean stopAtNextStep, BuffRef filterResultByName);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   */
  public native int findStaticPoiOnMyTrip(int[] category, int refX, int refY, int poiNumber, int arraySize, boolean findFirstOfEachCategory, boolean stopAtNextStep, String filterResultByName);

  /**
   *@deprecated
   */
  public native int findDynamicPoiOnMyTrip(int key, int category, int poiMapKey, int poiNumber, boolean stopAtNextStep);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   */
  public native int findDynamicPoiOnMyTrip(int key, int category, int poiMapKey, int poiNumber, boolean stopAtNextStep, boolean setViewIdToCurrentMap);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   * \n Those functions get the results of an asynchronous POI research.
   *\n The results are given through a POI entity.
   * \n The containing POI entity IS updated only if the call is successful. (i.e. No POI will be modified in your entity if no POI research was really triggered)
   *\n In the case you need to use the GetPOIInformation, see the doc of MapViewsManager::findDynamicPOI.
   *\n A POI research is linked to an identifier (which is the landmark corresponding to the subCategory), and also with a search index (to allow several calls in the same time), and a filter name.
   *\n This Identifier\+search index is maintained until you decide to release it (that's why the POI entity must be released)
   * \n =>Therefore it is the responsabilty of the implementer to release his POI entity when he is done with the search.
   *\n The calls specifying a filter ask to focus on specific POIs which have the name filter in the POI name or phone number.
   *\n The name filter string is stored* you should only call the specific Find POI calls to sort by name *once*.
   *\n Using the SortBy functions, you can get the nearest POI from either your position or your viewId Center.
   * \n Indeed, this service choose to default the MapViewId to the current Map Id, to make sure to get the POI from the map composition.
   *
   * @param refX  longitude on scale value  of the reference
   * @param refY  latitude on scale value  of the reference
   * @param categories Category ids of the landmarks around which the search will be done.
   * @param maxCount Max search number
   * @param sort Use to sort the result
   * @param error return error
   * @return POI object created
   *
   * @see CartoPOI::GetPOIInformation, CartoPOI::FindDynamicPoiOnMyTrip
   */
  public native int findStaticPoi(int refX, int refY, int[] categories, int maxCount, boolean sort, IntRef error);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   * @see findStaticPoi
   */
  public native int findStaticPoi(int refX, int refY, int[] categories, int maxCount, boolean sort, IntRef error, boolean setViewIdToCurrentMap);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   * @see findStaticPoi
   */
  public native int findStaticPoi(int refX, int refY, int[] categories, int maxCount, boolean sort, IntRef error, boolean setViewIdToCurrentMap, BuffRef mapViewId);

  /**
   * @deprecated Triggers a POI research around the given landmark, it is ASynchronous due to its chained callback
   * @see findStaticPoi
   */
  public native int findStaticPoi(int refX, int refY, int[] categories, int maxCount, boolean sort, IntRef error, boolean setViewIdToCurrentMap, String mapViewId);

  /**
   * @deprecated Use to find POI.
   *
   * @param poiKey The Entity which will store the found POI (Should be cleared first)
   * @param curXPos The reference X Position
   * @param curYPos The reference Y Position
   * @param filterResultByName Use to filter the result and store the return list (this is NOT a multi-asynchronous call => be sure to call the first time WITH a name, and then call only with "" afterwards)
   * @return error code DEF_OK if function succeeds & DEF_KO otherwise
   *
   * @see CartoINFO::findStaticPOI
   */
  public native int findDynamicPOI(int poiKey, int curXPos, int curYPos, IntRef error, boolean filterResultByName);

  /**
   * @deprecated Find POI from GPS position (dedicated to Navi)
   * @see CartoINFO::findStaticPOI
   */
  public native int findDynamicPOI(int poiKey, int curXPos, int curYPos, IntRef error);

}
