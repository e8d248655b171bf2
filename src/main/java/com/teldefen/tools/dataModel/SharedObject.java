package com.teldefen.tools.dataModel;

/**
 * Classe permettant le partage et la réception de données
 * 
 * Des implémentations sont à définir pour les objets SharedObject
 * 
 * 
 * 
 * @param <T> The content
 */
/**
 * @brief classe qui rend générique la mémoire partagée 
 * @details pour tous les types de données. Un client doit toujours avoir accès
 * 	à une SharedObject, implémentée par ApplicationSharedObject ou LocalSharedObject selon le mode de fonctionnement nécessaire.
 */
public abstract class SharedObject<T> extends NotifiedObject<SharedObject<?>> implements Get<T>
{
	/**
	 * Fonction permettant d'initialiser le contenu d'un objet de données partagées
	 * 
	 * @param value Paramètre nécessaire à la lecture de la donnée venant d'un fournisseur
	 * @param listener le fournisseur de la donnée
	 */
	public abstract void set(T value, SharedObserver listener);

	/**
	 * Fonction permettant d'obtenir le contenu d'un objet de données partagées
	 * 
	 * @return le contenu lu depuis un fournisseur
	 */
	@Override
	public abstract T get();
}
