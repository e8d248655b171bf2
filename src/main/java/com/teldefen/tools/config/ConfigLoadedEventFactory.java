/*
 * Singleton factory that wraps a received EventData in a ConfigLoadedEventData;
 * ConfigLoadedEventInfo hands it out so a dispatcher can type incoming events.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ConfigLoadedEventFactory implements EventFactory {
  public static final ConfigLoadedEventFactory INSTANCE = new ConfigLoadedEventFactory();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private ConfigLoadedEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new ConfigLoadedEventData(eventData);
  }

  public String getName() {
    return "ConfigLoadedEventFactory";
  }
}
