/*
 * Describes the radio-group selection event by name and publisher, and links it to the singleton
 * factory that builds its typed data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiRadioGroupSelectionEventInfo class definition.
 */
public class MuiRadioGroupSelectionEventInfo implements EventInfo
{
  //..........................................................................
  // public methods
  //..........................................................................

  @Override
  public String getEvent ()
  {
    return "MuiRadioGroupSelectionEvent";
  }

  @Override
  public String getType ()
  {
    return "";
  }

  /**
   * Same package-name publisher literal as the other Mui event info classes.
   */
  @Override
  public String getPublisher ()
  {
    return "com.teldefen.tools.mui";
  }

  /**
   * Returns the single shared factory.
   */
  @Override
  public EventFactory getFactory ()
  {
    return MuiRadioGroupSelectionEventFactory.INSTANCE;
  }

}
