package com.teldefen.services.ibutton;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

/** Informational class used by application for event registration. */
public class IButtonEventInfo implements EventInfo {

  /** @return event name */
  public String getEvent() { return "IButtonEvent"; }
  
  /** @return type */
  public String getType() { return ""; }
  
  /** @return publisher */
  public String getPublisher() { return "com.teldefen.services.ibutton"; }

  /** @return event factory */
  public EventFactory getFactory() { return IButtonEventFactory.INSTANCE; }
}
