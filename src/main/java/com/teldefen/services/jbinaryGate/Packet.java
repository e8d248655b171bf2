/*
 * Holds a packet's type, target URL, body and id; received packets use id 0.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.std.BuffRef;

public class Packet
{
	int type;
	String url;
	BuffRef buf;
	int id;
	
	public Packet(int type,String url,BuffRef buf, int id)
	{
		this.type=type;
		this.url=url;
		this.buf=buf;
		this.id=id;
	}
}
