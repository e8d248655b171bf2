/*
 * Turns status events into fixed 13-byte binary frames, stores them in a persistent PDM store, and
 * later uploads the stored frames to a server. Frames come from three event kinds: a DB change on
 * key MDI_EVENT, whose text is decoded bit by bit in analyse(); an RTC synchronisation event; and
 * a binary-gate connection status event. The single "History" thread runs run(), which resolves
 * the components, registers for these events, then loops every 60 seconds. In each pass it either
 * pushes PDM data over a TCP stream, after sendModemSM has set _send and a server, or over the
 * MessageGate while the gate reports a connection. _firstFrame, _connected, _send and the shared
 * buffers are touched by both the worker thread and event delivery, partly under the object lock.
 */
package com.teldefen.services.history;

import com.teldefen.drivers.gps.RTCSynchroEventData;
import com.teldefen.drivers.modem.Modem;
import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.config.DBChangeEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventFilter;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.net.TCPStream;
import com.teldefen.tools.pdm.Pdm;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;
import com.teldefen.tools.sys.Time;
import com.teldefen.tools.xcom.ComException;

import java.io.IOException;

/**
 * Eager singleton: EventListener supplies dispatchEvent for the recorded events, and Runnable
 * supplies the worker loop started by start().
 */
public final class History_impl extends History
implements EventListener, Runnable {


  /** Constantes HISTORY    */
  /**  Name of PDM used by the History */
  static final String PDMNAME = "mdi_history";

  /** Default size of PDM */
  static final int PDMSIZE = 200*1024;   // 200 Kbytes

  /** Write buffer size */
  static final int WRITE_BUFF_SIZE = 4096;


  /**
   * Source of the debug, DB, PDM, modem, message gate and configuration parameters; only the
   * accessors are called in run(), so every field resolved from it stays null until run() starts.
   */
  private Component _cpn    = Component.getInstance();
  /** Instance Debug */
  private Debug     _dbg    = null;
  /** Instance of DB */
  private DB        _db     = null;
  /** Instance of the PDM */
  private Pdm       _pdm    = null;
  /** Instance of modem */
  private Modem     _mod    = null;

  /**
   * Held as Object and cast to MessageGate at each use; it is non-null only when param_bgUse() is
   * true and getMessageGate() returned a gate.
   */
  private Object    _mGate  = null;

  /** Adresse du serveur */
  private String    _server = null;

  /** Stream socket TCP */
  private TCPStream _tcpStream = null;

  /** Port de joignabilité serveur */
  private int       _port   = 0;

  /** Clef de la PDM   */
  private MDKey     _pdmKey = null;

  /** État de la connexion    */
  private boolean   _connected = false;

  /** Autorisation d'envoi depuis le fluxPDM vers le serveur  */
  private boolean   _send     = false;

  /**  Si premier enregistrement dans la PDM .  */
  private boolean _firstFrame = true;

  /**
   * Wall-clock seconds at the last time-stamped frame; the RTC synchronisation frame subtracts it
   * to measure how far the clock moved.
   */
  private long _oldTime = 0;

  /**
   * Seconds since boot taken at the same moment as _oldTime, so elapsed uptime can be removed from
   * the wall-clock difference.
   */
  private long _oldTimeSinceBoot = 0;


  /**
   * Buffer de retour dans lequel on dépose les résultats de l'analyse d'un
   * mot clef. Attention, on ne gère pas le multi thread !!!!
   */
  private BuffRef _oBuffer = new BuffRef(WRITE_BUFF_SIZE);
  
  /**   Buffer utilisé pour le flux.  */
  private BuffRef  _writeBuffer = new BuffRef(WRITE_BUFF_SIZE);

  /**
   * 15 x 4096 = 61440 bytes, allocated the first time sendDataMG runs and reused afterwards.
   */
  private BuffRef  _bigWriteBuffer   = null;   // alloc à la demande

  /** IMEI du module GSM.   */
  private BuffRef  _imei = new BuffRef(16);

  /**
   * Created at class load, so getInstance() never returns null and exactly one listener/worker
   * object exists.
   */
  private static History_impl _instance = new History_impl();




  /**
   * Private so that only the static _instance exists; nothing is resolved here because the
   * components are fetched in run().
   */
  private History_impl() {
    super();
  }

  /**
   * Envoi des données depuis le PDM vers le serveur via les MsgGate.
   *
   * @return 'true' si les données ont été envoyée. Si 'false' on considère
   * que le serveur est injoignable.
   */
  private synchronized boolean sendDataMG() {
    // Called from the worker loop only while the gate path is selected and _connected is true;
    // returns false only when the gate send reports a negative result.
    _dbg.print( "History_impl : Send dataMG" );

    // Lazy allocation keeps the 60 KB buffer out of memory when the TCP path is used instead.
    if(_bigWriteBuffer == null)
      _bigWriteBuffer = new BuffRef(WRITE_BUFF_SIZE*15);   //60 KB

    int sizeTot = 0;
    BuffRef readBuffer = null;

    // Cleared on every call so a batch never repeats frames already sent in an earlier pass.
    _bigWriteBuffer.clear();
    // Reads PDM records until getData returns null or an empty buffer, or until the running total
    // reaches 61440 bytes; the check follows the append, so the last record read is always
    // included.
    do {
      readBuffer = _pdm.getData( _pdmKey );
          if((readBuffer != null) && (readBuffer.getSize() > 0))
              sizeTot += readBuffer.getSize();
        else
          break;
        _bigWriteBuffer.append(readBuffer);
    } while( sizeTot < WRITE_BUFF_SIZE*15 );

    // Nothing is sent and true is returned when the store was empty, so an empty store is not
    // reported as an unreachable server.
    if(sizeTot > 0) {
      // On a negative result, the reads are undone with cancelLastGet instead of removed; remData
      // is called only after a successful send.
      if(((MessageGate)_mGate).send(_bigWriteBuffer, -1, -1, true) < 0) {
        _pdm.cancelLastGet(_pdmKey, true);
        return false;
      }
      _pdm.remData(_pdmKey,false);
    }
    return true;
  }




  /**
   * ---------------------------------------------------------------------------
   * Envoi des données depuis le fluxPdm vers le serveur. L'adresse du serveur
   * doit au préalable être connue ( paramètres host et port initilisés ).
   *
   * @return 'true' si les données ont été envoyée. Si 'false' on considère
   * que le serveur est injoignable.
   */

  private synchronized boolean sendData() {
    // Uploads everything in the store over _tcpStream in batches, then always closes the
    // connection and clears _send, so each sendModemSM request results in at most one upload
    // session.
    _dbg.print( "History_impl : Send data" );

    // Guards against a stream closed between connect() and this call; clearing _send stops run()
    // from retrying until sendModemSM is called again.
    if( _tcpStream == null ) {
      _dbg.warn( "History_impl:sendData: Unable to send data, _tcpStream is null !!!" );
      disconnect();
      _send = false;
      return false;
    }

    int sizeTot = 0;
    BuffRef readBuffer = null;
    boolean firstLoop = true;

    do {
      _writeBuffer.clear();
      // Only the first batch starts with an identity line: the modem IMEI plus a newline, or
      // fifteen zeros and a newline when getIMEI returns non-zero or throws.
      if( firstLoop ) {

        try {
          if(_mod.getIMEI(_imei) == 0) {
            _writeBuffer.append( _imei );
            _writeBuffer.append( "\n" );
          }
          else
            _writeBuffer.append( "000000000000000\n" );
        } catch( ComException ce ) {
          _writeBuffer.append( "000000000000000\n" );
        }
        // The header is counted as 16 bytes whatever the IMEI length, and sizeTot, not the buffer
        // size, decides how many bytes are written.
        sizeTot    = 16;
        firstLoop  = false;
      }

      // Fills the 4096-byte buffer up to 4096 - 20 = 4076 counted bytes; in the first batch that
      // count includes the 16-byte header.
      do {
        readBuffer = _pdm.getData( _pdmKey );

            if(readBuffer != null && readBuffer.getSize() > 0)
                sizeTot += readBuffer.getSize();
        else
          break;
            _writeBuffer.append(readBuffer);
          } while( sizeTot < WRITE_BUFF_SIZE - 20 );

      // The outer loop runs until a getData call returns null or empty, so the final batch may
      // contain only what was read before that empty result.
      if( _writeBuffer.getSize() > 0 ) {
        try {
          // Example: header 16 plus two 13-byte frames gives sizeTot 42, and 42 bytes are written;
          // resetting sizeTot afterwards makes later batches count only frames.
          _tcpStream.write(_writeBuffer.getBytes(), sizeTot);
          sizeTot = 0;
        }
        catch(IOException e) {
          _dbg.warn( "History_impl:sendData: Problem when send data : "+e );
          disconnect();
          _send = false;
          return false;
        }
      } else {
        _dbg.debug( "History_impl:sendData: writeBuffer.getSize:{"+_writeBuffer.getSize()+"} nothing to send !!!" );
      }
    } while( readBuffer != null && readBuffer.getSize() > 0 );

    // Reached only after every batch was written; the consumed data is then removed and the
    // one-shot session ends.
    _pdm.remData(_pdmKey,false);

    disconnect();
    _send = false;
    return true;
  }

  /**
   *
   * Connection socket depuis le fluxPDM. assume l'ip et le port sont connus.
   * {@link History_impl#sendModemSM(BuffRef,int) sendModemSM} a été invoquée.
   */
  private void connect( String server, int port ) {
    int nbTry  = 0;
    _dbg.print( "History_impl : Connect" );

    // Starts from a closed stream with _connected false, so the loop condition reflects this
    // attempt only.
    disconnect();

    // At most 7 attempts; the loop ends as soon as a TCPStream constructor succeeds and sets
    // _connected.
    for( ; nbTry < 7 && !_connected ; nbTry++ ) {
      try {
        synchronized( this ) { // securite
         
          // Assigned under the lock because sendData and disconnect, both synchronized, read and
          // clear the same fields.
          _tcpStream = new TCPStream(server,port);
          _connected = true;
        }          
        _dbg.debug("History_impl:connect: socket open " + server + ":" + port);
      } catch (Exception e) {
        _dbg.warn("History_impl:connect: Unable to open socket to " + server + ":" + port + " " + e);
        disconnect();
      }


      // The 10-second pause follows every attempt, the successful one included, so connect() takes
      // between 10 and 70 seconds.
      try {
        Thread.sleep(10000);
      } catch(InterruptedException e) {
        // An interruption also closes the stream, which clears _connected and lets the loop try
        // again.
        _dbg.warn("History_impl:connect: Problem in thread sleep function "+e);
        disconnect();
      }
    }

  }

  /**
   * ---------------------------------------------------------------------------
   *
   * Déconnexion de la socket à partir du fluxPDM. La variable _connected est
   * initialisée à false. Et on ferme le flux de sortie.
   */
  private synchronized void disconnect() {
    _dbg.print( "History_impl : Disconnect" );
    // Close failures are only logged; the stream reference and _connected are reset in every case.
    try {
      if(_tcpStream != null)
        _tcpStream.close();
    } catch (Exception err) {
      _dbg.error("History_impl:connect: Unable to close socket: " + err);
    }
    _tcpStream = null;
    _connected = false;
  }


  /**
   *
   * Active le flag d'autorisation à l'envoi des données depuis le fluxPDM
   * vers le serveur par la socket.
   *
   * @return 'false' si la valeur _send est déjà active.
   */
  public boolean setSend() {
    // Acts as a latch: the first caller arms the upload and later callers get false until sendData
    // or a failed connect clears _send.
    if(_send)
      return false;
    _send = true;
    return true;
  }

  public boolean setServer(BuffRef server, int port) {
    // A null buffer becomes an empty host string rather than a null one.
    return setServer(server == null ? "" : server.toString(), port);
  }
  
  public boolean setServer(String server, int port) {
    // Stored only; the values are used at the next connect() from the worker loop, and the method
    // always returns true.
    _server = server;
    _port   = port;
    return true;
  }
  
  public void run() {

    boolean checkBg;


    // sendModemSM and the event handlers use these fields, so they rely on run() having started
    // first.
    _dbg       = _cpn.getDebug();
    _db        = _cpn.getDB();
    _pdm       = _cpn.getPdm();
    _mod       = _cpn.getModem();

    // Seeds both clock references so an RTC synchronisation received before any frame still has a
    // baseline.
    _oldTime       = System.currentTimeMillis()/1000;
    _oldTimeSinceBoot = Time.getTime()/1000;

    _dbg.init(0);
    _dbg.warn("History: Starting");

    // 200 * 1024 = 204800 bytes reserved for the history store under the name mdi_history.
    _pdmKey = MDKey.createPdmKey( PDMNAME, true,(int)PDMSIZE );

    int cnt = 0;

    // Three slots cover the most events subscribed: RTC synchronisation, the optional gate status
    // and the DB change; cnt counts the slots filled.
    EventID[] evtids = new EventID[3];
    EventDispatcher edis = new EventDispatcher("com.teldefen.services.history.History_impl");
    evtids[cnt++] = edis.listen(RTCSynchroEventData.info(), null);


    // checkBg selects the upload path for the whole life of the thread; it falls back to TCP when
    // no MessageGate is available.
    checkBg = _cpn.param_bgUse();
    if(checkBg) {
      _mGate = _cpn.getMessageGate();
      if(_mGate != null) {
        evtids[cnt++] = edis.listen(BinaryGateConnectionStatusEventData.info(), null);
      } else {
        checkBg = false;
        _dbg.error( "History_impl:Cannot get MessageGate, using TCP interface instead !." );
      }
    }

    // The filter restricts DB change notifications to the MDI_EVENT key, the only source of text
    // state machines.
    EventFilter dbfilter = new EventFilter();
    dbfilter.put( "key", MDKey.createDBKey("MDI_EVENT") );
    evtids[cnt++] = edis.listen(DBChangeEventData.info(), dbfilter);

    edis.registerListener(this, evtids);

    // From here on, dispatchEvent may run concurrently with the loop below.
    edis.startProcess();


    _dbg.print( "History: Thread started" );


    // Endless loop with one upload attempt per 60-second pass; shutdown() does not stop it.
    for( ; ; ) {
      if(checkBg == false) {
        // The TCP path runs only after sendModemSM armed _send; when all connection attempts fail,
        // the request is dropped by clearing _send.
        if(_send == true) {
          connect( _server, _port );
          if(_connected == true)
            sendData();
          else
            _send = false;
        }
      } else {
        // The gate path ignores _send and depends on _connected, which is set by
        // BinaryGateConnectionStatusEventData events.
        if( _connected == true )
          sendDataMG();
      }


      try {
        // Any exception here, an interruption included, is logged and the loop continues.
        Thread.currentThread().sleep(60000);   // pause
      }
      catch( Exception ketchup ) {
        _dbg.error( "History::run: unexpected error "+ketchup );
      }
    }
  }

  /**
   * Lance le thread "History"
   */
  public void start() {
    // Must be called once to bring the service up; each call would start another thread sharing
    // the same singleton state.
    new Thread(this, "History").start();
  }


  /**
   * Convertit une machine d'état et la place dans la PDM.
   *
   * @param  stateMachine À placer dans la PDM. Ce paramètre prend le flux DB en entrée.
   *
   * @return 'false' si l'analyse ou l'ajout dans la PDM a échoué.
   */

  private boolean handleStateMachine( BuffRef stateMachine ) {
    // Reuses the single _oBuffer, so this method must not run for two events at once.
    _oBuffer.clear();
    if ( analyse( stateMachine, _oBuffer ) ) {

      // Creates the store key on demand when an event arrives while _pdmKey is still null.
      if( _pdmKey == null )
        _pdmKey = MDKey.createPdmKey( PDMNAME, true, PDMSIZE );

      synchronized( this ) { // securite
        // Only the first frame stored since start gets the top bit of byte 7; the flag is shared
        // with the RTC and gate frames and checked under the lock so only one of them gets it.
        if(_firstFrame) {
          byte[] binaryStateMachine = _oBuffer.getInternalBytes();
          binaryStateMachine[7] |= 0x80;
          _firstFrame=false;
        }
        // Success means addData returned a positive value; the caller ignores this result.
        return _pdm.addData( _pdmKey, _oBuffer, false ) > 0;
      }
    }
    else
      return false;
  }


  /**
   * Analyse du buffer en entée 'inB' écrit dans le buffer 'outB' si l'événement
   * est une machine d'état MDI.
   *
   * @param inB  Message text à analyser
   * @param outB Message binaire
   *
   * @return 'false' si le ficher est mal formé.
   */

  private boolean analyse( BuffRef inB, BuffRef outB ) {

    // Works on the backing arrays directly, so outB must hold at least 13 bytes; _oBuffer here has
    // 4096.
    byte[] textStateMachine   = inB.getInternalBytes();
    byte[] binaryStateMachine = outB.getInternalBytes();
    int     maxbytes         = 0;
    int    index            = 0;
    int    result           = 0; //init
    int    i                = 0;
    byte    resetReason      = 0; // 0 for unknown error or Power-on
    long time               = 0;


    // Without a modem the whole decode is refused, because the CS field reads signal quality from
    // it.
    if(_mod == null) // modem indisponible
      return false;

    // first case setting at 0 the 13 bytes of filled.

    for(i=0; i<13; i++)
      binaryStateMachine[i] = 0;

    // not MDI EVENT so return
    if (textStateMachine[0] != 77 || textStateMachine[1] != 58 )
    {
      // The text must start with ASCII 'M' (77) then ':' (58); any other DB value is rejected and
      // nothing is stored.
      _dbg.print("History: Not a state machine MDI EVENT");
      return false;
    }
    try {
      // Bytes 0 to 3 hold the low 32 bits of Unix seconds, least significant byte first:
      // 0x12345678 becomes 78 56 34 12. Both clock references are refreshed for later RTC
      // correction.
      time = System.currentTimeMillis()/1000;
      _oldTime       = time;
      binaryStateMachine[0] = (byte) time;
      binaryStateMachine[1] = (byte) (time >> 8);
      binaryStateMachine[2] = (byte) (time >> 16);
      binaryStateMachine[3] = (byte) (time >> 24);
      _oldTimeSinceBoot = Time.getTime()/1000;

      // Fields are read in a fixed order from position 2, and each one is optional: when its tag
      // is missing, a default is ORed in and index stays put. For one-letter tags the value sits
      // two bytes after the tag, for two-letter tags three bytes after, and the next tag is
      // expected two bytes after the value.
      index = 2;

      // **************  DECODEUR STATE MACHINE **********************************


        // MDI:S4MTMP1PN5HGC1CG70MXP2DTC7CSB WA CRG
        // GSM STATE
        if ( textStateMachine[index]== 83){  //S
          // GSM state goes into bits 0-1 of byte 4: '1' to '4' give 0 to 3, and an unknown or
          // absent value gives 3.
          index+=2;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[4] |= (byte)0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[4] |= (byte)0x01;
              break;
            case (byte)'3' :
              binaryStateMachine[4] |= (byte)0x02;
              break;
            case (byte)'4' :
              binaryStateMachine[4] |= (byte)0x03;
              break;
            default :
              binaryStateMachine[4] |= 0x03;
          }
          index+=2;
        }
        else   binaryStateMachine[4] |= 0x03;   // par defaut gsm STATEMACHINE
        // *********************************
        // MOTION
        if ( textStateMachine[index] == 77){ //M
          // Motion goes into bits 2-3 of byte 4: '1' to '4' give 0, 0x04, 0x08, 0x0C, and the
          // default is 0x04.
          index+=2;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[4] |= (byte)0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[4] |= (byte)0x04;
              break;
            case (byte)'3' :
              binaryStateMachine[4] |= (byte)0x08;
              break;
            case (byte)'4' :
              binaryStateMachine[4] |= (byte)0x0C;
              break;
            default :
              binaryStateMachine[4] |= 0x04;
          }
          index+=2;
        }
        else   binaryStateMachine[4] |= 0x04;   // par defaut motion STATEMACHINE
        // **********************************
        // IGNITION
        if ( textStateMachine[index]== 84 && textStateMachine[index+1] == 77){  //TM
          // TM goes into bits 4-5 of byte 4 (0, 0x10, 0x20), with 0x20 when unknown or absent.
          index+=3;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[4] |= (byte)0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[4] |= (byte)0x10;
              break;
            case (byte)'3' :
              binaryStateMachine[4] |= (byte)0x20;
              break;
            default :
              binaryStateMachine[4] |= 0x20;
          }
          index+=2;
        }
        else   binaryStateMachine[4] |= 0x20;   // par defaut ignition STATEMACHINE
        // ************************************
        // ************************************
        if ( textStateMachine[index]== 80){ // P
          // P goes into bits 0-2 of byte 5: '1' to '5' give 0 to 4, and the default is 1.
          index+=2;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[5] |= 0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[5] |= 0x01;
              break;
            case (byte)'3' :
              binaryStateMachine[5] |= 0x02;
              break;
            case (byte)'4' :
              binaryStateMachine[5] |= 0x03;
              break;
            case (byte)'5' :
              binaryStateMachine[5] |= 0x04;
              break;
            default :
              binaryStateMachine[5] |= 0x01;

          }
          index+=2;
        }
        else   binaryStateMachine[5] |= 0x01;   // par defaut  STATEMACHINE

        // ************************************

        if ( textStateMachine[index]== 80 && textStateMachine[index+1] == 78){
          // PN sets bit 3 of byte 5 for '2', for an unknown value and when absent.
          index+=3;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[5] |= (byte)0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[5] |= (byte)0x08;
              break;
            default :
              binaryStateMachine[5] |= 0x08;
          }
          index+=2;
        }
        else   binaryStateMachine[5] |= 0x08;   // par defaut  STATEMACHINE

        // ************************************

        if ( textStateMachine[index]== 71){ // GPS STATE
          // The G field is skipped by four bytes and nothing from it is stored.
          index+=4;
        }

        // *************************************

        if ( textStateMachine[index]== 77 && textStateMachine[index+1] == 88){ // MX
          // MX sets bit 4 of byte 5 for '2', for an unknown value and when absent.
          index+=3;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[5] |= 0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[5] |= 0x10;
              break;
            default :
              binaryStateMachine[5] |= 0x10;
          }
          index+=2;
        }
        else   binaryStateMachine[5] |= 0x10;   // par defaut  STATEMACHINE

        // *************************************

        if ( textStateMachine[index]== 77 && textStateMachine[index+1] == 80){ // MP
          // MP fills bits 6-7 of byte 4, completing that byte: e.g. GSM '4', motion '2', TM '2',
          // MP '3' give 0x03|0x04|0x10|0x80 = 0x97.
          index+=3;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[4] |= (byte)0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[4] |= (byte)0x40;
              break;
            case (byte)'3' :
              binaryStateMachine[4] |= (byte)0x80;
              break;
            default :
              binaryStateMachine[4] |= 0x00;
          }
          index+=2;
        }
        else   binaryStateMachine[4] |= 0x00;   // par defaut  STATEMACHINE

        // *************************************

        if ( textStateMachine[index]== 68){ // D
          // D goes into bits 0-1 of byte 6: '2' gives 1, '3' gives 2, anything else gives 0.
          index+=2;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[6] |= 0;
              break;
            case (byte)'2' :
              binaryStateMachine[6] |= 0x01;
              break;
            case (byte)'3' :
              binaryStateMachine[6] |= 0x02;
              break;
            default :
              binaryStateMachine[6] |= 0x00;
          }
          index+=2;
        }
        else  binaryStateMachine[6] |= 0x00;   // par defaut  STATEMACHINE

        // **************************************

        if ( textStateMachine[index]== 84){ // T
          // T goes into bits 2-3 of byte 6: '2' gives 0x04, '3' gives 0x08, anything else gives 0.
          index+=2;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[6] |= 0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[6] |= 0x04;
              break;
            case (byte)'3' :
              binaryStateMachine[6] |= 0x08;
              break;
            default :
              binaryStateMachine[6] |= 0x00;
          }
          index+=2;
        }
        else  binaryStateMachine[6] |= 0x00;   // par defaut  STATEMACHINE

        // ***************************************

        if ( textStateMachine[index]== 72){ // H
          // H goes into bits 5-7 of byte 5: digit n from '1' to '6' gives (n-1) << 5, e.g. '4'
          // gives 0x60; other values add nothing.
          index+=2;
          switch (textStateMachine[index]){
            case (byte) '1' :
              binaryStateMachine[5] |= 0x00;
              break;
            case (byte) '2' :
              binaryStateMachine[5] |= 0x20;
              break;
            case (byte) '3' :
              binaryStateMachine[5] |= 0x40;
              break;
            case (byte) '4' :
              binaryStateMachine[5] |= 0x60;
              break;
            case (byte) '5' :
              binaryStateMachine[5] |= 0x80;
              break;
            case (byte) '6' :
              binaryStateMachine[5] |= 0xA0;
              break;
            default :
              binaryStateMachine[5] |= 0;
          }
          index+=2;
        }
        else  binaryStateMachine[5] |= 0x00;   // par defaut  STATEMACHINE

        // ***********************************

        if ( textStateMachine[index]== 67){ // C
          // C goes into bits 0-2 of byte 7: '1' to '7' give 0 to 6, and the default is 6. Bit 7 of
          // the same byte is left for the first-frame mark.
          index+=2;
          switch (textStateMachine[index]){
            case (byte)'1' :
              binaryStateMachine[7] |= 0x00;
              break;
            case (byte)'2' :
              binaryStateMachine[7] |= 0x01;
              break;
            case (byte)'3' :
              binaryStateMachine[7] |= 0x02;
              break;
            case (byte)'4' :
              binaryStateMachine[7] |= 0x03;
              break;
            case (byte)'5' :
              binaryStateMachine[7] |= 0x04;
              break;
            case (byte)'6' :
              binaryStateMachine[7] |= 0x05;
              break;
            case (byte)'7' :
              binaryStateMachine[7] |= 0x06;
              break;
            default :
              binaryStateMachine[7] |= 0x06;
          }
          index+=2;
        }
        else  binaryStateMachine[7] |= 0x06;   // par defaut  STATEMACHINE

        // ***********************************

        if ( textStateMachine[index]== 67 && textStateMachine[index+1] == 71){ // CG
          // CG fills the high nibble of byte 6: '0' to '9' give 0x00 to 0x90, and 'S', unknown or
          // absent give 0xA0. With D '2', T '3' and CG '5' the byte is 0x01|0x08|0x50 = 0x59.
          index+=3;
          switch (textStateMachine[index]){
            case (byte) '0' :
              binaryStateMachine[6] |= 0x00;
              break;
            case (byte) '1' :
              binaryStateMachine[6] |= 0x10;
              break;
            case (byte) '2' :
              binaryStateMachine[6] |= 0x20;
              break;
            case (byte) '3' :
              binaryStateMachine[6] |= 0x30;
              break;
            case (byte) '4' :
              binaryStateMachine[6] |= 0x40;
              break;
            case (byte) '5' :
              binaryStateMachine[6] |= 0x50;
              break;
            case (byte) '6' :
              binaryStateMachine[6] |= 0x60;
              break;
            case (byte) '7' :
              binaryStateMachine[6] |= 0x70;
              break;
            case (byte) '8' :
              binaryStateMachine[6] |= 0x80;
              break;
            case (byte) '9' :
              binaryStateMachine[6] |= 0x90;
              break;
            case (byte) 'S' :
              binaryStateMachine[6] |= 0xA0;
              break;
            default :
              binaryStateMachine[6] |= 0xA0;                      // unavailability
          }
          index+=2;
        }
        else  binaryStateMachine[6] |= 0xA0;   // par defaut
        // ***********************************

        if ( textStateMachine[index]== 67 && textStateMachine[index+1] == 83){//cs modem case
          // The CS text value is not read: signal quality comes live from the modem, and 32 is
          // stored when the query fails, throws or returns 99. The field then skips five bytes.
          try {
            result = _mod.getCSQ();
          } catch( ComException ce ) {
            result = -1;
          }
          if( result == -1 )
            binaryStateMachine[8] |= 32;
          else {
            if( result != 99 )
              binaryStateMachine[8] |= (byte) result;
            else binaryStateMachine[8] |= 32;
          }
          index +=5;
        }
        else  binaryStateMachine[8] |= 32;   //           par defaut


        // ************************************

        if ( textStateMachine[index]== 83){ // S
          // This second S tag is recognised only at this position; it goes into bits 3-6 of byte
          // 7, where '1' to '9' give 0 to 8 shifted left by 3 and the default is 0x40.
          index+=2;
          switch (textStateMachine[index]){
            case (byte) '1' :
              binaryStateMachine[7] |= 0x00;
              break;
            case (byte) '2' :
              binaryStateMachine[7] |= 0x08;
              break;
            case (byte) '3' :
              binaryStateMachine[7] |= 0x10;
              break;
            case (byte) '4' :
              binaryStateMachine[7] |= 0x18;
              break;
            case (byte) '5' :
              binaryStateMachine[7] |= 0x20;
              break;
            case (byte) '6' :
              binaryStateMachine[7] |= 0x28;
              break;
            case (byte) '7' :
              binaryStateMachine[7] |= 0x30;
              break;
            case (byte) '8' :
              binaryStateMachine[7] |= 0x38;
              break;
            case (byte) '9' :
              binaryStateMachine[7] |= 0x40;
              break;
            default :
              binaryStateMachine[7] |= 0x40;
          }
          index+=2;
        }
        else  binaryStateMachine[7] |= 0x40;   // par defaut  STATEMACHINE

        // ***********************************

        if ( textStateMachine[index]== 78){ // N
          // N goes into the low nibble of byte 9: '1' to '9' give 0 to 8, and the default is 8.
          index+=2;
          switch (textStateMachine[index]){
            case (byte) '1' :
              binaryStateMachine[9] |= 0x00;
              break;
            case (byte) '2' :
              binaryStateMachine[9] |= 0x01;
              break;
            case (byte) '3' :
              binaryStateMachine[9] |= 0x02;
              break;
            case (byte) '4' :
              binaryStateMachine[9] |= 0x03;
              break;
            case (byte) '5' :
              binaryStateMachine[9] |= 0x04;
              break;
            case (byte) '6' :
              binaryStateMachine[9] |= 0x05;
              break;
            case (byte) '7' :
              binaryStateMachine[9] |= 0x06;
              break;
            case (byte) '8' :
              binaryStateMachine[9] |= 0x07;
              break;
            case (byte) '9' :
              binaryStateMachine[9] |= 0x08;
              break;
            default :
              binaryStateMachine[9] |= 0x08;
          }
          index+=2;
        }
        else  binaryStateMachine[9] |= 0x08;   // par defaut  STATEMACHINE

        // ***********************************

        if ( textStateMachine[index]== 67 && textStateMachine[index+1] == 80){ // CP
          // CP goes into bits 4-6 of byte 9: '1' to '6' give 0x00 to 0x50, and the default is
          // 0x50. Bit 7 stays clear for the RTC synchronisation mark.
          index+=3;
          switch (textStateMachine[index]){
            case (byte) '1' :
              binaryStateMachine[9] |= 0x00;
              break;
            case (byte) '2' :
              binaryStateMachine[9] |= 0x10;
              break;
            case (byte) '3' :
              binaryStateMachine[9] |= 0x20;
              break;
            case (byte) '4' :
              binaryStateMachine[9] |= 0x30;
              break;
            case (byte) '5' :
              binaryStateMachine[9] |= 0x40;
              break;
            case (byte) '6' :
              binaryStateMachine[9] |= 0x50;
              break;
            default :
              binaryStateMachine[9] |= 0x50;
          }
          index+=2;
        }
        else  binaryStateMachine[9] |= 0x50;   // par defaut  STATEMACHINE

        // ***********************************

        if ( textStateMachine[index]== 83 && textStateMachine[index+1] == 77){ // SM
          // SM goes into bits 6-7 of byte 8, above the signal value: '2' gives 0x40, '3' gives
          // 0x80, and the default is 0x40.
          index+=3;
          switch (textStateMachine[index]){
            case (byte) '1' :
              binaryStateMachine[8] |= 0x00;
              break;
            case (byte) '2' :
              binaryStateMachine[8] |= 0x40;
              break;
            case (byte) '3' :
              binaryStateMachine[8] |= 0x80;
              break;
            default :
              binaryStateMachine[8] |= 0x40;
          }
          index+=2;
        }
        else  binaryStateMachine[8] |= 0x40;   // par defaut  STATEMACHINE
        //*********************  GSM EVENT ***************

        if ( textStateMachine[index]== 83 && textStateMachine[index+1] == 77)  // SM
          binaryStateMachine[11] |= 0x00;
        else {
          // The text left at index names the event, stored as a code in byte 11: SM gives 0, CS 1,
          // CR 2, CG 3. When no tag matches, byte 11 stays 0.
          if ( textStateMachine[index]== 67 && textStateMachine[index+1] == 83)  // CS
            binaryStateMachine[11] |= 0x01;
          else {
            if ( textStateMachine[index]== 67 && textStateMachine[index+1] == 82)  // CR
              binaryStateMachine[11] |= 0x02;
            else {
              if ( textStateMachine[index]== 67 && textStateMachine[index+1] == 71)  // CG
                binaryStateMachine[11] |= 0x03;
              else {
                // For PP the digit is read four bytes after the tag: '1' to '3' give codes 4 to 6
                // and '4' gives 0x0B; other digits leave code 0.
                if ( textStateMachine[index]== 80 && textStateMachine[index+1] == 80)  // PP
                  switch (textStateMachine[index+4]) {
                    case (byte) '1' :
                      binaryStateMachine[11] |= 0x04;
                      break;
                    case (byte) '2' :
                      binaryStateMachine[11] |= 0x05;
                      break;
                    case (byte) '3' :
                      binaryStateMachine[11] |= 0x06;
                      break;
                    case (byte) '4' :
                      binaryStateMachine[11] |= 0x0B;
                      break;
                    default :
                      break; //Etat par defaut
                  }
                else {
                  if ( textStateMachine[index]== 77 && textStateMachine[index+1] == 82){  // MR
                    // "MR:" followed by two decimal digits gives code 7, with the digits in byte
                    // 10, e.g. "MR:12" stores 12; MR without ':' gives code 8.
                    if ( textStateMachine[index+2]== 58){ // analyse rang
                      binaryStateMachine[11] |= 0x07;
                      resetReason = (byte) ( ( textStateMachine[index+3]-'0')*10 + ( textStateMachine[index+4]-'0'));
                      binaryStateMachine[10] |= resetReason;
                    }else{ // ERR
                      binaryStateMachine[11] |= 0x08;
                    }
                  }
                  else {
                    // ST gives code 9 and ML gives 0x0A; a lone H tag reads its digit four bytes
                    // on, where '1' to '7' give 0x0C to 0x12.
                    if ( textStateMachine[index]== 83 && textStateMachine[index+1] == 84)  // ST
                      binaryStateMachine[11] |= 0x09;
                    else {
                      if ( textStateMachine[index]== 77 && textStateMachine[index+1] == 76)  // ML
                        binaryStateMachine[11] |= 0x0A;
                      else
                        if ( textStateMachine[index]== 72)
                          switch (textStateMachine[index+4]) {
                            case (byte) '1' :
                              binaryStateMachine[11] |= 0x0C;
                              break;
                            case (byte) '2' :
                              binaryStateMachine[11] |= 0x0D;
                              break;
                            case (byte) '3' :
                              binaryStateMachine[11] |= 0x0E;
                              break;
                            case (byte) '4' :
                              binaryStateMachine[11] |= 0x0F;
                              break;
                            case (byte) '5' :
                              binaryStateMachine[11] |= 0x10;
                              break;
                            case (byte) '6' :
                              binaryStateMachine[11] |= 0x11;
                              break;
                            case (byte) '7' :
                              binaryStateMachine[11] |= 0x12;
                              break;
                            default :
                              break;
                          }
                    }
                  }
                }
              }
            }
          }
        }

      //******************************************

      // MaxSizeEvent is 13 bytes
      maxbytes = 13;
      // Every decoded frame is 13 bytes; bytes 12 and, outside MR, 10 stay zero because only gate
      // status frames use byte 12.
      outB.setSize(maxbytes);
      return true;
    }
    catch( Exception ei ) {
      // An exception raised while decoding, such as an index running past the array, makes the
      // event count as malformed and nothing is stored.
      _dbg.warn( "History_impl:connect: Problem when make frame to send PDM "+ei );
      return false;
    }

  }

  /**
   * Permet l'envoi de données du fluxPDM vers le serveur. On déclenche donc
   * la fonction d'envoi avec les paramètres réseau de la configuration.
   */
  @Override
  public boolean sendModemSM() {
    // Uses the configured host and port; like the other overloads, it only arms the upload done
    // later by the worker loop.
    return sendModemSM( new BuffRef( _cpn.param_host() ), _cpn.param_port() );
  }

  @Override
  public boolean sendModemSM( BuffRef server, int port ) {
    // A null server is refused without touching _send.
    if( server == null )
      return false;
    else
      return sendModemSM( server.toString(), port );
  }


  @Override
  public boolean sendModemSM( String server, int port ) {
    _dbg.print( "History_impl: Send Modem SM" );

    // setSend() must succeed before the server is replaced, so a pending request keeps its
    // destination and this call returns false.
    if(setSend() == false) // reader already start
      return false;
    setServer(server,port);
    return true;
  }

  /**
   * Package-level access to the singleton built at class load.
   */
  static History_impl getInstance() {
    return _instance;
  }


  /**
   * Runs on the dispatcher started in run(); any exception in a handler is swallowed, so a bad
   * event never reaches the dispatcher.
   */
  public void dispatchEvent( EventData evtd,int remaining,int missed ) {
    BuffRef oBr;
    byte[] binaryStateMachine;
    long time;

    try {
      if( evtd instanceof DBChangeEventData ) {
        _dbg.warn( "History: New DB event" );
        // The store result from handleStateMachine is ignored.
        handleStateMachine( ((DBChangeEventData)evtd).newValue );
      }
      else if( evtd instanceof RTCSynchroEventData ) {
        _dbg.warn( "History: RTC Synchro Event" );
        // A 15-byte buffer carrying a 13-byte frame whose only content is the time correction and
        // the sync bit.
        oBr               = new BuffRef(15);
        oBr.clear();
        binaryStateMachine   = oBr.getInternalBytes();

        // Clock shift is the wall-clock change minus uptime change: with _oldTime 1000,
        // _oldTimeSinceBoot 50, now 1200 and uptime 80, time is 200 - 30 = 170 seconds.
        time = (System.currentTimeMillis()/1000)-_oldTime-((Time.getTime()/1000)-_oldTimeSinceBoot);

        binaryStateMachine[0] = (byte) time;
        binaryStateMachine[1] = (byte) (time >> 8);
        binaryStateMachine[2] = (byte) (time >> 16);
        binaryStateMachine[3] = (byte) (time >> 24);

        // Bit 7 of byte 9 marks a synchronisation frame; decoded state frames never set it,
        // because N and CP reach at most 0x58.
        binaryStateMachine[9] |= 0x80;   // synchro RTC
        oBr.setSize(13);
        synchronized( this ) { // securite
          if(_firstFrame == true) {
            binaryStateMachine[7] |= 0x80;
            _firstFrame=false;
          }
          // The result is ignored, and the clock references are not reset, so later
          // synchronisations still measure from the last stored frame.
          _pdm.addData( _pdmKey, oBr, false );
        }
      }
      else if  (evtd instanceof BinaryGateConnectionStatusEventData) {
        _dbg.warn( "History: BinaryGate Connection Status Event" );
        // The status changes _connected only when the gate is in use; on a change from
        // disconnected to connected, the gate is set up and its channel set to the component name
        // before sending resumes.
        if(_cpn.param_bgUse()) {
          if(((BinaryGateConnectionStatusEventData)evtd).status == true) {
            if(_connected == false) {
              ((MessageGate)_mGate).init(120, -1, null, null);
              ((MessageGate)_mGate).setChannel(new BuffRef(_cpn.name()));
            }
            _connected = true;
          } else {
            _connected = false;
          }
        }
        // Each status event is also recorded as a time-stamped frame, whether or not the gate is
        // in use.
        oBr               = new BuffRef(15);
        oBr.clear();
        binaryStateMachine   = oBr.getInternalBytes();

        time = System.currentTimeMillis()/1000;
        _oldTime = time;

        binaryStateMachine[0] = (byte) time;
        binaryStateMachine[1] = (byte) (time >> 8);
        binaryStateMachine[2] = (byte) (time >> 16);
        binaryStateMachine[3] = (byte) (time >> 24);

        // Byte 12 holds 1 for connected and 2 for disconnected, which tells these frames apart
        // from decoded ones, where it is 0.
        binaryStateMachine[12] =(((BinaryGateConnectionStatusEventData)evtd).status) ? (byte)1 : (byte)2;   // état de la connexion
        oBr.setSize(13);
        synchronized( this ) { // securite
          if(_firstFrame == true) {
            binaryStateMachine[7] |= 0x80;
            _firstFrame=false;
          }
          _pdm.addData( _pdmKey, oBr, false );
        }
      }

    } catch( Exception err ) {
      // erreurs ignorées
    }
  }

  /**
   * Does nothing: the worker thread keeps looping and the event registrations stay active.
   */
  public void shutdown() {
  
  }

}
