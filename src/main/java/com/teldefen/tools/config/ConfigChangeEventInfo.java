/*
 * Describes the config change event: its name, its publishing component, an empty type and the
 * factory that builds its data objects.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ConfigChangeEventInfo implements EventInfo {
  public String getEvent() {
    return "ConfigChangeEvent";
  }

  public String getPublisher() {
    return "com.teldefen.tools.config";
  }

  public String getType() {
    return "";
  }

  public EventFactory getFactory() {
    return ConfigChangeEventFactory.INSTANCE;
  }
}
