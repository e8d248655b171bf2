/*
 * Registers the NVRAM driver as a singleton component and hands out port objects for it. Class
 * initialisation loads the native library first, then builds the one instance, whose private
 * constructor registers a fixed set of identifiers with the inherited component loader. The four
 * factory methods differ only in the port class they build and the comExcept flag they pass: true
 * for the plain names, false for the NE names. Each call returns a new port.
 */
package com.teldefen.drivers.nvram;

import com.teldefen.tools.cpn.ReqGroup;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

	static {
		// Static blocks and static fields run in textual order, so this load finishes before
		// _instance below is built.
		System.loadLibrary("mdi_nvram_natives"); //$NON-NLS-1$
	}

	public synchronized int getInstanceNum() {
		return 0;
	}

	@Override
	public ReqGroup[] getReqClass() {
		return new ReqGroup[0];
	}

	private Component() {
		// Runs only once, from the initialiser of _instance, because the constructor is private.
		// Each identifier is passed to the loader as it stands.
		_componentLoader.addLoadedMethod("e7a042d4de4c8756e7f108eba1b86d51"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("3296e5fb3b640cc4c5e3acfb695c3040"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("f6215efe6d765a4ee8c7c32563a9f66b"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("7dee825a3adcdf5533f3abe4f43eed41"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("7fdcdea198fcc75c3f9b214d275f9713"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("28e7b401b73250d0c715f3af252110b4"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("c3b3f8f83777460c9673db8069856bf4"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("033197472b14a1b478a08aff45d47c27"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("e3ba31e729917913ada2e7443fde6bd3"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("eef0f8e9ec1ec7a7b080c4015b20b739"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("a24a04e0d206b3161f640405f37cc3fa"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("22ef5cecd88004d52918c13d50d3ad95"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("486de913dfcb8f1f795693245eadb590"); //$NON-NLS-1$
	}
	
	/**
	 * Created eagerly during class initialisation, so getInstance never returns null once the
	 * class has loaded.
	 */
	private static Component _instance = new Component();

	public static Component getInstance() {
		return _instance;
	}
	@Override
	public String name() {
		return "com.teldefen.drivers.nvram"; //$NON-NLS-1$
	}

	@Override
	public String version() {
		return "3.2.5-358-gd1763d1"; //$NON-NLS-1$
	}

	@Override
	public String revision() {
		return "2"; //$NON-NLS-1$
	}

	@Override
	protected void start() {
		// Status is reported only when the inherited _cpnInitialized flag is set; otherwise start
		// does nothing.
		if(_cpnInitialized) updateStatus("com.teldefen.drivers.nvram", 0, 0, _index, getCategory()); //$NON-NLS-1$
	}

	@Override
	protected boolean isStopped() {
		return false;
	}

	public NvramAccess prvNvramAccess(String clientName){
		// true becomes the new port's _comExcept; the NE variant below passes false.
		return new NvramAccess(clientName, true);
	}

	public NvramAccess prvNENvramAccess(String clientName){
		return new NvramAccess(clientName, false);
	}

	public NvramManager prvNvramManager(String clientName){
		return new NvramManager(clientName, true);
	}

	public NvramManager prvNENvramManager(String clientName){
		return new NvramManager(clientName, false);
	}

}
