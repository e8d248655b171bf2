package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * The factory to create or load events of {@link HoldClickEventData} type into their object representation.
 */
public class HoldClickEventFactory implements EventFactory {
	/**
	 * The single shared factory. The private constructor prevents other instances.
	 */
	public static final HoldClickEventFactory INSTANCE = new HoldClickEventFactory();
	private HoldClickEventFactory() {}
	
	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new typed wrapper around the given data.
		return new HoldClickEventData(eventData);
	}

	@Override
	public String getName() {
		return "HoldClickEventFactory";
	}

}
