package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Java front for the map view service. Nearly every operation comes as a pair of native overloads,
 * one taking the view id as a BuffRef and one as a String. The other arguments and the result are
 * the same in both. Edit both members of a pair together.
 */
public class MapViewManager extends Port
{
  
  /**
   * Cached copy of the last timeout passed to setComTimeout. It is -1 until then.
   */
  private int _internalComTimeout = -1;

  MapViewManager(String name)
  {
    // Assigned before _initialize, so the flag is already set when native setup runs.
    _comExcept = false;
    _initialize(name);
  }

  MapViewManager(String name, boolean comExcept)
  {
    _comExcept = comExcept;
    _initialize(name);
  }

  /**
   * The constructors call only _initialize. init() is not called by them, so callers must invoke
   * it.
   */
  private native void _initialize(String name);
  private native void _init();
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
    // Storing and forwarding happen under the same lock as getComTimeout, so the getter never
    // returns a value older than the last completed set.
    _internalComTimeout = comTimeout;
    _setComTimeout(_internalComTimeout);
  }

  /**
   * Returns the maximum duration in seconds of all CPN communication
   *
   * @return The maximum duration in seconds
   */
  public synchronized int getComTimeout()
  {
    return _internalComTimeout;
  }

  /**
   *   This function lets you set some parameters to describe the way you want the sky to be displayed
   *
   *  @param viewId the Map View number.
   *  @param isLowercaseTextVisible Boolean determining if the sky has lowercase text, [TRUE; FALSE]
   *  @param maxNbLine The maximum number of lines of sky text displayed.
   *  @param mxPixelBetweenWords The maximum number of pixels between two words (all the words visible on the screen are at a distance inferior to this). It has really an impact on the sky density.
   *  @return TRUE if the parameters could be applied, FALSE otherwise
   */
  public native boolean setSkyParameters(BuffRef viewId, boolean isLowercaseTextVisible, int maxNbLine, int mxPixelBetweenWords);
  public native boolean setSkyParameters(String viewId, boolean isLowercaseTextVisible, int maxNbLine, int mxPixelBetweenWords);

  /**
   * Starts or stops the calculation of the sign posts.
   *
   * @param viewId the Map View number.
   * @param canStartOrStop
   *
   * \n Calling this function is needed for optimization purpose: e.g. when the sign post panel is displayed
   * \n Not calling this function will break the computation of the sign posts.
   *
   * @see actMovePainterSign, setSkyParameters
   */
  public native boolean setSignpostDisplayed(BuffRef viewId, boolean canStartOrStop);
  public native boolean setSignpostDisplayed(String viewId, boolean canStartOrStop);

  /**
   * Starts or stops the calculation of the sign posts.
   *
   * @param viewId the Map View number.
   * @param canStartOrStop
   * @param signpostSelected
   *
   * \n Calling this function is needed for optimization purpose: e.g. when the sign post panel is displayed
   * \n Not calling this function will break the computation of the sign posts.
   *
   * @see actMovePainterSign, setSkyParameters
   */
  public native boolean setSignpostDisplayed(BuffRef viewId, boolean canStartOrStop, int signpostSelected);
  /**
   * Adds signpostSelected to the two-argument form. Otherwise it behaves as that form.
   */
  public native boolean setSignpostDisplayed(String viewId, boolean canStartOrStop, int signpostSelected);

  /**
   * Lets you change the signpost panel.
   *\n You give a parameter and the service gives you the associated parameter to display.\n
   *
   * @param viewId the MapView number.
   * @param kilometricPoint The kilometric point.
   * @param nextSecondaryPointImage The image of the next less prior secondary point.
   * @param imageOfSecondPoint The image of the second exit.
   * @param currentSecondaryPointImage The image of the current secondary point.
   * @param forkImage The fork image.
   * @param mainRoadName The main road name.
   * @param numMainRoadName The number of the main road name.
   * @param isFirstImageBlinking Boolean determining if the first image is blinking, [TRUE; FALSE]
   * @return The sign post associated with the parameters you gave.
   * @see setSkyParameters
   */
  public native boolean setSignPostStyle(BuffRef viewId, int kilometricPoint, int nextSecondaryPointImage, int imageOfSecondPoint, int currentSecondaryPointImage, int forkImage, int mainRoadName, int numMainRoadName, boolean isFirstImageBlinking);
  /**
   * Short setSignPostStyle form. Here kilometricPoint comes right after the view id, and the road
   * name and road number come last, just before the blink flag.
   */
  public native boolean setSignPostStyle(String viewId, int kilometricPoint, int nextSecondaryPointImage, int imageOfSecondPoint, int currentSecondaryPointImage, int forkImage, int mainRoadName, int numMainRoadName, boolean isFirstImageBlinking);

  /**
   * Lets you change the signpost panel.
   *\n You give a parameter and the service gives you the associated parameter to display.\n
   *
   * @param viewId the MapView number.
   * @param mainDirectionImage The main direction image.
   * @param firstDirectionImage The first precomputed direction image.
   * @param secondDirectionImage The second precomputed direction image.
   * @param mainRoadName The main road name.
   * @param numMainRoadName The number of the main road name.
   * @param kilometricPoint The kilometric point.
   * @param nextSecondaryPointImage The image of the next less prior secondary point.
   * @param imageOfSecondPoint The image of the second exit.
   * @param currentSecondaryPointImage The image of the current secondary point.
   * @param forkImage The fork image.
   * @param isFirstImageBlinking Boolean determining if the first image is blinking, [TRUE; FALSE]
   * @return The sign post associated with the parameters you gave.
   * @see setSkyParameters
   */
  public native boolean setSignPostStyle(BuffRef viewId, int mainDirectionImage, int firstDirectionImage, int secondDirectionImage, int mainRoadName, int numMainRoadName, int kilometricPoint, int nextSecondaryPointImage, int imageOfSecondPoint, int currentSecondaryPointImage, int forkImage, boolean isFirstImageBlinking);
  /**
   * Long form. The three direction images, the road name and the road number come before
   * kilometricPoint. All of these are ints, so moving a call between the two forms compiles even
   * with arguments out of place.
   */
  public native boolean setSignPostStyle(String viewId, int mainDirectionImage, int firstDirectionImage, int secondDirectionImage, int mainRoadName, int numMainRoadName, int kilometricPoint, int nextSecondaryPointImage, int imageOfSecondPoint, int currentSecondaryPointImage, int forkImage, boolean isFirstImageBlinking);

  /**
   * Used to initialize the signpost.
   *
   * @param viewId the MapView number
   * @param pSignPost the signpost to draw.
   * @param graphicData The graphic data of the signpost.
   * @param textData The text data of the signpost.
   * @param nbSign The number of signpost data in the first array.
   * @return error code
   * @see CartoDisplay::setSignPost
   */
  public native boolean initSignPost(BuffRef viewId, int pSignPost, int graphicData, int textData, int nbSign);
  public native boolean initSignPost(String viewId, int pSignPost, int graphicData, int textData, int nbSign);

  /**
   * Tells if a sign post is rendered or not
   *
   * @param viewId the MapView number
   * @see CartoDisplay::setSignPost
   */
  public native boolean isSignpostRendered(BuffRef viewId);
  public native boolean isSignpostRendered(String viewId);

  /**
   * Create a Map View
   *
   * @param width map view width
   * @param height map view height
   * @param viewId the MapView name
   * @param chart the chart used for the rendering
   * @return view id
   */
  public native int createView(int width, int height, BuffRef viewId, BuffRef chart);
  /**
   * Returns an int, while most calls here take the view id as BuffRef or String. Only displayForm,
   * hideForm and the second view of attachTo/detachFromView take an int id.
   */
  public native int createView(int width, int height, String viewId, String chart);

  /**
   * This function must be called inside the DEVICE_DRAG state timer,
   *\ninitializing the drag.
   *
   * @param viewId the MapView number.
   * @param xToGo the X value to go
   * @param yToGo the Y value to go
   * @return always TRUE
   * @see actDragMapToCenter
   */
  public native boolean drag(BuffRef viewId, int xToGo, int yToGo);
  public native boolean drag(String viewId, int xToGo, int yToGo);

  /**
   * This function is used to set the center of the map to a specified position on the screen.
   *
   * @param viewId the MapView number.
   * @param xOnScreen the X coordinate of the position on the screen.
   * @param yOnScreen the Y coordinate of the position on the screen.
   * @return always TRUE
   */
  public native boolean centerOnViewCoordinates(BuffRef viewId, int xOnScreen, int yOnScreen);
  public native boolean centerOnViewCoordinates(String viewId, int xOnScreen, int yOnScreen);

  /**
   * This function is used to set the center of the map according to new X and Y coordinates.
   *
   * @param viewId the MapView number.
   * @param x the X coordinate of the position on the map.
   * @param y the Y coordinate of the position on the map.
   * @return always TRUE
   */
  public native boolean setCenter(BuffRef viewId, int x, int y);
  public native boolean setCenter(String viewId, int x, int y);

  /**
   * This function is to copy new central coordinate to the source.
   *
   * @param targetViewId the MapView number to update
   * @param sourceViewId the MapView number to take the center's coordinates.
   * @return always TRUE
   */
  public native boolean copyCenter(BuffRef targetViewId, BuffRef sourceViewId);
  /**
   * The target comes first and the source second. Swapping them copies the center the other way.
   */
  public native boolean copyCenter(String targetViewId, String sourceViewId);

  /**
   * This function is used to return the actual scale.
   *
   * @param viewId the MapView number.
   * @return the actual scale.
   * @see setZoom
   */
  public native int getZoom(BuffRef viewId);
  public native int getZoom(String viewId);

  /**
   * Sets the current scale of the MapView
   *
   * @param viewId the MapView number.
   * @param zoomLevel the wanted zoom level.
   * @return "TRUE" when the zoom level is validated and "FALSE" when the zoom can't be performed.
   */
  public native boolean setZoom(BuffRef viewId, int zoomLevel);
  public native boolean setZoom(String viewId, int zoomLevel);

  /**
   * Gets the scale of the Map View
   *
   * @param viewId the MapView number.
   * @return the zoom scale.
   * @see getZoom, setZoomScale, getZoomScaleFactor
   */
  public native int getZoomScale(BuffRef viewId);
  public native int getZoomScale(String viewId);

  /**
   * Increase the scale index (function is used during the zoom message).
   *
   * @param viewId the MapView number.
   * @param zoomIncrement the increment corresponding to the wanted zoom change.
   * @return always TRUE
   */
  public native boolean incZoom(BuffRef viewId, int zoomIncrement);
  public native boolean incZoom(String viewId, int zoomIncrement);

  /**
   * Decrease the scale index (function is used during the zoom message).
   *
   * @param viewId the MapView number.
   * @param zoomIncrement the increment corresponding to the wanted zoom change.
   * @return always TRUE
   */
  public native boolean decZoom(BuffRef viewId, int zoomIncrement);
  public native boolean decZoom(String viewId, int zoomIncrement);

  /**
   * Sets the scale of the Map View
   *\n If the wanted scale exists in the array of scale and if it is below the minimum allowed detail level, the return parameter is TRUE.\n
   *\n Otherwise, the closest scale is taken an the return parameter is FALSE\n
   *
   * @param viewId the MapView number.
   * @param inScaleValue the wanted scale.
   * @return the return value of the the called function.
   * @see setZoom
   */
  public native int setZoomScale(BuffRef viewId, int inScaleValue);
  public native int setZoomScale(String viewId, int inScaleValue);

  /**
   * Gets the zoom scale factor of the Map View
   *
   * @param viewId the MapView number.
   * @return The value of the ration between the scale distance and the device distance, multiplied by 10e6000.
   */
  public native int getZoomScaleFactor(BuffRef viewId);
  public native int getZoomScaleFactor(String viewId);

  /**
   * This function is to copy new zoom level to the source.
   *
   * @param targetViewId the MapView number to update
   * @param sourceViewId the MapView number to take the zoom level.
   * @return always TRUE
   */
  public native boolean copyZoom(BuffRef targetViewId, BuffRef sourceViewId);
  /**
   * Same argument order as copyCenter: the target view first, the source view second.
   */
  public native boolean copyZoom(String targetViewId, String sourceViewId);

  /**
   * This function is used for the calculation of the area limited by the horizon line
   *
   * \param viewId the MapView number.
   * \n the Horizon gap is the gap between the bottom of the device, and the horizon line.
   *
   * @return the number of pixels corresponding to the horizon gap
   * @see setHorizonGap
   */
  public native int getHorizonGap(BuffRef viewId);
  public native int getHorizonGap(String viewId);

  /**
   *
   * @internal Returns a ratio between millimeter and pixels of the current map view
   * beware: this is only an approximation
   *
   * @param viewId the MapView number.
   * @return Returns a ratio between millimeter and pixels.
   */
  public native int millimetersPerPixel(BuffRef viewId);
  public native int millimetersPerPixel(String viewId);

  /**
   * Convert distance to pixels
   *
   * \param viewId the Map View id to work with
   * \param distance The distance to convert
   */
  public native int distToPixels(BuffRef viewId, int distance);
  public native int distToPixels(String viewId, int distance);

  /**
   * This function is used to set the horizon gap.
   *
   * @param viewId the MapView number.
   * \n the Horizon gap is the gap between the bottom of the device, and the horizon line.\n
   *
   * @param newHorizonGap the value of the new horizon gap, in pixels.
   * @return always TRUE
   * @see getHorizonGap
   */
  public native boolean setHorizonGap(BuffRef viewId, int newHorizonGap);
  /**
   * The value is in pixels, the same unit getHorizonGap returns.
   */
  public native boolean setHorizonGap(String viewId, int newHorizonGap);

  /**
   * Defines the shift on the center's X coordinate
   *
   * \param viewId the MapView number.
   * @param xShift X shift
   */
  public native boolean setCenterXShift(BuffRef viewId, int xShift);
  public native boolean setCenterXShift(String viewId, int xShift);

  /**
   * Defines the shift on the center's Y coordinate
   *
   * \param viewId the MapView number.
   * @param yShift Y shift
   */
  public native boolean setCenterYShift(BuffRef viewId, int yShift);
  public native boolean setCenterYShift(String viewId, int yShift);

  /**
   * The rendering of the next map update will be done independently of the navigation state.\n
   * This function is public and can be called directly in your code:\n
   *\n - in the signpost update timer to get a smooth map animation,\n
   *\n - if the component button makes the scale change, to get a better reactivity of the behavior,\n
   *\n
   *
   * @param viewId the MapView number.
   * @see setZoom
   */
  public native boolean forceRedraw(BuffRef viewId);
  public native boolean forceRedraw(String viewId);

  /**
   * Sets the Navigation mode for the map view.
   *
   * @param viewId the MapView number.
   * @param navMode navigation mode (1 = follow-moves, 0 = free)
   */
  public native boolean setNavigationMode(BuffRef viewId, int navMode);
  public native boolean setNavigationMode(String viewId, int navMode);

  /**
   * Gets the current navigation mode for the map view.
   *
   * @param viewId the MapView number.
   * @return The current navigation mode for this map (1 = follow-moves, 0 = free)
   */
  public native int getNavigationMode(BuffRef viewId);
  public native int getNavigationMode(String viewId);

  /**
   * This function is used to get the coordinates of the map center.
   *
   * @param viewId the MapView number.
   * @param centerX the X coordinate of the center.
   * @param centerY the Y coordinate of the center.
   * @return a boolean which is true.
   */
  public native boolean getCenterCoordinates(BuffRef viewId, IntRef centerX, IntRef centerY);
  /**
   * The coordinates are written into the caller's IntRef holders. Read them after the call; the
   * boolean does not carry them.
   */
  public native boolean getCenterCoordinates(String viewId, IntRef centerX, IntRef centerY);

  /**
   * Abort asynchronous calls flush.
   *
   * @param viewId the MapView number.
   * This method is useful to call when a rendering takes time and you want to cancel it.
   * In particular when the application enter in Background mode and needs to kill all the threads.
   */
  public native boolean abortRedraw(BuffRef viewId);
  public native boolean abortRedraw(String viewId);

  /**
   * Changes the chart used for the rendering.
   *
   * @param viewId the MapView number.
   * @param image the new chart used for the rendering of the map
   */
  public native boolean setChart(BuffRef viewId, BuffRef image);
  public native boolean setChart(String viewId, String image);

  /**
   * This function gives you the positions associated with coordinates on the screen.
   *
   * @param viewId the MapView number.
   * @param x the X coordinate on the screen.
   * @param y the Y coordinate on the screen.
   * @param xPosition the X position on the map.
   * @param yPosition the Y position on the map.
   * @return always FALSE
   */
  public native boolean getPositionCoordinates(BuffRef viewId, int x, int y, IntRef xPosition, IntRef yPosition);
  /**
   * Screen x and y go in, and the map position comes back through the two IntRef holders.
   */
  public native boolean getPositionCoordinates(String viewId, int x, int y, IntRef xPosition, IntRef yPosition);

  /**
   * This function gives you the positions associated with coordinates on the screen.
   *
   * @param viewId the MapView number.
   * @param x the X coordinate on the screen.
   * @param y the Y coordinate on the screen.
   * @param xPosition the X position on the map.
   * @param yPosition the Y position on the map.
   * @return always FALSE
   */
  public native boolean getPositionFromPixelCoordinates(BuffRef viewId, int x, int y, IntRef xPosition, IntRef yPosition);
  public native boolean getPositionFromPixelCoordinates(String viewId, int x, int y, IntRef xPosition, IntRef yPosition);

  /**
   * Sets the language code used in the map rendering
   *
   * @param viewId the MapView number.
   * @param languageCode the language code used in the map rendering
   */
  public native boolean setLanguageCode(BuffRef viewId, int languageCode);
  public native boolean setLanguageCode(String viewId, int languageCode);
  /**
   * Besides the int form, the code can be passed as text, for example "ENG" as shown for
   * getLanguageCode.
   */
  public native boolean setLanguageCode(BuffRef viewId, BuffRef languageCode);
  public native boolean setLanguageCode(String viewId, String languageCode);

  /**
   * Gets the language code used in the map rendering
   *
   * @param viewId the MapView number.
   * @param value language code ex: "ENG" "FRA"
   */
  public native boolean getLanguageCode(BuffRef viewId, BuffRef value);
  /**
   * The output is always written into a BuffRef supplied by the caller, whichever type the view id
   * has.
   */
  public native boolean getLanguageCode(String viewId, BuffRef value);

  /**
   * Activate/Deactivate the display of traffic informations
   *
   * @param viewId the MapView number.
   * @param activate true to activate
   */
  public native boolean setIsInfoTrafficDisplayed(BuffRef viewId, boolean activate);
  public native boolean setIsInfoTrafficDisplayed(String viewId, boolean activate);

  /**
   * Gets the state of the display of traffic informations
   *
   * @param viewId the MapView number.
   * @return boolean true if display of traffic informations active
   */
  public native boolean getIsInfoTrafficDisplayed(BuffRef viewId);
  public native boolean getIsInfoTrafficDisplayed(String viewId);

  /**
   * Activates/Deactivates the display of the route
   *
   * @param viewId the MapView number.
   * @param display true if the route can be displayed otherwise FALSE
   */
  public native boolean setIsRouteDisplayed(BuffRef viewId, boolean display);
  public native boolean setIsRouteDisplayed(String viewId, boolean display);

  /**
   * Compute the best fit zoom level for displaying the whole trip
   *
   * @param viewId the MapView number.
   * @return scale
   */
  public native int zoomOnTrip(BuffRef viewId);
  public native int zoomOnTrip(String viewId);

  /**
   * Sets the zoom level to display the whole trip inside the map view including margin if the trip is displayed.
   *
   * @param viewId the MapView number.
   * @param marginLeft Left margin
   * @param marginRight Right margin
   * @param marginUp Up margin
   * @param marginDown Down margin
   * @return Returns the scale
   */
  public native int zoomOnTripWithMargin(BuffRef viewId, int marginLeft, int marginRight, int marginUp, int marginDown);
  /**
   * Margins go in left, right, up, down order. All are plain ints, so a swapped order still
   * compiles.
   */
  public native int zoomOnTripWithMargin(String viewId, int marginLeft, int marginRight, int marginUp, int marginDown);

  /**
   * Sets the zoom level and the center to display the last part of the trip in order to cover the given area
   *
   * @param viewId the MapView number.
   * @param xDepart the longitude of the departure
   * @param yDepart the latitude of the departure
   * @param xArrival the longitude of the arrival
   * @param yArrival the latitude of the arrival
   * @return Returns the scale
   */
  public native int zoomOnArea(BuffRef viewId, int xDepart, int yDepart, int xArrival, int yArrival);
  public native int zoomOnArea(String viewId, int xDepart, int yDepart, int xArrival, int yArrival);

  /**
   * Sets the zoom level to display the last part of the trip inside the map view in order to cover the whole wanted area
   *
   * @param viewId the MapView number.
   * @param xDepart the longitude of the departure
   * @param yDepart the latitude of the departure
   * @param xArrival the longitude of the arrival
   * @param yArrival the latitude of the arrival
   * @param marginLeft Left margin
   * @param marginRight Right margin
   * @param marginUp Up margin
   * @param marginDown Down margin
   * @param maxzoom The maximum zoom level wanted
   * @return Returns the scale
   */
  public native int zoomOnAreaWithMargin(BuffRef viewId, int xDepart, int yDepart, int xArrival, int yArrival, int marginLeft, int marginRight, int marginUp, int marginDown, int maxzoom);
  /**
   * After the view id come ten ints: departure x/y, arrival x/y, four margins in left, right, up,
   * down order, then the zoom cap.
   */
  public native int zoomOnAreaWithMargin(String viewId, int xDepart, int yDepart, int xArrival, int yArrival, int marginLeft, int marginRight, int marginUp, int marginDown, int maxzoom);

  /**
   * Compute the best fit between the map view center and the current position
   *
   * @param viewId the MapView number.
   * @param zoomseuil The maximum zoom level wanted
   * @return Returns the scale
   */
  public native int zoomOnCurrentPosition(BuffRef viewId, int zoomseuil);
  public native int zoomOnCurrentPosition(String viewId, int zoomseuil);

  /**
   * Set the angle of the camera
   *
   * @param viewId the MapView number.
   * @param angle the value of the angle
   * @return Returns true if the angle can be applied
   */
  public native boolean setCourseAngle(BuffRef viewId, int angle);
  public native boolean setCourseAngle(String viewId, int angle);

  /**
   * Set the angle of the camera
   *
   * @param viewId the MapView number.
   * @param incline the value of the incline
   * @return Returns true if the incline can be applied
   */
  public native boolean setIncline(BuffRef viewId, int incline);
  public native boolean setIncline(String viewId, int incline);

  /**
   * Activate the visible state to do mapShoot
   *
   * @param viewId the MapView number.
   * @param visibleState FALSE to desactivate the visible state
   */
  public native void setVisibleState(BuffRef viewId, boolean visibleState);
  /**
   * Returns nothing, so unlike most setters here the caller gets no success flag.
   */
  public native void setVisibleState(String viewId, boolean visibleState);

  /**
   * Displays restrictions on the route found. The same position can be used for more than one restriction.
   *
   * @param restrictionID The restriction id.
   * @param xPos The X position of the restriction on the route found.
   * @param yPos The Y position of the restriction on the route found.
   * @param display FALSE for not displaying. Want to see the restriction, put it to TRUE.
   */
  public native void displayRoadRestriction(int restrictionID, int xPos, int yPos, boolean display);
  /**
   * Neither restriction overload takes a view id. This form takes only an x position and no yPos.
   */
  public native void displayRoadRestriction(int restrictionID, int xPos, boolean display);

  /**
   * Sets the display mode
   *
   * @param viewId the MapView number.
   * @param displayMode The display mode [0;1;2]
   */
  public native void setDisplayMode(BuffRef viewId, int displayMode);
  public native void setDisplayMode(String viewId, int displayMode);

  /**
   * Gets the display mode
   *
   * @param viewId the MapView number.
   * @return displayMode The display mode [0;1;2]
   */
  public native int getDisplayMode(BuffRef viewId);
  public native int getDisplayMode(String viewId);

  /**
   * Set the maximum number of texts displayed on the map
   *
   * @param viewId the MapView number.
   * @param maxText Max text
   */
  public native void setMaxNbTextDisplayed(BuffRef viewId, int maxText);
  public native void setMaxNbTextDisplayed(String viewId, int maxText);

  /**
   * Get the maximum number of texts displayed on the map
   *
   * @param viewId the MapView number.
   * @return maxText Max text
   */
  public native int getMaxNbTextDisplayed(BuffRef viewId);
  public native int getMaxNbTextDisplayed(String viewId);

  /**
   * Triggers a POI research around the given landmark.
   *
   * @param viewId the MapView number.
   *
   * @see actKillPoiRequest, actPOIDeSelection
   * @see CartoMapView::getFindDynamicPOI
   */
  public native int findDynamicPOI(BuffRef viewId, int offsetX, int offsetY, int nbPOI, IntRef searchText);
  /**
   * Results are fetched with getFindDynamicPOI and released with removeFindDynamicPOI, both keyed
   * by the research key.
   */
  public native int findDynamicPOI(String viewId, int offsetX, int offsetY, int nbPOI, IntRef searchText);

  /**
   * Get the results of an asynchronous POI research.
   *
   * @param key the key of the POI research.
   *
   * \n This function implements the first following steps of the asynchronous call:
   *\n 2) The followable enumeration is filled with the result of the POI research.
   *\n 3) When you are done with the research, you must declare this followable emum unused by using the macro followableEnumUnused.
   *
   * @image html Carto_POI_callbacks.bmp "The POI asynchronous POI call"
   *
   * @see actKillPoiRequest, actPOIDeSelection
   * @see CartoMapView::findDynamicPOI
   */
  public native int getFindDynamicPOI(int key, int[] poiName, int[] dist);
  /**
   * Releases the search held under key. The doc above requires results to be declared unused once
   * they have been read.
   */
  public native boolean removeFindDynamicPOI(int key);

  /**
   * Delete a Form
   *
   * @param IDform Form's id to delete
   * @return boolean that is TRUE if the function suceeds, FALSE otherwise.
   *
   */
  public native boolean deleteForm(int IDform);

  /**
   * Attach another view to an existing view to be able to display forms in it
   *
   * @param viewId1 Map View's id to which viewId2 will be attached to
   * @param viewId2 Map View's id to be attached to viewId1
   * @param lineId Line's id from the route to be displayed on
   *
   * @return boolean that is TRUE if the function suceeds, FALSE otherwise.
   *
   * \n This function is to be called when ROUTE state is enabled (actROUTE).
   *
   * @see detachFromView
   */
  public native boolean attachToView(BuffRef viewId1, int viewId2, int lineId);
  /**
   * viewId1 is passed as BuffRef or String, but viewId2 is an int, although both name views.
   */
  public native boolean attachToView(String viewId1, int viewId2, int lineId);

  /**
   * Detach another view from an existing view
   *
   * @param viewId1 Map View's id from which viewId2 will be detached from
   * @param viewId2 Map View's id to be detached from viewId1
   * @param lineId Line's id from the route to be displayed on
   *
   * @return boolean that is TRUE if the function suceeds, FALSE otherwise.
   *
   * @see attachToView
   */
  public native boolean detachFromView(BuffRef viewId1, int viewId2, int lineId);
  /**
   * Takes the same three arguments as attachToView, with viewId1 in the same text form.
   */
  public native boolean detachFromView(String viewId1, int viewId2, int lineId);

  /**
   * Display a Form
   *
   * @param viewId the MapView number.
   * @param IDform Form's id to display
   *
   * This function displays the data. It is just a graphic part.
   */
  public native boolean displayForm(int viewId, int IDform);

  /**
   * Hide a Form
   *
   * @param viewId the MapView number.
   * @param IDform Form's id to delete
   *
   * This function hides the data. It is just a graphic part.
   */
  public native boolean hideForm(int viewId, int IDform);

  /**
   * resize a view
   *
   * @param viewId the MapView number.
   * @param newWidth The new width of the view
   * @param newHeight The new height of the view
   *
   * @return boolean that is TRUE if the function suceeds, FALSE otherwise.
   *
   */
  public native boolean resizeView(BuffRef viewId, int newWidth, int newHeight);
  public native boolean resizeView(String viewId, int newWidth, int newHeight);

}
