package com.teldefen.tools.fileManager;

import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File class
 * 
 * Class to act like java.io.File.
 * Use methods from this class to access to a file with File class of Java
 */
public final class File implements Comparable<File>
{
	/** File opening mode enum */
	public enum FileOpeningMode 
	{ 
		/**
		 * The ordinal of the chosen mode is passed to MDKey.createFileManagerKey, so reordering or
		 * inserting constants changes the mode the key is created with.
		 */
		READ_ONLY, 	///< Read only
		WRITE, 		///< Write only, remove old data
		APPEND, 	///< Write only, append data
		READ_APPEND,///< Read and append data
		READ_WRITE, ///< Read and write 
	}
	
	/**
	 * Private class file input stream
	 */
	private static class FileInputStream extends java.io.InputStream
	{
		/**
		 * skip() reads and discards at most this many bytes per request; skipping 5000 bytes reads
		 * 2048, 2048, then 904.
		 */
		private static final int MAX_SIZE_TO_SKIP = 2048;
		private File _file;
		
		public FileInputStream(File file) { _file = file; }
		
		//Utils
		private void checkfile() throws IOException { if(_file == null) throw new IOException("File is null"); }
		@Override public int available() throws IOException { checkfile(); return _file._available(); }
		
		/**
		 * Skips by reading rather than seeking; stops early when a read returns zero or less and
		 * reports only what was consumed. A zero or negative count returns 0.
		 */
		@Override public long skip(long size2skip) throws IOException 
		{
			checkfile();
			
			int buflen = size2skip > MAX_SIZE_TO_SKIP ? MAX_SIZE_TO_SKIP : (int)size2skip;
			long savedvalue = size2skip;
			
			while(size2skip > 0)
			{
				BuffRef buf = new BuffRef(size2skip > buflen ? buflen : (int)size2skip);
			
				int numread = _file._read(buf);
				
				if(numread <= 0)
				{
					break;
				}
				
				size2skip -= numread;
			}
			
			return savedvalue - size2skip;
		}
		
		//Implements
		@Override public int read() throws IOException
		{
			byte[] buf = new byte[1];
			
			// The three-argument read returns -1 at end of data and throws on failure, so -1 here
			// means only end of data.
			if(read(buf, 0, buf.length) < 0)
			{
				return -1;
			}
			
			// Masked so byte values 128 to 255 come back as positive ints, keeping -1 free for end
			// of data.
			int ret = buf[0] & 0xFF;
			
			return ret;
		}
		
		@Override public int read(byte[] b) throws IOException
		{
			return read(b, 0, b.length);
		}
		
		@Override public int read(byte[] b, int off, int len) throws IOException
		{
			checkfile();
			// A zero length returns 0 without calling the handler, as InputStream requires.
			if(len == 0) return 0;
			
			BuffRef buf = new BuffRef(len);
			
			int size = 0;
			
			// A negative count from the handler is a failure and a zero count is end of data; only
			// a positive count is copied into b at off.
			if((size = _file._read(buf)) < 0)
			{
				throw new IOException("Failed to read data");
			}
			
			if(size == 0)
			{
				return -1;
			}
			
			System.arraycopy(buf.getBytes(), 0, b, off, size);
			
			return size;
		}
		
		/**
		 * Closing releases the whole file key and also closes the paired output stream; a second
		 * close on this stream throws because _file is cleared.
		 */
		@Override public void close() throws IOException
		{
			checkfile();
			super.close();
			_file._close(true);
			
			_file = null;
		}
	}
	
	/**
	 * Private class file output stream
	 */
	private static class FileOutputStream extends java.io.OutputStream
	{
		private File _file;
		
		public FileOutputStream(File file) { _file = file; }
		
		//Utils
		private void checkfile() throws IOException { if(_file == null) throw new IOException("File is null"); }
		
		//Implements
		@Override public void write(int b) throws IOException
		{
			byte[] buf = new byte[1];
			buf[0] = (byte)b;
			
			internalWrite(new BuffRef(buf));
		}
		
		@Override public void write(byte[] b) throws IOException
		{
			write(b, 0, b.length);
		}
		
		@Override public void write(byte[] b, int off, int len) throws IOException
		{
			internalWrite(new BuffRef(b, off, len));
		}
		
		private void internalWrite(BuffRef buf) throws IOException
		{
			checkfile();
			
			if(_file._write(buf) < 0)
			{
				throw new IOException("Failed to write data");
			}
		}
		
		/**
		 * Writes go straight to the handler and nothing is buffered here, so flush only checks
		 * that the stream is still open.
		 */
		@Override public void flush() throws IOException
		{
			checkfile();
		}
		
