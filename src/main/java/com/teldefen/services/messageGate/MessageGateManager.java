package com.teldefen.services.messageGate;

import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.binaryGate.BinaryPacketStatusEventData;
import com.teldefen.services.dataEmitter.DataEmitter;
import com.teldefen.services.dataRecorder.DataRecorder;
import com.teldefen.tools.cpnManager.UserComponentStartedEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;
import com.teldefen.tools.std.MDI21;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.RendezVous;
import com.teldefen.tools.sys.Sem;
import com.teldefen.tools.sys.Time;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/** This module is responsible for manage the communications.
 *
 */

public final class MessageGateManager extends Thread implements EventListener {
  /**
   * Extra bytes added to the data length for the encoded packet. Also the initial receive buffer
   * size.
   */
  private static final int MAXBUFFSIZE = 128;
  private static final int MINFIFOSIZE = 20;
  private static final int MAXFIFOSIZE = 128;
  /**
   * Seconds.
   */
  private static final int MIN_DROP_TIME = 5;
  private static final int RECEIVE_TIMEOUT_SECONDS = 30;
  private Component _cpn = null; // Pointer to the Component singleton
  private IBinaryGate _bg = null;
  private IBinaryGate _bgR = null;

  // Modules used
  private Debug _dbg = null;
  private DataRecorder _dr = null;
  private DataEmitter _de = null;
  private Pdm _pdm = null;
  private DynamicChannel _dynamicChannel = null;
  /**
   * Opened by UserComponentStartedEvent. waitForSoftware() blocks until then.
   */
  private RendezVous _softwareStarted = new RendezVous(false);

  // Initialization
  private boolean _started = false;
  private RendezVous _rendezVous = new RendezVous();
  private List<ChannelQueue> _channels = new ArrayList<>();
  private int _maxFifoSize = MINFIFOSIZE;
  private List<Message> _noAckMessages = new ArrayList<>(MINFIFOSIZE);
  private boolean _multiSend = true;
  private Sem _sendSem = new Sem(1);
  private int _maxStoringTime = 0;
  private int _transmissionDelayMs = 0;
  private MessageParser _parser = null;

  // Default configuration
  private HashMap<ChannelId, ReconfigureMessage> _channelConfig = null;

  // Locks
  private final RendezVous _deconnectedBgRLock = new RendezVous();

  private static MessageGateManager _instance = new MessageGateManager();

  /**
   * Only logs and raises the sent event for the matching pending message. The message stays in
   * _noAckMessages until its ack or timeout.
   */
  private void treatBinaryPacketStatusEvent(int tmpid, int connectionType, int status) {
    Message tmpMsg = null, currentTmpMsg = null;

    synchronized (_noAckMessages) {

      // Verify if we send the packet or not
      for (Iterator<Message> i = _noAckMessages.iterator(); i.hasNext(); ) {
        currentTmpMsg = i.next();
        if (currentTmpMsg.tmpid >= 0) {
          if (tmpid == currentTmpMsg.tmpid) {
            tmpMsg = currentTmpMsg;
            break;
          }
        } else {
          tmpMsg = null;
        }
      }
    }

    // If it was a message, we inform the client
    if (tmpMsg != null) {
      _dbg.print("MessageGateManager::dispatchEvent: message " + tmpMsg.tmpid + " was sent");
      _cpn.evtMessageSentEvent_set(tmpMsg.tmpid);
    }
  }

  private void treatBinaryGateConnectionStatusEvent(boolean status) {
    // Updating the state of the connection
    if (!status) {
      // Closed first, so the run loop stops receiving and waits for reconnection while the queues
      // are cleaned.
      _deconnectedBgRLock.close();
      _dbg.debug("MessageGateManager::treatBinaryGateConnectionStatusEvent: binarygate is deconnected");

      synchronized (_channels) {
        _dbg.warn("MessageGateManager::treatBinaryGateConnectionStatusEvent: droping all future ack start ");
        for (ChannelQueue queue : _channels) {
          synchronized (queue.receivedMessages) {
            for (Message msg : queue.receivedMessages) {
              _dbg.warn("msg.bgId " + msg.tmpid);
              // With wantack at 0, later acks for these received messages use the channel's
              // configured level, or 3 when the channel has none.
              msg.wantack = 0;
            }
          }
        }
        _dbg.warn("MessageGateManager::treatBinaryGateConnectionStatusEvent: droping all future ack end");
      }

      synchronized (_noAckMessages) {
        for (Message curMsg : _noAckMessages) {
          // Every message still waiting for an ack is released with -3, which makes a waiting
          // send() return -9.
          notifyMsgAck(curMsg, null, -3); // Error while sending
        }
        _noAckMessages.clear();
        _dbg.warn("MessageGateManager::treatBinaryGateConnectionStatusEvent: droping all message waiting for ack");
      }

      _dynamicChannel.reset();
    } else {
      _dbg.debug("MessageGateManager::treatBinaryGateConnectionStatusEvent: binarygate is connected");
      _deconnectedBgRLock.open();
    }
  }

