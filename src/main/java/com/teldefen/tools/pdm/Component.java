/*
 * Singleton component for the PDM package; the static block loads the native library before
 * building the single instance returned by getInstance. Each start registers two event
 * descriptions, data change and load, with the shared EventStore, then updates status only if the
 * inherited initialization flag is set. Pdm ports come from prvPdm, which passes true as the
 * exception flag, and prvNEPdm, which passes false.
 */
package com.teldefen.tools.pdm;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements
        IComponent {

    private Component() {
        super();

        // Fourteen identifiers are registered with the inherited loader, all during construction,
        // before any caller can reach the instance.
        _componentLoader.addLoadedMethod("f53d14bf4b4bd119cbf0652fd6af0ee7");
        _componentLoader.addLoadedMethod("e73796ca958c7216c7b4c2be0be154fa");
        _componentLoader.addLoadedMethod("4666e33352c10fdd007e638b2d1618d3");
        _componentLoader.addLoadedMethod("6d0644669335a9ae1aa3ef61177af1c3");
        _componentLoader.addLoadedMethod("78107b2bd094619f03adb6f8e3894b88");
        _componentLoader.addLoadedMethod("2ce130235ee1ccc0b39be317ad8f077c");
        _componentLoader.addLoadedMethod("f2bd96ca21d2e2016796432747d0073c");
        _componentLoader.addLoadedMethod("6207989a7c713be316586db10f78b21f");
        _componentLoader.addLoadedMethod("7c3836f800843ae483b64973862fac9a");
        _componentLoader.addLoadedMethod("e34fbf345b4c28ceaaf47a542e291e82");
        _componentLoader.addLoadedMethod("930270f407260defc4ee8b89caf503b2");
        _componentLoader.addLoadedMethod("ed9394817b2478a8f6dd4cfdc61dba67");
        _componentLoader.addLoadedMethod("24baa8fb279b188404bce869fd36d596");
        _componentLoader.addLoadedMethod("ad155a9547bb4e35c7643695e3604e72");

        }

    synchronized public int getInstanceNum() {
        return 0;
    }

    public ReqGroup[] getReqClass() {
        return new ReqGroup[] {};
    }

    public static Component getInstance() {
        return _instance;
    }
    private static Component _instance;

    public String name() {
        return "com.teldefen.tools.pdm";
    }
    public String version() {
        return "3.2.5-358-gd1763d1";
    }
    public String revision() {
        return "2";
    }

    protected void start() {
        // Both descriptions are registered on every start, whether or not the status update below
        // runs.
        EventStore.getInstance().put(PdmDataChangeEventData.info());
        EventStore.getInstance().put(PdmLoadEventData.info());

        if (_cpnInitialized) {
            updateStatus("com.teldefen.tools.pdm", 0, 0L, _index, getCategory());
            }
        }

    protected boolean isStopped() {
        return false;
        }

    /**
     * Each call builds a new port; ports are not cached or shared between callers.
     */
    public Pdm prvPdm(String clientName) {
        return new Pdm(clientName, true);
    }

    public Pdm prvNEPdm(String clientName) {
        return new Pdm(clientName, false);
    }

    // The native library must be loaded before the singleton is created
    static {
        System.loadLibrary("mdi_pdm_natives");
        _instance = new Component();

        }

}