		/**
		 * Like the input close, this releases the key and also closes the paired input stream.
		 */
		@Override public void close() throws IOException
		{
			checkfile();
			super.close();
			_file._close(false);
			
			_file = null;
		}
	}
	
	private MDKey _filekey = null;
	private String _path = null;
	private FileHandler _fileHandler = null;
	private FileOpeningMode _mode = FileOpeningMode.READ_ONLY;
	private FileInputStream _in = null;
	private FileOutputStream _out = null;
	
	/**
	 * File constructor
	 * @param fileHandler File handler
	 * @param path        Path of the file
	 * @param mode        Opening mode
	 * @throws NullPointerException
	 * @throws IOException
	 */
	public File(FileHandler fileHandler, String path, FileOpeningMode mode) throws NullPointerException, IOException
	{
		if(fileHandler == null)
		{
			throw new NullPointerException("FileHandler is null");
		}
		
		if(path == null)
		{
			throw new NullPointerException("Path is null");
		}
		
		_fileHandler = fileHandler;
		_path = path;
		_mode = mode;
		
		// The key is built from the path and the mode ordinal; a null key means the file could not
		// be opened in that mode.
		_filekey = MDKey.createFileManagerKey("", _path, _mode.ordinal(), false);
		
		if(_filekey == null)
		{
			throw new IOException("Failed to open file '" + _path + "' " + "in mode (" + _mode + ")");
		}
		
		// READ_APPEND and READ_WRITE fall through so they get both streams; READ_ONLY gets only
		// input, WRITE and APPEND only output.
		switch(_mode)
		{
			case READ_ONLY: 
			{
				_in = new FileInputStream(this);
				break;
			}
			case READ_APPEND:
			case READ_WRITE:
			{
				_in = new FileInputStream(this);
			}
			case WRITE: 
			case APPEND: 
			{
				_out = new FileOutputStream(this);
				break;
			}
		}
	}
	
	/**
	 * Write data to the file
	 * @param buffer Buffer to write
	 * @return int
	 */
	protected int _write(BuffRef buffer)
	{
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.writeFile: fileHandler is null");
			return -1;
		}
		
