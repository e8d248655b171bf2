/*
 * Empty marker interface that the power manager component implements.
 */
package com.teldefen.services.pwrManager;

public interface IComponent

  {

}
