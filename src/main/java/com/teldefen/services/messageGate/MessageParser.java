/*
 * Picks a codec by protocol flag and declares the operations each concrete parser supplies:
 * encoding and decoding messages and acks, and decoding reconfigure messages.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.std.BuffRef;

public abstract class MessageParser
{
   public static MessageParser createMessageParser(boolean protocolVersion2_1)
   {
      if (protocolVersion2_1)
      {
         // A true flag selects MDI21Parser; otherwise the call falls through to JSONParser.
         return new MDI21Parser();
      }

      return new JSONParser();
   }

   public abstract int decodeMessage(BuffRef frame, Message message);
   public abstract Ack decodeAck(BuffRef frame);
   public abstract ReconfigureMessage decodeReconfigureMessage(BuffRef frame);
   public abstract int encodeMessage(BuffRef frame, Message message);
   public abstract int encodeAck(BuffRef frame, int ackId, int ackStatus, int ackCount, int ackFlags);
}
