/*
 * Single shared factory whose private constructor leaves INSTANCE as the only one; it wraps
 * generic event data into SoftwareComponentStartedEventData for the event system.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SoftwareComponentStartedEventFactory implements EventFactory {
  public static final SoftwareComponentStartedEventFactory INSTANCE = new SoftwareComponentStartedEventFactory();

  private SoftwareComponentStartedEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new SoftwareComponentStartedEventData(eventData);
  }

  public String getName() {
    return "SoftwareComponentStartedEventFactory";
  }
}
