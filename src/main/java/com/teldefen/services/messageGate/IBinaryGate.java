/*
 * Picks one of two gate backends at construction and sends each call to it, so callers use one API
 * whether the native BinaryGate or the Java JBinaryGate does the work. The final flag fixes the
 * choice. The constructor asks the Component singleton's factory for only the chosen backend and
 * leaves the other field null. Each forwarding method checks the flag, then the chosen field, and
 * returns a fallback of -1, false or nothing when that field is null. The String overloads wrap
 * their text in a BuffRef and reuse the buffer versions, and init does no work.
 */
package com.teldefen.services.messageGate;

import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.services.jbinaryGate.JBinaryGate;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

/**
 * Wraps either the native BinaryGate or the Java JBinaryGate.
 */
public class IBinaryGate {
	/**
	 * Every forwarding method reads this to pick the backend; being final, the choice cannot
	 * change after construction.
	 */
	final boolean _useBinaryGate;
	final BinaryGate _bg;
	final JBinaryGate _jbg;
	
	/**
	 * Package-private, so only code in this package creates gates; the chosen backend's factory
	 * call runs once per instance.
	 */
	IBinaryGate(boolean useBinaryGate) {
		_useBinaryGate = useBinaryGate;
		if(_useBinaryGate) {
			_bg  = Component.getInstance().createBinaryGate();
			_jbg = null;
		}
		else {
			_bg  = null;
			_jbg = Component.getInstance().createJBinaryGate();
		}
	}
	
	public void init() {
		
	}
	
	/**
	 * Wraps the text in a new BuffRef and delegates, so it shares the buffer version's -1
	 * fallback.
	 */
	public int send(int channel, String data, int timeout, boolean removeOnDisconnect, boolean udp) {
		return send(channel, new BuffRef(data), timeout, removeOnDisconnect, udp);
	}

