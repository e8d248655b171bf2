package com.teldefen.drivers.wifi;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class WifiServer extends Port
{
	/**
	 * Ports built this way have exceptions disabled. _comExcept is set before _initialize, so the
	 * native setup sees it.
	 */
	WifiServer(String clientName)
	{
		_comExcept = false;
		_initialize(clientName);
	}

	WifiServer(String clientName, boolean except)
	{
		_comExcept = except;
		_initialize(clientName);
	}

	private native void _initialize(String clientName);
	private native void _init();
	public void init()
	{
		_init();
	}
/**
* sets the time out for controlling of operation
* @param comTimeout -time out for operation
*/
	private native void _setComTimeout(int comTimeout);
	/**
	 * Holds -1 until setComTimeout is first called. getComTimeout returns this cached copy.
	 */
	private int _internalComTimeout = -1;
	/**
	 * The cached value is stored before the native call, so it changes even if _setComTimeout
	 * fails.
	 */
	public synchronized void setComTimeout(int comTimeout)
	{
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout);
	}
/**
* returns time out of the port
* @return time out of the port
*/
	public synchronized int getComTimeout(){
	return _internalComTimeout; 
	}
	/**
	 * starts new wifi server
	 * @param ssid ssid to start wifi server configuration
	 * @param sec security to start wifi server configuration
	 * @param key key to start wifi server configuration
	 * @param channel channel to start wifi server configuration
	 * @param maxClients max clients to start wifi server configuration
	 * @return success (true) or failure
	 */
	public native boolean startWifiServer(BuffRef ssid,
											int sec,
											BuffRef key,
											int channel,
											int maxClients);
	
	/**
	 * starts new wifi server
	 * @param ssid ssid to start wifi server configuration
	 * @param sec security to start wifi server configuration
	 * @param key key to start wifi server configuration
	 * @param channel channel to start wifi server configuration
	 * @param maxClients max clients to start wifi server configuration
	 * @return success (true) or failure
	 */
	public native boolean startWifiServer(String ssid,
											int sec,
											String key,
											int channel,
											int maxClients);
	
	/**
	 * stops wifi server
	 * @return success (true) or failure
	 */
	public native boolean stopWifiServer();
	
	/**
	 * returns status of the wifi server
	 * @return status of the wifi server
	 */
	public native int status();
}
