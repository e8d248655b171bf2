package com.teldefen.tools.helpers.messagegate;

import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.messageGate.AckReceptionEventData;
import com.teldefen.services.messageGate.MessageChannelReadyEventData;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.services.messageGate.MessageReceptionEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;
import com.teldefen.tools.sys.Time;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * <p>
 *     Helper Class for easier use of MessageGate services.<br>
 *     It automates message sending, reception, acknowledgement with time-out management for each state.
 *
 * </p>
 * Easy use case:<br>
 * Create the MessageGateHelper with a IndependantMessageHandler and then call the send method<br>
 * A message in the stack has the following states:<br>
 *  - TO_SEND
 *  - WAITING_ACK
 *  - WAITING_REPLY (Only if the message expect a reply)
 *  - PROCESSED (Only for debugging, the message will have then been removed)
 *
 *  A single thread processes the messages inside its stack following these steps<br>
 *       - retrieve new message in stack before processing<br>
 *       - go through all the messages
 *       - get the message status
 *       - perform the corresponding process
 *               - messages are accessed and edited under a mutex.
 *               - wait for shutdown, message reception or a new message coming in stack for processing
 */

public final class MessageGateHelper implements Runnable, EventListener
{
    /**
     * Giving an update on the communication condition
     */
    public enum Status
    {
        CONNECTION_NOT_AVAILABLE, ///<connection lost or not yet established
        CONNECTION_AVAILABLE, ///<connection available and service ready for operation
        MESSAGE_SENT, ///<message has been stacked for sending
        ERROR_ON_PARAMETERS, ///< the parameters provided to the function are not valid
        COM_CHANNEL_ERROR, ///< the channel used as long as msgGateService is running has an invalid state
        BINARY_GATE_NOT_AVAILABLE ///<binary gate not available, impossible to send messages
    }

    //-------------------------------------------------------------------------
    //
    //  Private constants
    //
    //-------------------------------------------------------------------------


    ///maximal time in ms to wait before retrying to send pending messages
    private static final int RETRY_TIME=10000;

    ///time in ms between checks of channel status.
    private static final int CHANNEL_RETRY_RESOLVE_TIME=1000;

    ///max size for a message
    private static final int MESSAGE_SIZE_MAX=65535;


   ///Default Send and Response Timeout time (in ms)
   private static final int DEFAULT_TIME_OUT_MS=60000;

    ///Message Helper Gate unique id counter. Incremented for each new instance of MGH
    private static int _mghId = 0;

    //-------------------------------------------------------------------------
    //
    //  Private structs
    //
    //-------------------------------------------------------------------------
    /**
     * Status values of a dynamic channel.
     */
    private enum ChannelStatus
    {

        /// Channel ready
        READY(0),
        /// Channel unrecognized by the server
        UNRECOGNIZED_BY_SERVER(1),
       ///Server internal channel parsing error
        PARSE_ERROR(2),
        //Invalid name of channel
        INVALID(3),
        //Channel reset, it has to be linked again
        RESET(4);
        public final int _value;

        ChannelStatus(int value)
        {
            _value = value;
        }
        /**
         * Returns a ChannelStatus constant from its integer value.
         * @param value Integer value of the enum
         * @return Enum value
         */
        public static ChannelStatus valueFrom(int value)
        {
            // This is a linear search by numeric value.
            for (ChannelStatus enu : ChannelStatus.values())
            {
                if (enu._value == value)
                {
                    return enu;
                }
            }
            // Unknown codes throw instead of mapping to a default constant.
            throw new IllegalArgumentException("ChannelStatus.valueOf: " + value + " is not a valid name.");
        }
    }


    //-------------------------------------------------------------------------
    //
    //  Private data members
    //
    //-------------------------------------------------------------------------
    private final MessageGate _messageGate;
    private final EventDispatcher _evtDispatcher;

    private final IntRef _msgGateStaticChannel = new IntRef(); ///< Channel number
    private final BuffRef _msgGateDynamicChannel = new BuffRef(128); ///< Channel name string
    private final boolean _isMessageGateChannelDynamic; ///Indicates whether the message gate channel is dynamic or static

    private final IndependantMessageHandler _independantHandler;
    private final CommunicationStatusHandler _comStatusHandler;


