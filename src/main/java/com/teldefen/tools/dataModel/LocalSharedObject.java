package com.teldefen.tools.dataModel;

/**
 * Classe permettant le partage de données en interne
 * Les classes n'implémentant pas SharedData doivent interagir avec elle à travers cette classe
 * 
 * 
 * @param <T> Le contenu
 */
/**
 * @brief Pilote le partage des données applicatives en interne
 * @details Crée un objet encapsulant un contenu de n'importe quel type. Permet de s'abonner au contenu grâce au mécanisme d'abonnement des NotifiedObject
 * 			à ce type de données.
 */
public final class LocalSharedObject<T> extends SharedObject<T>
{
	/** contenu de la donnée partagé*/
	private T _value;

	/**
	 * Constructeur nécessaire à l'instanciation de l'objet
	 */
	public LocalSharedObject()
	{
	}

	/**
	 * Constructeur nécessaire à l'instanciation de l'objet en passant un contenu en paramètre
	 */
	public LocalSharedObject(T initialValue)
	{
		_value = initialValue;
	}

	/**
	 * Fonction permettant d'initialiser le contenu d'un objet de données partagées
	 * 
	 * @param value Paramètre nécessaire à la lecture de la donnée venant d'un fournisseur
	 * @param listener le fournisseur de la donnée
	 */
	@Override
	public void set(T value, SharedObserver listener)
	{
		// The value is stored before notifying because the queued notification snapshots get() to
		// detect changes. The given listener is excluded from this notification.
		_value = value;
		notifyListeners(this, listener);
		return;
	}

	/**
	 * Fonction permettant d'obtenir le contenu d'un objet de données partagées
	 * 
	 * @return le contenu lu depuis un fournisseur
	 */
	@Override
	public T get()
	{
		return _value;
	}

	@Override
	protected void registered(Listener<SharedObject<?>> listener)
	{
		// Delivers the current value immediately, as latest and changed, so any notification mode
		// accepts it.
		notifyListener(listener, null, this, true, true);
	}
}
