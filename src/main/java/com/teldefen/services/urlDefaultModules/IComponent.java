/*
 * Empty marker interface that the URL default modules component implements.
 */
package com.teldefen.services.urlDefaultModules;

public interface IComponent

  {

}
