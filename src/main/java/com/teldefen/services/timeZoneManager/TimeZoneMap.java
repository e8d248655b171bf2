package com.teldefen.services.timeZoneManager;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BoolRef;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A Map of time zones depending of the user position
 * This class reads time zone maps through native code to know the time zone of a user
 */
public final class TimeZoneMap
{
    private static final Component _cpn = Component.getInstance();
    private static final Debug _dbg = _cpn.getDebug();
    private static final String DEBUG_PREFIX = "TimeZoneMap.";

    /**
     * Keyed by the value read from the zones map at the user's coordinates. initZones refills it
     * with put, so each rebuild replaces entries with the same key.
     */
    private static final Map<Integer, ZoneGroup> _zones = new HashMap<Integer, ZoneGroup>();
    /**
     * Holds the Date.getYear() value of the last zone build. It must stay above INSTANCE: an
     * initializer placed after it would reset the year set by the constructor.
     */
    private static int _currentYear = -1;
    // load the native library used to read the maps
    static 
    {
        try
        {
            // doPrivileged wraps only checked exceptions. An UnsatisfiedLinkError or
            // SecurityException from loadLibrary propagates out and makes class initialization
            // fail.
            AccessController.doPrivileged(new PrivilegedExceptionAction<Object>() 
            {
                public Object run() throws SecurityException, UnsatisfiedLinkError 
                {
                    System.loadLibrary("mdi_timeZoneManager_natives");
                    return null;
                }
            });
        } 
        catch (PrivilegedActionException e) 
        {
            e.getException().printStackTrace();
        }
    }

    /**
     * Must stay below _dbg, _zones and _currentYear, because the constructor builds ZoneGroups
     * that log and are stored in _zones.
     */
    private static TimeZoneMap INSTANCE = new TimeZoneMap();

    private DateFormat _formatter = null;

    /**
     * FIRST to FOURTH count from the given start day; LAST is the last Sunday of the month
     * whatever the start day.
     */
    enum SundayPos
    {
        FIRST, SECOND, THIRD, FOURTH, LAST;
    }

    /**
     * makeTimeZoneCode reads the result as eighths of an hour starting from -12h, so 96 means
     * GMT+00:00; a negative result means the read failed.
     */
    private static native int _readTimeZonesMap(int longitude, int latitude);
    /**
     * The result is used as a key into _zones; a negative result means the read failed.
     */
    private static native int _readZonesMap(int longitude, int latitude);
    
