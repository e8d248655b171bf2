/*
 * Wraps a generic EventData as a typed radio-group selection that reads appKey, radioGroup and
 * radioButtonIndex, and it has no widgetKey field.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

/**
 * MuiRadioGroupSelectionEventData class definition.
 */
public class MuiRadioGroupSelectionEventData extends EventData
{
  //..........................................................................
  // definition
  //..........................................................................
  public int appKey = getIntValue("appKey");
  /**
   * Like appKey above, this is read once, after super(eventData) has completed.
   */
  public int radioGroup = getIntValue("radioGroup");
  public int radioButtonIndex = getIntValue("radioButtonIndex");

  /**
   * One descriptor is built at class load and shared by every instance and by info().
   */
  private static final MuiRadioGroupSelectionEventInfo _info = new MuiRadioGroupSelectionEventInfo();

  //..........................................................................
  // constructor
  //..........................................................................

  public MuiRadioGroupSelectionEventData ( EventData eventData )
  {
    super(eventData);
  }

  //..........................................................................
  // public methods
  //..........................................................................

  public static EventInfo info()
  {
    // Static, so the descriptor is available without an event instance.
    return _info;
  }

}
