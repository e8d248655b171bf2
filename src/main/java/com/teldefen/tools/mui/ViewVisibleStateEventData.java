package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * Data of the event ViewVisibleStateEvent.
 */
public class ViewVisibleStateEventData extends EventData {
    
  /** Application key */
  public int appKey = getIntValue("appKey");
  
  /** View key */
  public int viewKey = getIntValue("viewKey");
  
  /** Visible state */
  public int state = getIntValue("state");
  
  private final static ViewVisibleStateEventInfo _info = new ViewVisibleStateEventInfo(); 

  /**
   * Creates a new instance of the class ViewVisibleStateEventData.
   * @param eventData
   */
  public ViewVisibleStateEventData(EventData eventData) {
    // The field initializers calling getIntValue run right after this super call, so appKey,
    // viewKey and state are read from the wrapped data.
    super(eventData);      
  }
  
  public static EventInfo info(){
    return _info;
  }

}
