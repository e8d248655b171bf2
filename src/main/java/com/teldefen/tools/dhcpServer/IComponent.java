/*
 * Declares the two DhcpServer providers that the DHCP server component exposes.
 */
package com.teldefen.tools.dhcpServer;

public interface IComponent

  {
    public DhcpServer prvDhcpServer (String id);


    public DhcpServer prvNEDhcpServer (String id);

}
