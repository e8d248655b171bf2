/*
 * The private constructor makes INSTANCE the only instance. ShutdownEventInfo hands it out, and
 * create wraps each given EventData in a new ShutdownEventData.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ShutdownEventFactory implements EventFactory {
  public static final ShutdownEventFactory INSTANCE = new ShutdownEventFactory();

  private ShutdownEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new ShutdownEventData(eventData);
  }

  public String getName() {
    return "ShutdownEventFactory";
  }
}
