/*
 * Declares an empty interface with no members in this package.
 */
package com.teldefen.services.deadReckoning;

public interface IComponent {
}
