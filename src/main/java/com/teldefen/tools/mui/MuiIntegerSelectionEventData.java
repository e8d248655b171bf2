/*
 * Wraps a generic EventData as a typed integer-selection event whose public int fields come from
 * the entries named appKey, widgetKey and value.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiIntegerSelectionEventData class definition.
 */
public class MuiIntegerSelectionEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Field initializers run only after super(eventData) returns, so each lookup reads the data the
   * superclass constructor received, and each runs once per object.
   */
  public int widgetKey = getIntValue("widgetKey");
  public int value = getIntValue("value");

  /**
   * One descriptor is created when the class loads and is shared by all instances and by info().
   */
  private static final MuiIntegerSelectionEventInfo _info = new MuiIntegerSelectionEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiIntegerSelectionEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    return _info;
  }

}
