/*
 * Typed view of a received SSL connection event. The constructor copies the generic EventData and
 * reads sslRequest, serverResponse and status by the names the event signs. One static info object
 * links this class to the event's metadata.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class BinaryGateSSLConnectionEventData extends EventData
{
  public int sslRequest;
  public int serverResponse;
  public boolean status;
  
  public BinaryGateSSLConnectionEventData (EventData eventData)
  {
    super(eventData);
    this.sslRequest = this.getIntValue("sslRequest");
    this.serverResponse = this.getIntValue("serverResponse");
    this.status = this.getBooleanValue("status");
  }

  /**
   * Created once when the class loads and shared by every caller of info.
   */
  private static final BinaryGateSSLConnectionEventInfo _info =
    new BinaryGateSSLConnectionEventInfo();

  public static EventInfo info ()
  { return _info; }
}
