/*
 * Callback a SerialPPPCom thread invokes per chat-start event on its port.
 */
package com.teldefen.tools.serialPPP;

public interface SerialPPPComListener {
    boolean initChat(SerialPPPCom expr);
}
