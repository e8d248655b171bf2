/*
 * Resolves channel names to numeric ids by asking a server over a dedicated control channel.
 * Callers register names with requestChannel. The run loop batches pending names into one
 * getserviceid request, sends it, and waits up to two minutes on _waitForResponse. notifyAck
 * records the sent message id, or abandons the wait on a non-zero ack. treat parses the reply as
 * JSON or MessagePack, caches valid ids in _config, notifies listeners, clears answered names and
 * persists the table. reset warns listeners of ready channels and empties the cache. A separate
 * dictionary maps dictionary ids onto plain ids.
 */
package com.teldefen.services.messageGate;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.msgpack.MessagePack;
import org.msgpack.type.MapValue;
import org.msgpack.type.Value;

public final class DynamicChannel extends Thread
{
	private final static int TIME_TO_WAIT_FOR_RESPONSE = 2*60*1000; // 2 minutes

	private Component _cpn = null;
	private Debug _dbg = null;
	private Pdm _pdm = null;

	/**
	 * Control channel that carries both resolve requests and their replies; its id 0 is not a
	 * dictionary id.
	 */
	public final static ChannelId DYNAMIC_CHANNEL = new ChannelId("DynamicChannel", 0, false);

	/**
	 * Name-to-id cache, guarded by its own lock; load replaces the whole map.
	 */
	private Map<String, ChannelId> _config = new HashMap<String, ChannelId>();
	private final int _version = 1;
	private MDKey _pdmkey_dict = null;
	private MessageGateManager _manager = MessageGateManager.getInstance();
	private Map<String , List<ChannelListener>> _listeners = new HashMap<String , List<ChannelListener>>();
	/**
	 * Listeners that have received READY for a name, each kept once per name, so that reset can
	 * warn them later.
	 */
	private Map<String , List<ChannelListener>> _listenersReset = new HashMap<String , List<ChannelListener>>();
	/**
	 * Names waiting to be resolved. run snapshots this list on each pass, and treat removes every
	 * name it receives an answer for.
	 */
	private List<String> _requests = new ArrayList<String>();
	/**
	 * Temporary id of the outstanding request, or -1 when there is none. _msgid holds the server
	 * message id once a zero ack arrives.
	 */
	private int _tmpid = -1;
	private long _msgid = -1;
	private final Object _waitForResponse = new Object();

	/**
	 * Dictionary id to plain id. putInDictionary only admits a dictionary key with a
	 * non-dictionary value.
	 */
	private final Map<ChannelId, ChannelId> _dictionary = new HashMap<ChannelId, ChannelId>();

	private boolean _useBinaryGate = false;

	/**
	 * Send parameters passed unchanged to MessageGateManager.send in run.
	 */
	int _msgTimeout = 20;
	int _timeout = -1;
	int _maxSendDelay = 10;
	int _wantack = 2;
	int _transportMode = 1;

	/**
	 * Takes the debug and persistence handles from the Component singleton; run decides the wire
	 * format later.
	 */
	private DynamicChannel()
	{
		super("MessageGate.DynamicChannel");
		_cpn = Component.getInstance();
		_dbg = _cpn.getDebug();
		_pdm = _cpn.getPdm();

		_useBinaryGate = false;
	}

	/**
	 * Built eagerly when the class loads, so Component.getInstance must already return a component
	 * at that point.
	 */
	private final static DynamicChannel _instance = new DynamicChannel();

	public static DynamicChannel getInstance()
	{
		return _instance;
	}

	/**
	 * Only acks on the control channel that carry the outstanding temporary id count. A zero value
	 * records the absolute message id and keeps waiting. Any other value clears the request state
	 * and wakes run, which sends the still-pending names again on a later pass.
	 */
	public void notifyAck(Message message)
	{
		if (message == null || message.channel == null)
			return;
		
		// A dictionary id is mapped first, so an ack addressed by dictionary id still matches the
		// control channel.
		ChannelId c = dictionary2channel(message.channel);
		if (!DynamicChannel.DYNAMIC_CHANNEL.equals(c))
			return;

		if (_tmpid >= 0 && _tmpid == message.tmpid)
		{
			if (message._ack_value == 0)
			{
				_msgid = message.absoluteMsgid;
				_dbg.print("MessageGate::DynamicChannel::notifyAck control message sent. ("+_msgid+")");
			}
			else
			{
				_tmpid = -1;
				_msgid = -1;

				synchronized (_waitForResponse){
					_waitForResponse.notifyAll();
				}
			}
		}
	}

