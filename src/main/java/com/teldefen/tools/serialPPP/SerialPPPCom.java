/*
 * Binds one serial port to a listener. The static create() validates the port, obtains a fresh
 * SerialPPPManager, claims the port, and starts a thread that waits for chat-start events filtered
 * on that port. On each such event the thread calls the listener's initChat with itself and
 * reports the outcome to the manager through chatdone. Most other public methods forward to the
 * manager with this object's port as the first argument.
 */
package com.teldefen.tools.serialPPP;

import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.events.EventConfiguration;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.Subscriber;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

import java.util.Vector;

public final class SerialPPPCom extends Thread {

    /**
     * Looks the component up through the loader, casts it to IComponent and requests a manager
     * named JSerialPPPCom plus the incremented counter, so the third call yields JSerialPPPCom3.
     * Any exception, including a failed cast, is printed and becomes null.
     */
    private static SerialPPPManager getSerialPPPManager() {
        SerialPPPManager result = null;
        try {
            IComponent cpn = (IComponent) ComponentLoader.getInstance().getComponent("com.teldefen.tools.serialPPP", "SerialPPPManager", false);
            _cmp++;
            result = cpn.prvSerialPPPManager("JSerialPPPCom" + _cmp);
            return result;
        } catch (Exception e) {
            System.err.println("SerialPPPCom::getSerialPPPManager: ERROR: Error while accessing component 'com.teldefen.tools.serialPPP' interface 'SerialPPPManager' " + e);
            return null;
        }
    }

    private static int _cmp = 0;
    /**
     * Port numbers already bound by create(). This class only adds entries, so each port number
     * can be bound once per process.
     */
    private static final Vector<Integer> _portsList = new Vector<Integer>();

    /**
     * Synchronized on the class, so the duplicate check, counter increment and list insertion act
     * as one step across threads. The checks run before the manager lookup, so a rejected call
     * does not advance the counter; port 0 is accepted.
     */
    public static synchronized SerialPPPCom create(int port, SerialPPPComListener listener) {
        if (listener == null) {
            System.err.println("SerialPPPCom::create: ERROR: missing listener on port number " + port);
            return null;
        }
        if (port < 0) {
            System.err.println("SerialPPPCom::create: ERROR: invalid port number " + port);
            return null;
        }
        Integer p = Integer.valueOf(port);
        if (_portsList.contains(p)) {
            System.err.println("SerialPPPCom::create: ERROR: port number already in use " + port);
            return null;
        }
        SerialPPPManager manager = getSerialPPPManager();
        if (manager == null) {
            System.err.println("SerialPPPCom::create: ERROR: cannot access manager ");
            return null;
        }
        // The port is claimed only after a manager was obtained, so a failed lookup leaves it free
        // for a later call.
        _portsList.add(p);
        SerialPPPCom ptr = new SerialPPPCom(manager, port, listener);
        // Turns on external chat for the port before the thread starts waiting for events.
        ptr.enable(true);
        ptr.start();
        return ptr;
    }

    private Subscriber _subscriber = null;
    private EventID _chatevtid = null;
    private int _port = -1;
    private SerialPPPManager _manager = null;
    private SerialPPPComListener _listener = null;
    private boolean _isEnabled;

    private SerialPPPCom(SerialPPPManager manager, int port, SerialPPPComListener listener) {
        // Reads the counter that getSerialPPPManager just incremented inside the same synchronized
        // create(), so thread #3 pairs with client JSerialPPPCom3.
        super("com.teldefen.tools.serialPPP.SerialPPPCom#" + _cmp);
        _port = port;
        _manager = manager;
        _listener = listener;
        _isEnabled = false;
        _subscriber = new Subscriber(getName());
        // Subscribes only to chat-start events whose port field equals this port; the returned id
        // is kept so run() can recognise them.
        EventFilter filter = new EventFilter();
        filter.put("port", _port);
        EventConfiguration eventConfig = new EventConfiguration(null, 0, filter);
        _chatevtid = _subscriber.listen("com.teldefen.tools.serialPPP", "SerialPPPChatStartEvent", eventConfig);
    }

    public void run() {
        EventID id = null;
        EventData edata = null;
        IntRef remaining = new IntRef(0);
        IntRef missed = new IntRef(0);
        boolean ret = false;
        // No branch leaves this loop, so the thread runs until the process ends.
        while (true) {
            try {
                edata = _subscriber.waitEvent(remaining, missed, -1);
                if (edata == null)
                    continue;
                System.out.println(getName() + "::run: " + edata);
                id = edata.getID();
                if (id.equals(_chatevtid)) {
                    System.out.println(getName() + "::run: new chat session on port " + _port);
                    // Reset before each session, so a listener that throws is reported to chatdone
                    // as false.
                    ret = false;
                    try {
                        ret = _listener.initChat(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.out.println(getName() + "::run: chat session on port " + _port + " end --> " + ret);
                    // Reached for every matched event, whatever the listener returned or threw.
                    _manager.chatdone(_port, ret);
                    continue;
                }
                System.out.println(getName() + "::run: unknown event!! chatevt:(" + _chatevtid + ") " + edata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Apart from enable and isEnabled, the methods below forward to the manager with this object's
     * port prepended.
     */
    public boolean isConnected() {
        return _manager.isConnected(_port);
    }

    public void disconnect() {
        _manager.disconnect(_port);
    }

    public void connect() {
        _manager.connect(_port);
    }

    public void setBaudrate(int baudrate) {
        _manager.setBaudrate(_port, baudrate);
    }

    public void setHwFlowControl(boolean crtscts) {
        _manager.setHwFlowControl(_port, crtscts);
    }

    public void setIsServer(boolean isServer) {
        _manager.setIsServer(_port, isServer);
    }

    public void setAddresses(String addresses) {
        _manager.setAddresses(_port, addresses);
    }

    public boolean getAddresses(BuffRef localAddress, BuffRef peerAddress) {
        return _manager.getAddresses(_port, localAddress, peerAddress);
    }

    public boolean read(BuffRef data) {
        return _manager.read(_port, data);
    }

    public boolean write(BuffRef data) {
        return _manager.write(_port, data);
    }

    public boolean write(String data) {
        return _manager.write(_port, data);
    }

    public void enable(boolean value) {
        // Kept locally so isEnabled() answers without a native call, then pushed to the manager as
        // the port's external-chat setting.
        _isEnabled = value;
        _manager.setExternalChat(_port, _isEnabled);
    }

    public boolean isEnabled() {
        return _isEnabled;
    }

    public void enableDebug(boolean value) {
        _manager.enableDebug(_port, value);
    }

    public boolean isDebugEnabled() {
        return _manager.isDebugEnabled(_port);
    }

    public void setIpparam(String ipparam) {
        _manager.setIpparam(_port, ipparam);
    }

    public void setLCPConfig(int echoInterval, int echoFailure, int maxConfigure) {
        _manager.setLCPConfig(_port, echoInterval, echoFailure, maxConfigure);
    }

    public void setAsyncmap(int asyncmap) {
        _manager.setAsyncmap(_port, asyncmap);
    }

    public void setNetmask(String netmask) {
        _manager.setNetmask(_port, netmask);
    }

    public void enableCompression(boolean value) {
        _manager.enableCompression(_port, value);
    }

    public boolean isCompressionEnabled() {
        return _manager.isCompressionEnabled(_port);
    }

    public void setPing(boolean enable, int pingTries) {
        _manager.setPing(_port, enable, pingTries);
    }
}
