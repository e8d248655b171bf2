/*
 * Supplies the localized phrases used to describe dates relative to now, such as "Today", "xx days
 * ago" and weekday names, in English and French. A caller passes one of the integer TEXT_ IDs to
 * getText on the single shared instance. getText casts the superclass's current texts object to
 * ITexts and calls the matching method, so the active locale decides which implementation answers.
 * Many strings are templates that keep the markers xx, yy or mm, and nothing in this class fills
 * them in. French inherits from English, so any phrase French does not override comes back in
 * English.
 */
package com.teldefen.tools.metrics;

import com.teldefen.tools.mui.GenTexts;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Singleton built on GenTexts; the only instance is created when the class loads, and callers
 * reach it through getInstance.
 */
public class Texts extends GenTexts
{
  /**
   * IDs run from 0 to 37 with no gaps or repeats, and each one has exactly one case in getText. A
   * new ID needs a constant, an ITexts method, a getText case and a Texts_en implementation.
   */
  public static final int TEXT_Today = 0;
  public static final int TEXT_Yesterday = 1;
  public static final int TEXT_SeveralDaysAgo = 2;
  public static final int TEXT_SeveralMonthsAgo = 3;
  public static final int TEXT_SeveralYearsAgo = 4;
  public static final int TEXT_Tomorrow = 5;
  public static final int TEXT_InAFewDays = 6;
  public static final int TEXT_InAFewMonths = 7;
  public static final int TEXT_InAFewYears = 8;
  public static final int TEXT_Days = 9;
  public static final int TEXT_Months = 10;
  public static final int TEXT_Years = 11;
  public static final int TEXT_Day = 12;
  public static final int TEXT_Month = 13;
  public static final int TEXT_Year = 14;
  public static final int TEXT_LastWeek = 15;
  public static final int TEXT_LastMonth = 16;
  public static final int TEXT_LastYear = 17;
  public static final int TEXT_NextWeek = 18;
  public static final int TEXT_NextMonth = 19;
  public static final int TEXT_NextYear = 20;
  public static final int TEXT_LastWeekDay = 21;
  public static final int TEXT_Monday = 22;
  public static final int TEXT_Tuesday = 23;
  public static final int TEXT_Wednesday = 24;
  public static final int TEXT_Thursday = 25;
  public static final int TEXT_Friday = 26;
  public static final int TEXT_Saturday = 27;
  public static final int TEXT_Sunday = 28;
  public static final int TEXT_NextWeekDay = 29;

  /**
   * These later IDs cover phrases built from years and months, which use the yy and mm markers
   * besides xx.
   */
  public static final int TEXT_InOneYear = 30;
  public static final int TEXT_AndOneMonth = 31;
  public static final int TEXT_AndAFewMonths = 32;
  public static final int TEXT_SeveralYearsAndMonthsAgo = 33;
  public static final int TEXT_OneYearAndSeveralMonthsAgo = 34;
  public static final int TEXT_SeveralYearsAndOneMonthAgo = 35;
  public static final int TEXT_OneYearAndOneMonthAgo = 36;
  public static final int TEXT_OneYearAgo = 37;

  /**
   * Contract shared by both locales. Texts_en implements every method, so the compiler forces a
   * new phrase to be added there, while Texts_fr only overrides what it translates.
   */
  private static interface ITexts
  {
    String Today();
    String OneYearAgo();
    String OneYearAndOneMonthAgo();
    String SeveralYearsAndOneMonthAgo();
    String OneYearAndSeveralMonthsAgo();
    String SeveralYearsAndMonthsAgo();
    String AndAFewMonths();
    String AndOneMonth();
    String InOneYear();
    String NextWeekDay();
    String Sunday();
    String Saturday();
    String Friday();
    String Thursday();
    String Wednesday();
    String Tuesday();
    String Monday();
    String LastWeekDay();
    String NextYear();
    String NextMonth();
    String NextWeek();
    String LastYear();
    String LastMonth();
    String LastWeek();
    String Year();
    String Month();
    String Day();
    String Years();
    String Months();
    String Days();
    String Tomorrow();
    String Yesterday();
    String SeveralDaysAgo();
    String SeveralMonthsAgo();
    String SeveralYearsAgo();
    String InAFewDays();
    String InAFewMonths();
    String InAFewYears();
  }

  private static final Texts _instance = new Texts();
  public static final Texts getInstance() { return _instance; }

  private Texts()
  {
    // The double-brace initializer makes an anonymous HashMap subclass keyed by each class's
    // static locale field. English is passed as the default locale, and the HashSet array has 100
    // slots, all null at creation.
    super(new HashMap<Locale, Object>()
    {{
      put(Texts_en.locale, new Texts_en());
      put(Texts_fr.locale, new Texts_fr());
    }}, new HashSet[100],
      Texts_en.locale);

    // Starts with the object stored under the default locale, the Texts_en instance, so getText
    // works before any locale is set. Without this step, the cast in getText would meet whatever
    // the superclass left there.
    _currentTexts = _texts.get(_defaultLocale);
  }

