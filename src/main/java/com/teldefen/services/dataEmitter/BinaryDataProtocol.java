/*
 * Sends data buffers through a binary gate and, depending on per-field acknowledgement settings,
 * waits for and interprets a tracking reply. The constructor restores a serialized list of field
 * configurations from Pdm, subscribes to gate connection and packet-status events, and may
 * register a gate extension. send() hands the buffer to the gate, blocks on a shared mutex until
 * dispatchEvent reports the status of the packet with the matching id, then uses the field
 * configurations to decide whether and how long to wait for a reply. Reconfiguration replies
 * update the field list and save it back under the same key. _firstSend is set by connection
 * events and cleared after a completed exchange, and state() reports it as NEW_CONNEXION or
 * CONNEXION_READY.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.binaryGate.BinaryPacketStatusEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the outgoing protocol and an event listener, so packet-status events can wake a
 * thread blocked inside send().
 */
class BinaryDataProtocol implements DataProtocol, EventListener {
    private Component _cpn = Component.getInstance();
    private Debug _dbg = _cpn.getDebug();
    private Pdm _pdm = null;
    /**
     * Set again on any gate connection change and whenever state() finds no connection; cleared
     * once a send finishes without needing an ack, or once an ack reply is parsed.
     */
    private boolean _firstSend = true;
    /**
     * Passed to the gate's send as its allowed delay: -1 when the configured value is negative,
     * otherwise the configured value times 1000.
     */
    private int _allowedDelay = -1;
    /**
     * Id of the packet that send() is currently blocked on, and the status later reported for it;
     * both are read and written under _mutex.
     */
    private int _waitingId = -1;
    private int _waitingRes = -1;
    /**
     * Connection type taken from the last matching packet status and handed to bg.rate() when
     * recording success or failure.
     */
    private int _connectionType = -1;

    /**
     * Each event kind is handled in both of its package variants; connection changes only reset
     * _firstSend, while packet statuses feed the waiting send().
     */
    public void dispatchEvent(EventData evt,int remaining,int missed){
      if ( evt instanceof BinaryGateConnectionStatusEventData ) {
        _dbg.print("BinaryDataProtocol:dispatchEvent: BinaryGate is now "+(((BinaryGateConnectionStatusEventData)evt).status?"connected":"disconnected"));
        _firstSend = true;
      }
      else if (evt instanceof com.teldefen.services.jbinaryGate.BinaryGateConnectionStatusEventData ) {
        _dbg.print("BinaryDataProtocol:dispatchEvent: BinaryGate is now "+(((com.teldefen.services.jbinaryGate.BinaryGateConnectionStatusEventData)evt).status?"connected":"disconnected"));
        _firstSend = true;
      } else if ( evt instanceof BinaryPacketStatusEventData ) {
        BinaryPacketStatusEventData packetData = (BinaryPacketStatusEventData)evt;
        synchronized( _mutex ) {
          // A status for any other packet id is dropped, so a waiting send() wakes only for its
          // own packet.
          if (packetData.id == _waitingId) {
            _waitingRes = packetData.status;
            _connectionType = packetData.connectionType ;
            _mutex.notifyAll();
          }
        }
      } else if ( evt instanceof com.teldefen.services.jbinaryGate.BinaryPacketStatusEventData ) {
        com.teldefen.services.jbinaryGate.BinaryPacketStatusEventData packetData = (com.teldefen.services.jbinaryGate.BinaryPacketStatusEventData)evt;
        synchronized( _mutex ) {
          if (packetData.id == _waitingId) {
            _waitingRes = packetData.status;
            _connectionType = packetData.connectionType ;
            _mutex.notifyAll();
          }
        }        
      }
  	}

    /**
     * Scratch buffer that bg.receive() fills with the reply, which the ack and reconfigure
     * handlers then parse; it is reused on every call.
     */
    private BuffRef _tmpBuff = new BuffRef(128);
    private boolean _binaryGateActivated = false;
    private IBinaryGate _bg = IBinaryGate.getInstance();
    private Object _mutex = new Object();
    /**
     * Persisted per-field ack configuration; the constructor guarantees it is non-null afterwards.
     */
    private List<TrackingReconfigure> _fieldsConfig = null;

    private MDKey _pdmkey = null;

