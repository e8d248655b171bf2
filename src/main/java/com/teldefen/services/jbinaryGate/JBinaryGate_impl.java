package com.teldefen.services.jbinaryGate;

import com.teldefen.drivers.modem.DataConnectionStatusEventData;
import com.teldefen.drivers.modem.Modem;
import com.teldefen.drivers.modem.ModemAlimEventData;
import com.teldefen.drivers.modem.SimStateEventData;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.SuspendEventData;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.cpn.Initial;
import com.teldefen.tools.cpnManager.UserComponentStartedEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventConfiguration;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.events.types.EnergyEventType;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.RendezVous;
import com.teldefen.tools.sys.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* <b>JBinaryGate class definition</b>
* <BR>This class is the exchange gate through Cloud to send messages and track to Cloud.
* It contains : methods definitions.
*<BR>
* <DT><b>Users :</b> {@link Component}.
* @see Component
*/
public class JBinaryGate_impl extends JBinaryGate implements Initial,Runnable,EventListener
{
	// singleton part
	private static final JBinaryGate_impl _instance=new JBinaryGate_impl();
	private Component _cpn;
	private Debug _dbg;
	private Modem _modem=null;
	private DB _db=null;
	private boolean _dataConnectionIsUp=false;
	/**
	 * Cleared by stopBinaryGate or a shutdown-level energy event; while false, run() only sleeps.
	 */
	private boolean _isWorking=true;
	private boolean _isConnected=false;
	private boolean _firstConnection=true;
	private int _tmpid=0;
	/**
	 * Inbound queues, read by receive() and filled by getMessages, connect and JSender; every
	 * access locks the list itself.
	 */
	List<com.teldefen.services.jbinaryGate.Packet> _mg=new ArrayList<com.teldefen.services.jbinaryGate.Packet>();
	List<com.teldefen.services.jbinaryGate.Packet> _tr=new ArrayList<com.teldefen.services.jbinaryGate.Packet>();

	private JSender _sender;
	private String _reason="cold_boot";
	/**
	 * Ring of 64 server message ids indexed by relative id; cleared slots hold 0, so a lookup of
	 * id 0 matches the first cleared slot.
	 */
	private long[] rel_to_abs = new long[64];
	/**
	 * After a clear, new mappings go to slots 62, 63, then wrap to 0.
	 */
	private int _relid=62;
	/**
	 * run() crosses this before its loop; dispatchEvent opens it once the user component has
	 * started.
	 */
	private final RendezVous _softwareStarted = new RendezVous(false);
	
	private JBinaryGate_impl()
	{
	}

	/**
	* This function starts the gate thread and registers for events (shutdown, idle, suspend, modem, data connection, component started)
	*/
	public void start()
	{
		_cpn=Component.getInstance();
		_dbg=_cpn.getDebug();
		_dbg.init(_cpn.param_debug());
		
		// Collaborators are set before the thread starts because run() uses them at once;
		// getInstance also starts the JSender thread.
		_sender=JSender.getInstance();
		_modem=_cpn.getModem();
		_db=_cpn.getDB();
		
		new Thread(this,"com.teldefen.services.jbinaryGate.JBinaryGate").start();
		
		EventDispatcher edis=new EventDispatcher("com.teldefen.services.jbinaryGate.JBinaryGate");
		edis.registerListener(this,edis.listen(ShutdownEventData.info(),null));
		edis.registerListener(this,edis.listen(IdleEventData.info(),null));
		edis.registerListener(this,edis.listen(SuspendEventData.info(),null));

		EventConfiguration commonEventConfig = new EventConfiguration();
		// Shared by the four listens below; the shutdown, idle and suspend listens pass null
		// instead.
		commonEventConfig.setOldEventCount(1);
		edis.registerListener(this,edis.listen(commonEventConfig, ModemAlimEventData.info()));
		edis.registerListener(this,edis.listen(commonEventConfig, SimStateEventData.info()));
		edis.registerListener(this,edis.listen(commonEventConfig, DataConnectionStatusEventData.info()));
		edis.registerListener(this, edis.listen(commonEventConfig, UserComponentStartedEventData.info()));
		// Called only after every listener is registered.
		edis.startProcess();
	}

