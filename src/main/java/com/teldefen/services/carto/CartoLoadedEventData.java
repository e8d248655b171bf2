package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * Event data
 */
public class CartoLoadedEventData extends EventData {
  public boolean status;

  /**
   * Initializes a newly created object on the Java heap to represent the
   * underlying peered object.
   */
  public CartoLoadedEventData(EventData peer) {
    // The peer goes to the superclass first. The lookup below reads the "status" key from it, and
    // that key must match the published field name.
    super(peer);

    /*
     * Creates new event field attributes and initializes them with
     * reference values.
     */
    status = getBooleanValue("status");
  }

  /*
   * Creates a new event information object that contains default event
   * properties.
   */
  private static final CartoLoadedEventInfo _info = new CartoLoadedEventInfo();

  /**
   * Returns an event information object that contains default event
   * properties.
   */
  public static EventInfo info() {
    // Same shared instance on every call, created once at class initialisation.
    return _info;
  }
}
