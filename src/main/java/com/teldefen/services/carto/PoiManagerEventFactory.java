package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 *  Factory to create PoiManagerEvent
 */
public class PoiManagerEventFactory implements EventFactory
{
  /**
   *   Self Object Reference 
   */
  public final static PoiManagerEventFactory INSTANCE = new PoiManagerEventFactory();

  /**
   *  Constructor - Private, shared object
   */
  private PoiManagerEventFactory()
  {
  }

  /**
   *  Create an PoiManagerEvent
   *
   *  @param data The EventData to use
   *  @return An Event to use
   */
  public EventData create(EventData data)
  {
      // Each call builds a new PoiManagerEventData, which reads its fields at construction.
      return new PoiManagerEventData(data);
  }

  /**
   *  Get Factory Name
   *
   *  @return the factory name
   */
  public String getName()
  {
      // A fixed literal, independent of the event name in PoiManagerEventInfo.
      return "PoiManagerEventFactory";
  }
}
