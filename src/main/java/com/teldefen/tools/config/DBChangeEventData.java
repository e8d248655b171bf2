/*
 * Typed view of a database-change event: it exposes the changed key and its new value, read from
 * the delegate's shared values.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

public class DBChangeEventData extends EventData {

  public DBChangeEventData(final EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

  /**
   * Both are null when the field is missing or holds another type; newValue wraps the stored
   * string in a fresh BuffRef.
   */
  public MDKey key = getMDKeyValue("key");
  public BuffRef newValue = getBuffValue("newValue");

  private static final DBChangeEventInfo _info = new DBChangeEventInfo();
}
