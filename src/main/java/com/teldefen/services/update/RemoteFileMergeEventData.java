/*
 * Typed view of a file merge event. The constructor copies the id and status fields once, by key,
 * from the generic event passed to the superclass.
 */
package com.teldefen.services.update;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class RemoteFileMergeEventData extends EventData {
  public int id;
  public int status;

  public RemoteFileMergeEventData(EventData e) {
    super(e);
    this.id = getIntValue("id");
    this.status = getIntValue("status");
  }

  /**
   * Shared descriptor that Component.start registers in the EventStore.
   */
  private static final RemoteFileMergeEventInfo _info = new RemoteFileMergeEventInfo();

  public static EventInfo info() {
    return _info;
  }

}