    // Private class members
    //List are synchronized, but operations such as remove and parsing still requires lock from the outer
    private final List<Message> _msgStack = Collections.synchronizedList(new LinkedList<Message>());
    private final List<Message> _inputStack = Collections.synchronizedList(new LinkedList<Message>());

    private int _timeForAck = -1; ///< Time in milliseconds for a message to receive an ack after being send. After this time, timeOutAck is triggered
    private volatile boolean _isConnected = false; ///<tells whether connection is available or not.
    private boolean _isChannelSet = true; ///<tells whether the channel is set on the message gate

    private volatile boolean _isRunning;


    private final Object _lock = new Object(); //Used to make the processing thread wait and to wake it up

    /// tells wether only one msg has to be sent to a certain period of time
    private boolean _orderedSend = false;
    /**
     * This is only changed when _orderedSend is true, so in unordered mode it stays true.
     */
    private boolean _canSend = true;

    ///classical debugging callback
    private Debug _dbg;

    // Transient data for technical usage
    private transient Thread _thread;


    //-------------------------------------------------------------------------
    //
    //  Public methods
    //
    //-------------------------------------------------------------------------

    /**
     * Constructs a MessageGateHelper using a dynamic channel (only string, not id).
     *
     * @param msgGate       Valid MessageGate object used to send network messages
     * @param binaryGate    Valid BinaryGate object (owner of MessageGate)
     * @param timeForAck        Maximal time in ms to wait for an Ack after sending a message.
     *                          A timeout event triggers if this time elapsed since message sent.
     *                          If waiting for ack, message is removed from message stack.
     *                          If waiting for reply, message keeps being processed (if no reply timeout happens)
     * @param handler       Callback object used to receive messages
     * @param comStatusHandler Callback object used to get communication status messages
     * @param orderedSend Tells whether only one message can be sent at a time. When the send is made, it has to be ack'd (or ack expires) to allow the sending of another msg.
     * @param dynamicChannelStr   String for channel (if <b>null</b>, the static channel -1 is used)
     */
    public MessageGateHelper(MessageGate msgGate, BinaryGate binaryGate, int timeForAck, IndependantMessageHandler handler, CommunicationStatusHandler comStatusHandler, boolean orderedSend, String dynamicChannelStr)
    {
        this(msgGate,binaryGate,timeForAck,handler,comStatusHandler,orderedSend,null,dynamicChannelStr,-1,true);
    }

    /**
     * Constructs a MessageGateHelper using a static channel (only an id, not a string).
     *
     * @param msgGate       Valid MessageGate object used to send network messages
     * @param binaryGate    Valid BinaryGate object (owner of MessageGate)
     * @param timeForAck        Maximal time in ms to wait for an Ack after sending a message.
     *                          A timeout event triggers if this time elapsed since message sent.
     *                          If waiting for ack, message is removed from message stack.
     *                          If waiting for reply, message keeps being processed (if no reply timeout happens)
     * @param handler       Callback object used to receive messages
     * @param comStatusHandler Callback object used to get communication status messages
     * @param orderedSend Tells whether only one message can be sent at a time. When the send is made, it has to be ack'd (or ack expires) to allow the sending of another msg.
     * @param channel channel number for msg gate (we quit the dynamic behavior)
     */

    public MessageGateHelper(MessageGate msgGate, BinaryGate binaryGate, int timeForAck, IndependantMessageHandler handler, CommunicationStatusHandler comStatusHandler, boolean orderedSend, int channel)
    {
        this(msgGate,binaryGate,timeForAck,handler,comStatusHandler,orderedSend,null,null,channel,true);
    }

