/*
 * Event data for a configuration change. It wraps the received event data and exposes the changed
 * parameter's key.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.MDKey;

public class ConfigChangeEventData extends EventData {

  public ConfigChangeEventData(final EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

  /**
   * Read from the wrapped data's key field, after super has stored it.
   */
  public MDKey key = getMDKeyValue("key");

  private static final ConfigChangeEventInfo _info = new ConfigChangeEventInfo();
}
