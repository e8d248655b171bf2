/*
 * Typed view of a received software-started event; it has no fields of its own, only the wrapped
 * data and its event info.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class SoftwareStartedEventData extends EventData {

  public SoftwareStartedEventData(final EventData eventData) {
    super(eventData);
   }

  public static EventInfo info() {
    return _info;
  }
  
  private static final SoftwareStartedEventInfo _info = new SoftwareStartedEventInfo();
}
