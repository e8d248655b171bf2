package com.teldefen.tools.metrics;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class is dedicated to a precise moment , compute a number of difference between the current date and the target date
 *  
 *
 */
public class TimePreciseMoment extends Time {

	/**
	 * Choose how to display the date format among this Enum.
	 */
	public enum PreciseMomentFormat {
		/**
		 * The date expressed in words, relative to today.
		 */
		DATE_WITH_WORDS,
		/**
		 * Example of the defined format in the class DateFormatGetter :
		 * 29/12/2012
		 */
		DATE_SHORT_MEDIUM_LONG_OR_FULL,
		/**
		 * Example of the defined format in the class DateFormatGetter :
		 * 29/12/2012 12:52
		 */
		DATE_HOUR,
	}

	/**
	 * Constructor of the class
	 * @param autoRefreshOnScreen   pass true if you want to activate the auto refresh (if one of the dynamic updater is active)
	 */	
	public TimePreciseMoment(boolean autoRefreshOnScreen) {
		super(autoRefreshOnScreen);
		// Both calendars start in the JVM default zone and locale; setTimeZone() rebuilds them the
		// same way.
		_calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		_finalCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
	}

	private FormatHour _formatHour = FormatHour.TWENTY_FOUR;
	private FormatDate _formatDate = FormatDate.FULL;

	/**
	 * The 366 days of a Leap Year
	 */
	private static int nbDayInLeapYear = 366;
	/**
	 * The 365 days of a Not Leap Year
	 */
	private static int nbDayInNonLeapYear = 365;
	/**
	 * What day today ?
	 */
	private final Calendar today = 
			Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
	
	/**
	 * Assign a finish date to compute
	 * @param date Date format
	 */
	public synchronized void setValueFrom(Date date) {
		// _date and _calendar must stay in step, since _calendar drives the day count and the
		// change check in computeValue(). A null date is stored in _date before setTime throws.
		_date = date;
		_calendar.setTime(date);
		if (_autoRefreshOnScreen)
			refreshOnScreen();
	}
	/**
	 * How to display the hour :
		12h <br>
		12h with AM/PM symbol <br>
		24h
	 * @see FormatHour
	 * @param formatHour FormatHour
	 */
	public void setFormatHour(FormatHour formatHour) {
		this._formatHour = formatHour;
	}

	/**
	 * How to display the date.
	 * @see FormatDate
	 * @param formatDate FormatDate
	 */
	public void setFormatDate(FormatDate formatDate) {
		this._formatDate = formatDate;
	}

	/**
	 * Returns null for DATE_WITH_WORDS, which getStringValue() handles itself before asking for a
	 * format.
	 */
	private DateFormat getFormat(PreciseMomentFormat format) {
		DateFormat df = null;
		switch (format) {
		case DATE_SHORT_MEDIUM_LONG_OR_FULL:
			if (_formatDate.equals(FormatDate.FULL))
				df = DateFormatGetter.INSTANCE.dateFull;
			else if (_formatDate.equals(FormatDate.MEDIUM))
				df = DateFormatGetter.INSTANCE.dateMedium;
			else if (_formatDate.equals(FormatDate.LONG))
				df = DateFormatGetter.INSTANCE.dateLong;
			else if (_formatDate.equals(FormatDate.SHORT))
				df = DateFormatGetter.INSTANCE.dateShort;
			break;
		case DATE_HOUR:
			if (_formatHour.equals(FormatHour.TWELVE))
				df = DateFormatGetter.INSTANCE.dateTwelve;
			else if (_formatHour.equals(FormatHour.TWELVE_AM_PM))
				df = DateFormatGetter.INSTANCE.dateTwelveWithAMPM;
			else if (_formatHour.equals(FormatHour.TWENTY_FOUR))
				df = DateFormatGetter.INSTANCE.dateTwentyFour;
			break;
		default:
			break;
		}
		// These are the shared objects held by DateFormatGetter.INSTANCE, so this zone change
		// reaches every other reader of them.
		if (df != null) df.setTimeZone(_finalCalendar.getTimeZone());
		return df;
	}
	
	/**
	 * _date is required here, because the target is restored from it. _finalCalendar is recreated
	 * at the current time.
	 */
	protected void setTimeZone() {
		_calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
		_calendar.setTime(_date);
		_finalCalendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
	}

