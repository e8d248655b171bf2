/*
 * Describes the idle event with fixed strings, gives a publisher equal to Component.name(), and
 * points to IdleEventFactory for building event objects.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class IdleEventInfo implements EventInfo {
  public String getEvent() {
    return "IdleEvent";
  }

  public String getType() {
    return "EnergyEventType";
  }

  public String getPublisher() {
    return "com.teldefen.tools.boot";
  }

  public EventFactory getFactory() {
    return IdleEventFactory.INSTANCE;
  }
}
