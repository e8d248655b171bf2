package com.teldefen.tools.dataModel;

/**
 * Interface Listener
 * Utilisable à l'interne et à l'externe du package
 * 
 * 
 * @param <T>
 */
public interface Listener<T>
{
	/**
	 * provider is the listener behind the change, or null; that listener is never sent its own
	 * change.
	 */
	public void notifyChange(T variable, Listener<T> provider);

	/** mécanisme de filtrage de la notification*/
	public static enum NotificationMode
	{
		RECEIVE_ALL
		, RECEIVE_LAST
		, RECEIVE_ON_WHEN_CHANGED
		, RECEIVE_LAST_CHANGED_ONLY
	}

	public NotificationMode getNotificationMode();

}
