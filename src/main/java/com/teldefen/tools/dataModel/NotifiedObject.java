package com.teldefen.tools.dataModel;

import com.teldefen.tools.poolThread.Task;
import com.teldefen.tools.poolThread.ThreadPoolExecutor;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * Objet notifiant ses abonnés de ses changements de contenu via un dispatcher partagé
 * 
 * 
 * @param <T> The content
 */
abstract class NotifiedObject<T extends Get> implements Task
{
	/**
	 * One queued change. id orders it, and object snapshots value.get() at queue time, so later
	 * writes do not alter the change comparison; a null value gives a null snapshot.
	 */
	private static class NotificationData<T extends Get>
	{
		T value;
		Object object;

		NotificationData(int id, T value, Listener<T> provider)
		{
			this.id = id;
			this.value = value;
			this.provider = provider;

			this.object = this.value == null ? null : value.get();
		}
		int id = 0;
		Listener<T> provider;
	}
	
	/** Nombre de threads traitant les demandes de notifications*/
	private static final int NB_DISPATCH_THREADS = 5;
	
	/** dispatcher unique entre tous les NotifiedObject*/
	private static final ThreadPoolExecutor DISPATCHER = ThreadPoolExecutor.getInstance();

	private Set<Listener<T>> _listeners = new HashSet<Listener<T>>();
	
	private final LinkedList<NotificationData<T>> _fifo = new LinkedList<NotificationData<T>>();
	
	/**
	 * Id of the newest queued notification; it is only increased while holding the _fifo lock.
	 */
	private volatile int _id = 0;

	/**
	 * Snapshot of the last dispatched value, compared with each polled entry.
	 */
	private Object _lastValue = null;

	public final boolean hasListeners()
	{
		return _listeners.size()>0;
	}

	public final boolean registerListener(Listener<T> listener)
	{
		return registerListener(listener, false);
	}
	
	public final boolean registerListener(Listener<T> listener, boolean notifyWhenRegistered)
	{
		if(null == listener)
		{
			return false;
		}
		if(notifyWhenRegistered)
		{
			// This initial delivery happens before the listener joins the set. It happens even
			// when add then returns false for a duplicate.
			registered(listener);
		}
		synchronized (_listeners)
		{
			return _listeners.add(listener);
		}
	}

	protected abstract void registered(Listener<T> listener);

	public final boolean unregisterListener(Listener<T> listener)
	{
		if(null == listener)
		{
			return false;
		}
		synchronized (_listeners)
		{
			return _listeners.remove(listener);
		}
	}

	protected final void notifyListeners(T value, Listener<T> provider)
	{
		synchronized (_fifo)
		{
			//incrémenter l'id avant l'ajout dans la fifo
			//la synchronisation assure la concordance de la donnée et de son id
			NotificationData<T> data = new NotificationData<T>(++ _id, value, provider);
			_fifo.offer(data);
		}
		// Each call queues one entry and submits one run, and each run polls one entry, so every
		// entry is dispatched once.
		DISPATCHER.execute(this);
	}

	private void doNotification()
	{
		//copie de la liste des listeners, qui peut changer pendant la notification
		Set<Listener<T>> listeners;
		synchronized (_listeners)
		{
			listeners = new HashSet<Listener<T>>(_listeners);
		}

		NotificationData<T> data = null;
		boolean lastestId = false;
		boolean valueChanged = false;
		synchronized (_fifo)
		{
			//récupération de la donnée, de son id et calcul du changement de valeur sous la même synchronisation
			data = _fifo.poll();
			if(null != data)
			{
				// True only if no newer entry was queued before this poll. Example: ids 1, 2, 3
				// queued before any run gives false, false, true.
				lastestId = _id == data.id;
				if(null == _lastValue)
				{
					//première notification valide
					valueChanged = (null != data.object);
				}
				else
				{
					// Example: last "a", polled "a" gives false; last "a", polled null gives true;
					// last "a", polled "b" gives true.
					valueChanged = (null == data.object ) ? (null != _lastValue) : !_lastValue.equals(data.object);
				}
				_lastValue = data.object;
			}
		}

		if(null == data)
		{
			return;
		}
		for (Listener<T> listener : listeners)
		{
			notifyListener(listener, data.provider, data.value, lastestId, valueChanged);
		}
	}
	
	/**
	 * calcul de l'activation ou non de la notification en fonction des paramètres déclarés par le client
	 * @param listener
	 * @param provider
	 * @param value
	 * @param lastestId
	 * @param valueChanged
	 */
	protected void notifyListener(Listener<T> listener, Listener<T> provider, T value, boolean lastestId, boolean valueChanged)
	{
		if(null == listener)
		{
			return;
		}
		boolean notifyme = false;
		// The provider never receives its own change; a null provider excludes nobody.
		if(provider != listener)
		{
			Listener.NotificationMode mode = listener.getNotificationMode();
			if(null == mode)
			{
				// A null mode is treated as RECEIVE_ALL.
				mode = Listener.NotificationMode.RECEIVE_ALL;
			}

			switch (mode)
			{
			case RECEIVE_ALL:
				notifyme = true;
				break;
			case RECEIVE_LAST:
				notifyme = lastestId;
				break;
			case RECEIVE_ON_WHEN_CHANGED:
				notifyme = valueChanged;
				break;
			case RECEIVE_LAST_CHANGED_ONLY:
				notifyme = (lastestId && valueChanged);
				break;
			default:
				break;
			}
		}
		if(notifyme)
		{
			try 
			{
				listener.notifyChange(value, provider);
			}
			catch (Exception e)
			{
				// A failing listener is printed and skipped so the rest still get the
				// notification.
				e.printStackTrace();
			}
		}
		return;
	}

	
	@Override
	public void run()
	{
		doNotification();
		return;
	}
}