  /**
   * Implementation of the listenner interface
   * Function to update the status of the connection of the binaryGate
   *
   * @param evtData (public EventData): event data (type, value)
   */
  public void dispatchEvent(EventData evtData, int remaining, int missed) {
    if (evtData instanceof BinaryPacketStatusEventData) {
      BinaryPacketStatusEventData binaryPacketStatus = (BinaryPacketStatusEventData) evtData;
      treatBinaryPacketStatusEvent(binaryPacketStatus.id, binaryPacketStatus.connectionType, binaryPacketStatus.status);
    } else if (evtData instanceof com.teldefen.services.jbinaryGate.BinaryPacketStatusEventData) {
      com.teldefen.services.jbinaryGate.BinaryPacketStatusEventData binaryPacketStatus = (com.teldefen.services.jbinaryGate.BinaryPacketStatusEventData) evtData;
      treatBinaryPacketStatusEvent(binaryPacketStatus.id, binaryPacketStatus.connectionType, binaryPacketStatus.status);

    } else if (evtData instanceof BinaryGateConnectionStatusEventData) {
      treatBinaryGateConnectionStatusEvent(((BinaryGateConnectionStatusEventData) evtData).status);
    } else if (evtData instanceof com.teldefen.services.jbinaryGate.BinaryGateConnectionStatusEventData) {
      treatBinaryGateConnectionStatusEvent(((com.teldefen.services.jbinaryGate.BinaryGateConnectionStatusEventData) evtData).status);
    } else if (evtData instanceof UserComponentStartedEventData) {
      _softwareStarted.open();
    }

  }

  // Structure representing a channel.
  private static class ChannelQueue {
    // Constructor
    public ChannelQueue(ChannelId num) {
      id = num;
      lastClientRead = Time.getTime() / 1000;
    }

    public ChannelId id = null; // Number of the channel
    public LinkedList<Message> receivedMessages = new LinkedList<>();                       // Message currently in the fifo
    public int lastClientRead = 0;                    // Last time when there was a request from a client
  }

  /**
   * Creates the queue on first use, so the result is null only for a null id.
   */
  private ChannelQueue getChannelQueue(ChannelId id) {
    if (id == null) {
      return null;
    }

    ChannelQueue channel = null;
    boolean found = false;

    synchronized (_channels) {
      // Search for the channel
      Iterator iterator = _channels.iterator();
      while (iterator.hasNext()) {
        ChannelQueue currentChannel = (ChannelQueue) iterator.next();

        if (currentChannel.id.equals(id)) {
          channel = currentChannel;
          found = true;
          break;
        }
      }

      // If the channel doesn't exist, we create it
      if (!found) {
        _dbg.debug("MessageGateManager:getChannel: Channel " + id + " doesn't exist, creating channel...");
        channel = new ChannelQueue(id);
        _channels.add(channel);
      }
    }

    return channel;
  }

  /**
   * Constructor and initialisation
   */
  private MessageGateManager() {
    super("MessageGateManager");
  }

  /**
   * @return The unique instance of the MessageGateManager
   */
  public static MessageGateManager getInstance() {
    return _instance;
  }

