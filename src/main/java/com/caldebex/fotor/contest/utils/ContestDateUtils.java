/*
 * Formats contest timestamps, given in seconds since the epoch, as locale-dependent date strings,
 * and maps a 1-based month number to its short month name in the default locale.
 */
package com.caldebex.fotor.contest.utils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ContestDateUtils {

    public static CharSequence formatDateRange(long statTime, long endTime) {
        return formatShortDate(statTime) + "~" + formatShortDate(endTime);
    }

    public static CharSequence formatFullDate(long seconds) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.LONG);
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return format.format(new Date(seconds * 1000));
    }

    public static CharSequence formatShortDate(long seconds) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return format.format(new Date(seconds * 1000));
    }

    public static String getMonthName(int month) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before the month so that a current day such as the 31st cannot roll
        // a shorter month forward.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, month - 1);
        return c.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }


}
