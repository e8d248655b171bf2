/*
 * Wraps an existing EventData as a shutdown event and exposes one shared ShutdownEventInfo, which
 * Component.start registers first of the three events.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.events.types.EnergyEventType;

public class ShutdownEventData extends EnergyEventType {
  private final static ShutdownEventInfo _info = new ShutdownEventInfo();

  public ShutdownEventData(EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

}