  /**
   * Publicly callable function to send a message to the server
   *
   * @param data          content of the message
   * @param refid         reference id of the message
   * @param channel       Id of the channel
   * @param msgTimeout    Message timeout value (at most 32766)
   * @param wait          (bool): false: return immediately; true: wait the ack reception
   * @param timeout       (in ms): time to wait for the ack, no limit if not positive
   * @param maxSendDelay  (int): maximum time for a message to wait to be sent
   * @param wantack       (int): acknowledge level asked for the message
   * @param keys          keys recorded in the DataRecorder before sending, may be null
   * @param threshold     thresholds associated to the keys
   * @param transportMode (int): 1 for TCP, UDP otherwise
   * @return the temporary id of the message or a negative error code
   */
  public int send(BuffRef data, long refid, ChannelId channel, int msgTimeout,
                  boolean wait, int timeout, int maxSendDelay, int wantack,
                  MDKey[] keys, int[] threshold, int transportMode) {

    int returned = 0, sendCode = 0;
    boolean allowMultiSend = false;

    // Verify if the application is ready to send data
    if (!_started) {
      return -1;
    }
    // Blocks until run() has created the gates, the parser and the channel configuration.
    _rendezVous.cross();

    if (_bg == null) {
      _dbg.error("MessageGateManager.send: the binarygate is not available");
      return -2;
    }

    if (channel == null) {
      _dbg.error("MessageGateManager.send: bad channel argument (channel is null)");
      return -4;
    }

    // The message timeout must fit in 0x7FFE (32766).
    if (msgTimeout > 0x7FFE) {
      _dbg.error("MessageGateManager.send: bad timeout argument");
      return -8;
    }

    // for a good tracking management, keys/data are added in the DataRecorder prior to send the message
    if ((keys != null) && (_dr != null)) {
      _dbg.debug(">>>> recording DB in tracking");

      _dr.record(keys, threshold);
      if (_de != null) {
        _de.sendNow(0);   // send direct
      }
    }

    // Configuration of the message
    Message message = new Message();

    message.groupid = _bg.getGroupid();

    if (message.groupid < 0) {
      _dbg.error("MessageGateManager.send: the binarygate is not connected, retry later");
      return -2;
    }

    // Every return after startEncoding must call finishEncoding on the same gate, including the
    // error paths.
    _bg.startEncoding(1);
    message.tmpid = _bg.getTmpid();
    message.channel = _dynamicChannel.channel2dictionary(channel);
    message.content = data;
    message.absoluteDatetime = (int) (System.currentTimeMillis() / 1000);
    message.datetime = _bg.getRelDateTime(message.absoluteDatetime, true);
    message.absoluteRefid = refid;
    message.refid = _bg.getRelMsgid(message.absoluteRefid, true);
    message.msgTimeout = msgTimeout;
    message.wantack = wantack;
    message._timeout = timeout;
    message._ack_value = -2; // waited for until its ack comes

    // Sends are serialised by _sendSem only when multiple send is off and no send delay was given.
    // Every exit after down() below releases the semaphore again.
    allowMultiSend = _multiSend || (maxSendDelay >= 0);

    // Add the packet to the non acknowledged queue
    BuffRef encoded = new BuffRef((data != null ? data.length() : 0) + MAXBUFFSIZE);
    if (_parser.encodeMessage(encoded, message) <= 0) {
      _bg.finishEncoding(1);
      _dbg.error("MessageGateManager.send: cannot encode the message to an ASN1 packet");
      return -3;
    }

    // The message is queued before the packet goes out, so an ack or status event arriving right
    // after sending can find it.
    synchronized (_noAckMessages) {
      _noAckMessages.add(message);
    }
    returned = message.tmpid;    // Returned value is set to the temporary ID. returned is updated according the over states

    if (!allowMultiSend) {
      try {
        _sendSem.down(); //Wait for the answer of the last send
      } catch (InterruptedException e) {
      }
    }

    if (maxSendDelay < 0) {
      maxSendDelay = 0;
    }

    boolean udp;
    switch (transportMode) {
      case 1: // TCP
        udp = false;
        break;

      case 0: // UDP
      default:
        udp = true;
        break;
    }

    sendCode = _bg.send(1, encoded, maxSendDelay, false, udp);
    _bg.finishEncoding(1);

    if (sendCode < 0) {
      _dbg.error("MessageGatemanager.send: cannot send the message through the binary gate");
      synchronized (_noAckMessages) {
        _noAckMessages.remove(message);
      }
      if (!allowMultiSend) {
        _sendSem.up(); //Release the send semaphore
      }
      return -3;
    }

    // Only the header fields are needed once sent. The content is not kept while the message waits
    // for its ack.
    message.content = null;
    encoded = null;

    if (wait) // We wait for the unit acknowledge
    {
      synchronized (message) {
        try {
          // -2 means still pending. Checking it under the message monitor avoids waiting when
          // notifyMsgAck has already run. A timed wait that ends with no ack turns the value into
          // -1.
          if (message._ack_value == -2) {
            if (message._timeout > 0) {
              message.wait(message._timeout);

              if (message._ack_value == -2) {
                message._ack_value = -1;
              }
            } else {
              message.wait();
            }
          }
        } catch (InterruptedException e) {
          _dbg.error("MessageGatemanager:send: Unexpected Error " + e);
        }

        // Ack values map to return codes: -3 gives -9, -1 gives -7, 1 gives -6 and 2 gives -5. Any
        // other value returns the tmpid. Without wait the tmpid is always returned.
        switch (message._ack_value) {
          case -3: // Error while sending
            returned = -9;
            break;

          case -1: // not acknowledged
            returned = -7;
            break;

          case 1:
            returned = -6;
            break;

          case 2:
            returned = -5;
            break;

          default: // Sent successfully
            returned = message.tmpid;
            break;
        }
      }
    }

    // Critical section ended: we can enable this critical section again
    if (!allowMultiSend) {
      _sendSem.up(); //Release we send a new buffer
    }

    return returned;
  }

  public long receive(BuffRef data, LongRef refid, IntRef timestamp, ChannelId id, boolean wait) {
    ChannelQueue queue = null;
    Message receivedMessage = null;
    if (!_started) {
      return -1L;
    }
    _rendezVous.cross();

    if (id == null) {
      _dbg.error("MessageGateManager.receive: bad channel argument (id is null)");
      return -1L;
    }

    queue = getChannelQueue(id);
    if (queue == null) {
      _dbg.error("MessageGateManager:receive: channel not set");
      return -1L;
    }

    // Update last reading request
    queue.lastClientRead = Time.getTime() / 1000;

    // Transfer information from internal message to public message
    synchronized (queue.receivedMessages) {
      // Wait for a message or not
      if (queue.receivedMessages.size() == 0) {
        if (!wait) {
          return 0L;
        }
        try {
          // Woken by the run loop's notifyAll on a new message. After an interrupt or a wake-up
          // with the queue still empty, 0 is returned.
          queue.receivedMessages.wait();
        } catch (InterruptedException e) {
          _dbg.error("MessageGateManager:receive: while waiting for a new message" + e);
        }

        if (queue.receivedMessages.size() == 0) {
          return 0L;
        }
      }

      // Extract the first message
      receivedMessage = queue.receivedMessages.removeFirst();
    }

    // Copy the message content
    if (data != null) {
      // When the content is at least as large as the caller's buffer, its internal bytes are
      // passed to setContent instead of being appended into the existing buffer.
      if (receivedMessage.content.length() >= data.getInternalBytes().length) // Check if copying the bytes is better
      {
        data.setContent(receivedMessage.content.getInternalBytes(), receivedMessage.content.length());
      } else {
        data.clear();
        data.append(receivedMessage.content);
      }
    }

    if (refid != null) {
      refid.value = receivedMessage.absoluteRefid;
    }

    if (timestamp != null) {
      timestamp.value = receivedMessage.absoluteDatetime;
    }

    // Send an acknowledge
    if (sendAck(receivedMessage, MDI21.MD_Message_Ack.ACK, true)) {
      _dbg.debug("MessageGateManager:receive: acknowledge sent for " + receivedMessage.absoluteMsgid);
    } else {
      _dbg.warn("MessageGateManager:receive: acknowledge NOT sent");
    }

    return receivedMessage.absoluteMsgid;
  }

