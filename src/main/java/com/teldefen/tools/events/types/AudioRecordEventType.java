/*
 * Typed view of a record request: the constructor copies a mic id, a maximum duration, a compress
 * value and an interface flag from the wrapped EventData. It can also send either of two answers
 * for the same event.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;
import com.teldefen.tools.std.MDKey;

public class AudioRecordEventType extends EventData {

	/**
	 * Three int entries and one bool entry, each read by name in the constructor.
	 */
	private static final String[] event_sigs = {
		"int micId",
		"int maxDuration",
		"int compress",
		"bool disableInterface",
	};

	/**
	 * Get event signature.
	 */
	public static String[] getSigs() {
		return event_sigs;
	}


	/* generate attributes */
	public int micId;
	public int maxDuration;
	public int compress;
	public boolean disableInterface;

	public AudioRecordEventType(EventData eventData) {
		super(eventData);
		micId = getIntValue("micId");
		maxDuration = getIntValue("maxDuration");
		compress = getIntValue("compress");
		disableInterface = getBooleanValue("disableInterface");
	}

	public EventFactory getFactory() {
		return AudioRecordEventTypeFactory.INSTANCE;
	}

    /**
     * Sends a "recording" answer built from this event's ID and ticket and returns the int from
     * send.
     */
    public int respondAudioRecordingElement(int applicationName) {
        final AudioRecordEventTypeAnswer answer =
                new AudioRecordEventTypeAnswer(getID(), getTicket());
        return answer.audioRecordingElement(applicationName);
    }
    /**
     * Sends a "recorded" answer that also carries the file key, using the same ID and ticket.
     */
    public int respondAudioRecordedElement(int applicationName, MDKey fileId) {
        final AudioRecordEventTypeAnswer answer =
                new AudioRecordEventTypeAnswer(getID(), getTicket());
        return answer.audioRecordedElement(applicationName, fileId);
    }

}
