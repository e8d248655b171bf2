/*
 * Loads the native SQL library and builds the single Component when the class is first
 * initialized. Callers reach that instance through getInstance. prvSqlDB and prvNESqlDB then hand
 * out new SqlDB ports that differ only in the except flag: prvSqlDB passes true and prvNESqlDB
 * passes false.
 */
package com.teldefen.tools.sql;

public class Component extends com.teldefen.tools.cpn.Component implements IComponent
{
	private static Component _instance;
	static
	{
		// The library must be loaded before the instance exists, because SqlDB work is done by
		// native methods; a load failure makes class initialization fail.
		System.loadLibrary("mdi_sql_natives");
		_instance = new Component();
	}
	
	public synchronized int getInstanceNum() {return 0;}
	
	public com.teldefen.tools.cpn.ReqGroup [] getReqClass() {return new com.teldefen.tools.cpn.ReqGroup[0];}
	
	private Component()
	{
		// Registers eight identifier strings with the inherited loader, passing them through
		// exactly as written.
		_componentLoader.addLoadedMethod("e196c73f3528ff7e2746ab7fca4702ce");
		_componentLoader.addLoadedMethod("4a757e8b67954e5f621c8f6f2211a393");
		_componentLoader.addLoadedMethod("e589fd4a51e8da79df0cd36500dc4090");
		_componentLoader.addLoadedMethod("5dd00553feb8b9666b38a0757e9c6799");
		_componentLoader.addLoadedMethod("9611a3051479a35ca7bc1ae8ac78b67a");
		_componentLoader.addLoadedMethod("65820bebb9bd0412fa6799fb1e5c8cfe");
		_componentLoader.addLoadedMethod("46f5df2c488b50ac3d296557f1107b6f");
		_componentLoader.addLoadedMethod("54ea702d5b3299ab31a82e9ff7329b64");
	}
	
	public static Component getInstance() // singleton
	{
		return _instance;
	}
	
	public String name() {return "com.teldefen.tools.sql";}
	public String version() {return "3.2.5-358-gd1763d1";}
	public String revision() {return "2";}
	
	protected void start()
	{
		// Status is reported only after the inherited initialized flag is set; otherwise start
		// does nothing.
		if (_cpnInitialized)
		{
			updateStatus("com.teldefen.tools.sql",0,0L, _index, getCategory());
		}
	}

	protected boolean isStopped() {return false;} // always running
	
	public SqlDB prvSqlDB(String name)
	{
		return new SqlDB(name, true);
	}
	
	public SqlDB prvNESqlDB(String name)
	{
		return new SqlDB(name, false);
	}


}