	public void shutdown()
	{
	}

	/**
	* This function returns the single instance of class JBinaryGate_impl.  
	* @return a pointer on the JBinaryGate_impl class
	*/
	public static JBinaryGate_impl getInstance()
	{
		return _instance;
	}

	///////////////////////////////////
	// terminal side functions
	///////////////////////////////////

	/**
	* This function posts a message to the cloud 
	* @param channel : channel used to send the message
	* @param buff : string containing the message
	* @return the packet id
	*/
	public int send(int channel,String buff,int frequency,boolean removeOnDisconnect,boolean udp)
	{
		return send(channel,new BuffRef(buff),frequency,removeOnDisconnect,udp);
	}

	/**
	* This function posts a message to the cloud 
	* @param channel : channel used to send the message
	* @param buff : buffer containing the message
	* @return the packet id
	*/
	public int send(int channel,BuffRef buff,int frequency,boolean removeOnDisconnect,boolean udp)
	{
		if(buff==null)
			return -1;

		// Nothing is queued when offline; the caller gets -1, as for a null buffer.
		if(!_isConnected)
			return -1;
			
		try
		{
			// The buffer must be a JSON object holding a "payload" object, or the call falls
			// through to -1.
			JSONObject patch=new JSONObject(buff.toString());
			JSONObject payload=patch.getJSONObject("payload");

			// Any asset or sender given by the caller is overwritten with the board id.
			payload.put("asset",getModid());
			payload.put("sender",getModid());
			JSONObject meta=patch.optJSONObject("meta");
			if(meta==null)
			{
				meta=new JSONObject();
				patch.put("meta",meta);
			}
			meta.put("account",_cpn.param_client());

			// Returns the JSender packet id, counting up from 1.
			return _sender.send(channel,new BuffRef(patch.toString()),frequency,removeOnDisconnect,udp);
		}
		catch(Exception e)
		{
		}

		return -1;
	}

	/**
	* This function gets a message and the packet type received from the cloud  
	* @param channel : channel used to get the message
	* @param buff : buffer containing the message
	* @param delay : number of seconds to wait for a message
	* @return the packet type
	*/
	public int receive(int channel,BuffRef buff,int delay)
	{
		// Cleared even when the channel is rejected with -1.
		buff.clear();
		Packet b=null;
		
		// channel 0: track, channel 1: messaging
		List<com.teldefen.services.jbinaryGate.Packet> fifo=null;
		if(channel==0)
			fifo=_tr;
		else if(channel==1)
			fifo=_mg;
		else
			return -1;

		// With delay <= 0 the loop waits forever. With delay 3 it checks three times, sleeps
		// twice, and returns -8 after about 2 s; with delay 1 it returns -8 at once.
		int cnt=-1;
		if(delay>0)
			cnt=delay;
		
		while(true)
		{
			// The lock is held only for the pop, never across the sleep, so producers are not
			// blocked.
			synchronized(fifo)
			{
				if(fifo.size()>0)
				{
					b=fifo.remove(0);
					buff.append(b.buf);
					// 7 for a message, 8 for an ack or a messaging answer, 11 for a track answer.
					int r=b.type;
					return r;
				}
			}

			cnt--;
			if(delay>0 && cnt<=0)
			{
				// timeout
				return -8;
			}
			
			safeSleep(1);
		}
	}

	/**
	* This function returns true if the terminal is connected to the cloud  
	* @return true if the terminal is connected
	*/
	public boolean isConnected()
	{
		return _isConnected;
	}
	
	///////////////////////////////////
	// user side functions
	///////////////////////////////////

	public void useBinaryGate()
	{
		_isWorking=true;
	}
	
	public void stopBinaryGate()
	{
		_isWorking=false;
	}
	
	public boolean setPacketSendDelay(int packetQueueId,int delay)
	{
		_dbg.warn("JBinaryGate::setPacketSendDelay: not implemented yet");
		return false;
	}

	public boolean cancelPacket(int packetQueueId)
	{
		_dbg.warn("JBinaryGate::cancelPacket: not implemented yet");
		return false;
	}
	
