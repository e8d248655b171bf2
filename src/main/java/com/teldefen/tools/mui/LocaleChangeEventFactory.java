package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * The factory to create or load events of {@link LocaleChangeEventData} type into their object representation.
 */
public class LocaleChangeEventFactory implements EventFactory {
	/**
	 * The single shared factory. The private constructor prevents other instances.
	 */
	public static final LocaleChangeEventFactory INSTANCE = new LocaleChangeEventFactory();
	private LocaleChangeEventFactory() {}
	
	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new typed wrapper around the given data.
		return new LocaleChangeEventData(eventData);
	}

	@Override
	public String getName() {
		return "LocaleChangeEventFactory";
	}
}
