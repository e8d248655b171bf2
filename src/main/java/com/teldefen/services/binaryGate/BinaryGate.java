package com.teldefen.services.binaryGate;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

/**
 * Class implementing a single connection to BinaryGate server.
 * The goal of this class is to encapsulate the native implementation
 * of the single connection to BinaryGate server.
 */
public class BinaryGate extends Port
{
    /**
     * Cached copy of the last value given to setComTimeout. getComTimeout reads only this field
     * and never asks the native side, so -1 means setComTimeout has not been called on this object
     * yet.
     */
    private int _internalComTimeout = -1;  // Tracks current value of com timeout

    /**
     * Constructor without com exceptions
     *
     * @param clientName - the name of this BinaryGate client
     */
    BinaryGate(String clientName)
    {
        // Port is fully constructed before any field here is set or any native code runs for this
        // object.
        super();

        // This constructor always turns com exceptions off; prvNEBinaryGate reaches it indirectly
        // through the two-argument form with false.
        _comExcept = false;

        // Runs last, so _comExcept already holds its final value when native initialization
        // starts.
        _initialize(clientName);
    }

    /**
     * Constructor
     *
     * @param clientName - the name of this BinaryGate client
     * @param comExcept  - com except
     */
    BinaryGate(String clientName, boolean comExcept)
    {
        // Same order as the one-argument constructor: superclass first, then the policy, then
        // native initialization.
        super();

        // The caller picks the policy here: prvBinaryGate passes true and prvNEBinaryGate passes
        // false.
        _comExcept = comExcept;

        // Must stay after the _comExcept assignment so the chosen policy is in place before native
        // initialization runs.
        _initialize(clientName);
    }

    /**
     * Internal method responsible for initialization.
     */
    private native void _initialize(String clientName);

    /**
     * Internal method responsible for Initialization.
     */
    private native void _init();

    /**
     * Initialization which uses native stuff.
     */
    public void init()
    {
        // The constructors call only _initialize, never _init, so this second native step is left
        // to the caller.
        _init();
    }

    /**
     * Internal method responsible for sending command to native code in order to
     * set com timeout.
     */
    private native void _setComTimeout(int comTimeout);

    /**
     * Set a Com Timeout in milliseconds.
     * <p>
     * The initial value for Com Timeout is -1.
     *
     * @param comTimeout new value for Com Timeout, in
     *                   milliseconds
     */
    public synchronized void setComTimeout(int comTimeout)
    {
        // The cache update and the native call both run under the instance lock. Two concurrent
        // setters therefore cannot interleave, and the cached value matches the last one sent to
        // native code. For example, a call with 5000 leaves getComTimeout returning 5000.
        _internalComTimeout = comTimeout;

        // Passes the field rather than the parameter; inside the lock both hold the same value.
        _setComTimeout(_internalComTimeout);
    }

    /**
     * Get the Com Timeout in milliseconds.
     *
     * @return Com Timeout, in milliseconds
     */
    synchronized public int getComTimeout()
    {
        // Shares the lock with setComTimeout, so a reader sees either the old value or the new
        // one, never a write in progress.
        return _internalComTimeout;
    }

    /**
     * Send a Packet.
     *
     * @param packetId       Packet ID
     * @param buffer         Packet buffer
     * @param timeout        Time to sent packet
     * @param urgentPacket   Packet has an higher priority
     * @param encryptPacket  Packet is encrypted
     * @return Sent Packet ID
     */
    public native int send(
            int packetId,
            BuffRef buffer,
            int timeout,
            boolean urgentPacket,
            boolean encryptPacket);

    /**
     * Send a Packet.
     *
     * @param packetId       Packet ID
     * @param buffer         Packet buffer, as a string
     * @param timeout        Time to sent packet
     * @param urgentPacket   Packet has an higher priority
     * @param encryptPacket  Packet is encrypted
     * @return Sent Packet ID
     */
    public native int send(
            int packetId,
            String buffer,
            int timeout,
            boolean urgentPacket,
            boolean encryptPacket);


    /**
     * Receive a Packet.
     *
     * @param buffSize     Size in byte of the packetBuffer
     * @param packetBuffer Received Packet buffer
     * @param receivedSize Received bytes size
     * @return Received Packet ID
     */
    public native int receive(
            int buffSize,
            BuffRef packetBuffer,
            int receivedSize);

    /**
     * Check if the Port is connected to the
     * BinaryGate.
     *
     * @return "true" if the Port is connected
     */
    public native boolean isConnected();

    /**
     * Starts use of BinaryGate.
     */
    public native void useBinaryGate();

    /**
     * Stops use of BinaryGate.
     */
    public native void stopBinaryGate();

