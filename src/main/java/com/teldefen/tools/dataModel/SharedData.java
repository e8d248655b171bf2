package com.teldefen.tools.dataModel;

/**
 * Classe permettant de lier le modèle de données locale à celui de données externes
 * 
 * 
 */
/**
 * @brief Pilote l'encapsulation de la variable applicative par SharedMemory

 * @details Cette classe est appelée au sein de la mémoire partagée SharedMemory.
 * 
 * Lors d'une modification, l'objet de la classe SharedData émet une notification à tous ses clients sans distinction.
 */
final class SharedData extends NotifiedObject<SharedData> implements Get<Object>
{
	/** contenu de la donnée partagé*/
	private Object _value = null;

	private volatile ApplicationSharedObject<?> _lastProvider;

	public SharedData()
	{

	}

	/**
	 * Fonction permettant d'obtenir le dernier fournisseur de contenu de cette donnée
	 * 
	 * @return Dernier fournisseur de la donnée
	 */
	public ApplicationSharedObject<?> getProvider()
	{
		return _lastProvider;
	}
	
	/**
	 * Fonction permettant d'écrire une donnée et notifier les clients
	 * 
	 * @param value contenu de la donnée
	 * @param provider identification du client
	 */
	public void set(Object value, ApplicationSharedObject<?> provider)
	{
		// The value and provider are set before queuing. Listeners later read the provider back
		// through getProvider.
		_value = value;
		_lastProvider = provider; 
		// A null provider means every ApplicationSharedObject on this name is notified, including
		// the writer. The writer's own observer is excluded later in
		// ApplicationSharedObject.notifyChange.
		notifyListeners(this, null);
		return;
	}

	/**
	 * Fonction permettant d'obtenir le contenu d'un objet de données partagées
	 * 
	 * @return le contenu lu depuis un fournisseur
	 */
	public Object get()
	{
		return _value;
	}

	@Override
	protected void registered(Listener<SharedData> listener)
	{
		// Gives a new listener the current value at once, as latest and changed.
		notifyListener(listener, null, this, true, true);
	}
}
