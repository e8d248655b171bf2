/*
 * Holds a millisecond duration and turns it into display text. setValueFrom stores the raw value
 * in _calendar, internalBrowseRule picks the last rule whose range contains it, and computeValue
 * rebuilds the string with that rule's DurationFormat only when the raw value or one of the change
 * flags differs from the last run. Formatting either applies a SimpleDateFormat pattern pair,
 * chosen by _unitFull, or, for DATE_WITH_WORDS, counts days, months or years against the epoch and
 * fills a localized template. Calendars and patterns use Time's default zone and locale.
 */
package com.teldefen.tools.metrics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeDuration extends Time
{
    /**
     * Each constant except DATE_WITH_WORDS carries two patterns: a full one with unit letters and
     * a short one with quote marks, both bound to Time's default locale and zone.
     */
    public static enum DurationFormat
    {
        DATE_WITH_WORDS, HHMM("HH'h'mm'm'", "HH':'mm''"), MMSS("mm'm'ss's'", "mm''ss''''"), MM("mm'min'","mm''"), SS("ss's'","ss''''"), SSMS("ss's'SSS'ms'", "ss''''SSS'\u00b0'"), MS("SSS'ms'","SSS'\u00b0'");
        
        private final SimpleDateFormat _fullFormat;
        private final SimpleDateFormat _shortFormat;
        
        /**
         * Used only by DATE_WITH_WORDS, so both patterns stay null; getStringValue handles that
         * constant itself and does not call format for it.
         */
        DurationFormat()
        {
            _fullFormat = null;
            _shortFormat = null;
        }
        
        DurationFormat(String fullFormat_, String shortFormat_)
        {
            this._fullFormat = new SimpleDateFormat(fullFormat_, Time.DEFAULT_LOCALE);
            this._shortFormat = new SimpleDateFormat(shortFormat_, Time.DEFAULT_LOCALE);
            this._fullFormat.setTimeZone(DEFAULT_TIMEZONE);
            this._shortFormat.setTimeZone(DEFAULT_TIMEZONE);
        }
        
        /**
         * Example: HHMM with a Date whose fields read 02:05 gives "02h05m" when full is true and
         * "02:05'" otherwise.
         */
        public String format(Date date,boolean full)
        {
            String newTime;
            if(full)
            {
                newTime = this._fullFormat.format(date);
            }
            else
            {
                newTime = this._shortFormat.format(date);
            }
            return newTime;
        }
    }
    
    public TimeDuration(boolean autoRefreshOnScreen)
    {
        super(autoRefreshOnScreen);
        // _calendar holds the raw value read by rule selection and computeValue, while
        // _finalCalendar is the one compared against the epoch for DATE_WITH_WORDS.
        _calendar = Calendar.getInstance(DEFAULT_TIMEZONE, DEFAULT_LOCALE);
        _finalCalendar = Calendar.getInstance(DEFAULT_TIMEZONE, DEFAULT_LOCALE);
    }

    /**
     * Synchronized so _date and _calendar change together; the screen refresh runs only when
     * _autoRefreshOnScreen is set.
     */
    public synchronized void setValueFrom(long ms)
    {
        this._date = new Date(ms);
        this._calendar.setTime(this._date);
        
        if(_autoRefreshOnScreen == true)
        {
            refreshOnScreen();
        }
    }
    
    public void changeUnitToFull(boolean full)
    {
        this._unitFull = full;
        // The flag makes computeValue rebuild the string even when the raw value is unchanged.
        this._unitShortOrFullChanged = true;
        if(_autoRefreshOnScreen == true)
        {
            refreshOnScreen();
        }
    }
    
    private String getStringValue(DurationFormat format)
    {
        String intermediateString;
        
        if(format == DurationFormat.DATE_WITH_WORDS)
        {
            // The epoch is read in the same zone and locale as the value, so fields compare like
            // for like; a value in the epoch's year and month is expressed in days.
            Calendar reference = Calendar.getInstance(Time.DEFAULT_TIMEZONE, Time.DEFAULT_LOCALE);
            Date epoch = new Date(0);
            reference.setTime(epoch);

            if((this._finalCalendar.get(Calendar.YEAR) == reference.get(Calendar.YEAR)))
            {
                if(this._finalCalendar.get(Calendar.MONTH) == reference.get(Calendar.MONTH))
                {
                    // Example: if _finalCalendar lands three days of the year after the epoch's
                    // day, nbrDay is 3, template 9 is used and "xx" becomes "3"; a count of 0 or 1
                    // selects template 12 instead.
                    int nbrDay = this._finalCalendar.get(Calendar.DAY_OF_YEAR) - reference.get(Calendar.DAY_OF_YEAR);
                    if((nbrDay == 0) || (nbrDay == 1))
                    {
                        intermediateString = Texts.getInstance().getText(12);
                    }
                    else
                    {
                        intermediateString = Texts.getInstance().getText(9);
                    }
                    this._finalStringValue = intermediateString.replace("xx", String.valueOf(nbrDay));
                }
                else
                {
                    // Only month fields are compared, so two dates in adjacent months count as one
                    // month however few days apart they are.
                    int nbrMonth = this._finalCalendar.get(Calendar.MONTH) - reference.get(Calendar.MONTH);
                    if((nbrMonth == 0) || (nbrMonth == 1))
                    {
                        intermediateString = Texts.getInstance().getText(13);
                    }
                    else
                    {
                        intermediateString = Texts.getInstance().getText(10);
                    }
                    this._finalStringValue = intermediateString.replace("xx", String.valueOf(nbrMonth));
                }
            }
            else
            {   
                // A value before the epoch gives a negative count, which is neither 0 nor 1 and so
                // takes template 11.
                int nbrYear = this._finalCalendar.get(Calendar.YEAR) - reference.get(Calendar.YEAR);
                if((nbrYear == 0) || (nbrYear == 1))
                {
                    intermediateString = Texts.getInstance().getText(14);
                }
                else
                {
                    intermediateString = Texts.getInstance().getText(11);
                }
                this._finalStringValue = intermediateString.replace("xx", String.valueOf(nbrYear));
            }
        }
        else
        {
            // Other formats render _finalDate, not _date, with the full or short pattern according
            // to _unitFull.
            this._finalStringValue = format.format(this._finalDate, this._unitFull);
        }
        
        return this._finalStringValue;
    }
    
    @Override
    protected void internalBrowseRule(List<TimeRule> listRule) 
    {
        // Holding the list's lock keeps other threads from adding or clearing rules mid-scan, as
        // iterating a Collections.synchronizedList requires.
        synchronized(listRule)
        {
            for(TimeRule rule:listRule)
            {     
                // Skip rules whose range does not contain the current value; the last matching rule wins
                if(((!rule.rangeMinusInf && (rule.rangeMinus >= _calendar.getTimeInMillis() && !rule.rangeMinusInclude || rule.rangeMinus > _calendar.getTimeInMillis() && rule.rangeMinusInclude))) ||
                (!rule.rangePlusInf && (rule.rangePlus <= _calendar.getTimeInMillis() && !rule.rangePlusInclude || rule.rangePlus < _calendar.getTimeInMillis() && rule.rangePlusInclude)))
                    continue;
                
                // Example with the default duration rules: 90000 ms lies within ±1 hour for MMSS
                // but outside ±60000 ms for SSMS, so MMSS is the last match and stays active.
                this._activeRule = rule;
            }
        }
    }
    
    @Override
    protected boolean computeValue()
    {

        // Returns false without work when the raw millis match the last computed ones and no flag
        // is set, so repeated polling is cheap.
        if(this._previousRawComputed != _calendar.getTimeInMillis() || this._rulesChanged == true || this._languageChanged == true || this._unitShortOrFullChanged == true || this._dashOrColonChanged == true || this._timeZoneChanged == true)
        {
            synchronized(this._computing)
            {
                this._finalValue = _calendar.getTimeInMillis();
                findApplyingRule();

                if(this._activeRule != null)
                {
                    refactorNumericValueWithActiveRule();
                    // The cast relies on the active rule being a TimeDurationRule, which is what
                    // TimeFactory builds for duration metrics; the string is formed after
                    // refactorNumericValueWithActiveRule and reads the final fields, not
                    // _calendar.
                    this._finalStringValue = getStringValue(((TimeDurationRule)this._activeRule).getFormat());
                }
                else
                {
                    System.err.print("Time:: computeValue() no rule found !");
                }

                // The raw value is recorded and every flag cleared even when no rule matched, so
                // the same input is not retried until something changes.
                this._previousRawComputed = _calendar.getTimeInMillis();
                this._rulesChanged = false;
                this._languageChanged = false;
                this._unitShortOrFullChanged = false;
                this._dashOrColonChanged = false;
                this._timeZoneChanged = false;
            }
            return true;
        }
        
        return false;
    }   
}
