/*
 * Publishes an event that carries a channel number and channel name. set packs the values and
 * triggers the event, and getSignature lists the field names in the same order.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class MessageReceptionEvent extends Event
{
   public void checkFields() throws IncompatibleEventVersionException
   {}

   public MessageReceptionEvent(Publisher p, int id, boolean local)
   {
      super("MessageReceptionEvent", "", p, 46, id, 140, local);
   }

   /**
    * Synchronized because each call resets and refills the shared _packed buffer before
    * triggering.
    */
   public synchronized int set(int channel, String channelStr)
   {
      _packed.resetData();
      // The time goes first, matching the leading "__storetime__" signature entry.
      _packed.pack(Time.getTime());
      _packed.pack(channel);
      _packed.pack(channelStr);
      return super.trigger();
   }

   public BuffRef getSignature()
   {
      _packed.resetSignature();
      _packed.signPack("__storetime__");
      _packed.signPack("channel");
      _packed.signPack("channelStr");

      _packed.getSignature(_signature);

      return _signature;
   }
}
