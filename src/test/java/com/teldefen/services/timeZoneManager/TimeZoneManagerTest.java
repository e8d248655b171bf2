/*
 * Checks the time-zone manager and its sunrise calculation. The first test turns the automatic
 * zone off and sets Asia/Tokyo by hand. It then expects that zone in the TimeZoneEvent, in the
 * native setter's argument and as the JVM default, and expects a daytime NightAndDayEvent after a
 * GPS fix where it is noon. The second test builds SunriseSunset for fixed places and instants and
 * checks the times within 180 s, and day or night.
 */
package com.teldefen.services.timeZoneManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.IntRef;

public class TimeZoneManagerTest {

    @Test
    public void userTimeZoneIsSetAndTheSunAtTheGpsPositionGivesNightAndDay() throws Exception {
        ConfigLibrary.put("config://com::teldefen::services::timeZoneManager/autoTimeZone", "false");
        ConfigLibrary.put("config://com::teldefen::services::timeZoneManager/userTimeZone", "Asia/Tokyo");
        Object[] zone = new Object[1];
        // The native setter's argument is kept in a one-slot array, because the lambda cannot
        // assign a local.
        Device.handle("com.teldefen.tools.sys.Time._setTimeZone", (self, a) -> zone[0] = a[0]);
        // the GPS is on the equator where it is noon now (1e-5 degree): broad day in every season
        int noonLongitude = (int) (720 - System.currentTimeMillis() / 60000 % 1440) * 25000;
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition", (self, a) -> {
            ((IntRef) a[0]).value = noonLongitude;
            ((IntRef) a[1]).value = 0;
            return 1;
        });
        Framework.start();

        TimeZoneEventData tz = (TimeZoneEventData) Listen.to(TimeZoneEventData.info()).poll(5, TimeUnit.SECONDS);
        assertFalse(tz.globalUse);
        assertEquals("Asia/Tokyo", tz.recommandation.toString());
        assertEquals("Asia/Tokyo", zone[0]);
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());

        BlockingQueue<EventData> nightAndDay = Listen.to(NightAndDayEventData.info());
        // The fix starts the night-and-day check at the noon position.
        Events.raise("com.teldefen.drivers.gps", "GpsFixEvent", "status", true, "satNum", 8);
        NightAndDayEventData sun = (NightAndDayEventData) nightAndDay.poll(5, TimeUnit.SECONDS);
        assertTrue(sun.status);
    }

    @Test
    public void sunriseAndSunsetOfPlaceAndDay() {
        SunriseSunset paris = new SunriseSunset(48.8566, 2.3522, Date.from(Instant.parse("2026-06-21T12:00:00Z")), 0);
        // getTime is in milliseconds and is divided down to seconds before comparing.
        assertEquals(Instant.parse("2026-06-21T03:47:00Z").getEpochSecond(), paris.getSunrise().getTime() / 1000, 180);
        assertEquals(Instant.parse("2026-06-21T19:58:00Z").getEpochSecond(), paris.getSunset().getTime() / 1000, 180);
        assertTrue(paris.isDaytime());
        assertFalse(new SunriseSunset(48.8566, 2.3522, Date.from(Instant.parse("2026-06-21T23:00:00Z")), 0).isDaytime());

        // west of Greenwich the sunset falls on the next UTC day
        SunriseSunset la = new SunriseSunset(34.05, -118.24, Date.from(Instant.parse("2026-06-21T02:00:00Z")), -7);
        // 02:00 UTC is 19:00 at the −7 offset, before that evening's sunset.
        assertTrue(la.isDaytime());

        // At 80° north in late December the sun stays below the horizon, so there is no sunrise
        // and it is never daytime.
        SunriseSunset polarNight = new SunriseSunset(80, 15, Date.from(Instant.parse("2026-12-21T12:00:00Z")), 0);
        assertNull(polarNight.getSunrise());
        assertFalse(polarNight.isDaytime());
    }
}
