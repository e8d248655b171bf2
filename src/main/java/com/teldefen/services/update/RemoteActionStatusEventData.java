/*
 * Typed view of a status event. The constructor copies the id and status fields once, by key, from
 * the generic event passed to the superclass.
 */
package com.teldefen.services.update;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class RemoteActionStatusEventData extends EventData {
  public int id;
  public int status;

  public RemoteActionStatusEventData(EventData e) {
    super(e);
    this.id = getIntValue("id");
    this.status = getIntValue("status");
  }

  /**
   * Shared descriptor that Component.start registers in the EventStore.
   */
  private static final RemoteActionStatusEventInfo _info = new RemoteActionStatusEventInfo();

  public static EventInfo info() {
    return _info;
  }

}