    //=============================================================================================
    // Purpose       : Constructor.
    //=============================================================================================
    // Limitations   :
    //=============================================================================================
    // Parameters    :
    //=============================================================================================
    private TimeZoneMap()
    {
        initZones();
    }
    //=============================================================================================
    // Purpose       : Get a unique instance of TimeZoneMap.
    //=============================================================================================
    // Limitations   :
    //=============================================================================================
    // Parameters    :
    //=============================================================================================
    public static TimeZoneMap getInstance()
    {
        return INSTANCE;
    }
    //=============================================================================================
    // Purpose       : get the Current GMT time zone for the given longitude / latitude of the user.
    //=============================================================================================
    // Limitations   :
    //=============================================================================================
    // Parameters    :
    //                - Longitude
    //                - Latitude
    //=============================================================================================
    public String getCurrentTimeZone (int longitude, int latitude)
    {
        // rebuild time zone information if changing year
        Date now = new Date();
        // Date.getYear() counts years from 1900. Zone dates are built for one year only, so they
        // are rebuilt when the year changes.
        if (_currentYear != now.getYear())
        {
            initZones();
        }

        String tz = makeTimeZoneCode (longitude, latitude);

        return tz;
    }
    //====================================================================================================
    // Purpose       : Reads the youmKippour parameters (date) from the component.
    //===================================================================================================
    // Limitations   :
    //===================================================================================================
    // Parameters    :
    //===================================================================================================
    private Date readYomKippourDate()
    {
        // Starts from now in the JVM default zone, so the year is always the current one.
        Date date = new Date();

        // read the day
        BoolRef ret = new BoolRef (false);
        // Index 0 is the day, 1 the month and 2 the year; ret.value false means the read failed
        // and no date is returned.
        int numDay = _cpn.param_youmKippour (0, ret);
        if (!ret.value)
        {
            _dbg.error (DEBUG_PREFIX + "readYomKippourDate "
                        + "unable to read youmKippour[0] parameter for day");
            return null;
        }
        int month = _cpn.param_youmKippour (1, ret);
        if (!ret.value)
        {
            _dbg.error (DEBUG_PREFIX + "readYomKippourDate "
                        + "unable to read youmKippour[1] parameter for month");
            return null;
        }
        int year = _cpn.param_youmKippour (2, ret);
        if (!ret.value)
        {
            _dbg.error (DEBUG_PREFIX + "readYomKippourDate "
                        + "unable to read youmKippour[2] parameter for year");
            return null;
        }

        // check year (must be the current year)
        if (year != (date.getYear() + 1900))
        {
            // Only a warning: the returned date keeps the current year whatever the parameter year
            // is.
            _dbg.warn (DEBUG_PREFIX + "readYomKippourDate "
                       + "youmKippour parameter is not up to Date youmKippour.year=" + (year)
                       + " and current year=" + (date.getYear() + 1900));
        }

        // Date setters normalize at once, so the day is set to 1 before the month changes.
        // Otherwise the 31st moved to a 30-day month would roll into the following month; the real
        // day is then set last.
        date.setDate (1);
        // The parameter month is 1-based, while Date months are 0-based.
        date.setMonth (month - 1);
        date.setDate (numDay);
        return date;
    }
    //====================================================================================================
    // Purpose       : will create a group of Zone for time zone & Daylight saving time computation
    //===================================================================================================
    // Limitations   :
    //===================================================================================================
    // Parameters    :
    //===================================================================================================
    private void initZones()
    {
        // Must be set before any ZoneGroup is built, because the ZoneGroup constructor formats its
        // dates with it. It uses UTC so logs show the stored instants unchanged.
        _formatter = new SimpleDateFormat ("EEE yyyy/MM/dd HH:mm:ss");
        _formatter.setTimeZone (TimeZone.getTimeZone ("UTC"));

        Date now = new Date();
        _currentYear = now.getYear();

        // initialize time Zones

        // -----------------------------------------------------------------
        // MOST OF COUNTRIES DON'T USE DST
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (178),
                    new ZoneGroup ("(USA<Alaska, Arizona, ...>, AFRICA<Most of countries>, Russia, ...)"));