  /**
   * Resolves an ID against the current locale. For example, TEXT_Monday (22) calls Monday(), which
   * gives "monday" under en and "Lundi" under fr. The cast assumes the current texts object is one
   * of the ITexts implementations registered in the constructor.
   */
  @Override
  public String getText(int textID)
  {
    return switch (textID)
    {
      case TEXT_Today -> ((ITexts)_currentTexts).Today();
      case TEXT_Yesterday -> ((ITexts)_currentTexts).Yesterday();
      case TEXT_SeveralDaysAgo -> ((ITexts)_currentTexts).SeveralDaysAgo();
      case TEXT_SeveralMonthsAgo -> ((ITexts)_currentTexts).SeveralMonthsAgo();
      case TEXT_SeveralYearsAgo -> ((ITexts)_currentTexts).SeveralYearsAgo();
      case TEXT_Tomorrow -> ((ITexts)_currentTexts).Tomorrow();
      case TEXT_InAFewDays -> ((ITexts)_currentTexts).InAFewDays();
      case TEXT_InAFewMonths -> ((ITexts)_currentTexts).InAFewMonths();
      case TEXT_InAFewYears -> ((ITexts)_currentTexts).InAFewYears();
      case TEXT_Days -> ((ITexts)_currentTexts).Days();
      case TEXT_Months -> ((ITexts)_currentTexts).Months();
      case TEXT_Years -> ((ITexts)_currentTexts).Years();
      case TEXT_Day -> ((ITexts)_currentTexts).Day();
      case TEXT_Month -> ((ITexts)_currentTexts).Month();
      case TEXT_Year -> ((ITexts)_currentTexts).Year();
      case TEXT_LastWeek -> ((ITexts)_currentTexts).LastWeek();
      case TEXT_LastMonth -> ((ITexts)_currentTexts).LastMonth();
      case TEXT_LastYear -> ((ITexts)_currentTexts).LastYear();
      case TEXT_NextWeek -> ((ITexts)_currentTexts).NextWeek();
      case TEXT_NextMonth -> ((ITexts)_currentTexts).NextMonth();
      case TEXT_NextYear -> ((ITexts)_currentTexts).NextYear();
      case TEXT_LastWeekDay -> ((ITexts)_currentTexts).LastWeekDay();
      case TEXT_Monday -> ((ITexts)_currentTexts).Monday();
      case TEXT_Tuesday -> ((ITexts)_currentTexts).Tuesday();
      case TEXT_Wednesday -> ((ITexts)_currentTexts).Wednesday();
      case TEXT_Thursday -> ((ITexts)_currentTexts).Thursday();
      case TEXT_Friday -> ((ITexts)_currentTexts).Friday();
      case TEXT_Saturday -> ((ITexts)_currentTexts).Saturday();
      case TEXT_Sunday -> ((ITexts)_currentTexts).Sunday();
      case TEXT_NextWeekDay -> ((ITexts)_currentTexts).NextWeekDay();

      case TEXT_InOneYear -> ((ITexts)_currentTexts).InOneYear();
      case TEXT_AndOneMonth -> ((ITexts)_currentTexts).AndOneMonth();
      case TEXT_AndAFewMonths -> ((ITexts)_currentTexts).AndAFewMonths();
      case TEXT_SeveralYearsAndMonthsAgo -> ((ITexts)_currentTexts).SeveralYearsAndMonthsAgo();
      case TEXT_OneYearAndSeveralMonthsAgo -> ((ITexts)_currentTexts).OneYearAndSeveralMonthsAgo();
      case TEXT_SeveralYearsAndOneMonthAgo -> ((ITexts)_currentTexts).SeveralYearsAndOneMonthAgo();
      case TEXT_OneYearAndOneMonthAgo -> ((ITexts)_currentTexts).OneYearAndOneMonthAgo();
      case TEXT_OneYearAgo -> ((ITexts)_currentTexts).OneYearAgo();

      // Any ID outside 0 to 37, for example 99, yields null rather than throwing, so callers must
      // handle a null result.
      default -> null;
    };
  }

  /**
   * English base implementation, also the fallback for every method that Texts_fr leaves alone.
   */
  private static class Texts_en implements ITexts
  {
    /**
     * Used as the map key. Locale equality compares language and country, so only a locale equal
     * to ("en", "") finds this entry.
     */
    public static final Locale locale = new Locale("en", "");

