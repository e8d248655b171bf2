/*
 * Stateless singleton that turns generic event data into ConfigChangeEventData.
 * ConfigChangeEventInfo hands it out as this event's factory.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class ConfigChangeEventFactory implements EventFactory {
  public static final ConfigChangeEventFactory INSTANCE = new ConfigChangeEventFactory();

  private ConfigChangeEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new ConfigChangeEventData(eventData);
  }

  public String getName() {
    return "ConfigChangeEventFactory";
  }
}