	/**
	 * Returns false for anything that is not a control message, so the caller can route it
	 * elsewhere.
	 */
	public boolean treat(Message message)
	{
		if (message == null || message.content == null || message.channel == null)
			return false;
		
		ChannelId c = dictionary2channel(message.channel);
		if (!DynamicChannel.DYNAMIC_CHANNEL.equals(c))
			return false;
		
		_dbg.print("MessageGate::DynamicChannel::treat: control message received. ("+message.absoluteMsgid+") ("+message.absoluteRefid+"|"+_msgid+")");
		// The reply parser matches the format run chose. treatMsgpack returns true on every path,
		// and treatJson returns false only when the content is not JSON.
		if (_useBinaryGate)
			return treatMsgpack(message);
		else
			return treatJson(message);
	}

	/**
	 * Expects an object that maps each name to an id. For example, {"a":7,"b":-1,"c":"x","d":5000}
	 * gives READY with 7 for a, UNRECONIZED for b, PARSING_ERROR with id -2 for c, and
	 * INVALID_VALUE for d. Only a is cached.
	 */
	private boolean treatJson(Message message) 
	{
		JSONObject request = null;
		try {
			request = new JSONObject(message.content.toString());
		} catch (Exception e) {
			_dbg.error("MessageGate::DynamicChannel::treatJson: : error reading message: "+e);
			return false;
		}

		try {
			String[] channels = JSONObject.getNames(request);
			synchronized (_listeners)
			{
				for (int i=0;channels != null && i < channels.length;i++){
					int channelid = -1;
					String key = channels[i];
					ChannelId id = null;
					int status = -1;

					try {
						// optInt falls back to -1 when it cannot read a number, so a -1 is retried
						// by parsing the string form. A real -1 from the server parses back to -1,
						// while a non-numeric string throws.
						channelid = request.optInt(key,-1);
						if (channelid == -1)
							channelid = Integer.parseInt(request.optString(key));
					} catch (NumberFormatException e) {
						channelid = -2;
						status = ChannelListener.CHANNEL_STATUS_PARSING_ERROR;
						_dbg.error("DynamicChannel::treat: unexpected value  ("+request.optString(key)+") for key '"+key+"'");
					}

					// Any status other than a parse error starts as READY and is narrowed by the
					// range checks that follow.
					if (status != ChannelListener.CHANNEL_STATUS_PARSING_ERROR)
						status = ChannelListener.CHANNEL_STATUS_READY;
					// Accepted ids stay below the 0x1000 that ChannelId.hashCode adds for
					// dictionary ids.
					if (channelid >= 0  && channelid <= 0xFFF){
						id = new ChannelId(key , channelid, false);
						synchronized (_config) {
							_config.put(key, id);
						}
					}
					else if (channelid == -1)
						status = ChannelListener.CHANNEL_STATUS_UNRECONIZED_BY_SERVER;
					else if (status != ChannelListener.CHANNEL_STATUS_PARSING_ERROR)
						status =ChannelListener.CHANNEL_STATUS_INVALID_VALUE;

					_dbg.print("DynamicChannel::treat: ("+key+") --> "+id);

					// Each listener gets a ready event and a callback. On READY it is also
					// recorded in _listenersReset for reset. Listeners remain registered in
					// _listeners, and an exception from one listener is printed without stopping
					// the rest.
					List<ChannelListener> listeners = _listeners.get(key);
					if(listeners != null){
						synchronized (listeners){
							synchronized (_listenersReset){
								Iterator<ChannelListener> iter = listeners.iterator();
								while(iter.hasNext()){
									try {
										ChannelListener listener = iter.next();
										_cpn.evtMessageChannelReadyEvent_set(channelid , key, status, listener.getComponentName());
										listener.channelReady(key, id, status);
										
										if (status == ChannelListener.CHANNEL_STATUS_READY){
											List<ChannelListener> llist = null;
											if (!_listenersReset.containsKey(key)){
												llist = new ArrayList<ChannelListener>();
												_listenersReset.put(key, llist);
											}else{
												llist = _listenersReset.get(key);
											}
			
											if (!llist.contains(listener)){
												llist.add(listener);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}else{
						// With no listener, the event is still published with an empty component
						// name.
						_cpn.evtMessageChannelReadyEvent_set(channelid , key, status, "");
					}
					// The name stops being pending whatever its status, so it is not asked for
					// again until requestChannel queues it.
					synchronized (_requests){
						_requests.remove(key);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			synchronized (_waitForResponse){
				_waitForResponse.notifyAll();
			}
			return true;
		}
		
		// Persists the updated table before releasing run from its two-minute wait.
		save();
		synchronized (_waitForResponse){
			_waitForResponse.notifyAll();
		}
		return true;
	}

	/**
	 * Applies the same rules as treatJson to a MessagePack map. Keys that are not raw strings are
	 * skipped. A non-integer value gives PARSING_ERROR but leaves the id at -1 rather than -2.
	 */
	@SuppressWarnings("unchecked")
	public boolean treatMsgpack(Message message) {

		try {
			// Reads only the first getSize bytes of the buffer's backing array.
			ByteArrayInputStream in = new ByteArrayInputStream(message.content.getInternalBytes(),0,message.content.getSize());
			final MessagePack pac = new MessagePack();
			
			Value v = pac.read(in);
			// A reply that is not a map wakes run at once, changing no cache or listener state.
			if (v == null || !v.isMapValue()){
				_dbg.error("DynamicChannel::treat: failed to unpack packet (" + message.content+")");
				synchronized (_waitForResponse){
					_waitForResponse.notifyAll();
				}
				return true;
			}			

			MapValue map = v.asMapValue();
			synchronized (_listeners)
			{
				for (@SuppressWarnings("rawtypes")
				Iterator it = map.entrySet().iterator(); it.hasNext();)
				{
					@SuppressWarnings("rawtypes")
					Map.Entry pair = (Map.Entry)it.next();

					if (!((Value)pair.getKey()).isRawValue())
						continue;

					String key = ((Value)pair.getKey()).asRawValue().getString();
					ChannelId id = null;
					int channelid = -1;
					int status = -1;

					if (!((Value)pair.getValue()).isIntegerValue()){
						_dbg.error("DynamicChannel::treat: unexpected value  ("+((Value)pair.getValue())+") for key '"+key+"'");
						status = ChannelListener.CHANNEL_STATUS_PARSING_ERROR;
					}	
					else {
						status = ChannelListener.CHANNEL_STATUS_READY;
						channelid = ((Value)pair.getValue()).asIntegerValue().getInt();
						if (channelid >= 0  && channelid <= 0xFFF){
							id = new ChannelId(key , channelid , false);
							synchronized (_config) {
								_config.put(key, id);
							}							
						}
						else if (channelid == -1)
							status = ChannelListener.CHANNEL_STATUS_UNRECONIZED_BY_SERVER;
						else
							status =ChannelListener.CHANNEL_STATUS_INVALID_VALUE;
					}

					_dbg.print("DynamicChannel::treat: ("+key+") --> "+id);

					List<ChannelListener> listeners = _listeners.get(key);
					if(listeners != null){
						synchronized (listeners){
							synchronized (_listenersReset){
								Iterator<ChannelListener> iter = listeners.iterator();
								while(iter.hasNext()){
									try {
										ChannelListener listener = iter.next();
										_cpn.evtMessageChannelReadyEvent_set(channelid , key, status, listener.getComponentName());
										listener.channelReady(key, id, status);
										
										if (status == ChannelListener.CHANNEL_STATUS_READY){
											List<ChannelListener> llist = null;
											if (!_listenersReset.containsKey(key)){
												llist = new ArrayList<ChannelListener>();
												_listenersReset.put(key, llist);
											}else{
												llist = _listenersReset.get(key);
											}
			
											if (!llist.contains(listener)){
												llist.add(listener);
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					}else{
						_cpn.evtMessageChannelReadyEvent_set(channelid , key, status, "");
					}
					synchronized (_requests){
						_requests.remove(key);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			synchronized (_waitForResponse){
				_waitForResponse.notifyAll();
			}
			return true;
		}

		save();
		synchronized (_waitForResponse){
			_waitForResponse.notifyAll();
		}
		return true;
	}

	/**
	 * Builds {version, op: "getserviceid", services: [...]} in the format chosen by
	 * _useBinaryGate, and returns null if encoding throws.
	 */
	private BuffRef getServiceid(String[] services)
	{
		try {
			if (_useBinaryGate){

				Map<String, Object> m = new HashMap<String, Object>();
				m.put("version", 1);
				m.put("op", "getserviceid");
				m.put("services", services);
				
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				final MessagePack pk = new MessagePack();
				pk.write(out,m);
				return new BuffRef(out.toByteArray());
				
			}else{

				JSONObject m = new JSONObject();			
				m.put("version", _version);
				m.put("op", "getserviceid");
				m.put("services", services);
				return new BuffRef(m.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Without forceUpdate, a cached id is returned at once. Otherwise the method returns null
	 * after adding the listener once and queueing the name once, and the answer arrives later
	 * through channelReady. With forceUpdate, even a cached name is requested again.
	 */
	public ChannelId requestChannel(String channel , boolean forceUpdate, ChannelListener listener)
	{
		synchronized (_listeners){
			if (!forceUpdate){
				ChannelId ret = name2channel(channel);
				if (ret != null){
					return ret;
				}
			}

			List<ChannelListener> listeners = null;
			if (!_listeners.containsKey(channel)){
				listeners = new ArrayList<ChannelListener>();
				_listeners.put(channel, listeners);
			}else{
				listeners = _listeners.get(channel);
			}
			
			if (!listeners.contains(listener)){
				listeners.add(listener);
			}

			synchronized (_requests){
				if (_requests.contains(channel))
				{
					return null;
				}
				_requests.add(channel);
			}
			
			return null;
		}
	}

	/**
	 * Null for a null or unknown name.
	 */
	public ChannelId name2channel(String channel)
	{
		if (channel == null)
			return null;

		ChannelId id;
		synchronized (_config)
		{
			id = _config.get(channel);
		}

		return id;
	}

	/**
	 * Maps a dictionary id to its plain id first, then scans the cache using ChannelId.equals. A
	 * match is therefore by name when both sides have one, and otherwise by number and flag.
	 */
	public String channel2name(ChannelId id)
	{
		if (id == null)
			return null;

		ChannelId elt = dictionary2channel(id);
		synchronized (_config)
		{
			for (@SuppressWarnings("rawtypes")
			Iterator it = _config.entrySet().iterator(); it.hasNext();)
			{
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = (Map.Entry)it.next();
				ChannelId value = (ChannelId)pairs.getValue();
				if (value != null && value.equals(elt))
					return (String)pairs.getKey();
			}
		}

		return null;
	}

	/**
	 * Rejecting a dictionary value keeps every lookup to one step. A repeated key overwrites the
	 * earlier mapping.
	 */
	public void putInDictionary(ChannelId dict, ChannelId any)
	{
		if (dict == null || any == null || !dict.dictionary() || any.dictionary())
		{
			_dbg.warn("MessaegGate::DynamicChannel::putInDictionary: invalid arguments " + dict + " , " + any);
			return;
		}

		_dbg.print("MessaegGate::DynamicChannel::putInDictionary: "+ dict + " --> " + any);
		_dictionary.put(dict, any);
	}

	/**
	 * The argument must not be null. Plain ids pass through unchanged, and a mapped dictionary id
	 * returns its plain id. Without a hashed hit, the key scan can still find a key that equals by
	 * name; in that case the key itself is returned, otherwise the argument is. The result is
	 * never null.
	 */
	public ChannelId dictionary2channel(ChannelId channel)
	{
		if (!channel.dictionary())
			return channel;

		if (!_dictionary.containsKey(channel))
		{
			for (@SuppressWarnings("rawtypes")
			Iterator it = _dictionary.entrySet().iterator(); it.hasNext();)
			{
				@SuppressWarnings("rawtypes")
				Map.Entry pairs = (Map.Entry)it.next();
				ChannelId value = (ChannelId)pairs.getKey();
				if (value != null && value.equals(channel))
					return value;
			}
			return channel;
		}

		return _dictionary.get(channel);
	}

	/**
	 * Reverse lookup: a plain id stored as a dictionary value returns the first key found that
	 * maps to it. Anything else comes back unchanged.
	 */
	public ChannelId channel2dictionary(ChannelId channel)
	{
		if (channel.dictionary())
			return channel;

		if (!_dictionary.containsValue(channel))
			return channel;

		for (@SuppressWarnings("rawtypes")
		Iterator it = _dictionary.entrySet().iterator(); it.hasNext();)
		{
			@SuppressWarnings("rawtypes")
			Map.Entry pairs = (Map.Entry)it.next();
			ChannelId value = (ChannelId)pairs.getValue();
			if (value != null && value.equals(channel))
				return (ChannelId)pairs.getKey();
		}

		return channel;
	};



	/**
	 * Runs only when saving is enabled. It replaces _config with the stored table, or with an
	 * empty map if reading fails, and creates the persistent key that save reuses.
	 */
	@SuppressWarnings("unchecked")
	public void load(){
		if (!_cpn.param_saveDynamicChannels())
			return;

		_pdmkey_dict = MDKey.createPdmKey("messageGate_dictionary", true, 0x10000);

		try {
			Map<String, ChannelId> config = (Map<String, ChannelId>) _manager.readConfigPdm(_pdmkey_dict);
			_config = config;
		} catch (Exception e) {
			_config = new HashMap<String, ChannelId>();
		}
	}

	/**
	 * Writes the whole table while holding its lock. The key is created here if save runs before
	 * load.
	 */
	public void save()
	{
		if (!_cpn.param_saveDynamicChannels())
			return;

		if (_pdmkey_dict == null)
		    _pdmkey_dict = MDKey.createPdmKey("messageGate_dictionary", true, 0x10000);
		
		synchronized (_config)
		{
			_manager.writeConfig2Pdm((HashMap)_config, _pdmkey_dict);
		}
	}

	/**
	 * reset dynamic channels
	 */
	public void reset(){
		// Drops any outstanding request and wakes run, then sends RESET to every listener that had
		// a READY channel. Each listener receives the id still cached for its name, because
		// _config is only cleared afterwards. Both _listenersReset and pending requests are kept.
		_tmpid = -1;
		_msgid = -1;

		synchronized (_waitForResponse){
			_waitForResponse.notifyAll();
		}

		synchronized (_listenersReset){
			for (Map.Entry<String, List<ChannelListener>> pair : _listenersReset.entrySet()) {
				List<ChannelListener> listeners = pair.getValue();
				_dbg.warn("MessageGate.DynamicChannels::reset warn "+pair.getKey());
				if(listeners != null){
					synchronized (listeners){
						Iterator<ChannelListener> iter = listeners.iterator();
						while(iter.hasNext()){
							try {
								ChannelListener listener = iter.next();
								_cpn.evtMessageChannelReadyEvent_set(-1 ,pair.getKey(), ChannelListener.CHANNEL_STATUS_RESET, listener.getComponentName());
								listener.channelReady(pair.getKey(), name2channel(pair.getKey()), ChannelListener.CHANNEL_STATUS_RESET);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}else{
					_cpn.evtMessageChannelReadyEvent_set(-1, pair.getKey(), ChannelListener.CHANNEL_STATUS_RESET, "");
				}
			}
		}

		synchronized (_config)
		{
			_config.clear();
		}
	}

	final static private int UNPACK_SIZE = 128;

	@Override
	public void run()
	{
		// This one flag selects both the request encoding in getServiceid and the reply parser in
		// treat.
		_useBinaryGate = _cpn.param_useBinaryGate();

		IBinaryGate binaryGate = new IBinaryGate(_useBinaryGate);
		if (binaryGate == null)
		{
			_dbg.warn("MessageGate.DynamicChannels::run: cannot access binaryGate!");
			return;
		}

		String[] list = null;
		// Each pass waits for the software and a gate connection, snapshots the pending names and
		// sends them as one request. It then waits until notifyAck or treat calls notifyAll, or
		// two minutes pass. Names still pending go out again on a later pass.
		while (true)
		{
			try {
				_manager.waitForSoftware();

				binaryGate.waitForConnection();

				list = null;
				synchronized (_requests)
				{
					list = _requests.toArray(new String[_requests.size()]);
				}

				if (list != null && list.length > 0)
				{
					final BuffRef data = getServiceid(list);

					_dbg.print("MessageGate.DynamicChannels::run: send a resolve request. "+list.length+" services.");
					// The returned temporary id is what notifyAck matches against. A negative
					// result skips the wait and retries after the pause.
					_tmpid = _manager.send(data, -1, DYNAMIC_CHANNEL, _msgTimeout, false, _timeout, _maxSendDelay, _wantack , null, null, _transportMode);
					if ( _tmpid>= 0){
						synchronized (_waitForResponse){							
							_waitForResponse.wait(TIME_TO_WAIT_FOR_RESPONSE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				// The pause spaces out passes, including those that ended in an exception.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
