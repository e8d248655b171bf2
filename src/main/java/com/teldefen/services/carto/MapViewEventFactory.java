package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 *  Factory to create MapViewEvent
 */
public class MapViewEventFactory implements EventFactory
{
  /**
   *   Self Object Reference 
   */
  public final static MapViewEventFactory INSTANCE = new MapViewEventFactory();

  /**
   *  Constructor - Private, shared object
   */
  private MapViewEventFactory()
  {
  }

  /**
   *  Create an MapViewEvent
   *
   *  @param data The EventData to use
   *  @return An Event to use
   */
  public EventData create(EventData data)
  {
      // Each call builds a new MapViewEventData, which reads all its fields at construction.
      return new MapViewEventData(data);
  }

  /**
   *  Get Factory Name
   *
   *  @return the factory name
   */
  public String getName()
  {
      // A fixed literal, independent of the event name returned by MapViewEventInfo.
      return "MapViewEventFactory";
  }
}
