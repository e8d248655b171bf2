/*
 * Singleton factory for shortcut events. Its private constructor keeps INSTANCE the only factory,
 * and MuiShortcutEventInfo hands it out through getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiShortcutEventFactory class defintion.
 */
public class MuiShortcutEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiShortcutEventFactory INSTANCE = new MuiShortcutEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiShortcutEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Creates a new typed wrapper on each call, reading its two int fields from eventData during
    // construction.
    return new MuiShortcutEventData(eventData);
  }

  /**
   * Fixed literal that stays the same under a class rename.
   */
  @Override
  public String getName ()
  {
    return "MuiShortcutEventFactory";
  }

}
