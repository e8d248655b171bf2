/*
 * Abstract port exposing sensor listing plus raw and calibrated data reads; init does nothing by
 * default.
 */
package com.teldefen.services.smartSensors;

import com.teldefen.tools.cpn.Port;

public abstract class SmartSensors extends Port {
	public abstract int dumpSensorsAvailable();
	public abstract int getData (int[] data);
	public abstract int getCalibratedData (int[] data);
	public void init() {
	}
}
