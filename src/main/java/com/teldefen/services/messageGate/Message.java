/*
 * Holds the header fields, content and delivery state of one message, which a parser such as
 * JSONParser.decodeMessage fills in. The constructor starts every numeric header field at -2, with
 * an empty content buffer, no channel and no deadline.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.std.BuffRef;

/**
 * The MDI Message.
 */
class Message {
	/**
	 * The largest int, so any real deadline compares below it.
	 */
	public static final int NO_DEADLINE = Integer.MAX_VALUE; 
	
	public int absoluteDatetime;
	
	public long absoluteRefid;

	public long absoluteMsgid;
	
	public int datetime;

	public int refid;
	
	public int msgid;
	
	public int msgTimeout;
	
	public int wantack;
	
	public int groupid;
	
	public int tmpid;
	
	public BuffRef content;

	public ChannelId channel;

	int _ack_value;

	int _timeout;

	int _messageDeadline;
	
	int _exception;
		
	/**
	 * Constructor.
	 */
	public Message() {
		absoluteDatetime = -2;
		absoluteRefid    = -2;
		absoluteMsgid    = -2;
		datetime         = -2;
		refid            = -2;
		msgid            = -2;
		msgTimeout       = -2;
		wantack          = -2;
		groupid          = -2;
		tmpid            = -2;
		content          = new BuffRef(0);
		channel          = null;
		_ack_value       = 0;
		_timeout         = -1;
		_messageDeadline = Message.NO_DEADLINE;
		_exception       = 0;
	}
	
	/**
	 * Prints the absolute datetime, refid and msgid under short labels, and the content's length
	 * rather than its bytes.
	 */
	public String toString() {
		return "Message [" + 
		  "datetime:'" + absoluteDatetime + "' " +
		  "refid:'" + absoluteRefid + "' " +
		  "msgid:'" + absoluteMsgid + "' " + 
		  "tmpid:'" + tmpid + "' " +
		  "msgTimeout:'" + msgTimeout + "' " +
		  "wantack:'" + wantack + "' " +
		  "groupid:'" + groupid + "' " +
		  "content:'" + (content != null ? content.length() : 0) + "' " +
		  "channel:'" + channel + "' " +
		  "] " + 
		  "_ack_value:" + _ack_value + "' " +
		  "_timeout:" + _timeout + "' "
		;
	}


}