	public int send(int channel, BuffRef data, int timeout, boolean removeOnDisconnect, boolean udp) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.send(channel, data, timeout, removeOnDisconnect, udp);
		}
		else {
			if(_jbg != null)
				return _jbg.send(channel, data, timeout, removeOnDisconnect, udp);
		}
		// Reached only when the chosen backend's factory returned null; the constructor sets the
		// other field to null, so that backend is never tried.
		return -1;
	}

	/**
	 * The caller's buffer is passed straight through; when -1 comes from the fallback, the buffer
	 * is left as given.
	 */
	public int receive(int channel, BuffRef data, int timeout) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.receive(channel, data, timeout);
		}
		else {
			if(_jbg != null)
				return _jbg.receive(channel, data, timeout);
		}
		return -1;
	}

	public boolean isConnected() {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.isConnected();
		}
		else {
			if(_jbg != null)
				return _jbg.isConnected();
		}
		// With no backend the gate reports itself disconnected.
		return false;
	}

	public void useBinaryGate() {
		if(_useBinaryGate) {
			if(_bg != null)
				_bg.useBinaryGate();
		}
		else {
			if(_jbg != null)
				_jbg.useBinaryGate();
		}
	}

	public void stopBinaryGate() {
		if(_useBinaryGate) {
			if(_bg != null)
				_bg.stopBinaryGate();
		}
		else {
			if(_jbg != null)
				_jbg.stopBinaryGate();
		}
	}

	public boolean setPacketSendDelay(int packetId, int newDelay) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.setPacketSendDelay(packetId, newDelay);
		}
		else {
			if(_jbg != null)
				return _jbg.setPacketSendDelay(packetId, newDelay);
		}
		return false;
	}

	public boolean cancelPacket(int packetId) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.cancelPacket(packetId);
		}
		else {
			if(_jbg != null)
				return _jbg.cancelPacket(packetId);
		}
		return false;
	}

	public int getGroupid() {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getGroupid();
		}
		else {
			if(_jbg != null)
				return _jbg.getGroupid();
		}
		return -1;
	}

	public void rate(int connectionType, int dataSize, boolean status) {
		if(_useBinaryGate) {
			if(_bg != null)
				_bg.rate(connectionType, dataSize, status);
		}
		else {
			if(_jbg != null)
				_jbg.rate(connectionType, dataSize, status);
		}
	}

	/**
	 * With no backend this returns at once instead of waiting.
	 */
	public void waitForConnection() {
		if(_useBinaryGate) {
			if(_bg != null)
				_bg.waitForConnection();
		}
		else {
			if(_jbg != null)
				_jbg.waitForConnection();
		}
	}

	/**
	 * The three arrays are passed through as given, with no length check at this level.
	 */
	public boolean setExts(String[] keys, BuffRef[] values, boolean[] essential) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.setExts(keys, values, essential);
		}
		else {
			if(_jbg != null)
				return _jbg.setExts(keys, values, essential);
		}
		return false;
	}

	public int getTmpid() {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getTmpid();
		}
		else {
			if(_jbg != null)
				return _jbg.getTmpid();
		}
		return -1;
	}

	public boolean setRoles(BuffRef[] roles) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.setRoles(roles);
		}
		else {
			if(_jbg != null)
				return _jbg.setRoles(roles);
		}
		return false;
	}

	public boolean setServices(BuffRef[] services) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.setServices(services);
		}
		else {
			if(_jbg != null)
				return _jbg.setServices(services);
		}
		return false;
	}

	public boolean setSSLMode(boolean up) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.setSSLMode(up);
		}
		else {
			if(_jbg != null)
				return _jbg.setSSLMode(up);
		}
		return false;
	}

	public int getRelDateTime(int timestamp, boolean encode) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getRelDateTime(timestamp, encode);
		}
		else {
			if(_jbg != null)
				return _jbg.getRelDateTime(timestamp, encode);
		}
		return -1;
	}

	/**
	 * When there is no backend, the BoolRef is not touched and keeps whatever value the caller
	 * set.
	 */
	public int getRelDateTime(int timestamp, BoolRef neednewbasevalue, boolean encode) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getRelDateTime(timestamp, neednewbasevalue, encode);
		}
		else {
			if(_jbg != null)
				return _jbg.getRelDateTime(timestamp, neednewbasevalue, encode);
		}
		return -1;
	}

	public int getDateTime(int reltimestamp, boolean encode) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getDateTime(reltimestamp, encode);
		}
		else {
			if(_jbg != null)
				return _jbg.getDateTime(reltimestamp, encode);
		}
		return -1;
	}

	public int getRelMsgid(long msgid, boolean encode) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getRelMsgid(msgid, encode);
		}
		else {
			if(_jbg != null)
				return _jbg.getRelMsgid(msgid, encode);
		}
		return -1;
	}

	/**
	 * JSONParser.encodeAck writes this result as the ack's msgId, so a missing backend there puts
	 * -1 on the wire.
	 */
	public long getMsgid(int relmsgid, boolean encode) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getMsgid(relmsgid, encode);
		}
		else {
			if(_jbg != null)
				return _jbg.getMsgid(relmsgid, encode);
		}
		return -1;
	}

	public int getServerTimestamp() {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.getServerTimestamp();
		}
		else {
			if(_jbg != null)
				return _jbg.getServerTimestamp();
		}
		return -1;
	}

	public void setAck(int tmpid, BuffRef buff) {
		if(_useBinaryGate) {
			if(_bg != null)
				_bg.setAck(tmpid, buff);
		}
		else {
			if(_jbg != null)
				_jbg.setAck(tmpid, buff);
		}
	}

	/**
	 * String form of setAck: wraps the text in a BuffRef first.
	 */
	public void setAck(int tmpid, String buff) {
		setAck(tmpid, new BuffRef(buff));
	}

	public boolean isDuplicated(int tmpid) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.isDuplicated(tmpid);
		}
		else {
			if(_jbg != null)
				return _jbg.isDuplicated(tmpid);
		}
		return false;
	}

	public int addExtElement(BuffRef key, BuffRef value, boolean essential) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.addExtElement(key, value, essential);
		}
		else {
			if(_jbg != null)
				return _jbg.addExtElement(key, value, essential);
		}
		return -1;
	}

	/**
	 * Wraps key and value in separate BuffRefs before delegating.
	 */
	public int addExtElement(String key, String value, boolean essential) {
		return addExtElement(new BuffRef(key), new BuffRef(value), essential);
	}

	public boolean removeExtElement(BuffRef key) {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.removeExtElement(key);
		}
		else {
			if(_jbg != null)
				return _jbg.removeExtElement(key);
		}
		return false;
	}

	public boolean removeExtElement(String key) {
		return removeExtElement(new BuffRef(key));
	}

	public void startEncoding(int channel) {
		if(_useBinaryGate) {
			if(_bg != null)
				_bg.startEncoding(channel);
		}
		else {
			if(_jbg != null)
				_jbg.startEncoding(channel);
		}
	}

	public void finishEncoding(int channel) {
		if(_useBinaryGate) {
			if(_bg != null)
				_bg.finishEncoding(channel);
		}
		else {
			if(_jbg != null)
				_jbg.finishEncoding(channel);
		}
	}

	public boolean isRTCsynchronized() {
		if(_useBinaryGate) {
			if(_bg != null)
				return _bg.isRTCsynchronized();
		}
		else {
			if(_jbg != null)
				return _jbg.isRTCsynchronized();
		}
		// With no backend, clock synchronization is reported as false.
		return false;
	}
}
