/*
 * Describes the database-change event by event name and publisher, with an empty type, and returns
 * its factory for typing received data.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class DBChangeEventInfo implements EventInfo {
  public String getEvent() {
    return "DBChangeEvent";
  }

  public String getPublisher() {
    return "com.teldefen.tools.config";
  }

  public String getType() {
    return "";
  }

  public EventFactory getFactory() {
    return DBChangeEventFactory.INSTANCE;
  }
}
