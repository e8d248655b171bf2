/*
 * Declares the diagnostic port, which fetches data by mode and PID either from all ECUs or from
 * selected ones; init does nothing.
 */
package com.teldefen.services.obd;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public abstract class ObdDiagnostic extends Port
{
	public  void init(){
	}

	public abstract int getDataFromAllECUs(final int mode, final int[] pid, final BuffRef[] ECUids, final int[] errorCodes, final BuffRef[] data);
	public abstract int getDataFromSelectedECUs(final int mode, final int[] pid, final BuffRef[] ECUids, final int[] errorCodes, final BuffRef[] data);
}
