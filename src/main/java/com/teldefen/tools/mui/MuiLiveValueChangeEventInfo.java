/*
 * Names the live-value-change event, gives its publisher and points to the factory that builds its
 * typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiLiveValueChangeEventInfo class definition.
 */
public class MuiLiveValueChangeEventInfo implements EventInfo
{
  //..........................................................................
  // public methods
  //..........................................................................

  @Override
  public String getEvent ()
  {
    return "MuiLiveValueChangeEvent";
  }

  @Override
  public String getType ()
  {
    return "";
  }

  /**
   * Same publisher literal as the other Mui event info classes, equal to this package name.
   */
  @Override
  public String getPublisher ()
  {
    return "com.teldefen.tools.mui";
  }

  /**
   * Always the shared singleton.
   */
  @Override
  public EventFactory getFactory ()
  {
    return MuiLiveValueChangeEventFactory.INSTANCE;
  }

}
