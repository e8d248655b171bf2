/*
 * Fixed description of the shutdown event: its name, a type equal to the EnergyEventType
 * superclass name, a publisher matching Component.name(), and ShutdownEventFactory as its builder.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class ShutdownEventInfo implements EventInfo {
  public String getEvent() {
    return "ShutdownEvent";
  }

  public String getType() {
    return "EnergyEventType";
  }

  public String getPublisher() {
    return "com.teldefen.tools.boot";
  }

  public EventFactory getFactory() {
    return ShutdownEventFactory.INSTANCE;
  }
}
