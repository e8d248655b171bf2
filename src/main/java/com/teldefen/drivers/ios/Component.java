/*
 * Entry point of this driver package. Loading the class loads the native library mdi_ios_natives
 * and then builds the single Component that getInstance returns. Its constructor registers fixed
 * identifier strings with the inherited _componentLoader. start() registers the six event
 * descriptors with EventStore and reports status once the component is initialized. The prv
 * methods are how code outside the package gets port objects, because every port constructor is
 * package-private. Each call builds a new port whose native _initialize runs with the given client
 * name.
 */
package com.teldefen.drivers.ios;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent

{

/**
 * Static initializers run in textual order, so the library is loaded before _instance is built
 * below and before any port is made through the prv methods calls its native methods.
 */
static
	{
		System.loadLibrary("mdi_ios_natives");
	}

/**
 * Eager singleton. The private constructor keeps this the only instance, and getInstance returns
 * it.
 */
private static Component _instance = new Component();

/**
 * Always reports instance number 0, matching the single eager instance.
 */
public synchronized int getInstanceNum() {return 0;}

/**
 * Builds a new empty array on each call, so this component declares no ReqGroup entries.
 */
public ReqGroup[] getReqClass(){return new ReqGroup[]{};}
/**
 * Registers twenty-four fixed identifier strings with _componentLoader, one call each. The strings
 * are passed as they stand.
 */
private Component()
		{
			_componentLoader.addLoadedMethod("88824635662871259e91370682c41fb4");
			_componentLoader.addLoadedMethod("1f296a0dd14c276f61a5d7ba2fe17d37");
			_componentLoader.addLoadedMethod("a86e0a41c0cb13bebdd24c90dcb03f17");
			_componentLoader.addLoadedMethod("6157aff02bc1607e036d5a41f3e6135c");
			_componentLoader.addLoadedMethod("e29cb24b560df023200ee290b5101ec3");
			_componentLoader.addLoadedMethod("7586ad4a2f95eff1852f7966e719a79c");
			_componentLoader.addLoadedMethod("4e7aa4bc1ec515cd259300940a88a335");
			_componentLoader.addLoadedMethod("0be6696307805b61abc7ad3dec088cec");
			_componentLoader.addLoadedMethod("8d8bcce0529eaf59738ad0644f68c20c");
			_componentLoader.addLoadedMethod("932f5c8a30e1197082452fbd1fbff600");
			_componentLoader.addLoadedMethod("d337b69beae7952cab71d7df3643769c");
			_componentLoader.addLoadedMethod("ed235909002b1e0e76e942c32590e757");
			_componentLoader.addLoadedMethod("f43be8f261fb1d515bde9d9f3f3c8d9d");
			_componentLoader.addLoadedMethod("6ef939fd96097da39ca7f85647902222");
			_componentLoader.addLoadedMethod("d4d3822627601c3f3ba838814df4fb57");
			_componentLoader.addLoadedMethod("0c3e99a90fa830ecf3772fb5b188c237");
			_componentLoader.addLoadedMethod("8ba71bb540ceaa9c84a92dba78448edc");
			_componentLoader.addLoadedMethod("fe7a6b7631a3736d96d929c4e615f620");
			_componentLoader.addLoadedMethod("4f37f1604c6276964cea06b75805cc05");
			_componentLoader.addLoadedMethod("3b8e429e5e9a60ace814f702d48eb910");
			_componentLoader.addLoadedMethod("7ce39f58aa360ccb35dc8b8b8b05dea3");
			_componentLoader.addLoadedMethod("4f86e993df8f246898bb5eecf457e37a");
			_componentLoader.addLoadedMethod("4c5ac97fa14102acee73aa31c7365bc8");
			_componentLoader.addLoadedMethod("aa498d2ff49e9244c7bc7bbe72c35972");
		}

public static Component getInstance()	{return _instance;}

public String name()      {return "com.teldefen.drivers.ios";}

public String version()   {return "3.2.5-358-gd1763d1";}

public String revision()  {return "2";}

@Override
protected void start() {

	// Every event descriptor is put into EventStore before the status update below, so all six
	// event types are registered by the time status is reported.
	EventStore.getInstance().put(DIEventData.info());
	EventStore.getInstance().put(IgnitionEventData.info());
	EventStore.getInstance().put(AlarmEventData.info());
	EventStore.getInstance().put(DOEventData.info());
	EventStore.getInstance().put(ButtonEventData.info());
	EventStore.getInstance().put(CradlePresenceEventData.info());

	// Reports the package name, two zeros, the inherited _index and getCategory(). The call is
	// skipped while _cpnInitialized is false.
	if( _cpnInitialized )
		updateStatus("com.teldefen.drivers.ios", 0, 0, _index, getCategory());

}

/**
 * Always false, so this component never reports itself as stopped.
 */
protected boolean isStopped() {return false;}

/**
 * Each pair differs only in the except flag. The plain name passes true and the NE name passes
 * false, and the port constructor stores that flag in _comExcept before its native _initialize
 * runs.
 */
public DigitalInputs   prvDigitalInputs(String clientName)		{return new DigitalInputs(clientName, true);}
public DigitalInputs   prvNEDigitalInputs(String clientName)	{return new DigitalInputs(clientName, false);}
public Ignition        prvIgnition(String clientName)			{return new Ignition(clientName, true);}
public Ignition        prvNEIgnition(String clientName)		{return new Ignition(clientName, false);}
public Alarm           prvAlarm(String clientName)				{return new Alarm(clientName, true);}
public Alarm           prvNEAlarm(String clientName)			{return new Alarm(clientName, false);}
public DigitalOutputs  prvDigitalOutputs(String clientName)		{return new DigitalOutputs(clientName, true);}
public DigitalOutputs  prvNEDigitalOutputs(String clientName)	{return new DigitalOutputs(clientName, false);}
public AnalogInputs    prvAnalogInputs(String clientName)		{return new AnalogInputs(clientName, true);}
public AnalogInputs    prvNEAnalogInputs(String clientName)		{return new AnalogInputs(clientName, false);}
public Buzzer          prvBuzzer(String clientName)				{return new Buzzer(clientName, true);}
public Buzzer          prvNEBuzzer(String clientName)			{return new Buzzer(clientName, false);}
public PulseCounter    prvPulseCounter(String clientName)		{return new PulseCounter(clientName, true);}
public PulseCounter    prvNEPulseCounter(String clientName)		{return new PulseCounter(clientName, false);}
public Cradle          prvCradle(String clientName)				{return new Cradle(clientName, true);}
public Cradle          prvNECradle(String clientName)			{return new Cradle(clientName, false);}

}
