package com.teldefen.tools.helpers.messagegate.policies;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Called once per reply. Implementations may keep state between calls, so an instance belongs to a
 * single query.
 */
public interface ReplyPolicy
{
  /**
   * Called when a message contributes to a Query.
   * <p> Used to configure how the client deals with several replies for a Query.
   * Several strategies are possible:
   * <ul>
   *   <li> - Get the first answer, believe it and consider the query done.</li>
   *   <li> - Wait for 1 or n replies to confirm.</li>
   *   <li> - Wait while the process is running without receiving newer replies.</li>
   * </ul>
   * @param data : Data of the reply (thus contributing to the Query). 
   * @param timestamp : Timestamp of the reply.
   * @return Time (in milliseconds) for which the client wants to continue waiting for new replies.
   * A negative value ends the query, 0 uses the query's response timeout.
   */
  int waitForMoreReplies(final BuffRef data, final IntRef timestamp);
}
