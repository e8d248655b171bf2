/*
 * Singleton factory for slide events. The private constructor keeps INSTANCE the only factory, and
 * MuiSlideEventInfo returns it from getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiSlideEventFactory class defintion.
 */
public class MuiSlideEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiSlideEventFactory INSTANCE = new MuiSlideEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiSlideEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Allocates a new wrapper per call, and its seven int fields are read from eventData during
    // construction.
    return new MuiSlideEventData(eventData);
  }

  /**
   * Literal name, unchanged if the class is renamed.
   */
  @Override
  public String getName ()
  {
    return "MuiSlideEventFactory";
  }

}
