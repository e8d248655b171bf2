/*
 * Wraps a delegate EventData and reads three named values into public fields in the constructor,
 * after the base class has received the delegate.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DisplayApplicationEventType extends EventData {
  /**
   * The word after each type is the key read below, for example "bool force" pairs with
   * getBooleanValue("force").
   */
  private static final String[] event_sigs = {"char* application", "int position", "bool force"};
  
  public String application;
  public int position;
  public boolean force;
  
  public static String[] getSigs() { return event_sigs; }
  
  public DisplayApplicationEventType(EventData delegate) {
    super(delegate);
    
    application = getStringValue("application");
    position = getIntValue("position");
    force = getBooleanValue("force");
  }
  
  @Override  public EventFactory getFactory() { return DisplayApplicationEventTypeFactory.INSTANCE; }
}
