/*
 * Callback for components waiting on a channel name. channelReady delivers the id together with
 * one of these status codes, and getComponentName labels the published ready event.
 */
package com.teldefen.services.messageGate;

interface ChannelListener
{
	final int CHANNEL_STATUS_READY = 0;	
	final int CHANNEL_STATUS_UNRECONIZED_BY_SERVER = 1;
	final int CHANNEL_STATUS_PARSING_ERROR = 2;
	final int CHANNEL_STATUS_INVALID_VALUE = 3;
	final int CHANNEL_STATUS_RESET = 4;
	final int CHANNEL_STATUS_QUOTA_EXCEEDED = 5;
	final int CHANNEL_STATUS_SUBSCRIPTION_EXPIRED = 6;

	public String getComponentName();
    public void channelReady(String name, ChannelId channel, int channelReady_info);
}