		return _fileHandler.writeFile(_filekey, buffer);
	}
	
	/**
	 * Read data from the file
	 * @param buffer Buffer to use to store data
	 * @return int
	 */
	protected int _read(BuffRef buffer)
	{
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.readFile: fileHandler is null");
			return -1;
		}
		
		return _fileHandler.readFile(_filekey, buffer);
	}
	
	/**
	 * Get number of bytes available for reading
	 * @return int
	 */
	protected int _available()
	{
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.available: fileHandler is null");
			return -1;
		}
		
		return _fileHandler.getAvailable(_filekey);
	}
	
	/**
	 * Close the file
	 * @param read True=Close the input in stream, false=close the output stream
	 * @throws IOException
	 */
	protected synchronized void _close(boolean read) throws IOException
	{
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.closeFile: fileHandler is null");
			return;
		}
		
		// The key is null after a release or delete, so the nested close from the paired stream
		// returns here without calling the handler again.
		if(_filekey == null)
		{
			return;
		}
		
		if(!_fileHandler.releaseFile(_filekey))
		{
			throw new IOException("Failed to close file");
		}
		
		_filekey = null;
		
		// The stream that started the close clears its own reference afterwards; only the opposite
		// stream is closed here.
		if(read && _out != null)
		{
			_out.close();
		}
		else if(!read && _in != null)
		{
			_in.close();
		}
	}
	
	/**
	 * Check if stream can read
	 * @return boolean
	 */
	public boolean canRead()
	{
		if(!exists())
		{
			return false;
		}
		
		switch(_mode)
		{
			case READ_ONLY:
			case READ_APPEND:
			case READ_WRITE:
			{
				return true;
			}
			case WRITE:
			case APPEND:
			{
				return false;
			}
		}
		
		return false;
	}
	
	/**
	 * Check if stream can write
	 * @return boolean
	 */
	public boolean canWrite()
	{
		if(!exists())
		{
			return false;
		}
		
		switch(_mode)
		{
			case READ_ONLY:
			{
				return false;
			}
			case READ_APPEND:
			case READ_WRITE:
			case WRITE:
			case APPEND:
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Delete the file
	 * @return boolean
	 */
	public synchronized boolean delete()
	{
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.delete: fileHandler is null");
			return false;
		}
		
		if(!_fileHandler.deleteFile(_filekey))
		{
			return false;
		}
		
		// Later handler calls on this object receive a null key.
		_filekey = null;
		
		return true;
	}
	
	@Override
	public boolean equals(Object obj) 
	{
		if(!(obj instanceof File)) return false;
		
		File other = (File)obj;
		
		return _filekey == other._filekey;
	}
	
	/**
	 * Check if file exists
	 * @return boolean
	 */
	public boolean exists()
	{
		return _fileHandler.exists(_filekey);
	}
	
	/**
	 * Get file path
	 * @return String
	 */
	public String getPath() { return _path; }
	
	/**
	 * Get component path of the file
	 * @return String
	 */
	public String getComponentPath() 
	{ 
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.getComponentPath: fileHandler is null");
			return "";
		}
		
		// Fixed 512-byte buffer for the component path; an empty string is returned on any
		// failure.
		BuffRef path = new BuffRef(512);
		
		if(_fileHandler.getComponentPath(path) == false) return ""; 
		
		return path.toString(); 
	}
	
	@Override
	public int hashCode() 
	{
		// Derived from the path only, so the value changes after a successful moveTo.
		return _path.hashCode() ^ 0x12D591;
	}
	
	/**
	 * Get length of the file
	 * @return long
	 */
	public long length() 
	{ 
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.length: fileHandler is null");
			return 0; 
		}
		
		return _fileHandler.getFileSize(_filekey); 
	}
	
	/**
	 * List all files of a folder
	 * @param folder File name of the folder
	 * @return String[]
	 */
	public String[] list(String folder) 
	{ 
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.list: fileHandler is null");
			return null; 
		}
		
		// A negative count means failure and gives null; zero gives an empty array.
		int len = _fileHandler.countFiles(folder);
		
		if(len < 0) return null;
		
		BuffRef[] buf = new BuffRef[len];
		// Every name gets its own 256-byte buffer, allocated before listFiles fills them.
		for(int i=0;i<len;i++) { buf[i] = new BuffRef(256); }
		
		if(_fileHandler.listFiles(buf, folder) == false) return null;
		
		String[] result = new String[len];
		
		for(int i=0;i<buf.length;i++)
		{
			result[i] = buf[i].toString();
		}
		
		return result;
	}
	
	/**
	 * List all files of a folder
	 * @param fileHandler Port to use to use COM between client an existing component
	 * @param folder      File name of the folder
	 * @return String[]
	 */
	public static String[] list(FileHandler fileHandler, String folder) 
	{ 
		if(fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.list: fileHandler is null");
			return null; 
		}
		
		int len = fileHandler.countFiles(folder);
		
		if(len < 0) return null;
		
		BuffRef[] buf = new BuffRef[len];
		for(int i=0;i<len;i++) { buf[i] = new BuffRef(256); }
		
		if(fileHandler.listFiles(buf, folder) == false) return null;
		
		String[] result = new String[len];
		
		for(int i=0;i<buf.length;i++)
		{
			result[i] = buf[i].toString();
		}
		
		return result;
	}
	
	@Override
	public String toString() 
	{
		return _path;
	}
	
	@Override
	public int compareTo(File other) 
	{
		if(_path == null) return -1;
		
		return _path.compareTo(other._path);
	}
	
	/**
	 * Move the file
	 * @param dest Destination
	 * @return boolean
	 */
	public synchronized boolean moveTo(String dest) 
	{ 
		if(_fileHandler == null)
		{
			System.err.println("com.teldefen.tools.fileManager.File.moveTo: fileHandler is null");
			return false; 
		}
		
		// Moving needs an existing file in a writable mode; the path changes only when the handler
		// reports success.
		if(!canWrite())
		{
			System.err.println("com.teldefen.tools.fileManager.File.moveTo: cannot move file, not opened in write mode");
			return false;
		}
		
		if(_fileHandler.moveFile(_filekey, dest))
		{
			_path = dest;
			return true;
		}
		
		return false;
	}
	
	/**
	 * Get input stream
	 * @return InputStream
	 * @throws IOException
	 */
	public InputStream getInputStream() throws IOException
	{
		// canRead() is true only in modes where the constructor created _in, so a non-null stream
		// is returned; every call returns the same object.
		if(!canRead())
		{
			throw new IOException("File not exists or not opened in read mode");
		}
		
		return _in;
	}
	
	/**
	 * Get output stream
	 * @return OutputStream
	 * @throws IOException
	 */
	public OutputStream getOutputStream() throws IOException
	{
		// canWrite() is true only in modes where the constructor created _out.
		if(!canWrite())
		{
			throw new IOException("File not exists or not opened in write mode");
		}
		
		return _out;
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		// Releases the key if neither stream was closed; the result is ignored because a finalizer
		// has nowhere to report it.
		if(_fileHandler != null && _filekey != null)
		{
			_fileHandler.releaseFile(_filekey);
		}
		
		super.finalize();
	}
}
