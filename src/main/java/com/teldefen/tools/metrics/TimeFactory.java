/*
 * Singleton that creates and tracks Time metrics and owns the default rule lists they share. The
 * private constructor builds five duration rules, a DATE_WITH_WORDS rule on a default range
 * followed by windows of ±1 day, ±1 hour, ±1 minute and ±1 second, plus three precise-moment
 * rules, then starts an EventDispatcher for locale and time zone events. createInstanceOf
 * registers each new metric; rule edits call updateDefaultRules on every tracked metric, and
 * dispatchEvent pushes locale formats and change flags to them. Loops over the tracked list hold
 * its lock.
 */
package com.teldefen.tools.metrics;

import com.teldefen.services.timeZoneManager.TimeZoneEventData;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventDispatcher;
import com.teldefen.tools.mui.LocaleChangeEventData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;
import java.util.Locale;

public class TimeFactory implements EventListener,     com.teldefen.tools.events.EventListener
{

    /**
     * These are the live lists handed out by getCommonRules; since the last matching rule wins,
     * their order decides which format applies.
     */
    private final List<TimeRule> commonRulesTimeDuration;
    private final List<TimeRule> commonRulesTimePreciseMoment;
    /**
     * Every metric made by createInstanceOf, kept so rule, locale and time zone changes reach it.
     */
    private final List<Time> timeTrackedMetrics;
    
    public static enum TIME_ENUM
    {
        DURATION, PRECISE_MOMENT;
    };
    
    /**
     * Most recent locale event, or null until one arrives; read when a precise moment is created.
     */
    private LocaleChangeEventData lastLocalEvent = null;
    
    /**
     * Built eagerly when the class loads, which also starts the event dispatcher.
     */
    private final static TimeFactory INSTANCE = new TimeFactory();
    public static TimeFactory getInstance(){
        return INSTANCE;
    }
    private final static int OneSecondInMilliSec = 1000;
    private final static int OneMinuteInMilliSec = 60 * OneSecondInMilliSec;
    private final static int OneHourInMilliSec =  60 * OneMinuteInMilliSec;
    private final static int OneDayInMilliSec =  24 * OneHourInMilliSec;

    private TimeFactory(){
        this.timeTrackedMetrics = Collections.synchronizedList(new ArrayList<Time>());
        this.commonRulesTimeDuration = Collections.synchronizedList(new ArrayList<TimeRule>());
        this.commonRulesTimePreciseMoment =  Collections.synchronizedList(new ArrayList<TimeRule>());
        
        TimeDuration.DurationFormat Dformat = TimeDuration.DurationFormat.DATE_WITH_WORDS;
        // One range object is mutated for the next four rules; this works because each rule copies
        // the range's fields when constructed.
        MetricRuleRange range = new MetricRuleRange();      
        TimeRule rule = new TimeDurationRule(range,Dformat); 
        commonRulesTimeDuration.add(rule);
        
        Dformat = TimeDuration.DurationFormat.HHMM;
        // Each later rule narrows the window, so 30000 ms matches the ±1 minute rule but not the
        // ±1 second one and ends on SSMS.
        range.setMax(24 * OneHourInMilliSec, false);
        range.setMin(-24 * OneHourInMilliSec, false);
        rule = new TimeDurationRule(range,Dformat); 
        commonRulesTimeDuration.add(rule);
        
        Dformat = TimeDuration.DurationFormat.MMSS;
        range.setMax(OneHourInMilliSec, false);
        range.setMin(-OneHourInMilliSec, false);
        rule = new TimeDurationRule(range,Dformat); 
        commonRulesTimeDuration.add(rule);
        
        Dformat = TimeDuration.DurationFormat.SSMS;    
        range.setMax(OneMinuteInMilliSec, false);
        range.setMin(-OneMinuteInMilliSec, false);
        rule = new TimeDurationRule(range,Dformat); 
        commonRulesTimeDuration.add(rule);
        
        Dformat = TimeDuration.DurationFormat.MS;
        range.setMax(OneSecondInMilliSec, false);
        range.setMin(-OneSecondInMilliSec, false);
        rule = new TimeDurationRule(range,Dformat); 
        commonRulesTimeDuration.add(rule);
        
        TimePreciseMoment.PreciseMomentFormat PMformat = TimePreciseMoment.PreciseMomentFormat.DATE_HOUR;
        // Each precise-moment rule gets a fresh range: one pinned at 0, one bounded above by -1,
        // one bounded below by +1; the last two share one format.
        range = new MetricRuleRange();      
        range.setMin(0, true);
        range.setMax(0, true);
        rule = new TimePreciseMomentRule(range,PMformat); 
        this.commonRulesTimePreciseMoment.add(rule);
        
        PMformat = TimePreciseMoment.PreciseMomentFormat.DATE_SHORT_MEDIUM_LONG_OR_FULL;
        range = new MetricRuleRange();
        range.setMax(-1, true);
        rule = new TimePreciseMomentRule(range,PMformat); 
        this.commonRulesTimePreciseMoment.add(rule);
        
        range = new MetricRuleRange();
        range.setMin(+1, true);
        rule = new TimePreciseMomentRule(range,PMformat); 
        this.commonRulesTimePreciseMoment.add(rule);
        
        EventDispatcher eventDispatcher = new EventDispatcher("TimeFactory");
        // Registers this object for both event types before starting the dispatcher; matching
        // events then arrive in dispatchEvent.
        eventDispatcher.registerListener(this, eventDispatcher.listen(LocaleChangeEventData.info(), null, null, 1));
        eventDispatcher.registerListener(this, eventDispatcher.listen(TimeZoneEventData.info(), null, null, 1));
        eventDispatcher.start();
    }
    
