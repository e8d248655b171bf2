package com.teldefen.tools.dataModel;

/**
 * Interface permettant la réception de données partagées
 * 
 * Des implémentations sont à définir
 * 
 * 
 */
public interface SharedObserver extends Listener<SharedObject<?>>
{
}
