package com.teldefen.tools.std;

/**
 * String reference object allow to lock and unlock itself before updating. It differs
 * from String() Java object by its possibility to be modified and to be a simple reference
 * 
*/
public class StringRef
{
	protected String _str;
	protected boolean _modified;
	protected boolean _locked = false;
	protected boolean _runningUpdate = false;
	/**
	 * Monitor guarding _locked and _runningUpdate; every wait and notify uses it.
	 */
	protected Object _lock = new Object();

	/**
	 * Create a String reference
	 * 
	 * @param init
	 *            value to initialize the reference, if null value is
	 *            initialized with empty string.
	 */
	public StringRef(String init)
	{
		if (null == init)
			_str = "";
		else
			_str = init;

		// A new reference counts as modified so the first check sees its value.
		_modified = true;
	}

	/**
	 * Create a String reference
	 * 
	 */
	public StringRef()
	{
		_str = "";
		_modified = true;
	}

	/**
	 * The first caller takes the lock; a later caller waits only while an update runs, and returns
	 * after one notification.
	 */
	public void lockString()
	{
		synchronized (_lock)
		{
			if (_locked == false)
			{
				_locked = true;
			}
			else
			{
				// already locked, wait while an update is running
				if (_runningUpdate)
				{
					try
					{
						_lock.wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					} catch (IllegalMonitorStateException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	public void unlockString()
	{
		synchronized (_lock)
		{
			if (_locked)
			{
				_locked = false;
				try {
					_lock.notifyAll();
				} catch (IllegalMonitorStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Blocks while the string is locked until one notification arrives, then marks an update as
	 * running.
	 */
	void beginUpdate()
	{
		synchronized (_lock)
		{
			if (_locked)
			{
				try
				{
					_lock.wait();
				}
				catch (IllegalMonitorStateException e)
				{
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			_runningUpdate = true;
		}
	}

	void finishedUpdate()
	{
		synchronized (_lock)
		{
			_runningUpdate = false;
			// Wakes lockString callers waiting on this update.
			_lock.notifyAll();
		}
	}

	public String getStr()
	{
		return _str;
	}

	@Override
	public String toString()
	{
		if (null == _str)
			return "";
		return _str;
	}

	public int length()
	{
		if (null == _str)
			return 0;
		return _str.length();
	}

	@Override
	public int hashCode()
	{
		// Uses the string's hash, so it hashes the same as an equal String, which equals also
		// accepts.
		return _str.hashCode();
	}

	/**
	 * Set the new string reference value
	 * @param newStr
	 * 				the new string to set to reference
	*/
	public void setStr(String newStr)
	{
		// An unchanged value returns before locking and leaves _modified as it was; null is stored
		// as "".
		if (_str.equals(newStr))
			return;

		beginUpdate();

		if (null == newStr)
			_str = "";
		else
			_str = newStr;

		_modified = true;
		finishedUpdate();
	}

	/**
	 * 
	 * @return true if has been modified by external process, false otherwise
	 */
	public boolean isModified()
	{
		return _modified;
	}

	/**
	 * clear the modified state.
	 * <br> description:<br>
	 *			<b>Syntax</b>: void clearModified ()<br>
	 *			<b>Type</b>: method<br>
	 *			<b>Returns</b>: nothing
	 */
	public void clearModified()
	{
		_modified = false;
	}

	/**
	 * compare internal string reference with cmp string reference.
	 * @param cmp the String or StringRef object to compare with
	 * @return TRUE if equality, FALSE otherwise
	 */
	@Override
	public boolean equals(Object cmp)
	{
		if (cmp instanceof StringRef)
		{
			StringRef stringRef = (StringRef) cmp;

			if (stringRef == this)
				return true;

			if ((null != stringRef._str) && (null != _str))
				return _str.equals(stringRef._str);
		}
		else if (cmp instanceof String)
		{
			String scmp = (String) cmp;
			if ((null != scmp) && (null != _str))
				return scmp.equals(_str);
		}

		return false;
	}

}
