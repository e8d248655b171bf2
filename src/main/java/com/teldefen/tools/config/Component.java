/*
 * Singleton configuration component. Its static initializer loads the native library before it
 * creates the instance. start registers the event descriptions for config change, config loaded
 * and DB change. Each prv method builds a new port for the calling client: the prv methods pass
 * true as the port's exception flag, and the prvNE methods pass false.
 */
package com.teldefen.tools.config;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

/**
 * The configuration component: parameters (Config, ConfigAccess), the database (DB) and its tools.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance;
	static
	{
		// Loaded before the instance exists, so the native methods are available before any port
		// is built.
		System.loadLibrary("mdi_config_natives");
		_instance = new Component();
	}

	public synchronized int getInstanceNum()
	{
		return 0;
	}

	private Component()
	{
		super();
	}

	public static Component getInstance()
	{
		return _instance;
	}

	@Override
	public String name()
	{
		return "com.teldefen.tools.config";
	}

	@Override
	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}

	@Override
	public String revision()
	{
		return "2";
	}

	@Override
	protected void start()
	{
		EventStore.getInstance().put(ConfigChangeEventData.info());
		EventStore.getInstance().put(ConfigLoadedEventData.info());
		EventStore.getInstance().put(DBChangeEventData.info());
		// Status is reported only when the base component is initialized. isStopped always answers
		// false.
		if(_cpnInitialized)
		{
			updateStatus(name(), 0, 0, _index, getCategory());
		}
	}

	@Override
	protected boolean isStopped()
	{
		return false;
	}

	@Override
	public ReqGroup[] getReqClass()
	{
		// Requires no other component groups.
		return new ReqGroup[]
		{
		};
	}

	public Config prvConfig(String clientName)
	{
		return new Config(clientName, true);
	}

	public Config prvNEConfig(String clientName)
	{
		return new Config(clientName, false);
	}

	public DB prvDB(String clientName)
	{
		return new DB(clientName, true);
	}

	public DB prvNEDB(String clientName)
	{
		return new DB(clientName, false);
	}

	public ConfigAccess prvConfigAccess(String clientName)
	{
		return new ConfigAccess(clientName, true);
	}

	public ConfigAccess prvNEConfigAccess(String clientName)
	{
		return new ConfigAccess(clientName, false);
	}

	public DBTools prvDBTools(String clientName)
	{
		return new DBTools(clientName, true);
	}

	public DBTools prvNEDBTools(String clientName)
	{
		return new DBTools(clientName, false);
	}
}
