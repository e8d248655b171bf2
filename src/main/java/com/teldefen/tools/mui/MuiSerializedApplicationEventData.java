/*
 * Wraps a generic EventData as a typed serialized-application event that carries only two int
 * fields, appKey and status.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiSerializedApplicationEventData class definition.
 */
public class MuiSerializedApplicationEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Read once, after super(eventData) completes, so the value comes from the data the superclass
   * constructor received.
   */
  public int status = getIntValue("status");

  /**
   * One descriptor is built when the class loads and shared by all instances.
   */
  private static final MuiSerializedApplicationEventInfo _info = new MuiSerializedApplicationEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiSerializedApplicationEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    // Static, so callers can read the descriptor without an event.
    return _info;
  }

}
