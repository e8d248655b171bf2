package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 *  Event MapViewEvent
 */
public class MapViewEventInfo implements EventInfo
{

  /**
   *  Get Event Name
   *
   *  @return The event Name
   */
  public String getEvent()
  {
      // Must match the name under which the event is published.
      return "MapViewEvent";
  };

  /**
   *  Get Event Type
   *
   *  @return The event type
   */
  public String getType()
  {
      // This event has no type; the empty string is returned.
      return "";
  }

  /**
   *  Get Publisher
   *
   *  @return The publisher Name
   */
  public String getPublisher()
  {
      return "com.teldefen.services.carto";
  };
  /**
   *  Get Factory 
   *
   *  @return The event factory
   */
  public EventFactory getFactory()
  {
      // Returns the shared factory, so events of this name are built as MapViewEventData.
      return MapViewEventFactory.INSTANCE;
  };

}
