/*
 * Loads the tunnel's native library and builds the single Component instance when the class is
 * first initialized. The constructor registers three identifiers with the inherited component
 * loader. start reports status only once the inherited initialization flag is set. The two factory
 * methods below differ only in the exception flag they pass to SshTunnel.
 */
package com.teldefen.tools.sshTunnel;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance;

	static
	{
		System.loadLibrary("mdi_sshTunnel_natives");
		_instance = new Component();
	}

	public synchronized int getInstanceNum()
	{
		return 0;
	}

	public ReqGroup[] getReqClass()
	{
		return new ReqGroup[0];
	}
	private Component()
	{
		_componentLoader.addLoadedMethod("2c7bfa367e5adb94fe8565b5db201f0c");
		_componentLoader.addLoadedMethod("aeb66240419c67b236fbcdb6a891b522");
		_componentLoader.addLoadedMethod("c0ca6195f2da4102a6ec70fc1e59d005");
	}

	public static Component getInstance()
	{
		return _instance;
	}

	public String name() { return "com.teldefen.tools.sshTunnel"; }
	public String version() { return "3.2.0-1170-g37c69ce"; }
	public String revision() { return "2"; }
	protected void start()
	{
		if (_cpnInitialized == true) {updateStatus("com.teldefen.tools.sshTunnel", 0, 0L, _index, getCategory());}
	}
	protected boolean isStopped()
	{
		return false;
	}

	/**
	 * Passes true as the except flag, which SshTunnel stores in the inherited _comExcept;
	 * prvNESshTunnel below passes false.
	 */
	public SshTunnel prvSshTunnel(String clientName)  { return new SshTunnel(clientName, true); }

	public SshTunnel prvNESshTunnel(String clientName)  { return new SshTunnel(clientName, false); }
}
