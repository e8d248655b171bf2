/*
 * Typed view of a received software-component-started event; count is read from the wrapped data
 * after the superclass constructor returns.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SoftwareComponentStartedEventData extends EventData {

  public SoftwareComponentStartedEventData(final EventData eventData) {
    super(eventData);
   }

  public int count = getIntValue("count");

  public static EventInfo info() {
    return _info;
  }
  
  private static final SoftwareComponentStartedEventInfo _info = new SoftwareComponentStartedEventInfo();
}
