package com.teldefen.tools.helpers.messagegate;

import com.teldefen.tools.helpers.messagegate.policies.ReplyPolicy;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

/**
 * Message representing a procedure call.
 * <p> By default a Query object relies on the 1st answer, and considers there is received exactly 1 answer.
 * For more flexibility, use ReplyPolicy to determine what to do when replies are received.
 */
public abstract class Query extends Message
{
  /**
   * Same value as the private default in Message.
   */
  private static final int DEFAULT_TIMEOUT = 5 * 60 * 1000; // 5 minutes
  /**
   * Stateless, so one instance can serve every query.
   */
  public static final ReplyPolicy DEFAULT_POLICY = new ReplyPolicy()
  {
    public int waitForMoreReplies(final BuffRef data, final IntRef timestamp)
    {
      return -1; // As soon as 1 reply is received, process and stop communication.
    }
  };

  /** Maximum awaiting of response time and the date at which it is exceeded. */
  private final int _responseTimeout;
  /**
   * Query keeps its own reply deadline. The overridden accessors use these fields, not the ones in
   * Message.
   */
  private int _responseTimeOutDate;
  private ReplyPolicy _replyPolicy;

  public Query(final long refId, final BuffRef data)
  {
    this(refId, data, DEFAULT_TIMEOUT, DEFAULT_TIMEOUT);
  }
  
  public Query(final long refId, final BuffRef data, final int sendTimeout, final int responseTimeout)
  {
    // Ack is always expected. NO_ID (-1) as the base response timeout makes Message fall back to
    // its default, and Query uses its own value instead.
    super(refId, data, sendTimeout, true, false, NO_ID);
    _replyPolicy = DEFAULT_POLICY;
    _responseTimeOutDate = Integer.MAX_VALUE;
    _responseTimeout = (responseTimeout > 0) ? responseTimeout : DEFAULT_TIMEOUT;
  }
  
  /**
   * A query always expects a reply, whatever flag the base was given.
   */
  @Override
  boolean expectReply()
  {
    return true;
  }

  @Override
  public final int getResponseTimeOut()
  {
    return _responseTimeout;
  }
  
  @Override
  public final int getResponseTimeOutDate()
  {
    return _responseTimeOutDate;
  }

  @Override
  final void setResponseTimeOutDate()
  {
    setResponseTimeOutDate(_responseTimeout);
  }

  /**
   * @param time : Delay (in milliseconds) before the response times out.
   */
  private final void setResponseTimeOutDate(int time)
  {
    _responseTimeOutDate = (Time.getTime() + time);
  }
  
  @Override
  public final boolean isResponseTimedOut()
  {
    return (Time.getTime() >= _responseTimeOutDate);
  }
  
  public final ReplyPolicy getReplyPolicy()
  {
    return _replyPolicy;
  }

  public final void setReplyPolicy(final ReplyPolicy policy)
  {
    // Null restores the default policy, so getReply never calls a null policy.
    if (policy != null)
    {
      _replyPolicy = policy;
    }
    else
    {
      _replyPolicy = DEFAULT_POLICY;
    }
  }
  
  @Override
  boolean submit()
  {
    if (!super.submit())
    {
      return false;
    }
    // super.submit resets only the base deadline, so the Query deadline must be reset here too.
    _responseTimeOutDate = Integer.MAX_VALUE;
    return true;
  }
  
  /**
   * After an ack a query always waits for a reply, and the reply deadline is armed from this
   * moment.
   */
  @Override
  final void getAck(long serverId)
  {
    updateId(serverId);
    if (_status == State.WAITING_ACK)
    {
      _status = State.WAITING_REPLY;
      setResponseTimeOutDate();
      onSendSucceed();
    }
    else
    {
      System.err.println("Message.getAck: message should not be notified of an ack in state " + _status);
    }
  }

  @Override
  void getReply(BuffRef data, IntRef timestamp, long serverId)
  {
    if (_status == State.WAITING_REPLY)
    {
      boolean notifyCompleteCommunication = false;
      // A negative result ends the query. Zero re-arms the query's own timeout. A positive result
      // waits that many ms, e.g. 3800 gives a deadline of now + 3800.
      final int timeToWait = _replyPolicy.waitForMoreReplies(data, timestamp);
      if (timeToWait < 0)
      {
        // The state becomes PROCESSED before onReply runs, and onReplyComplete follows only after
        // onReply.
        _status = State.PROCESSED;
        notifyCompleteCommunication = true;
      }
      else
      {
        setResponseTimeOutDate((timeToWait > 0) ? timeToWait : _responseTimeout);
      }
      onReply(data, timestamp, serverId);
      if (notifyCompleteCommunication)
      {
        onReplyComplete();
      }
    }
    else
    {
      System.err.println("Query.getReply: Impossible to treat the answer. This message is not waiting reply"); 
    }
  }

  /**
   * Notifies a time out without answer (ie request from server was sent, but reply did not occur).
   */
  @Override
  protected abstract void onResponseTimeOut();
  
  /**
   * Called when 1 or n answers from server correctly received during methods onReply
   * according to the ReplyPolicy. 
   * <p> Notifies the user that the communication flow has ended, and no more data will be received.
   */
  protected abstract void onReplyComplete();

  /**
   * Ends the communication and notifies onReplyComplete.
   */
  public final void endCommunication()
  {
    // No state check: this ends the query from any state.
    _status = State.PROCESSED;
    onReplyComplete();
  }
}
