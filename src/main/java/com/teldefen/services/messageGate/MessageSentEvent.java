/*
 * Publishes an event that holds a message id. set packs the current time and then the id before
 * triggering, in the order getSignature names the fields.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class MessageSentEvent extends Event
{

   public void checkFields() throws IncompatibleEventVersionException
   {}

   public MessageSentEvent(Publisher p, int id, boolean local)
   {
      super("MessageSentEvent", "", p, 29, id, 10, local);
   }

   /**
    * Synchronized because every call resets and refills the shared _packed buffer before
    * triggering.
    */
   public synchronized int set(int msgId)
   {
      _packed.resetData();
      _packed.pack(Time.getTime());
      _packed.pack(msgId);
      return super.trigger();
   }

   public BuffRef getSignature()
   {
      _packed.resetSignature();
      _packed.signPack("__storetime__");
      _packed.signPack("msgId");

      _packed.getSignature(_signature);

      return _signature;
   }
}