  public void setAckDefaultTimeout(ChannelId channel, int timeout) {
    if (channel == null) {
      _dbg.error("MessageGateManager.setAckDefaultTimeout: bad channel argument (channel is null)");
      return;
    }

    // Only ack levels 1 to 8 are stored. 0 is ignored silently, and anything else is rejected.
    switch (timeout) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        break;

      case 0:
        return;
      default:
        _dbg.error("MessageGateManager.setAckDefaultTimeout: bad timeout argument");
        return;
    }

    // Waits for run() to load _channelConfig, which is null before that.
    _rendezVous.cross();

    synchronized (_channelConfig) {
      if (!_channelConfig.containsKey(channel)) {
        _channelConfig.put(channel, new ReconfigureMessage(channel, timeout, true, false));
      } else {
        ReconfigureMessage cfg = _channelConfig.get(channel);

        // A client setting is simply replaced. A server setting of 1 is kept. A server setting of
        // 0, or one higher than the requested level, is replaced by the requested level and
        // becomes a client setting. A lower server level is kept.
        if (!cfg.serverConfig) {
          cfg.wantack = timeout;
        } else {
          if (cfg.wantack == 1) {
            return;
          } else if ((cfg.wantack == 0) || (cfg.wantack > timeout)) {
            cfg.wantack = timeout;
            cfg.serverConfig = false;
          } else {
            return;
          }
        }
      }
    }

  }

  /**
   * Returns -1 when the channel has no configuration, and 1 (no ack sent) when unit ack is off.
   */
  private int getChannelAck(ChannelId channel) {
    synchronized (_channelConfig) {
      if (!_channelConfig.containsKey(channel)) {
        return -1;
      } else {
        ReconfigureMessage reconfigureMessage = _channelConfig.get(channel);
        if (reconfigureMessage.unitack) {
          return reconfigureMessage.wantack;
        } else {
          return 1;
        }
      }
    }
  }

  /**
   * Ack levels 3 to 8 map to 10, 30, 60, 100, 200 and 300 s in ms. Any other level has no delay
   * (0).
   */
  private int getAckTimeout(int wantack) {
    switch (wantack) {
      case 3:
        return 10 * 1000;
      case 4:
        return 30 * 1000;
      case 5:
        return 60 * 1000;
      case 6:
        return 100 * 1000;
      case 7:
        return 200 * 1000;
      case 8:
        return 300 * 1000;
    }

    return 0;
  }

  /**
   * Function to send an acknowledge
   *
   * @param message        acknowledged message
   * @param value          value of the sent acknowledge
   * @param saveMessageAck true to save the ack in the binary gate
   */
  private boolean sendAck(Message message, MDI21.MD_Message_Ack value, boolean saveMessageAck) {
    BuffRef encoded = new BuffRef(64);
    int i = 5, retCode = 0;
    int msgId = _bg.getRelMsgid(message.absoluteMsgid, true);
    int delay = 0;
    boolean send = true;
    int wantack = message.wantack;

    // Level 1 never sends an ack but still saves it. Level 0 falls back to the channel setting, or
    // to level 3 when the channel has none.
    if (wantack == 1)
      send = false;
    else {
      if (wantack == 0) {
        wantack = getChannelAck(message.channel);
        if (wantack < 0)
          wantack = 3;
        if (wantack == 1)
          send = false;
      }
    }

    _dbg.print("MessageGate.sendAck: sending ack, id " + message.absoluteMsgid +
               " wantack:" + wantack +
               " tmpid:" + message.tmpid +
               " value:" + value.value());

    _bg.startEncoding(1);
    // encode the message
    if (_parser.encodeAck(encoded, _bg.getGroupid(), msgId, value.value(), message.tmpid) <= 0) {
      _bg.finishEncoding(1);
      _dbg.error("MessageGate.sendAck: cannot encode the ack");
      return false;
    }

    // Set the ack (save it in case we reconnect or something and we want to retry later the ack)
    if (saveMessageAck) {
      _bg.setAck(message.tmpid, encoded);
    }

    if (!send) {
      _bg.finishEncoding(1);
      return true;
    }

    // The ack is sent ahead of the level's delay by the transmission delay, never below 0. For
    // example, level 3 with a 2000 ms transmission delay gives 8000 ms.
    delay = getAckTimeout(wantack);
    if (delay > 0) {
      delay -= _transmissionDelayMs;
      if (delay < 0) {
        delay = 0;
      }
    }

    // Send the ack
    while (--i >= 0) {
      retCode = _bg.send(1, encoded, delay, true, true);

      if (retCode < 0) {
        if (retCode == -1) {
          _bg.finishEncoding(1);
          _dbg.warn("MessageGate.sendAck: Not sending acknowledge, binaryGate is disconnected");
          return false;
        } else {
          try {
            Thread.sleep(200);
          } catch (InterruptedException e) {
            _dbg.debug("MessageGate.sendAck: unexpected error " + e);
          }
        }
      } else {
        break;
      }
    }

    _bg.finishEncoding(1);
    if (i < 0) {
      _dbg.error("MessageGate.sendAck: could not send acknowledge");
      return false;
    }

    return true;
  }

  /**
   * Function to notify the client about the reception of an acknowledge
   *
   * @param ack (Ack): ack message
   */
  private void notifyMsgAck(Message message, Ack ack, int ackValue) {
    // Called with _noAckMessages held, from the run loop and from the disconnection handler. With
    // no ack object, msgid is -1 and the given value is used. notifyAll wakes a send() waiting on
    // this message.
    synchronized (message) {
      // Set the acknowledge value to the corresponding message
      message._ack_value = (ack != null ? ack.value : ackValue);
      message.msgid = (ack != null ? ack.msgId : -1);
      message.absoluteMsgid = _bg.getMsgid(message.msgid, false);

      ChannelId abschannel = _dynamicChannel.dictionary2channel(message.channel);
      int channelid = abschannel.id();
      String channelStr = _dynamicChannel.channel2name(abschannel);
      if (channelStr == null) {
        channelStr = "";
      }

      _dynamicChannel.notifyAck(message);
      _cpn.evtAckReceptionEvent_set(channelid, channelStr, message.tmpid, message._ack_value, message.absoluteMsgid);

      // Wake up the thread that was waiting for the acknowledge
      message.notifyAll();
    }
  }

  /**
   * Any read or decode failure, or an empty entry, yields an empty map, so the configuration is
   * never null after run() starts. InvalidClassException means the stored data was written by an
   * incompatible class version.
   */
  protected HashMap<?, ?> readConfigPdm(MDKey pdmkey) {
    try {
      _pdm.cancelLastGet(pdmkey, true);
      BuffRef data = _pdm.getData(pdmkey);
      _dbg.print("MessageGateManager::readConfigPdm: key:{" + pdmkey + "} read:{" + ((data != null) ? data.length() : 0) + "}.");
      if (data != null && data.length() > 0) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getBytes());
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        return (HashMap<?, ?>) objectInputStream.readObject();
      }
    } catch (InvalidClassException e) {
      _dbg.warn("MessageGateManager::readConfigPdm: Detection of incompatibility of the version, the data is not loaded");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return new HashMap<>();
  }

  protected void writeConfig2Pdm(HashMap<?, ?> config, MDKey pdmkey) {
    // Write the data to pdm
    try {
      ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
      ObjectOutputStream objectOuputStream = new ObjectOutputStream(byteOutputStream);
      objectOuputStream.writeObject(config);
      byte[] dataByte = byteOutputStream.toByteArray();

      int pdmres = _pdm.addData(pdmkey, new BuffRef(dataByte), true);
      _dbg.print("MessageGateManager.run: pdmkey:{" + pdmkey + "} size:{" + pdmres + "} added.");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void waitForSoftware() {
    _softwareStarted.cross();
  }

  /**
   * Function to wait for the connection to be established
   */
  private void waitForBgrConnection(long timeout) {
    if (timeout < 0) {
      timeout = RECEIVE_TIMEOUT_SECONDS;
      _dbg.debug("MessageGateManager.waitForBgrConnection: no timeout. Set waiting time to default value.");
    }

    // The timeout is in seconds here. A negative value falls back to RECEIVE_TIMEOUT_SECONDS.
    if (!_deconnectedBgRLock.cross((int) timeout * 1000)) {
      _dbg.print("MessageGateManager.waitForBgrConnection: binary gate still not connected.");

    }

    _dbg.debug("MessageGateManager.waitForBgrConnection: waiting data with a " + timeout + " timeout");
  }

  /**
   * Override of the inherited run() function
   */
  @Override
  public void run() {
    boolean useBinaryGate = _cpn.param_useBinaryGate();
    _bg = new IBinaryGate(useBinaryGate);
    _bgR = new IBinaryGate(useBinaryGate);
    _dr = _cpn.getDataRecorder();
    _de = _cpn.getDataEmitter();
    _parser = MessageParser.createMessageParser(useBinaryGate);

    _dbg.print("MessageGateManager.run: loading config ...");

    // Datapool access
    _pdm = _cpn.getPdm();

    // Get Config settings
    MDKey pdmkey = MDKey.createPdmKey("messageGate_config", true, 65536);
    @SuppressWarnings("unchecked")
    HashMap<ChannelId, ReconfigureMessage> channelConfig = (HashMap<ChannelId, ReconfigureMessage>) readConfigPdm(pdmkey);
    _channelConfig = channelConfig;

    // Load the dynamic channel config
    _dynamicChannel.load();
    _dynamicChannel.start();

    // Initialize binary gate and datas for reception
    BuffRef newPacket = new BuffRef(MAXBUFFSIZE);
    Message tmpMsg = null;
    int ret = 0;
    boolean updatePdm = false;
    int receivetime = 0;

    // The gate is initialised before the rendezvous opens, so send() and receive() never see it
    // unready.
    _bg.useBinaryGate(); // initializes socket for binarygate
    _rendezVous.open();

    // Register for the event receptions
    EventID[] events = new EventID[3];
    EventDispatcher edis = new EventDispatcher("com.teldefen.services.messageGate.MessageGateManager");
    EventFilter filter = null;
    events[0] = edis.listen(null, "BinaryPacketStatusEvent", filter);
    events[1] = edis.listen(null, "BinaryGateConnectionStatusEvent", filter);
    events[2] = edis.listen(null, "UserComponentStartedEvent", filter);
    edis.registerListener(this, events);
    edis.startProcess();

    for (; ; ) {
      long bgTimeout = Long.MAX_VALUE;

      synchronized (_noAckMessages) {
        for (Iterator<Message> it = _noAckMessages.iterator(); it.hasNext(); ) {
          Message curMsg = it.next();

          //Check if the message has an absolute timeout and if it has timeout, remove from the not acknowledged list

          long curTime = System.currentTimeMillis() / 1000;

          // The message has no timeout
          if (curMsg._timeout <= 0) {
            continue;
          }

          // Time left before this message's ack wait expires, in ms. For example, a 5000 ms
          // timeout on a message stamped at 100 s, checked at 103 s, gives 5000 + (100 - 103) *
          // 1000 = 2000 ms. Under one second it is dropped from the list and its sender is woken
          // with -1 (not acknowledged).
          long localTimeout = curMsg._timeout + (curMsg.absoluteDatetime - curTime) * 1000;
          if (localTimeout < 1000) {
            it.remove();
            notifyMsgAck(curMsg, null, -1); // The message has timed out
          } else if (localTimeout < bgTimeout) {
            bgTimeout = localTimeout;
          }
        }
      }

      // bgTimeout is in ms up to here and in seconds from here on. With no pending message that
      // has a timeout, the receive waits RECEIVE_TIMEOUT_SECONDS.
      bgTimeout = (bgTimeout == Long.MAX_VALUE) ? RECEIVE_TIMEOUT_SECONDS : (bgTimeout / 1000);

      synchronized (_channels) {
        int curTime = Time.getTime() / 1000;
        int channelTimeout = 0;
        int messageDeadline = 0;

        for (ChannelQueue currentQueue : _channels) {
          synchronized (currentQueue.receivedMessages) {
            if (currentQueue.receivedMessages.size() > 0) {
              // Seconds until this queue passes _maxStoringTime without a client read, plus one.
              // For example, a 60 s storing time with the last read 50 s ago gives 11 s, so the
              // receive wakes up in time to discard unread messages.
              channelTimeout = (_maxStoringTime - (curTime - currentQueue.lastClientRead)) + 1;
              if (bgTimeout == -1 || (bgTimeout > channelTimeout)) {
                bgTimeout = channelTimeout;
              }

              for (Iterator<Message> it = currentQueue.receivedMessages.iterator(); it.hasNext(); ) {
                Message msg = it.next();

                messageDeadline = msg._messageDeadline - curTime;

                if (messageDeadline <= 0) {
                  _dbg.warn("MessageGateManager.run: discarding message " + msg.absoluteMsgid + " on channel " + currentQueue.id);
                  sendAck(msg, MDI21.MD_Message_Ack.NACK, false);
                  it.remove();
                } else if (messageDeadline < bgTimeout) {
                  bgTimeout = messageDeadline;
                }
              }
            }
          }
        }
      }

      newPacket.clear();

      // Wait for the connection to be established
      if (!_bgR.isConnected()) {
        waitForBgrConnection(bgTimeout);
        continue;
      }

      _dbg.debug("MessageGateManager.run: waiting data with a " + bgTimeout + " timeout");
      ret = _bgR.receive(1, newPacket, (int) bgTimeout);
      receivetime = Time.getTime() / 1000;
      _dbg.debug("MessageGateManager.run: _bg.receive:'" + ret + "'");

      // -8: receive timeout
      if ((ret < 0) && (ret != -8)) {
        _dbg.warn("MessageGateManager.run: binaryGate not ready, retry in 5s");
        try {
          Thread.sleep(5000);
        } catch (InterruptedException e) {
          _dbg.error("MessageGatemanager:run: Unexpected Error " + e);
        }

        continue;
      }

      // Expired messages are NACKed after every receive attempt, including a receive timeout,
      // because the timeouts computed above are what wake this loop.
      sendNAcksForReceivedMessages();

      if (ret < 0) {
        continue;
      }

      switch (ret) {
        case 7:   // It is a message
          Message message = new Message();

          if (_parser.decodeMessage(newPacket, message) != 0) {
            // Either not an ASN.1 packet, either corrupted packet:
            // we don't send a NACK because we couldn't determine the tmpid / channel
            break;
          }

          // Packets may carry only a dictionary id. The name is filled in before converting to an
          // absolute channel.
          if (message.channel.channel() == null) {
            message.channel.channel(_dynamicChannel.channel2name(message.channel));
          }

          // Correct datetime and channelid
          // msgid and datetime are fixed on absolute value here so the transfer is achieved on absolute values
          if (message.absoluteMsgid == -1) {
            message.absoluteMsgid = _bgR.getMsgid(message.msgid, false);
          }

          if (message.absoluteRefid == -1) {
            message.absoluteRefid = _bgR.getMsgid(message.refid, false);
          }

          if (message.absoluteDatetime == 0) {
            message.absoluteDatetime = _bgR.getDateTime(message.datetime, false);
          }

          ChannelId abschannel = _dynamicChannel.dictionary2channel(message.channel);

          // Print useful information
          _dbg.print("MessageGateManager.run: new message:'" + message + "'");

          // A duplicate lowers the channel's ack level, or creates a level 3 entry. The change is
          // then persisted.
          if (_bgR.isDuplicated(message.tmpid)) {
            // A duplicated message means the remote app did not get the ack in time:
            // the ack timeout of the channel is decreased
            _dbg.warn("MessageGateManager.run: duplicated message, send the same ack.");

            synchronized (_channelConfig) {
              if (_channelConfig.containsKey(abschannel)) {
                _channelConfig.get(abschannel).decreaseAcktimeout();
              } else {
                ReconfigureMessage rcfgmsg = new ReconfigureMessage(abschannel, 3, true, false);
                _channelConfig.put(rcfgmsg.channel, rcfgmsg);
              }
            }

            updatePdm = true;
          } else {
            // Sending acknowledges in case of exceptions occurred while decoding the packet

            if (message._exception > 0) {
              _dbg.error("MessageGateManager.run: exception occured while creating message. error:'" + message._exception + "'");

              // Levels below 2 send no ack. They are raised to 4 so the NACK or BAD_CHANNEL
              // actually goes out, with a 30 s delay.
              if (message.wantack < 2) {
                message.wantack = 4;
              }

              sendAck(message, MDI21.MD_Message_Ack.NACK, true);
            }
            // Reject messages on a bad channel
            else if (((message.channel.id() < 0) || (message.channel.id() > 4095)) ||   // Check channel range
                     ((message.channel.id() > 15) && (message.channel.dictionary()))) {
              if (message.wantack < 2) {
                message.wantack = 4;
              }

              sendAck(message, MDI21.MD_Message_Ack.BAD_CHANNEL, true);
              _dbg.error("MessageGateManager.run: bad channel message (id=" + message.channel.id() + ")");
            }
            // Treat control messages
            else if (_dynamicChannel.treat(message)) {
              _dbg.print("MessageGateManager.run: control message");
            }
            // Treat normal messages
            else {
              ChannelQueue curQueue = getChannelQueue(abschannel);
              if (curQueue == null) {
                if (message.wantack < 2) {
                  message.wantack = 4;
                }

                sendAck(message, MDI21.MD_Message_Ack.BAD_CHANNEL, true);
                _dbg.error("MessageGateManager.run: channel (" + abschannel.id() + "/" + message.channel.id() + ") does not exist");
              } else {
                synchronized (curQueue.receivedMessages) {
                  // On an empty queue the read time is reset, so the storing time counts from the
                  // first unread message, not from a read long before.
                  if (curQueue.receivedMessages.size() == 0) {
                    curQueue.lastClientRead = Time.getTime() / 1000;
                  }

                  // When full, the oldest message is NACKed without saving the ack and dropped to
                  // make room.
                  if (curQueue.receivedMessages.size() > _maxFifoSize) {
                    _dbg.error("MessageGateManager.run: message for the channel (" + abschannel.id() + "/" + message.channel.id() + ") has been received, but the queue is full");
                    tmpMsg = curQueue.receivedMessages.removeFirst();
                    sendAck(tmpMsg, MDI21.MD_Message_Ack.NACK, false);
                  }

                  synchronized (_channelConfig) {
                    if (_channelConfig.containsKey(abschannel)) {
                      ReconfigureMessage cfg = _channelConfig.get(abschannel);

                      if (cfg.serverConfig && (cfg.wantack > 0)) {
                        // The drop deadline is the channel's ack delay minus the transmission
                        // delay, in seconds. For example, level 4 (30000 ms) with a 2000 ms
                        // transmission delay expires 28 s after reception. Levels without a delay
                        // give a negative value, which the clamp below raises.
                        message._messageDeadline = receivetime + (getAckTimeout(cfg.wantack) - _transmissionDelayMs) / 1000;
                        // A message is always kept at least MIN_DROP_TIME seconds, so a client
                        // polling slightly late still gets it.
                        if (message._messageDeadline - receivetime < MIN_DROP_TIME) {
                          message._messageDeadline = receivetime + MIN_DROP_TIME;
                        }
                        _dbg.warn("MessageGateManager.run: message '" + message.absoluteMsgid +
                                  "' expires in " + (message._messageDeadline - receivetime) + " seconds");
                      }
                    }
                  }
                  curQueue.receivedMessages.add(message);
                  try {
                    curQueue.receivedMessages.notifyAll();
                  } catch (IllegalMonitorStateException e) {
                    _dbg.warn("MessageGateManager.run: error while notifying new message arrival " + e);
                  }
                  int channelid = abschannel.id();
                  String channelStr = _dynamicChannel.channel2name(abschannel);
                  if (channelStr == null) {
                    channelStr = "";
                  }

                  _cpn.evtMessageReceptionEvent_set(channelid, channelStr);
                }
              }
            }
          }
          break;

        case 8:     // It is an acknowledge

          // Parse the acknowledge to an Ack struct
          Ack ack = _parser.decodeAck(newPacket);
          _dbg.print("MessageGateManager.run: new ack:'" + ack + "'");

          if (ack == null) {
            break;
          }

          Message curMsg = null;

          synchronized (_noAckMessages) {
            // Search the corresponding message
            Iterator<Message> it = _noAckMessages.iterator();
            // With multiple send, the ack is matched by tmpid. Otherwise the oldest pending
            // message is taken as the acknowledged one, whatever its tmpid.
            if (_multiSend) {
              while (it.hasNext()) {
                curMsg = it.next();

                if (curMsg.tmpid == ack.tmpId) {
                  it.remove();
                  break;
                }

                curMsg = null;
              }
            } else {
              if (it.hasNext()) {
                curMsg = it.next();
                it.remove();
              }
            }
          }

          // Notify the client if the corresponding message was found
          if (curMsg != null) {
            notifyMsgAck(curMsg, ack, -1);
          } else {
            _dbg.error("MessageGateManager.run: an ack was received but there was no unacknowledged message");
          }

          break;

        case 9:     // It is a reconfigure message
          // Parse the Reconfigure message
          ReconfigureMessage rcfgmsg = _parser.decodeReconfigureMessage(newPacket);

          if (rcfgmsg == null || rcfgmsg.channel == null) {
            _dbg.warn("MessageGateManager.run: message channel is null");
            break;
          }

          // Add new configuration
          if (rcfgmsg.channel.channel() == null) {
            rcfgmsg.channel.channel(_dynamicChannel.channel2name(rcfgmsg.channel));
          }

          // Configurations are keyed by the absolute channel, the same key used by getChannelAck
          // and setAckDefaultTimeout.
          rcfgmsg.channel = _dynamicChannel.dictionary2channel(rcfgmsg.channel);
          synchronized (_channelConfig) {
            _channelConfig.put(rcfgmsg.channel, rcfgmsg);
          }
          updatePdm = true;

          _dbg.debug("MessageGateManager.run: reconfigure message received: " + rcfgmsg);
          break;

        default:
          _dbg.warn("MessageGateManager.run: unknown packet types: '" + ret + "'");
      }

      // Save all informations in datapool
      if (updatePdm) {
        _dbg.print("MessageGateManager.run: saving config ...");
        updatePdm = false;
        synchronized (_channelConfig) {
          writeConfig2Pdm(_channelConfig, pdmkey);
        }
      }

      Thread.yield();
    }
  }

  private void sendNAcksForReceivedMessages() {
    synchronized (_channels) {
      int curTime = Time.getTime() / 1000;
      for (ChannelQueue currentQueue : _channels) {

        synchronized (currentQueue.receivedMessages) {

          boolean removeMessagesWithoutDeadline = curTime >= (currentQueue.lastClientRead + _maxStoringTime);

          for (Iterator<Message> deletionIterator = currentQueue.receivedMessages.iterator(); deletionIterator.hasNext(); ) {

            Message msg = deletionIterator.next();

            // A deadline of Integer.MAX_VALUE means no per-message deadline. Such messages are
            // discarded only once the client has not read the queue for _maxStoringTime seconds.
            // The others are discarded as soon as their own deadline passes.
            if (msg._messageDeadline == Integer.MAX_VALUE && removeMessagesWithoutDeadline) {
              _dbg.warn("MessageGateManager.run: discarding infinite message " + msg.absoluteMsgid + " on channel " + currentQueue.id);
              sendAck(msg, MDI21.MD_Message_Ack.NACK, false);
              deletionIterator.remove();
            } else if (msg._messageDeadline <= curTime) {
              _dbg.warn("MessageGateManager.run: discarding message " + msg.absoluteMsgid + " on channel " + currentQueue.id);
              sendAck(msg, MDI21.MD_Message_Ack.NACK, false);
              deletionIterator.remove();
            }
          }
        }
      }
    }
  }

  void shutdown() {
  }


  @Override
  public void start() {
    _cpn = Component.getInstance();
    _dbg = _cpn.getDebug();
    _dbg.init(_cpn.param_debug());

    // Set param values
    _maxFifoSize = _cpn.param_maxFifoSize();
    // The FIFO size is clamped to 20..128 messages per channel.
    if (_maxFifoSize < MINFIFOSIZE) {
      _maxFifoSize = MINFIFOSIZE;
    } else if (_maxFifoSize > MAXFIFOSIZE) {
      _maxFifoSize = MAXFIFOSIZE;
    }

    _multiSend = _cpn.param_multipleSend();
    _maxStoringTime = _cpn.param_maxStoringTime();
    // The parameter is in seconds and is kept in ms.
    _transmissionDelayMs = _cpn.param_transmissionDelay() * 1000;

    _dynamicChannel = DynamicChannel.getInstance();

    // Set before the thread starts. Until then, send() and receive() return -1 at once instead of
    // blocking on the rendezvous.
    _started = true;
    super.start();
    _dbg.warn("MessageGate: Starting");
  }
}
