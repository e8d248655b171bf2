/*
 * Provider contract for NetMonitoring ports, implemented by this package's Component singleton.
 */
package com.teldefen.tools.netMonitoring;

public interface IComponent {

    NetMonitoring prvNetMonitoring(
            java.lang.String clientName);

    NetMonitoring prvNENetMonitoring(
            java.lang.String clientName);

    }
