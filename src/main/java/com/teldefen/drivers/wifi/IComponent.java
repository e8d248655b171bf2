package com.teldefen.drivers.wifi;

/**
 * interface for communication using local port with wifi server through drivers
 */
public interface IComponent
{
	/**
	 * interface for communication using local port with wifi server through drivers
     * @param clientName associate particular instance of connection with given client
	 */
	public WifiServer prvWifiServer(String clientName);

	/**
	 * interface for communication using local port with wifi server through drivers
     * @param clientName associate particular instance of connection with given client
	 */
	public WifiServer prvNEWifiServer(String clientName);
	
}