    public BinaryDataProtocol() {

		_pdm = _cpn.getPdm();
		// The same key is read here and rewritten by handleTrackingReconfigure, so saved
		// reconfigurations are reloaded on the next construction.
		_pdmkey = MDKey.createPdmKey("dataEmitter_config", true, 65536);

		_dbg.print("BinaryDataProtocol::BinaryDataProtocol: loading config ...");
		BuffRef data = null;
		try {

			// lecture du fichier de configuration
			_pdm.cancelLastGet(_pdmkey, true);
			data = _pdm.getData(_pdmkey);
			_dbg.print("BinaryDataProtocol::BinaryDataProtocol: key:{" + _pdmkey + "} " + " File:{'" + "dataEmitter.config" + "'} read:{"
					+ (data != null ? data.getSize() : 0) + "}.");
			// Absent or empty data leaves _fieldsConfig null, and it is replaced by an empty list
			// further down.
			if ((data != null) && (data.length() > 0)) {
				// desarialisation
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data.getInternalBytes(), 0, data.length());

				ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
				@SuppressWarnings("unchecked")
				List<TrackingReconfigure> fieldsConfig = (ArrayList<TrackingReconfigure>) objectInputStream.readObject();
				_fieldsConfig = fieldsConfig;
			}
			data = null;
		} catch (InvalidClassException e) {
			// The stored stream was written by an incompatible class version, so the saved
			// configuration is ignored and an empty list is used instead.
			_dbg.warn("BinaryDataProtocol::BinaryDataProtocol: Detection of incompatibility of the version, the data is not loaded");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (_fieldsConfig == null) {
			_fieldsConfig = new ArrayList<TrackingReconfigure>();
		}

        // Both event names are routed to dispatchEvent through this dispatcher once it starts
        // processing.
        EventID[] events = new EventID[2];
        EventDispatcher edis = new EventDispatcher("com.teldefen.services.dataEmitter.BinaryDataProtocol");
        EventFilter filter = null;
        events[0] = edis.listen(null,"BinaryGateConnectionStatusEvent",filter);
        events[1] = edis.listen(null,"BinaryPacketStatusEvent",filter);
        edis.registerListener(this,events);
        edis.startProcess();

        // Example: a parameter of 5 gives 5000, 0 stays 0, and -3 becomes -1.
        _allowedDelay = _cpn.param_allowedSendDelay();
        if ( _allowedDelay < 0) {
          _allowedDelay = -1;
        } else {
          _allowedDelay *= 1000;
        }

        // When the sharpPosition parameter is 1, an essential extension "divll" whose value is a
        // single newline byte is registered on the gate.
        if ( _cpn.param_sharpPosition() == 1) {
            String[] keys = { "divll" };
            BuffRef[] values = new BuffRef[1];
            BuffRef b =new BuffRef(1);
            byte[] ba = b.getInternalBytes();
            ba[0] = '\n';
            try {
              // A failure to set the size is ignored, and the buffer is registered anyway.
              b.setSize(1);
            } catch (Exception ignored) {
              //nothing to do !!!
            }
            values[0] = b;
            boolean[] essential = new boolean[1];
            essential[0] = true;
            _bg.setExts(keys,values,essential);
        }
    }


    /**
     * Parses the reply in _tmpBuff, merges every entry with a non-zero ack into _fieldsConfig, and
     * then serializes and stores the whole list. It returns 0 even when parsing yields null, and
     * -1 only when an exception occurs.
     */
    private int handleTrackingReconfigure() {
        try {
          _dbg.warn("BinaryDataProtocol.handleTrackingReconfigure: trackingreconfigure");
          TrackingReconfigure[] trackingReconfigure = _parser.getTrackingReconfigure( _tmpBuff );
          if (trackingReconfigure == null) {
              _dbg.warn("BinaryDataProtocol.handleTrackingReconfigure: trackingreconfigure:'null'");
          } else {
              boolean found = false;

              for (int i = 0; i< trackingReconfigure.length; i++) {
                _dbg.warn("BinaryDataProtocol.handleTrackingReconfigure: reconfigure field :"+trackingReconfigure[i].toString());

                // Entries whose ack is 0 are skipped, so they neither update nor add a
                // configuration.
                if (0 != trackingReconfigure[i].getAck()){
                  found = false;
                  // The loop has no break, so every stored element equal to the incoming entry
                  // gets the new ack value.
                  for (int j = 0; j < _fieldsConfig.size(); j++) {
                    TrackingReconfigure elt = _fieldsConfig.get(j);
                    if (elt.equals(trackingReconfigure[i])) {
                      found = true;
                      elt.setAck(trackingReconfigure[i].getAck());
                    }

                  }
                  if (!found) {
                    _fieldsConfig.add(trackingReconfigure[i]);
                  }

                }
              }

              // serialisation
      				_dbg.print("BinaryDataProtocol::handleTrackingReconfigure: saving config ...");
      				ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
      				ObjectOutputStream objectOuputStream = new ObjectOutputStream(byteOutputStream);
      				objectOuputStream.writeObject(_fieldsConfig);
      				byte[] dataByte = byteOutputStream.toByteArray();

      				int pdmres = _pdm.addData(_pdmkey, new BuffRef(dataByte), true);
      				_dbg.print("BinaryDataProtocol::handleTrackingReconfigure: pdmkey:{" + _pdmkey + "} size:{" + pdmres + "} added.");
            }
      		  return 0;

		    } catch (Exception e) {
          _dbg.warn("BinaryDataProtocol.handleTrackingReconfigure: unexpected exception "+e);
          e.printStackTrace();
          return -1;
        }

    }


