/*
 * Singleton factory that wraps generic event data in a MessageReceptionEventData. The private
 * constructor leaves INSTANCE as the only object.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class MessageReceptionEventFactory implements EventFactory
{
   public static final MessageReceptionEventFactory INSTANCE = new MessageReceptionEventFactory();

   private MessageReceptionEventFactory()
   { }

   /**
    * Each call builds a new wrapper around the given data.
    */
   public EventData create(EventData eventData)
   {
      return new MessageReceptionEventData(eventData);
   }

   /** Factory name:  MessageReceptionEventFactory. */
   public String getName()
   {
      return "MessageReceptionEventFactory";
   }
}
