/*
 * Singleton factory that wraps generic received event data in a SpeedDropSlowDownEventData; the
 * private constructor leaves INSTANCE as the only instance.
 */
package com.teldefen.services.speedDropControl;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

//================ SpeedDropSlowDownEventFactory =======================

public class SpeedDropSlowDownEventFactory implements EventFactory
{
  public EventData create( EventData eventData)
  {
    return( new SpeedDropSlowDownEventData( eventData));
  }
  
  public String getName()
  {
    return( "SpeedDropSlowDownEventFactory");
  }
  
  public static final SpeedDropSlowDownEventFactory INSTANCE = new SpeedDropSlowDownEventFactory();
  private SpeedDropSlowDownEventFactory(){}
}
