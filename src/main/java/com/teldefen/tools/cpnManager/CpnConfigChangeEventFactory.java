/*
 * Shared singleton factory with a private constructor; it wraps generic event data into
 * CpnConfigChangeEventData when the event system asks for it.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class CpnConfigChangeEventFactory implements EventFactory {
  public static final CpnConfigChangeEventFactory INSTANCE = new CpnConfigChangeEventFactory();

  private CpnConfigChangeEventFactory() {
  }

  public EventData create(EventData eventData) {
    return new CpnConfigChangeEventData(eventData);
  }

  public String getName() {
    return "CpnConfigChangeEventFactory";
  }
}
