package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 *  Factory to create MatchedPositionEvent
 */
public class MatchedPositionEventFactory implements EventFactory
{
  /**
   *   Self Object Reference 
   */
  public final static MatchedPositionEventFactory INSTANCE = new MatchedPositionEventFactory();

  /**
   *  Constructor - Private, shared object
   */
  private MatchedPositionEventFactory()
  {
  }

  /**
   *  Create an MatchedPositionEvent
   *
   *  @param data The EventData to use
   *  @return An Event to use
   */
  public EventData create(EventData data)
  {
      // Each call builds a new MatchedPositionEventData, which reads all twelve fields at
      // construction.
      return new MatchedPositionEventData(data);
  }

  /**
   *  Get Factory Name
   *
   *  @return the factory name
   */
  public String getName()
  {
      // A fixed literal, independent of the event name in MatchedPositionEventInfo.
      return "MatchedPositionEventFactory";
  }
}
