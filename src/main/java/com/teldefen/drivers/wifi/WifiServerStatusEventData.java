/*
 * Typed view of a wifi server status event: the constructor copies the generic event, then reads
 * the status flag, ssid and key buffers, and security, channel and client-limit integers by fixed
 * names, the same settings startWifiServer takes. info() returns one shared descriptor.
 */
package com.teldefen.drivers.wifi;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

public class WifiServerStatusEventData extends EventData
{
	public boolean status; 
	public BuffRef ssid; 
	public int sec; 
	public BuffRef key; 
	public int channel; 
	public int maxClients; 
	private static final WifiServerStatusEventInfo _info = new WifiServerStatusEventInfo();
	public WifiServerStatusEventData(EventData eventData)
	{
		super(eventData);
		status = getBooleanValue("status");
		ssid = getBuffValue("ssid");
		sec = getIntValue("sec");
		key = getBuffValue("key");
		channel = getIntValue("channel");
		maxClients = getIntValue("maxClients");
	}
	public static EventInfo info()
	{
		return _info;
	}
}
