/*
 * Names the shortcut event, gives its publisher and links it to the factory that builds its typed
 * data.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiShortcutEventInfo class definition.
 */
public class MuiShortcutEventInfo implements EventInfo
{
  //..........................................................................
  // public methods
  //..........................................................................

  @Override
  public String getEvent ()
  {
    return "MuiShortcutEvent";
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
   * Shared singleton factory.
   */
  @Override
  public EventFactory getFactory ()
  {
    return MuiShortcutEventFactory.INSTANCE;
  }

}
