/*
 * Singleton MUI component that loads its native library at class initialization, then builds the
 * sole instance, whose constructor registers a fixed list of identifiers with the inherited
 * component loader. When the framework calls start(), it puts the info object of each MUI event
 * type into the shared EventStore, so that raw events from this publisher can be rebuilt as their
 * typed EventData subclasses through each info's factory. It then reports its status, but only if
 * the base class says it is initialized. The two proxy methods are the IComponent entry points,
 * and each builds a fresh MuiProxy for the given service name.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

/**
 * This component implements the MUI JNI interface service.
 * <p>On start it registers the event types published by the MUI component in the {@link EventStore}.
 * <p>It also creates {@link MuiProxy} instances, either through {@link #prvMuiProxy(String)} or
 * through {@link #prvNEMuiProxy(String)}.
 */
public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    static {
        // Runs before the static block that builds the singleton, because static initializers
        // execute in source order, so the native code is loaded before the constructor runs. If
        // the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and
        // initialization of Component fails.
        System.loadLibrary("mdi_mui_natives");
    }

    /**
     * Assigned once during class initialization and never reassigned, so every caller shares one
     * object without locking, and JVM class-init rules make the assignment visible to all threads.
     */
    private static Component _instance;

    static {
        _instance = new Component();
    }
	/**
	 * Returns the singleton instance of the Component.
	 * @return The instance of the Component.
	 */
	public static Component getInstance() {
		// Never null once the class has initialized, since the instance is created eagerly in the
		// static block above.
		return _instance;
	}	
	
    @Override
    public String name() {
        // Same string that the event infos in this package return from getPublisher and that start
        // passes to updateStatus, so these values must change together.
        return "com.teldefen.tools.mui";
    }

    @Override
    public String version() {
        // version and revision return constant strings for the inherited framework, and nothing in
        // this document computes or parses them.
        return "3.2.5-358-gd1763d1";
    }

    @Override
    public String revision() {
        return "2";
    }


    @Override
    protected void start() {
        // register the published event types
        EventStore.getInstance().put(ApplicationSwitchEventData.info());
        EventStore.getInstance().put(FadeEventData.info());
        EventStore.getInstance().put(ApplicationRegisterEventData.info());
        EventStore.getInstance().put(SystemUnitsChangeEventData.info());
        EventStore.getInstance().put(ApplicationScreenDisplayRequestEventData.info());
        EventStore.getInstance().put(MuiSwitcherEventData.info());
        EventStore.getInstance().put(ButtonClickEventData.info());
        EventStore.getInstance().put(MuiStateChangeEventData.info());
        EventStore.getInstance().put(MuiSelectTextEventData.info());
        EventStore.getInstance().put(ViewVisibleStateEventData.info());
        EventStore.getInstance().put(ApplicationVisibleStateEventData.info());
        EventStore.getInstance().put(MuiIntegerSelectionEventData.info());
        EventStore.getInstance().put(MuiRadioGroupSelectionEventData.info());
        EventStore.getInstance().put(MuiShortcutEventData.info());
        EventStore.getInstance().put(PopupVisibleStateEventData.info());
        EventStore.getInstance().put(HoldClickEventData.info());
        EventStore.getInstance().put(MuiValueChangeEventData.info());
        EventStore.getInstance().put(MuiLiveValueChangeEventData.info());
        EventStore.getInstance().put(MuiSlideEventData.info());
        EventStore.getInstance().put(TouchscreenTimeoutEventData.info());
        EventStore.getInstance().put(LocaleChangeEventData.info());
        EventStore.getInstance().put(MuiTextEditEventData.info());
        EventStore.getInstance().put(MuiActionIdEventData.info());
        EventStore.getInstance().put(MuiSerializedApplicationEventData.info());
        EventStore.getInstance().put(PageChangedEventData.info());
        EventStore.getInstance().put(MuiArrayChangedEventData.info());
        EventStore.getInstance().put(MuiTShortcutEventData.info());
        // A new published event type needs its own line in this list, because otherwise its info
        // never reaches the EventStore.
        EventStore.getInstance().put(MuiPanelSlideEventData.info());
        
        // When the inherited _cpnInitialized flag is false, start only registers the event types
        // and returns. The first argument matches name(), while _index and getCategory() come from
        // the base class unchanged.
        if (_cpnInitialized) {
            updateStatus("com.teldefen.tools.mui", 0, 0L, _index, getCategory());
        }
    }

	@Override
	public ReqGroup[] getReqClass() {
		// Returns a new, empty array on each call, so this component lists no ReqGroup entries.
		return new ReqGroup[] { };
	}

    @Override
    protected boolean isStopped() {
        // Always reports running, and no code in this class changes that answer.
        return false;
    }

    /**
     * Private, so the instance built in the static block is the only one. Each call hands one
     * fixed identifier to the inherited _componentLoader, 81 in all, in the order listed. The
     * strings are opaque here, and altering any of them changes what the loader receives.
     */
    private Component() {
        _componentLoader.addLoadedMethod("088a10e7da1e3f84eb9fce8fc6b0ebc9");
        _componentLoader.addLoadedMethod("7914e2433a2a5432c2c97695d0176694");
        _componentLoader.addLoadedMethod("121be8e2d53c8573a0fd8ac8b146da1d");
        _componentLoader.addLoadedMethod("0a32244a5ac48c524022fca075347588");
        _componentLoader.addLoadedMethod("01b8883c476bc790b1a23ac80fe8aa3c");
        _componentLoader.addLoadedMethod("b41d4ce8fa60807fdc6a9941ce14a94f");
        _componentLoader.addLoadedMethod("81aa884702f2db352426ebdad80253fd");
        _componentLoader.addLoadedMethod("ba16a15beef6306879fbc59330d400ff");
        _componentLoader.addLoadedMethod("486b7fd98f17c865a0637aa522359a47");
        _componentLoader.addLoadedMethod("b66e9c9c3b717d70dfa95d9d40be9b56");
        _componentLoader.addLoadedMethod("f60ca2cfec518fcebe4c4a91093169e0");
        _componentLoader.addLoadedMethod("b72b5765acb7f76a75fb6e3d3316823a");
        _componentLoader.addLoadedMethod("587ef1b7c2e0d1ea3606ca46548a5428");
        _componentLoader.addLoadedMethod("68991ec8aec0037cab8946fb48f6249a");
        _componentLoader.addLoadedMethod("8b18af174910e5ac18a753c7243bc175");
        _componentLoader.addLoadedMethod("e0bb707e03e652db511a7d50332931bd");
        _componentLoader.addLoadedMethod("4d702d21530cf7a876fdf903667ac6f3");
        _componentLoader.addLoadedMethod("4cb94dd484d4defc8078c02ac8b56afb");
        _componentLoader.addLoadedMethod("d86a67ba0379a6470428fd8328ebb947");
        _componentLoader.addLoadedMethod("5e5a71d588ee979865f7ed382faef8c9");
        _componentLoader.addLoadedMethod("4393b0c35529056656d11d4df6d0a36f");
        _componentLoader.addLoadedMethod("2999ade42d81536a1d9e410e21504473");
        _componentLoader.addLoadedMethod("fefe47a06360b2e29611ea07b825c023");
        _componentLoader.addLoadedMethod("f341f6f2d8451f1493168589b0fc9f0d");
        _componentLoader.addLoadedMethod("d317e36648468e062567685d71fff9e7");
        _componentLoader.addLoadedMethod("8f6cf481df120b7b8f0d51b2e087d070");
        _componentLoader.addLoadedMethod("cc2b83b0dd08c6c35856c27c25484a1b");
        _componentLoader.addLoadedMethod("2e8796e34a66b05b13dba3e97a36bd52");
        _componentLoader.addLoadedMethod("5578a62895d3c0b8708f892527e940e8");
        _componentLoader.addLoadedMethod("90576c748a09fb1c6c8bc69c0aceee3c");
        _componentLoader.addLoadedMethod("882b5a1aa1faee646161bdc0353debe6");
        _componentLoader.addLoadedMethod("a69dab6f5248348f73a4c7b600db8e32");
        _componentLoader.addLoadedMethod("b953c879d9376fa2354528b517866db5");
        _componentLoader.addLoadedMethod("7acc0430a1281870b531c85a75bdbfd7");
        _componentLoader.addLoadedMethod("91e07cea1c84cf17807ab9ca78f325e3");
        _componentLoader.addLoadedMethod("ba3e029131ed85495511c09806c1d9e6");
        _componentLoader.addLoadedMethod("397f0fd6eaa8ec434c0196ef85ca00e2");
        _componentLoader.addLoadedMethod("44f457093733cc1c40b7dbd91826661a");
        _componentLoader.addLoadedMethod("a41f32dc9367d9d57328bb92ab8a7d3a");
        _componentLoader.addLoadedMethod("bda25ac370b808f7ed77c9b6f75b53c3");
        _componentLoader.addLoadedMethod("4084269415437fd63dc9f7b5b0543260");
        _componentLoader.addLoadedMethod("3436d4ff783f3af106dea277ca4d8961");
        _componentLoader.addLoadedMethod("bcdbbae04bcce3e05e8a44f52760cc59");
        _componentLoader.addLoadedMethod("4023e82bc52ec2e1a1e41345d2f9cbb9");
        _componentLoader.addLoadedMethod("1eb834d023cb871e136ef0806a414479");
        _componentLoader.addLoadedMethod("df2e1d80aece01bbfcfc1263d49d9c9f");
        _componentLoader.addLoadedMethod("3f216ec072eb79cab06dc3789125a38e");
        _componentLoader.addLoadedMethod("7f2ec13937f638334fea5cb3a4432540");
        _componentLoader.addLoadedMethod("7b4edc8d0c20f00f3ce331ceafa8f24a");
        _componentLoader.addLoadedMethod("2ed3549f89919b023be27b64d0aa3750");
        _componentLoader.addLoadedMethod("8785b7706c184cc6d0240b0828bcab12");
        _componentLoader.addLoadedMethod("c5f48083d067ef5e08d366a118ddf3ab");
        _componentLoader.addLoadedMethod("38732a71e8190b7a5f0d9ec5ee6291bb");
        _componentLoader.addLoadedMethod("e19408656b28607c9ba187bffc14c65e");
        _componentLoader.addLoadedMethod("4ce8fcc398c34d92cc558f4105d88c28");
        _componentLoader.addLoadedMethod("f832342b167fd784a96acce92cffb4f0");
        _componentLoader.addLoadedMethod("c0ade82d984fd3f013a748c1dcd1f392");
        _componentLoader.addLoadedMethod("5cc223a5954de84da63f574b57dd51b5");
        _componentLoader.addLoadedMethod("cbb701c88d4fbbeaf5e3eea82dec6730");
        _componentLoader.addLoadedMethod("739c10284f21e0f15e12e4bca4d8584c");
        _componentLoader.addLoadedMethod("c82502f7f763f4b0cebcbf4ef0f81f52");
        _componentLoader.addLoadedMethod("a4172129436c91680476bc9e3c84f417");
        _componentLoader.addLoadedMethod("6d8cb58274f2a9485beab544a7e9484f");
        _componentLoader.addLoadedMethod("912eafd26022cd569a77a4286a529a09");
        _componentLoader.addLoadedMethod("fc02a4f754106e393da17a12af45c032");
        _componentLoader.addLoadedMethod("15b67be8bb23cfa87d95de1bbdcb2489");
        _componentLoader.addLoadedMethod("af64e8ee76d95f12b996615b5ad8452b");
        _componentLoader.addLoadedMethod("f83a1cbb915a6855ef1ae5e1b08b0195");
        _componentLoader.addLoadedMethod("d4492c89759db65b749c49ba8a6c5476");
        _componentLoader.addLoadedMethod("a630ce7a9c4ac7ff2367df89b16932bc");
        _componentLoader.addLoadedMethod("e26ed3d62d8f213f02d829505346ca6d");
        _componentLoader.addLoadedMethod("a7875d2cde2266b8d2ea833662de13fd");
        _componentLoader.addLoadedMethod("bccf3427b5f9292a867fe3b1afa799d0");
        _componentLoader.addLoadedMethod("2c600ba07a7eef5456be2e8d37c9977e");
        _componentLoader.addLoadedMethod("76f7e7d9e27e3a1e162d171bc8cd1056");
        _componentLoader.addLoadedMethod("5c13f5fae75c03e8ef4bb82285dde484");
        _componentLoader.addLoadedMethod("29d51537494520e1f639f328fc1819e9");
        _componentLoader.addLoadedMethod("dc723036552b2f0e35d5fe41c70224bc");
        _componentLoader.addLoadedMethod("55e06b2ceffcd769a9ecd9bfe76be50d");
        _componentLoader.addLoadedMethod("4a98dd18f0eb7f2dcd20e8aaf1250301");
        _componentLoader.addLoadedMethod("a6e6eae1e354d7ccae56d953423b8775");
    }

    @Override
	public MuiProxy prvMuiProxy(final String serviceName) {
		// Builds a new proxy on every call with the flag set to true, while prvNEMuiProxy differs
		// only by passing false. There is no caching, so two calls with the same service name
		// return distinct objects.
		return new MuiProxy(serviceName, true);
	}

    @Override
	public MuiProxy prvNEMuiProxy(final String serviceName) {
		return new MuiProxy(serviceName, false);
	}
	
	/**
	 * Synchronized but stateless, it returns the constant 0 however many callers or proxies exist.
	 */
	public synchronized int getInstanceNum() {
		return 0;
	}
}
