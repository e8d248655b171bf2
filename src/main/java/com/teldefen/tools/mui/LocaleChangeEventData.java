package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 * This event carries the current state of Region Settings
 */
public class LocaleChangeEventData extends EventData {

	/**
	 * The instance initializer below runs after this super call, so every field is read from the
	 * given data.
	 */
	public LocaleChangeEventData(EventData eventData) {
		super(eventData);
	}
    
    /**
     * The new measurement units preferences: each parameter is the identifier of a measurement unit among ones proposed in region settings
     *
     */
    public BuffRef language;
    public int length;
    public int mass;
    public int speed;
    public int temperature;
    public int volume;
    public int formatDate;
    public int formatHour;
    
    {
        // language is read as a buffer reference. The remaining fields are int identifiers read by
        // key name.
        language = getBuffValue("language");
        length = getIntValue("length");
        mass = getIntValue("mass");
        speed = getIntValue("speed");
        temperature = getIntValue("temperature");
        volume = getIntValue("volume");
        formatDate = getIntValue("formatDate");
        formatHour = getIntValue("formatHour");
    }
	
	private static final LocaleChangeEventInfo _info = new LocaleChangeEventInfo();

	/**
	 * Get the event information for this type of event.
	 * @return The event information.
	 */
	static public EventInfo info() {
		return _info;
    }

}
