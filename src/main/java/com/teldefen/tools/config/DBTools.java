package com.teldefen.tools.config;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

public class DBTools extends Port  {

	/**
	 * Interface constructor.
	 * @param clientName
	 */
	DBTools(String clientName){
		// Assigned before _initialize, so the flag already holds its value when the native
		// initialization runs.
		_comExcept=false;
		_initialize( clientName );
	}

	/**
	 * Interface constructor.
	 * @param clientName
	 * @param except
	 */
    DBTools(String clientName, boolean except){
		_comExcept = except;
		_initialize( clientName );
	}

	private native void _initialize( String cpnName);

	private native void _init();
	/**
	 * Initialize the config mechanism to use the tools for databases.
	 */        
	public void init() {  _init(); }


	private native void _setComTimeout(int timeout);
    /**
     * Stays -1 until setComTimeout is called, so getComTimeout returns -1 before then.
     */
    private int _internalComTimeout = -1;
	/**
	 * Set the com timeout fot the tools
	 * @param timeout
	 *  In ms.
	 */    
	public synchronized void setComTimeout(int timeout) { 
		// Kept in Java so the getter needs no native call. Both methods are synchronized, so a
		// reader sees the last value passed down.
		_internalComTimeout = timeout;
    	_setComTimeout(_internalComTimeout); 
    } 

	/**
	 * Get the com timeout used for the tools
	 * @return timeout
	 *  In ms.
	 */    
	public synchronized int getComTimeout() {  return _internalComTimeout; }

    /**
     * Dump the configuation
	 * @param buf
	 *  Output information.
     */        
	public native void dump(BuffRef buf);

	/**
     * Dump the configuation into a file 
	 * @param filename
	 *  Name of the file.
     */        
	public native void dump(String filename);
}
