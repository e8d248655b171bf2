/*
 * Declares the two SqlDB factories that Component implements.
 */
package com.teldefen.tools.sql;

public interface IComponent
{
	public SqlDB prvSqlDB(String clientName);
	public SqlDB prvNESqlDB(String clientName);

}
