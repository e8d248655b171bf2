package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 *  Event RerouteEvent
 */
public class RerouteEventData extends EventData
{
  /**
   *  Event's Data 
   */
    public int level;

  /**
   *  Event's Name 
   */
  private static final RerouteEventInfo _info = new RerouteEventInfo();

  /**
   *  Constructor
   */
  public RerouteEventData(EventData data)
  {
      super(data);
      // The key "level" must match the name the publisher uses. It is read once, at construction.
      this.level = this.getIntValue("level");
  }

  /**
   *  Get Factory Information
   *
   *  @return An event info
   */
  public static EventInfo info()
  {
      return _info;
  }
}
