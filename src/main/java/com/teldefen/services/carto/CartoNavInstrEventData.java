package com.teldefen.services.carto;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;
import com.teldefen.tools.std.BuffRef;

/**
 This event is posted when the route instructions inside CartoNavInfo service are updated. This can happen only during an active route guidance.
*/
public class CartoNavInstrEventData extends EventData
{
    /**
     * The field initializers below run only after this super call returns, so each value is read
     * once from the wrapped event. Int fields keep that copy.
     */
    public CartoNavInstrEventData(EventData inIEventData) {
        super(inIEventData);
    }

    public static EventInfo info() {
        return _info;
    }

    /**
     * Shared by every instance; info() always returns this same object.
     */
    private static final CartoNavInstrEventInfo _info = new CartoNavInstrEventInfo();

    /**
     * The key strings must match the names the publisher writes. A field can be renamed without
     * changing its key.
     */
    public int	instructionIndex                    = getIntValue("instructionIndex");                     // Index of route instruction
    public int	distToNextInstr	                    = getIntValue("distToNextInstr");               // Distance to next instruction          (m )
    public int	distToEndOfTrip	                    = getIntValue("distToEndOfTrip");               // Distance to end of trip               (m )
    public int	estimatedTimeToNextInstr	        = getIntValue("estimatedTimeToNextInstr");      // Estimated time to next instruction    (s )
    public int	estimatedTimeToEndOfTrip	        = getIntValue("estimatedTimeToEndOfTrip");      // Estimated time to end of trip         (s )
    /**
     * The key is spelled "nextManoeuvre" here but getNextManoevre in CartoNavInfo.
     */
    public int	nextManoeuvre                       = getIntValue("nextManoeuvre");                       // Icon ID for next manoeuver
    public int	nextInstruction	                    = getIntValue("nextInstruction");               // Icon ID for next instruction
    public int	bearing	                            = getIntValue("bearing");                       // Bearing to the next instrcution (0=front, 90=right, ...)
    /**
     * Example: 2778 cm/s is 27.78 m/s, about 100 km/h.
     */
    public int	actualSpeed	                        = getIntValue("actualSpeed");                   // Actual speed                        (cm/s) = (m/100)
    public int	speedLimit	                        = getIntValue("speedLimit");                    // Speed limit of current point        (cm/s) = (m/100)
    public int	nextInstrExitNumber                 = getIntValue("nextInstrExitNumber");                  // Exit number of next instruction icon
    public int	distBetweenTwoNextInstr	            = getIntValue("distBetweenTwoNextInstr");       // Distance between two next instructions (m )
    public int	estimatedTimeBetweenTwoNextInstr	= getIntValue("estimatedTimeBetweenTwoNextInstr"); // Time between two next instructions    (s )
    public int	nextNextManoeuvre                   = getIntValue("nextNextManoeuvre");                   // Icon ID for next next manoeuver
    public int	nextNextInstruction	                = getIntValue("nextNextInstruction");           // Icon ID for next next instruction
    public int	nextNextInstrExitNumber             = getIntValue("nextNextInstrExitNumber");              // Exit number of next next instruction icon
    /*
    * Number of different road in Left or in Right of the intersection.
    * Normally, it is just to know if we are in a highway.
    * This information is only available in OnEnterStep step only.
    */
    public int	nLeftRoads                          = getIntValue("nLeftRoads");                          /// Number roads at left at the instruction
    public int	nRightRoads	                        = getIntValue("nRightRoads");                          /// Number roads at right at the instruction

    /* Information of signposts inside Lane.
    * If all the lanes show the exact same SignPost, we will not see the same SignPost twice.
    * In this case, if more than one SignPost should be displayed in a lane, all of them will be send by CartoNavInstrEvent.
    * See 'nbSignPost' for display the correct number of SignPost.
    */
    public BuffRef laneInfo                         = getBuffValue("laneInfo");                      // list of corresponding lane informations (signposts) - buffer of byte
    public int nbSignPost                           = getIntValue("nbSignPost");                          // number of SignPost Id to show in the Window (Each signpost will be in a different Lane)
}