    /**
     * Constructs a MessageGateHelper using a custom event dispatcher
     * @param msgGate Valid MessageGate object used to send network messages
     * @param binaryGate Valid BinaryGate object (owner of MessageGate)
     * @param timeForAck Maximal time in ms to wait for an Ack after sending a message.
     *                          A timeout event triggers if this time elapsed since message sent.
     *                          If waiting for ack, message is removed from message stack.
     *                          If waiting for reply, message keeps being processed (if no reply timeout happens)
     * @param handler Callback object used to receive messages
     * @param comStatusHandler Callback object used to get communication status messages
     * @param orderedSend Tells whether only one message can be sent at a time. When the send is made, it has to be ack'd (or ack expires) to allow the sending of another msg.
     * @param eventDispatcher EventDispacher handling MHG eventLoop. Can be <b>null</b>, in which case an new one is created by the MHG
     * @param dynamicChannelStr String for channel (can be <b>null</b>, in which case the static channel is used)
     * @param staticChannel numerical charnnel number <b>-1</b> if none can be provided
     * @param startEvtDispatcher if <b>true</b>, the evemtDispatcher will be launched ( <b>false</b> to do it manually).
     */
    public MessageGateHelper(MessageGate msgGate, BinaryGate binaryGate, int timeForAck, IndependantMessageHandler handler, CommunicationStatusHandler comStatusHandler, boolean orderedSend, EventDispatcher eventDispatcher, String dynamicChannelStr,int staticChannel,boolean startEvtDispatcher)
    {
        if (msgGate == null)
        {
            error("ERROR : MessageGateHelper.init<> msgGate is null !");
            _isMessageGateChannelDynamic = false;
            throw new IllegalArgumentException("Impossible to build a MessageGateHelper with a messageGate null.");
        }

        // The counter value names both the dispatcher and the processing thread of this instance.
        _mghId++;

        _messageGate = msgGate;

        // A zero or negative timeForAck falls back to DEFAULT_TIME_OUT_MS, i.e. 60000 ms.
        _timeForAck = timeForAck > 0 ? timeForAck : DEFAULT_TIME_OUT_MS;

        if (dynamicChannelStr == null)//static behavior
        {
            _msgGateDynamicChannel.clear();
            _msgGateStaticChannel.value = staticChannel;
            _isMessageGateChannelDynamic = false;
            _isChannelSet = true;
            // Static mode counts as bound from the start, so no channel resolution ever runs for
            // it.
            msgGate.init(_timeForAck, _msgGateStaticChannel.value);
        }
        else // dynamic stuff
        {
            _msgGateDynamicChannel.clear().append(dynamicChannelStr);
            _isChannelSet = false;
            // _isConnected is still false here, because it is read from the BinaryGate only
            // further down, so this call never binds the channel during construction. Binding
            // happens later, from run() or from a connection event.
            resolveDynamicChannel();
            _isMessageGateChannelDynamic=true;
            // In dynamic mode the gate gets -1 as its channel number. The name is bound separately
            // through setChannel.
            msgGate.init(_timeForAck, -1);
        }

        _independantHandler = handler;
        _comStatusHandler = comStatusHandler;
        _orderedSend = orderedSend;

        _evtDispatcher = eventDispatcher!=null?eventDispatcher:new EventDispatcher("MessageGateHelperDispatcher-"+_mghId);
        // The listener is registered before _isRunning becomes true, so dispatchEvent drops every
        // event that arrives before the thread is started below. This also keeps dispatchEvent
        // from touching _thread while it is still null.
        registerToEventDispatcher(_evtDispatcher);

        if(startEvtDispatcher)
        {
            _evtDispatcher.startProcess();
        }

        // Read the current connection state of the binaryGate
        if (binaryGate != null)
        {
            // The connection state is read only once here. Later changes arrive through
            // BinaryGateConnectionStatusEventData.
            _isConnected = binaryGate.isConnected();
        }
        else
        {
            throw new IllegalArgumentException("Impossible to build a MessageGateHelper with a BinaryGate null.");
        }
        _dbg = null;

        _thread = new Thread(this, "MessageGateHelper-" + _mghId);
        // Set before start() so the run loop does not park, and so dispatchEvent begins accepting
        // events.
        _isRunning = true;
        _thread.start();
    }

    private void resolveDynamicChannel()
    {
        // Binding is only attempted while connected and not yet bound. Otherwise the call does
        // nothing.
        if(_isConnected && !_isChannelSet)
        {
            _messageGate.setChannel(_msgGateDynamicChannel);
        }
    }

