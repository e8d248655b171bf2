/*
 * Wraps a generic EventData as a typed shortcut event with two int fields, appKey and shortcutKey.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiShortcutEventData class definition.
 */
public class MuiShortcutEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Read once, after super(eventData) has completed, like appKey above.
   */
  public int shortcutKey = getIntValue("shortcutKey");

  /**
   * Descriptor created at class load, shared by every instance and returned by info().
   */
  private static final MuiShortcutEventInfo _info = new MuiShortcutEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiShortcutEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    return _info;
  }

}
