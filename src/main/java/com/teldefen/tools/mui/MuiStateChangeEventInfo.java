/*
 * Names the state-change event, gives its publisher and links it to the factory that builds its
 * typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiStateChangeEventInfo class definition.
 */
public class MuiStateChangeEventInfo implements EventInfo
{
  //..........................................................................
  // public methods
  //..........................................................................

  @Override
  public String getEvent ()
  {
    return "MuiStateChangeEvent";
  }

  @Override
  public String getType ()
  {
    return "";
  }

  /**
   * Same package-name literal as the other Mui event info classes.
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
    return MuiStateChangeEventFactory.INSTANCE;
  }

}
