package com.teldefen.services.timeZoneManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Sunrise and sunset at a place on a day (the Almanac for Computers algorithm, official zenith
 * 90 deg 50'), and whether the sun is up at a given time.
 */
final class SunriseSunset {
	/**
	 * 90 degrees 50 minutes in decimal degrees: 50 / 60 = 0.833.
	 */
	private static final double ZENITH = 90.833;

	private final Date _date;
	private final Date _sunrise;
	private final Date _sunset;
	/** When the sun neither rises nor sets that day: whether it stays up. */
	private final boolean _alwaysUp;

	/**
	 * @param latitude in degrees, north positive
	 * @param longitude in degrees, east positive
	 * @param date the time; its day (in the time zone given) is the day computed
	 * @param timeZone the offset of the local time from UTC, in hours
	 */
	SunriseSunset(double latitude, double longitude, Date date, double timeZone) {
		_date = date;
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// The offset is added before reading the UTC calendar, so DAY_OF_YEAR is the local day.
		// For example, 02:00 UTC at -5 hours falls on the previous day.
		day.setTimeInMillis(date.getTime() + (long) (timeZone * 3600000));
		int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		// Subtracting the offset turns local midnight back into a UTC instant.
		long midnight = day.getTimeInMillis() - (long) (timeZone * 3600000);
		double rise = utcHour(latitude, longitude, dayOfYear, true);
		double set = utcHour(latitude, longitude, dayOfYear, false);
		// A cosine below -1 means the sun never sets that day; above 1, it never rises.
		_alwaysUp = Double.isNaN(rise) && cosHourAngle(latitude, longitude, dayOfYear, true) < -1;
		// rise + timeZone is the local hour. hoursToMs wraps it into 0..24, so the event falls on
		// the local day.
		_sunrise = Double.isNaN(rise) ? null : new Date(midnight + hoursToMs(rise + timeZone));
		_sunset = Double.isNaN(set) ? null : new Date(midnight + hoursToMs(set + timeZone));
	}

	/** @return the sunrise of the day, or null when the sun does not rise or set that day */
	Date getSunrise() {
		return _sunrise;
	}

	/** @return the sunset of the day, or null when the sun does not rise or set that day */
	Date getSunset() {
		return _sunset;
	}

	/** @return whether the sun is up at the time given */
	boolean isDaytime() {
		if (_sunrise == null || _sunset == null)
			return _alwaysUp;
		long t = _date.getTime();
		if (_sunrise.before(_sunset))
			return t >= _sunrise.getTime() && t < _sunset.getTime();
		// When sunset comes before sunrise on the local day, the sun is up outside that interval.
		return t >= _sunrise.getTime() || t < _sunset.getTime();
	}

	private static long hoursToMs(double hours) {
		// The double modulo keeps negative hours in range: -2 gives 22, which is 79200000 ms.
		return (long) ((((hours % 24) + 24) % 24) * 3600000);
	}

	private static double sunLongitude(double longitude, int dayOfYear, boolean rising) {
		// This is the approximate day of the event: 6h for rising, 18h for setting, shifted by
		// longitude at 15 degrees per hour.
		double t = dayOfYear + ((rising ? 6 : 18) - longitude / 15) / 24;
		double m = 0.9856 * t - 3.289;
		return normalize(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
	}

	private static double cosHourAngle(double latitude, double longitude, int dayOfYear, boolean rising) {
		double sinDec = 0.39782 * sin(sunLongitude(longitude, dayOfYear, rising));
		double cosDec = Math.cos(Math.asin(sinDec));
		return (Math.cos(Math.toRadians(ZENITH)) - sinDec * sin(latitude)) / (cosDec * Math.cos(Math.toRadians(latitude)));
	}

	/** @return the UTC hour of sunrise or sunset, NaN when there is none that day */
	private static double utcHour(double latitude, double longitude, int dayOfYear, boolean rising) {
		double t = dayOfYear + ((rising ? 6 : 18) - longitude / 15) / 24;
		double l = sunLongitude(longitude, dayOfYear, rising);
		double ra = normalize(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
		// Puts the right ascension in the same quadrant as l, then converts it to hours.
		ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
		double cosH = cosHourAngle(latitude, longitude, dayOfYear, rising);
		if (cosH > 1 || cosH < -1)
			return Double.NaN;
		double h = Math.toDegrees(Math.acos(cosH));
		h = (rising ? 360 - h : h) / 15;
		// Local mean time minus longitude in hours gives the UTC hour.
		return normalize(h + ra - 0.06571 * t - 6.622 - longitude / 15, 24);
	}

	private static double sin(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	private static double normalize(double value, double range) {
		// Java's % keeps the sign, so a second modulo is needed: normalize(-30, 360) gives 330.
		return ((value % range) + range) % range;
	}
}
