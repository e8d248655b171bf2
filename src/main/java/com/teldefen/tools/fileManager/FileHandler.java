package com.teldefen.tools.fileManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

/**
 * FileHandler class
 * 
 * <p>Use this class to easily send requests to the FileManager component.</p>
 */
public class FileHandler extends Port
{
	/**
	 * Holds the last value passed to setComTimeout, -1 until then; getComTimeout returns this
	 * cached value and does not query the native side.
	 */
	private int _internalComTimeout = -1;
	
	/**
	 * Package-private, so handlers can only be constructed from inside this package; this form
	 * always sets _comExcept to false.
	 */
	FileHandler(String clientName) 
	{ 
		_comExcept = false;
		_initialize(clientName);
	}
	
	/**
	 * The except flag is stored in _comExcept before the native side is initialized with the
	 * client name.
	 */
	FileHandler(String clientName, boolean except) 
	{ 
		_comExcept = except;
		_initialize(clientName);
	}
	
	private native void _initialize(String clientName);
	private native void _init();
	/**
	 * Public entry to the native _init, separate from _initialize, which both constructors already
	 * ran.
	 */
	public void init() { _init(); }
	
	private native void _setComTimeout(int comTimeout);
	/**
	 * The cache update and the native call run under one lock, so getComTimeout always matches the
	 * last value sent.
	 */
	public synchronized void setComTimeout(int comTimeout) 
	{ 
		_internalComTimeout = comTimeout;
		_setComTimeout(_internalComTimeout); 
	}
	
	/**
	 * Get current timeout for the Port connection
	 * @return int
	 */
	public synchronized int getComTimeout() { return _internalComTimeout; }
	
	
	/**
	 * Get a file in read only mode
	 * @param key MDKey of the file
	 * @return int
	 */
	public native int getFile(MDKey key);
	
	/**
	 * Read X number of bytes from file and return them in a buffer 
	 * @param key    MDKey of the file
	 * @param buffer Buffer where data will be put in
	 * @return int
	 */
	public native int readFile(MDKey key, BuffRef buffer);
	
	/**
	 * Read a line from a file
	 * @param key    MDKey of the file
	 * @param buffer Buffer where data will be put in
	 * @return int
	 */
	public native int readFileLine(MDKey key, BuffRef buffer);
	
	/**
	 * Write data into an existing file
	 * @param key    MDKey of the file
	 * @param buffer Buffer with the data
	 * @return int
	 */
	public native int writeFile(MDKey key, BuffRef buffer); //Inject data into an existing file
	
	/**
	 * Write data into an existing file
	 * @param key    MDKey of the file
	 * @param data   Data
	 * @return int
	 */
	public native int writeFile(MDKey key, String data); //Inject data into an existing file
	
	/**
	 * Seek an existing file
	 * @param key    MDKey of the file
	 * @param offset Number of bytes
	 * @param whence 0 = from begin of file, 1 = from current read position, 2 = from end of file
	 * @return boolean
	 */
	public native boolean seekFile(MDKey key, int offset, int whence);
	
	/**
	 * Move an existing file
	 * @param key      MDKey of the file
	 * @param destPath Destination path
	 * @return boolean
	 */
	public native boolean moveFile(MDKey key, BuffRef destPath);
	
	/**
	 * Move an existing file
	 * @param key      MDKey of the file
	 * @param destPath Destination path
	 * @return boolean
	 */
	public native boolean moveFile(MDKey key, String destPath);
	
	/**
	 * Delete a file
	 * @param key MDKey of the file
	 * @return boolean
	 */
	public native boolean deleteFile(MDKey key);
	
	/**
	 * Release (close) a file
	 * @param key MDKey of the file
	 * @return boolean
	 */
	public native boolean releaseFile(MDKey key);
	
	/**
	 * Get file name of an open file, what the file manager has tag
	 * @param key MDKey of the file
	 * @return String
	 */
	public native String getFileName(MDKey key);
	
	/**
	 * Get file size in bytes
	 * @param key MDKey of the file
	 * @return int
	 */
	public native int getFileSize(MDKey key);
	
	/**
	 * Get read position inside the file, used to read data
	 * @param key MDKey of the file
	 * @return int
	 */
	public native int getReadPos(MDKey key);
	
	/**
	 * List files from fat table and return name inside buffers
	 * @param buffers array of buffers
	 * @param slave BuffRef object
	 * @return boolean
	 */
	public native boolean listFiles(BuffRef buffers[], BuffRef slave);
	
	/**
	 * List files from fat table and return name inside buffers
	 * @param buffers array of buffers
	 * @param slave String object
	 * @return boolean
	 */
	public native boolean listFiles(BuffRef buffers[], String slave);
	
	/**
	 * Count number of files in fat table from master
	 * @param master BuffRef object
	 * @return int
	 */
	public native int countFiles(BuffRef master);
	
	/**
	 * Count number of files in fat table from master
	 * @param master String object
	 * @return int
	 */
	public native int countFiles(String master);
	
	/**
	 * Get how much space are in read buffer
	 * @param key MDKey of the file
	 * @return int
	 */
	public native int getAvailable(MDKey key);
	
	/**
	 * Get component path, used to make path
	 * @param buffer Buffer that will contain the path
	 * @return boolean
	 */
	public native boolean getComponentPath(BuffRef buffer);
	
	/**
	 * Read a line of data from a file
	 * @param key MDKey of the file
	 * @return String
	 */
	public native String readFileLine(MDKey key);
	
	/**
	 * Copy a file to another
	 * @param sourceKey MDKey of the source file
	 * @param destKey MDKey of the destination file
	 * @return boolean True if the file has been copied, false otherwise
	 */
	public native boolean copyFile(MDKey sourceKey, MDKey destKey);
	
	/**
	 * Check if a file exists
	 * @param key MDKey of the file to check if it exists
	 * @return boolean True if the file does exists, false otherwise
	 */
	public native boolean exists(MDKey key);
}
