/*
 * Fixed metadata for the loaded event: its name, its publisher and the factory singleton that
 * builds its data.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Event info
 */
public class CartoLoadedEventInfo implements EventInfo {
  /**
   * Event name
   */
  public String getEvent() {
    // Not the same string as the factory name, which ends in Factory.
    return "CartoLoadedEvent";
  }

  /**
   * Event type
   */
  public String getType() {
    return "";
  }

  /**
   * Event publisher
   */
  public String getPublisher() {
    return "com.teldefen.services.carto";
  }

  /**
   * Event factory instance
   */
  public EventFactory getFactory() {
    return CartoLoadedEventFactory.INSTANCE;
  }
}
