/*
 * Opens connections from a description string of the form type:address. The text before the first
 * colon names an implementation class under a fixed package, which is created by reflection, given
 * the rest of the string together with the access mode and timeout flag, and then opened. The
 * stream helpers open in read-only or write-only mode and return the connection's stream, and the
 * data-stream helpers wrap those streams.
 */
package javax.microedition.io;

import com.teldefen.javaImpl.connection.ConnectionImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Connector {
	public static final int READ = 1;
	public static final int WRITE = 2;
	public static final int READ_WRITE = 3;
	
	private Connector(){}

	private static Connection openConnection(String name, int mode, boolean timeouts)
	throws ConnectionNotFoundException,IOException
	{
		
		// Any other mode value, such as 0 or 4, is refused before the name is even examined.
		if ((mode!=READ) && (mode!=WRITE) && (mode!=READ_WRITE)) {
			throw new ConnectionNotFoundException ("Bad connection access mode");
		}
		if (name == null) {
			throw new ConnectionNotFoundException ("Connection description string cannot be null");
		}
		int sep_idx = name.indexOf(':');
		if (sep_idx==-1) {
			throw new ConnectionNotFoundException ("Connection description is malformed, " +
									 "cannot get the connection type");
		}
		String c_type = name.substring(0,sep_idx);
		
		Class con_type=null;
		ConnectionImpl con=null;
		
		try {
			con_type = Class.forName("com.teldefen.javaImpl.connection."+c_type +".Connection");
		}
		catch (ClassNotFoundException cnfe) {
			throw new ConnectionNotFoundException ("Unknown connection type"+c_type);
		}
		try {
			con = (ConnectionImpl)con_type.newInstance();
		}
		catch (Throwable t) {
			throw new  ConnectionNotFoundException ("Cannot instanciate connection class");
		}
		String addr = name.substring(sep_idx+1);
		con.setParams(addr, mode, timeouts);
		con.open();
		return con;
	}
	
	public static Connection open(String name) throws IOException {
		return openConnection(name,READ_WRITE,false);
	}

	public static Connection open(String name, int mode) throws IOException{
		return openConnection(name,mode,false);	
	}

	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		return openConnection(name,mode,timeouts);
	}

	
	public static InputStream openInputStream(String name) throws IOException {
		// Opens in READ mode, so a type whose connection does not implement InputConnection ends
		// in ConnectionNotFoundException.
		Connection conn = openConnection(name,READ,false);
		if (conn instanceof InputConnection){
			// closing the stream closes the connection
			return ((InputConnection)conn).openInputStream();
		}
		throw new ConnectionNotFoundException("The connection is not for input stream");

	}

	public static OutputStream openOutputStream(String name) throws IOException{
		Connection conn = openConnection(name,WRITE,false);
		if (conn instanceof OutputConnection){
			// closing the stream closes the connection
			return ((OutputConnection)conn).openOutputStream();
		}
		throw new ConnectionNotFoundException("The connection is not for output stream");
	}

	public static DataInputStream openDataInputStream(String name) throws IOException {
		InputStream is = openInputStream(name);
		return new DataInputStream(is);
	}

	public static DataOutputStream openDataOutputStream(String name) throws IOException{
		OutputStream os = openOutputStream(name);
		return new DataOutputStream(os);
	}
	
}
