/*
 * Turns a generic EventData for MapViewEvent into typed fields, reading state and status as ints
 * and shm as a buffer once in the constructor; info() returns one shared MapViewEventInfo that
 * names the event and points to MapViewEventFactory.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 *  Event MapViewEvent
 */
public class MapViewEventData extends EventData
{
  /**
   *  Event's Data 
   */
    public int state;
    public BuffRef shm;
    public int status;

  /**
   *  Event's Name 
   */
  private static final MapViewEventInfo _info = new MapViewEventInfo();

  /**
   *  Constructor
   */
  public MapViewEventData(EventData data)
  {
      super(data);
      this.state = this.getIntValue("state");
      this.shm = this.getBuffValue("shm");
      this.status = this.getIntValue("status");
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
