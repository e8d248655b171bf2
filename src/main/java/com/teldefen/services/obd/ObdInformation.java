/*
 * Declares the information port, whose abstract queries take caller-supplied references and arrays
 * for their results; init does nothing.
 */
package com.teldefen.services.obd;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public abstract class ObdInformation extends Port
{
	public  void init(){
	}

	public abstract int getDTC(final BuffRef[] dtc);

	public abstract boolean getVIN(BuffRef vin);

	public abstract boolean getRPM(IntRef rpm);

	public  abstract int getData(int mode, int[] pid, BuffRef[] data);

}
