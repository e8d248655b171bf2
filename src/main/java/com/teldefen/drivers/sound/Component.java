/*
 * Provides the single sound driver component and the factories for its five port types.
 * Initializing the class loads the sound native library and then creates the one instance, whose
 * private constructor registers a fixed list of identifiers with the inherited _componentLoader.
 * start() publishes the volume-change and FM power event descriptions to the EventStore, and
 * reports status only when the inherited _cpnInitialized flag is set. Each prv method builds a
 * fresh port with comExcept true, and its prvNE twin builds the same port with comExcept false.
 */
package com.teldefen.drivers.sound;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent {

    /**
     * Assigned exactly once, after loadLibrary. getInstance returns it unchanged, and the private
     * constructor prevents any other instance.
     */
    private static final Component _instance;

    static {
        // Comes first because every port constructor reached through this class calls a native
        // method. If loading fails, the static block throws and the class cannot be initialized,
        // so no instance ever exists.
        System.loadLibrary("mdi_sound_natives");
        _instance = new Component();
    }

    /**
     * Fixed at 0 for this single-instance component.
     */
    public synchronized int getInstanceNum() {
        return 0;
    }

    /**
     * Returns a new empty array on each call, so no ReqGroup entries are listed and callers get an
     * array they can change without affecting others.
     */
    public ReqGroup[] getReqClass() {
        return new ReqGroup[]{};
    }

    /**
     * Runs once, during class initialization. Each string is passed unchanged to addLoadedMethod,
     * one call per string, in the order written.
     */
    private Component() {
        super();
        _componentLoader.addLoadedMethod("0da72a7f89534880c45c33ed4588a5c7");
        _componentLoader.addLoadedMethod("96571abdf9217c1e4dbda2438629da9b");
        _componentLoader.addLoadedMethod("1015913f5b146f03c87da3e48cb56cec");
        _componentLoader.addLoadedMethod("c860b12e2b612e3ea5f1cccf96814f40");
        _componentLoader.addLoadedMethod("17b6f698261a1cde5ff99d7815c7ed4a");
        _componentLoader.addLoadedMethod("63286cad7ba0bc18845beb547f65e2ac");
        _componentLoader.addLoadedMethod("1ee053794603d28031dcfcc66faaf04b");
        _componentLoader.addLoadedMethod("461468d2796e375b97c5d4fb4dcc2483");
        _componentLoader.addLoadedMethod("8e73ced50c5bacce410cb1e069d47e88");
        _componentLoader.addLoadedMethod("db85ac6aff5dd4bb6f5c04d6ff78d55d");
        _componentLoader.addLoadedMethod("6070207a364af5e811a30ff6c186ca3c");
        _componentLoader.addLoadedMethod("96e53559efaa04877179372fbf485ce4");
        _componentLoader.addLoadedMethod("f506cb76cef40cbc7b575a1c8146d565");
        _componentLoader.addLoadedMethod("58c7338f5704c702ec4ebdd6692af252");
        _componentLoader.addLoadedMethod("a17dd82e08f7d5a01a89ff1d53ab86ca");
        _componentLoader.addLoadedMethod("e8a2bfa16e658b3aa9bf34cc16fa8409");
        _componentLoader.addLoadedMethod("8fdc69c5e8130a654df9e5de8af931ff");
        _componentLoader.addLoadedMethod("08632aa8ea5be292c8546794d9a85e03");
        _componentLoader.addLoadedMethod("10b5d020cd2e06329c61cdeece1751ba");
        _componentLoader.addLoadedMethod("19b3ccc77d5bf51ef61af35334183d55");
        _componentLoader.addLoadedMethod("f8cd652dfece4d06a303bd8fd5499d19");
        _componentLoader.addLoadedMethod("e1d72964f60f7dba0cbd9a837a13cf18");
        _componentLoader.addLoadedMethod("9c266bae433646e493badc80e2079114");
        _componentLoader.addLoadedMethod("b88c08f9f225b1687f701b5b86a237f3");
        _componentLoader.addLoadedMethod("a937a0295b807bbe6e0796a92becdd6b");
        _componentLoader.addLoadedMethod("bd3db9d24bfa8ceebf129551884354ab");
        _componentLoader.addLoadedMethod("b4d2fa38952683d4d4688f428c69104a");
        _componentLoader.addLoadedMethod("e3f1182f364d5241052717afba1d2523");
        _componentLoader.addLoadedMethod("827f3dc6fe1f78cb4b1c947957b3d912");
        _componentLoader.addLoadedMethod("b709aa93376ec918ba8b80ca6f8bebec");
        _componentLoader.addLoadedMethod("68d781aa7a48a15b6195e7934327f849");
        _componentLoader.addLoadedMethod("aa259be62da0d39f80a2de3b8e7578db");
        _componentLoader.addLoadedMethod("cd75a23b01c12b26e98016d31aaf4319");
        _componentLoader.addLoadedMethod("8fcaf878cb1250d30df07b791f3f70c0");
        _componentLoader.addLoadedMethod("7c477be87439b47fb4eaa0f032ff89aa");
        _componentLoader.addLoadedMethod("fcc497c3bf5039de8e3b8f3289cfc444");
        _componentLoader.addLoadedMethod("fe2f21ccae9cc24733da6ddcac03ddaa");
        _componentLoader.addLoadedMethod("7a4c31811da39493d41bc38d2046e54c");
        _componentLoader.addLoadedMethod("d70a7d4effe050a5c72e218d3dc9933a");
        _componentLoader.addLoadedMethod("f9fbac4b0beafcbac044d236aef8da04");
        _componentLoader.addLoadedMethod("37dcf29b550f6c337d8bc2169c2aa716");
        _componentLoader.addLoadedMethod("29cefb2fa57345d4e261388f10c6e377");
        _componentLoader.addLoadedMethod("b590661e987495ea7c655c38a44bf381");
        _componentLoader.addLoadedMethod("565323efc9fa692f361aa38679d3393d");
        _componentLoader.addLoadedMethod("328fc00f100ac20cedb1d315cd020438");
        _componentLoader.addLoadedMethod("65491d93cce7b128d651488393dbbed1");
        _componentLoader.addLoadedMethod("ab75f99f89e157ed48aa44023899d7b7");
        _componentLoader.addLoadedMethod("7144c78eec1617d62db0f27b64b0b883");
        _componentLoader.addLoadedMethod("995d91295eb09483172fa54cdd6a3b2a");
        _componentLoader.addLoadedMethod("bc35bf1d25209f9cd9893d994372dd8b");
        _componentLoader.addLoadedMethod("2f320278016af4994eaedcf8f00dd82f");
        _componentLoader.addLoadedMethod("14e5ba04b96be8e154c4a29393b848c9");
        _componentLoader.addLoadedMethod("48f687daae8fc21d1f5fea7435e0658a");
        _componentLoader.addLoadedMethod("2e2ca0e520dfb13871d6a77dfe34d198");
        _componentLoader.addLoadedMethod("9595622fc6b6b03c44c93dedb74aafb9");
        _componentLoader.addLoadedMethod("206c39796ffc0be79d7a5390a15a0f5a");
        _componentLoader.addLoadedMethod("b9a369f3fb436d685159054edae187ed");
        _componentLoader.addLoadedMethod("fed435222cc9731041665950258d2ad5");
        _componentLoader.addLoadedMethod("96bd102fbbc6390c87f36a331fc5f76a");
        _componentLoader.addLoadedMethod("5a16702f509c0a419eb1fd6b3c336234");
        _componentLoader.addLoadedMethod("7762dd12fe068b7c32d38bf96b7c1b45");
    }

    public static Component getInstance() {
        return _instance;
    }

    public String name() {
        return "com.teldefen.drivers.sound";
    }

    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    public String revision() {
        return "2";
    }

    /**
     * Called through the inherited component machinery; the event registration happens on every
     * call, and the status update only when the flag allows it.
     */
    protected void start() {
        // Both event descriptions are put into the store before the flag check, so they are
        // published even when no status update follows.
        EventStore.getInstance().put(VolumeChangeEventData.info());
        EventStore.getInstance().put(FMPowerEventData.info());
        // _cpnInitialized and _index are inherited. When the flag is false, start publishes the
        // events but sends no status.
        if (_cpnInitialized) {
            updateStatus("com.teldefen.drivers.sound", 0, 0, _index, getCategory());
        }
    }

    /**
     * Always reports running; this class keeps no stopped state.
     */
    protected boolean isStopped() {
        return false;
    }

    /**
     * Every pair below follows this pattern: the plain method passes comExcept true and the prvNE
     * method passes false. Each call returns a new port bound to intfName, so calling
     * prvSoundPlayer("a") twice gives two separate SoundPlayer objects.
     */
    public SoundPlayer prvSoundPlayer(String intfName) {
        return new SoundPlayer(intfName, true);
    }

    public SoundPlayer prvNESoundPlayer(String intfName) {
        return new SoundPlayer(intfName, false);
    }

    /**
     * Each AlertPlayer built here has its own timeout field, so setting it on one port does not
     * change another.
     */
    public AlertPlayer prvAlertPlayer(String intfName) {
        return new AlertPlayer(intfName, true);
    }

    public AlertPlayer prvNEAlertPlayer(String intfName) {
        return new AlertPlayer(intfName, false);
    }

    /**
     * MusicPlayer ports come from here with comExcept true; prvNEMusicPlayer differs only in
     * passing false.
     */
    public MusicPlayer prvMusicPlayer(String intfName) {
        return new MusicPlayer(intfName, true);
    }

    public MusicPlayer prvNEMusicPlayer(String intfName) {
        return new MusicPlayer(intfName, false);
    }

    /**
     * Like the other factories, no instance is cached; the caller owns the returned port.
     */
    public AnnouncePlayer prvAnnouncePlayer(String intfName) {
        return new AnnouncePlayer(intfName, true);
    }

    public AnnouncePlayer prvNEAnnouncePlayer(String intfName) {
        return new AnnouncePlayer(intfName, false);
    }

    /**
     * SoundSettings is created the same way as the players, with true here and false in
     * prvNESoundSettings.
     */
    public SoundSettings prvSoundSettings(String intfName) {
        return new SoundSettings(intfName, true);
    }

    public SoundSettings prvNESoundSettings(String intfName) {
        return new SoundSettings(intfName, false);
    }
}
