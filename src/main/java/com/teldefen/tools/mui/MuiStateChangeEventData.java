/*
 * Wraps a generic EventData as a typed state-change event that exposes appKey, widgetKey and state
 * as public int fields.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiStateChangeEventData class definition.
 */
public class MuiStateChangeEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Read after super(eventData) completes, once per object, so the value reflects the data passed
   * in at construction.
   */
  public int widgetKey = getIntValue("widgetKey");
  public int state = getIntValue("state");

  /**
   * One descriptor is created at class load and shared by all instances.
   */
  private static final MuiStateChangeEventInfo _info = new MuiStateChangeEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiStateChangeEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    // Static access to the shared descriptor.
    return _info;
  }

}
