/*
 * Describes AdminProtocolAnswerEvent to the event store by name, publisher and factory;
 * Component.start registers it.
 */
package com.teldefen.services.adminProtocol;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class AdminProtocolAnswerEventInfo implements EventInfo{
  public String getEvent() { return "AdminProtocolAnswerEvent";}
  public String getPublisher() { return "com.teldefen.services.adminProtocol";}
  /**
   * Empty, matching the empty type the event passes to Event's constructor.
   */
  public String getType() { return "";	}
  public EventFactory getFactory() { return AdminProtocolAnswerEventFactory.INSTANCE;	}
}
