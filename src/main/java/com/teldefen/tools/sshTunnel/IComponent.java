/*
 * Declares the two SshTunnel factory methods that Component implements.
 */
package com.teldefen.tools.sshTunnel;

public interface IComponent
{
	public SshTunnel prvSshTunnel(String clientName);
	public SshTunnel prvNESshTunnel(String clientName);
}
