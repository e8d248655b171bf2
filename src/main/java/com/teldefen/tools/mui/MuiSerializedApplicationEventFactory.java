/*
 * Singleton factory for serialized-application events. The private constructor keeps INSTANCE the
 * only factory, and MuiSerializedApplicationEventInfo returns that instance from getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiSerializedApplicationEventFactory class defintion.
 */
public class MuiSerializedApplicationEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiSerializedApplicationEventFactory INSTANCE = new MuiSerializedApplicationEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiSerializedApplicationEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Builds a fresh typed wrapper each time, and its appKey and status are read from eventData
    // during construction.
    return new MuiSerializedApplicationEventData(eventData);
  }

  /**
   * Literal string that does not follow a rename of the class.
   */
  @Override
  public String getName ()
  {
    return "MuiSerializedApplicationEventFactory";
  }

}
