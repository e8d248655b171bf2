/*
 * Turns a generic EventData for PoiManagerEvent into the key and sizeList ints and an error flag,
 * read once in the constructor; info() returns one shared PoiManagerEventInfo tied to
 * PoiManagerEventFactory.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 *  Event PoiManagerEvent
 */
public class PoiManagerEventData extends EventData
{
  /**
   *  Event's Data 
   */
    public int key;
    public int sizeList;
    public boolean error;

  /**
   *  Event's Name 
   */
  private static final PoiManagerEventInfo _info = new PoiManagerEventInfo();

  /**
   *  Constructor
   */
  public PoiManagerEventData(EventData data)
  {
      // super(data) must come first because the getters below read their values from it.
      super(data);
      this.key = this.getIntValue("key");
      this.sizeList = this.getIntValue("sizeList");
      this.error = this.getBooleanValue("error");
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
