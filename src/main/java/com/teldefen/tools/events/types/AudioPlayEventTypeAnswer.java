/*
 * Builds and parses answers to a play event. audioPlayElement packs a class tag plus one named
 * value and sends them, and parse reads the tag back to rebuild the nested AudioPlayElement.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventAnswer;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventID;

public class AudioPlayEventTypeAnswer extends EventAnswer {

    /**
     * The nested AudioPlayElement calls this constructor implicitly, so parsed answers carry a
     * null ID and ticket 0.
     */
    private AudioPlayEventTypeAnswer() {
        this(null, 0);
    }

    public AudioPlayEventTypeAnswer(EventID id, int ticket) {
        _id = id;
        _ticket = ticket;
    }

	public static final class AudioPlayElement extends AudioPlayEventTypeAnswer {
		public int applicationName;
	}

    public int audioPlayElement(int applicationName) {
        // Both resets come first so that nothing from an earlier answer is sent. Each signPack
        // name is followed by its pack value.
        _packed.resetSignature();
        _packed.resetData();
        _packed.signPack("__CLASS__");
        _packed.pack("AudioPlayElement");
        _packed.signPack("applicationName");
        _packed.pack(applicationName);
        return send();
    }

	public static AudioPlayEventTypeAnswer parse(EventData data) {
		if (data == null)
			return null;
		final String clazz = data.getStringValue("__CLASS__");
		// Data that is missing the tag, or carries an unknown tag, gives null.
		if (clazz == null) {
			return null;
		} else if (clazz.equals("AudioPlayElement")) {
			final AudioPlayElement result = new AudioPlayElement();
    		result.applicationName = data.getIntValue("applicationName");
			return result;
		}
		return null;
	}
}
