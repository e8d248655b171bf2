/*
 * Wraps an existing EventData as an idle event and exposes one shared IdleEventInfo, which
 * Component.start registers with EventStore.
 */
package com.teldefen.tools.boot;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.events.types.EnergyEventType;

public class IdleEventData extends EnergyEventType {
  private final static IdleEventInfo _info = new IdleEventInfo();

  public IdleEventData(EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

}