    /**
     * Register through the evt dispatcher to be notified of: <br>
     * - message reception from server <br>
     * - channel status<br>
     * - ack reception<br>
     * - binary gate connection status<br>
      * @param dispatcher the dispatcher to listen to
     */
    private void registerToEventDispatcher(EventDispatcher dispatcher)
    {
        EventInfo msgReceptionEvent = MessageReceptionEventData.info();
        EventInfo msgChannelEvent = MessageChannelReadyEventData.info();
        EventInfo msgAckEvent = AckReceptionEventData.info();
        EventInfo bgConnectionEvent = BinaryGateConnectionStatusEventData.info();

        EventID id = dispatcher.listen(msgReceptionEvent, null);
        EventID id2 = dispatcher.listen(msgChannelEvent, null);
        EventID id3 = dispatcher.listen(msgAckEvent, null);
        EventID id4 = dispatcher.listen(bgConnectionEvent, null);

        dispatcher.registerListener(this, id);
        dispatcher.registerListener(this, id2);
        dispatcher.registerListener(this, id3);
        dispatcher.registerListener(this, id4);
    }


    /**
     * <p>
     *     Send a message. If the message requires an ack or reply,
     *     the waiting for it will be handled and AckHandler and/or replyHandler passed along will be called
     * </p>
     * @param message a valid message to be sent
     * @return Status of communication when this call was made
     */
    public MessageGateHelper.Status send(Message message)
    {
        // Connection and channel are checked only at call time. A message accepted here can still
        // time out in TO_SEND if the link drops afterwards.
        if(!_isConnected)
            return MessageGateHelper.Status.BINARY_GATE_NOT_AVAILABLE;

        if(!_isChannelSet)
            return MessageGateHelper.Status.COM_CHANNEL_ERROR;

        if(message!=null)
        {
            _inputStack.add(message);
            // The send deadline starts when send() is called, not when the message actually
            // leaves.
            message.setSendTimeOutDate();
            debug(_thread.getName()+" waking up thread message stacked !");
            // A non-empty _inputStack makes getWaitTime return 0, so the woken thread processes
            // the message at once.
            wakeUpThread();
            return Status.MESSAGE_SENT;
        }
        else
            return Status.ERROR_ON_PARAMETERS;
    }