    public String Today() { return "Today"; }
    public String Yesterday() { return "Yesterday"; }
    /**
     * xx stands for the count, so "In xx days" stays a pattern until some other code puts a number
     * in place of the marker.
     */
    public String InAFewDays() { return "In xx days"; }
    public String SeveralDaysAgo() { return "xx days ago"; }
    public String SeveralMonthsAgo() { return "xx months ago"; }
    public String SeveralYearsAgo() { return "xx years ago"; }
    public String InAFewMonths() { return "In xx months"; }
    public String InAFewYears() { return "In xx years"; }
    public String Tomorrow() { return "Tomorrow"; }
    public String Days() { return "xx days"; }
    public String Months() { return "xx months"; }
    public String Years() { return "xx years"; }
    public String Year() { return "xx year"; }
    public String Month() { return "xx month"; }
    public String Day() { return "xx day"; }
    public String NextYear() { return "In one year"; }
    public String NextMonth() { return "Next month"; }
    public String NextWeek() { return "Next week"; }
    public String LastYear() { return "Last year"; }
    public String LastMonth() { return "Last month"; }
    public String LastWeek() { return "Last week"; }

    /**
     * Pairs with the weekday methods below: the pattern keeps xx where the day goes, and the
     * weekday names here are all lower case.
     */
    public String LastWeekDay() { return "Last xx"; }
    public String Sunday() { return "sunday"; }
    public String Saturday() { return "saturday"; }
    public String Friday() { return "friday"; }
    public String Thursday() { return "thursday"; }
    public String Wednesday() { return "wednesday"; }
    public String Tuesday() { return "tuesday"; }
    public String Monday() { return "monday"; }

    /**
     * AndAFewMonths and AndOneMonth start with a space, so they can be joined straight onto a year
     * phrase without extra spacing.
     */
    public String NextWeekDay() { return "Next xx"; }
    public String AndAFewMonths() { return " and xx months"; }
    public String AndOneMonth() { return " and 1 month"; }
    public String InOneYear() { return "In 1 year"; }
    public String OneYearAndOneMonthAgo() { return "1 year and 1 month ago"; }
    /**
     * Here yy marks the year count and mm the month count, and the two are separate markers within
     * one template.
     */
    public String SeveralYearsAndOneMonthAgo() { return "yy years and 1 month ago"; }
    public String OneYearAndSeveralMonthsAgo() { return "1 year and mm months ago"; }
    public String SeveralYearsAndMonthsAgo() { return "yy years and mm months ago"; }
    public String OneYearAgo() { return "1 year ago"; }
  }

  /**
   * Subclassing Texts_en means OneYearAgo, OneYearAndOneMonthAgo, SeveralYearsAndOneMonthAgo,
   * OneYearAndSeveralMonthsAgo and SeveralYearsAndMonthsAgo are not overridden. Under fr,
   * getText(TEXT_OneYearAgo) therefore returns "1 year ago".
   */
  private static class Texts_fr extends Texts_en
  {
    /**
     * This field hides Texts_en.locale rather than overriding it. The constructor names
     * Texts_fr.locale explicitly, so the fr key is ("fr", "").
     */
    public static final Locale locale = new Locale("fr", "");

    public String Today() { return "Aujourd'hui"; }
    public String Yesterday() { return "Hier"; }
    public String InAFewDays() { return "Dans xx jours"; }
    public String InAFewMonths() { return "Dans xx mois"; }
    public String InAFewYears() { return "Dans xx années"; }
    public String SeveralDaysAgo() { return "Il y a xx jours"; }
    public String SeveralMonthsAgo() { return "Il y a xx mois"; }
    public String SeveralYearsAgo() { return "Il y a xx années"; }
    public String Tomorrow() { return "Demain"; }
    public String Days() { return "xx jours"; }
    public String Months() { return "xx mois"; }
    public String Years() { return "xx années"; }
    public String Year() { return "xx année"; }
    public String Month() { return "xx mois"; }
    public String Day() { return "xx jour"; }
    public String NextYear() { return "L'an prochain"; }
    public String NextMonth() { return "Le mois prochain"; }
    public String NextWeek() { return "La semaine prochaine"; }
    public String LastYear() { return "L'an dernier"; }
    public String LastMonth() { return "Le mois dernier"; }
    public String LastWeek() { return "La semaine dernière"; }

    /**
     * In French the marker comes first, as in "xx dernier", and the weekday names are capitalized,
     * unlike the English ones.
     */
    public String LastWeekDay() { return "xx dernier"; }
    public String Sunday() { return "Dimanche"; }
    public String Saturday() { return "Samedi"; }
    public String Friday() { return "Vendredi"; }
    public String Thursday() { return "Jeudi"; }
    public String Wednesday() { return "Mercredi"; }
    public String Tuesday() { return "Mardi"; }
    public String Monday() { return "Lundi"; }

    public String NextWeekDay() { return "xx prochain"; }
    public String AndAFewMonths() { return " et xx mois"; }
    public String AndOneMonth() { return " et 1 mois"; }
    /**
     * Last French override. Every ITexts method declared after InOneYear in Texts_en falls through
     * to the English text.
     */
    public String InOneYear() { return "Dans 1 an"; }
  }
}
