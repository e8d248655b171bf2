/*
 * Names the sent event and its publisher package and gives an empty type. It returns the factory
 * singleton that builds MessageSentEventData from received data.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.events.EventInfo;

public class MessageSentEventInfo implements EventInfo
{
   /** Event name:  MessageSentEvent. */
   public String getEvent()
   {
      return "MessageSentEvent";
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
      return MessageSentEventFactory.INSTANCE;
   }
}