    public void run()
    {
        // Only this loop stops the thread. shutdown() merely pauses it through _isRunning.
        while (null != _thread)
        {
            /* Wait as long as the helper is shut down */
            try
            {
                synchronized (_lock)
                {
                    // shutdown() parks the thread here. restart() sets _isRunning and notifies to
                    // release it.
                    while (!_isRunning)
                    {
                        _lock.wait();
                    }
                }
            }
            catch (InterruptedException e)
            {
                error(String.format("MessageGateHelper.run: %s exits unexpectedly from waiting", _thread.getName()));
                e.printStackTrace();
            }

            resolveDynamicChannel(); // Try to set the dynamic channel if needed

            // -1 means wait until notified, 0 means process now, any other value is a timed wait
            // in ms.
            int timeToWait = getWaitTime();

            try
            {
                synchronized (_lock)
                {
                    //wait as long as needed before waking again for message sending/timeout
                    while (timeToWait < 0 && _isRunning)
                    {
                        debug(_thread.getName() + " waiting ...");
                        _lock.wait();
                        timeToWait = getWaitTime();
                    }
                    // The > 0 test is required: a zero wait is skipped, because Object.wait(0)
                    // would block until notified instead of returning at once.
                    if (timeToWait > 0 && _isRunning)
                    {
                        debug(_thread.getName() + " waiting " + timeToWait + "ms");
                        _lock.wait(timeToWait);
                    }
                }

                // Going back to the top parks the thread in the shutdown wait until restart().
                if (!_isRunning) //Shut down while waiting
                    continue;

                /*Add to the stack all messages that have arrived since previous wake-up*/
                synchronized (_inputStack)
                {
                    // Holding the _inputStack monitor blocks concurrent send() calls. Each queued
                    // message is then either moved in this transfer or left for the next one.
                    _msgStack.addAll(_inputStack);
                    _inputStack.clear();
                }

                debug(String.format("%s processing, stack size is :%d, connected{%s} with channel set{%s}, able to send{%s}, channel:'%s'",
                        _thread.getName(), _msgStack.size(), _isConnected, _isChannelSet, _canSend, (_isMessageGateChannelDynamic ? _msgGateDynamicChannel : String.valueOf(_msgGateStaticChannel.value)) + "'"));

                /* Loop through all messages in the stack */
                synchronized(_msgStack)
                {
                    // Iterating a synchronized list needs its monitor held. removeMessageFromStack
                    // from the dispatcher thread locks the same monitor, so those removals wait
                    // until this pass ends. Message callbacks below run while the lock is held.
                    ListIterator<Message> it = _msgStack.listIterator();

                    // Checking _isRunning here lets shutdown() stop a pass partway through.
                    while (it.hasNext() && _isRunning)
                    {
                        Message eltMessage = it.next();

                        switch (eltMessage.getStatus())
                        {
                            /* Case where a Message hasn't been sent yet */
                            case TO_SEND:
                                // The send deadline is checked before any attempt, so an expired
                                // message is reported and dropped even when the connection is up.
                                if (eltMessage.isSendTimedOut())
                                {
                                    print(_thread.getName() + " a message send timed out. ");
                                    eltMessage.onSendTimeOut();
                                    // In ordered mode a message that timed out before being sent
                                    // releases the single send slot.
                                    if(_orderedSend)
                                        _canSend = true;
                                    it.remove();
                                }
                                else if (_isConnected && _canSend && _isChannelSet)
                                {
                                    int sendReturn = _messageGate.send(eltMessage.getData(), eltMessage.getRefId(), -2, false, _timeForAck);
                                    // A non-positive return leaves the message in TO_SEND, so it
                                    // is retried on a later pass.
                                    if (sendReturn > 0)
                                    {
                                        print(_thread.getName() + " a message was sent." );
                                        // The ack event's tmpid is matched against this id through
                                        // getMessageById. A message whose id is never set cannot
                                        // be matched by an ack.
                                        eltMessage.setMsgId(sendReturn);
                                        // In ordered mode only one message leaves per ack. Later
                                        // TO_SEND messages wait until an ack event sets _canSend
                                        // back to true.
                                        if(_orderedSend)
                                            _canSend = false;
                                        eltMessage.waitForAck();
                                    }
                                }
                                else if ( ! _isChannelSet )
                                {
                                    error("MessageGateHelper.run channel [" + _msgGateDynamicChannel.toString() + "] not set on msgGate, try to set now");
                                    resolveDynamicChannel();
                                }
                            break;

                            /* Is waiting for Reply after Ack reception */
                            case WAITING_REPLY:
                                if (eltMessage.isResponseTimedOut())
                                {
                                    print(_thread.getName() + "a message response timed out");

                                    //MessageTimeout
                                    eltMessage.onResponseTimeOut();
                                    it.remove();
                                }
                            break;

                            /* Is waiting for Ack after being sent */
                            case WAITING_ACK: break;

                            /* Shouldn't be possible because messages are removed directly after being process */
                            case PROCESSED:
                                warn(_thread.getName() + " containing a message processed that should have been removed.");// Should not happen
                                it.remove();
                            break;

                            default:
                                error("ERROR : MessageGateHelper.run Unknown messageState");
                            break;
                        }
                    }
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Wake up the main loop thread of MGH, that tries to send pending messages on the stack.
     */
    private void  wakeUpThread()
    {
        synchronized (_lock)
        {
            _lock.notifyAll();
        }
    }

    /**
     * Gives the time in ms before waking up the thread
     * @return 0 to process immediately, -1 to wait until woken up, otherwise the time in ms to wait
     */
    private int getWaitTime()
    {
        // While connected but the dynamic channel is unbound, poll every
        // CHANNEL_RETRY_RESOLVE_TIME and ignore message deadlines. send() rejects new messages in
        // this state.
        if(!_isChannelSet && _isConnected)
        {
            return CHANNEL_RETRY_RESOLVE_TIME;
        }
        else
        {
            // A message queued by send() and not yet moved to _msgStack forces an immediate pass.
            if(_inputStack.size()>0) //If a message was stacked since the last run, process immediately
            {
                return 0;
            }

            boolean hasMsgWaiting = false;
            boolean hasMsgToSend = false;
            // If no TO_SEND or WAITING_REPLY message is found, this stays unused and the method
            // returns -1.
            int waitTime = Integer.MAX_VALUE;
            int currentTime = Time.getTime();

            synchronized(_msgStack)
            {
                for (Iterator<Message> iterator = _msgStack.iterator(); iterator.hasNext(); )
                {
                    Message eltMsg = iterator.next();

                    switch (eltMsg.getStatus())
                    {
                        case TO_SEND:
                                int sendTimeOut = eltMsg.getSendTimeOutDate() - currentTime;

                                if ( sendTimeOut < waitTime )
                                {
                                    waitTime = sendTimeOut;
                                }

                                hasMsgToSend = true;

                            break;
                        case WAITING_REPLY:
                                /* ResponseTimeout is different deadline than SendTimeout */
                                int responseTimeout = eltMsg.getResponseTimeOutDate() - currentTime ;

                                if ( responseTimeout < waitTime )
                                {
                                    waitTime = responseTimeout;
                                }

                                hasMsgWaiting = true;
                            break;
                        // WAITING_ACK adds no deadline here. Its expiry arrives as an ack event
                        // with TIMEOUT status, since _timeForAck is passed to MessageGate.send.
                        default:
                            break;
                    }

                    // A deadline already passed cannot be beaten, so the value is clamped to 0 and
                    // the scan stops.
                    if ( waitTime < 0 ) // Saturate variable value at 0 if negative value
                    {
                        waitTime = 0;
                        break;
                    }
                }
            }

            boolean hasToRetrySend = hasMsgToSend && _isConnected;

            /* If waiting for a reply or for sending */
            boolean hasToWait = hasMsgWaiting || hasMsgToSend;

             /* If a message is waiting to be send, but not connected we shouldn't immediately retry,
                    send timeout seems the most appropriate time to retry. */
            return (hasToRetrySend) ? Math.min(waitTime,RETRY_TIME) :
                    (hasToWait) ? waitTime : -1;
        }
    }

    /**
     * Search in msg Stack for a msg with specific id. Synchronized on the msg stack.
     * @param msgId the id of the searched message
     * @return null if not found, the message otherwise.
     */
    private Message getMessageById(long msgId)
    {
        synchronized(_msgStack)
        {
            // This is a linear search under the stack lock and returns the first message with a
            // matching id.
            for (Iterator localIterator = _msgStack.iterator(); localIterator.hasNext(); )
            {
                Message eltMessage = (Message)localIterator.next();
                if(eltMessage.getMsgId()==msgId)
                    return eltMessage;
            }
        }
        return null;
    }

    /**
     * Process the events awaited by the MHG instance.
     *
     * @param eventData an event fired by the eventDispatcher
     * @param remaining number of remaining events
     * @param missed number of missed events
     */
    public void dispatchEvent(EventData eventData, int remaining, int missed)
    {
        if(!_isRunning)
            return;

        if(eventData instanceof AckReceptionEventData)
        {
            AckReceptionEventData ackEvent = (AckReceptionEventData) eventData;
            debug("MessageGateHelper.dispatchEvent: receiving ack on channel "+ ackEvent.channel+"-"+ackEvent.channelStr.toString());

            if(checkIncomingMessageChannel(ackEvent.channel,ackEvent.channelStr))
            {
                int tmpMessId = ackEvent.tmpid;
                Message msg = getMessageById(tmpMessId);

                if (msg != null)
                {
                    switch(AckEventStatus.valueOf(ackEvent.value))
                    {
                        case ACK:
                            msg.ack();
                            // A message that expects a reply stays in the stack so the later
                            // reception event can find it. Otherwise the ack completes it.
                            if (msg.expectReply())
                            {
                                // From here on the message is found by the id carried in the ack,
                                // not by the one returned from send. The reply lookup in the
                                // MessageReceptionEventData branch depends on this swap.
                                msg.setMsgId(ackEvent.msgId);
                            }
                            else
                            {
                                removeMessageFromStack(msg);
                            }
                            break;

                        case NACK:
                            msg.onServerNAck();
                            removeMessageFromStack(msg);
                            break;

                        case TIMEOUT:
                            msg.onAckTimeOut();
                            removeMessageFromStack(msg);
                            break;

                        default:
                            removeMessageFromStack(msg);
                            break;
                    }

                    // Any ack status for a known message releases the ordered-send slot. An ack
                    // with an unknown id does not.
                    if (_orderedSend)
                    {
                        _canSend = true;
                    }

                }
                else
                {
                    error(_thread.getName() + " ACKReceptionEvent unexpected, msg={NULL}, msgId=" + tmpMessId);
                }
            }

            debug(_thread.getName()+" waking up thread ack event !");
        }
        else if(eventData instanceof MessageReceptionEventData)
        {
            MessageReceptionEventData msgReceptionEvent = (MessageReceptionEventData) eventData;

            if(checkIncomingMessageChannel(msgReceptionEvent.channel,msgReceptionEvent.channelStr))
            {
                // A new buffer of MESSAGE_SIZE_MAX bytes is allocated for each received message.
                BuffRef message = new BuffRef(MESSAGE_SIZE_MAX);
                LongRef msgId = new LongRef(0L);
                IntRef timestamp = new IntRef(0);
                long returnCode = _messageGate.receive(message, timestamp, msgId, false);

                if(returnCode>0)
                {
                    Message eltMessage = getMessageById(msgId.value);

                    if(eltMessage!=null)
                    {
                        // The message is taken off the stack before its reply callback runs.
                        removeMessageFromStack(eltMessage);
                        eltMessage.getReply(message, timestamp, returnCode);
                    }
                    else if (_independantHandler != null)
                    {
                        _independantHandler.processMessage(message, timestamp, msgId, returnCode);
                    }
                }
            }

            debug(_thread.getName()+" waking up thread message reception event !");

        }
        else if(eventData instanceof BinaryGateConnectionStatusEventData)
        {
            BinaryGateConnectionStatusEventData connectionEvent = (BinaryGateConnectionStatusEventData) eventData;
            _isConnected = connectionEvent.status;

            // The channel can only be bound while connected, so binding is retried as soon as the
            // connection comes back.
            if (_isMessageGateChannelDynamic && connectionEvent.status) //Try to bind channel if connection recently available
            {
                resolveDynamicChannel();
            }

            warnHandlerAboutConnectionStatus();

            debug(_thread.getName()+" waking up thread connection event !");

        }
        else if(eventData instanceof MessageChannelReadyEventData)
        {
            MessageChannelReadyEventData chanEvt = (MessageChannelReadyEventData) eventData;

            if(_isMessageGateChannelDynamic && _msgGateDynamicChannel.toString().equals(chanEvt.name.toString()))
            {
                // valueFrom throws IllegalArgumentException for a status code outside
                // ChannelStatus, and that exception leaves dispatchEvent.
                switch(ChannelStatus.valueFrom(chanEvt.status))
                {
                    case READY:
                        _isChannelSet = true;
                        warnHandlerAboutConnectionStatus();
                    break;

                    case RESET:
                        _isChannelSet = false;
                        debug(_thread.getName()+ " channel will be linked again");
                        resolveDynamicChannel();
                    break;

                    case UNRECOGNIZED_BY_SERVER:
                    case PARSE_ERROR:
                    case INVALID:
                    default:
                        _isChannelSet = false;
                        warnHandlerAboutConnectionStatus();
                    break;
                }

                debug(_thread.getName()+" channel [" + chanEvt.name + "] new status [" + chanEvt.status + "]");

            }
            else
            {
                // Events for other channels return here without waking the processing thread.
                return; // Event for another channel
            }
        }

        // Every handled event wakes the thread so it recomputes its wait time from the new state.
        wakeUpThread(); // Dispatch something must wake up thread to check that the current msg it may be expecting for didn't suddenly arrive.
    }

    /**
     * Warn the external handler of the current communication status
     */
    private void warnHandlerAboutConnectionStatus()
    {
        if(_comStatusHandler==null)
            return;

        // The four combinations of connection and channel state map one-to-one onto the Status
        // values reported.
        if(_isConnected  && _isChannelSet)
        {
            _comStatusHandler.communicationStatusEvent(Status.CONNECTION_AVAILABLE);
        }
        else if(!_isConnected  && _isChannelSet)
        {
            _comStatusHandler.communicationStatusEvent(Status.BINARY_GATE_NOT_AVAILABLE);
        }
        else if(_isConnected  && !_isChannelSet)
        {
            _comStatusHandler.communicationStatusEvent(Status.COM_CHANNEL_ERROR);
        }
        else
        {
            _comStatusHandler.communicationStatusEvent(Status.CONNECTION_NOT_AVAILABLE);
        }
    }

    /**
     * depending if the MHG was initilized to use a dynamic or a static channel, will check if the provider info (int or string) is valid and same as MHG.
     *
     * @param channel the incoming static channel number
     * @param channelStr the incoming dynamic channel name
     * @return true if the incoming channel is the one of this MHG
     */
    private boolean checkIncomingMessageChannel (int channel,BuffRef channelStr)
    {
        if(_isMessageGateChannelDynamic)
        {
            // In dynamic mode only the name is compared and the numeric channel is ignored. In
            // static mode only the number counts.
            return channelStr!=null && channelStr.equals(_msgGateDynamicChannel);
        }
        else
        {
            return channel == _msgGateStaticChannel.value;
        }
    }

    /**
     * Removes a message from the message stack used by the MGH for sending on the network
     * @param msg the message to remove
     * @return true if msg was in stack and was removed, false otherwise.
     */
    private boolean removeMessageFromStack(Message msg)
    {
        return _msgStack.remove(msg);
    }

    /**
     * Returns the size of the stack.
     * @return the size
     */
    public int getMessageStackSize() { return _msgStack.size(); }


    public boolean isConnected()
    {
        return _isConnected;
    }


    //Stops all messages from being sent.
    public void shutdown()
    {
        print(_thread.getName()+" shutting down");
        // _isRunning is cleared first so the running pass and dispatchEvent stop before the
        // messages are cancelled.
        _isRunning = false;
        wakeUpThread();
        clearMessages();
        if(_isMessageGateChannelDynamic)
        {
            // A dynamic channel must be bound again after restart. Until then send() returns
            // COM_CHANNEL_ERROR.
            _isChannelSet = false;
        }
    }

    //when sending messages was previously stopped, restarts everything for sending.
    public void restart()
    {
        print(_thread.getName()+" restarting");
        if(_isMessageGateChannelDynamic)
        {
            // This binds only if already connected. Otherwise the 1000 ms retry in getWaitTime or
            // a connection event does it.
            resolveDynamicChannel();
        }
        _isRunning = true;
        wakeUpThread();
    }

    //Empty the message stack and the one fed while running
    private void clearMessages()
    {
        synchronized (_inputStack)
        {
            // Messages still queued in _inputStack are moved first so they are cancelled as well.
            _msgStack.addAll(_inputStack);
            _inputStack.clear();
        }
        synchronized (_msgStack)
        {
            for (Message message : _msgStack)
            {
                // Each message is cancelled under the stack lock before the stack is emptied.
                message.cancel();
            }
        }
        _msgStack.clear();
    }


    //-------------------------------------------------------------------------
    //  Debug
    //-------------------------------------------------------------------------
    /**
     * Outputs the message gate helper debugging informations.
     * @param externalDbg debugger.
     */
    public void setDebugger(Debug externalDbg)
    {
        _dbg = externalDbg;
    }

    /**
     * Outputs informations in the external debugger reference
     */
    private void print(String message)
    {
        if (null != _dbg)
            _dbg.print(message);

    }

    /**
     * Outputs debugging informations in the external debugger reference
     */
    private void debug(String message)
    {
        if (null != _dbg)
            _dbg.debug(message);

    }
    /**
     * Outputs warning informations in the external debugger reference
     */
    private void warn(String message)
    {
        if (null != _dbg)
            _dbg.warn(message);
        else
            System.out.println(((char) 27) + "[33mWARN: [MessageGateHelper]: " + message + ((char) 27) + "[0m");
    }

    /**
     * Outputs error messages in the external debugger reference
     */

    private void error(String message)
    {
        if (null != _dbg)
            _dbg.error(message);
        else
            System.err.println(((char) 27) + "[31mERROR: [MessageGateHelper]: " + message + ((char) 27) + "[0m");
    }


}
