/*
 * Pins the shared date helpers with fixed strings: comparisons by calendar day only, a minute
 * window measured on the absolute gap, and day arithmetic that rolls across month and year ends.
 */
package com.veltavel.commen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date rules that searches and bookings rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void comparesDatesByDayAndTreatsUnreadableTextAsEqual() {
        // Only the day counts: a date alone is later than a late hour of the day before, and two
        // hours of one day compare equal.
        assertEquals(1, DateUtils.compareDateStrings("2026-12-20", "2026-12-19 23:00"));
        assertEquals(-1, DateUtils.compareDateStrings("2026-12-31", "2027-01-01"));
        assertEquals(0, DateUtils.compareDateStrings("2026-12-20 08:00", "2026-12-20 22:00"));
        assertEquals(0, DateUtils.compareDateStrings("soon", "2026-12-20"));
    }

    @Test
    public void minuteWindowUsesTheAbsoluteGapAndPassesUnreadableTimes() {
        assertTrue(DateUtils.isWithinMinutes("2026-12-20 10:30:00", "2026-12-20 10:00:00", 30));
        // A 31-minute gap fails a 30-minute window, whichever time comes first; a time with no
        // date still passes.
        assertFalse(DateUtils.isWithinMinutes("2026-12-20 10:00:00", "2026-12-20 10:31:00", 30));
        assertTrue(DateUtils.isWithinMinutes("10:00", "2026-12-20 10:31:00", 30));
    }

    @Test
    public void addsDaysAcrossMonthAndYearEnds() {
        // formatDateOnly leaves a trailing space, which the expected text keeps.
        assertEquals("2027-01-02 ", DateUtils.formatDateOnly(DateUtils.addDays(DateUtils.parseDate("2026-12-31"), 2)));
        assertEquals("2026-02-28 ", DateUtils.formatDateOnly(DateUtils.subDays(DateUtils.parseDate("2026-03-01"), 1)));
        assertEquals(4, DateUtils.getQuarter(12));
    }
}
