/*
 * Packs and unpacks the reply to a go-to navigation event: returnAction clears the inherited
 * _packed buffer, writes a class tag and the value, then sends, while parse turns received
 * EventData back into a returnAction object, or null for a null event or a missing or unknown tag.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventAnswer;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventID;

public class NavigationGoToEventTypeAnswer extends EventAnswer {

    /**
     * Reached only through the nested returnAction class, whose implicit constructor calls it, so
     * parse can build results with no ID or ticket.
     */
    private NavigationGoToEventTypeAnswer() {
        this(null, 0);
    }

    public static final class returnAction
            extends NavigationGoToEventTypeAnswer {

        public int returnValue;
    }

    public NavigationGoToEventTypeAnswer(EventID id, int ticket) {
        _id = id;
        _ticket = ticket;
    }

    public int returnAction(int returnValue) {
        _packed.resetSignature();
        _packed.resetData();
        _packed.signPack("__CLASS__");
        _packed.pack("returnAction");
        _packed.signPack("returnValue");
        _packed.pack(returnValue);
        return send();
    }

    public static NavigationGoToEventTypeAnswer parse(EventData ed) {
        if (ed == null) {
            return null;
        }
        final String clss = ed.getStringValue("__CLASS__");
        if (clss == null) {
            return null;
        }
        if (clss.equals("returnAction")) {
            final returnAction result = new returnAction();
            result.returnValue = ed.getIntValue("returnValue");
            return result;
        }
        return null;
    }
}
