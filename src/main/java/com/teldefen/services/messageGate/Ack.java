/*
 * Holds one acknowledgement's value, message id and temporary id, and formats all three for
 * logging.
 */
package com.teldefen.services.messageGate;

class Ack
{
	public int value;
	public int msgId;
	public int tmpId;
	
	public Ack(int value , int msgId , int tmpId)
	{
		this.value = value;
		this.msgId = msgId;
		this.tmpId = tmpId;
	}
	
	public String toString()
	{
		return "value:"+value+" msgId:"+msgId+" tmpId:"+tmpId;
	}
}
