/*
 * Event carrying a new area list as a string, stamped with the current time each time it is set
 * and triggered.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

/** 
 * Triggered on change at reception of a new area list.
 * Parameter : the area list
*/
public class AreaListChangeEvent extends Event {
    public void checkFields() throws IncompatibleEventVersionException {
    }
    public AreaListChangeEvent( Publisher p, int defaultKeepHistorySize, boolean defaultPersistance) {
	super("AreaListChangeEvent", "", p, 29, defaultKeepHistorySize, 263, defaultPersistance);
    }
    /**
     * Packs the time and then the value, in the same order getSignature lists them; the result is
     * whatever trigger returns.
     */
    public synchronized int set( String value) {
	_packed.resetData();
	_packed.pack(Time.getTime());
	_packed.pack( value);
	return super.trigger();
    }
    public BuffRef getSignature() {
	// The signature is rebuilt on each call into the shared _signature buffer, and that buffer is
	// returned.
	_packed.resetSignature();
	_packed.signPack("__storetime__");
	_packed.signPack("value");
	_packed.getSignature( _signature);
	return _signature;
    }
    
}
