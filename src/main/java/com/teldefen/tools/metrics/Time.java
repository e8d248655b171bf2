package com.teldefen.tools.metrics;

import com.teldefen.tools.mui.TextRef;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base of the time values. Subclasses find the applying rule through internalBrowseRule and
 * compute the final value in computeValue. The result is pushed into linked TextRef variables.
 */
public abstract class Time
{
  protected static final TimeZone DEFAULT_TIMEZONE = TimeZone.getTimeZone("GTM+0:00");
  protected static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

  protected Date _date = new Date();
  /**
   * Left null here, as is _finalCalendar. A subclass must assign both before any field getter,
   * value() or refactorNumericValueWithActiveRule runs.
   */
  protected Calendar _calendar;
  protected Date _finalDate = new Date();
  protected Calendar _finalCalendar ;
  protected long _finalValue = 0L, _previousRawComputed = -1L;
  protected String _finalStringValue = "";

  protected TimeRule _activeRule = null;
    // Rule lists for the time: the basic (common) rules are browsed first, then the specific ones,
    // each in list order, so order in the list is important !!!
  protected List<TimeRule> _basicRules;
  protected List<TimeRule> _specificRules;

  private final TimeFactory _father = TimeFactory.getInstance();
  protected boolean _rulesChanged = false;
  protected boolean _languageChanged = false;
  protected boolean _unitShortOrFullChanged = false;
  protected boolean _unitFull = true;
  protected boolean _dashOrColonChanged = false;
  private boolean _displaySuspended = false;
  protected boolean _autoRefreshOnScreen = false;
  protected boolean _timeZoneChanged = false;

  protected List<TextRef> _muiTextRef;
  protected List<String> _muiVarNames;

  protected final Object _computing = new Object();

  public Time(boolean autoRefreshOnScreen)
  {
    // all common rules from the factory
    _basicRules = _father.getCommonRules(this);
    _specificRules = Collections.synchronizedList(new ArrayList<>());
    _muiTextRef = Collections.synchronizedList(new ArrayList<>());
    _muiVarNames = Collections.synchronizedList(new ArrayList<>());
    _autoRefreshOnScreen = autoRefreshOnScreen;

  }

  public synchronized void clearListOfSpecificRules()
  {
    _specificRules.clear();
    _rulesChanged = true;
  }

  public synchronized void addRule(TimeRule rule)
  {
    _specificRules.add(rule);
    _rulesChanged = true;
  }

  /*
   * Reloads the common rules from the factory
   */
  public synchronized void updateDefaultRules()
  {
    _basicRules = _father.getCommonRules(this);
    _rulesChanged = true;
  }

  /**
   *
   * @return the active TimeRule
   */
  public synchronized TimeRule getCurrentRule()
  {
    // May still return null when the recomputation leaves no rule active.
    if (_activeRule == null)
    {
      _rulesChanged = true;
      computeValue();
    }
    return _activeRule;
  }

  protected void findApplyingRule()
  {
    // Cleared first so a rule matched by an earlier computation is not kept when nothing matches
    // now.
    _activeRule = null;
    internalBrowseRule(_basicRules);
    internalBrowseRule(_specificRules);
    if (_activeRule == null)
      System.err.println("metrics::Metric findApplyingRule() : no rule found for this range !");
  }

  protected abstract void internalBrowseRule(List<TimeRule> list);

  /**
   * accounting for the active rule: forced value, min, max and step
   */
  protected void refactorNumericValueWithActiveRule()
  {
    if (_activeRule.forceValue) _finalValue = (long) _activeRule.valueForced;
    if (_activeRule.doMinValue && _activeRule.minValue > _finalValue) _finalValue = (long) _activeRule.minValue;
    if (_activeRule.doMaxValue && _activeRule.maxValue < _finalValue) _finalValue = (long) _activeRule.maxValue;
    // Min and max apply to the signed value, the step to its magnitude. With step 500, 1300 floors
    // to 1000 and then moves to 1500, since 200 < 300. 1250 stays at 1000 because a tie does not
    // round up.
    boolean negVal = _finalValue < 0;
    _finalValue = Math.abs(_finalValue) ;
    double preValStep = _finalValue;
    if (_activeRule.doStep && _activeRule.step != 0) _finalValue = (long) (_activeRule.step * (long) (_finalValue / _activeRule.step));
    // Step is not checked against 0 here. With step 0 both distances are equal, so the value is
    // unchanged.
    if (_activeRule.doStep && Math.abs(_finalValue + _activeRule.step - preValStep) < Math.abs(_finalValue - preValStep)) _finalValue = (long) (_finalValue + _activeRule.step);
    // Only TimePreciseMoment gets its sign back. Other subclasses keep the magnitude, so -1500
    // becomes 1500.
    if (this instanceof TimePreciseMoment && negVal) _finalValue = -_finalValue;
    _finalDate.setTime(_finalValue);
    _finalCalendar.setTime(_finalDate);
  }

  /**
   * Populates final value for current time; implemented by subclasses.
   */
  protected abstract boolean computeValue();

