/*
 * Port whose operations are native methods. Each constructor stores the except flag in the
 * inherited _comExcept field and then passes the client name to native _initialize. Callers
 * register components, serve, and answer or inspect requests identified by an int request id, and
 * most operations return an int from native code. The communication timeout is mirrored in a Java
 * field, so it can be read back without a native call.
 */
package com.teldefen.services.urlServer;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class UrlServer extends Port
{
    UrlServer(String clientName)
    {
        super();
        // With this one-argument constructor, _comExcept is false, the same as passing except as
        // false.
        _comExcept = false;
        _initialize(clientName);
    }

    UrlServer(String clientName, boolean except)
    {
        super();
        _comExcept = except;
        _initialize(clientName);
    }

    private native void _initialize(String clientName);

    private native void _init();
    public void init() { _init(); }

    private native void _setComTimeout(int comTimeout);

    /**
     * Stays -1 until setComTimeout is first called; the native default is never read back into
     * this field.
     */
    private int _internalComTimeout = -1;

    /**
     * Synchronized so that the stored value and the native call change together with respect to
     * getComTimeout, which returns the last value passed here.
     */
    public synchronized void setComTimeout(int comTimeout) 
    {
        _internalComTimeout = comTimeout;
        _setComTimeout(_internalComTimeout);
    }
    public synchronized int getComTimeout() { return _internalComTimeout; }

    /**
     * Most operations from here on come in two overloads, one taking BuffRef arguments and one
     * taking String arguments.
     */
    public native int registerComponent(BuffRef componentName, boolean first, int defaultAuthType);

    public native int registerComponent(String componentName, boolean first, int defaultAuthType);

    public native int registerDnsComponent(BuffRef componentName, BuffRef dns, boolean first, int defaultAuthType);

    public native int registerDnsComponent(String componentName, String dns, boolean first, int defaultAuthType);

    public native int registerProxyComponent();

    public native int unregisterComponent(int id);

    public native int serve();

    public native int answer(int requestId, int status, BuffRef buff);

    public native int answer(int requestId, int status, String string);

    public native int finishAnswer(int requestId, int status);

    public native int setRequestStatus(int requestId, int status, BuffRef buff);

    public native int setRequestStatus(int requestId, int status, String string);

    public native int addSpecificHeaders(int requestId, int requestStatus, BuffRef name, BuffRef header);

    public native int addSpecificHeaders(int requestId, int requestStatus, String name, String header);

    public native int getPartialBody(int requestId, int blockSize, BuffRef buff);

    public native int getHeaderValue(int requestId, BuffRef name, BuffRef buff);

    public native int getHeaderValue(int requestId, String name, BuffRef buff);

    public native int getProxyRequest(int requestId, BuffRef buff);

}
