/*
 * Typed view of a shortcut notification event. Each public field is read by name from the wrapped
 * EventData when the object is built, which in Java happens right after the superclass constructor
 * returns.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class MuiTShortcutEventData
extends EventData
{
   private final static MuiTShortcutEventInfo _info = new MuiTShortcutEventInfo();

   public int appKey = getIntValue("appKey");
   public BuffRef tShortcutName = getBuffValue("tShortcutName");
   /**
    * Parallel arrays: TShortcutEvent pairs each name with the state at the same index and treats 1
    * as on.
    */
   public String[] tShortcutNameList = getStringArrayValue("tShortcutNameList");
   public int[] tShortcutStateList = getIntArrayValue("tShortcutStateList");
   public int notificationType = getIntValue("notificationType");
   public int tShortcutsWaitingToBeSent = getIntValue("tShortcutsWaitingToBeSent");
   public boolean sendToWTShortcutDock = getBooleanValue("sendToWTShortcutDock");
   public int wTShortcutDockAppKey = getIntValue("wTShortcutDockAppKey");
   public int wTShortcutDockKey = getIntValue("wTShortcutDockKey");

   public MuiTShortcutEventData(EventData eventData) {
      super(eventData);
   }

   public static EventInfo info() {
      return _info;
   }
}