	public int getGroupid()
	{
		return 0;
	}

	public void rate(int connectionType,int level,boolean auto)
	{
		_dbg.warn("JBinaryGate::rate: not implemented yet");
	}

	/**
	 * Polls every 2 s with no timeout.
	 */
	public void waitForConnection()
	{
		while(!_isConnected)
			safeSleep(2);
	}

	public boolean setExts(String[] keyList,BuffRef[] valueList,boolean[] isCryptedList)
	{
		_dbg.warn("JBinaryGate::setExts: not implemented yet");
		return false;
	}

	public int getTmpid()
	{
		_tmpid++;
		if(_tmpid>=64)
			_tmpid=0;
		
		return _tmpid;
	}

	public boolean setRoles(BuffRef[] rolesList)
	{
		_dbg.warn("JBinaryGate::setRoles: not implemented yet");
		return false;
	}

	public boolean setServices(BuffRef[] servicesList)
	{
		_dbg.warn("JBinaryGate::setServices: not implemented yet");
		return false;
	}

	public boolean setSSLMode(boolean toggleOnOrOff)
	{
		_dbg.warn("JBinaryGate::setSSLMode: not implemented yet");
		return false;
	}

	public int getRelDateTime(int currentDateTime,boolean isInPacket)
	{
		return currentDateTime;
	}

	public int getRelDateTime(int year,BoolRef needNewBaseValue,boolean isInPacket)
	{
		return year;
	}

	public int getDateTime(int relDateTime,boolean isInPacket)
	{
		return relDateTime;
	}

	/**
	 * Reuses an existing mapping first; otherwise overwrites slot _relid, so after 64 new ids the
	 * oldest relative id resolves to a different message.
	 */
	public synchronized int getRelMsgid(long currentMessageId,boolean isInPacket)
	{
		for (int i = 0; i < 64; i++)
		{
			if (rel_to_abs[i] == currentMessageId)
			{
				return i;
			}
		}
		_dbg.debug("getRelMsgid add mapping from " + currentMessageId + " to " + _relid);
		int relid = _relid;
		rel_to_abs[_relid] = currentMessageId;
		_relid = (_relid + 1) % 64;

		return relid;
	}

