package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 *  Event MatchedPositionEvent
 */
public class MatchedPositionEventInfo implements EventInfo
{

  /**
   *  Get Event Name
   *
   *  @return The event Name
   */
  public String getEvent()
  {
      return "MatchedPositionEvent";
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
      // Returns the shared factory, so events of this name are built as MatchedPositionEventData.
      return MatchedPositionEventFactory.INSTANCE;
  };

}
