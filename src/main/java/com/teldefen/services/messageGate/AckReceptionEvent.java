/*
 * Publishes an acknowledgement-reception event. set packs a timestamp, the channel number and
 * name, the temporary id, the ack value and the message id into the shared _packed buffer, then
 * triggers it. getSignature names the same fields so that receivers can read them back by name.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class AckReceptionEvent extends Event
{
	

@Override public void checkFields() throws IncompatibleEventVersionException
{
	
}

public AckReceptionEvent(final Publisher publisher, int flag, boolean ismstat)
{
	super("AckReceptionEvent","",publisher,76,flag, 159,ismstat);
}

/**
 * Synchronized because resetData and every pack write to the one _packed buffer, and trigger sends
 * its contents. The result is whatever super.trigger returns.
 */
public synchronized int set(int channel, String channelStr, int tmpid, int value, long msgId)
{
    _packed.resetData();
    _packed.pack(Time.getTime());
    _packed.pack(channel);
    _packed.pack(channelStr);
    _packed.pack(tmpid);
    _packed.pack(value);
    _packed.pack(msgId);
	return super.trigger();
}

/**
 * The names follow the order in which set packs its values, with __storetime__ in the slot of the
 * Time.getTime() value packed first.
 */
@Override public BuffRef getSignature()
{
    _packed.resetSignature();
    _packed.signPack("__storetime__");
    _packed.signPack("channel");
    _packed.signPack("channelStr");
    _packed.signPack("tmpid");
    _packed.signPack("value");
    _packed.signPack("msgId");
    _packed.getSignature(_signature);
    return _signature;
}


}
