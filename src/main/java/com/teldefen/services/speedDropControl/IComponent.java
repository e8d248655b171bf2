package com.teldefen.services.speedDropControl;

/**
 * Public interface specific to the com.teldefen.services.speedDropControl component
 */
public interface IComponent {
}
