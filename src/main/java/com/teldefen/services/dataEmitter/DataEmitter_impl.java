/*
 * Runs one background thread that reads queued tracking records from the persistent store, formats
 * them into a send buffer with a configurable formatter, and transmits the buffer with a
 * configurable protocol. Event callbacks update shared flags for ignition, digital inputs,
 * roaming, idle and shutdown, and the loop reads those flags to decide whether to send, sleep or
 * stop. start() must run first, because it sets up the debug object that every other method logs
 * through. When formatting or sending fails, reads from the store are rolled back with
 * cancelLastGet, so unsent records are read again on a later pass.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.drivers.ios.DIEventData;
import com.teldefen.drivers.ios.IgnitionEventData;
import com.teldefen.drivers.modem.GprsEventData;
import com.teldefen.drivers.sensors.Accelerometers;
import com.teldefen.tools.boot.IdleEventData;
import com.teldefen.tools.boot.IdleRegister;
import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.boot.ShutdownRegister;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.wdg.Watchdog;

import java.lang.reflect.Constructor;

public final class DataEmitter_impl extends DataEmitter implements Runnable, EventListener
{
	private Component        _cpn              = Component.getInstance();
	private Debug            _dbg              = null;
	private DataFormatter    _dataFormatter    = null;
	private DataProtocol     _dataProtocol     = null;
	private Object           _accel            = null;
	private Watchdog         _wdg              = null;
	private boolean          _apcState         = false;
	private boolean          _di1              = false;
	private boolean          _di2              = false;
	private boolean          _di3              = false;
	private boolean          _isRoaming        = false;
	private int              _timeout          = 0;
	private int              _stimeout         = 0;
	private boolean          _sendNow          = false;
	private boolean          _shouldShutdown   = false;
	/**
	 * Volatile because dispatchEvent writes it on the dispatcher thread while run() polls it;
	 * _shouldIdleWait is the monitor used to wake the loop when idle ends.
	 */
	private volatile boolean _shouldIdle       = false;
	private final Object     _shouldIdleWait   = new Object();


	private DataEmitter_impl()
	{
	}


	/**
	 * Eagerly created single instance; the constructor is private so getInstance is the only way
	 * to reach it.
	 */
	private static DataEmitter_impl _instance = new DataEmitter_impl();
	static DataEmitter_impl getInstance()
	{
		return _instance;
	}

	/**
	 * Loads a class by its fully qualified name and returns its no-argument constructor, so the
	 * configuration can name a custom formatter or protocol; callers catch any failure.
	 */
	private Constructor<?> getClassConstructor(String name) throws LinkageError, ExceptionInInitializerError, ClassNotFoundException, NoSuchMethodException
	{
		Class<?> cls = Class.forName(name);
		return cls.getDeclaredConstructor();
	}

	/**
	 * "BIN" and an empty name give the binary formatter and "FRAME" gives the frame formatter; any
	 * other text is taken as a class name and created by reflection. Any exception, including a
	 * failed cast or a null name, is logged and returns null, so loadParams reports failure and
	 * run retries.
	 */
	private DataFormatter getDataFormatter(String name)
	{
		try
		{
			DataFormatter resDataFormatter;

			if(name.equals("BIN"))
			{
				resDataFormatter = new BinaryDataFormatter();
				_dbg.debug("DataEmitter_impl:loadParams: use BinaryDataFormatter");
			}
			else if(name.equals("FRAME"))
			{
				resDataFormatter = new FrameDataFormatter();
				_dbg.debug("DataEmitter_impl:loadParams: use FrameDataFormatter");
			}
			else if(name.length() > 0)
			{
				resDataFormatter = (DataFormatter) getClassConstructor(name).newInstance();
				_dbg.debug("DataEmitter_impl:loadParams: use dataFormatter: " + name);
			}
			else
			{
				resDataFormatter = new BinaryDataFormatter();
				_dbg.debug("DataEmitter_impl:loadParams: use BinaryDataFormatter");
			}
			return resDataFormatter;
		}
		catch(Exception e)
		{
			_dbg.error("DataEmitter_impl:loadParams: Unable to load data formatter :"  + name);
			return null;
		}
	}

	/**
	 * Same mapping as getDataFormatter: "BIN" or an empty name give binary, "TCP" and "UDP" give
	 * the socket protocols, and other text is instantiated by reflection; any exception yields
	 * null.
	 */
	private DataProtocol getDataProtocol(String name)
	{
		try
		{
			DataProtocol resDataProtocol;

			if(name.equals("BIN"))
			{
				resDataProtocol = new BinaryDataProtocol();
				_dbg.debug("DataEmitter_impl:loadParams: use BinaryDataProtocol");
			}
			else if(name.equals("TCP"))
			{
				resDataProtocol = new TCPDataProtocol();
				_dbg.debug("DataEmitter_impl:loadParams: use TCPDataProtocol");
			}
			else if(name.equals("UDP"))
			{
				resDataProtocol = new UDPDataProtocol();
				_dbg.debug("DataEmitter_impl:loadParams: use UDPDataProtocol");
			}
			else if(name.length() > 0)
			{
				resDataProtocol = (DataProtocol) getClassConstructor(name).newInstance();
				_dbg.debug("DataEmitter_impl:loadParams: use dataProtocol: " + name);
			}
			else
			{
				resDataProtocol = new BinaryDataProtocol();
				_dbg.debug("DataEmitter_impl:loadParams: use BinaryDataProtocol");
			}
			return resDataProtocol;
		}
		catch(Exception e)
		{
			_dbg.error("DataEmitter_impl:loadParams: Unable to load data protocol " + name);
			return null;
		}
	}

	/**
	 * Builds the formatter first, then the protocol, and returns false as soon as either cannot be
	 * built; run keeps calling it every 5 seconds until both succeed.
	 */
	private boolean loadParams()
	{
		String formatterName 	= _cpn.param_dataFormatter();
		String protocolName 	= _cpn.param_dataProtocol();

		if((_dataFormatter = getDataFormatter(formatterName)) == null)
			return false;

		if((_dataProtocol  = getDataProtocol(protocolName)) == null)
			return false;

		return true;
	}

	/**
	 * True once shutdownPeriod*1000 has elapsed since startShutdownTimeout stored the time; e.g.
	 * period 10 with _stimeout 50000 becomes true from time 60000 on.
	 */
	private boolean isShutdownTimeoutOver()
	{
		int timenow = Time.getTime();
		return (timenow - (_cpn.param_shutdownPeriod()*1000+_stimeout)) >= 0;
	}

	/**
	 * Each set bit of the conditions parameter adds one requirement: 0x01 ignition on, 0x02
	 * ignition off, 0x04, 0x08 and 0x10 inputs 1 to 3 high, 0x20 roaming. For example, param 0x05
	 * needs ignition on and input 1 high. Movement bits are checked only when an accelerometer
	 * object exists. An axis whose read returns false counts as not moving, and an exception is
	 * logged and leaves the result true.
	 */
	private boolean conditionsAreMet()
	{
		int param = _cpn.param_conditions();

		if(((param & 0x01) != 0) && !_apcState)
			return false;
		if(((param & 0x02) != 0) && _apcState)
			return false;
		if(((param & 0x04) != 0) && !_di1)
			return false;
		if(((param & 0x08) != 0) && !_di2)
			return false;
		if(((param & 0x10) != 0) && !_di3)
			return false;
		if(((param & 0x20) != 0) && !_isRoaming)
			return false;

		/* 0x40: only when static, 0x80: only when moving */
		if((((param & 0x40) != 0) || ((param & 0x80) != 0)) && (_accel != null))
		{
			BoolRef xmov = new BoolRef(false);
			BoolRef ymov = new BoolRef(false);
			boolean moving;

			try
			{
				moving = ((Accelerometers)_accel).getXMovement(xmov) ? xmov.value : false;
				moving = moving || (((Accelerometers)_accel).getYMovement(ymov) ? ymov.value : false);
				System.out.println("Moving ? " + moving);
				if (((param & 0x40) != 0) && moving)
					return false;
				if (((param & 0x80) != 0) && ! moving)
					return false;
			}
			catch(Exception x)
			{
				_dbg.error("DataEmitter_impl:conditionsAreMet: Unexpected Error " + x);
			}
		}

		return true;
	}

	/**
	 * Sending is due once period*1000 has elapsed since the base stored in _timeout; e.g. period
	 * 60 with base 1000 is due at time 61000 or later.
	 */
	private boolean isTimeoutOver()
	{
		int res = _cpn.param_period() * 1000 + _timeout - Time.getTime();

		return res <= 0;
	}


	/**
	 * Stores the current time plus an offset as the base for isTimeoutOver. sendNow passes
	 * seconds*1000, which delays the next periodic send. After a send, run passes (send start -
	 * now), which moves the base back to when the send began, so the send's own duration counts
	 * toward the period.
	 */
	private void setTimeout(int timeout)
	{
		_timeout = Time.getTime() + timeout;
	}

	private void startShutdownTimeout()
	{
		_stimeout = Time.getTime();
	}

	/**
	 * Runs on the dispatcher thread and only updates fields; the run loop acts on them. A shutdown
	 * above the configured level, or one arriving after a shutdown was already accepted, is
	 * ignored. An accepted shutdown first ends any idle wait so the loop can reach its shutdown
	 * branch, then records whether a final send is wanted and starts the grace timer. Idle status
	 * 0 at the configured level asks the loop to sleep, and any other status wakes it.
	 */
	public void dispatchEvent(EventData evt, int remaining, int missed)
	{
		if(evt instanceof ShutdownEventData)
		{
			if(((ShutdownEventData)evt).level > _cpn.param_shd_level() || _shouldShutdown)
				return;

			_shouldIdle = false;
			synchronized(_shouldIdleWait)
			{
				_shouldIdleWait.notifyAll();
			}
			if(_cpn.param_send_at_shutdown())
				_sendNow = true;
			else
				_sendNow = false;
			startShutdownTimeout();
			_shouldShutdown = true;
		}
		else if(evt instanceof IdleEventData)
		{
			if(((IdleEventData)evt).status == 0)
			{
				if(((IdleEventData)evt).level == _cpn.param_idl_level())
					_shouldIdle = true;
			}
			else
			{
				_shouldIdle = false;
				synchronized(_shouldIdleWait)
				{
					_shouldIdleWait.notifyAll();
				}
			}
		}
		else if(evt instanceof IgnitionEventData)
		{
			_apcState = ((IgnitionEventData)evt).state;
		}
		else if(evt instanceof DIEventData)
		{
			// Input numbers other than 1 to 3 are ignored.
			switch(((DIEventData)evt).inputNum)
			{
				case 1: _di1 = ((DIEventData)evt).state; break;
				case 2: _di2 = ((DIEventData)evt).state; break;
				case 3: _di3 = ((DIEventData)evt).state; break;
			}
		}
		else if(evt instanceof GprsEventData)
		{
			_isRoaming = ((GprsEventData)evt).isRoaming;
		}
	}

	/**
	 * Arms the watchdog, then retries loadParams every 5 seconds until both the formatter and the
	 * protocol exist. It then initialises the shutdown and idle registers, subscribes to events,
	 * and loops forever with a 1 second pause per pass. Each pass checks shutdown, then idle, then
	 * decides whether to send a batch. Watchdog refreshes sit between the steps that can block.
	 */
	public void run()
	{
		_wdg = _cpn.getWatchdog();
		_wdg.init(730000, true);
		_wdg.refresh();

		while(!loadParams())
		{
			_wdg.refresh();
			try
			{
				Thread.sleep(5000);
			}
			catch(InterruptedException e)
			{
				_dbg.error("DataEmitter_impl:run: Unexpected error " + e);
			}
		}
		_wdg.refresh();

		MDKey        pdmKey   = null;
		int          size     = 0;
		BuffRef      readBuff = null;
		BuffRef      sendBuff = null;
		int          nbPckt   = 0;
		int          oldSize  = 0;
		int          localTimeout = 0;
		boolean      skip     = false;
		FormatStatus ret      = FormatStatus.DONE;
		int          shd_level = _cpn.param_shd_level();

		readBuff = new BuffRef(128);
		sendBuff = new BuffRef(65535);

		Pdm         pdm                   = _cpn.getPdm();
		_accel                            = _cpn.getAccelerometers();
		ShutdownRegister shutdownRegister = _cpn.getShutdownRegister();
		IdleRegister idleRegister         = _cpn.getIdleRegister();

		// When a final send at shutdown is wanted, the register gets 5*60*1000 instead of 30000.
		if (_cpn.param_send_at_shutdown())
			shutdownRegister.init(shd_level, 5*60*1000, false);
		else
			shutdownRegister.init(shd_level, 30000, false);
		if(idleRegister != null)
			idleRegister.init(_cpn.param_idl_level(), 30000);
        _wdg.refresh();

		// Every read, rollback and removal in the loop uses this one store key.
		pdmKey = MDKey.createPdmKey("binary_tracking", false, 0);

		// Slots 3 and 4 stay null when the optional GPRS or idle event classes are missing at run
		// time; the catches let startup continue without those events.
		EventID[] events = new EventID[5];
		EventDispatcher edis = new EventDispatcher(this.getClass().getName());
		events[0] = edis.listen(ShutdownEventData.info(), null);
		events[1] = edis.listen(IgnitionEventData.info(), null);
		events[2] = edis.listen(DIEventData.info(), null);
        try
        {
            events[4] = edis.listen(IdleEventData.info(), null);
        }
        catch(NoClassDefFoundError e)
        {
            _dbg.warn("DataEmitter_impl:run: cannot find class IdleEventData: " + e.getMessage());
        }
        try
        {
			events[3] = edis.listen(GprsEventData.info(), null);
        }
        catch(NoClassDefFoundError e)
        {
            _dbg.warn("DataEmitter_impl:run: cannot find class GprsEventData: " + e.getMessage());
        }
		edis.registerListener(this, events);
		edis.startProcess();

		// pstate tells the formatter whether the next record opens a new connection or continues
		// one. partialLastEmission forces another send pass right away after a batch was cut
		// short. lastPktInError remembers that the record just rolled back has already failed
		// once.
		ProtocolState pstate          = ProtocolState.SEND_FIRST;
		boolean       partialLastEmission = false;
		boolean       dataSent        = false;
		boolean       lastPktInError      = false;

		// Sets the base to now, so the first periodic send waits a full period.
		setTimeout(0);
		_wdg.refresh();
		for(;;)
		{
			skip = false;

			try
			{
				if(_shouldShutdown)
				{
					// With no final send pending the loop stops at once; otherwise it keeps
					// sending until the shutdown period expires. After reporting done and
					// disabling the watchdog, the thread parks forever.
					if(isShutdownTimeoutOver() || !_sendNow)
					{
						_dataProtocol.close();
						shutdownRegister.shutdownDone();
						_wdg.init(0, false);
						while(true)
						{
							try
							{
								Thread.sleep(10000);
							}
							catch(InterruptedException e)
							{
								_dbg.error("DataEmitter_impl:run: Unexpected error " + e);
							}
						}
					}
				}

				if(_shouldIdle)
				{
					/* wait() must be explicitly in a synchronized block to work */
					_dbg.print("DataEmitter::run going to sleep during idle ...");
					// Reports idle done, then blocks until dispatchEvent clears the flag and
					// notifies; the continue then runs the shutdown check before anything else.
					idleRegister.idleDone();
					synchronized(_shouldIdleWait)
					{
						try
						{
							while(_shouldIdle)
								_shouldIdleWait.wait(); /* The flag is checked under the lock. */
						}
						catch(InterruptedException e)
						{
							_dbg.error("DataEmitter_impl:run: Unexpected error " + e);
						}
					}
					_dbg.print("DataEmitter::run returning to work.");
					continue;
				}

				/* Send data only if all conditions are met: */
				if(((_cpn.param_period() != -1) && (isTimeoutOver() && conditionsAreMet())) || partialLastEmission)
					_sendNow = true;

				// A period of -1 disables periodic sends, leaving only sendNow, shutdown and a
				// pending partial batch to set _sendNow.
				if(_sendNow)
				{
					// Only two states change the flow: a new connection restarts the formatter's
					// sequence, and no connection waits 5 seconds and retries the whole pass.
					// Other states go on to reading.
					switch(_dataProtocol.state())
					{
						case NEW_CONNEXION :
							if(dataSent)
								_dbg.warn("DataEmitter_impl:run: the connection was resetted");
							pstate = ProtocolState.SEND_FIRST;
							break;
						case NO_CONNEXION :
							_wdg.refresh();
							_dbg.warn("DataEmitter_impl:run: Protocol not ready. Waiting 5 seconds ...");
							try
							{
								Thread.sleep(5000);
							}
							catch(InterruptedException e)
							{
								_dbg.error("DataEmitter_impl:run: Unexpected error " + e);
							}
							_wdg.refresh();
							continue;
					}

					if(readBuff != null)
						readBuff.clear();
					sendBuff.clear();
					// getData advances a read position. A null or empty result means nothing is
					// queued, so the pass waits 2 seconds and starts over.
					readBuff = pdm.getData(pdmKey);
					size = readBuff == null ? 0 : readBuff.getSize();
					if(size <= 0)
					{
						try
						{
							Thread.sleep(2000);
						}
						catch(InterruptedException e)
						{
							_dbg.error("DataEmitter_impl:run: Unexpected error " + e);
						}
						_dbg.debug("DataEmitter_impl:run: no data to read");
						_wdg.refresh();
						continue;
					}

					_wdg.refresh();
					partialLastEmission = false;
					dataSent = true;
					ret = FormatStatus.DONE;
					oldSize = 0;
					nbPckt = 0;

					// Formats records one by one into sendBuff and counts them in nbPckt, so a
					// failed send can roll back exactly that many reads.
					while((size > 0) && (skip == false))
					{
						nbPckt++;

						_wdg.refresh();
						// Buffer length before this record, used to cut the record off again if it
						// formats badly.
						oldSize = sendBuff.length();
						try
						{
							ret = _dataFormatter.format(readBuff, sendBuff, pstate == ProtocolState.SEND_FIRST);
						} catch(Exception e) {
							_dbg.warn("DataEmitter_impl:run: error ir format : " + e);
							e.printStackTrace();
							ret = FormatStatus.FAILED;
						}

						switch(ret)
						{
							// The record did not fit: its read is undone and not counted, the
							// batch built so far is sent, and the record is read again on the next
							// pass.
							case SEND_LAST_DATA:
								pdm.cancelLastGet(pdmKey, false);
								_dbg.debug("DataEmitter_impl:run: data has to be resend");
								nbPckt--;
								partialLastEmission = true;
								break;
							case DONE:
								lastPktInError = false;
								_dbg.debug("DataEmitter_impl:run: data is handled");
								break;
							case INVALID_DATA_SIZE:
							case INVALID_DATA:
								_dbg.error("DataEmitter_impl:run: Data in PDM is incorrect");
								// Only an invalid first record is marked here, so the rollback
								// step below leaves it consumed and the loop steps past it instead
								// of retrying it forever.
								if(nbPckt == 1)
								{
									lastPktInError = true;
								}
								break;
							case FAILED:
								_dbg.warn("DataEmitter_impl:run: Couldn't format data");
								break;
							case RETRY_LATER:
								_dbg.warn("Transient error, wait ... ");
								lastPktInError = false;
								break;
						}

						// After a size or partial break, the batch is sent now, and
						// partialLastEmission brings the loop straight back for the rest.
						if(ret == FormatStatus.DONE || ret == FormatStatus.SEND_LAST_DATA)
						{
							if(sendBuff.getSize() > _cpn.param_sendBuffMaxSize())
							{
								_dbg.warn("DataEmitter_impl:run: Send buffer reached its maximum size. maximum size:" + _cpn.param_sendBuffMaxSize());
								partialLastEmission = true;
								break; /* Partial emission */
							}
							else if(partialLastEmission == true)
							{
								_dbg.debug("DataEmitter_impl:run: partial emission");
								break; /* Partial emission */
							}
							else
							{
								if(readBuff != null)
									readBuff.clear();
								// Each record after the first continues the connection's sequence.
								pstate = ProtocolState.SEND_SEQUEL;
								readBuff = pdm.getData(pdmKey);
								size = readBuff == null ? 0 : readBuff.getSize();
								try
								{
									Thread.sleep(10);
								}
								catch(InterruptedException e)
								{
									_dbg.error("DataEmitter_impl:conditionsAreMet: Unexpected Error " + e);
								}
								_dbg.debug("DataEmitter_impl:run: read size " + size);
							}
						}
						else
						{
							try
							{
								// Removes the failed record's bytes from sendBuff. The first
								// failure rolls its read back so it is retried, while a second
								// failure in a row leaves it consumed. RETRY_LATER clears the mark
								// first, so it is always rolled back. E.g. FAILED on record 3:
								// nbPckt drops to 2, records 1 and 2 go out as a partial batch,
								// and record 3 is read again.
								sendBuff.setSize(oldSize);
							}
							catch(Exception e){_dbg.debug("DataEmitter_impl:run: invalid Exception : " + e);}
							if(lastPktInError == false)
							{
								pdm.cancelLastGet(pdmKey, false);
								--nbPckt;
								lastPktInError = true;
								_dbg.debug("DataEmitter_impl:run: lastPktInError set to true");
							}
							else
							{
								lastPktInError = false;
								_dbg.debug("DataEmitter_impl:run: lastPktInError set to false");
							}
							if(nbPckt > 1)
								partialLastEmission = true; /* Partial emission */
							else
								nbPckt = 0;
							break;
						}
					}/* while((size > 0) && (skip == false)) */

					// Sends when the last format succeeded or earlier records are already in the
					// buffer; otherwise the formatter state is restored.
					if(ret == FormatStatus.DONE || ret == FormatStatus.SEND_LAST_DATA || sendBuff.getSize() != 0)
					{
						_wdg.refresh();
						_dbg.warn("DataEmitter_impl:run: finalising before sending data");
						_dataFormatter.finalizeFormat(sendBuff);

						_wdg.refresh();
						// Start time of the send, used below to rebase the period timer.
						localTimeout = Time.getTime();
						int sendRet = 0;

						if(sendBuff.length() != 0)
						{
							// send returns 0 on success and a positive index for a rejected field.
							// With no connection the call is skipped and sendRet stays 0, so the
							// failure path rolls back every read.
							if((_dataProtocol.state() != ProtocolState.NO_CONNEXION) &&
								((sendRet = _dataProtocol.send(sendBuff, _dataFormatter.getFieldId())) == 0))
							{
								_wdg.refresh();
								_dbg.debug("DataEmitter_impl:run: success");
								_dataFormatter.synchronize();

								// Records are removed from the store only after a confirmed send.
								if(_cpn.param_removeData())
								{
									_wdg.refresh();
									pdm.remData(pdmKey, false);
									_dbg.print("DataEmitter_impl: run: erase pdm data");
								}
								pstate = ProtocolState.SEND_SEQUEL;
								_sendNow = false;
								setTimeout(localTimeout - Time.getTime());
								_wdg.refresh();
							}
							else
							{
								_wdg.refresh();
								_dataFormatter.restore();
								// A rejected field is reported to the formatter and the records
								// stay consumed; any other failure undoes every read of this
								// batch.
								if(sendRet > 0)
									_dataFormatter.reportBadField(sendRet);
								else
								{
									_dbg.warn("DataEmitter_impl: run: restoring PDM read pointer since we cannot send");
									while(nbPckt-- > 0)
										pdm.cancelLastGet(pdmKey, false);
								}
								pstate = ProtocolState.SEND_FIRST;

								_dbg.warn("DataEmitter_impl:run: Error while sending data, waiting 5s...");
								_wdg.refresh();
								try
								{
									Thread.sleep(5000);
								}
								catch(InterruptedException e)
								{
									_dbg.error("DataEmitter_impl:run: Unexpected error " + e);
								}
							}
						}
						else
						{
							// Finalising left the buffer empty: nothing is sent, and with
							// removeData set the records just read are deleted.
							_dbg.warn("DataEmitter_impl:run: finalising failure");
							_dataFormatter.restore();
							_wdg.refresh();
							if(_cpn.param_removeData())
							{
								_wdg.refresh();
								pdm.remData(pdmKey, false);
								_dbg.print("DataEmitter_impl: run: erase pdm data not sendable");
							}
						}
						// Without keep-connection, the link is closed after each complete batch,
						// but kept open while a partial batch still needs the next pass.
						if(!_cpn.param_keep_connection() && partialLastEmission == false)
						{
							_wdg.refresh();
							_dbg.warn("DataEmitter_impl:run: forcing disconnection");
							_dataProtocol.close();
							pstate = ProtocolState.SEND_FIRST;
						}
					}
					else
					{
						_dataFormatter.restore();
						pstate = ProtocolState.SEND_SEQUEL;
						_dbg.debug("DataEmitter_impl:run: restore");
						_wdg.refresh();
					}
				}
			} catch(Exception f) {
				// Any exception in a pass is logged and the loop carries on after its usual pause.
				_dbg.error("DataEmitter_impl:run: Unexpected error " + f);
				f.printStackTrace();
			}

			_wdg.refresh();
			try
			{
				Thread.sleep(1*1000);
			}
			catch(InterruptedException e)
			{
				_dbg.error("DataEmitter_impl:run: Unexpected error " + e);
			}

		}
	}

	public void start()
	{
		// Sets up debug output before starting the thread; a level of -1 is treated as 0.
		int ldbg = 0;
		_dbg = _cpn.getDebug();
		ldbg = _cpn.param_debug();
		if(ldbg == -1)
			ldbg = 0;
		_dbg.init(ldbg);
		new Thread(this, "DataEmitter").start();
		_dbg.warn("DataEmitter: Starting");
	}

	void shutdown()
	{
	}

	@Override
	public void sendNow(int timeout)
	{
		// Asks the next pass to send whatever the conditions, and delays the next periodic send by
		// timeout seconds; e.g. timeout 30 at time 100000 sets the base to 130000.
		_sendNow = true;
		setTimeout(timeout * 1000);
	}
}
