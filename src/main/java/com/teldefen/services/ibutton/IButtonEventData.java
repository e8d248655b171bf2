package com.teldefen.services.ibutton;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/** Java wrapper for iButton event data. */
public class IButtonEventData extends EventData {

   /** iButton key value. */
   public int key;
   
  /** Current status value. */
  public int status;
  
  /** Timestamp of event. */
  public int timestamp;
  
  /** @param cfg reference to event data*/
  public IButtonEventData(EventData cfg) {
    super(cfg);
    // The int values are copied into the fields once here; later reads of the fields do not
    // consult cfg again.
    key = getIntValue("key");
    status = getIntValue("status");    
    timestamp = getIntValue("timestamp");
  }
  
  /** @return event information */
  public static EventInfo info() {
    return _info;
  }

  private static final IButtonEventInfo _info = new IButtonEventInfo();
}
