/*
 * Registers the screen driver as a singleton component, publishes its three change events and
 * hands out Settings ports. Class initialisation loads the native library and then builds the one
 * instance, whose private constructor registers a fixed set of identifiers with the inherited
 * loader. start puts the info objects for the luminosity, contrast and screen-state events into
 * the shared event store before any status update.
 */
package com.teldefen.drivers.screen;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

	static {
		System.loadLibrary("mdi_screen_natives"); //$NON-NLS-1$
	}

	public synchronized int getInstanceNum() {
		return 0;
	}

	@Override
	public ReqGroup[] getReqClass() {
		return new ReqGroup[0];
	}

	private Component() {
		_componentLoader.addLoadedMethod("c319efaddb0febfd1986f5184592e2dc"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("17e54a056e9da559519ee7a24cfe8957"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("95d78e8726922b14d86b72fa015fe327"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("3501945ffeb7d89440795dd5f4c2db7d"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("9f1203794e95e333f124b34966ec6480"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("6e012ee1fa38073dd249c590fd2d2ba4"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("7978f42f35c78dfa88bc8b5bf4bfb478"); //$NON-NLS-1$
		_componentLoader.addLoadedMethod("07cee7c9e69f87a3636ee45afdebbdf9"); //$NON-NLS-1$
	}

	
	private static Component _instance = new Component();

	public static Component getInstance() {
		return _instance;
	}
	@Override
	public String name() {
		return "com.teldefen.drivers.screen"; //$NON-NLS-1$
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
		// events
		EventStore.getInstance().put(LuminosityChangedEventData.info());
		EventStore.getInstance().put(ContrastChangedEventData.info());
		EventStore.getInstance().put(ScreenStateChangedEventData.info());
		if(_cpnInitialized) updateStatus("com.teldefen.drivers.screen", 0, 0, _index, getCategory()); //$NON-NLS-1$
	}

	@Override
	protected boolean isStopped() {
		return false;
	}

	public Settings prvSettings(String clientName){
		// Each call builds a new Settings; true becomes its _comExcept, and the NE variant passes
		// false.
		return new Settings(clientName, true);
	}

	public Settings prvNESettings(String clientName){
		return new Settings(clientName, false);
	}

}
