/*
 * Exercises the shared metric and time factories. Common rules added to MetricsFactory also apply
 * to metrics created before them. LocaleChangeEvent and TimeZoneEvent, raised through the event
 * stub, change the units, time zone, language and date format of live instances. These events are
 * handled asynchronously, so each check polls up to 5 s before asserting. The factories are
 * singletons and TimeZone.setDefault is global, so their state carries into later tests.
 */
package com.teldefen.tools.metrics;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import com.teldefen.stubs.Events;

public class MetricsFactoryTest {

    /** A locale change shows the tracked metrics in its units, through the common multiplier and adapted rules. */
    @Test
    public void localeChangeSwitchesTrackedMetrics() throws Exception {
        MetricsFactory factory = MetricsFactory.getInstance();
        Metric speed = factory.createInstanceOf(MetricsFactory.SPEED, Speed.MILLI_KNOT, false);
        speed._rawValue = 10000; // 10 knots
        // Caps speed at 15000 milliknots, checked after the unit change below.
        MetricRule capAt15Knots = new MetricRule(new MetricRuleRange(), Speed.MILLI_KNOT, false, 0, false, true, 0, 15000, false, 0, 0, false);
        factory.addCommonRule(MetricsFactory.SPEED, capAt15Knots, true);

        // a multiplier from a bound that is included applies at that bound
        Metric length = factory.createInstanceOf(MetricsFactory.LENGTH, Length.METER, false);
        MetricRuleRange fromAKilometer = new MetricRuleRange();
        // Inclusive at 1000, so exactly 1000 m takes the kilo multiplier: 1000 m shows as 1.0 km.
        fromAKilometer.setMin(1000, true);
        factory.addCommonRule(MetricsFactory.LENGTH, new MetricRuleMultiplier(fromAKilometer, MetricRuleMultiplier.MULTIPLIER_KILO, Length.METER));
        length.setValueFrom(1000);
        assertEquals("km", length.getFinalUnit());
        assertEquals(1.0, length.value(), 1e-9);

        Events.raise("com.teldefen.tools.mui", "LocaleChangeEvent", "language", "en", "length", Length.YARD, "speed", Speed.METER_PER_HOUR,
                "mass", Mass.GRAM, "temperature", Temperature.CELSIUS, "volume", Volume.LITER);
        // Up to 50 tries of 100 ms for the event to switch the unit.
        for (int i = 0; i < 50 && speed.getUnitKind() != Speed.METER_PER_HOUR; i++) Thread.sleep(100);

        // 10 knots × 1852 m per nautical mile = 18520 m/h.
        assertEquals(Speed.METER_PER_HOUR, speed.getUnitKind());
        assertEquals("km/h", speed.getFinalUnit());
        assertEquals(18.52, speed.value(), 1e-6); // 18520 m/h with the kilo multiplier

        speed.setValueFrom(20000); // above the cap, converted to 27780 m/h
        // 27780 m/h is 15 knots × 1852, so the 15-knot cap still holds after the unit change; 20
        // knots uncapped would give 37040 m/h.
        assertEquals(27.78, speed.value(), 1e-6);
    }

    /** TimeFactory's durations are formatted by the common rules; its moments follow a TimeZoneEvent. */
    @Test
    public void timesAreFormattedAndFollowTheTimeZone() throws Exception {
        TimeDuration duration = (TimeDuration) TimeFactory.getInstance().createInstanceOf(TimeFactory.TIME_ENUM.DURATION, true);
        // 3723000 ms is 1 h 2 min 3 s, shown as 01h02m.
        duration.setValueFrom(3723000L);
        assertEquals("01h02m", duration.getFinalStringValue());
        // The step of 3600000 ms is one hour; 3723000 rounds to 3600000, so the minutes disappear.
        duration.addRule(new TimeDurationRule(true, false, 0, true, false, 0, false, 0, false, 0, false, 0, true, 3600000, TimeDuration.DurationFormat.HHMM));
        duration.setValueFrom(3723000L); // rounded to the hour step
        assertEquals("01h00m", duration.getFinalStringValue());

        // UTC is set before the moment is created, so the first format shows 1969.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        TimePreciseMoment moment = (TimePreciseMoment) TimeFactory.getInstance().createInstanceOf(TimeFactory.TIME_ENUM.PRECISE_MOMENT, true);
        moment.setValueFrom(new Date(-3600000L)); // 1969-12-31 23:00 UTC
        assertEquals("Wednesday, December 31, 1969", moment.getFinalStringValue());

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Events.raise("com.teldefen.services.timeZoneManager", "TimeZoneEvent");
        // Polls while the old year still shows.
        for (int i = 0; i < 50 && moment.getFinalStringValue().contains("1969"); i++) Thread.sleep(100);
        assertEquals("Thursday, January 1, 1970", moment.getFinalStringValue()); // 08:00 in Tokyo

        // a new language and date format show at once
        Events.raise("com.teldefen.tools.mui", "LocaleChangeEvent", "language", "fr", "formatDate", FormatDate.LONG.getFormatDate());
        for (int i = 0; i < 50 && moment.getFinalStringValue().contains("January"); i++) Thread.sleep(100);
        // The French language and long date format apply to the moment created earlier.
        assertEquals("1 janvier 1970", moment.getFinalStringValue());
        // A moment created after the event starts with the same settings: Date(0) is midnight UTC,
        // 09:00 in Tokyo, still 1 January.
        TimePreciseMoment later = (TimePreciseMoment) TimeFactory.getInstance().createInstanceOf(TimeFactory.TIME_ENUM.PRECISE_MOMENT, true);
        later.setValueFrom(new Date(0));
        assertEquals("1 janvier 1970", later.getFinalStringValue());
    }
}
