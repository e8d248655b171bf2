/*
 * Supplies a CpnStatusManager for a given port string or ne string.
 */
package com.teldefen.tools.cpnManager;

public interface IComponent {
  CpnStatusManager           prvCpnStatusManager (String port);
  CpnStatusManager           prvNECpnStatusManager (String ne);
}
