/*
 * Describes the progress event: its event name, an empty type string, a publisher string equal to
 * Component.name(), and the factory singleton that builds the typed data.
 */
package com.teldefen.services.update;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class RemoteActionProgressEventInfo implements EventInfo {
  public String getEvent() {
    return "RemoteActionProgressEvent";
  }

  public String getType() {
    return "";
  }

  public String getPublisher() {
    return "com.teldefen.services.update";
  }

  public EventFactory getFactory() {
    return RemoteActionProgressEventFactory.INSTANCE;
  }

}