	/**
	 * DATE_WITH_WORDS builds a phrase relative to today from Texts entries by filling their
	 * placeholders. Other formats print _finalDate. The result is also kept in _finalStringValue.
	 */
	public String getStringValue(PreciseMomentFormat f) {
		if (f == PreciseMomentFormat.DATE_WITH_WORDS) {
			// Must run before the year and month reads below, because nbrDiffDay() resets today to
			// the current clock.
			int totalDiffDay = nbrDiffDay();

			int diffYear = _finalCalendar.get(Calendar.YEAR)-today.get(Calendar.YEAR);
			// This is a raw difference of 0-based months, so it goes negative across a year
			// change. A March target after today's November gives 2-10 = -8.
			int diffMonth = _finalCalendar.get(Calendar.MONTH)-today.get(Calendar.MONTH);

			if (totalDiffDay>=0) {
				//day is in the future
				//today
				if (totalDiffDay == 0) {
					_finalStringValue = Texts.getInstance().getText(0);
				}
				//tomorrow
				else if (totalDiffDay == 1) {
					_finalStringValue = Texts.getInstance().getText(5);
				}
				else if (totalDiffDay == 7) {
					//in one week
					String intermediateString = Texts.getInstance().getText(29);
					String WeekDay = getDayOfWeek();
					_finalStringValue = intermediateString.replace("xx", WeekDay);
				}
				//in this month
				else if (_finalCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
						(_finalCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) ||
						//or between 1 and 14 days next month
						(_finalCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)+1 &&
						(1 <= totalDiffDay && totalDiffDay <= 14)))) {
					// Covers the same month and up to 14 days into the next. With today the 25th
					// of a 31-day month, a target on the 5th of the next gives 11 days.
					String intermediateString = Texts.getInstance().getText(6);
					_finalStringValue = intermediateString.replace("xx",String.valueOf(totalDiffDay));
				}
				//this year
				else if (_finalCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
					//next month
					if (diffMonth == 1) {
						_finalStringValue = Texts.getInstance().getText(19);
					}
					//beyond
					else {
						String intermediateString = Texts.getInstance().getText(7);
						_finalStringValue = intermediateString.replace("xx",String.valueOf(diffMonth));
					}
				}
				else {
					//next year
					if (diffYear == 1) {
						//target month is not later than the current month: count the months across the year change
						if (diffMonth <= 0) {
							// This borrows a year. Today November (10), target March (2) next year
							// gives diffMonth -8, shown as 12-8 = 4 months.
							String intermediateString = Texts.getInstance().getText(7);
							_finalStringValue = intermediateString.replace("xx", String.valueOf(12+diffMonth));
						}
						//in the next month
						else if (diffMonth == 1) {
							// Text 31 follows when the month remainder is 1; otherwise text 32
							// follows with the count.
							_finalStringValue = Texts.getInstance().getText(30)+Texts.getInstance().getText(31);
						}
						//beyond next month
						else {
							_finalStringValue = Texts.getInstance().getText(30)+Texts.getInstance().getText(32).replace("xx", String.valueOf(diffMonth));
						}
					} 
					//beyond
					else {
						if (diffMonth == 0) {
							_finalStringValue = Texts.getInstance().getText(8).replace("xx", String.valueOf(diffYear));
						}
						else if (diffMonth == 1) {
							_finalStringValue = Texts.getInstance().getText(8).replace("xx", String.valueOf(diffYear))+Texts.getInstance().getText(31);
						}
						else if (diffMonth < 0) {
							// diffYear is at least 2 here. A negative month difference borrows a
							// year, so diffYear 3 and diffMonth -4 give 2 years and 8 months.
							_finalStringValue = Texts.getInstance().getText(8).replace("xx", String.valueOf(diffYear-1))+Texts.getInstance().getText(32).replace("xx", String.valueOf(12+(diffMonth)));
						} else {
							_finalStringValue = Texts.getInstance().getText(8).replace("xx", String.valueOf(diffYear))+Texts.getInstance().getText(32).replace("xx", String.valueOf(diffMonth));
						}
					}
				}
				
			} else {
				//day is in the past
				//Yesterday
				if (totalDiffDay == -1) {
					_finalStringValue = Texts.getInstance().getText(1);
				}
				//Last week 
				else if (totalDiffDay == -7) {
					String intermediateString = Texts.getInstance().getText(21);
					String WeekDay = getDayOfWeek();
					_finalStringValue = intermediateString.replace("xx", WeekDay);
				}
				//last month or this month 
				else if (_finalCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
						(_finalCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) ||
								//or last 14 days of last month
								(_finalCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)-1 &&
								(-14<=totalDiffDay && totalDiffDay<=-1)))) {
					// The count is negated to print as positive, so totalDiffDay -11 prints 11.
					String intermediateString = Texts.getInstance().getText(2);
					_finalStringValue = intermediateString.replace("xx",String.valueOf(-totalDiffDay));
				}
				//this year 
				else if (_finalCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
					int nbrMonth = today.get(Calendar.MONTH)-_finalCalendar.get(Calendar.MONTH);
					//last month 
					if (nbrMonth == 1) {
						_finalStringValue = Texts.getInstance().getText(16);
					}
					//beyond
					else {
						String intermediateString = Texts.getInstance().getText(3);
						_finalStringValue = intermediateString.replace("xx",String.valueOf(nbrMonth));
					}
				}
				//last year 
				else if (diffYear == -1) {
					if (diffMonth>0) {
						// The target month is later than today's, in the previous year. Today
						// February (1), target November (10) gives 12-9 = 3 months.
						_finalStringValue = Texts.getInstance().getText(3).replace("xx", String.valueOf(12-diffMonth));
					}
					else if (diffMonth == 0) {
						_finalStringValue = Texts.getInstance().getText(37);
					}
					else if (diffMonth == -1) {
						_finalStringValue = Texts.getInstance().getText(14).replace("xx",String.valueOf(-diffYear))+Texts.getInstance().getText(31);
					} else {
						_finalStringValue = Texts.getInstance().getText(37)+Texts.getInstance().getText(32).replace("xx",String.valueOf(-diffMonth));
					}
				}
				//beyond
				else {
					if (diffMonth>0) {
						// diffYear is -2 or less. A later target month borrows a year, so diffYear
						// -3 and diffMonth 4 give 2 years and 8 months.
						_finalStringValue = Texts.getInstance().getText(11).replace("xx",String.valueOf(-diffYear-1))+
								Texts.getInstance().getText(3).replace("xx", String.valueOf(12-diffMonth));
					}
					else if (diffMonth == 0) {
						_finalStringValue = Texts.getInstance().getText(4).replace("xx",String.valueOf(-diffYear));
					}
					else if (diffMonth == -1) {
						_finalStringValue = Texts.getInstance().getText(35).replace("yy",String.valueOf(-diffYear))+Texts.getInstance().getText(31);
					} 
					else {
						_finalStringValue = Texts.getInstance().getText(33).replace("yy",String.valueOf(-diffYear)).replace("mm",String.valueOf(-diffMonth));
					}
					
				}
			}
		} else {
			_finalStringValue = getFormat(f).format(_finalDate);
		}
		return _finalStringValue;
	}

	/**
	 * DAY_OF_WEEK is always one of the seven Calendar constants, so the null fallback is not
	 * reached.
	 */
	private String getDayOfWeek() {
		int dayOfWeek = _finalCalendar.get(Calendar.DAY_OF_WEEK);
		//get the day of the week
		switch (dayOfWeek) {
		case Calendar.SUNDAY : 
			return Texts.getInstance().getText(28);
		case Calendar.MONDAY : 
			return Texts.getInstance().getText(22);
		case Calendar.TUESDAY : 
			return Texts.getInstance().getText(23);
		case Calendar.WEDNESDAY : 
			return Texts.getInstance().getText(24);
		case Calendar.THURSDAY : 
			return Texts.getInstance().getText(25);
		case Calendar.FRIDAY : 
			return Texts.getInstance().getText(26);
		case Calendar.SATURDAY : 
			return Texts.getInstance().getText(27);
		}
		return(null);
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Time#internalBrowseRule(java.util.List)
	 */
	@Override
	protected void internalBrowseRule(List<TimeRule> listRule) {
		// Rules whose range excludes diffDay are skipped, and the last matching rule in list order
		// wins. With no match, _activeRule keeps its previous value.
		int diffDay = nbrDiffDay();
		// Other writers must lock the same list for this to keep them out during iteration.
		synchronized (listRule) {
			for (TimeRule rule : listRule) {
				
				// Example: rangeMinus 0 excluded and rangePlus 7 included keep diffDay 1 to 7 and
				// skip 0 and 8. An infinite side skips its bound check.
				if ((!rule.rangeMinusInf && (
						((rule.rangeMinus >= diffDay && !rule.rangeMinusInclude) || ((rule.rangeMinus > diffDay && rule.rangeMinusInclude)))
						))
						||
						(!rule.rangePlusInf && (
								((rule.rangePlus <= diffDay && !rule.rangePlusInclude) || ((rule.rangePlus < diffDay && rule.rangePlusInclude)))
								))) {
					continue;
				}
				_activeRule = rule;
			}
		}
	}
	
	/**
	 * Signed number of days between today and the target date.
	 * @return difference between the 2 dates, negative if the target is in the past
	 */
	private int nbrDiffDay() {
		// This updates the shared today field on every call; other methods read it afterwards
		// without refreshing it.
		today.setTimeZone(TimeZone.getDefault());
		today.setTimeInMillis(System.currentTimeMillis());
		//difference in days within the year, plus the days of the whole years in between
		int diffDay = _calendar.get(Calendar.DAY_OF_YEAR)-today.get(Calendar.DAY_OF_YEAR);
		int totalDiffDay = diffDay+nbrDay(today.get(Calendar.YEAR),_calendar.get(Calendar.YEAR));
		return totalDiffDay;
	}
	
	private boolean isLeapYear (int year) {
		return ((year % 4 == 0) && (year % 100 != 0)) || ((year % 400 == 0));
	}
	
	/**
	 * Counts the days of whole years from year1 up to, but not including, year2; the result is
	 * negative when year2 is earlier. Years of 365 and 366 days give 731, or -731 reversed.
	 */
	private int nbrDay(int year1,int year2) {
		if (year2<year1) {
			return -nbrDay(year2,year1);
		}
		else {
			int nbrDay = 0;
			for (int year = year1; year<year2; year++) {
				if (isLeapYear(year)) 
					nbrDay+=nbDayInLeapYear;
				else
					nbrDay+=nbDayInNonLeapYear;
			}
 
			return nbrDay;
		}
	}

	/* (non-Javadoc)
	 * @see com.teldefen.tools.metrics.Time#computeValue()
	 */
	@Override
	protected boolean computeValue() {
		// Recomputes only when the target time or a change flag moved; the current clock is not
		// part of this check.
		if (_previousRawComputed != _calendar.getTimeInMillis() ||
				_rulesChanged ||
				_languageChanged ||
				_unitShortOrFullChanged ||
				_dashOrColonChanged ||
				_timeZoneChanged) {
			
			synchronized (_computing) {
				
				_finalValue = _calendar.getTimeInMillis();

				findApplyingRule();

				// just to be sure...
				if (_activeRule != null) {
					refactorNumericValueWithActiveRule();
					// The cast requires every rule in the list to be a TimePreciseMomentRule; any
					// other TimeRule subclass throws ClassCastException.
					_finalStringValue = getStringValue(((TimePreciseMomentRule)_activeRule).getFormat());
				}
				else {
					System.err.print("Time:: computeValue() no rule found !");
				}
				
				// Recorded and cleared even when no rule matched, so the same state is not
				// recomputed until something changes.
				_previousRawComputed = _calendar.getTimeInMillis();
				_rulesChanged 			=	false;
				_languageChanged		=	false;
				_unitShortOrFullChanged	=	false;
				_dashOrColonChanged		=	false;
				_timeZoneChanged		=	false;
			}
			return true;
		}
		
		return false;
	}

	/**
	 * Besides answering, this sets _finalStringValue to the day count whenever it returns true.
	 */
	private boolean showNumberDay() {
		//in this month
		if ((_finalCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
				(_finalCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) ||
				//or next month, up to the current day of month
				(_finalCalendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)+1 && _finalCalendar.get(Calendar.DAY_OF_MONTH)<=today.get(Calendar.DAY_OF_MONTH)) ||
				//or last month, from the current day of month
				(today.get(Calendar.MONTH) == _finalCalendar.get(Calendar.MONTH)+1 && today.get(Calendar.DAY_OF_MONTH)<=_finalCalendar.get(Calendar.DAY_OF_MONTH))
				)) ||
				(_finalCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)+1 &&
				_finalCalendar.get(Calendar.MONTH) == 1 &&
				today.get(Calendar.MONTH) == 12 &&
				_finalCalendar.get(Calendar.DAY_OF_MONTH) <= today.get(Calendar.DAY_OF_MONTH)) ||
				(today.get(Calendar.YEAR) == _finalCalendar.get(Calendar.YEAR)+1 &&
				today.get(Calendar.MONTH) == 1 &&
				_finalCalendar.get(Calendar.MONTH) == 12 &&
				today.get(Calendar.DAY_OF_MONTH) <= _finalCalendar.get(Calendar.DAY_OF_MONTH))) {
				_finalStringValue = numberDay();
				return true;
		}
		return false;
	}
	
	private String numberDay() {
		int diffDay = nbrDiffDay();
		String nbDay;
		if (diffDay > 0)
			//the target is after the current day
			nbDay = Texts.getInstance().getText(6).replace("xx", String.valueOf(diffDay));
		else
			//the target is on or before the current day
			nbDay = Texts.getInstance().getText(2).replace("xx", String.valueOf(-diffDay));
		return nbDay;
	}

	private boolean showNumberMonths() {
		// Reads today as last set by nbrDiffDay(); it is not refreshed here.
		int diffYear = _finalCalendar.get(Calendar.YEAR) - today.get(Calendar.YEAR);
		int diffMonth = _finalCalendar.get(Calendar.MONTH) - today.get(Calendar.MONTH);
		int diffDay = _finalCalendar.get(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH);

		//in this year
		if (diffYear == 0) {
			return true;
		}
		//next year
		else if (diffYear == 1 && diffMonth<0) {
			return true;
		}
		else if (diffYear == 1 && diffMonth == 0 && diffDay<=0) {
			return true;
		}
		//in last year
		else if (diffYear == -1 && diffMonth>0) {
			return true;
		}
		else if (diffYear == -1 && diffMonth == 0 && diffDay>=0) {
			return true;
		}
		return false;
	}
}
