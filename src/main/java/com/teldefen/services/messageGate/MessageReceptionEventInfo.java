/*
 * Describes the reception event by name and publisher package, with an empty type. It points at
 * the factory singleton so event data can be rebuilt as MessageReceptionEventData.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class MessageReceptionEventInfo implements EventInfo
{
   /** Event name:  MessageReceptionEvent. */
   public String getEvent()
   {
      return "MessageReceptionEvent";
   }

   /** Publisher name:  com.teldefen.services.messageGate. */
   public String getPublisher()
   {
      return "com.teldefen.services.messageGate";
   }

   public String getType()
   {
      return "";
   }

   public EventFactory getFactory()
   {
      return MessageReceptionEventFactory.INSTANCE;
   }
}
