/*
 * Describes the integer-selection event by its event name and publisher, and links it to the
 * singleton factory that builds its typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiIntegerSelectionEventInfo class definition.
 */
public class MuiIntegerSelectionEventInfo implements EventInfo
{
  //..........................................................................
  // public methods
  //..........................................................................

  @Override
  public String getEvent ()
  {
    return "MuiIntegerSelectionEvent";
  }

  @Override
  public String getType ()
  {
    return "";
  }

  /**
   * Same package-name literal that the other Mui event info classes return.
   */
  @Override
  public String getPublisher ()
  {
    return "com.teldefen.tools.mui";
  }

  /**
   * Every info instance yields the one shared factory.
   */
  @Override
  public EventFactory getFactory ()
  {
    return MuiIntegerSelectionEventFactory.INSTANCE;
  }

}
