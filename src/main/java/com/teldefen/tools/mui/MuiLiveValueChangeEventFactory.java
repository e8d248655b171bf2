/*
 * Singleton factory for live-value-change events. The private constructor leaves INSTANCE as the
 * only factory, and MuiLiveValueChangeEventInfo returns that instance from getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiLiveValueChangeEventFactory class defintion.
 */
public class MuiLiveValueChangeEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiLiveValueChangeEventFactory INSTANCE = new MuiLiveValueChangeEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiLiveValueChangeEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Returns a fresh typed wrapper each time, and its int fields are read from eventData during
    // construction.
    return new MuiLiveValueChangeEventData(eventData);
  }

  /**
   * Literal string, so it does not follow a rename of the class.
   */
  @Override
  public String getName ()
  {
    return "MuiLiveValueChangeEventFactory";
  }

}
