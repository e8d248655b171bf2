/*
 * Singleton facade that forwards every gate operation to one of two implementations, BinaryGate or
 * JBinaryGate. The choice is made once, when the class is loaded, from Component's
 * param_useBinaryGate flag. Each public method checks that flag and calls the matching gate with
 * the same arguments. If the selected gate reference is null, the call does not reach either gate
 * and returns a fixed fallback: -1 for numeric results, false for boolean results, and nothing for
 * void methods. The String overloads wrap their text in new BuffRef objects and reuse the BuffRef
 * versions, so both paths share the same routing and fallbacks.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.services.binaryGate.BinaryGate;
import com.teldefen.services.jbinaryGate.JBinaryGate;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

public class IBinaryGate {

	////////////////////////////////////////////////////////////////////
	/////////////////                                   ////////////////
	///////////////// INTERNAL PART                      ////////////////
	/////////////////                                  /////////////////
	////////////////////////////////////////////////////////////////////

	//
	// singleton management
	//

	final boolean	_useBinaryGate ;
	/**
	 * Only the gate that matches _useBinaryGate is taken from Component; the other reference stays
	 * null for the life of the instance, and all three fields are final.
	 */
	final BinaryGate _bg;
	final JBinaryGate _jbg;

	/**
	 * Runs once, from the static field initializer, so Component.getInstance() must already be
	 * usable when IBinaryGate is first loaded.
	 */
	private IBinaryGate() {
		_useBinaryGate = Component.getInstance().param_useBinaryGate();
		// only the gate matching the configuration is resolved
		if (_useBinaryGate) {
			_bg = Component.getInstance().getBinaryGate();
			_jbg =null;
		}else {
			_bg = null;
			_jbg = Component.getInstance().getJBinaryGate();
		}
	}

	/**
	 * Created eagerly when the class loads, which fixes the gate choice for the rest of the
	 * process.
	 */
	private static final IBinaryGate _instance = new IBinaryGate();

	public static IBinaryGate getInstance() {
		return _instance;
	}

	////////////////////////////////////////////////////////////////////
	/////////////////                                   ////////////////
	///////////////// EXTERNAL PART                      ////////////////
	/////////////////                                  /////////////////
	////////////////////////////////////////////////////////////////////

	//
	// management
	//

	public void init() {
	}

	/////////////////
	// User methods 
	/////////////////

	public int send(int channel, String data, int timeout, boolean removeOnDisconnect, boolean udp) {
		// Wraps the text in a new BuffRef and uses the BuffRef overload, so the result and the -1
		// fallback are the same.
		return send(channel,new BuffRef(data),timeout,removeOnDisconnect,udp);
	}

	/**
	 * Returns the gate's own result. With _useBinaryGate true and _bg null, it returns -1 without
	 * falling back to _jbg, even if one exists elsewhere.
	 */
	public int send(int channel, BuffRef data, int timeout, boolean removeOnDisconnect, boolean udp) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.send(channel, data, timeout, removeOnDisconnect, udp);
			}
		}else {
			if (_jbg != null) {
				return _jbg.send(channel, data, timeout, removeOnDisconnect, udp);
			}
		}
		// Reached only when the selected gate reference is null.
		return -1 ;
	}

	/**
	 * The data buffer is handed through as is; any filling of it is done by the selected gate.
	 */
	public int receive(int channel, BuffRef data, int timeToWaitMS) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.receive(channel, data, timeToWaitMS) ;
			}
		}else {
			if (_jbg != null) {
				return _jbg.receive(channel, data, timeToWaitMS);
			}
		}
		return -1;
	}

	/**
	 * Reports false when no gate is held, so callers cannot tell that case from a real
	 * disconnection.
	 */
	public boolean isConnected() {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.isConnected() ;
			}
		}else {
			if (_jbg != null) {
				return _jbg.isConnected();
			}
		}
		return false;
	}

	public void useBinaryGate() {
		if (_useBinaryGate) {
			if (_bg != null) {
				_bg.useBinaryGate();
			}
		}else {
			if (_jbg != null) {
				_jbg.useBinaryGate();
			}
		}
	}

	public void stopBinaryGate() {
		if (_useBinaryGate) {
			if (_bg != null) {
				_bg.stopBinaryGate();
			}
		}else {
			if (_jbg != null) {
				_jbg.stopBinaryGate();
			}
		}
	}

	/**
	 * Fallback false covers both a missing gate and a refusal reported by the gate.
	 */
	public boolean setPacketSendDelay(int packetID, int newDelay) {
		if (_useBinaryGate) {
			if (_bg != null) {

				return _bg.setPacketSendDelay(packetID, newDelay);
			}
		}else {
			if (_jbg != null) {

				return _jbg.setPacketSendDelay(packetID, newDelay);
			}
		}
		return false ;
	}

	public boolean cancelPacket(int packetID) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.cancelPacket(packetID);
			}
		}else {
			if (_jbg != null) {
				return _jbg.cancelPacket(packetID);
			}
		}
		return false ;
	}

	/**
	 * -1 here means that no gate is held, unless the gate itself returns -1.
	 */
	public int getGroupid() {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getGroupid();
			}
		}else {
			if (_jbg != null) {
				return _jbg.getGroupid();
			}
		}
		return -1 ;
	}

	public void rate(int counterID, int down, boolean start) {
		if (_useBinaryGate) {
			if (_bg != null) {
				_bg.rate(counterID, down,  start);
			}
		}else {
			if (_jbg != null) {
				_jbg.rate(counterID, down,  start);
			}
		}
	}

	public void waitForConnection() {
		if (_useBinaryGate) {
			if (_bg != null) {
				_bg.waitForConnection() ;
			}
		}else {
			if (_jbg != null) {
				_jbg.waitForConnection();
			}
		}
	}

	/**
	 * The three arrays are passed unchanged; any check of their lengths is left to the gate.
	 */
	public boolean setExts(String[] extNames, BuffRef[] extValues, boolean[] extIsEssential) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.setExts(extNames, extValues, extIsEssential);
			}
		}else {
			if (_jbg != null) {
				return _jbg.setExts(extNames, extValues, extIsEssential);
			}
		}
		return false ;
	}

	public int getTmpid() {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getTmpid();
			}
		}else {
			if (_jbg != null) {
				return _jbg.getTmpid();
			}
		}
		return -1 ;
	}

	public boolean setRoles(BuffRef[] roles) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.setRoles(roles);
			}
		}else {
			if (_jbg != null) {
				return _jbg.setRoles(roles);
			}
		}
		return false ;
	}

	public boolean setServices(BuffRef[] services) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.setServices(services);
			}
		}else {
			if (_jbg != null) {
				return _jbg.setServices(services);
			}
		}
		return false ;
	}

	public boolean setSSLMode(boolean mode) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.setSSLMode(mode);
			}
		}else {
			if (_jbg != null) {
				return _jbg.setSSLMode(mode);
			}
		}
		return false ;
	}

	/**
	 * Two-argument form; the BoolRef overload below routes to the gate's three-argument method.
	 */
	public int getRelDateTime(int datetime, boolean setTable) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getRelDateTime( datetime, setTable);
			}
		}else {
			if (_jbg != null) {
				return _jbg.getRelDateTime(datetime, setTable);
			}
		}
		return -1 ;
	}

	public int getRelDateTime(int datetime, BoolRef findBase, boolean setTable) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getRelDateTime(datetime, findBase,  setTable);
			}
		}else {
			if (_jbg != null) {
				return _jbg.getRelDateTime(datetime, findBase,  setTable);
			}
		}
		return -1 ;
	}

	public int getDateTime(int orgDateTime, boolean setTable) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getDateTime( orgDateTime, setTable);
			}
		}else {
			if (_jbg != null) {
				return _jbg.getDateTime( orgDateTime, setTable);
			}
		}
		return -1  ;
	}

	public int getRelMsgid(long UTCDateTimeMs, boolean setTable) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getRelMsgid( UTCDateTimeMs,  setTable);
			}
		}else {
			if (_jbg != null) {
				return _jbg.getRelMsgid(UTCDateTimeMs,  setTable);
			}
		}
		return -1;
	}

	/**
	 * The int fallback -1 widens to the long value -1L.
	 */
	public long getMsgid(int relMsgid, boolean setTable) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getMsgid(relMsgid, setTable);
			}
		}else {
			if (_jbg != null) {
				return _jbg.getMsgid(relMsgid, setTable);
			}
		}
		return -1 ;
	}

	public int getServerTimestamp() {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.getServerTimestamp();

			}
		}else {
			if (_jbg != null) {
				return _jbg.getServerTimestamp();
			}
		}
		return -1 ;
	}

	public void setAck(int tmpid, BuffRef customContent) {
		if (_useBinaryGate) {
			if (_bg != null) {
				_bg.setAck( tmpid, customContent);

			}
		}else {
			if (_jbg != null) {
			_jbg.setAck( tmpid, customContent);
			}
		}
	}

	/**
	 * Always builds a new BuffRef from the text, then shares the routing of the BuffRef overload.
	 */
	public void setAck(int tmpid, String customContent) {
		BuffRef customContent2 = new BuffRef(customContent);
		setAck( tmpid, customContent2);
	}

	public boolean isDuplicated(int tmpid) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.isDuplicated(tmpid);
			}
		}else {
			if (_jbg != null) {
				return _jbg.isDuplicated(tmpid);

			}
		}
		return false ;
	}

	public int addExtElement(BuffRef key, BuffRef value, boolean essential) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.addExtElement(key, value,  essential);
			}
		}else {
			if (_jbg != null) {
				return _jbg.addExtElement(key, value,  essential);
			}
		}
		return -1 ;
	}

	/**
	 * Both key and value are wrapped before delegating, so the -1 fallback still applies.
	 */
	public int addExtElement(String key, String value, boolean essential) {
		BuffRef key2= new BuffRef(key);
		BuffRef value2 = new BuffRef(value);
		return addExtElement(key2, value2,  essential);
	}

	public boolean removeExtElement(BuffRef key) {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.removeExtElement(key);
			}
		}else {
			if (_jbg != null) {
				return _jbg.removeExtElement(key);
			}
		}
		return false ;
	}

	/**
	 * Wraps the key and returns false when no gate is held.
	 */
	public boolean removeExtElement(String key) {
		BuffRef key2= new BuffRef(key);
		return removeExtElement(key2);
	}

	/**
	 * Forwards the channel only; with no gate held, the call does nothing and gives no sign of it.
	 */
	public void startEncoding(int channel) {
		if (_useBinaryGate) {
			if (_bg != null) {
				_bg.startEncoding(channel);
			}
		}else {
			if (_jbg != null) {
				_jbg.startEncoding(channel);
			}
		}
	}

	public void finishEncoding(int channel) {
		if (_useBinaryGate) {
			if (_bg != null) {
				_bg.finishEncoding(channel);
			}
		}else {
			if (_jbg != null) {
				_jbg.finishEncoding(channel);
			}
			
		}
	}

	/**
	 * False here also covers the case where no gate is held.
	 */
	public boolean isRTCsynchronized() {
		if (_useBinaryGate) {
			if (_bg != null) {
				return _bg.isRTCsynchronized();
			}
		}else {
			if (_jbg != null) {
				return _jbg.isRTCsynchronized();
			}

		}
		return false;
	}	

}
