/*
 * Typed view of an output status event: the constructor copies three ints and the volume int array
 * from the wrapped EventData, and getFactory returns the matching singleton factory.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class AudioOutputStatusEventType extends EventData {

	/**
	 * The "int[]" entry pairs with the getIntArrayValue read of volume, and the other three
	 * entries are plain ints.
	 */
	private static final String[] event_sigs = {
		"int interfaceId",
		"int interfaceType",
		"int outputChanelNumber",
		"int[] volume",
	};

	/**
	 * Get event signature.
	 */
	public static String[] getSigs() {
		return event_sigs;
	}


	/* generate attributes */
	public int interfaceId;
	public int interfaceType;
	public int outputChanelNumber;
	public int[] volume;

	public AudioOutputStatusEventType(EventData eventData) {
		super(eventData);
		interfaceId = getIntValue("interfaceId");
		interfaceType = getIntValue("interfaceType");
		outputChanelNumber = getIntValue("outputChanelNumber");
		volume = getIntArrayValue("volume");
	}

	public EventFactory getFactory() {
		return AudioOutputStatusEventTypeFactory.INSTANCE;
	}

}
