package com.teldefen.services.adminProtocol;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/** 
 * Received data of the AdminProtocolAnswerEvent event.
 * @ingroup adminProtocol
 */

public class AdminProtocolAnswerEventData extends EventData {
  /**
   * Access to the field.
  */
  public int key = getIntValue("key");  
  /**
   * Access to the field.
  */
  public int id = getIntValue("id");  
  /**
   * Access to the field.
  */
  public int counter = getIntValue("counter");  
  /**
   * Access to the field.
  */
  public BuffRef data = getBuffValue("data");  
  /**
   * A single descriptor shared by all instances. Component.start registers it with EventStore.
   */
  private static final AdminProtocolAnswerEventInfo _info = new AdminProtocolAnswerEventInfo();
  /**
   * Field initializers run after super(other), so the name lookups read the copied data.
   */
  public AdminProtocolAnswerEventData(EventData other) { super(other);}
  public static EventInfo info() { return _info;}
}
