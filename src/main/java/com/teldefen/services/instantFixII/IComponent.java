package com.teldefen.services.instantFixII;

/**
 * Interface for the InstantFix service
 * 
 * Implemented by the component com.teldefen.services.instantFixII
 */
public interface IComponent{

}
