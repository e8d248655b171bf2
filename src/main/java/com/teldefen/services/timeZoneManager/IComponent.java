/*
 * Provider interface through which clients obtain the TimeZoneManager.
 */
package com.teldefen.services.timeZoneManager;

public interface IComponent{
	public TimeZoneManager prvTimeZoneManager(String clientName);
	public TimeZoneManager prvNETimeZoneManager(String clientName);
	
}
