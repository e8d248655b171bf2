/*
 * Wraps an existing EventData as a suspend event and exposes one shared SuspendEventInfo, which
 * Component.start registers last of the three events.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.events.types.EnergyEventType;

public class SuspendEventData extends EnergyEventType {
  private final static SuspendEventInfo _info = new SuspendEventInfo();

  public SuspendEventData(EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

}
