package com.teldefen.tools.cpn;

// Port Class Abstract, all Ports extend it
public abstract class Port
{
	/**
	 * Static, so one flag is shared by every Port instance.
	 */
	protected static boolean _isLocal = true;

	int _cref = 0;
	protected boolean _comExcept = false;

	public static boolean isLocal()
	{
		return _isLocal;
	}
}
