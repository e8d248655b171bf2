/*
 * Singleton component for the critical command manager service. Loading the class loads its native
 * library, and the private constructor registers three loaded-method identifiers. The factory
 * methods create CriticalCommandManager ports bound to a client name: the first has communication
 * exceptions enabled and the second has them disabled.
 */
package com.teldefen.services.criticalCommandManager;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	/* Load natives methods */
	static { System.loadLibrary("mdi_criticalCommandManager_natives"); }

	/**
	 * Created eagerly when the class loads, so getInstance never has to create it.
	 */
	private static Component _instance = new Component();
	public synchronized int getInstanceNum() { return 0; }
	public ReqGroup[] getReqClass() { return(new ReqGroup[] { }); }
	private Component() {
		_componentLoader.addLoadedMethod("0462139b56202d32edb6a3c7b863c537");
		_componentLoader.addLoadedMethod("d0ed758465f55cf99fc71d9e4218a09f");
		_componentLoader.addLoadedMethod("363cf3254e986b3ffcfd5c2be082d2dc");
	}

	public static Component getInstance()
	{
		return _instance;
	}

	public java.lang.String name() {
		return "com.teldefen.services.criticalCommandManager";
	}

	public java.lang.String version() {
		return "3.2.5-358-gd1763d1";
	}

	public java.lang.String revision() {
		return "2";
	}

	protected void start() {
		// Status is reported only after the base component has marked itself initialized;
		// otherwise start does nothing.
		if(_cpnInitialized)
			updateStatus("com.teldefen.services.criticalCommandManager", 0, 0l, _index, getCategory());
	}

	protected boolean isStopped() {
		return false;
	}

	public CriticalCommandManager prvCriticalCommandManager(java.lang.String clientName)
	{
		CriticalCommandManager rc = new CriticalCommandManager(clientName, true);
		return rc;
	}

	public CriticalCommandManager prvNECriticalCommandManager(java.lang.String clientName)
	{
		CriticalCommandManager rc = new CriticalCommandManager(clientName, false);
		return rc;
	}

}
