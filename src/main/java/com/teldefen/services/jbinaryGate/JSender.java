/*
 * Queues outgoing packets per channel and runs a thread that posts them to the server, at most one
 * per channel every two seconds. Channel 0 goes to /track with type 10, channel 1 to /message with
 * type 7; other channels return -1. A reply longer than two characters is queued on the gate's
 * receive list for that channel, and each attempt raises a packet status event.
 */
package com.teldefen.services.jbinaryGate;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;

import java.util.ArrayList;
import java.util.List;

public class JSender extends Thread
{
	// singleton part
	private static final JSender _instance=new JSender();
	private Component _cpn;
	private Debug _dbg;
	private List<Packet> _mg;
	private List<Packet> _tr;
	private int _id;
	private JBinaryGate_impl _bg;

	private JSender()
	{
		super("com.teldefen.services.jbinaryGate.JSender");
		_mg=new ArrayList<Packet>();
		_tr=new ArrayList<Packet>();
		_id=0;
		_bg=JBinaryGate_impl.getInstance();

		_cpn=Component.getInstance();
		_dbg=_cpn.getDebug();
		_dbg.init(_cpn.param_debug());
		super.start();
	}
	
	public static JSender getInstance()
	{
		return _instance;
	}

	public int send(int channel,BuffRef buff,int frequency,boolean removeOnDisconnect,boolean udp)
	{
		String url=_bg.getServerUrl();
		List<Packet> list=null;
		int type=0;
		
		// channel 0: track, channel 1: messaging
		if(channel==0)
		{
			type=10;
			url=url+"/track";
			list=_tr;
		}
		else if(channel==1)
		{
			type=7;
			url=url+"/message";
			list=_mg;
		}
		else
			return -1;
		
		int id;
		synchronized(list)
		{
			synchronized(this)
			{
				// Each list has its own lock, so the id counter needs this one to stay unique
				// across channels.
				id=++_id;
			}
			Packet p=new Packet(type,url,buff,id);
			list.add(p);
		}
		return id;
	}

	private void send(int channel,List<Packet> list,List<Packet> ans)
	{
		int type;
		Packet p=null;
		Packet packet;
		
		synchronized(list)
		{
			if(list.size()>0)
			{
				p=list.remove(0);
				_dbg.print("JBinaryGate::send: ["+channel+"] size: "+p.buf.length()+" bytes");
			}
		}
		
		if(p==null)
			return;
		
		String data=p.buf.toString();
		BuffRef b=_bg.post(p.url,data);
		
		if(b==null)
		{
			// Status -2 marks a failed post; the packet is already removed and is not requeued.
			_cpn.evtBinaryPacketStatusEvent_set(p.id,-2,1);
			return;
		}

		if(b.length()>2)
		{
			type=11;
			if(p.type==7)
				type=8;
			packet=new Packet(type,null,b,0);

			synchronized(ans)
			{
				ans.add(packet);
			}
		}
		
		_cpn.evtBinaryPacketStatusEvent_set(p.id,0,1);
	}
	
	public void run()
	{
		while(true)
		{
			send(1,_mg,_bg._mg);
			send(0,_tr,_bg._tr);
			JBinaryGate_impl.safeSleep(2);
		}
	}
}
