/*
 * Empty marker interface with no methods to implement.
 */
package com.teldefen.tools.mui;

public interface Controller {

}