    /**
     * Maps the parsed ack: 0 gives 0, 1 (NAK) gives -1, 2 (BADFIELD) gives the bad field id, and
     * null, an unknown code or an exception gives -3. _firstSend is cleared as soon as parsing
     * returns, even for a null result.
     */
    private int handleTrackingAck() {
        try {
          TrackingAck ack = _parser.getTrackingAck( _tmpBuff );
          _firstSend = false;
          if (ack == null) {
              _dbg.warn("BinaryDataProtocol:handleTrackingAck: acknowledge:'null'");
              return -3;
          }
          _dbg.debug("BinaryDataProtocol:handleTrackingAck: acknowledge:'"+ack.toString()+"'");
          int i;
          switch(ack.getAck())
          {
          case 0 :
              _dbg.debug("BinaryDataProtocol:handleTrackingAck: acknowledge received");
              return 0;

          case 1 :
              _dbg.warn("BinaryDataProtocol:handleTrackingAck: NAK acknowledge received");
              return -1;
          case 2 :
              _dbg.warn("BinaryDataProtocol:handleTrackingAck: BADFIELD acknowledge received");
              // Example: a BADFIELD reply naming field id 7 returns 7; with no field id it returns
              // -1, the same value as a NAK.
              i = (ack.getBadFieldId() != null ? ack.getBadFieldId().id() : -1);
              return i;

          default:
              return -3;
          }
        } catch (Exception e) {
          _dbg.warn("BinaryDataProtocol:handleTrackingAck: unexpected exception "+e);
          e.printStackTrace();
          return -3;
        }
    }

    private final TrackingParser _parser = TrackingParser.getTrackingParser();


