/*
 * Wraps a generic EventData as a typed slide event with seven int fields: appKey, widgetKey,
 * slideStep, and the down and up click positions stored as separate X and Y values.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiSlideEventData class definition.
 */
public class MuiSlideEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Initializers run in declaration order only after super(eventData) returns, and each int is
   * read once, so it keeps its construction-time value.
   */
  public int widgetKey = getIntValue("widgetKey");
  public int slideStep = getIntValue("slideStep");
  public int downClickPosX = getIntValue("downClickPosX");
  public int downClickPosY = getIntValue("downClickPosY");
  public int upClickPosX = getIntValue("upClickPosX");
  public int upClickPosY = getIntValue("upClickPosY");

  /**
   * One shared descriptor, built at class load and returned by info().
   */
  private static final MuiSlideEventInfo _info = new MuiSlideEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiSlideEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    // Static, so no event instance is needed.
    return _info;
  }

}
