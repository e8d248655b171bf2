package com.teldefen.tools.dbg;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	// Class attributes
	/**
	 * @semantics Intern reference holder of the Singleton.
	 *            <ul>
	 *            <li><b>Encapsulation: </b>private
	 *            <li><b>Multiplicity: </b>1
	 *            <li><b>Mutability: </b>No
	 *            <li><b>Validity: </b>Internal
	 *            </ul>
	 */
	private static Component _instance;
	/**
	 * The native library loads before the singleton is built. If loading fails, class
	 * initialization fails and getInstance cannot be used.
	 */
	static
	{
		System.loadLibrary("mdi_dbg_natives");
		_instance = new Component();
	}

	/**
	 * @return always 0.
	 */
	public synchronized int getInstanceNum()
	{
		return 0;
	}

	/**
	 * @semantics Constructor. Registers the methods loaded by this component.
	 *            <ul>
	 *            <li><b>Encapsulation: </b>Private.
	 *            <li><b>Validity: </b>Internal.
	 *            </ul>
	 */
	private Component()
	{
		super();
		// The identifiers are passed to the loader unchanged, in this fixed order.
		_componentLoader.addLoadedMethod("635c64e0dd96d1ff56da3b40800837c8");
		_componentLoader.addLoadedMethod("0726ed10397330be3b3be0e1da571bac");
		_componentLoader.addLoadedMethod("fd8dbaa2663686dc37780635f61fa64b");
		_componentLoader.addLoadedMethod("a24f42a5642044f156ebf07b818e5942");
		_componentLoader.addLoadedMethod("445aa10d7361ac1240a65dfe16ef6a7f");
		_componentLoader.addLoadedMethod("fb9b7aa94129e6cb0ee3f2cc8b93b2c2");
		_componentLoader.addLoadedMethod("7a891292d640008524cd8bf44438bc90");
		_componentLoader.addLoadedMethod("e8773957f7dcaff9328c50d4fee61486");
		_componentLoader.addLoadedMethod("849b3761bdda9100379ab3a8151db015");
	}

	/**
	 * @return the singleton Component
	 */
	public static Component getInstance()
	{
		return _instance;
	}

	/*
	 * @see com.teldefen.tools.cpn.Component#name()
	 */
	@Override
	public String name()
	{
		return "com.teldefen.tools.dbg";
	}

	/*
	 * @see com.teldefen.tools.cpn.Component#version()
	 */
	@Override
	public String version()
	{
		return "3.2.5-358-gd1763d1";
	}

	/*
	 * @see com.teldefen.tools.cpn.Component#revision()
	 */
	@Override
	public String revision()
	{
		return "2";
	}
	
	/**
	 * @see com.teldefen.tools.cpn.Component#start()
	 */
	@Override
	protected void start()
	{
		// Status is only reported once the base component is initialized; otherwise start does
		// nothing.
		if(_cpnInitialized)
    {
      updateStatus(name(), 0, 0, _index, getCategory());
    }
	}

	/**
	 * @see com.teldefen.tools.cpn.Component#isStopped()
	 */
	@Override
	protected boolean isStopped()
	{
		// This component always reports itself as running.
		return false;
	}

	/*
	 * @see com.teldefen.tools.cpn.Component#getReqClass()
	 */
	@Override
	public ReqGroup[] getReqClass()
	{
		// It declares no request groups: an empty array, never null.
		return new ReqGroup[]
		{
		};
	}

	/**
	 * Each call creates a new Debug port; this one enables communication exceptions.
	 */
	public Debug prvDebug(String clientName)
	{
		return new Debug (clientName, true);
	}

	/**
	 * Same as prvDebug, but with communication exceptions disabled.
	 */
	public Debug prvNEDebug(String clientName)
	{
		return new Debug (clientName, false);
	}

}
