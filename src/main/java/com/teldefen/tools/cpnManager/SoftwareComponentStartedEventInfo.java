/*
 * Gives the event system the software-component-started event's name, publishing package, empty
 * type and the factory that builds its typed data.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class SoftwareComponentStartedEventInfo implements EventInfo {
  public String getEvent() {
    return "SoftwareComponentStartedEvent";
  }

  public String getPublisher() {
    return "com.teldefen.tools.cpnManager";
  }

  public String getType() {
    return "";
  }

  public EventFactory getFactory() {
    return SoftwareComponentStartedEventFactory.INSTANCE;
  }
}
