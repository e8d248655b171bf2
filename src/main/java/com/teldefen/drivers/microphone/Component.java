/*
 * Provides the single microphone driver component: a static block loads the native library and
 * builds the one instance, whose constructor registers identifiers with the inherited loader.
 * start() registers both sound-recording event descriptors with EventStore, and each prv method
 * returns a new SoundRecorder port.
 */
package com.teldefen.drivers.microphone;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance;
	
	/**
	 * Loading comes before construction; if it fails, class initialization fails and no instance
	 * is ever made.
	 */
	static
	{
		System.loadLibrary("mdi_microphone_natives");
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
		// Fixed identifiers, registered in this order with the inherited loader while the instance
		// is built.
		_componentLoader.addLoadedMethod("090f6a60eebcec18b69261e345366799");
		_componentLoader.addLoadedMethod("b6a71d75101f6f4d5a252be6c2caaabf");
		_componentLoader.addLoadedMethod("67cebafeebfb799f2dba9035802ebb9a");
		_componentLoader.addLoadedMethod("0a443c73a2ee29d69b30aad6891d0aaf");
		_componentLoader.addLoadedMethod("f3ced0430093d0abbf80011ba6e4b908");
		_componentLoader.addLoadedMethod("8e06771e1cb315380d2cc7c60fc1e6f9");
		_componentLoader.addLoadedMethod("467639841ac1e8b619e7078c3fc14a3c");
	}
	
	public static Component getInstance()
	{
		return _instance;
	}
	
	public String name()
	{
		return "com.teldefen.drivers.microphone";
	}
	
	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}
	
	public String revision()
	{
		return "2";
	}
	
	protected void start()
	{
		
	EventStore.getInstance().put(SoundRecordEventData.info());
	EventStore.getInstance().put(SoundRecordWritingEventData.info());
		
		// Status is reported only when the inherited flag is set, and only after both event
		// descriptors are registered.
		if (_cpnInitialized)
		{
			
			updateStatus("com.teldefen.drivers.microphone", 0, 0L, _index, getCategory());
			
		}
	}
	
	protected boolean isStopped()
	{
		
	return false;
		
	}
	
	
	/**
	 * Builds a new port on every call with true as its _comExcept flag; prvNESoundRecorder passes
	 * false instead.
	 */
	public SoundRecorder prvSoundRecorder(String clientName)
	{
		return new SoundRecorder(clientName, true);
	}
	
	
	public SoundRecorder prvNESoundRecorder(String clientName)
	{
		return new SoundRecorder(clientName, false);
	}
	
}
