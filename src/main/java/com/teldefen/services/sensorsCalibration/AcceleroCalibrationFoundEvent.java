/*
 * Publishes the accelerometer calibration result: set clears the shared packed buffer, packs the
 * current time and coefficients A to I, then triggers through the base class; getSignature names
 * the same slots in the same order.
 */
package com.teldefen.services.sensorsCalibration;

import com.teldefen.tools.events.Event;
import com.teldefen.tools.events.IncompatibleEventVersionException;
import com.teldefen.tools.events.Publisher;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

public class AcceleroCalibrationFoundEvent extends Event {

	/**
	 * Empty body, so no field layout is ever rejected.
	 */
	public void checkFields() throws IncompatibleEventVersionException {}
	
	// constructor
	public AcceleroCalibrationFoundEvent(Publisher publisher,
			int reliability,
			boolean remotelyGeneratable) {
		// The name and the empty type equal those reported by the info class used for
		// subscription.
		super(
				"AcceleroCalibrationFoundEvent", // name
				"", // type
				publisher, // publisher
				271,
				reliability,
				50,
				remotelyGeneratable);
	}
	
	// trigger event with the nine calibration matrix coefficients
	public synchronized int set(
			final float dataTheoricCoefA,
			final float dataTheoricCoefB,
			final float dataTheoricCoefC,
			final float dataTheoricCoefD,
			final float dataTheoricCoefE,
			final float dataTheoricCoefF,
			final float dataTheoricCoefG,
			final float dataTheoricCoefH,
			final float dataTheoricCoefI) {
		// pack time
		_packed.resetData();
		// Time goes first, to fill the slot the signature labels "__storetime__".
		_packed.pack(Time.getTime()); // pack event time
		
		// pack args
		_packed.pack(dataTheoricCoefA);
		_packed.pack(dataTheoricCoefB);
		_packed.pack(dataTheoricCoefC);
		_packed.pack(dataTheoricCoefD);
		_packed.pack(dataTheoricCoefE);
		_packed.pack(dataTheoricCoefF);
		_packed.pack(dataTheoricCoefG);
		_packed.pack(dataTheoricCoefH);
		_packed.pack(dataTheoricCoefI);

		
		// emit
		return super.trigger();
	}
	
	// get signature of event -> used to hash the event
	@Override
	public BuffRef getSignature() {
		_packed.resetSignature();
		_packed.signPack("__storetime__");

		// Keep this order matching the pack calls in set, and these names equal to the keys the
		// data class reads.
		_packed.signPack("matriceCalibrationCoefA");
		_packed.signPack("matriceCalibrationCoefB");
		_packed.signPack("matriceCalibrationCoefC");
		_packed.signPack("matriceCalibrationCoefD");
		_packed.signPack("matriceCalibrationCoefE");
		_packed.signPack("matriceCalibrationCoefF");
		_packed.signPack("matriceCalibrationCoefG");
		_packed.signPack("matriceCalibrationCoefH");
		_packed.signPack("matriceCalibrationCoefI");

		
		// Returns the inherited signature buffer itself, not a fresh object.
		_packed.getSignature(_signature);
		return _signature;
	}
}
