/*
 * Wraps a delegate EventData and reads a category string, a position int and a force flag into
 * public fields in the constructor.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DisplayCategoryEventType extends EventData {
  /**
   * The word after each type is the key read below, for example "char* category" pairs with
   * getStringValue("category").
   */
  private static final String[] event_sigs = {"char* category", "int position", "bool force"};
  
  public String category;
  public int position;
  public boolean force;
  
  public static String[] getSigs() { return event_sigs; }
  
  public DisplayCategoryEventType(EventData delegate) {
    super(delegate);
    
    category = getStringValue("category");
    position = getIntValue("position");
    force = getBooleanValue("force");
  }
  
  @Override  public EventFactory getFactory() { return DisplayCategoryEventTypeFactory.INSTANCE; }
}
