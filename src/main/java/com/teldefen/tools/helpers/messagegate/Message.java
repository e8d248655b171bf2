package com.teldefen.tools.helpers.messagegate;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.sys.Time;

/**
 * Message is the data structure for communication design patterns (like SendReceive or RequestReply).
 * It's managed when it is submitted to the server (send) and during its processing,
 * then events are notified through the abstract callbacks.
 * <p>At the end of processing, the Message is in the PROCESSED state.
 */

public abstract class Message 
{
  /**
   * Lifecycle: NONE, then TO_SEND on submit, then WAITING_ACK when sent with an ack expected, then
   * WAITING_REPLY when acked with a reply expected, then PROCESSED. submit only accepts messages
   * in NONE or PROCESSED.
   */
  public static enum State
  {
    NONE,
    TO_SEND,
    WAITING_ACK,
    WAITING_REPLY,
    PROCESSED
  }
  
  /**
   * A constant which represents the fact that a message has no id.
   */
  protected static int NO_ID = -1;
  
  /** 
   * Counter used to create the unique message keys.
   */
  private static int _MessageId = Integer.MIN_VALUE;
  
  /**
   * 5 * 60 * 1000 = 300000 ms.
   */
  private static final int DEFAULT_TIMEOUT = 5 * 60 * 1000; // 5 minutes
  
  private static final int DEF_BUFF_SIZE = 1024;
  
  private int _localId; //The message id given by Messager
  
  private long _serverId; //The message id given by server
  
  private final Integer _key;
  
  private final long _refId;
  
  /** Maximum transmission wait time and the date at which it is exceeded. */
  private final int _sendTimeout;
  /**
   * Starts at Integer.MAX_VALUE, so no send timeout is reported until submit arms the deadline.
   */
  private int _sendTimeOutDate;

  /** Maximum awaiting of response time and the date at which it is exceeded. */
  private final int _responseTimeout;
  private int _responseTimeOutDate;
  
  /** State of the message in Messager. */
  State _status;
  /** Does the message expect an acknowledgement upon the delivering on server? */
  private boolean _expectAck;
  /** Does the message expect an answer after to be delivered? */
  private boolean _expectReply;
  /** Contains the sending data. */
  private BuffRef _data;
  
  /**
   * Message Constructor
   * @param expectReply: Flag indicating whether the message expects an answer from the server or not.
   */
  @Deprecated
  public Message(boolean expectReply)
  {
    this(NO_ID, new BuffRef(DEF_BUFF_SIZE), DEFAULT_TIMEOUT, true, expectReply, DEFAULT_TIMEOUT);
  }
  
  /**
   * Message Constructor
   * @param data: The data to send.
   * @param expectReply: Flag indicating whether the message expects an answer from the server or not.
   */
  @Deprecated
  public Message(String data, boolean expectReply)
  {
    this(NO_ID, new BuffRef(data), DEFAULT_TIMEOUT, true, expectReply, DEFAULT_TIMEOUT);
  }
  
  /**
   * Message Constructor
   * @param data: The data to send.
   * @param expectReply: Flag indicating whether the message expects an answer from the server or not.
   */
  @Deprecated
  public Message(BuffRef data, boolean expectReply)
  {
    this(NO_ID, data, DEFAULT_TIMEOUT, true, expectReply, DEFAULT_TIMEOUT);
  }
  
  /**
   * Creates a one-way message without waiting for server acknowledgement.
   * @param refId : The reference id to associate with the message in case of error response, etc.
   * @param data : The data to send.
   */
  public Message(long refId, BuffRef data)
  {
    this(refId, data, DEFAULT_TIMEOUT, false, false, DEFAULT_TIMEOUT);
  }
  
  /**
   * Creates a waiting-for-reply message.
   * @param refId : The reference id to associate with the message in case of error response, answer, etc.
   * @param data : The data to send.
   * @param expectReply: Flag indicating whether the message expects an answer from the server or not.
   */
  @Deprecated
  public Message(long refId, BuffRef data, boolean expectReply)
  {
    this(refId, data, DEFAULT_TIMEOUT, true, expectReply, DEFAULT_TIMEOUT);
  }
  
  /**
   * Creates a new basic message.
   * @param data : The data to send.
   * @param expectReply : Flag indicating whether the message expects an answer from the server or not.
   * @param refId : The reference id to associate with the message in case of error response, answer, etc.
   * @param responseTimeout : Value (in milliseconds) corresponding to 'response timeout'
   * (delay in which an answer is awaited from the server).
   * @param sendTimeout : Value (in milliseconds) corresponding to 'send timeout'
   * (delay in which the server is awaited to send the message).
   */
  @Deprecated
  public Message(BuffRef data, boolean expectReply, long refId, int responseTimeout, int sendTimeout)
  {
    this(refId, data, sendTimeout, true, expectReply, responseTimeout);
  }
  
