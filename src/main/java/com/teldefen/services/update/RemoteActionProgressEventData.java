/*
 * Typed view of a progress event. The constructor hands the generic event to the superclass and
 * then copies each field once, by its string key. Fields do not follow later changes to the
 * source.
 */
package com.teldefen.services.update;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class RemoteActionProgressEventData extends EventData {
  public int id;
  public int progress;
  public BuffRef url;
  public BuffRef dest;
  public int totalsize;
  public int currentsize;

  public RemoteActionProgressEventData(EventData e) {
    super(e);
    this.id = getIntValue("id");
    this.progress = getIntValue("progress");
    this.url = getBuffValue("url");
    this.dest = getBuffValue("dest");
    this.totalsize = getIntValue("totalsize");
    this.currentsize = getIntValue("currentsize");
  }

  /**
   * One shared descriptor, returned by info() and put into the EventStore by Component.start.
   */
  private static final RemoteActionProgressEventInfo _info = new RemoteActionProgressEventInfo();

  public static EventInfo info() {
    return _info;
  }

}
