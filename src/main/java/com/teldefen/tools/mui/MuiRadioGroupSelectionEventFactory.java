/*
 * Singleton factory for radio-group selection events. The private constructor keeps INSTANCE the
 * only factory, and MuiRadioGroupSelectionEventInfo returns it from getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiRadioGroupSelectionEventFactory class defintion.
 */
public class MuiRadioGroupSelectionEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiRadioGroupSelectionEventFactory INSTANCE = new MuiRadioGroupSelectionEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiRadioGroupSelectionEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Creates a new typed wrapper on each call, and its int fields are read from eventData during
    // construction.
    return new MuiRadioGroupSelectionEventData(eventData);
  }

  /**
   * Literal name, which stays the same if the class is renamed.
   */
  @Override
  public String getName ()
  {
    return "MuiRadioGroupSelectionEventFactory";
  }

}
