/*
 * Publishes the current OBD protocol as an event. set packs a timestamp followed by the protocol
 * array and triggers delivery, and getSignature lists the same two fields in the same order.
 */
package com.teldefen.services.obd;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class OBDProtocolEvent extends Event
{
    public void checkFields() throws IncompatibleEventVersionException
    {
    }
    public OBDProtocolEvent(Publisher publisher, int nReceivers, boolean network)
    {
        super("OBDProtocolEvent", "", publisher, 32, nReceivers,46, network) ;
    }
    public synchronized int set(int[] protocol)
    {
		// Resetting first drops the previous payload, so each trigger carries only this call's
		// data.
		_packed.resetData();
		_packed.pack(Time.getTime());
		_packed.pack(protocol);
        return super.trigger();
    }
    @Override
    public BuffRef getSignature()
    {
		_packed.resetSignature();
		_packed.signPack("__storetime__");
		_packed.signPack("protocol");
		_packed.getSignature(_signature);
        return _signature;
    }
}
