package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

/**
 * The factory to create or load events of {@link MuiActionIdEventData} type into their object representation.
 */
public class MuiActionIdEventFactory implements EventFactory {
	/**
	 * The single shared factory. The private constructor prevents other instances.
	 */
	public static final MuiActionIdEventFactory INSTANCE = new MuiActionIdEventFactory();
	private MuiActionIdEventFactory() {}
	
	@Override
	public EventData create(EventData eventData) {
		// Each call builds a new typed wrapper around the given data.
		return new MuiActionIdEventData(eventData);
	}

	@Override
	public String getName() {
		return "MuiActionIdEventFactory";
	}

}
