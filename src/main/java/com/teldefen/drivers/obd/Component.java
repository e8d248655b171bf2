/*
 * Singleton component for the OBD driver: a static initializer loads the native library and then
 * creates the only instance, the private constructor registers seven identifiers with the
 * inherited loader, start reports status only when _cpnInitialized is set, and two factory methods
 * create Obd objects.
 */
package com.teldefen.drivers.obd;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance = null;

	static
	{
		// Must come before construction so the natives are linked; a load failure stops class
		// initialization, so no instance exists.
		System.loadLibrary("mdi_obd_natives");
		_instance = new Component();
	}


	public synchronized int getInstanceNum()
	{
		return 0;
	}

	public ReqGroup[] getReqClass()
	{
		return new ReqGroup[]{};
	}

	private Component()
	{

		_componentLoader.addLoadedMethod("68e04a453d98cf053d166a3f0dfbd6c8");
		_componentLoader.addLoadedMethod("b51ee3f6f2819efcf505eb641d1b9d79");
		_componentLoader.addLoadedMethod("0d7ae66305d4a875d4bf287973daf096");
		_componentLoader.addLoadedMethod("9ed2b7693d008bb9f71e25d683be1ce0");
		_componentLoader.addLoadedMethod("87fb2d24bba89a8f2bb9e0e3517ec0c8");
		_componentLoader.addLoadedMethod("6c512bee10ad5eb09b78e695ad39e991");
		_componentLoader.addLoadedMethod("be9ee532d83d415bb7b79c756a412291");
	}

	public static Component getInstance()
	{
		return _instance;
	}

	public String name()
	{
		return "com.teldefen.drivers.obd";
	}

	public String version()
	{
		return "3.2.0-1170-g37c69ce";
	}

	public String revision()
	{
		return "2";
	}

	@Override
	protected void start()
	{
		if (_cpnInitialized)
		{
			updateStatus("com.teldefen.drivers.obd", 0, 0, _index, getCategory());
		}
	}

	@Override
	protected boolean isStopped()
	{
		return false;
	}

	/**
	 * Passes except true; prvNEObd is the same call with false.
	 */
	public Obd prvObd(String clientName)
	{
		return new Obd(clientName, true);
	}

	public Obd prvNEObd(String clientName)
	{
		return new Obd(clientName, false);
	}

}