  /**
   * Will the content of the Time automatically be injected in a linked MUi::TextRef
   */
  public synchronized boolean isAutoRefreshOnScreen() { return _autoRefreshOnScreen; }

  /**
   * set if the content of the Time will be automatically injected in a linked MUi::TextRef
   */
  public synchronized void setAutoRefreshOnScreen(boolean value) { _autoRefreshOnScreen = value; }

  protected synchronized void refreshOnScreen()
  {
    if (!computeValue()) return;

    // The two lists are parallel: index i of one pairs with index i of the other. They are locked
    // in this order, which other code taking both locks must follow.
    synchronized (_muiTextRef)
    {
      synchronized (_muiVarNames)
      {
        for (int i = 0; i < _muiTextRef.size(); i++)
        {
          TextRef textRef = _muiTextRef.get(i);
          String muiVarName = _muiVarNames.get(i);

          if (textRef != null)
          {
            // An empty label is skipped. While display is suspended, the label receives an empty
            // string instead of the value.
            if (muiVarName.length() > 0)
            {
              if (_displaySuspended)
                textRef.setVariable(muiVarName, "");
              else
                textRef.setVariable(muiVarName, _finalStringValue);
            }
          }
          else
            System.err.print("metrics::Metric: refreshOnScreen(): textRef is null, did you init with linkWithTextRef() ?");
        } // for
      } // synchronized _muiVarNames
    } // synchronized _muiTextRef
  }

  public synchronized void linkWithTextRef(TextRef textRef, String inTextLabel)
  {
    _muiTextRef.add(textRef);
    _muiVarNames.add(inTextLabel);
    _rulesChanged = true;
    refreshOnScreen();
  }

  public synchronized void flushLinksWithTextRef()
  {
    _muiTextRef.clear();
    _muiVarNames.clear();
    _rulesChanged = true;
    refreshOnScreen();
  }

  /**
   * getRawField methods are used to get separated values of the raw time.
   */
  public synchronized long getRawFieldMilliSec()
  {
    // The remainder keeps the sign of the time, so -1500 ms gives -500.
    return _calendar.getTimeInMillis() % 1000;
  }

  public synchronized long getRawFieldSec()
  {
    return _calendar.get(Calendar.SECOND);
  }

  public synchronized long getRawFieldMin()
  {
    return _calendar.get(Calendar.MINUTE);
  }

  public synchronized long getRawFieldHour()
  {
    // Calendar.HOUR is the 12-hour field, 0 to 11; getFieldHour reads it the same way.
    return _calendar.get(Calendar.HOUR);
  }

  public synchronized long valueRaw() { return _calendar.getTimeInMillis(); }

  /**
   * getField methods are used to get separated values of time,
   * normalized with the rules, times, change of units...
   * See time.value() to get the time value normalized.
   */
  public synchronized long getFieldMilliSec()
  {
    return _finalCalendar.getTimeInMillis() % 1000;
  }

  public synchronized long getFieldSec()
  {
    return _finalCalendar.get(Calendar.SECOND);
  }

  public synchronized long getFieldMin()
  {
    return _finalCalendar.get(Calendar.MINUTE);
  }

  public synchronized long getFieldHour()
  {
    return _finalCalendar.get(Calendar.HOUR);
  }

  /**
   * gives the current computed time following the rules, as a timevalue that can be used
   * by a Cadran like element to give an analogic view.
   */
  public synchronized long value()
  {
      return _finalCalendar.getTimeInMillis();
  }

  public synchronized void suspendDisplay()
  {
    if (_displaySuspended) return ;
    _displaySuspended = true;
    _rulesChanged = true;
    refreshOnScreen();
  }

  public synchronized void resumeDisplay()
  {
    if (!_displaySuspended) return ;
    _displaySuspended = false;
    _rulesChanged = true;
    refreshOnScreen();
  }

  public synchronized void debugActiveRule()
  {
    if (_activeRule == null)
    {
      _rulesChanged = true;
      computeValue();
    }
    if (_activeRule == null)
      System.err.println("time::time dumpActiveRule: Couldn't find activeRule.");
    else
      System.out.println("activeRule: " + _activeRule.toString());
  }

  protected void languageChanged(boolean languageChanged)
  {
    _languageChanged = languageChanged;
    refreshOnScreen();
  }

  protected void timeZoneChanged(boolean timeZoneChanged)
  {
    _timeZoneChanged = timeZoneChanged;
    // The zone is applied before the refresh so the recomputation uses it.
    if (this instanceof TimePreciseMoment)
      ((TimePreciseMoment)this).setTimeZone();
    refreshOnScreen();
  }

  public void changeLanguageTest(String s)
  {
    // Changes the locale of the shared Texts instance, which affects every user of Texts. The flag
    // is true only during this refresh.
    Texts.getInstance().setLocale(s);
    _languageChanged = true;
    refreshOnScreen();
    _languageChanged = false;
  }

  public String getFinalStringValue() { return _finalStringValue; }

}
