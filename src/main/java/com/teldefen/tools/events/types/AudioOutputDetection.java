/*
 * Typed view of an output detection event: the constructor copies four named values from the
 * wrapped EventData into public fields, and getFactory returns the matching singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AudioOutputDetection extends EventData {

	/**
	 * Each entry has the form "type name", and each name is a key that the constructor reads.
	 */
	private static final String[] event_sigs = {
		"bool status",
		"int interfaceId",
		"int interfaceType",
		"int outputChanelNumber",
	};

	/**
	 * Get event signature.
	 */
	public static String[] getSigs() {
		return event_sigs;
	}


	/* generate attributes */
	public boolean status;
	public int interfaceId;
	public int interfaceType;
	public int outputChanelNumber;

	public AudioOutputDetection(EventData eventData) {
		super(eventData);
		status = getBooleanValue("status");
		interfaceId = getIntValue("interfaceId");
		interfaceType = getIntValue("interfaceType");
		outputChanelNumber = getIntValue("outputChanelNumber");
	}

	public EventFactory getFactory() {
		return AudioOutputDetectionFactory.INSTANCE;
	}

}
