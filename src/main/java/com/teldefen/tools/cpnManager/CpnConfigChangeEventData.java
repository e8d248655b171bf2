/*
 * Typed view of a received configuration-change event; its one field, key, is read from the
 * wrapped data after the superclass constructor has finished.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.MDKey;

public class CpnConfigChangeEventData extends EventData {

  public CpnConfigChangeEventData(final EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

  public MDKey key = getMDKeyValue("key");

  private static final CpnConfigChangeEventInfo _info = new CpnConfigChangeEventInfo();
}
