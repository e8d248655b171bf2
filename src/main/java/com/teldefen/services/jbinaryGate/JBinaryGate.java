package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

/**
* <b>JBinaryGate class definition</b>
* <BR>This class is the exchange gate through Cloud to send messages and track to Cloud.
* It contains : methods definitions.
*<BR>
* <DT><b>Users :</b> {@link Component}.
* @see Component
*/
public abstract class JBinaryGate extends Port
{
	/**
	 * Does nothing here; JBinaryGate_impl does its setup in start() instead.
	 */
	public void init()
	{
	}
	
	///////////////////////////////////
	// terminal side functions
	///////////////////////////////////
	/**
	* This function posts a message to the cloud 
	* @param channel : channel used to send the message
	* @param buff : buffer containing the message
	* @return the packet id
	*/
	public abstract int send(int channel,BuffRef buff,int frequency,boolean removeOnDisconnect,boolean udp);

	/**
	* This function posts a message to the cloud 
	* @param channel : channel used to send the message
	* @param str : string containing the message
	*/
	public abstract int send(int channel,String str,int frequency,boolean removeOnDisconnect,boolean udp);

	/**
	* This function gets a message and the packet type received from the cloud  
	* @param channel : channel used to get the message
	* @param buff : buffer containing the message
	* @param delay : number of seconds to wait for a message
	* @return the packet type
	*/
	public abstract int receive(int channel,BuffRef buff,int delay);

	/**
	* This function returns true if the terminal is connected to the cloud  
	* @return true if the terminal is connected
	*/
	public abstract boolean isConnected();

	///////////////////////////////////
	// user side functions
	///////////////////////////////////
	public abstract void useBinaryGate();
	/**
	 * In JBinaryGate_impl this only pauses the background loop; packets already queued in either
	 * direction stay queued.
	 */
	public abstract void stopBinaryGate();
	public abstract boolean setPacketSendDelay(int packetQueueId,int delay);
	public abstract boolean cancelPacket(int packetQueueId);
	public abstract int getGroupid();
	public abstract void rate(int packetSendResultCode, int packetQueueId, boolean positive);
	public abstract void waitForConnection();
	public abstract boolean setExts(String[] keyList,BuffRef[] valueList,boolean[] isCryptedList);
	/**
	 * In JBinaryGate_impl the value cycles 1, 2, ..., 63, then 0, and starts over.
	 */
	public abstract int getTmpid();
	public abstract boolean setRoles(BuffRef[] rolesList);
	public abstract boolean setServices(BuffRef[] servicesList);
	public abstract boolean setSSLMode(boolean toggleOnOrOff);
	/**
	 * In JBinaryGate_impl all three date conversions return their input unchanged.
	 */
	public abstract int getRelDateTime(int currentDateTime, boolean isInPacket);
	public abstract int getRelDateTime(int year, BoolRef needNewBaseValue, boolean isInPacket);
	public abstract int getDateTime(int relDateTime, boolean isInPacket);
	/**
	 * Maps a server message id to a relative id in 0..63; getMsgid turns it back and yields 0 for
	 * an unmapped or out-of-range relative id.
	 */
	public abstract int getRelMsgid(long currentMessageId, boolean isInPacket);
	public abstract long getMsgid(int relMsgId, boolean isInPacket);
	public abstract int getServerTimestamp();

	///////////////////////////////////
	// server side functions
	///////////////////////////////////
	public abstract void setAck(int tmpid,BuffRef str);
	public abstract void setAck(int tmpid,String str);
	public abstract boolean isDuplicated(int tmpid);

	///////////////////////////////////
	// client side functions
	///////////////////////////////////
	public abstract int addExtElement(BuffRef key,BuffRef value,boolean eey);
	public abstract int addExtElement(String key,String value,boolean eey);
	public abstract boolean removeExtElement(BuffRef key);
	public abstract boolean removeExtElement(String key);
	public abstract void startEncoding(int channel);
	public abstract void finishEncoding(int channel);
	public abstract boolean isRTCsynchronized();
}
