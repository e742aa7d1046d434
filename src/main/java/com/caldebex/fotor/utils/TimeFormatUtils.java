/*
 * Formats timestamps as relative ages or calendar dates, using singular and plural string
 * resources for seconds, minutes, hours and days. Both relative formatters floor the times to
 * whole seconds, clamp the difference to at least one second, and then walk the unit table to find
 * the largest unit that does not exceed it.
 */
package com.caldebex.fotor.utils;

import android.content.Context;
import android.util.Log;

import com.caldebex.designmobilecn.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtils {

	private static int[] singularUnitNames = { R.string.msgbox_timeline_second, R.string.msgbox_timeline_minute, R.string.msgbox_timeline_hour,
			R.string.msgbox_timeline_day };
	private static int[] pluralUnitNames = { R.string.msgbox_timeline_seconds, R.string.msgbox_timeline_minutes, R.string.msgbox_timeline_hours, R.string.msgbox_timeline_days };

	public static String formatRelativeTime(final Context context, final long date, final long currentTimeInMillis) {
		final int[] units = new int[] { 1, 60, 60 * 60, 60 * 60 * 24 };
		final Long begin = date / 1000;
		final Long end = currentTimeInMillis / 1000;
		Long seconds = end - begin;
		// Clamping to 1 makes the first unit always pass, so the else branch never runs with i
		// equal to 0 and units[i - 1] stays in range.
		if (seconds < 1) {
			seconds = 1L;
		}

		for (int i = 0; i < units.length; i++) {
			if (seconds >= units[i]) {
				continue;
			} else {
				// Example: 90 seconds passes 1 and 60, stops at 3600 and gives 90 / 60 = 1, the
				// singular minute string; 7200 stops at 86400 and gives 2 hours.
				Long quantity = seconds / units[i - 1];
				if (quantity > 1) {
					return context.getString(pluralUnitNames[i - 1], quantity);
				} else {
					return context.getString(singularUnitNames[i - 1], quantity);
				}
			}

		}
		Long quantity = seconds / units[units.length - 1];
		if (quantity > 1) {

			// For one day or more: under 30 days gives a day count, under 365 a month-day date,
			// and beyond that a full date, all built from the original millisecond value.
			if (quantity < 30)
				return context.getString(pluralUnitNames[units.length - 1], quantity);
			else if (quantity < 365) {
				SimpleDateFormat format = new SimpleDateFormat("MM-dd");
				return String.format(format.format(new Date(date)), "");
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				return String.format(format.format(new Date(date)), "");
			}
		} else {
			return context.getString(singularUnitNames[units.length - 1], quantity);
		}
	}

	public static String formatDelayTime(final Context context, final long date, final long currentTimeInMillis) {
		String result = "";
		final int[] units = new int[] { 1, 60, 60 * 60, 60 * 60 * 24 };
		Long begin = 0L;
		try {
			begin = date / 1000;
			final Long end = currentTimeInMillis / 1000;
			Long seconds = end - begin;
			if (seconds < 1) {
				seconds = 1L;
			}

			for (int i = 0; i < units.length; i++) {
				if (seconds >= units[i]) {
					continue;
				} else {
					Long quantity = seconds / units[i - 1];
					if (quantity > 1) {
						return context.getString(pluralUnitNames[i - 1], quantity);
					} else {
						return context.getString(singularUnitNames[i - 1], quantity);
					}
				}
			}
			Long quantity = seconds / units[units.length - 1];
			// Unlike formatRelativeTime, any span of days stays a day count, so 400 days is still
			// shown as 400 days.
			int unitNameId = quantity > 1 ? pluralUnitNames[units.length - 1] : singularUnitNames[units.length - 1];
			return context.getString(unitNameId, quantity);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TimeUtils", "formatDelay exception:" + e + ",date:" + date);
		}
		// The empty string comes back only when an exception was caught.
		return result;
	}

	/**
	 * 参数timestamp精确到秒
	 * 
	 * @param timestamp
	 *            ，精确到秒
	 * @param format
	 *            "HH:mm"
	 */
	public static String formatTimestamp(long timestamp, String format) {
		// timestamp is in seconds, so it is scaled to the milliseconds Date expects.
		Date d = new Date(timestamp * 1000);// 得到的是毫秒数
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}
}
