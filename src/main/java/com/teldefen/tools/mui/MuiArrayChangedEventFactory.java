package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * The factory to create or load events of {@link MuiArrayChangedEventData} type into their object representation.
 */
public class MuiArrayChangedEventFactory implements EventFactory {
	/**
	 * The single shared factory. The private constructor prevents other instances.
	 */
	public static final MuiArrayChangedEventFactory INSTANCE = new MuiArrayChangedEventFactory();
	private MuiArrayChangedEventFactory() {}
	
	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new typed wrapper around the given data.
		return new MuiArrayChangedEventData(eventData);
	}

	@Override
	public String getName() {
		return "MuiArrayChangedEventFactory";
	}

}
