/*
 * Reports the name, publisher package, empty type and factory a subscriber uses to receive the
 * calibration-found event and build its data objects.
 */
package com.teldefen.services.sensorsCalibration;

// info to subscribe
public class AcceleroCalibrationFoundEventInfo implements com.teldefen.tools.events.EventInfo {
	public String getEvent() {
		return "AcceleroCalibrationFoundEvent";
	}
	public String getPublisher() {
		return "com.teldefen.services.sensorsCalibration";
	}
	public String getType() {
		return "";
	}
	public com.teldefen.tools.events.EventFactory getFactory() {
		return AcceleroCalibrationFoundEventFactory.INSTANCE;
	}
}
