/*
 * Wraps a peer event in CartoLoadedEventData through one shared instance, which
 * CartoLoadedEventInfo returns as its factory.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Event factory
 */
public class CartoLoadedEventFactory implements EventFactory {
  /**
   * Class instance
   */
  public static final CartoLoadedEventFactory INSTANCE
      = new CartoLoadedEventFactory();

  /**
   * Private, so INSTANCE is the only object of this class.
   */
  private CartoLoadedEventFactory() {
  }

  /**
   * Event data creator
   */
  public EventData create(EventData peer) {
    // The status flag is read from the peer once, in the data constructor.
    return new CartoLoadedEventData(peer);
  }

  /**
   * Event name
   */
  public String getName() {
    return "CartoLoadedEventFactory";
  }
}
