/*
 * The private constructor makes INSTANCE the only instance. SuspendEventInfo hands it out, and
 * create wraps each given EventData in a new SuspendEventData.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SuspendEventFactory implements EventFactory {
  public static final SuspendEventFactory INSTANCE = new SuspendEventFactory();

  private SuspendEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new SuspendEventData(eventData);
  }

  public String getName() {
    return "SuspendEventFactory";
  }
}
