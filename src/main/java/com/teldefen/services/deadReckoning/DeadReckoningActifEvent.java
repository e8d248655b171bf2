/*
 * Event carrying the service's active status and configuration. set packs a timestamp and the two
 * values into the shared buffer and triggers delivery, and getSignature lists the field names in
 * that same order.
 */
package com.teldefen.services.deadReckoning;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class DeadReckoningActifEvent extends Event {

    public void checkFields() throws IncompatibleEventVersionException {
    }

    public DeadReckoningActifEvent(Publisher publisher,int maxReceivers, boolean shortPublished) { 
        super("DeadReckoningActifEvent","",publisher,58,maxReceivers,12,shortPublished);
    }
    
    public synchronized int set(boolean actifStatus, int actifConfiguration) {
    	// Reset first so each trigger carries only this call's values; the method is synchronized
    	// because all calls share one buffer.
    	_packed.resetData();
        _packed.pack(Time.getTime());        
        _packed.pack(actifStatus);
        _packed.pack(actifConfiguration);
        return super.trigger();
    }

    public BuffRef getSignature() {
    	_packed.resetSignature();
        _packed.signPack("__storetime__");
        _packed.signPack("actifStatus");
        _packed.signPack("actifConfiguration");
    	_packed.getSignature(_signature);
        return _signature;
    }

}
