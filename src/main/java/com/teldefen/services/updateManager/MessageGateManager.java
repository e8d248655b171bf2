/*
 * Singleton that owns a background thread trading messages with the MessageGate. recieveMessage
 * pulls incoming messages into a bounded list, and callers drain that list oldest first with
 * hasMessage and readMessage. addMesage queues outgoing messages, which run sends while
 * UpdateManager_impl reports a connection and a channel other than -1 has been set. Once
 * UpdateManager_impl flags shutdown, run sends everything still queued without those checks and
 * then reports shutdown done. Both lists are shared between caller threads and the worker thread,
 * and each is locked on itself.
 */
package com.teldefen.services.updateManager;

import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;

import java.util.ArrayList;
import java.util.List;

public final class MessageGateManager implements Runnable
{
    /**
     * Built when the class is first loaded, so the worker thread starts at that moment through the
     * constructor.
     */
    private static MessageGateManager INSTANCE = new MessageGateManager();

    private final static String DEBUG_PREFIX = "MessageGateManager.";
    /**
     * At this many queued incoming messages, recieveMessage logs a warning and does not read from
     * the gate at all.
     */
    private final static int NBRE_MAX_MESSAGE_RECIEVED = 100;
    /**
     * Once this many outgoing messages are waiting, addMesage logs a warning and drops the new
     * message.
     */
    private final static int NBRE_MAX_MESSAGE_SEND = 100;

    Component CPN = Component.getInstance();

    Debug DBG = CPN.getDebug();

    private MessageGate _msgGate = null;
    private ArrayList<Message> _messagesrecieved = new ArrayList<Message>();
    private List<Message> _messagesToSend = new ArrayList<Message>();

    private static final int SLEEP_TIME = 1000;
    /**
     * -1 means no channel yet. The field is volatile because setChannel runs on other threads
     * while run reads it on the worker thread.
     */
    private volatile int _channel = -1;

    /**
     * Pairs a payload buffer with its message id; both the incoming and the outgoing lists hold
     * these.
     */
    static class Message
    {
        public long messageID;
        public BuffRef data;

        public Message(BuffRef data, long msgID)
        {
            messageID = msgID;
            this.data = data;
        }
    }

    private MessageGateManager()
    {
        _msgGate = CPN.getMessageGate();

        // _msgGate is fetched before the thread starts because send on the worker thread uses it.
        start();
    }

    public static MessageGateManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * Ask channel from messageGate
     */
    public void askForChannel()
    {
        if (_msgGate != null)
        {
            // Only requests a channel; the number arrives later through setChannel, and sending
            // stays paused until then.
            _msgGate.setChannel(new BuffRef("com.teldefen.services.updateManager"));
        }
        else
        {
            DBG.error(DEBUG_PREFIX + "MessageGateManager() _msgGate{null}");
        }
    }

    /**
     * Return channel received from messagegate
     * @return The channel received from messagegate
     */
    public int getChannel() 
    {
        return _channel;
    }

    /**
     * set channel after received from messagegate
     */
    public void setChannel(int val) 
    {
         _channel = val; 
    }

    /**
     * Receive a message from the messageGate and queue it
     */
    public void recieveMessage()
    {
        if (_msgGate != null)
        {
            if (getNbreMessages() <  NBRE_MAX_MESSAGE_RECIEVED)
            {
                BuffRef data = new BuffRef(1024);
                IntRef  timestamp = new IntRef();
                LongRef refMessageId = new LongRef();
                boolean wait = false;
                data.clear();
                // Non-blocking receive (wait is false) into a fresh 1024-byte buffer. The data and
                // returned id are queued without looking at the id's value.
                long msgID = _msgGate.receive(data, timestamp, refMessageId, wait);

                if (_messagesrecieved != null)
                {
                    synchronized (_messagesrecieved)
                    {
                        _messagesrecieved.add(new Message(data, msgID));
                    }

                }
                else
                {
                    DBG.error(DEBUG_PREFIX + "recieveMessage _messages{null}");
                }
            }
            else
            {
                DBG.warn(DEBUG_PREFIX + "recieveMessage unable to read the message, NBRE_MAX_MESSAGE_RECIEVED = " + NBRE_MAX_MESSAGE_RECIEVED);
            }

        }
        else
        {
            DBG.error(DEBUG_PREFIX + "recieveMessage _msgGate{null}");
        }

    }
    
