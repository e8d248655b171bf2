/*
 * Reports the user-component-started event's name, publishing package, empty type and the
 * singleton factory that builds its typed data.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class UserComponentStartedEventInfo implements EventInfo {
  public String getEvent() {
    return "UserComponentStartedEvent";
  }

  public String getPublisher() {
    return "com.teldefen.tools.cpnManager";
  }

  public String getType() {
    return "";
  }

  public EventFactory getFactory() {
    return UserComponentStartedEventFactory.INSTANCE;
  }
}
