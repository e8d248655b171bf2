/*
 * Singleton component for the boot-reason driver: a static initializer loads the native library
 * and builds the one instance, start reports status once the inherited _cpnInitialized flag is
 * set, and two factory methods hand out BootReason ports.
 */
package com.teldefen.drivers.bootReason;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance = null;

	static
	{
		// Loaded before the instance is built; if loading throws, class initialization fails and
		// getInstance is never reachable.
		System.loadLibrary("mdi_bootReason_natives");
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

		_componentLoader.addLoadedMethod("a68c7d420e86b9120f93ebeb62e303ca");
		_componentLoader.addLoadedMethod("4bbd4d89e4ab2bb67a3983971978a47b");
		_componentLoader.addLoadedMethod("c8174d77d1271449ce694e01568dab96");
	}

	public static Component getInstance()
	{
		return _instance;
	}

	public String name()
	{
		return "com.teldefen.drivers.bootReason";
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
			updateStatus("com.teldefen.drivers.bootReason", 0, 0, _index, getCategory());
		}
	}

	@Override
	protected boolean isStopped()
	{
		return false;
	}

	/**
	 * Ports made here get except true; prvNEBootReason makes the same call with false.
	 */
	public BootReason prvBootReason(String clientName)
	{
		return new BootReason(clientName, true);
	}

	public BootReason prvNEBootReason(String clientName)
	{
		return new BootReason(clientName, false);
	}

}
