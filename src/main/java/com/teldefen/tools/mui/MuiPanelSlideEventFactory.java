/*
 * Singleton factory for panel-slide events. The private constructor keeps INSTANCE the only
 * factory, and MuiPanelSlideEventInfo hands it out through getFactory.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * MuiPanelSlideEventFactory class defintion.
 */
public class MuiPanelSlideEventFactory implements EventFactory
{
  //..........................................................................
  // definition
  //..........................................................................
  public static final MuiPanelSlideEventFactory INSTANCE = new MuiPanelSlideEventFactory();

  //..........................................................................
  // constructor
  //..........................................................................

  private MuiPanelSlideEventFactory ()
  {
  }

  //..........................................................................
  // public method
  //..........................................................................

  @Override
  public EventData create ( EventData eventData )
  {
    // Builds a new typed wrapper per call, and its six int fields are taken from eventData as it
    // is constructed.
    return new MuiPanelSlideEventData(eventData);
  }

  /**
   * Fixed literal that does not change if the class is renamed.
   */
  @Override
  public String getName ()
  {
    return "MuiPanelSlideEventFactory";
  }

}
