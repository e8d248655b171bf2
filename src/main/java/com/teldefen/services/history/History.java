package com.teldefen.services.history;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

/** History provider interface: the modem state machine history kept in pdm, sent to a server.
 */
public abstract class History extends Port {
    /**
     * Empty by default, so a provider needing no setup need not override it.
     */
    public void init(){};

    /** Sends the history to the configured server (host, port).
     * @return false if a sending is already running.
     */
    public abstract boolean sendModemSM();

    /** Sends the history to this server.
     * @return false if a sending is already running.
     */
    public abstract boolean sendModemSM(BuffRef server, int port);

    /**
     * This overload takes the server as a String rather than a BuffRef.
     */
    public abstract boolean sendModemSM(String server, int port);
}
