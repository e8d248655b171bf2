/*
 * Declares the two DnsProxy providers that the DNS proxy component exposes.
 */
package com.teldefen.tools.dnsProxy;

public interface IComponent

  {
    public DnsProxy prvDnsProxy (String id);


    public DnsProxy prvNEDnsProxy (String id);

}
