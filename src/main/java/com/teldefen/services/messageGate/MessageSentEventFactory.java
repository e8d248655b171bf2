/*
 * Singleton factory, reachable only through INSTANCE, that turns generic event data into a
 * MessageSentEventData.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MessageSentEventFactory implements EventFactory
{
   public static final MessageSentEventFactory INSTANCE = new MessageSentEventFactory();

   private MessageSentEventFactory()
   { }

   public EventData create(EventData eventData)
   {
      return new MessageSentEventData(eventData);
   }

   /** Factory name:  MessageSentEventFactory. */
   public String getName()
   {
      return "MessageSentEventFactory";
   }
}
