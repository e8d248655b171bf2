/*
 * Packs and sends the reply to a signature acquisition event as a class tag plus a path, and
 * parses a received reply back into a SignatureAcquired holding that path.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventAnswer;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventID;

public class SignatureAcquisitionEventTypeAnswer extends EventAnswer {

    /**
     * Called implicitly by SignatureAcquired, which parse builds with a null ID and a zero ticket.
     */
    private SignatureAcquisitionEventTypeAnswer() {
        this(null, 0);
    }
    
    public SignatureAcquisitionEventTypeAnswer(EventID id, int ticket) {
        _id = id;
        _ticket = ticket;
    }
    
    public static final class SignatureAcquired extends SignatureAcquisitionEventTypeAnswer {
        public String path;
    }
    
    public int signatureAcquired(String path) {
        // Both resets run before any packing, so the message starts empty.
        _packed.resetSignature();
        _packed.resetData();
        // Each signPack key is followed by its packed value, and parse matches on the "__CLASS__"
        // value "SignatureAcquired".
        _packed.signPack("__CLASS__");
        _packed.pack("SignatureAcquired");
        _packed.signPack("path");
        _packed.pack(path);
        return send();
    }
    
    public static SignatureAcquisitionEventTypeAnswer parse(final EventData data) {
        if (data != null) {
            // Returns null when data is null, "__CLASS__" is missing, or its value is not exactly
            // "SignatureAcquired", such as "Other".
            final String clazz = data.getStringValue("__CLASS__");
            if (clazz != null) {
                if (clazz.equals("SignatureAcquired")) {
                    final SignatureAcquired result = new SignatureAcquired();
                    result.path = data.getStringValue("path");
                    return result;
                }
            }
        }
        
        return null;
    }
}
