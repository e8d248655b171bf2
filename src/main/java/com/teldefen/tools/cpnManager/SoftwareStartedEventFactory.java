/*
 * Shared singleton factory with a private constructor; it wraps generic event data into
 * SoftwareStartedEventData when the event system requests it.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SoftwareStartedEventFactory implements EventFactory {
  public static final SoftwareStartedEventFactory INSTANCE = new SoftwareStartedEventFactory();

  private SoftwareStartedEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new SoftwareStartedEventData(eventData);
  }

  public String getName() {
    return "SoftwareStartedEventFactory";
  }
}
