/*
 * Packs a night-and-day notification into the event buffer and triggers it; getSignature names the
 * packed fields in the same order as set packs them.
 */
package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class NightAndDayEvent extends Event{
	/**
	 * Has no checks, so the checkFields call in Component.start never fails for this event.
	 */
	public void checkFields() throws IncompatibleEventVersionException {}

	
	public NightAndDayEvent(Publisher publisher,int count,boolean islocal){ super("NightAndDayEvent","",publisher,63,count,11,islocal); }
	
	/**
	 * Synchronized because every call resets and refills the one shared _packed buffer; a
	 * timestamp is packed first, then the three flags.
	 */
	public synchronized int set(boolean status,boolean globalUse,boolean recommandation){
		_packed.resetData();
		_packed.pack(Time.getTime());
		_packed.pack(status);
		_packed.pack(globalUse);
		_packed.pack(recommandation);
		return super.trigger();
	}
	
	public BuffRef getSignature(){
		_packed.resetSignature();
		// The timestamp packed first in set is signed as __storetime__; reordering either list
		// breaks the match.
		_packed.signPack("__storetime__");
		_packed.signPack("status");
		_packed.signPack("globalUse");
		_packed.signPack("recommandation");
		_packed.getSignature(_signature);
		return _signature;
	}
}
