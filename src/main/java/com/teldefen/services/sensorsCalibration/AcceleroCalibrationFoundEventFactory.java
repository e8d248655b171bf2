package com.teldefen.services.sensorsCalibration;

/* Used to create event data object */
public class AcceleroCalibrationFoundEventFactory implements com.teldefen.tools.events.EventFactory {
	// constructor (singleton pattern)
	private AcceleroCalibrationFoundEventFactory() {}

	// create new object
	public com.teldefen.tools.events.EventData create(com.teldefen.tools.events.EventData data) {
		// Builds a new typed wrapper around the generic data on each call. Nothing is cached.
		return new AcceleroCalibrationFoundEventData(data);
	}
	// get factory name (used for subscription)
	public String getName() {
		return "AcceleroCalibrationFoundEventFactory";
	}
	
	// singleton instance
	public static final AcceleroCalibrationFoundEventFactory INSTANCE = new AcceleroCalibrationFoundEventFactory();
}
