package com.teldefen.tools.dataModel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Classe implémentant le modèle de partage de données
 */
/**
 * @brief encapsulation des données d'une application.
 * @details l'association de cet objet à des objets de type ApplicationSharedObject
 * 			est à faire dans la classe qui endosse le rôle d'application. 
 * 			Cette encapsulation est alors ajoutée dans la ApplicationSharedObject au moment de son instanciation.
 * 			Cette encapsulation est réalisée autour d'une autre classe interne à un package (SharedMemory) trop restreint pour être exposé dans une application.
 */
public final class Application
{
	/** contient la liste de toutes les applications créées */
	private final static Map<String, Application> _applications = new HashMap<String, Application>();

	private final SharedMemory _sharedMemory = new SharedMemory();
	private final String _name;

	private final LinkedList<String> _friends = new LinkedList<String>();

	public Application(String name) throws IllegalAccessException
	{
		_name = name;
		// The name check and the insert share the class-wide lock, so each name maps to one
		// instance. A duplicate name throws IllegalAccessException, and the first registration
		// stays in place.
		synchronized(_applications)
		{
			if(_applications.containsKey(_name))
			{
				throw new IllegalAccessException("Application '"+_name+"' already exists");
			}
			_applications.put(_name, this);
		}
	}
	
	public SharedMemory getSharedMemory()
	{
		return _sharedMemory;
	}
	/**
	 * 
	 * @param name
	 * @return Retourne un objet nouvellement alloué pour cette application
	 */
	public <T> ApplicationSharedObject<T> createSharedObject(String name)
	{
		// A null name yields null rather than throwing, and creates nothing.
		if(null == name)
		{
			return null;
		}
		return new ApplicationSharedObject<T>(name, this);
	}

	/**
	 * Méthode permettant d'obtenir une ApplicationSharedObject d'une autre application
	 * @param application Application source d'où extraire la variable
	 * @param name nom de la variable 
	 * @return Retourne un objet permettant de partager des informations entre deux applications
	 */
	public <T> ApplicationSharedObject<T> getSharedObject(String application, String name)
	{
		if(null == application || null == name)
		{
			return null;
		}

		Application app = null;
		synchronized(_applications)
		{
			//si l'application qui nous intéresse est connue localement
			if(_applications.containsKey(application))
			{
				app = _applications.get(application);
			}
		}

		if(null == app)
		{
			return null;
		}

		// Access is one-way: the target application must have listed this caller's name through
		// addFriend. The caller befriending the target is not enough.
		if(!app.isFriend(_name))
		{
			return null;
		}
		// This object is backed by the other application's SharedMemory, so writes through it
		// reach that application's listeners.
		return new ApplicationSharedObject<T>(name, app);
	}

	public void addFriend(String name)
	{
		if(null == name)
		{
			return;
		}
		synchronized (_friends)
		{
			// Duplicate names are ignored, so each friend appears once.
			if(_friends.contains(name))
			{
				return;
			}

			_friends.add(name);
		}
	}

	boolean isFriend(String name)
	{
		if(null == name)
		{
			return false;
		}
		synchronized (_friends)
		{
			if(_friends.contains(name))
			{
				return true;
			}
			return false;
		}
	}

	@Override
	public String toString()
	{
		return "@"+this.getClass().getSimpleName()+"@"+_name;
	}
}
