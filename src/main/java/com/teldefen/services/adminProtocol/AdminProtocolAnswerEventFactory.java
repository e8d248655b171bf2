/*
 * Singleton factory turning received generic event data into typed AdminProtocolAnswerEventData.
 */
package com.teldefen.services.adminProtocol;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AdminProtocolAnswerEventFactory implements EventFactory{
  public final static AdminProtocolAnswerEventFactory INSTANCE = new AdminProtocolAnswerEventFactory();
  private AdminProtocolAnswerEventFactory() { }
  /**
   * The copy constructor then reads key, id, counter and data out of the passed data.
   */
  public EventData create(EventData d) { return new AdminProtocolAnswerEventData(d);}
  public String getName() { return "AdminProtocolAnswerEventFactory";}
}
