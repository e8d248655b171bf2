/*
 * Describes the slide event by name and publisher, and links it to the singleton factory that
 * builds its typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiSlideEventInfo class definition.
 */
public class MuiSlideEventInfo implements EventInfo
{
  //..........................................................................
  // public methods
  //..........................................................................

  @Override
  public String getEvent ()
  {
    return "MuiSlideEvent";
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
   * Returns the one shared factory.
   */
  @Override
  public EventFactory getFactory ()
  {
    return MuiSlideEventFactory.INSTANCE;
  }

}
