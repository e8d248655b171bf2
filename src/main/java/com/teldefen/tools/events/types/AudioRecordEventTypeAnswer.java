/*
 * Builds and parses the two answers to a record event. Each send method packs a class tag followed
 * by its named values. parse switches on that tag to rebuild AudioRecordingElement or
 * AudioRecordedElement from incoming data.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventAnswer;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.std.MDKey;

public class AudioRecordEventTypeAnswer extends EventAnswer {

    /**
     * Both nested classes call this constructor implicitly, so parsed answers hold a null ID and
     * ticket 0 and cannot be sent without being rebuilt.
     */
    private AudioRecordEventTypeAnswer() {
        this(null, 0);
    }

    public AudioRecordEventTypeAnswer(EventID id, int ticket) {
        _id = id;
        _ticket = ticket;
    }

	public static final class AudioRecordingElement extends AudioRecordEventTypeAnswer {
		public int applicationName;
	}
	public static final class AudioRecordedElement extends AudioRecordEventTypeAnswer {
		public int applicationName;
		public MDKey fileId;
	}

    public int audioRecordingElement(int applicationName) {
        // Both resets come first so that values from an earlier answer are not resent. The order
        // is always a signPack name, then its pack value.
        _packed.resetSignature();
        _packed.resetData();
        _packed.signPack("__CLASS__");
        _packed.pack("AudioRecordingElement");
        _packed.signPack("applicationName");
        _packed.pack(applicationName);
        return send();
    }
    public int audioRecordedElement(int applicationName, MDKey fileId) {
        _packed.resetSignature();
        _packed.resetData();
        _packed.signPack("__CLASS__");
        // This tag string must match the one parse compares against, or the answer parses as null.
        _packed.pack("AudioRecordedElement");
        _packed.signPack("applicationName");
        _packed.pack(applicationName);
        _packed.signPack("fileId");
        _packed.pack(fileId);
        return send();
    }

	public static AudioRecordEventTypeAnswer parse(EventData data) {
		if (data == null)
			return null;
		// A null tag, or any tag other than the two element names, returns null.
		final String clazz = data.getStringValue("__CLASS__");
		if (clazz == null) {
			return null;
		} else if (clazz.equals("AudioRecordingElement")) {
			final AudioRecordingElement result = new AudioRecordingElement();
    		result.applicationName = data.getIntValue("applicationName");
			return result;
		} else if (clazz.equals("AudioRecordedElement")) {
			final AudioRecordedElement result = new AudioRecordedElement();
    		result.applicationName = data.getIntValue("applicationName");
    		result.fileId = data.getMDKeyValue("fileId");
			return result;
		}
		return null;
	}
}
