/*
 * Declares the two factory methods that hand out watchdog ports, one per client name.
 */
package com.teldefen.tools.wdg;


public interface IComponent {

    Watchdog prvWatchdog (String clientName);

    Watchdog prvNEWatchdog (String clientName);

}
