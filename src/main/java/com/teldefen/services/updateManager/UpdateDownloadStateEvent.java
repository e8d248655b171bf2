/*
 * Publishes download status and progress as an event. set packs a timestamp, status and progress
 * in that order and triggers the event. getSignature lists the same three field names in the same
 * order so receivers can match the payload.
 */
package com.teldefen.services.updateManager;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class UpdateDownloadStateEvent extends Event
{
    public void checkFields() throws IncompatibleEventVersionException
    {
        // NONE!
    }

    public UpdateDownloadStateEvent(Publisher pub, int version, boolean persistent)
    {
        super("UpdateDownloadStateEvent", "", pub,
              43,
              version,
              15,
              persistent);
    }
    public synchronized int set   ( /*__required__*/ int status, /*__required__*/ int progress )
    {
        // Clearing first drops the fields packed by the previous call before the new ones are
        // added.
        _packed.resetData();

        /*__storetime__*/ _packed.pack(Time.getTime());
        _packed.pack(status); // type INT
        _packed.pack(progress); // type INT

        return super.trigger();
    }
    @Override
    public BuffRef getSignature()
    {
        // The signature is rebuilt on each call, then copied into _signature, which is returned.
        _packed.resetSignature();

        /*__storetime__*/ _packed.signPack("__storetime__");
        _packed.signPack("status");
        _packed.signPack("progress");

        _packed.getSignature(_signature);

        return _signature;
    }
}