    /**
     * Set Packet Send Delay.
     *
     * @param packetId packet id
     * @param delay    delay
     * @return result
     */
    public native boolean setPacketSendDelay(int packetId, int delay);

    /**
     * Cancel a Packet.
     *
     * @param packetId packet id
     * @return result
     */
    public native boolean cancelPacket(int packetId);

    /**
     * Gets the group id.
     *
     * @return group id
     */
    public native int getGroupid();

    /**
     * Sets the rate.
     *
     * @param rate       new rate
     * @param groupId    rate to target group
     * @param autoChange true/false
     */
    public native void rate(int rate, int groupId, boolean autoChange);

    /**
     * This method waits until the connection is established.
     */
    public native void waitForConnection();

    /**
     * This method manages user information for provisioning
     *
     * @param tag     user info elements
     * @param elem    their values
     * @param change  their flags
     * @return  result
     */
    public native boolean setExts(String []tag,BuffRef []elem,boolean []change);

    /**
     * Gets the tmp id.
     *
     * @return tmp Id
     */
    public native int getTmpid();

    /**
     * This method manages new provisioning
     *
     * @param roles new roles
     * @return    result
     */
    public native boolean setRoles(BuffRef []roles);

    /**
     * This method manages new provisioning
     *
     * @param services new services
     * @return    result
     */
    public native boolean setServices(BuffRef []services);

    /**
     * This method set SSL mode
     *
     * @param mode mode
     * @return    result
     */
    public native boolean setSSLMode(boolean mode);

    /**
     * This method converts an absolute DateTime value to
     * a relative one
     *
     * @param absDateTime Absolute DateTime
     * @return Relative DateTime
     */
    public native int getRelDateTime(int absDateTime, boolean localTime);

    /**
     * This method converts an absolute DateTime value to
     * a relative one with time conversion flag
     *
     * @param absDateTime  Absolute DateTime
     * @param convertValid true: date has been converted
     *                     false: date has not been converted
     * @return Relative DateTime
     */
    public native int getRelDateTime(
            int absDateTime,
            BoolRef convertValid,
            boolean localTime);

    /**
     * This method converts a relative DateTime to an absolute one
     *
     * @param relDateTime Relative DateTime
     * @return Absolute DateTime
     */
    public native int getDateTime(int relDateTime, boolean localTime);

    /**
     * This method converts an absolute MsgId value to
     * a relative one
     *
     * @param absMsgId AbsoluteMsgId
     * @return Relative MsgId
     */
    public native int getRelMsgid(long absMsgId, boolean localTime);

    /**
     * This method converts a relative MsgId to an absolute one
     *
     * @param relMsgId Relative MsgId
     * @return Absolute MsgId
     */
    public native long getMsgid(int relMsgId, boolean localTime);

    /**
     * This method returns the server timestamp
     *
     * @return server timestamp
     */
    public native int getServerTimestamp();

    /**
     * This method sets an Ack of received packet
     *
     * @param packetId packet id
     * @param packet  packet
     */
    public native void setAck(int packetId, BuffRef packet);

    /**
     * This method sets an Ack of received packet
     *
     * @param packetId receiving packet id
     * @param packet  packet
     */
    public native void setAck(int packetId, String packet);



    /**
     * This method is used for duplication controls
     *
     * @param packetId packet id
     * @return true or false
     */
    public native boolean isDuplicated(int packetId);

    /**
     * Add an Element to the Packet Extension Header.
     *
     * @param element Extension Header Element
     * @param request Element Request
     * @return Added Extension Length
     */
    public native int addExtElement(
            BuffRef element,
            BuffRef request,
            boolean required);

    /**
     * Add an Element to the Packet Extension Header.
     *
     * @param element Extension Header Element
     * @param request Element Request
     * @return Added Extension Length
     */
    public native int addExtElement(
            String element,
            String request,
            boolean required);

    /**
     * Remove an Element from the Packet Extension Header.
     *
     * @param attribute the attribute to remove
     * @return "true" if the specified Element has been
     *         removed
     */
    public native boolean removeExtElement(BuffRef attribute);

    /**
     * Remove an Element from the Packet Extension Header.
     *
     * @param attribute the attribute to remove
     * @return "true" if the specified Element has been
     *         removed
     */
    public native boolean removeExtElement(String attribute);

    /**
     * Starts the encoding of a packet
     *
     * @param packetId packet id
     */
    public native void startEncoding(int packetId);

    /**
     * Finishes the encoding of a packet
     *
     * @param packetId packet id
     */
    public native void finishEncoding(int packetId);

    /**
     * This method returns the BinaryGate RTC Sync status
     *
     * @return "true" if the RTC is time-synchronized
     */
    public native boolean isRTCsynchronized();
}
