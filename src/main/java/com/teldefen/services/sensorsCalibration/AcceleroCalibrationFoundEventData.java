/*
 * Turns a generic received event into typed fields by reading each of the nine coefficients by
 * name once, at construction; the static info links this type to the subscription details of the
 * calibration-found event.
 */
package com.teldefen.services.sensorsCalibration;

import com.teldefen.tools.events.EventData;

/**
 * static app types (use to access data)
 */
public class AcceleroCalibrationFoundEventData extends EventData {
	public float matriceCalibrationCoefA;
	public float matriceCalibrationCoefB;
	public float matriceCalibrationCoefC;
	public float matriceCalibrationCoefD;
	public float matriceCalibrationCoefE;
	public float matriceCalibrationCoefF;
	public float matriceCalibrationCoefG;
	public float matriceCalibrationCoefH;
	public float matriceCalibrationCoefI;

	public AcceleroCalibrationFoundEventData(EventData eventData) {
		super(eventData);
		// get values
		matriceCalibrationCoefA = getFloatValue("matriceCalibrationCoefA");
		matriceCalibrationCoefB = getFloatValue("matriceCalibrationCoefB");
		matriceCalibrationCoefC = getFloatValue("matriceCalibrationCoefC");
		matriceCalibrationCoefD = getFloatValue("matriceCalibrationCoefD");
		matriceCalibrationCoefE = getFloatValue("matriceCalibrationCoefE");
		matriceCalibrationCoefF = getFloatValue("matriceCalibrationCoefF");
		matriceCalibrationCoefG = getFloatValue("matriceCalibrationCoefG");			
		matriceCalibrationCoefH = getFloatValue("matriceCalibrationCoefH");
		matriceCalibrationCoefI = getFloatValue("matriceCalibrationCoefI");

	}
	// return the event info (used for subscription)
	public static com.teldefen.tools.events.EventInfo info() {
		// Always returns the same shared instance, created once when the class loads.
		return _info;
	}
	
	// Event infos (for subscription)
	private static final AcceleroCalibrationFoundEventInfo _info = new AcceleroCalibrationFoundEventInfo();
}
