package com.teldefen.services.companionSoftwareClient;

import com.teldefen.tools.boot.ShutdownEventData;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventListener;

/**
 * Only a shutdown event at this component's SHD_LVL triggers shutdown. Other levels and other
 * event types are ignored.
 */
public class ShutdownListener implements EventListener {
    
	/**
	 * <p>
	 * Shuts the component down when a shutdown event for its level is received.
	 * 
	 */
    public void dispatchEvent(EventData eventData, int remaining, int missed) {
    	

        if (eventData instanceof ShutdownEventData) {
            ShutdownEventData evt = (ShutdownEventData) eventData;
            
            if (evt.level == Initial.SHD_LVL) {            	
                Initial.getInstance().shutdown();
            }
        }
    }
}
