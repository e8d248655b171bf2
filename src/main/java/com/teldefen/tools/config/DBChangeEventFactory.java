/*
 * Singleton factory that wraps received events in DBChangeEventData;
 * DBChangeEventInfo.getFactory() is how dispatchers reach it.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DBChangeEventFactory implements EventFactory {
  public static final DBChangeEventFactory INSTANCE = new DBChangeEventFactory();

  /**
   * Private, so INSTANCE is the only instance.
   */
  private DBChangeEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new DBChangeEventData(eventData);
  }

  public String getName() {
    return "DBChangeEventFactory";
  }
}