  /**
   * Creates a message waiting uniquely for an acknowledgement from server.
   * @param refId : The reference id to associate with the message in case of error response, answer, etc.
   * @param data : The data to send.
   * @param sendTimeout : Value (in milliseconds) corresponding to 'send timeout'
   * (delay in which the server is awaited to send the message).
   * @param expectAck : Flag indicating whether the message expects an acknowledgement from the server or not.
   */
  public Message(long refId, BuffRef data, int sendTimeout, boolean expectAck)
  {
    this(refId, data, sendTimeout, expectAck, false, DEFAULT_TIMEOUT);
  }
  
  /**
   * Creates a new basic message.
   * @param refId : The reference id to associate with the message in case of error response, answer, etc.
   * @param data : The data to send.
   * @param sendTimeout : Value (in milliseconds) corresponding to 'send timeout'
   * (delay in which the server is awaited to send the message).
   * @param expectAck : Flag indicating whether the message expects an acknowledgement from the server or not.
   * @param expectReply : Flag indicating whether the message expects an answer from the server or not.
   * @param responseTimeout : Value (in milliseconds) corresponding to 'response timeout'
   * (delay in which an answer is awaited from the server).
   */
  Message(long refId, BuffRef data, int sendTimeout, boolean expectAck, boolean expectReply, int responseTimeout)
  {
    _localId = NO_ID;
    _serverId = NO_ID;
    _key = createKey();
    _sendTimeOutDate = Integer.MAX_VALUE;
    _responseTimeOutDate = Integer.MAX_VALUE;
    // A zero or negative timeout falls back to the 300000 ms default.
    _responseTimeout = (responseTimeout > 0) ? responseTimeout : DEFAULT_TIMEOUT;
    _status = State.NONE;
    _sendTimeout = (sendTimeout > 0) ? sendTimeout : DEFAULT_TIMEOUT;
    _expectAck = expectAck;
    _expectReply = expectReply;
    _refId = refId;
    
    // A null buffer becomes an empty one, so getData never dereferences null.
    if (data != null)
    {
      _data = data;
    }
    else
    {
      _data = new BuffRef("");
    }
  }
  
  /**
   * Creates a key to map the message.
   * @return A new key to map the message.
   */
  private final static Integer createKey()
  {
    // The counter is static and ++ is not atomic, so the lock on the class keeps concurrently
    // built messages from sharing a key.
    synchronized (Message.class)
    {
      return Integer.valueOf(_MessageId ++);
    }
  }
  
  /**
   * Hash and equality use only the key. Two messages with identical data stay distinct map
   * entries.
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((_key == null) ? 0 : _key.hashCode());
    return result;
  }
  
  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof Message))
      return false;
    Message other = (Message)obj;
    if (_key == null) 
    {
      if (other._key != null)
        return false;
    } 
    else if (!_key.equals(other._key))
      return false;
    return true;
  }

  /**
   * Useful to hash the message in its corresponding handler.
   * @return A unique message key.
   */
  Integer getKey()
  {
    return _key;
  }
  
  /**
   * @return The reference id associated with the message.
   */
  public final long getRefId()
  {
    return _refId;
  }
  
  /**
   * @return The message id given by the server.
   */
  @Deprecated
  public final long getMsgId()
  {
    return getServerId();
  }
  
  /**
   * @return The message id returned by message gate communication 
   * (which also intervenes in the mapping of the message)
   */
  final long getLocalId()
  {
    return _localId;
  }
  
  /**
   * @return The message id given by the server.
   */
  public long getServerId()
  {
    return _serverId;
  }
  
  @Deprecated
  public int getResponseTimeOut()
  {
    return _responseTimeout;
  }
  
  @Deprecated
  public int getResponseTimeOutDate()
  {
    return _responseTimeOutDate;
  }

  @Deprecated
  void setResponseTimeOutDate()
  {
    // Deadline is current time plus the timeout, e.g. 1000 + 300000 = 301000.
    _responseTimeOutDate = (Time.getTime() + _responseTimeout);
  }
  
  /**
   * @return The period (in milliseconds) in which the server is awaited to send the message.
   */
  public final int getSendTimeOut()
  {
    return _sendTimeout;
  }
  
  public final int getSendTimeOutDate()
  {
    return _sendTimeOutDate;
  }
  
