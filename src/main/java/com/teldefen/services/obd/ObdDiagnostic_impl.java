/*
 * Implements the diagnostic port as a singleton that forwards both queries unchanged to the
 * ObdManager singleton and returns its results; start and shutdown do nothing.
 */
package com.teldefen.services.obd;

import com.teldefen.tools.std.BuffRef;

public final class ObdDiagnostic_impl extends ObdDiagnostic
{

	private Component _cpn;

	private boolean _ready;

	private ObdManager _obd;


    /**
     * Created when the class is first used; constructing it calls Component.getInstance and
     * ObdManager.getInstance, so both singletons exist before any query runs.
     */
    private static final ObdDiagnostic_impl _instance = new ObdDiagnostic_impl();

    public static ObdDiagnostic_impl  getInstance()
    {
        return _instance ;
    }


    public ObdDiagnostic_impl() {
        super();
        _cpn=Component.getInstance();

        _ready=false;

		_obd = ObdManager.getInstance();
	}

	public void shutdown()
    {

    }

	public void start()
    {
    }


	public int getDataFromAllECUs(final int mode, final int[] pid, final BuffRef[] ECUids, final int[] errorCodes, final BuffRef[] data)
	{
		return _obd.getDataFromAllECUs( mode, pid, ECUids, errorCodes, data);
	}

	public int getDataFromSelectedECUs(final int mode, final int[] pid, final BuffRef[] ECUids, final int[] errorCodes, final BuffRef[] data)
	{
		return _obd.getDataFromSelectedECUs( mode, pid, ECUids, errorCodes, data);
	}


}