	public synchronized long getMsgid(int relMsgId,boolean isInPacket)
	{
		try
		{
			// An index outside 0..63 lands in the catch and yields 0.
			_dbg.print("getMsgid mapping for " + rel_to_abs[relMsgId]);
			return rel_to_abs[relMsgId];
		}catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public int getServerTimestamp()
	{
		_dbg.warn("JBinaryGate::setSSLMode: not implemented yet");
		return 0;
	}

	///////////////////////////////////
	// server side functions
	///////////////////////////////////
	public void setAck(int tmpid,BuffRef str)
	{
	}

	public void setAck(int tmpid,String str)
	{
		setAck(tmpid,new BuffRef(str));
	}

	public boolean isDuplicated(int tmpid)
	{
		return false;
	}

	///////////////////////////////////
	// client side functions
	///////////////////////////////////
	public int addExtElement(BuffRef key,BuffRef value,boolean eey)
	{
		_dbg.warn("JBinaryGate::addExtElement: not implemented yet");
		return 0;
	}

	public int addExtElement(String key,String value,boolean eey)
	{
		_dbg.warn("JBinaryGate::addExtElement: not implemented yet");
		return 0;
	}

	public boolean removeExtElement(BuffRef key)
	{
		_dbg.warn("JBinaryGate::removeExtElement: not implemented yet");
		return false;
	}

	public boolean removeExtElement(String key)
	{
		_dbg.warn("JBinaryGate::removeExtElement: not implemented yet");
		return false;
	}

	public void startEncoding(int channel)
	{
	}

	public void finishEncoding(int channel)
	{
	}

	public boolean isRTCsynchronized()
	{
		_dbg.warn("JBinaryGate::isRTCsynchronized: not implemented yet");
		return false;
	}

	static void safeSleep(int seconds)
	{
		// An interrupt just ends the sleep early.
		try{Thread.sleep(seconds*1000);}catch(Exception e1){}
	}
	
	/**
	* This function is the "infinite loop" function, it manages the cloud data flow  
	*/
	public void run()
	{
		_softwareStarted.cross();
		while(true)
		{
			if(_isWorking && _cpn.param_active())
			{
				if(_cpn.param_enablePing() || _dataConnectionIsUp)
				{
					if(!_isConnected)
					{
						// Without a board id there is nothing to present, so retry in 10 s; a
						// failed connect waits 60 s.
						if(getModid().length()!=0)
						{
							connect();
							if(!_isConnected)
								safeSleep(60);
						}
						else
							safeSleep(10);
					}
					else
					{
						// A period <= 0 falls back to 30 s; the first poll comes one period after
						// connecting.
						if(_cpn.param_refreshPeriod()<=0)
							safeSleep(30);
						else
							safeSleep(_cpn.param_refreshPeriod());
						
						getMessages();
					}
				}
				else
				{
					_dbg.debug("JBinaryGate::run: pingEnabled: "+_cpn.param_enablePing()+" connectionUp: "+_dataConnectionIsUp);
					safeSleep(10);
				}
			}
			else
			{
				_dbg.debug("JBinaryGate::run: active: "+_cpn.param_active()+" working: "+_isWorking);
				safeSleep(10);
			}
		}
	}
	
	/**
	* This function gets  messages from the cloud 
	*/
	private void getMessages()
	{
		// Failures here return null without logging and leave _isConnected unchanged; only doPost
		// marks the gate disconnected.
		BuffRef b=get(getServerUrl()+"/new_message_from_cloud",false);
		
		if (b!=null)
		{
			// The whole batch is queued under the lock, so receive() cannot pop mid-batch; a parse
			// error stops the rest but keeps what was already added.
			synchronized(_mg)
			{
				try
				{
					JSONObject jo;
					JSONArray array=new JSONArray(b.toString());
					for(int i=0;i<array.length();i++)
					{
						jo=array.getJSONObject(i);
						if(jo!=null)
						{
							// Entries without a "payload" object are dropped.
							int type=7;
							JSONObject payload=jo.optJSONObject("payload");
							if(payload!=null)
							{
								// Server ids are replaced by relative ids; getMsgid converts them
								// back.
								payload.put("id",getRelMsgid(payload.optLong("id"),false));
								String t=payload.optString("type");
								if(t!=null)
								{
									if(t.equals("ackmessage"))
									{
										// For acks the nested payload is a JSON string, so it is
										// parsed, its msgId remapped and stored back as a string.
										type=8;
										String payload2 = payload.optString("payload");
										JSONObject payload3 = new JSONObject(payload2);
										payload3.put("msgId",getRelMsgid(payload3.optLong("msgId"),false));
										payload.put("payload",payload3.toString());
									}
								}

								_mg.add(new Packet(type,null,new BuffRef(jo.toString()),0));
							}
						}
					}
				}
				catch(Exception e)
				{
					_dbg.error("JBinaryGate::getmessage: "+e);
				}
			}
		}
	}
	
	/**
	* This function returns the board identifier 
	* @return the board identifier
	*/
	private String getModid() // internal functions
	{
		BuffRef modid=new BuffRef(64);
		// The IMEI is used unless serial use is forced or the modem gives none; then the board id
		// from the DB is used.
		if(!_cpn.param_forceSerialUse())
		{
			if(_modem!=null)
			{
				_modem.getIMEI(modid);
				if(modid.length()>0)
					return modid.toString();
			}
		}
		
		MDKey key=new MDKey("db://MDI_BOARD_ID");
		_db.get(key,modid);
		return modid.toString();
	}

	/**
	* This function returns the cloud server url 
	* @return the cloud server url 
	*/
	String getServerUrl()
	{	
		return "http://"+_cpn.param_url()+":"+_cpn.param_port();	
	}

	/**
	* This function is used to connect the terminal to the cloud server 
	*/
	private void connect()
	{
		String data=null;
		// Seconds since the epoch, truncated to int.
		int time=(int)(System.currentTimeMillis()/1000);
		try
		{
			JSONObject request=new JSONObject();

			// meta
			JSONObject meta=new JSONObject();
			meta.put("account",_cpn.param_client());
			request.put("meta",meta);
			
			// payload
			JSONObject payload=new JSONObject();
			payload.put("asset",getModid());
			payload.put("time",time);
			payload.put("bs",_cpn.param_client());
			// Only the first successful connect reports "connect"; later ones report "reconnect"
			// with the last _reason.
			if(_firstConnection)
				payload.put("type","connect");
			else
				payload.put("type","reconnect");
			payload.put("reason",_reason);
			request.put("payload",payload);
			data=request.toString();
		}
		catch(JSONException e){_dbg.error("JSONParser::encodeMessage: error writing message: "+e);return;}

		String url=getServerUrl()+"/presence";
		_dbg.print("JBinaryGate::connect: connect to '"+url+"'");

		BuffRef answer=post(url,data);
		_dbg.print("JBinaryGate::connect: answer '"+answer+"'");
		// A null answer leaves the gate disconnected; run() retries after 60 s.
		if(answer==null)
			return;

		_isConnected=true;
		_firstConnection=false;
		_cpn.evtBinaryGateConnectionStatusEvent_set(true,0,time);

		Time.setTime((int)(System.currentTimeMillis()/1000),true);

		url=getServerUrl()+"/dynamic_channel_request";

		answer=get(url);
		if (answer!=null)
		{
			synchronized(_mg)
			{
				// The mapping is cleared under the same lock as the channel answer is queued.
				Arrays.fill(rel_to_abs, 0L);
				_mg.add(new Packet(7,null,answer,0));
			}
		}
		
	}

	/**
	* This function is used to disconnect the terminal from the cloud server
	* @param reason : cause of the disconnection
	*/
	private void disconnect(String reason)
	{
		synchronized(_mg)
		{
			// The mapping is cleared even if the disconnect post below fails.
			Arrays.fill(rel_to_abs, 0L);
		}
		String data=null;
		int time=(int)(System.currentTimeMillis()/1000);
		try
		{
			JSONObject request=new JSONObject();
			
			// meta
			JSONObject meta=new JSONObject();
			meta.put("account",_cpn.param_client());
			request.put("meta",meta);
			
			JSONObject payload=new JSONObject();
			payload.put("asset",getModid());
			payload.put("time",time);
			payload.put("bs",_cpn.param_client());
			payload.put("type","disconnect");
			payload.put("who","client");
			payload.put("reason",reason);
			request.put("payload",payload);
			data=request.toString();
		}
		catch(JSONException e){_dbg.error("JBinaryGate::disconnect: error writing message: "+e);return;}

		String url=getServerUrl()+"/presence";
		_dbg.print("JBinaryGate::connect: connect to '"+url+"'");

		post(url,data);
	}

	/**
	* This function is used to get data from the cloud server
	* @return the answer data, or null on error
	*/
	private BuffRef get(String url)
	{
		return get(url, true);
	}

	private BuffRef get(String url, boolean debug)
	{
		BuffRef result=null;
		BufferedReader in=null;
		
		try
		{
			result=new BuffRef(256);

			URL u=new URL(url);
			URLConnection uc = u.openConnection();
			in = new BufferedReader(new InputStreamReader(uc.getInputStream()));
			
			String inputLine;
			// Lines are concatenated without their line breaks.
			while ((inputLine = in.readLine()) != null)
				result.append(inputLine);
		}
		catch(IOException e)
		{
			if(debug)
			{
				_dbg.error("JBinaryGate::get: "+e);
			}
			result=null;
		}
		finally
		{
			// If opening failed, in is null and the exception from close is swallowed.
			try{in.close();}catch(Exception e){}
		}
		
		return result;
	}
	
	/**
	* This function is used to post data to the cloud server
	* @return the answer data, or null on error
	*/
	BuffRef post(String url,String data)
	{
		BuffRef result=null;

		try
		{
			result=doPost(url,data);
		}
		catch(Exception e)
		{
			result=null;
		}

		return result;
	}

	/**
	* This function posts url-encoded key/value pairs to the cloud server
	* @return the answer data, or null on error
	*/
	BuffRef post(String url,List<String> keys,List<String> values)
	{
		BuffRef result=null;

		try
		{
			StringBuilder p=new StringBuilder(1024);
			for(int i=0;i<keys.size();i++)
			{
				if(i>0)
					p.append("&");
				// keys and values must have the same size; a shorter values list throws and yields
				// null. Encoding is UTF-8 form style, so "a b" becomes "a+b".
				p.append(URLEncoder.encode(keys.get(i),"UTF-8")).append("=").append(URLEncoder.encode(values.get(i),"UTF-8"));
			}
			
			result=doPost(url,p.toString());
		}
		catch(Exception e)
		{
			_dbg.error("JBinaryGate::post: "+e);
			result=null;
		}

		return result;
	}

	/**
	* This function is used to do data post to the cloud server  
	* @param url : cloud server url
	* @param data : data to be posted to the cloud server
	* @return the answer data, or null on error
	*/
	BuffRef doPost(String url,String data)
	{
		BuffRef result=null;
		OutputStreamWriter w=null;
		BufferedReader r=null;

		try
		{
			result=new BuffRef(256);

			URL u=new URL(url);
			URLConnection uc=u.openConnection();
			uc.setDoOutput(true);
			w=new OutputStreamWriter(uc.getOutputStream(),"UTF-8");
			
			// A null data throws here and counts as a failed post.
			w.write(data.toString());
			w.flush();
			
			r=new BufferedReader(new InputStreamReader(uc.getInputStream(),"UTF-8"));
			
			String ligne;
			while((ligne=r.readLine())!=null)
				result.append(ligne);
		}
		catch(Exception e)
		{
			_dbg.error("JBinaryGate::post: "+e);
			result=null;
			// A failed post while connected raises the status event once and sets the reason;
			// run() then reconnects with type "reconnect".
			if(_isConnected)
			{
				_cpn.evtBinaryGateConnectionStatusEvent_set(false,0,0);
				_isConnected=false;
				_reason="server_disconnected";
			}
		}
		finally
		{
			try{if(w!=null) w.close();}catch(Exception e){}
			try{if(r!=null) r.close();}catch(Exception e){}
		}
		
		return result;
	}

	/**
	* This function is used to handle energy, data connection and component start events
	* @param evtData : event data
	* @param remaining : number of remaining events
	* @param missed : number of missed events
	*/
	public void dispatchEvent(EventData evtData,int remaining,int missed)
	{
		if(evtData instanceof EnergyEventType)
		{
			EnergyEventType edata=(EnergyEventType)evtData;
			
			// Only the configured shutdown level at status 0 stops the gate; other levels at
			// status 0 are ignored.
			if(edata.status==0 && _cpn.param_shd_level()==edata.level)
			{
				_dataConnectionIsUp=false;
				_isWorking=false;
				if(_isConnected)
				{
					disconnect(evtData.getEventName());
					_cpn.evtBinaryGateConnectionStatusEvent_set(false,0,0);
					_isConnected=false;
				}
			}
			else if(edata.status!=0)
			{
				// Sets the reason reported on the next connect.
				if(evtData.getEventName().equals("SuspendEvent") && edata.status==1)
					_reason="suspend_boot";
				else if(evtData.getEventName().equals("IdleEvent"))
					_reason="idle_out";
				
				_isWorking=true;
			}
		}
		else if(evtData instanceof DataConnectionStatusEventData)
		{
			DataConnectionStatusEventData edata=(DataConnectionStatusEventData)evtData;
			_dataConnectionIsUp=edata.status>0?true:false;
			if(!_dataConnectionIsUp && _isConnected)
			{
				disconnect("DataConnectionLost");
				_cpn.evtBinaryGateConnectionStatusEvent_set(false,0,0);
				_isConnected=false;
				// Set after disconnect(), so it overrides the "server_disconnected" a failed
				// disconnect post writes.
				_reason="ppp_lost";
			}
		}

		else if (evtData instanceof UserComponentStartedEventData)
		{
			_softwareStarted.open();
		}
	}
}
