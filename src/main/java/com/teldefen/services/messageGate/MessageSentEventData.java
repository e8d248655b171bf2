/*
 * Typed view of sent-event data. Its msgId field is read from the wrapped data once
 * super(eventData) has run.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class MessageSentEventData extends EventData
{
   public int msgId = getIntValue("msgId");

   private static final MessageSentEventInfo _info = new MessageSentEventInfo();

   public MessageSentEventData(EventData eventData)
   {
      super(eventData);
   }

   public static EventInfo info()
   {
      return _info;
   }
}
