package com.teldefen.tools.std;

import java.util.ArrayList;

/**
 * Reusable objects built by create(); acquire, release and releaseAll all synchronize on the pool.
 */
public abstract class Pool<T>
{

	private final class PoolElement<TElement>
	{
		private boolean _inUse = false;
		private TElement _obj = null;

		@SuppressWarnings("unused")
		private PoolElement()
		{
		}

		public PoolElement(TElement obj)
		{
			// Null is refused so equals can dereference _obj.
			if (obj == null)
				throw new RuntimeException("Wow! Item to pool is null");
			_obj = obj;
		}

		public final boolean isAvalaible()
		{
			return false == _inUse;
		}

		@SuppressWarnings("unused")
		public final void unUse()
		{
			_inUse = false;
		}

		/**
		 * Returns null when the element is already handed out.
		 */
		public final TElement acquire()
		{
			if (true == _inUse)
				return null;
			_inUse = true;
			return _obj;
		}

		@Override
		public final boolean equals(Object obj)
		{
			if (obj instanceof Pool<?>.PoolElement<?>)
			{
				return ((Pool<?>.PoolElement<?>) obj)._obj.equals(this._obj);

			}

			return _obj.equals(obj);
		}
	}

	private ArrayList<PoolElement<T>> _pool = new ArrayList<PoolElement<T>>();
	private int _poolInitialSize = -1;
	private int _elementToKeepAvailable = 0;

	@SuppressWarnings("unused")
	private Pool()
	{
	}

	/**
	 * 
	 * @param poolSize
	 *            nb element to create at first creation
	 * @param nbElementToKeepAvailable
	 *            number of elements to add to the pool when it is empty
	 */
	public Pool(int poolSize, int nbElementToKeepAvailable)
	{
		// Only negative sizes are refused; a size of 0 defers creation to the first acquire.
		if (0 > poolSize)
			throw new RuntimeException("An empty pool is useless...");
		_poolInitialSize = poolSize;
		_elementToKeepAvailable = nbElementToKeepAvailable;

		initiatePool();
	}

	private final void initiatePool()
	{
		for (int i = 0; i < _poolInitialSize; ++i)
		{
			PoolElement<T> elt = new PoolElement<T>(create());
			_pool.add(i, elt);
		}
	}

	/**
	 * Implementation must provide the way to create the underlying object
	 * 
	 * @return the newly created object
	 */
	protected abstract T create();

	public final synchronized T acquire()
	{
		for (PoolElement<T> elt : _pool)
			if (elt.isAvalaible() == true)
				return elt.acquire();

		// no available object, create new ones, add them to pool and hand out the last one
		T toReturn = null;
		// When every element is busy, this many new ones are added and the last is handed out; 3
		// leaves 2 free, and 0 or less makes acquire return null.
		for (int i = 0; i < _elementToKeepAvailable; ++i)
		{
			toReturn = create();
			_pool.add(new PoolElement<T>(toReturn));
		}

		if (toReturn != null)
			_pool.get(_pool.size() - 1).acquire();

		return toReturn;
	}

	public final synchronized boolean release(T item)
	{
		for (PoolElement<T> elt : _pool)
		{
			// Matched by identity, not equals.
			if (elt._obj != item)
				continue;

			if (elt.isAvalaible() == false)
			{
				elt.unUse();
				return true;
			}

			// False when the item is not pooled or is already released.
			break;
		}

		return false;
	}

	public final synchronized void releaseAll(boolean trimContent)
	{
		// release all elements
		for (PoolElement<T> elt : _pool)
			elt.unUse();

		// resize pool to its saved initial size
		if (trimContent)
			for (int i = (_pool.size() - 1); i >= _poolInitialSize; --i)
				_pool.remove(i);
	}
}
