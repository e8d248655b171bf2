/*
 * Converts between Message or Ack objects and JSON text held in a BuffRef, with message bodies
 * carried as Base64 strings. Both directions use an envelope with a "meta" object and a "payload"
 * object. For acks, the inner payload is itself a JSON string that must be parsed a second time.
 * Decoding hands out rotating temporary ids and resolves channels through the DynamicChannel
 * singleton.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;

import org.iharder.base64.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON parser.
 */
public class JSONParser extends MessageParser {
	/**
	 * Next temporary id that decodeMessage hands out; each parser instance keeps its own counter.
	 */
	private int _tmpid;
	private Debug _dbg;
	private DynamicChannel _dynamicChannel;
	// the HTTP gate, which knows the cloud's id of a relative message id
	private final IBinaryGate _gate = new IBinaryGate(false);

	public JSONParser() {
		_tmpid = 0;
		_dynamicChannel = null;
		_dbg = Component.getInstance().getDebug();
		_dynamicChannel = DynamicChannel.getInstance();
	}
	
	/**
	 * Fills the caller's Message in place. Returns 0, or -1 when the text is not JSON, lacks a
	 * payload object, or names a channel that is neither known nor numeric. Missing numeric keys
	 * read as 0 through org.json's opt getters, so an absent parent_id gives absoluteRefid 0.
	 */
	public int decodeMessage(BuffRef encoded, Message message) {
		JSONObject o;
		try {
			o = new JSONObject(encoded.toString());
		}
		catch(Exception e) {
			_dbg.error("JSONParser::decodeMessage: error reading message: " + e);
			_dbg.error(encoded.toString());
			return -1;
		}
		JSONObject payload = o.optJSONObject("payload");
		if(payload == null) {
			_dbg.warn("JSONParser::decodeMessage: invalid format '" + encoded + "'");
			return -1;
		}
		message.absoluteRefid    = payload.optLong("parent_id");
		// the HTTP gate hands the message id over as a relative id, as the binary gate does
		message.absoluteMsgid    = -1;
		message.absoluteDatetime = payload.optInt("recorded_at");
		message.datetime         = 0;
		message.refid            = 0;
		message.msgid            = payload.optInt("id");
		message.msgTimeout       = payload.optInt("timeout");
		message.wantack          = 1;
		message.groupid          = 0;
		message.tmpid            = _tmpid;
		// temporary ids cycle through 0..63
		_tmpid ++;
		// A message decoded while the counter is 63 gets tmpid 63, and the next gets 0.
		if(_tmpid >= 64) _tmpid = 0;
		String base64 = payload.optString("payload");
		byte[] content = Base64.decode(base64);
		// Content stays null unless Base64 decoding yields a byte array.
		message.content = null;
		if(content != null) message.content = new BuffRef(content, 0, content.length);
		if(payload.optString("type").equals("dynchannelsmessage")) {
			message.channel = DynamicChannel.DYNAMIC_CHANNEL;
		}
		else {
			message.channel = _dynamicChannel.name2channel(payload.optString("channel"));
			if(message.channel == null) {
				String channel = payload.optString("channel");
				if(channel != null)
					try {
						// A string such as "12" that DynamicChannel does not know becomes
						// ChannelId("12", 12, false); "abc" rejects the message.
						message.channel = new ChannelId(channel, Integer.parseInt(channel), false);
					} catch (NumberFormatException e) {
						_dbg.warn("JSONParser::decodeMessage: invalid channel format '" + channel + "'");
						// The counter has already advanced and the id and content fields are
						// already set, so a rejected message still uses up a tmpid.
						return -1;
					}
			}
		}
		message._ack_value        = 0;
		message._timeout          = -1;
		message._messageDeadline  = Message.NO_DEADLINE;
		message._exception        = 0;
		return 0;
	}
	
	/**
	 * Parses the outer envelope, then parses the payload string as a second JSON object; a failure
	 * at any stage returns null.
	 */
	public Ack decodeAck(BuffRef encoded) {
		JSONObject o;
		try {
			o = new JSONObject(encoded.toString());
		}
		catch(Exception e) {
			_dbg.error("JSONParser::decodeAck: error reading message: " + e);
			_dbg.error(encoded.toString());
			return null;
		}
		JSONObject payload = o.optJSONObject("payload");
		if(payload == null) {
			_dbg.warn("JSONParser::decodeMessage: invalid format '" + encoded + "'");
			return null;
		}
		String data = payload.optString("payload");
		if(data == null) {
			_dbg.warn("JSONParser::decodeMessage: invalid format '" + encoded + "'");
			return null;
		}
		try {
			payload = new JSONObject(data);
		}
		catch(Exception e) {
			_dbg.warn("JSONParser::decodeMessage: invalid format '" + encoded + "'");
			return null;
		}
		Ack ack = new Ack(0, payload.optInt("msgId"), payload.optInt("tmpId"));
		return ack;
	}
	
	public ReconfigureMessage decodeReconfigureMessage(BuffRef encoded) {
		return null;
	}
	
	/**
	 * Returns the encoded length, or -1 on JSONException. The buffer is cleared only after the
	 * whole tree is built, so a failure leaves its earlier contents.
	 */
	public int encodeMessage(BuffRef encoded, Message message) {
		try {
			JSONObject req = new JSONObject();
			JSONObject meta = new JSONObject();
			req.put("meta", meta);
			JSONObject payload = new JSONObject();
			req.put("payload", payload);
			payload.put("type", "message");
			payload.put("parent_id", message.absoluteRefid);
			payload.put("id", message.tmpid);
			payload.put("recorded_at", message.absoluteDatetime);
			payload.put("timeout", message.msgTimeout);
			if(message.content != null) payload.put("payload", Base64.encodeBytes(message.content.getBytes()));
			else payload.put("payload", "");
			// Uses the DynamicChannel name when it is known, else the numeric id as text, else an
			// empty string when there is no channel.
			String channel = _dynamicChannel.channel2name(message.channel);
			if(channel == null && message.channel != null) channel = message.channel.id() + "";
			else if(channel == null) channel = "";
			payload.put("channel", channel);
			encoded.clear();
			encoded.append(req.toString());
		}
		catch(JSONException e) {
			_dbg.error("JSONParser::encodeMessage: error writing message: " + e);
			return -1;
		}
		return encoded.length();
	}
	
	/**
	 * Serializes msgId, tmpId and value into a string placed under payload, the nested form
	 * decodeAck parses back. Returns the length or -1.
	 */
	public int encodeAck(BuffRef encoded, int groupid, int msgid, int ack, int tmpid) {
		try {
			JSONObject req = new JSONObject();
			req.put("meta", new JSONObject());
			JSONObject payload = new JSONObject();
			req.put("payload", payload);
			payload.put("type", "ackmessage");
			JSONObject value = new JSONObject();
			value.put("msgId", _gate.getMsgid(msgid, true));
			value.put("tmpId", tmpid);
			value.put("value", ack);
			payload.put("payload", value.toString());
			encoded.clear();
			encoded.append(req.toString());
		}
		catch(JSONException e) {
			_dbg.error("JSONParser::encodeAck: error writing ack: " + e);
			return -1;
		}
		return encoded.length();
	}


}
