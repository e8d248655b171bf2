/*
 * Wraps a delegate EventData and, once the base constructor has run, reads four named values into
 * public fields that are later read directly.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class DisplayApplicationAndGroupViewEventType extends EventData {
  /**
   * The word after each type is the key the constructor looks up, for example "int position" pairs
   * with getIntValue("position"), so a rename must change both places.
   */
  private static final String[] event_sigs = {
    "char* application",
    "char* groupViewName",
    "int position",
    "bool force"};
  
  public String application;
  public String groupViewName;
  public int position;
  public boolean force;
  
  public static String[] getSigs() { return event_sigs; }
  
  public DisplayApplicationAndGroupViewEventType(EventData delegate) {
    super(delegate);
    
    application = getStringValue("application");
    groupViewName = getStringValue("groupViewName");
    position = getIntValue("position");
    force = getBooleanValue("force");
  }
  
  @Override  public EventFactory getFactory() { return DisplayApplicationAndGroupViewEventTypeFactory.INSTANCE; }
}
