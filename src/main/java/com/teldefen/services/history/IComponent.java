/*
 * Lets other components obtain the History port by passing their client name.
 */
package com.teldefen.services.history;

public interface IComponent
{
    public History prvHistory(String clientName);

    public History prvNEHistory(String clientName);
}
