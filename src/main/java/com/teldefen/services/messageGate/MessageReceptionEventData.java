/*
 * Typed view of reception event data, with a shared info object that describes the event.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class MessageReceptionEventData extends EventData
{
   /**
    * These initializers run after super(eventData), so they read from the wrapped data.
    */
   public int channel = getIntValue("channel");
   public BuffRef channelStr = getBuffValue("channelStr");

   private static final MessageReceptionEventInfo _info = new MessageReceptionEventInfo();

   public MessageReceptionEventData(EventData eventData)
   {
      super(eventData);
   }

   public static EventInfo info()
   {
      return _info;
   }
}
