/*
 * Contract for getting Update ports by client name; Component implements both methods.
 */
package com.teldefen.services.update;

public interface IComponent {
  public Update prvUpdate(String clientName);
  public Update prvNEUpdate(String clientName);
}
