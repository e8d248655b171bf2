package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * The factory to create or load events of {@link FadeEventData} type into their object representation.
 */
public class FadeEventFactory implements EventFactory {
	/**
	 * The single shared factory. The private constructor prevents other instances.
	 */
	public static final FadeEventFactory INSTANCE = new FadeEventFactory();
	private FadeEventFactory() {}
	
	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new typed wrapper around the given data.
		return new FadeEventData(eventData);
	}

	@Override
	public String getName() {
		return "FadeEventFactory";
	}

}
