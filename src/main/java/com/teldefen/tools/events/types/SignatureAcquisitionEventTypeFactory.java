/*
 * Singleton factory whose create wraps an EventData in a new SignatureAcquisitionEventType, which
 * then reads requestId and requestDescription.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class SignatureAcquisitionEventTypeFactory implements EventFactory {

    public static final SignatureAcquisitionEventTypeFactory INSTANCE = new SignatureAcquisitionEventTypeFactory();
    
    @Override
    public EventData create(EventData e) {  return new SignatureAcquisitionEventType(e); }
    
    @Override
    public String getName() {   return "SignatureAcquisitionEventTypeFactory"; }

    /**
     * Private, so other classes must share INSTANCE.
     */
    private SignatureAcquisitionEventTypeFactory() {}
    
}
