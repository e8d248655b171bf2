/*
 * Singleton component for the one-wire driver: a static initializer loads the native library and
 * creates the instance, start publishes the four one-wire event descriptors to the shared
 * EventStore and then reports status if _cpnInitialized is set, and factory methods create
 * OneWireManager ports.
 */
package com.teldefen.drivers.onewire;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance = null;

	static
	{
		System.loadLibrary("mdi_onewire_natives");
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

		_componentLoader.addLoadedMethod("615f9135b7d79f440d40013a120115f1");
		_componentLoader.addLoadedMethod("c170627c8ad79f30e1b1e5cafaf90e02");
		_componentLoader.addLoadedMethod("0460b80986a3132d407746b0254df5d2");
		_componentLoader.addLoadedMethod("20079cd599b6b60aa5abfadf0e3f2586");
		_componentLoader.addLoadedMethod("251e3211ecf4a1f5e0859857996390c0");
	}

	public static Component getInstance()
	{
		return _instance;
	}

	public String name()
	{
		return "com.teldefen.drivers.onewire";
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
	{

	// Each info() returns that event type's single static EventInfo, whose getFactory links to the
	// matching typed factory; all four are put on every start, in the order iButton, temperature,
	// hygrometer, EEPROM.
	EventStore.getInstance().put(OWIButtonEventData.info());

	}
	{

	EventStore.getInstance().put(OWTempEventData.info());

	}
	{

	EventStore.getInstance().put(OWHygroEventData.info());

	}
	{

	EventStore.getInstance().put(OWEepromEventData.info());

	}
		// The registrations above run whatever this flag holds; only the status update depends on
		// it.
		if (_cpnInitialized)
		{
			updateStatus("com.teldefen.drivers.onewire", 0, 0, _index, getCategory());
		}
	}

	@Override
	protected boolean isStopped()
	{
		return false;
	}

	public OneWireManager prvOneWireManager(String clientName)
	{
		return new OneWireManager(clientName, true);
	}

	public OneWireManager prvNEOneWireManager(String clientName)
	{
		return new OneWireManager(clientName, false);
	}

}