    /**
     * @param data The BuffRef data 
     * @param messageID the id of the message
     */
    public void addMesage(BuffRef data,long messageID)
    {
    	if (_messagesToSend != null)
        {
            if (_messagesToSend.size() < NBRE_MAX_MESSAGE_SEND)
            {
                synchronized (_messagesToSend)
                {
                    _messagesToSend.add(new Message(data, messageID));
                }
            }
            else
            {
                DBG.warn(DEBUG_PREFIX + "addMesage unable to add message, NBRE_MAX_MESSAGE_SEND = " + NBRE_MAX_MESSAGE_SEND);
            }
        }
        else
        {
            DBG.error(DEBUG_PREFIX + "send _messagesToSend{null}");
        }
    }

    /**
     * Send a message using messageGate
     * @param msg the message to send
     */
    private void send ( Message msg)
    {
        if (_msgGate != null)
        {
            DBG.debug(DEBUG_PREFIX + "send : sending message");
            int ret = _msgGate.send(msg.data, msg.messageID);

            // A non-negative result counts as sent. Negative values are logged as error codes, and
            // run still removes the message from the queue afterwards.
            if (ret >= 0)
            {
                DBG.print(DEBUG_PREFIX + "send message sent");
            }
            else
            {
                DBG.error(DEBUG_PREFIX + "send error code{" + ret + "}");
            }
        }
        else
        {
            DBG.error(DEBUG_PREFIX + "send _msgGate{null}");
        }
    }

    /**
     * Get the number of message that was recieved by messagegate
     * @return The number of message recieved
     */
    private int getNbreMessages()
    {
        if (_messagesrecieved != null)
        {
            return _messagesrecieved.size();
        }
        // Returning -1 makes hasMessage report false when the list is missing.
        return -1;
    }

    public boolean hasMessage()
    {
        return getNbreMessages() > 0;
    }

    /**
     * Read message recieved
     * @return The message readded
     */
    public Message readMessage()
    {
        // Removes and returns the oldest message, or returns null when none is queued.
        if (_messagesrecieved != null && getNbreMessages() > 0)
        {
            Message msg = null;
            synchronized (_messagesrecieved)
            {
                msg = _messagesrecieved.get(0);
                _messagesrecieved.remove(0);
            }
            return msg;
            
        }

        return null;
    }

    /**
     * statrt the thread of messageGateManager
     */
   public void start()
   {
       new Thread(this, "com.teldefen.services.updateManager.MessageGateManager").start();
       DBG.warn("MessageGateManager : Starting");
   }

   public void run()
   {
       // The shutdown flag is checked once per pass, so the loop notices shutdown within about
       // SLEEP_TIME milliseconds.
       while (!UpdateManager_impl.getInstance()._shutdown)
       {
           // send message
           if (UpdateManager_impl.getInstance()._isBgConnected &&
                 getChannel() != -1 )
           {
               // At most one message is sent per pass, so a full queue of 100 takes about 100
               // seconds to drain.
               synchronized (_messagesToSend)
               {
                   if  (_messagesToSend.size() > 0)
                   {
                       send(_messagesToSend.get(0));
                       _messagesToSend.remove(0);
                   }
               }
           }

           try
           {
               Thread.sleep(SLEEP_TIME);
           }
           catch (InterruptedException e)
           {
               DBG.error(DEBUG_PREFIX + "run : unable to sleep");
           }

       }
       
       // send pending msg before shutdown
       while (true)
       {
           synchronized (_messagesToSend)
           {
               if  (_messagesToSend.size() > 0)
               {
                   send(_messagesToSend.get(0));
                   _messagesToSend.remove(0);
                   continue;
               }
           }
           break;
       }
       
       // Reports to the shutdown register that this component has finished, only after the queue
       // is flushed.
       CPN.getShutdownRegister().shutdownDone();
   }
}
