/*
 * Typed view of a received packet status event. The constructor copies the generic EventData and
 * reads id, status and connectionType as ints, using the names the event signs.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class BinaryPacketStatusEventData extends EventData
{
  public int id;
  public int status;
  public int connectionType;
  
  public BinaryPacketStatusEventData (EventData eventData)
  {
    super(eventData);
    this.id = this.getIntValue("id");
    this.status = this.getIntValue("status");
    this.connectionType = this.getIntValue("connectionType");
  }

  /**
   * Created once when the class loads and returned by info.
   */
  private static final BinaryPacketStatusEventInfo _info =
    new BinaryPacketStatusEventInfo();

  public static EventInfo info ()
  { return _info; }
}
