/*
 * Stateless singleton that IdleEventInfo returns as its factory; create wraps each given EventData
 * in a new IdleEventData.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class IdleEventFactory implements EventFactory {
  public static final IdleEventFactory INSTANCE = new IdleEventFactory();

  private IdleEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new IdleEventData(eventData);
  }

  public String getName() {
    return "IdleEventFactory";
  }
}
