/*
 * Wraps a generic EventData as a typed live-value-change event, exposing appKey, widgetKey and
 * liveValue as public int fields and its descriptor through info().
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiLiveValueChangeEventData class definition.
 */
public class MuiLiveValueChangeEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * These initializers run only after super(eventData) completes, so the lookups read the data
   * handed to the superclass, and each is done once at construction.
   */
  public int widgetKey = getIntValue("widgetKey");
  public int liveValue = getIntValue("liveValue");

  private static final MuiLiveValueChangeEventInfo _info = new MuiLiveValueChangeEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiLiveValueChangeEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    // Static, so callers can reach the descriptor without holding an event instance.
    return _info;
  }

}
