/*
 * Typed view of a received config-loaded event: it shares the delegate's values and exposes the
 * "key" field as an int.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class ConfigLoadedEventData extends EventData {

  public ConfigLoadedEventData(final EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

  /**
   * Field initializers run after super(), so the value map is already set here; the value is 0
   * when the field is missing or is not a number or boolean.
   */
  public int key = getIntValue("key");

  private static final ConfigLoadedEventInfo _info = new ConfigLoadedEventInfo();
}
