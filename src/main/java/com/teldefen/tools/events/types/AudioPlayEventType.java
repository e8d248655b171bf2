/*
 * Typed view of a play request that carries a file key, a maximum duration and an interface flag.
 * It can also send an AudioPlayElement answer for the same event.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.std.MDKey;

public class AudioPlayEventType extends EventData {

	/**
	 * The MDKey entry pairs with the getMDKeyValue read of fileId, and the bool entry pairs with
	 * getBooleanValue.
	 */
	private static final String[] event_sigs = {
		"MDKey fileId",
		"int maxDuration",
		"bool disableInterface",
	};

	/**
	 * Get event signature.
	 */
	public static String[] getSigs() {
		return event_sigs;
	}


	/* generate attributes */
	public MDKey fileId;
	public int maxDuration;
	public boolean disableInterface;

	public AudioPlayEventType(EventData eventData) {
		super(eventData);
		fileId = getMDKeyValue("fileId");
		maxDuration = getIntValue("maxDuration");
		disableInterface = getBooleanValue("disableInterface");
	}

	public EventFactory getFactory() {
		return AudioPlayEventTypeFactory.INSTANCE;
	}

    /**
     * The answer carries this event's ID and ticket, and the int returned by send is passed back
     * unchanged.
     */
    public int respondAudioPlayElement(int applicationName) {
        final AudioPlayEventTypeAnswer answer =
                new AudioPlayEventTypeAnswer(getID(), getTicket());
        return answer.audioPlayElement(applicationName);
    }

}
