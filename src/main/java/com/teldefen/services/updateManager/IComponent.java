package com.teldefen.services.updateManager;

/**
 * Marker interface; it declares no methods.
 */
public interface IComponent
{
    // none to implements
}
