/*
 * Reply policy that ends a query once the expected number of replies arrives; before that it
 * returns 0, so Query restarts its own response timeout.
 */
package com.teldefen.tools.helpers.messagegate.policies;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * Simple policy to manage N replies from request.
 *
 */
public final class CountedReplies implements ReplyPolicy
{
  private final int _expectedNumberOfReplies;
  private int _numberOfReceivedReplies;
  
  public CountedReplies(final int numberOfReplies)
  {
    _numberOfReceivedReplies = 0;
    _expectedNumberOfReplies = numberOfReplies;
  }
  
  public int waitForMoreReplies(final BuffRef data, final IntRef timestamp)
  {
    ++ _numberOfReceivedReplies;
    // With 3 expected, replies one and two return 0 and the third returns -1; a count of 0 or less
    // ends on the first reply.
    return (_numberOfReceivedReplies < _expectedNumberOfReplies) ? 0 : -1;
  }
}