    /**
     * Returns the shared list itself, so callers see later edits; an unknown subclass gets null
     * after an error message.
     */
    public List<TimeRule> getCommonRules(Time t)
    {
        if(t instanceof TimeDuration)
        {
            return this.commonRulesTimeDuration;
        }
        else if(t instanceof TimePreciseMoment)
        {
            return this.commonRulesTimePreciseMoment;
        }
        else
        {
            System.err.println("getcommonRules(): unknown instance of Time");
            return null;
        }
    }
    
    /**
     * The Time argument only selects the list by its class; every tracked metric refreshes its
     * defaults afterwards, even for an unknown type.
     */
    public void clearCommonRules(Time t)
    {
        if(t instanceof TimeDuration)
        {
            this.commonRulesTimeDuration.clear();
        }
        else if(t instanceof TimePreciseMoment)
        {
            this.commonRulesTimePreciseMoment.clear();
        }
        else
        {
            System.err.println("clearCommonRules(): unknown instance of Time");
        }
        updateCommonRules();
    }
    
    /**
     * The new rule goes to the end of the list, so it overrides earlier rules whose ranges also
     * contain the value.
     */
    public void addCommonRule(TimeRule rule, Time t)
    {
        if(t instanceof TimeDuration)
        {
            this.commonRulesTimeDuration.add(rule);
        }
        else if(t instanceof TimePreciseMoment)
        {
            this.commonRulesTimePreciseMoment.add(rule);
        }
        else
        {
            System.err.println("addCommmonRule(): unknown instance of Time");
        }
        updateCommonRules();
    }
    
    /**
     * Metrics dropped here no longer get rule updates or locale and time zone notifications.
     */
    public void clearTimeTrackedMetrics()
    {
        this.timeTrackedMetrics.clear();
    }
    
    private void updateCommonRules()
    {
         // The lock is held for the whole loop, so a metric created meanwhile is added only after
         // the loop ends.
         synchronized(this.timeTrackedMetrics)
         {
            for(Time time:this.timeTrackedMetrics)
            {
                time.updateDefaultRules();
            }
         }
    }

    public Time createInstanceOf(TIME_ENUM enumeration, boolean autoRefreshOnScreen)
    {
        switch(enumeration)
        {
            case DURATION:
            {
                TimeDuration tmpTimeDuration = new TimeDuration(autoRefreshOnScreen);
                this.timeTrackedMetrics.add(tmpTimeDuration);
                return tmpTimeDuration;
            }

            case PRECISE_MOMENT:
            {
                TimePreciseMoment tmpTimePrecMomt = new TimePreciseMoment(autoRefreshOnScreen);
                // Precise moments made after a locale event start with that event's date and hour
                // formats; durations need none.
                if (this.lastLocalEvent!=null)
                {
                    tmpTimePrecMomt.setFormatDate(FormatDate.valueOf(this.lastLocalEvent.formatDate));
                    tmpTimePrecMomt.setFormatHour(FormatHour.valueOf(this.lastLocalEvent.formatHour));
                }
                this.timeTrackedMetrics.add(tmpTimePrecMomt);
                return tmpTimePrecMomt;
            }         
            // Reached only for a constant not handled above.
            default:
                return null;
        }
    }

    public void dispatchEvent(EventData evt, int arg1, int arg2)
    {
        if(evt instanceof LocaleChangeEventData)
        {
            LocaleChangeEventData local = (LocaleChangeEventData)evt;
            // Kept so precise moments created later get the same formats.
            this.lastLocalEvent = local; 
            String language = this.lastLocalEvent.language.toString();

            Texts.getInstance().setLocale(this.lastLocalEvent.language.toString());
            
            // Only the first two characters form the Locale, e.g. "fr_FR" gives "fr"; a shorter
            // language string makes substring throw before any metric is updated.
            String languageTwoLetters = language.substring(0, 2);
            DateFormatGetter.INSTANCE.setLocal(new Locale(languageTwoLetters));
            
            // valueOf throws when a format name matches no constant, again before the loop touches
            // any metric.
            FormatDate fd = FormatDate.valueOf(this.lastLocalEvent.formatDate);
            FormatHour fh = FormatHour.valueOf(this.lastLocalEvent.formatHour);

            synchronized(this.timeTrackedMetrics)
            {
                for(Time time:this.timeTrackedMetrics)
                {
                    if(time instanceof TimePreciseMoment)
                    {
                        ((TimePreciseMoment)time).setFormatDate(fd);
                        ((TimePreciseMoment)time).setFormatHour(fh);
                    }

                    // Every tracked metric, not only precise moments, is flagged through
                    // languageChanged so its localized text can be rebuilt.
                    time.languageChanged(true);
                }
            }
        }
        else if(evt instanceof TimeZoneEventData)
        {
            synchronized(this.timeTrackedMetrics)
            {
                for(Time time:this.timeTrackedMetrics)
                {
                    // The event's contents are not read here; each metric is only marked through
                    // timeZoneChanged.
                    time.timeZoneChanged(true);
                }
            }
        }
    }
}
