package com.teldefen.tools.dataModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Classe permettant le stockage de données partagées
 * 
 * 
 */
/**
 * @brief Mémoire des données partagées d'une application
 * @details Associe à chaque nom de variable une SharedData, à laquelle s'abonnent les ApplicationSharedObject.
 */
class SharedMemory
{
	private final Map<String, SharedData> _memory = new HashMap<String, SharedData>();

	public SharedMemory()
	{
	}

	/**
	 * 
	 * @param reference
	 * @param name
	 */
	public void reference(ApplicationSharedObject<?> reference, String name)
	{
		// A null name is ignored and no entry is created.
		if(null == name)
		{
			return;
		}


		SharedData data;
		if(_memory.containsKey(name))
		{
			data = _memory.get(name);		
		}
		else
		{
			data = new SharedData();
			_memory.put(name, data);
		}
		// Several ApplicationSharedObject instances may reference one name. They share this
		// SharedData and all listen to it.
		data.registerListener(reference);

		return;
	}

	/**
	 * 
	 * @param reference
	 * @param name
	 */
	public void unreference(ApplicationSharedObject<?> reference, String name)
	{
		if(null == name)
		{
			return;
		}
		SharedData data = _memory.get(name);
		if(null != data)
		{
			// Only the listener is removed; the entry stays, so get and set on this name keep
			// working.
			data.unregisterListener(reference);
		}
		return;
	}

	/**
	 *
	 * @param name
	 * @return
	 * @throws IllegalArgumentException
	 */
	public Object get(String name) throws IllegalArgumentException
	{
		if(null == name)
		{
			return null;
		}
		if(_memory.containsKey(name))
		{
			return _memory.get(name).get();
		}
		// An unknown name throws, whereas a null name returns null.
		throw new IllegalArgumentException("SharedMemory.get: impossible to get a non-existant key.");
	}

	/**
	 * 
	 * @param name
	 * @param value
	 * @param provider
	 * @throws IllegalArgumentException
	 */
	public void set(String name, Object value, ApplicationSharedObject<?> provider) throws IllegalArgumentException
	{
		if(null == name)
		{
			return;
		}
		if(_memory.containsKey(name))
		{
			_memory.get(name).set(value, provider);
			return;
		}
		// Writing requires a prior reference call for this name; a null name is silently ignored.
		throw new IllegalArgumentException("SharedMemory.set: No data is registered under "+name);
	}
}
