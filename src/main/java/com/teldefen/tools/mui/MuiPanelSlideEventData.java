/*
 * Wraps a generic EventData as a typed panel-slide event with six int fields: appKey, widgetKey,
 * action, childrenSize, startIndex and endIndex.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiPanelSlideEventData class definition.
 */
public class MuiPanelSlideEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Initializers run in declaration order after super(eventData) returns, and each field is read
   * once, so an int field keeps the value it had at construction.
   */
  public int widgetKey = getIntValue("widgetKey");
  public int action = getIntValue("action");
  public int childrenSize = getIntValue("childrenSize");
  public int startIndex = getIntValue("startIndex");
  public int endIndex = getIntValue("endIndex");

  /**
   * One shared descriptor, built at class load and returned by info().
   */
  private static final MuiPanelSlideEventInfo _info = new MuiPanelSlideEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiPanelSlideEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    // Static access to the descriptor, with no event instance needed.
    return _info;
  }

}
