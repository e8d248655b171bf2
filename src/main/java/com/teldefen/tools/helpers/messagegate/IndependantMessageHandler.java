package com.teldefen.tools.helpers.messagegate;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;

/**
 * Java passes primitives by value, so the handler writes its results into the IntRef and LongRef
 * holders. The boolean it returns decides whether an ack is sent.
 */
public interface IndependantMessageHandler
{
  /**
   * Called when an independant message is received.
   * @param data : (IN) Information contained by the message.
   * @param timestamp : (OUT) The timestamp corresponding to the information. 
   * Leave it unchanged to use the reception date as timestamp.
   * @param serverMsgId : (OUT) The server's message id linked to the request. 
   * @param refId : (IN) The reference id associated with the original request message.
   * @return True if the message has been processed as necessary and an ack should be sent.
   */
  boolean processMessage(BuffRef data, IntRef timestamp, LongRef serverMsgId, long refId);
}
