/*
 * Typed view of a received connection status event. The constructor copies the generic EventData
 * and reads status, groupid and serverTimestamp by the field names that the event signs. One
 * shared static info object ties this class to the event's metadata.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class BinaryGateConnectionStatusEventData extends EventData
{
  public boolean status;
  public int groupid;
  public int serverTimestamp;
  
  public BinaryGateConnectionStatusEventData (EventData eventData)
  {
    super(eventData);
    this.status = this.getBooleanValue("status");
    this.groupid = this.getIntValue("groupid");
    this.serverTimestamp = this.getIntValue("serverTimestamp");
  }

  /**
   * Built once when the class loads and returned by every call to info.
   */
  private static final BinaryGateConnectionStatusEventInfo _info =
    new BinaryGateConnectionStatusEventInfo();

  public static EventInfo info ()
  { return _info; }
}
