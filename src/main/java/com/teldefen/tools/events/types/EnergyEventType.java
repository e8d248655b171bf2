/*
 * Wraps a delegate EventData and reads four int values into public fields in the constructor, all
 * of them through getIntValue.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class EnergyEventType extends EventData {
  /**
   * The entries are in the same order as the constructor's reads, and the key in each entry is the
   * word after "int".
   */
  private static final String[] event_sigs = {
    "int type",
    "int status",
    "int level",
    "int reason"};
  
  public int type;
  public int status;
  public int level;
  public int reason;
  
  public static String[] getSigs() { return event_sigs; }
  
  public EnergyEventType(EventData delegate) {
    super(delegate);
    
    type = getIntValue("type");
    status = getIntValue("status");
    level = getIntValue("level");
    reason = getIntValue("reason");
  }
  
  @Override  public EventFactory getFactory() { return EnergyEventTypeFactory.INSTANCE; }
}
