/*
 * Wraps a generic EventData as a typed select-text event that holds appKey, widgetKey and index as
 * ints and text as a BuffRef.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * MuiSelectTextEventData class definition.
 */
public class MuiSelectTextEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Initializers run in order after super(eventData) returns, so each lookup sees the data passed
   * to the superclass.
   */
  public int widgetKey = getIntValue("widgetKey");
  /**
   * Obtained through getBuffValue as a BuffRef reference, not read as an int through getIntValue
   * like the other fields.
   */
  public BuffRef text = getBuffValue("text");
  public int index = getIntValue("index");

  /**
   * Shared descriptor created once at class load.
   */
  private static final MuiSelectTextEventInfo _info = new MuiSelectTextEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiSelectTextEventData ( EventData eventData )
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
