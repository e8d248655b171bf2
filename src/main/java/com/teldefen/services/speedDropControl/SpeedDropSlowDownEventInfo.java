/*
 * Describes the slow-down event to the event system: its name, publisher package, empty type, and
 * the factory that builds typed data. The name and type match those given by
 * SpeedDropSlowDownEvent to its superclass.
 */
package com.teldefen.services.speedDropControl;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

//=============== SpeedDropSlowDownEventInfo =======================

public class SpeedDropSlowDownEventInfo implements EventInfo
{
  public String getEvent()
  {
    return( "SpeedDropSlowDownEvent");
  }
  
  public String getPublisher()
  {
    return( "com.teldefen.services.speedDropControl");
  }
  
  public String getType()
  {
    return( "");
  }
  
  public EventFactory getFactory()
  {
    return( SpeedDropSlowDownEventFactory.INSTANCE);
  }
}
