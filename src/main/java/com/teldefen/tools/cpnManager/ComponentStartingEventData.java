/*
 * Typed view of a received component-starting event, exposing its packed fields under the names
 * that ComponentStartingEvent.getSignature declares.
 */
package com.teldefen.tools.cpnManager;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class ComponentStartingEventData extends EventData {

  public ComponentStartingEventData(final EventData eventData) {
    super(eventData);
  }

  public static EventInfo info() {
    return _info;
  }

  /**
   * Field initializers run after super(eventData) has returned, so each lookup reads from the data
   * this object was built with.
   */
  public BuffRef cpn = getBuffValue("cpn");
  public BuffRef category = getBuffValue("category");
  public int status = getIntValue("status");
  public int duration = getIntValue("duration");
  public int index = getIntValue("index");
  public int total = getIntValue("total");
  public int startedCpn = getIntValue("startedCpn");
  public int notStarted = getIntValue("notStarted");
  public int notYetStarted = getIntValue("notYetStarted");

  private static final ComponentStartingEventInfo _info = new ComponentStartingEventInfo();
}