    // Envoi des donnees puis attente de l'ack si necessaire
    public int send(BuffRef data,int fieldid[]) {
        // The gate is activated lazily on first use, and this flag is shared with state().
        if (!_binaryGateActivated) {
          if ( _bg == null )
            return 1;
          _bg.useBinaryGate();
          _binaryGateActivated = true;
        }


        // Empty data returns 0 before anything is sent, but after the gate has been activated.
        if( data.getSize()==0 ) {
          return 0;
        }

        boolean noack = true;
        boolean process = true;
        int wantack = -1;
        
        boolean retry = false;
        int timeout = 350;
        
        IBinaryGate bg = _bg;

        int lostPacket = 0;        
        int res = -1;
        do {
            retry = false;
            process = true;
            wantack = -1;
            timeout = 350;
            res = -1;
            int datasize = data.length();
            // Holding _mutex from bg.send() until wait() releases it ensures that the matching
            // status event, which dispatchEvent handles under the same lock, cannot notify before
            // this thread is waiting.
            synchronized(_mutex ) {
              res = bg.send(0,data,_allowedDelay,false,_cpn.param_useUDP());
              if (res > 0) {
                _waitingId = res;
                try {
                  _mutex.wait();
                } catch(InterruptedException ie) {
                  //Nothing to do !!!
                }
                // A negative packet status cancels the packet; -5 then ends the loop, and send()
                // returns -1.
                if (_waitingRes < 0) {
                  bg.cancelPacket(res);
                  res = -5;
                }
              }
            }
            if (res <= 0) {
              break;
            }
            
            // ne pas attendre l'ack si :
            //  aucun des champs du tracking n'a besoin d'ack
            //  ou si un seul des champs est NA et le champs par defaut ne demande pas d'ack

            noack = ! _parser.ackDefault();
            if (fieldid != null) {
                // recuperer les infos sur les champs emis
                // calculer la valeur la plus restrictive
                for(int i = 0; i< fieldid.length &&  process ; i++) {
                  TrackingReconfigure obj = null;
                  for (int j = 0; j < _fieldsConfig.size(); j++) {
                    TrackingReconfigure elt = _fieldsConfig.get(j);
                    if (elt.equals(fieldid[i])) {
                        obj = elt;
                        break;
                    }
                  }
                  // si aucun champs envoye ne connait sont mode d'ack, on doit envoyer un ack par default
                  if (obj == null) {
                    wantack = -1;
                    break;
                  }
                  wantack = obj.computeAck(wantack);
                }
                
                // A wantack of 1 means no ack is needed, and -1 keeps the default ack decision
                // with timeout 350. Values 2 to 8 pick a timeout from 10 up to 350 (for example, 4
                // gives 50), and anything else logs an error and uses 10.
                if (wantack == 1) {
                  noack = true;
                }
                else
                switch (wantack) {
                case -1 :
                  break;
                case 2 :
                  timeout = 10;
                  break;
                case 3 :
                  timeout = 20;
                  break;
                case 4 :
                  timeout = 50;
                  break;
                case 5 :
                  timeout = 90;
                  break;
                case 6 :
                  timeout = 150;
                  break;
                case 7 :
                  timeout = 250;
                  break;
                case 8 :
                  timeout = 350;
                  break;
                default:
                  _dbg.error("BinaryDataProtocol:send: not a valid timeout");
                  timeout = 10;
                  break;
                }

            }

            if(noack) {
              // envoie autorise
              _firstSend = false;
              _dbg.debug("BinaryDataProtocol:send: no acknowledge needed.");
              return 0;
            }

          _dbg.debug("BinaryDataProtocol:send: waiting acknowledge for "+timeout+" seconds");
          // -1 means the gate is not connected, other negative values mean no reply arrived, 11 is
          // an ack, and 12 is a reconfiguration.
          int ack = bg.receive(0,_tmpBuff,timeout);

          if (ack < 0) {
            _dbg.warn("BinaryDataProtocol:send: ack not received: " + ack);
            // -1 : binarygate non connectee
            if (ack == -1 ) {
              _dbg.warn("BinaryDataProtocol:send: binarygate not connected");
              return -4;
            } else {
              // The first lost reply resends the whole packet with a fresh id, because the loop
              // resets its state at the top; a second loss records a failed rate and returns -4.
              if (lostPacket == 0) {
                lostPacket++;
                retry = true;
                noack = false;
                _dbg.warn("BinaryDataProtocol:send: ack not received : resending");
              } else {
                bg.rate(_connectionType,datasize,false);
                return -4;
              }
            }
          } else {
              switch(ack) {
              // 11 : ack recu
              case 11 :
                  bg.rate(_connectionType,datasize,true);
                  return handleTrackingAck();
              // 12 : reconfiguration recue, l'ack peut suivre
              case 12 :
                handleTrackingReconfigure();
                // After a reconfiguration, an ack may follow within a short wait of 10; if no ack
                // arrives, the send still counts as done and returns 0.
                ack = bg.receive(0,_tmpBuff,10);
                if( ack == 11) {
                  bg.rate(_connectionType,datasize,true);
                  return handleTrackingAck();
                }
                return 0;
              default:
                _dbg.warn("BinaryDataProtocol:send: unknown value '"+ack+"'");
                // Unknown reply codes retry without counting toward lostPacket.
                retry = true;
              break;
              }

          }

        } while( retry );
        
        // sortie en erreur
        _dbg.error("BinaryDataProtocol::send: couldn't send "+ res);
        return -1;
    }

    /**
     * Activates the gate lazily, like send(). A null or disconnected gate sets _firstSend back to
     * true, so the next connection is reported as NEW_CONNEXION.
     */
    public ProtocolState state() {
      if (_bg != null) {
        if (!_binaryGateActivated) {
          _bg.useBinaryGate();
          _binaryGateActivated = true;
        }
        if ( _bg.isConnected() )
          return (_firstSend?ProtocolState.NEW_CONNEXION:ProtocolState.CONNEXION_READY);
      }
      _firstSend=true;
      return ProtocolState.NO_CONNEXION;
    }


    public void close() {
  	}
}
