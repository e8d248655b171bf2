/*
 * Wraps an EventData as a signature acquisition request exposing requestId and requestDescription,
 * and replies through SignatureAcquisitionEventTypeAnswer using this event's ID and ticket.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SignatureAcquisitionEventType extends EventData {

    /**
     * Names the two string values that the public fields below read.
     */
    private static final String[] event_sigs = {
        "char* requestId",
        "char* requestDescription"
    };
    
    public static String[] getSigs() {  return event_sigs; }
    
    /**
     * Field initializers run after super(e) returns, so these lookups see the state the superclass
     * constructor set up.
     */
    public String requestId             = getStringValue("requestId");
    public String requestDescription    = getStringValue("requestDescription");

    public SignatureAcquisitionEventType(EventData e) {
        super(e);
    }
    
    @Override
    public EventFactory getFactory() {  return SignatureAcquisitionEventTypeFactory.INSTANCE; }
    
    /**
     * Passes back the int returned by the answer's send.
     */
    public int respondSignatureAcquired(String path) {
        SignatureAcquisitionEventTypeAnswer answer = new SignatureAcquisitionEventTypeAnswer(getID(), getTicket());
        return answer.signatureAcquired(path);
    }

}
