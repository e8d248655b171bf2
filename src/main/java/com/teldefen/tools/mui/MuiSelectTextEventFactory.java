/*
 * Singleton factory for select-text events. Its private constructor leaves INSTANCE as the only
 * factory, and MuiSelectTextEventInfo hands it out from getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiSelectTextEventFactory class defintion.
 */
public class MuiSelectTextEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiSelectTextEventFactory INSTANCE = new MuiSelectTextEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiSelectTextEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Allocates a new wrapper per call, and its fields, including the BuffRef text, are filled
    // from eventData during construction.
    return new MuiSelectTextEventData(eventData);
  }

  /**
   * Fixed literal, unaffected by a class rename.
   */
  @Override
  public String getName ()
  {
    return "MuiSelectTextEventFactory";
  }

}
