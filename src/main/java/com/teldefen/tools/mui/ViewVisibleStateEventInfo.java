/*
 * Metadata for the view visible state event: its name, an empty type, the publishing package and
 * the singleton factory. ViewVisibleStateEventData shares one instance of this class through
 * info().
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/**
 * Event information for the ViewVisibleStateEvent.
 */
public class ViewVisibleStateEventInfo implements EventInfo {

  public String getEvent() {
    return "ViewVisibleStateEvent";
  }

  public String getType() {
    return "";
  }

  public String getPublisher() {
    return "com.teldefen.tools.mui";
  }

  public EventFactory getFactory() {
    return ViewVisibleStateEventFactory.INSTANCE;
  }

}
