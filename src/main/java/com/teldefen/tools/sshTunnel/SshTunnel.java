/*
 * Wraps a natively implemented SSH tunnel port; each constructor sets the inherited exception flag
 * before native setup with the client name. init keeps Java copies of the URL, login, ports and
 * connect flag before forwarding them to native code. The get methods read back those copies
 * rather than querying native state. The communication timeout is likewise mirrored in a field
 * under the object's lock.
 */
package com.teldefen.tools.sshTunnel;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class SshTunnel extends Port
{
	/**
	 * Holds -1 until setComTimeout is first called; getComTimeout returns this copy, not a value
	 * read from native code.
	 */
	private int _internalComTimeout = -1;

	/*  package-private constructors, used by Component */
	SshTunnel(String clientName)
	{
		 _comExcept = false;
		 _initialize(clientName);
	}
	SshTunnel(String clientName, boolean except)
	{
		 _comExcept = except;
		 _initialize(clientName);
	}

	/*  private native initialize method, called only from the constructors  */

	private native void _initialize(String clientName);

	/**
	 * These defaults are what the getters return if init was never called, e.g. getserverPort
	 * yields 4243.
	 */
	protected String _url = "";
        protected String _login = "";
        protected int _serverPort = 4243;
        protected int _tunnelPort = 4242;
        protected boolean _connect = false;

	private native void _init(BuffRef url, BuffRef login, int serverPort, int tunnelPort, boolean connect);

	public void init(BuffRef url, BuffRef login, int serverPort, int tunnelPort, boolean connect) 
	{
                // The copies are stored before the native call, so they are already updated even
                // if _init throws.
                _url = url.toString();
                _login = login.toString();
                _serverPort = serverPort;
                _tunnelPort = tunnelPort;
                _connect = connect;
                _init(url, login, serverPort, tunnelPort, connect);
        }

	private native void _setComTimeout(int comTimeout);

	public synchronized void setComTimeout(int comTimeout)
	{
		_internalComTimeout = comTimeout;

		// Field and native value are set inside the same synchronized method, so a concurrent
		// getComTimeout sees either the old or the new timeout.
		_setComTimeout(_internalComTimeout);
	}

	public synchronized int getComTimeout()
	{
		return _internalComTimeout;
	}

	public void geturl(BuffRef param_url)
        {
               // Clearing first makes the buffer hold exactly the stored URL instead of appending
               // to its old contents.
               param_url.clear();
               param_url.append(_url);
        }

        public void getlogin(BuffRef param_login)
        {
               param_login.clear();
               param_login.append(_login);
        }

         public void getserverPort(IntRef param_serverPort)
        {
               param_serverPort.value = _serverPort;
        }

        public void gettunnelPort(IntRef param_tunnelPort)
        {
               param_tunnelPort.value = _tunnelPort;
        }

        public void getconnect(BoolRef param_connect)
        {
               param_connect.value = _connect;
        }


	public native boolean isConnected();
	public native void disconnect();
}
