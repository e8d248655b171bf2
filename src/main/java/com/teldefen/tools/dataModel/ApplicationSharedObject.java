package com.teldefen.tools.dataModel;

/**
 * Classe permettant le partage de données entre applications
 * 
 * 
 */
/**
 * @brief Pilote le partage des données applicatives avec d'autres applications
 * @details un objet de cette classe permet d'attacher un objet de type SharedObject à un autre type de ce package : SharedData.
 * 			Un ApplicationSharedObject est créé et attaché par un objet de type Application. L'application est en charge de fournir la mémoire à cet objet.
 * 			Les objets créés par cette classe restent dans l'environnement restreint de SharedMemory (au sein d'un package donc caché)
 */
public final class ApplicationSharedObject<T> extends SharedObject<T> implements Listener<SharedData>
{
	/** mémoire où l'objet est déclaré*/
	private final SharedMemory _sharedMemory;

	/** nom de la variable à laquelle cet objet est associé */
	private final String _name;

	/** le dernier fournisseur de cet objet */
	private volatile SharedObserver _lastProvider;

	/** application fournissant la mémoire de cet objet */
	private Application _application;

	/**
	 * Construction registers this object as a listener on the SharedData stored under the name,
	 * creating that entry if absent. All instances with the same name share one value.
	 */
	ApplicationSharedObject(String name, Application application)
	{
		_name = name;
		_application = application;
		_sharedMemory = _application.getSharedMemory();
		_sharedMemory.reference(this, _name);
	}

	/**
	 * 
	 * @return Retourne le fournisseur associé à cette variable applicative
	 */
	public SharedObserver getProvider()
	{
		return _lastProvider;
	}

	/**
	 * Fonction permettant d'initialiser le contenu d'un objet de données partagées
	 * 
	 * @param value Paramètre nécessaire à la lecture de la donnée venant d'un fournisseur
	 * @param provider Client à l'origine de la donnée
	 */
	@Override
	public void set(T value, SharedObserver provider)
	{
		// The provider is stored before the write, which queues an asynchronous notification. When
		// that notification runs, notifyChange reads this provider back to skip the observer that
		// wrote.
		_lastProvider = provider;
		_sharedMemory.set(_name, value, this);
	}

	/**
	 * Fonction permettant d'obtenir le contenu d'un objet de données partagées
	 * 
	 * @return le contenu lu depuis un fournisseur
	 */
	@SuppressWarnings("unchecked")
	@Override
	public T get()
	{
		Object value = _sharedMemory.get(_name);
		if(null != value)
		{
			// A missing value gives null.
			return (T) value.getClass().cast(value);
		}
		return null;
	}

	/**
	 * Surcharge de la fonction pour un affichage plus clair
	 * 
	 * @return toString
	 */
	@Override
	public String toString()
	{
		return String.format("@%s",_name);
	}

	/**
	 * Fonction indiquant au client de se mettre à jour
	 * 
	 * @param variable Données à venir mettre à jour chez le client
	 * @param provider Client à l'origine de la donnée
	 */
	@Override
	public void notifyChange(SharedData variable, Listener<SharedData> provider)
	{
		//le paramètre provider n'est pas utile ici : la FIFO ne ramène que le fournisseur de la notification

		//récupération d'un getter qui n'est pas dans l'interface
		@SuppressWarnings("unchecked")
		ApplicationSharedObject<T> providingVariable = (ApplicationSharedObject<T>)variable.getProvider();

		//on ne notifie pas le client à l'origine de la donnée
		notifyListeners(this, providingVariable.getProvider());
		return;
	}

	@Override
	public NotificationMode getNotificationMode()
	{
		// Every SharedData change is relayed, whatever its order or equality.
		return NotificationMode.RECEIVE_ALL;
	}

	@Override
	protected void registered(Listener<SharedObject<?>> listener)
	{
		// A newly registered listener gets the current value at once. It is flagged as latest and
		// changed, so every mode accepts it, and the null provider excludes nobody.
		notifyListener(listener, null, this, true, true);
	}
}
