/*
 * Describes the config-loaded event by event name and publisher, with an empty type, and returns
 * its factory; infos are looked up by publisher + '/' + event.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ConfigLoadedEventInfo implements EventInfo {
  public String getEvent() {
    return "ConfigLoadedEvent";
  }

  public String getPublisher() {
    return "com.teldefen.tools.config";
  }

  public String getType() {
    return "";
  }

  public EventFactory getFactory() {
    return ConfigLoadedEventFactory.INSTANCE;
  }
}
