/*
 * Typed view of a received user-component-started event; count is read from the wrapped data once
 * the superclass constructor has run.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class UserComponentStartedEventData extends EventData {

  public UserComponentStartedEventData(final EventData eventData) {
    super(eventData);
   }

  public int count = getIntValue("count");

  public static EventInfo info() {
    return _info;
  }
  
  private static final UserComponentStartedEventInfo _info = new UserComponentStartedEventInfo();
}
