package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * Event data
 */
public class CartoLocationApproachEventData extends EventData {
  public int listenerId;
  public int locationKey;
  public int perCent;
  public int algebraicDistance;
  public int roadType;
  public int roadLevel;
  public boolean isMotorway;

  /**
   * Initializes a newly created object on the Java heap to represent the
   * underlying peered object.
   */
  public CartoLocationApproachEventData(EventData peer) {
    // The peer goes to the superclass first. Each lookup below reads one key by name, so keys must
    // match the published field names. Values are snapshots taken at construction.
    super(peer);

    /*
     * Creates new event field attributes and initializes them with
     * reference values.
     */
    listenerId = getIntValue("listenerId");
    locationKey = getIntValue("locationKey");
    perCent = getIntValue("perCent");
    algebraicDistance = getIntValue("algebraicDistance");
    roadType = getIntValue("roadType");
    roadLevel = getIntValue("roadLevel");
    isMotorway = getBooleanValue("isMotorway");
  }

  /*
   * Creates a new event information object that contains default event
   * properties.
   */
  private static final CartoLocationApproachEventInfo _info
      = new CartoLocationApproachEventInfo();

  /**
   * Returns an event information object that contains default event
   * properties.
   */
  public static EventInfo info() {
    // Returns the one shared instance created at class initialisation.
    return _info;
  }
}
