/*
 * Describes the touchscreen timeout event: its name, an empty type, the publishing package, and
 * the singleton factory that builds its data objects.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class TouchscreenTimeoutEventInfo implements EventInfo {

  public String getEvent() {
    return "TouchscreenTimeoutEvent";
  }

  public String getType() {
    return "";
  }

  public String getPublisher() {
    return "com.teldefen.tools.mui";
  }

  public EventFactory getFactory() {
    return TouchscreenTimeoutEventFactory.INSTANCE;
  }

}
