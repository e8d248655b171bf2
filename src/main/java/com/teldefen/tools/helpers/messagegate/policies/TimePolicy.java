package com.teldefen.tools.helpers.messagegate.policies;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

public final class TimePolicy implements ReplyPolicy
{
  private static final int ONE_SEC_IN_MS = 1000;

  private final int _aliveTime;
  private int _receptionTime;

  /**
   * 
   * @param aliveTime : MAX time (in seconds) during which replies are awaited after the first one.
   * @throws IllegalArgumentException
   */
  public TimePolicy(final int aliveTime) throws IllegalArgumentException
  {
    if (aliveTime <= 0)
    {
      throw new IllegalArgumentException("Negative time provided for query lifetime.");
    }
    _receptionTime = -1;
    // Seconds are converted to ms, e.g. 5 becomes 5000.
    _aliveTime = aliveTime * ONE_SEC_IN_MS;
  }

  /**
   * Only time is checked. i.e 'data' and 'timestamp' are not used.
   */
  public int waitForMoreReplies(final BuffRef data, final IntRef timestamp)
  {
    boolean exceeded = false;
    final int currentTime = Time.getTime();
    // The first reply starts the waiting window.
    if (_receptionTime < 0)
    {
      _receptionTime = currentTime;
    }
    final int elapsedTime = currentTime - _receptionTime;
    if (elapsedTime >= _aliveTime)
    {
      exceeded = true;
    }
    else
    {
      // Remaining time, e.g. 5000 - 1200 = 3800. It is always positive here, so it never means
      // "use the default".
      return (_aliveTime - elapsedTime);
    }
    // Reached only when the window is exceeded, so this always returns -1.
    return (exceeded) ? -1 : 0;
  }
}
