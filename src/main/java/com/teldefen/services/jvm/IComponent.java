/*
 * Empty interface that Component implements, with no methods of its own.
 */
package com.teldefen.services.jvm;

public interface IComponent {
}
