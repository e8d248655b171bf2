/*
 * Tells the event system the configuration-change event's name, publishing package, empty type and
 * the singleton factory that builds its typed data.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class CpnConfigChangeEventInfo implements EventInfo {
  public String getEvent() {
    return "CpnConfigChangeEvent";
  }

  public String getPublisher() {
    return "com.teldefen.tools.cpnManager";
  }

  public String getType() {
    return "";
  }

  public EventFactory getFactory() {
    return CpnConfigChangeEventFactory.INSTANCE;
  }
}
