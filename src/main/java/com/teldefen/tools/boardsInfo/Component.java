/*
 * Singleton component that loads the boardsInfo native library during class initialization and
 * registers the board-info event descriptor with the EventStore on start. prvBoardsInfo and
 * prvNEBoardsInfo each build a new BoardsInfo port, with except set to true and false
 * respectively.
 */
package com.teldefen.tools.boardsInfo;

import com.teldefen.tools.cpn.ReqGroup;
import com.teldefen.tools.events.EventStore;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
    public synchronized int getInstanceNum() { return 0; }

    @Override
    public ReqGroup[] getReqClass() {
        return new ReqGroup[0];
    }

    public static Component getInstance() {
        return _instance;
    }

    @Override
    public String name() {
        return "com.teldefen.tools.boardsInfo";
    }

    @Override
    public String version() {
        return "3.2.5-358-gd1763d1";
    }

    @Override
    public String revision() {
        return "2";
    }

    @Override
    protected void start()
    {
        EventStore.getInstance().put(BoardInfoEventData.info());
        // Without the inherited _cpnInitialized flag, start only registers the event.
        if ( _cpnInitialized )
            updateStatus("com.teldefen.tools.boardsInfo", 0, 0L, _index, getCategory());
    }

    @Override
    protected boolean isStopped() { return false; }

    public BoardsInfo prvBoardsInfo(String clientName) {
        return new BoardsInfo(clientName, true);
    }

    public BoardsInfo prvNEBoardsInfo(String clientName) {
        return new BoardsInfo(clientName, false);
    }

    private static Component _instance;
    static {
        // Loaded before _instance is built, so the BoardsInfo natives are present for every port
        // this component hands out.
        System.loadLibrary("mdi_boardsInfo_natives");
        _instance = new Component();
    }

    private Component()
    {
        super();
        // Opaque identifiers passed unchanged to the inherited loader.
        _componentLoader.addLoadedMethod("2122c2ced98b3790a691aa535ecce681");
        _componentLoader.addLoadedMethod("31835e2d084800b51c9f0dbef25e4b12");
        _componentLoader.addLoadedMethod("bf4ffdbbd02cbe1e8cbd4f21105d1e8c");
    }
}