        // -----------------------------------------------------------------
        // Europe (except Iceland, Russia, Armenia, Bielorussie) 
        // Azores, Azerbaijan, Canary Islands, Liban, Turkey
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (77),
                    getZoneGroup (false,
                                  2, SundayPos.LAST, 1, 1,
                                  9, SundayPos.LAST, 1, 1,
                                  true, // isStartAndEndDSTHoursInUTC
                                  "Europa(except Iceland, Russia, Armenia, Bielorussie) , Azores, Azerbaijan, Canary Islands, Liban, Turkey"));

        // -----------------------------------------------------------------
        // Iran, not Iraq!!!!
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (66),
                    new ZoneGroup ("Iran (not yet implemented!!!)"));

        // -----------------------------------------------------------------
        // USA (except Arizona, most of indiana], Canada (except British Columbia, Saskatchewan, ...)
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (181),
                    getZoneGroup (false,
                                  2, SundayPos.SECOND, 1, 2,
                                  10, SundayPos.FIRST, 1, 2,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "USA(except Arizona, most of indianna county), Canada(except British Columbia, Saskatchewan, ...)"));
        // Months are 0-based Calendar months, so 2 is March and 10 is November. Each entry is a
        // start month, Sunday position, first day searched and hour, then the same for the end.
        _zones.put (Integer.valueOf (81),
                    getZoneGroup (false,
                                  2, SundayPos.SECOND, 1, 1,
                                  10, SundayPos.LAST, 1, 1,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Island of Newfoundland(CANADA)"));

        // -----------------------------------------------------------------
        //  Bahamas, Bermuda, Cuba, Groenland, Nicaragua, Turkey and Caicos Islands, 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (227),
                    getZoneGroup (false,
                                  2, SundayPos.SECOND, 1, 2,
                                  9, SundayPos.LAST, 1, 2,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Bahamas, Bermuda, Cuba, Greenland, Nicaragua, Turkey and Caicos Islands"));

        // -----------------------------------------------------------------
        //  Astralia 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (152),
                    getZoneGroup (true,
                                  9, SundayPos.FIRST, 1, 2,
                                  2, SundayPos.LAST, 1, 2,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Astralia(South Australia, New South Wales, Tasmania, Capital Territory, Australia, Victoria, Lord Howe Island)"));

        // -----------------------------------------------------------------
        //  Brazil 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (197),
                    getZoneGroup (true,
                                  9, SundayPos.THIRD, 1, 0,
                                  1, SundayPos.THIRD, 1, 0,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Brazil(Mato Grosso, Mato Grosso do Sul, Distrito Federal, Espirito Santo, Goias, Minas, Gerais, Parana, Rio de Janeiro, Rio Grande do Sul, Santa Catarina, Sao Paulo, Bahia)"));

        // -----------------------------------------------------------------
        //  Chili 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (147),
                    getZoneGroup (true,
                                  9, SundayPos.FIRST, 10, 4,
                                  3, SundayPos.FIRST, 4, 0,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Chili"));

        // -----------------------------------------------------------------
        //  Falkland Island 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (192),
                    getZoneGroup (true,
                                  8, SundayPos.FIRST, 1, 2,
                                  3, SundayPos.THIRD, 1, 2,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Falkland Islands"));

        // -----------------------------------------------------------------
        //  Namibie 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (172),
                    getZoneGroup (true,
                                  8, SundayPos.FIRST, 1, 2,
                                  3, SundayPos.FIRST, 1, 2,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Namibia"));

        // -----------------------------------------------------------------
        //  New Zealand 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (201),
                    getZoneGroup (true,
                                  8, SundayPos.LAST, 1, 2,
                                  3, SundayPos.FIRST, 1, 3,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "New Zealand"));

        // -----------------------------------------------------------------
        //  Paraguay 
        // -----------------------------------------------------------------                                        
        _zones.put (Integer.valueOf (79),
                    getZoneGroup (true,
                                  9, SundayPos.THIRD, 1, 0,
                                  2, SundayPos.SECOND, 1, 0,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Paraguay"));

        // -----------------------------------------------------------------
        //  Uruguay 
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (165),
                    getZoneGroup (true,
                                  9, SundayPos.FIRST, 1, 0,
                                  2, SundayPos.SECOND, 1, 0,
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Uruguay"));

        // -----------------------------------------------------------------
        //  Morocco 
        // -----------------------------------------------------------------                                        
        _zones.put (Integer.valueOf (102),
                    getZoneGroup (false,
                                  2, 4, 7, 7,                   // May 02 --> Aug 07
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Morocco and southern provinces"));

        // -----------------------------------------------------------------
        // Syria
        // -----------------------------------------------------------------                                        
        _zones.put (Integer.valueOf (189),
                    getZoneGroup (false,
                                  1, 3, 1, 9,           // Apr 01 --> Oct 01
                                  false, // isStartAndEndDSTHoursInUTC
                                  "Syria"));

        // -----------------------------------------------------------------------------------
        // ISRAEL
        // Specific case: the yom kippour date is taken from parameters
        // ---------------------------------------------------------------------- ------------
        _zones.put (Integer.valueOf (0), getIsraelZoneGroup());

        // -----------------------------------------------------------------
        // Unknown areas, no DST
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (217), new ZoneGroup ("Uknown Area 1"));

        // Groups built only from a description always report no DST.
        _zones.put (Integer.valueOf (219), new ZoneGroup ("Uknown Area 2"));

        // -----------------------------------------------------------------
        // No Reference
        // -----------------------------------------------------------------
        _zones.put (Integer.valueOf (183), new ZoneGroup ("Uknown Area 3"));
    }
    //====================================================================================================
    // Purpose       : returned a buit zoneGroup
    //===================================================================================================
    // Limitations   :
    //===================================================================================================
    // Parameters    :
    //                - isDSTInverted          : for southern emisphere regions -> DST is inverted
    //                                           true if start date > end date
    //                - startMonth / endMonth  : start / end month of year where DST applies 
    //                - startPos / endPos      : start / end Pos of Sunday where DST applies                         
    //                - startDay / endDay      : day of month from which the Sunday is searched
    //                - DSTstartHour           : starting Hour of daylight saving time of the ZoneGroup for a given day.
    //                - DSTendHour             : ending Hour of daylight saving time of the ZoneGroup for a given day.
    //                - isStartAndEndDSTHoursInUTC : true if start DST hour and end DST hour are expressed in UTC instead of local time for given country/zone
    //                - description            : ZoneGroup description
    //===================================================================================================
    private ZoneGroup getZoneGroup (boolean isDSTInverted,
                                    int startMonth, SundayPos startPos, int StartDay, int startHour,
                                    int endMonth, SundayPos endPos, int enDay, int endHour,
                                    boolean areDSTHoursInUTC,
                                    String description)
    {
        // The calendar takes the current year from now; the day is set first so the Sunday search
        // starts from it.
        Calendar startDST = Calendar.getInstance (TimeZone.getTimeZone ("UTC"));
        // Calendar fields resolve on the next get, so setting day then month does not roll over
        // the way Date setters do.
        startDST.set (Calendar.DAY_OF_MONTH, StartDay);
        startDST.set (Calendar.MONTH, startMonth);
        // For SECOND to FOURTH the returned day can exceed the month length; the lenient Calendar
        // then carries into the next month.
        startDST.set (Calendar.DAY_OF_MONTH, getSundayDayAfterDate (startPos, startDST));
        // Left at midnight UTC; the start hour is applied only when DST is checked.
        startDST.set (Calendar.HOUR_OF_DAY, 0);
        startDST.set (Calendar.MINUTE, 0);
        startDST.set (Calendar.SECOND, 0);

        Calendar endDST = Calendar.getInstance (TimeZone.getTimeZone ("UTC"));
        endDST.set (Calendar.DAY_OF_MONTH, enDay);
        endDST.set (Calendar.MONTH, endMonth);
        endDST.set (Calendar.DAY_OF_MONTH, getSundayDayAfterDate (endPos, endDST));
        endDST.set (Calendar.HOUR_OF_DAY, 0);
        endDST.set (Calendar.MINUTE, 0);
        endDST.set (Calendar.SECOND, 0);

        return new ZoneGroup (true, isDSTInverted,
                              startDST, endDST,
                              startHour, endHour,
                              areDSTHoursInUTC,
                              description);
    }
    //====================================================================================================
    // Purpose       : global utility (useful when first Sunday of Month is not needed)
    //===================================================================================================
    // Limitations   :
    //===================================================================================================
    // Parameters    :
    //                - isDSTInverted          : for southern emisphere regions -> DST is inverted
    //                                           true if start date > end date
    //                - startDay / endDay      : start / end date where DST applies     
    //                - startMonth / endMonth  : start / end month of year where DST applies
    //                - isStartAndEndDSTHoursInUTC : true if start DST hour and end DST hour are expressed in UTC instead of local time for given country/zone  
    //                - description            : ZoneGroup description
    //===================================================================================================
    private ZoneGroup getZoneGroup (boolean isDSTInverted,
                                    int startDay, int startMonth,
                                    int endDay, int endMonth,
                                    boolean areDSTHoursInUTC,
                                    String description)
    {
        // Fixed-date variant: no Sunday search, 0-based months, and both hours 0, so transitions
        // fall at 00:00 (UTC if the flag is set, local otherwise).
        Calendar startDST = Calendar.getInstance (TimeZone.getTimeZone ("UTC"));
        startDST.set (Calendar.DAY_OF_MONTH, startDay);
        startDST.set (Calendar.MONTH, startMonth);
        startDST.set (Calendar.HOUR_OF_DAY, 0);
        startDST.set (Calendar.MINUTE, 0);
        startDST.set (Calendar.SECOND, 0);

        Calendar endDST = Calendar.getInstance (TimeZone.getTimeZone ("UTC"));
        endDST.set (Calendar.DAY_OF_MONTH, endDay);
        endDST.set (Calendar.MONTH, endMonth);
        endDST.set (Calendar.HOUR_OF_DAY, 0);
        endDST.set (Calendar.MINUTE, 0);
        endDST.set (Calendar.SECOND, 0);

        return new ZoneGroup (true, isDSTInverted,
                              startDST, endDST,
                              0, 0,
                              areDSTHoursInUTC,
                              description);
    }
    //=============================================================================================
    // Purpose       : create the DST for israel.
    //=============================================================================================
    // Limitations   :
    //=============================================================================================
    // Parameters    :
    //=============================================================================================
    private ZoneGroup getIsraelZoneGroup()
    {
        // youm kippour date is read from the parameters
        Date youmKippourDate = readYomKippourDate();
        // A missing parameter yields a no-DST group, so zone building still completes.
        if (youmKippourDate == null)
        {
            _dbg.error (DEBUG_PREFIX + "getIsraelZoneGroup "
                        + "unable to read Youm Kippour date, assuming that this area does not use DST");
            return new ZoneGroup ("ISRAEL");
        }

        // start from the 1st of April - 2h00
        Calendar startDST = Calendar.getInstance (TimeZone.getTimeZone ("UTC"));
        // April 1 of the current year (month 3) at 00:00 UTC, then moved back to the Friday on or
        // before it. (DAY_OF_WEEK - 6 + 7) % 7 is 0 on a Friday and 3 when April 1 is a Monday,
        // which lands on March 29.
        startDST.set (Calendar.DAY_OF_MONTH, 1);
        startDST.set (Calendar.MONTH, 3);
        startDST.set (Calendar.HOUR_OF_DAY, 0);
        startDST.set (Calendar.MINUTE, 0);
        startDST.set (Calendar.SECOND, 0);
        // then go to the previous Friday
        startDST.add (Calendar.DATE, -((startDST.get (Calendar.DAY_OF_WEEK) - 6 + 7) % 7));

        // based on the youm kippour date - 2h00
        Calendar endDST = Calendar.getInstance (TimeZone.getTimeZone ("UTC"));
        // Uses month and day from the parameter date in the default zone (0-based month, as
        // Calendar expects), but the year is the current one. The parameter year is only checked
        // by readYomKippourDate.
        endDST.set (Calendar.MONTH, youmKippourDate.getMonth());
        endDST.set (Calendar.DAY_OF_MONTH, youmKippourDate.getDate());
        // then go to the previous Saturday            
        endDST.add (Calendar.DATE, -1);
        // Steps back to the Saturday on or before the day before the read date (Saturday is 7). If
        // that date is a Wednesday, the day before is Tuesday (3), and the code moves back 3 more
        // days to Saturday.
        endDST.add (Calendar.DATE, -((endDST.get (Calendar.DAY_OF_WEEK) - 7 + 7) % 7));
        endDST.set (Calendar.HOUR_OF_DAY, 0);
        endDST.set (Calendar.MINUTE, 0);
        endDST.set (Calendar.SECOND, 0);

        // Not inverted; both transitions are at 02:00 local time.
        return new ZoneGroup (true, false,
                              startDST, endDST,
                              2, 2,
                              false, // isStartAndEndDSTHoursInUTC
                              "ISRAEL");
    }
    //=============================================================================================
    // Purpose       : returns the date of next sunday (same date if already sunday).
    //=============================================================================================
    // Limitations   : the given calendar is modified.
    //=============================================================================================
    // Parameters    :
    //                - cal   : calendar to work on
    //=============================================================================================
    private int getNextSundayDate (Calendar cal)
    {
        // move forward to the next sunday (no move if already sunday)
        cal.add (Calendar.DATE, (Calendar.SUNDAY - cal.get (Calendar.DAY_OF_WEEK) + 7) % 7);
        // Moves the given calendar itself. Wednesday (4) gives (1 - 4 + 7) % 7 = 4 days forward,
        // and Sunday gives 0.
        return cal.get (Calendar.DAY_OF_MONTH);
    }
    //=============================================================================================
    // Purpose       : returns the date of the last sunday of the calendar's month.
    //=============================================================================================
    // Limitations   :
    //=============================================================================================
    // Parameters    :
    //                - calendar : gives the month where the sunday is searched
    //=============================================================================================
    private int getLastSundayDate (Calendar calendar)
    {
        // Cloned so the caller's calendar keeps its month for the loop test.
        Calendar cal = (Calendar) calendar.clone();

        // The Sunday of week 1 can fall in the previous month, depending on the locale's first day
        // of the week; the loop below still ends on this month's last Sunday.
        cal.set (Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        cal.set (Calendar.WEEK_OF_MONTH, 1);

        int day = 1;
        do
        {
            // The day is recorded before stepping, so when the step leaves the month, day holds
            // the last Sunday. For March 2024 the loop visits Feb 25, Mar 3, and so on up to Mar
            // 31, then Apr 7 ends it and 31 is returned.
            day = cal.get (Calendar.DAY_OF_MONTH);
            cal.add (Calendar.WEEK_OF_YEAR, 1);
        } while (cal.get (Calendar.MONTH) == calendar.get (Calendar.MONTH));

        return day;
    }
    //=============================================================================================
    // Purpose       : Returns the date of searched sunday.
    //=============================================================================================
    // Limitations   :
    //=============================================================================================
    // Parameters    :
    //=============================================================================================
    private int getSundayDayAfterDate (SundayPos pos,
                                       Calendar calendar)
    {
        // Cloned because getNextSundayDate modifies its argument.
        Calendar cal = (Calendar) calendar.clone();
        switch (pos)
        {
            case FIRST:
                return getNextSundayDate (cal);
            case SECOND:
                // Adds days to the day number without checking the month length.
                return getNextSundayDate (cal) + 7;
            case THIRD:
                return getNextSundayDate (cal) + 14;
            case FOURTH:
                return getNextSundayDate (cal) + 21;
            case LAST:
                return getLastSundayDate (cal);
            default:
                // Reached only for a SundayPos value without a case above.
                return 1;
        }
    }
    //=============================================================================================
    // Purpose       : manage the timeZone computation 
    //=============================================================================================
    // Limitations   :
    //=============================================================================================
    // Parameters    :
    //                - longitude
    //                - latitude
    //=============================================================================================
    private String makeTimeZoneCode (int longitude, int latitude)
    {
        _dbg.debug ("TimeZoneCountry." + "makeTimeZoneCode "
                    + "called longitude{" + longitude + "}, latitude{" + latitude + "}");
                   
        int pixTZ = _readTimeZonesMap (longitude, latitude);
        if (pixTZ < 0)
        {
            _dbg.error (DEBUG_PREFIX + "makeTimeZoneCode "
                        + "unable to read timeZones map, ret{" + pixTZ + "}");
            return null;
        }        
                   
        // 0xFF is rejected as a time zone value before the zones map is read.
        if (pixTZ == 0XFF)
        {
            _dbg.error (DEBUG_PREFIX + "makeTimeZoneCode "
                        + "unexpected value for pix timeZone{" + pixTZ + "}");
            return null;
        }        
                   
        int pixZone = _readZonesMap (longitude, latitude);
        if (pixZone < 0)
        {
            _dbg.error (DEBUG_PREFIX + "makeTimeZoneCode "
                        + "unable to read zone map, ret{" + pixZone + "}");
            return null;
        }


        _dbg.debug (DEBUG_PREFIX + "makeTimeZoneCode "
                   + "pix{" + pixTZ + "}, zone{" + pixZone + "}");

        // An unregistered zone gives null rather than falling back to no DST.
        if (!_zones.containsKey (Integer.valueOf (pixZone)))
        {
            _dbg.warn (DEBUG_PREFIX + "makeTimeZoneCode "
                        + "zone{" + pixZone + "} not registered for time zone.");
            return null;
        }

        ZoneGroup zone = _zones.get (Integer.valueOf (pixZone));
        if (zone == null)
        {
            _dbg.error (DEBUG_PREFIX + "makeTimeZoneCode "
                        + "zone for color{" + pixZone + "} null");
            return null;
        }

        // check Daylight saving time
        Calendar now = Calendar.getInstance();
        // Passes the standard offset, because pixTZ has not yet had the DST hour added at this
        // point.
        if (zone.isDaylightSavingTime (now, ((double) pixTZ / (double) 8) - 12))
        {
            pixTZ += 0x08; // one hour (8 units) more for daylight saving time
            _dbg.print (DEBUG_PREFIX + "makeTimeZoneCode "
                       + "Daylight Saving time detected pix = {" + pixTZ + "}");
        }
        else
        {
            _dbg.print (DEBUG_PREFIX + "makeTimeZoneCode "
                       + "no DST pix = {" + pixTZ + "}");
        }

        // pixTZ counts eighths of an hour from -12h, so one unit is 7.5 minutes. For example, 140
        // gives 5.5 (GMT+05:30), 68 gives -3.5 (GMT-03:30), and 97 gives 0.125, which truncates to
        // 7 minutes.
        double offset = ((double) pixTZ / (double) 8) - 12;

        // The cast truncates toward zero, so for a negative offset hour is never below offset.
        // Using (hour - offset) keeps mn positive: -3.5 gives hour -3 and mn 30.
        int hour = (int) offset;
        int mn = 0;

        if (offset >= 0)
        {
            mn = (int) ((offset - hour) * 60);
        }
        else
        {
            mn = (int) ((hour - offset) * 60);
        }

        // create the GMT displayableForm
        StringBuffer tzID = new StringBuffer();
        if (hour >= 0)
        {
            tzID.append ("GMT").append ("+");
            if (hour < 10)
            {
                tzID.append ("0");
            }
            tzID.append (hour);
        }
        else
        {
            tzID.append ("GMT").append ("-");
            if (-hour < 10)
            {
                tzID.append ("0");
            }
            tzID.append (-hour);
        }

        tzID.append (":");
        if (mn < 10)
        {
            tzID.append ("0");
        }
        tzID.append (mn);

        _dbg.debug (DEBUG_PREFIX + "makeTimeZoneCode "
                    + "timeZone computed is {" + (tzID.toString()) + "}");

        return tzID.toString();
    }
    //=============================================================================================
    // Purpose       : Each ZoneGroup hold information on a daylight saving time.
    //                 DayLight saving time dates are built in UTC for CURRENT year.
    //                 Start & end hours are applied (and converted from local time to UTC
    //                 when needed) when checking the daylight saving time.
    //=============================================================================================
    // Limitations   :
    //             - ZoneGroup are dynamic , not portable, information!!! DST depends on Country/state law.
    //=============================================================================================
    // Parameters    :
    //=============================================================================================
    class ZoneGroup
    {
        private final boolean _useDaylightSavingTime;   // true if group use daylight saving time
        private final boolean _isDSTInverted;           // true if group use Daylight saving time which is inverted (i.e.: Start month >= end month)
        private final Calendar _startDST;               // start date of Daylight Saving Time of the ZoneGroup for a given year
        private final Calendar _endDST;                 // end date of Daylight Saving Time of the ZoneGroup for a given year
        private final int _startDSTHour;                // Hour of daylight saving time of the ZoneGroup for a given day                     
        private final int _endDSTHour;                  // Hour of daylight saving time of the ZoneGroup for a given day                     

        private final boolean _isStartAndEndHourInUTC;  // true if start DST hour and end DST hour are expressed in UTC instead of local time for given country/zone
        private final String _description;              // description of the ZoneGroup

        /**
         * Shadows the outer DEBUG_PREFIX inside ZoneGroup.
         */
        private static final String DEBUG_PREFIX = "TimeZoneMap::ZoneGroup.";
        //=============================================================================================
        // Purpose       : Build a ZoneGroup with only a description 
        //=============================================================================================
        // Limitations   :
        //=============================================================================================
        // Parameters    :  
        //=============================================================================================
        public ZoneGroup (String description)
        {
            // No use of DST
            _useDaylightSavingTime = false;
            _isDSTInverted = false;

            // no DST dates
            _startDST = null;
            // The dates stay null here; isDaylightSavingTime returns on _useDaylightSavingTime
            // before reading them.
            _endDST = null;
            _startDSTHour = 0;
            _endDSTHour = 0;
            _isStartAndEndHourInUTC = false;

            _description = description;

            _dbg.print (DEBUG_PREFIX + "ZoneGroup "
                        + "<" + _description + "> ZoneGroup Don't use DST");
        }
        //=============================================================================================
        // Purpose       : Build a ZoneGroup with description and Daylight (Saving time) period
        //=============================================================================================
        // Limitations   : 
        //=============================================================================================
        // Parameters    :  
        //=============================================================================================
        public ZoneGroup (boolean useDaylightSavingTime,
                          boolean isDSTInverted,                          
                          Calendar startDST,
                          Calendar endDST,
                          int startDSTHour,
                          int endDSTHour,
                          boolean isStartAndEndHourInUTC,                          
                          String description)
        {
            _useDaylightSavingTime = useDaylightSavingTime;
            _isDSTInverted = isDSTInverted;
            
            // dates are expected as UTC calendars
            _startDST = startDST;
            // The calendars are kept by reference, not copied; only isDaylightSavingTime shifts
            // clones of them.
            _endDST = endDST;
            _startDSTHour = startDSTHour;
            _endDSTHour = endDSTHour;
            _isStartAndEndHourInUTC = isStartAndEndHourInUTC;                               
            
            _description = description;

            _dbg.print (DEBUG_PREFIX + "ZoneGroup "
                        + "<" + _description + ">");

            // Needs the outer _formatter to be non-null whenever a DST group is built.
            _dbg.print (DEBUG_PREFIX + "ZoneGroup "
                        + "startDST='" + ((_startDST != null) ? _formatter.format (_startDST.getTime()) : "null") + "', "
                        + "endDST='" + ((_endDST != null) ? _formatter.format (_endDST.getTime()) : "null") + "', "
                        + "_isDSTInverted = " + _isDSTInverted);                        
        }
        //====================================================================================================
        // Purpose       : checks if current time zone (local) uses daylight saving time
        //===================================================================================================
        // Limitations   :
        //===================================================================================================
        // Parameters    :
        //===================================================================================================
        public boolean useDaylightSavingTime()
        {
            return _useDaylightSavingTime;
        }        
        //====================================================================================================
        // Purpose       : checks if current time zone (local time at beginning of transaction) respects
        //                 daylight saving time rules of the given zone.
        //===================================================================================================
        // Limitations   :
        //===================================================================================================
        // Parameters    :
        //                - currentDate is the current date/time
        //                - timeZoneOffset : the current time zone offset in number of hours from UTC Time
        //===================================================================================================
        public boolean isDaylightSavingTime (Calendar currentDate, double timeZoneOffset)
        {
            // quick bypass test
            if (!_useDaylightSavingTime)
            {
                _dbg.debug (DEBUG_PREFIX + "isDaylightSavingTime "
                            + "for <" + _description + "> "
                            + "useDaylightSavingTime=" + _useDaylightSavingTime);
                return false;
            }


            if ((_startDST == null) || (_endDST == null))
            {
                _dbg.warn ("ZoneGroup." + "isDaylightSavingTime "
                           + "startDST or endDST date null, assuming DST=false");
                return false;
            }

            if (currentDate == null)
            {
                _dbg.warn ("ZoneGroup." + "isDaylightSavingTime "
                           + "currentDate parameter null, assuming DST=false");
                return false;
            }

            // Works on clones so the stored midnight dates are not shifted again on every call.
            Calendar startDST = (Calendar) _startDST.clone();
            Calendar endDST = (Calendar) _endDST.clone();

            // extract integer part of offset (one more for negative offsets)
            int hour = (int) timeZoneOffset;
            // Truncation moves negative offsets toward zero, and the extra increment pushes one
            // more hour into mn. hour*60 + mn still equals the offset: -6.5 gives hour -5 and mn
            // -90, and -5 gives hour -4 and mn -60.
            if (hour < 0)
            {
                hour++;
            }

            // extract mn of offset
            int mn = (int) ((timeZoneOffset - hour) * 60);

            // If dates are already in UTC, DO NOT TAKE INTO ACCOUNT HOUR/MN FROM UTC NORM / otherwise subtract the hour/mn from UTC (offset of GMT)
            startDST.add (Calendar.HOUR_OF_DAY, _startDSTHour - (_isStartAndEndHourInUTC ? 0 : hour));
            // The end is shifted one hour further back because the end hour is read as local
            // daylight time (standard offset plus one). For example, a zone at offset -5 with hour
            // 2 ends at 06:00 UTC, while the same zone starts at 07:00 UTC.
            endDST.add (Calendar.HOUR_OF_DAY, _endDSTHour - (_isStartAndEndHourInUTC ? 0 : (hour + 1)));
            
            // remove/add minutes in case of decimal TZ              
            startDST.add (Calendar.MINUTE, - (_isStartAndEndHourInUTC ? 0 : mn));
            endDST.add (Calendar.MINUTE, - (_isStartAndEndHourInUTC ? 0 : mn));

            _dbg.debug (DEBUG_PREFIX + "isDaylightSavingTime "
                        + "startDST='" + _formatter.format (startDST.getTime()) + "', "
                        + "endDST='" + _formatter.format (endDST.getTime()) + "', "
                        + "_isDSTInverted = " + _isDSTInverted);                        
            
            
            // after() and before() compare instants, so the default-zone now and the UTC bounds
            // compare correctly. Both tests are strict, so the exact start and end instants count
            // as no DST.
            if (!_isDSTInverted)
            {
                return currentDate.after (startDST) && currentDate.before (endDST);
            }
            else
            {
                // Inverted groups have their start late in the year and their end early in the
                // same year, so DST holds after the start or before the end.
                return currentDate.after (startDST) || currentDate.before (endDST);
            }
        }

    }

}
