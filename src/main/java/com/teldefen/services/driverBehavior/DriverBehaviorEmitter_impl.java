/*
 * Forwards detected driver-behavior patterns to the cloud over two media: a JSON message through
 * the message gate, or a tracking record through the data recorder. The constructor fetches the
 * shared services and preallocates tracking buffers, then init starts an event dispatcher whose
 * callback, dispatchEvent, receives pattern events, channel-ready notices and connection changes.
 * emitOnMessageGate and emitOnTracking register pattern ids in two static lists, and a pattern
 * event is forwarded on each medium whose list holds its id. A uniqueId counter, shared by both
 * media, numbers every pattern event received, tracked or not.
 */
package com.teldefen.services.driverBehavior;

import com.teldefen.services.binaryGate.BinaryGateConnectionStatusEventData;
import com.teldefen.services.dataRecorder.DataRecorder;
import com.teldefen.services.messageGate.MessageChannelReadyEventData;
import com.teldefen.services.messageGate.MessageGate;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.events.EventID;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BuffRef;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DriverBehaviorEmitter_impl implements EventListener {

    private Component CPN;
    private Debug DBG;
    private MessageGate msgGate;
    private DataRecorder dataRec;
    /**
     * Medium codes passed to pushPatternFoundToCloud to choose the JSON path or the tracking path.
     */
    static final int  MEDIUM_MSG_GATE=1,
                                       MEDIUM_DATA_RECORDER=2;

    /**
     * Static, so ids registered through any instance are shared by all. An id added twice is still
     * forwarded once per event, because dispatchEvent only asks contains.
     */
    private static List<Integer> listOfTrackedPatternToBeSentToCloudViaMessageGate=new ArrayList<Integer>();
    private static List<Integer> listOfTrackedPatternToBeSentToCloudViaTracking=new ArrayList<Integer>();

    //-- message gate job init
    private JSONObject patterJson ;


    /**
     * Scratch list reused for each three-value group in the JSON; it is cleared before every group
     * is filled.
     */
    private List<String> tmpList= new ArrayList<String>();

    //-- data recorder job
    private BuffRef[] trackingTmpBuffRef = new BuffRef[25];
    /**
     * Parallel to trackingSize, trackingType and trackingTmpBuffRef: entry i of each describes the
     * same recorded field, so all four must keep 25 entries in the same order.
     */
    private int[] trackingIds = {
        124,101,102,103,104,105,106,107,108,109,110,111,112,113,114,115,116,117,118,119,120,100,121,122,123
    };

    private int[] trackingSize = new int[] {
        4,
        8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
        8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
        4,4,4,4
    };

    /**
     * Entries 0 to 4 and 23 to 24 have type -1 and are never filled by pushPatternFoundToCloud.
     * Entries 5 to 20 take metaData[5..20], entry 21 takes the event id and entry 22 the unique
     * id.
     */
    private int[] trackingType = new int[] {
        -1,
        -1,-1,-1,-1,
        1,1,1,1,1,1,1,1, // values
        1,1,1,1,1,1,1,1, // values
        1,1, // event id and unique id, saved manually
        -1,-1
    };

    private  int tmpMessageId;
    /**
     * Counts every DriverBehaviorEventData handled. The value sent with a pattern is the count
     * before the increment, so both media get the same number for one event.
     */
    private  int uniqueId=0;
    /**
     * Created lazily in UTC just before the first tracking timestamp; computeTimestamp needs it to
     * be non-null.
     */
    private Calendar cal=null;

    /**
     * Preallocates the 25 tracking buffers once, so each recorded pattern reuses them instead of
     * allocating.
     */
    DriverBehaviorEmitter_impl() {
        //-- init component reference for services
        CPN = Component.getInstance();
        DBG = CPN.getDebug();
        msgGate= CPN.getMessageGate();
        dataRec= CPN.getDataRecorder();

        if (msgGate != null) {
            msgGate.init(0, -1, null, null);
        }

        for(int i=0;i<25;i++) {
            trackingTmpBuffRef[i]=new BuffRef(16);
        }
    }

    /**
     * The dispatcher is started only here, so no event reaches dispatchEvent until init has run
     * after construction.
     */
    void init() {
        initDispatcher();

        // simulation: track patterns 42 and 43 on both media
        if(CPN.param_simuSendToCloud()==1) {
            emitOnTracking(42);
            emitOnTracking(43);

            emitOnMessageGate(42);
            emitOnMessageGate(43);
        }
    }

    void shutdown() {
    }



    /**
     * Converts the gps date (YYMMDD) and time (HHMMSS) of the meta data to seconds since epoch.
     */
    private int computeTimestamp(int[] meta) {
        // Example: meta[4]=143015 gives s=15, m=30, h=14.
        int s = meta[4]%100;
        int m = (meta[4]%10000) /100;
        int h = meta[4]/10000;

        // Same split for YYMMDD. Two-digit years below 68 map to 2000+y, the rest to 1900+y.
        int day = meta[3]%100;
        int mo  = (meta[3]%10000) /100;
        int y   =meta[3]/10000;
        // clear() drops the fields and milliseconds left by the previous call, so the result is
        // whole seconds. The month is passed as mo-1 because Calendar months start at 0.
        cal.clear();
        cal.set((y<68) ? 2000+y : 1900+y,(mo-1),day,h,m,s);

        return (int)(cal.getTimeInMillis()/1000);
    }

    /**
     * Registers an id for JSON forwarding. It is synchronized on this emitter, the same lock
     * dispatchEvent holds while reading the lists.
     */
    public synchronized void emitOnMessageGate(int id) {
        DBG.print("emitOnMessageGate: PATTERN ID="+id + " added to tracked pattern to be sent via messageGate.");
        listOfTrackedPatternToBeSentToCloudViaMessageGate.add(id);
    }

    /**
     * Tracking counterpart of emitOnMessageGate, under the same lock.
     */
    public synchronized void emitOnTracking(int id) {
        DBG.print("emitOnTracking: PATTERN ID="+id + " added to tracked pattern to be sent via tracking.");
        listOfTrackedPatternToBeSentToCloudViaTracking.add(id);
    }

    /**
     * If startProcess fails, only an error is logged and no event is ever delivered to this
     * listener.
     */
    private void initDispatcher() {
        //-- init dispatcher for services requests
        EventDispatcher _dispatcher=new EventDispatcher(CPN.name()+"DriverBehaviorEmitter_impl");
        //--register related events
        EventID dbhEvent = _dispatcher.listen(DriverBehaviorEventData.info(), null, null, 20);
        EventID bsStatusEvent = _dispatcher.listen(BinaryGateConnectionStatusEventData.info(), null, null, 1);
        EventID msgChannelRdyEvent = _dispatcher.listen(MessageChannelReadyEventData.info(), null);

        // This single listener receives all three event kinds and tells them apart by type in
        // dispatchEvent.
        _dispatcher.registerListener(this, dbhEvent);
        _dispatcher.registerListener(this, bsStatusEvent);
        _dispatcher.registerListener(this, msgChannelRdyEvent);


        if(!_dispatcher.startProcess()){
            DBG.error("initDispatcher Could not start dispatcher");
        }
    }


    public void dispatchEvent(EventData event, int remaining, int missed) {
        if (event instanceof MessageChannelReadyEventData) {
            MessageChannelReadyEventData eventData = (MessageChannelReadyEventData)event;
            // Only channels whose name begins with the driver-behavior publisher name are handled.
            // Status 4 is logged as a reset to be retried at the next connection, any other
            // non-zero value as a failure, and 0 as success.
            if(eventData.name.startsWith("com.teldefen.services.driverBehavior")) {
                if(eventData.status == 4) {
                    DBG.warn("cdispatchEvent:MessageChannelReadyEventData: channel "+ eventData.name +" reset, will re ask at next connexion");
                } else if (eventData.status != 0) {
                    DBG.warn("dispatchEvent:MessageChannelReadyEventData: Cannot use the '" + eventData.name + "'. Reason is " + eventData.status);
                } else {
                    DBG.print("dispatchEvent:MessageChannelReadyEventData: success set the channel to "+eventData.channel);
                }
            } else {
                DBG.debug(" New MessageChannelReadyEventData ignored");
            }
        } else if (event instanceof BinaryGateConnectionStatusEventData) {
            //-- if we have been connected lets open the channel even if this is already set
            BinaryGateConnectionStatusEventData eventData = (BinaryGateConnectionStatusEventData)event;
            DBG.print("dispatchEvent:BinaryGateConnectionStatusEventData eventData.status="+eventData.status);
            // On every connection the channel named after the component is requested again, even
            // if it is already set. A disconnection does nothing.
            if (eventData.status == true) {
                if (msgGate != null) {
                    msgGate.setChannel(new BuffRef(CPN.name()));
                    DBG.print("dispatchEvent:BinaryGateConnectionStatusEventData dyn channel set, request sent");
                }
            }
        } else if (event instanceof DriverBehaviorEventData) {
            final DriverBehaviorEventData eventData = (DriverBehaviorEventData)event;
            // Holding the lock keeps the list lookups and the uniqueId increment consistent with
            // concurrent emitOn calls.
            synchronized (this) {
                DBG.print("dispatchEvent:DriverBehaviorEventData eventData.eventId=" + eventData.eventId + "/uniqId"+ uniqueId);

                // An id found in both lists is sent on both media, with the same uniqueId.
                if(listOfTrackedPatternToBeSentToCloudViaMessageGate.contains(eventData.eventId)) {
                    pushPatternFoundToCloud(MEDIUM_MSG_GATE,eventData);
                }
                if(listOfTrackedPatternToBeSentToCloudViaTracking.contains(eventData.eventId)) {
                    pushPatternFoundToCloud(MEDIUM_DATA_RECORDER,eventData);
                }

                uniqueId++;
            }
        }
    }

    /**
     * Any medium other than the two codes only produces the log line. Both paths read metaData up
     * to index 20, so the array needs at least 21 entries.
     */
    private void pushPatternFoundToCloud(int medium, DriverBehaviorEventData eventData) {
        DBG.print("pushPatternFoundToCloud: Send via " + medium + "  event id=" + eventData.eventId);
        if(medium == MEDIUM_MSG_GATE) {
            if (msgGate != null) {
                // A new object is built for each call. If a put throws, the exception is logged
                // and the object built so far is still sent.
                patterJson = new JSONObject();

                try{

                patterJson.put("v",eventData.version);

                patterJson.put("id",eventData.eventId);

                patterJson.put("uniqueId", uniqueId);

                patterJson.put("val", eventData.metaData[0]);
                    patterJson.put("long", eventData.metaData[1]);   // longitude
                    patterJson.put("lat", eventData.metaData[2]);    // latitude
                    patterJson.put("date", eventData.metaData[3]);   // (YYMMDD) date on gps
                    patterJson.put("time", eventData.metaData[4]);   // (HHMMSS) time on gps

                    tmpList.clear();
                    tmpList.add(""+eventData.metaData[5]);
                    tmpList.add(""+eventData.metaData[6]);
                    tmpList.add(""+eventData.metaData[7]);
                    patterJson.put("gpsSpeed", tmpList);

                    tmpList.clear();
                    tmpList.add(""+eventData.metaData[8]);
                    tmpList.add(""+eventData.metaData[9]);
                    tmpList.add(""+eventData.metaData[10]);
                    patterJson.put("gpsHead", tmpList);

                    tmpList.clear();
                    tmpList.add(""+eventData.metaData[11]);
                    tmpList.add(""+eventData.metaData[12]);
                    tmpList.add(""+eventData.metaData[13]);
                    patterJson.put("accX", tmpList);

                    tmpList.clear();
                    tmpList.add(""+eventData.metaData[14]);
                    tmpList.add(""+eventData.metaData[15]);
                    tmpList.add(""+eventData.metaData[16]);
                    patterJson.put("accY", tmpList);

                    tmpList.clear();
                    tmpList.add(""+eventData.metaData[17]);
                    tmpList.add(""+eventData.metaData[18]);
                    tmpList.add(""+eventData.metaData[19]);
                    patterJson.put("accZ", tmpList);

                    patterJson.put("elapsed", eventData.metaData[20]);

                }
                    catch (JSONException e) {
                    DBG.error("pushPatternFoundToCloud: error while building json: " + e.getMessage());
                }
                DBG.print("pushPatternFoundToCloud: Sending to cloud via messageGate :");

                DBG.print(patterJson.toString());
                // A negative result from send is only logged; the message is not retried.
                tmpMessageId = msgGate.send(patterJson.toString(), -1L, 0, false);
                if (tmpMessageId < 0) {
                    DBG.error("pushPatternFoundToCloud: MessageGate send error: " + tmpMessageId);
                }
            }
            else{
                DBG.error("pushPatternFoundToCloud: msgGate is null, couldn't send messages with patterns id ="+eventData.eventId);
            }
        } else if (medium == MEDIUM_DATA_RECORDER) {
            if (dataRec != null) {
                 int i;
                 // After the loop i is 21, so the post-increments below place the event id in
                 // entry 21 and the uniqueId in entry 22.
                 for(i=0;i<21 ;i++) {
                     if(trackingType[i] != -1) {
                        trackingTmpBuffRef[i].clear();
                        trackingTmpBuffRef[i].append(eventData.metaData[i]);
                        DBG.debug("pushPatternFoundToCloud: new tracking value of #"+i+" :"+trackingTmpBuffRef[i].toString());
                     }
                 }

                 //-- add id and uniqueid
                 trackingTmpBuffRef[i].clear();
                 trackingTmpBuffRef[i++].append(eventData.eventId);

                 trackingTmpBuffRef[i].clear();
                 trackingTmpBuffRef[i++].append(uniqueId);

                 if(cal==null) {
                    cal=Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
                 }
                 // The record time comes from the gps date and time in the metadata, not from the
                 // device clock.
                 int timestamp=computeTimestamp(eventData.metaData);

               // A false result from record is only logged as a warning; nothing is retried.
               if(dataRec.record(trackingIds, trackingType, trackingSize, trackingTmpBuffRef, timestamp)) {
                   DBG.print("pushPatternFoundToCloud: Sending to cloud via tracking");
               } else {
                   DBG.warn("pushPatternFoundToCloud: cannot send pattern to cloud via tracking !");
               }
            } else {
                DBG.error("pushPatternFoundToCloud: dataRecorder is null, couldn't send tracking messages with patterns id ="+eventData.eventId);
            }
        }
    }


}
