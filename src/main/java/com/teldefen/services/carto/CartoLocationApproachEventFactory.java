/*
 * Turns a peer event into CartoLocationApproachEventData through one shared instance, which
 * CartoLocationApproachEventInfo.getFactory returns.
 */
package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * Event factory
 */
public class CartoLocationApproachEventFactory implements EventFactory {
  /**
   * Class instance
   */
  public static final CartoLocationApproachEventFactory INSTANCE
      = new CartoLocationApproachEventFactory();

  /**
   * Private, so INSTANCE is the only object of this class.
   */
  private CartoLocationApproachEventFactory() {
  }

  /**
   * Event data creator
   */
  public EventData create(EventData peer) {
    // All seven fields are copied from the peer once, in the data constructor.
    return new CartoLocationApproachEventData(peer);
  }

  /**
   * Event name
   */
  public String getName() {
    return "CartoLocationApproachEventFactory";
  }
}
