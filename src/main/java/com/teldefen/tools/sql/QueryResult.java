/*
 * Holds one result row as a map from column name to value, plus a success flag. SQLConnection.step
 * fills it through the package-private put and setSuccess.
 */
package com.teldefen.tools.sql;

public final class QueryResult
{
	private java.util.Map<String,Object> _map = null;
	private boolean _success = false;
	
	public String [] getColumns()
	{
		// Returns null rather than an empty array when nothing was put, or after clear.
		if (_map == null) return null;
		String [] result = new String[_map.size()];
		
		java.util.Iterator<String> it = _map.keySet().iterator();
		int i = 0;
		while(it.hasNext())
		{
			// The order comes from the HashMap, not from the query's column order.
			result[i] = (String)it.next();
			i++;
		}
	
		return result;
	}
	
	public Object getColumnValue(String name)
	{
		if (_map == null) return null;
		// A missing column and a stored null value, such as a NULL column, both give null.
		if (!_map.containsKey(name)) return null;
		return _map.get(name);
	}
	
	public boolean isSuccessful() {return _success;}
	
	void setSuccess(boolean v) {_success = v;}
	
	void put(String name, Object value)
	{
		if (_map == null) _map = new java.util.HashMap<String,Object>();
		_map.put(name,value);
	}
	
	public void clear()
	{
		if (_map == null) return;
		_map.clear();
		// Dropping the map makes getColumns return null again until the next put.
		_map = null;
	}
	
	public String toString()
	{
		return new StringBuffer("QueryResult#").append(hashCode()).append(" : ").append(_success).append(" ").append(_map).toString();
	}
}
