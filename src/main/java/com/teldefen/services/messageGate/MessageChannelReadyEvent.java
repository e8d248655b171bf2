package com.teldefen.services.messageGate;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

/**
 * MessageChannelReadyEvent
 *
 */
public class MessageChannelReadyEvent extends Event {
	public void checkFields() throws IncompatibleEventVersionException {
	}

	/**
	 * Constructor.
	 * 
	 * @param publisher The Publisher.
	 * @param eventid The event id.
	 */
	public MessageChannelReadyEvent(Publisher publisher, int eventid, boolean local) {
		super("MessageChannelReadyEvent", "", publisher, 65, eventid, 275, local);
	}

	/**
	 * Fire the event.
	 * 
			 * @param __param_channel__ The channel.
		 * 
			 * @param __param_name__ The name.
		 * 
			 * @param __param_status__ The status.
		 * 
			 * @param __param_component__ The component.
		 * 
	 */
	public synchronized int set(
			int __param_channel__,
			String __param_name__,
			int __param_status__,
			String __param_component__
	) {
		// Values are packed in a fixed order: store time, channel, name, status, component. This
		// must stay aligned with getSignature.
		_packed.resetData();
		_packed.pack(Time.getTime());
		_packed.pack(__param_channel__);
_packed.pack(__param_name__);
_packed.pack(__param_status__);
_packed.pack(__param_component__);
		// synchronized because _packed is shared per event object; concurrent set calls would
		// interleave their fields.
		return super.trigger();
	}


	/**
	 * Get the signature.
	 */
	public BuffRef getSignature() {
		// Names are signed in the same order set packs the values. "__storetime__" labels the
		// Time.getTime() value packed first.
		_packed.resetSignature();
		_packed.signPack("__storetime__");
		_packed.signPack("channel");
_packed.signPack("name");
_packed.signPack("status");
_packed.signPack("component");
		_packed.getSignature(_signature);
		return _signature;
	}


}
