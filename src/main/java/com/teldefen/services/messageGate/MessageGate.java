package com.teldefen.services.messageGate;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.LongRef;
import com.teldefen.tools.std.MDKey;

/**
 * Use this class to create a message gate component.
 */
public abstract class MessageGate extends Port {
	/**
	 * Defaults until init is called: timeout 60, channel -1.
	 */
	protected int _timeout;
	protected int _channel;
	protected MDKey[] _keys;
	protected int[] _refreshTreshold;
	
	/**
	 * Constructor
	 */
	public MessageGate() {
		super();
		_timeout          = 60;
		_channel          = -1;
		_keys             = null;
		// No keys or thresholds until the four-argument init.
		_refreshTreshold  = null;
		
	}
	
	/**
	 * Init the component.
	 * @param timeout
	 * @param channel
	 */
	public void init(int timeout, int channel) {
		// This init leaves any keys and thresholds set earlier unchanged.
		_timeout = timeout;
		_channel = channel;
	}
	
	/**
	 * Init the component.
	 * @param timeout
	 * @param channel
	 * @param keys
	 * @param refreshTreshold
	 */
	public void init(int timeout, int channel, MDKey[] keys, int[] refreshTreshold) {
		_timeout          = timeout;
		_channel          = channel;
		// The arrays are stored by reference, not copied, so later changes by the caller show
		// through here.
		_keys             = keys;
		_refreshTreshold  = refreshTreshold;
	}
	
	/**
	 * Get the timeout.
	 * @param timeout
	 */
	public void getTimeout(IntRef timeout) {
		// Results go out through the IntRef out-parameter rather than a return value.
		timeout.value = _timeout;
	}
	
	/**
	 * Get the channel.
	 * @param channel
	 */
	public void getChannel(IntRef channel) {
		channel.value = _channel;
	}
	
	/**
	 * Get the keys.
	 * @param keys
	 */
	public void getKeys(MDKey[] keys) {
		// Copies only as many entries as both arrays hold. E.g. a 2-slot target and 5 stored keys
		// copy the first 2 and leave the rest. The MDKey objects themselves are shared, not
		// cloned. Does nothing if either array is null.
		if(keys != null && _keys != null)
			System.arraycopy(_keys, 0, keys, 0, Math.min(keys.length, _keys.length));
	}
	
	/**
	 * Get the refresh treshold.
	 * @param refreshTreshold
	 */
	public void getRefreshTreshold(IntRef[] refreshTreshold) {
		// Fills up to the shorter length and skips null slots. Does nothing if either array is
		// null.
		for(int i=0; refreshTreshold != null && _refreshTreshold != null && i < _refreshTreshold.length && i < refreshTreshold.length; i++)
			if(refreshTreshold[i] != null)
				refreshTreshold[i].value = _refreshTreshold[i];
	}
	
	/**
	 * Send buffer.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 */
	public abstract int send(BuffRef data, long refid);
	
	/**
	 * Send string.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 */
	public abstract int send(String data, long refid);
	
	/**
	 * Send buffer.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout
	 */
	public abstract int send(BuffRef data, long refid, int timeout);
	
	/**
	 * Send string.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout
	 */
	public abstract int send(String data, long refid, int timeout);
	
	/**
	 * Send buffer.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout
	 * @param wantAck. The ack.
	 */
	public abstract int send(BuffRef data, long refid, int timeout, boolean wantAck);
	
	/**
	 * Send string.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout
	 * @param wantAck. The ack.
	 */
	public abstract int send(String data, long refid, int timeout, boolean wantAck);
	
	/**
	 * Send buffer.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout.
	 * @param wantAck. The ack.
	 * @param delay. The delay.
	 */
	public abstract int send(BuffRef data, long refid, int timeout, boolean wantAck, int delay);
	
	/**
	 * Send string.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout.
	 * @param wantAck. The ack.
	 * @param delay. The delay.
	 */
	public abstract int send(String data, long refid, int timeout, boolean wantAck, int delay);

	/**
	 * Send buffer.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout.
	 * @param wantAck. The ack.
	 * @param delay. The delay.
	 * @param retries. The num or retries.
	 */
	public abstract int send(BuffRef data, long refid, int timeout, boolean wantAck, int delay, int retries);
	
	/**
	 * Send string.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout.
	 * @param wantAck. The ack.
	 * @param delay. The delay.
	 * @param retries. The num or retries.
	 */
	public abstract int send(String data, long refid, int timeout, boolean wantAck, int delay, int retries);
	
	/**
	 * Send buffer.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout.
	 * @param wantAck. The ack.
	 * @param delay. The delay.
	 * @param retries. The num or retries.
	 * @param keys. The keys.
	 * @param refreshTreshold. The refresh treshold.
	 */
	public abstract int send(BuffRef data, long refid, int timeout, boolean wantAck, int delay, int retries, MDKey[] keys, int[] refreshTreshold);
	
	/**
	 * Send string.
	 * @param data. The data to sent.
	 * @param refid. The refid.
	 * @param timeout. The timeout.
	 * @param wantAck. The ack.
	 * @param delay. The delay.
	 * @param retries. The num or retries.
	 * @param keys. The keys.
	 * @param refreshTreshold. The refresh treshold.
	 */
	public abstract int send(String data, long refid, int timeout, boolean wantAck, int delay, int retries, MDKey[] keys, int[] refreshTreshold);
	
	/**
	 * Receive message.
	 * @param data. The data.
	 * @param refid. The refid.
	 * @param msgid. The message id.
	 * @param wait. If <b>true</b> wait for message else do not block.
	 */
	public abstract long receive(BuffRef data, IntRef refid, LongRef msgid, boolean wait);
	
	/**
	 * Set the channel.
	 * @param channel. The channel.
	 */
	public abstract void setChannel(int channel);
	
	/**
	 * Set the channel.
	 * @param channel. The channel.
	 */
	public abstract void setChannel(BuffRef channel);
	
	/**
	 * Set the channel.
	 * @param channel. The channel.
	 */
	public abstract void setChannel(String channel);
	
	/**
	 * Set the maximum send delay.
	 * @param delay. The delay.
	 */
	public abstract void setMaximumSendDelay(int delay);
	
	/**
	 * Set the transport mode.
	 * @param mode. The transport mode.
	 */
	public abstract void setTransportMode(int mode);
	
	/**
	 * Get the transport mode.
	 */
	public abstract int getTransportMode();
	
	/**
	 * Set the ack default timeout.
	 * @param timeout. The timeout.
	 */
	public abstract void setAckDefaultTimeout(int timeout);
	
	/**
	 * Get the channel.
	 * @param outChannel. The output channel.
	 */
	public abstract boolean getChannel(BuffRef outChannel);

	/**
	 * The <code>forceChannelUpdate</code> force the channel update.
	 * @param force
	 */
	public abstract void forceChannelUpdate(boolean force);

	/**
	 * Get the channels status.
	 * @param channels
	 * @param statuses
	 * @param modes
	 */
	public abstract boolean getChannelsStatus(BuffRef[] channels, int[] statuses, int[] modes);

}
