/*
 * Empty class that carries no data and no behavior.
 */
package com.teldefen.tools.mui;

public class DropEvent {
}
