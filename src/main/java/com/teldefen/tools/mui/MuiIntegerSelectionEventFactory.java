/*
 * Singleton factory that turns a generic EventData into a MuiIntegerSelectionEventData.
 * MuiIntegerSelectionEventInfo hands out INSTANCE through getFactory, and the private constructor
 * stops other code from creating a second factory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiIntegerSelectionEventFactory class defintion.
 */
public class MuiIntegerSelectionEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiIntegerSelectionEventFactory INSTANCE = new MuiIntegerSelectionEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiIntegerSelectionEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Allocates a new wrapper on every call, and its typed fields are filled from eventData while
    // it is being constructed.
    return new MuiIntegerSelectionEventData(eventData);
  }

  /**
   * Fixed literal, so renaming the class leaves this name unchanged.
   */
  @Override
  public String getName ()
  {
    return "MuiIntegerSelectionEventFactory";
  }

}
