/*
 * Wraps one native connection id obtained from SqlDB.create. prepare hands SQL text to the native
 * side, then each step call fetches one row as a QueryResult until the native side sets the done
 * flag. execute and executeScript collect those rows into a Vector, and executeScript reads its
 * statements from a text file. close releases the id, and finalize calls it as well.
 */
package com.teldefen.tools.sql;

public final class SQLConnection
{
	/**
	 * Type codes written into the types array by SqlDB.step; NULL or any unknown code leaves the
	 * column value null.
	 */
	public static final int ObjectDBType_NUMERIC = 1;
	public static final int ObjectDBType_REAL = 2;
	public static final int ObjectDBType_TEXT = 3;
	public static final int ObjectDBType_BLOB = 4;
	public static final int ObjectDBType_NULL = 5;
	
	private final SqlDB _db;
	private final com.teldefen.tools.std.MDKey _dbkey;
	private int  _connectionId;
	
	private SQLConnection(SqlDB db, com.teldefen.tools.std.MDKey dbkey, int con)
	{
		_dbkey = dbkey;
		_db = db;
		_connectionId = con;
	}
	
	/**
	 * Static and synchronized, so open calls from all threads are serialized on the class lock.
	 */
	public static synchronized SQLConnection open(SqlDB db, com.teldefen.tools.std.MDKey dbkey)
	{
		if (   (db == null)
			|| (dbkey == null))
			return null;
		// create an internal key for future connections
		int con = db.create(dbkey);
		// A non-positive id is treated as failure, so any SQLConnection that exists holds a
		// positive id.
		if (con <= 0) return null;
		
		SQLConnection result = new SQLConnection(db, dbkey, con);
		return result;
	}
	
	public java.util.Vector<QueryResult> execute(String query)
	{
		if (!prepare(query)) return null;
		
		 java.util.Vector<QueryResult> list = null;
		 QueryResult dbresult = null;
		 
		 com.teldefen.tools.std.BoolRef done = new com.teldefen.tools.std.BoolRef(false);
	      // step never returns null here, so the loop ends on the first failed step or once done
	      // is set; the result of the step that sets done is not added.
	      while (   ((dbresult = step(done)) != null)
	    		&& dbresult.isSuccessful()
	    		&& !done.value
	    		) 
	      {
	        if (list == null ) {list = new java.util.Vector<QueryResult>();};
	        list.add(dbresult);
	      }
	      // particular case for empty result
	      if (list == null && done.value) 
	      {
	    	  // When the very first step reports done, that result is kept, so a finished query
	    	  // with no rows yields a one-element list, while a failure before any row yields
	    	  // null.
	    	  list = new java.util.Vector<QueryResult>();
	    	  list.add(dbresult);
	      }
	      
	      // Null if prepare fails or the first step fails before done; a failure after some rows
	      // returns the rows read so far.
	      return list;
	}
	
	public boolean prepare(String query)
	{
		if (   _dbkey == null
			|| query == null)
			return false;
		
		return _db.prepare(_dbkey, _connectionId, query);
	}
	
	 public QueryResult step(com.teldefen.tools.std.BoolRef done)
	 {
		 QueryResult dbresult = new QueryResult();
		 
		 // The count is the number of columns in the next row and may set done; a negative count
		 // marks failure.
		 int len = _db.stepCount(_dbkey, _connectionId, done);
		 // A count of zero still counts as success but returns a row with no columns.
		 dbresult.setSuccess(len >= 0);
		 
		 if (len <= 0) return dbresult;
		 
		 com.teldefen.tools.std.BuffRef[] columns = new com.teldefen.tools.std.BuffRef[len];
		 // Each slot gets its own buffer for the native step to fill; 32 is passed for names and
		 // 256 for values.
		 for (int i = 0;i < columns.length; i++) columns[i] = new com.teldefen.tools.std.BuffRef(32);
		 com.teldefen.tools.std.BuffRef[] values = new com.teldefen.tools.std.BuffRef[len];
		 for (int i = 0;i < values.length; i++) values[i] = new com.teldefen.tools.std.BuffRef(256);
		 int [] types = new int[len];
		 
		 boolean success = _db.step(_dbkey, _connectionId, columns, types, values);
		 if (!success) { dbresult.setSuccess(false); return dbresult; }
		 
		 for (int i = 0; i < len; i++)
		 {
			 Object value = null;
			 // NUMERIC becomes a Long and REAL a Float, each with 0 as the conversion default;
			 // TEXT becomes a String and BLOB becomes raw bytes.
			 switch (types[i]) {
			 case ObjectDBType_NUMERIC:
				value = new Long(values[i].toLong(0L));
				break;
			 case ObjectDBType_REAL:
				value = new Float(values[i].toFloat(0.0f));
				break;
			 case ObjectDBType_TEXT:
				 value = values[i].toString();
				 break;
			 case ObjectDBType_BLOB:
				 value = values[i].getBytes();
				 break;
			 
			 default:break;
			}
			// A repeated column name overwrites the earlier value in the map.
			dbresult.put(columns[i].toString(), value);
		 }
		 
		 return dbresult;
	 }
	 
	 public boolean close()
	 {
		 return _db.close(_dbkey, (int)_connectionId);
	 }
	 
	 protected void finalize() throws Throwable
	 {
		 // Releases the native connection at collection time if the caller did not close it.
		 close();
		 super.finalize();
	 }
	 
	 public  java.util.Vector<QueryResult> executeScript(String file)
	 {
		 java.util.Vector<QueryResult> list = null;
		 
		 // Returns null when no file is given.
		 if (file == null) return list;
		 
		 java.io.BufferedReader in = null;
		 
		 try
		 {
			 in = new java.io.BufferedReader(new java.io.FileReader(file));
			 String query = null;
			 StringBuffer buf = new StringBuffer(1024);
			 while ((query = in.readLine()) != null)
			 {
				 // Lines are trimmed, blank and # lines are skipped, and the rest are joined with
				 // spaces until one ends with ';'.
				 query = query.trim();
				 if (   (query.length() == 0)
					 || query.startsWith("#")
					 ) continue;
				 buf.append(" ").append(query);
				 if (query.endsWith(";"))
				 {
					 // A failed prepare stops the script and returns the rows gathered so far;
					 // later statements are not run.
					 if (!prepare(buf.toString())) return list;
					 buf = new StringBuffer(1024);
					 QueryResult dbresult = null;
					 
					 com.teldefen.tools.std.BoolRef done = new com.teldefen.tools.std.BoolRef(false);
				      while (   ((dbresult = step(done)) != null)
				    		&& dbresult.isSuccessful()
				    		&& !done.value
				    		) 
				      {
				        if (list == null ) {list = new java.util.Vector<QueryResult>();};
				        list.add(dbresult);
				      }
				      // particular case for empty result
				      if (list == null && done.value) 
				      {
				    	  // The list is shared across statements, so this single marker is added
				    	  // only while no earlier statement has added anything.
				    	  list = new java.util.Vector<QueryResult>();
				    	  list.add(dbresult);
				      }
				}
			 }
		 }
		 catch (Exception e)
		 {
			 // Read errors are printed, and the rows collected so far are still returned.
			 e.printStackTrace();
		 }
		 finally
		 {
			 if (in != null)
			 {
				 try
				 {
					 in.close();
				 }
				 catch (Throwable t) {
					 
				 }
			 }
		 }
		 
       return list;	 
	 }
	 
}
