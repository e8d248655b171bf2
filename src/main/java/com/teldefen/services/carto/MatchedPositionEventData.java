/*
 * Turns a generic EventData for MatchedPositionEvent into twelve typed public fields, each read by
 * key once in the constructor: position x, y and z, speed and speed limit, road name and number,
 * angle, road type, level and field, and a motorway flag. info() returns one shared
 * MatchedPositionEventInfo, which links this event to MatchedPositionEventFactory.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 *  Event MatchedPositionEvent
 */
public class MatchedPositionEventData extends EventData
{
  /**
   *  Event's Data 
   */
    public int x;
    public int y;
    public int z;
    public int speed;
    public int speedLimit;
    public BuffRef matchedRoadName;
    public int matchedRoadNumber;
    public int angle;
    public int roadType;
    public int roadLevel;
    public int roadField;
    public boolean isMotorWay;

  /**
   *  Event's Name 
   */
  private static final MatchedPositionEventInfo _info = new MatchedPositionEventInfo();

  /**
   *  Constructor
   */
  public MatchedPositionEventData(EventData data)
  {
      // The getters below read from the base object built by super(data), so that call must run
      // before any field is filled.
      super(data);
      this.x = this.getIntValue("x");
      this.y = this.getIntValue("y");
      this.z = this.getIntValue("z");
      this.speed = this.getIntValue("speed");
      this.speedLimit = this.getIntValue("speedLimit");
      this.matchedRoadName = this.getBuffValue("matchedRoadName");
      this.matchedRoadNumber = this.getIntValue("matchedRoadNumber");
      this.angle = this.getIntValue("angle");
      this.roadType = this.getIntValue("roadType");
      this.roadLevel = this.getIntValue("roadLevel");
      this.roadField = this.getIntValue("roadField");
      this.isMotorWay = this.getBooleanValue("isMotorWay");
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
