package com.teldefen.services.messageGate;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;
import com.teldefen.tools.std.MDKey;

/**
 * Gate bound to one channel, given either as a number or as a dynamic name. Every send and receive
 * goes to the shared MessageGateManager with this gate's channel and settings. As a
 * ChannelListener it takes over the channel reference when DynamicChannel reports it.
 */
class MessageGate_impl extends MessageGate implements ChannelListener
{
   private static MessageGateManager _mMg = MessageGateManager.getInstance();
   /**
    * -1 means no maximum send delay; setMaximumSendDelay turns any negative value into -1.
    */
   private int      _delay         = -1;
   private int      _wantack       = 0;
   private int      _transportMode = 0;
   private BuffRef  _channelStr    = null; // dynamic channel name
   private ChannelId _channelObj   = null; // channel reference
   private Debug    _dbg           = Component.getInstance().getDebug();
   private final DynamicChannel _dynamicChannel = DynamicChannel.getInstance();
   private boolean _forceUpdate = false;

   public MessageGate_impl()
   {
      super();
      _componentName = "";
   }

   public MessageGate_impl(String componentName)
   {
      super();
      if (componentName == null)
      {
         _componentName = "";
      }
      else
      {
         // A name like "j$com/x/Y$1" becomes "com.x.Y": the prefix is dropped, the rest is cut at
         // the next '$', and slashes become dots. A '$' must follow the prefix, otherwise
         // substring(0, -1) throws.
         if (componentName.startsWith("j$"))
         {
            _componentName = componentName.substring(2);
            _componentName = _componentName.substring(0, _componentName.indexOf("$"));
            _componentName = _componentName.replace('/', '.');
         }
         else
         {
            _componentName = componentName;
         }
      }
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(java.lang.String, long)
    */
   public int send(String data, long refid)
   {
      return send(new BuffRef(data), refid);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(com.teldefen.tools.std.BuffRef, long)
    */
   public int send(BuffRef data, long refid)
   {
      // A call without options passes -2 as message timeout, true for wait and -1 as timeout.
      // Delay, ack, keys and thresholds come from the gate settings.
      return _mMg.send(data, refid, _channelObj,
                       -2, true, -1,
                       _delay, _wantack,
                       _keys, _refreshTreshold, _transportMode);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(java.lang.String, long, int)
    */
   public int send(String data, long refid, int msgTimeout)
   {
      return send(new BuffRef(data), refid, msgTimeout);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(com.teldefen.tools.std.BuffRef, long, int)
    */
   public int send(BuffRef data, long refid, int msgTimeout)
   {
      return _mMg.send(data, refid, _channelObj, msgTimeout,
                       true, -1,
                       _delay, _wantack,
                       _keys, _refreshTreshold, _transportMode);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(java.lang.String, long, int, boolean)
    */
   public int send(String data, long refid, int msgTimeout, boolean wait)
   {
      return send(new BuffRef(data), refid, msgTimeout, wait);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(com.teldefen.tools.std.BuffRef, long, int, boolean)
    */
   public int send(BuffRef data, long refid, int msgTimeout, boolean wait)
   {
      return _mMg.send(data, refid, _channelObj, msgTimeout,
                       wait, -1,
                       _delay, _wantack,
                       _keys, _refreshTreshold, _transportMode);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(java.lang.String, long, int, boolean, int)
    */
   public int send(String data, long refid, int msgTimeout, boolean wait, int timeout)
   {
      return send(new BuffRef(data), refid, msgTimeout, wait, timeout);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(com.teldefen.tools.std.BuffRef, long, int, boolean, int)
    */
   public int send(BuffRef data, long refid, int msgTimeout, boolean wait, int timeout)
   {
      return _mMg.send(data, refid, _channelObj, msgTimeout,
                       wait, timeout,
                       _delay, _wantack,
                       _keys, _refreshTreshold, _transportMode);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(java.lang.String, long, int, boolean, int, int)
    */
   public int send(String data, long refid, int msgTimeout, boolean wait, int timeout, int maxSendDelay)
   {
      return send(new BuffRef(data), refid, msgTimeout, wait, timeout, maxSendDelay);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(com.teldefen.tools.std.BuffRef, long, int, boolean, int, int)
    */
   public int send(BuffRef data, long refid, int msgTimeout, boolean wait, int timeout, int maxSendDelay)
   {
      // The caller's maxSendDelay replaces _delay for this call only; _delay itself is left as it
      // is.
      return _mMg.send(data, refid, _channelObj, msgTimeout,
                       wait, timeout,
                       maxSendDelay, _wantack,
                       _keys, _refreshTreshold, _transportMode);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(java.lang.String, long, int, boolean, int, int, com.teldefen.tools.std.MDKey[], int[])
    */
   public int send(String data, long refid, int msgTimeout, boolean wait,
      int timeout, int maxSendDelay, MDKey[] keys, int[] refreshThreshold)
   {
      return send(new BuffRef(data), refid, msgTimeout, wait, timeout,
         maxSendDelay, keys, refreshThreshold);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#send(com.teldefen.tools.std.BuffRef, long, int, boolean, int, int, com.teldefen.tools.std.MDKey[], int[])
    */
   public int send(BuffRef data, long refid, int msgTimeout, boolean wait,
      int timeout, int maxSendDelay, MDKey[] keys, int[] refreshTreshold)
   {
      // The caller's keys and thresholds replace _keys and _refreshTreshold for this call only.
      return _mMg.send(data, refid, _channelObj, msgTimeout,
                       wait, timeout,
                       maxSendDelay, _wantack,
                       keys, refreshTreshold, _transportMode);
   }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#receive(com.teldefen.tools.std.BuffRef, com.teldefen.tools.std.IntRef, com.teldefen.tools.std.LongRef, boolean)
    */
   public long receive(BuffRef data, IntRef timestamp, LongRef refid, boolean wait)
   {
      // The manager takes refid before timestamp, the reverse of this method's parameter order.
      return _mMg.receive(data, refid, timestamp, _channelObj, wait);
   }

   /**
    * The dynamic name is cleared so that updateChannel takes the numeric branch.
    */
   public void setChannel(int c)
   {
      _channelStr = null;
      _channel = c;
      updateChannel();
   }

   public void setChannel(String c)
   { setChannel(new BuffRef(c)); }

   /**
    * A name takes precedence over the number, so _channel is set to -1. A null BuffRef leaves
    * neither set: an error is logged and there is no channel.
    */
   public void setChannel(BuffRef c)
   {
      _channel = -1;
      _channelStr = c;
      updateChannel();
   }

   /**
    * The reference is cleared first, so a failed lookup leaves null instead of the previous
    * channel. Numbers are accepted only from 0 to 4095. A dynamic request registers this gate as
    * listener, and channelReady may replace the result later.
    */
   private void updateChannel()
   {
      _channelObj = null;
      if (_channelStr != null)
      {
         _channelObj = _dynamicChannel.requestChannel(_channelStr.toString(), _forceUpdate, this);
      }
      else if (_channel >= 0 && _channel <= 4095)
      {
         _channelObj = new ChannelId(_channel, false);
      }
      else
      {
         _dbg.error("MessageGate_impl::updateChannel: bad channel argument (channel=" + _channel + ")");
      }
      _dbg.print("MessageGate_impl::updateChannel: " + _channelObj);
   }

   public void setMaximumSendDelay(int delay)
   {
      _delay = delay;
      if (_delay < 0)
      {
         _delay = -1;
      }
   }

   public void setTransportMode(int mode)
   {
      _transportMode = mode;
   }

   public int getTransportMode()
   {
      return _transportMode;
   }

   public void setAckDefaultTimeout(int timeout)
   {
      // This uses the current channel reference, so set the channel first; with no channel, null
      // is passed.
      _mMg.setAckDefaultTimeout(_channelObj, timeout);
   }

   /**
    * Only a dynamic channel fills the buffer. It is cleared first, so a false return leaves it
    * empty.
    */
   public boolean getChannel(BuffRef channelName)
   {
      channelName.clear();
      if (_channelStr == null)
      {
         return false;
      }
      channelName.append(_channelStr);
      return true;
   }

   public void start()
   { /** do nothing **/}

   public void shutdown()
   { /** do nothing **/}

   /**
    * channel initialisation
    * an wannabe emitter must call init method
    * to give basic parameters (timeout and channel to use)
    * to MessageGate_impl
    * @param    timeout     the timeout duration used by the receive method
    * @param    channel     its channel (just one !)
    * @return   void
    */
   public void init(int timeout, int channel)
   {
      // The base class is initialised before setChannel, so the channel reference is built from
      // the new number.
      super.init(timeout, channel);
      setChannel(channel);
   }

   /**
    * channel initialisation
    * an wannabe emitter must call init method
    * to give basic parameters (timeout and channel to use)
    * to MessageGate_impl
    * @param    timeout     the timeout duration used by the receive method
    * @param    channel     its channel (just one !)
    * @param    keys        the keys used to describe this channel
    * @param    refreshTreshold those treshold conditionate keys init message
    * @return   void
    */
   public void init(int timeout, int channel, MDKey[] keys, int[] refreshTreshold)
   {
      super.init(timeout, channel, keys, refreshTreshold);
      setChannel(channel);
   }

   /**
    * The flag is passed to requestChannel on the next updateChannel call; channelReady sets it
    * back to false once a channel is adopted.
    */
   public void forceChannelUpdate(boolean force)
   {
      _forceUpdate = force;
   }

   /**
    * Notifications for a static channel are ignored. Status 4 for the current name while a channel
    * is held drops the reference and forces the next request to refresh. Any other name is
    * rejected.
    */
   public void channelReady(String name, ChannelId id, int status)
   {
      if (_channelStr == null)
      {
         _dbg.warn("MessageGate_impl::channelReady: dynamic notification on static channel");
         return;
      }

      if (status == 4 && _channelObj != null && name.equals(_channelStr.toString()))
      {
         _forceUpdate = true;
         _channelObj = null;
         return;
      }

      if (!name.equals(_channelStr.toString()))
      {
         _dbg.error("MessageGate_impl::channelReady: unexpected channel (" + _channelStr + ") -> (" + name + ") : " + id);
         return;
      }

      if (_channelObj == null && id == null)
      {
         _dbg.warn("MessageGate_impl::channelReady: invalid channel (" + name + ")");
      }
      else if (id == null)
      {
         _dbg.warn("MessageGate_impl::channelReady: channel (" + name + ") disabled");
      }
      else
      {
        _dbg.print("MessageGate_impl::channelReady: (" + name + ") -> " +  id);
     }

      // A null id is adopted too, which leaves the gate without a channel until a later
      // notification.
      _channelObj = id;
      _forceUpdate = false;
    }

   /*
    * (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#getChannelsStatus(com.teldefen.tools.std.BuffRef[], int[], int[])
    */
   public boolean getChannelsStatus(BuffRef[] channels, int[] subscriptionEndDate, int[] remainingQuota)
   {
      // Always false; the arrays are not touched.
      return false;
   }

   private String _componentName;

   /* (non-Javadoc)
    * @see com.teldefen.services.messageGate.MessageGate#getComponentName()
    */
   public String getComponentName()
   {
      return _componentName;
   }
}
