/*
 * Singleton factory for state-change events. The private constructor keeps INSTANCE the only
 * factory, and MuiStateChangeEventInfo hands it out through getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiStateChangeEventFactory class defintion.
 */
public class MuiStateChangeEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiStateChangeEventFactory INSTANCE = new MuiStateChangeEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiStateChangeEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Builds a fresh typed wrapper each call, and its three int fields are read from eventData
    // during construction.
    return new MuiStateChangeEventData(eventData);
  }

  /**
   * Fixed literal, which does not follow a rename of the class.
   */
  @Override
  public String getName ()
  {
    return "MuiStateChangeEventFactory";
  }

}
