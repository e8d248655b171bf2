package com.teldefen.tools.dataModel;

/**
 * Interface permettant d'implémenter les fonctions de get
 * 
 * 
 * @param <T> The content
 */
interface Get<T>
{
	/**
	 * Fonction permettant d'obtenir le contenu d'un objet de données partagées
	 * 
	 * @return le contenu lu depuis un fournisseur
	 */
	public T get();
}