  private final void setSendTimeOutDate()
  {
    _sendTimeOutDate = (Time.getTime() + _sendTimeout);
  }
  
  final State getStatus()
  {
    return _status;
  }

  /**
   * Gives access to the content of the data of the message.
   * @return A copy of the message data.
   */
  public BuffRef getData()
  {
    // Builds a new buffer from the text, so changes made by the caller do not reach the stored
    // data.
    return new BuffRef(_data.toString());
  }
  
  /**
   * @return True if the period in which messages are sent has been exceeded.
   */
  public final boolean isSendTimedOut()
  {
    return (Time.getTime() >= _sendTimeOutDate);
  }
  
  /**
   * @return True if the Period for which an answer is awaited has been exceeded.
   */
  @Deprecated
  public boolean isResponseTimedOut()
  {
    return (Time.getTime() >= _responseTimeOutDate);
  }
  
  /**
   * For information, check acknowledgement status.
   * @return True if the messages requests server acknowledgement before notification. 
   */
  public final boolean expectAck()
  {
    return _expectAck;
  }
  
  /**
   * @return True if the message expects a reply from the server. 
   */
  boolean expectReply()
  {
    return _expectReply;
  }

  /**
   * Resets both ids and disarms the reply deadline. Only the send deadline is armed here; the
   * reply wait begins at the ack.
   */
  boolean submit()
  {
    if (_status != State.PROCESSED && _status != State.NONE)
    {
      return false;
    }
    _status = State.TO_SEND;
    _localId = NO_ID;
    _serverId = NO_ID;
    _responseTimeOutDate = Integer.MAX_VALUE;
    setSendTimeOutDate();
    return true;
  }
  
  /**
   * Stores the local id from the gate. Without an expected ack the message finishes here and
   * reports success at once.
   */
  final void isSent(int tempId)
  {
    _localId = tempId;
    if (_status == State.TO_SEND)
    {
      if (_expectAck)
      {
        _status = State.WAITING_ACK;
      }
      else
      {
        _status = State.PROCESSED;
        onSendSucceed();        
      }
    }
    else
    {
      System.err.println("Message.isSent: message should not be notified of a send when in state " + _status);
    }
  }

  /**
   * Once the server id is known, the local id is cleared back to NO_ID.
   */
  void updateId(long serverId)
  {
    _serverId = serverId;
    _localId = NO_ID;
  }

  /**
   * The id is updated even when the state is wrong. Success is notified only when leaving
   * WAITING_ACK.
   */
  void getAck(long serverId)
  {
    updateId(serverId);
    if (_status == State.WAITING_ACK)
    {
      if (_expectReply)
      {
        _status = State.WAITING_REPLY;
        setResponseTimeOutDate();
      }
      else
      {
        _status = State.PROCESSED;
      }
      onSendSucceed();
    }
    else
    {
      System.err.println("Message.getAck: message should not be notified of an ack in state " + _status);
    }
  }
  
  @Deprecated
  void getReply(BuffRef data, IntRef timestamp, long serverMsgId)
  {
    if (_status == State.WAITING_REPLY && _expectReply)
    {
      _status = State.PROCESSED;
      onReply(data, timestamp, serverMsgId);
    }
    else
    {
      System.err.printf("Impossible to treat the answer. Message (%d|%d) is not waiting reply.", _localId, _serverId);
    }
  }
  
  /**
   * Forces PROCESSED from any state before notifying.
   */
  final void cancel()
  {
    _status = State.PROCESSED;
    onCancel();
  }
  
  /**
   * Changes the state only; no timeout callback is invoked here.
   */
  final void setTimedOut()
  {
    _status = State.PROCESSED;
  }

  /**
   * Notifies that the message has been sent.
   */
  protected abstract void onSendSucceed();
  
  protected abstract void onSendTimeOut();

  /**
   * Notifies a time out without answer (ie request from server was sent, but reply did not occur).
   */
  protected abstract void onResponseTimeOut();
  
  /**
   * Notifies an error on the message sent (either at client level or Nack response from server).
   */
  protected abstract void onServerNAck();
  
  /**
   * Notifies a time out on server acknowledgement
   */
  protected abstract void onAckTimeOut();
  
  /**
   * Used when a specific treatment is needed to process the answer of the server.
   * @param data : Information linked to the received answer.
   * @param timestamp : Reception date of the message.
   * @param serverMsgId : Answer message's id.
   */
  protected abstract void onReply(BuffRef data, IntRef timestamp, long serverMsgId);
  
  /**
   * Notifies that the message did not receive response from server
   * because the operation has been cancelled.
   */
  protected abstract void onCancel();
}
