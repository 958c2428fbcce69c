/*
 * Converts timestamps between ISO 8601 strings, epoch-millisecond strings and display text built
 * from the context's resources. All parsing goes through getDateISO8601 with UTC_ISO8601_FORMAT.
 * toDateLocale and getOldestDateLocale turn a parsed date into a day-and-month label in the
 * configuration locale, and toDateLocale falls back to the fixed OLDEST_DATE_ISO8601 when parsing
 * fails. iso8601ToRelativeTime measures the gap from now and picks a localized "ago" string. No
 * state is kept, and each call builds its own SimpleDateFormat.
 */
package com.sellara.whatsappvideosdownload.utils;

import android.content.Context;

import com.sellara.whatsappvideosdownload.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/*
 * Depends on experiment 10 because of resources.
*/

public class DateUtil {

    private static final int NUMBER_OF_SECONDS_IN_THE_MINUTE = 60;
    private static final int NUMBER_OF_MINUTES_IN_THE_HOUR = 60;
    private static final int NUMBER_OF_HOURS_IN_THE_DAY = 24;
    /**
     * A month is a flat 31 days, so 31 to 61 days count as one month and 62 days as two.
     */
    private static final int NUMBER_OF_DAYS_IN_THE_MONTH = 31;
    private static final int NUMBER_OF_DAYS_IN_THE_WEEK = 7;
    /**
     * A year is a flat 365 days, with leap years ignored.
     */
    private static final int NUMBER_OF_DAYS_IN_THE_YEAR = 365;
    private static final int NUMBER_OF_MILISECONDS_IN_THE_SECOND = 1000;

	/**
	 * Used both to parse input and to write the output of longToISO8601; when formatting, Z writes
	 * the offset without a colon, as in +0000.
	 */
	public static final String UTC_ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ";
	public static final String OLDEST_DATE_ISO8601 = "1987-08-14T05:00:00.000000+00:00";

	/**
	 * A ParseException is absorbed by substituting the label for OLDEST_DATE_ISO8601, so callers
	 * get a label instead of the exception.
	 */
	public static String toDateLocale(Context context, String strDateUTC) {
		String strDate;
		try {
			strDate = iso8601ToLocale(context, strDateUTC);
		} catch (ParseException e) {
			strDate = getOldestDateLocale(context);
		}
		return strDate;
	}

	public static String iso8601ToLocale(Context context, String iso8601) throws ParseException {
			Locale locale = context.getResources().getConfiguration().locale;
			// Day of month, a literal 'de', then the full month name in the configuration locale;
			// year and time are dropped, so the same day in different years gives the same label.
			SimpleDateFormat fmt = new SimpleDateFormat("dd 'de' MMMM", locale);
			return fmt.format(getDateISO8601(iso8601));
	}

	
	public static String longToISO8601(String dateLong){
		SimpleDateFormat fmt;
		// No time zone is set, so the date is written in the device's default zone and Z records
		// that zone's offset.
		fmt = new SimpleDateFormat(UTC_ISO8601_FORMAT);
		return fmt.format(getDateLong(dateLong));
	}

	/* Trata a data como GMT+00:00 */
	private static Date getDateLong(String dateLong){
		// Long.valueOf throws NumberFormatException for text that is not a decimal long; the value
		// is read as milliseconds since the epoch.
		return new Date(Long.valueOf(dateLong));
	}

	private static Date getDateISO8601(String dateISO8601) throws ParseException {
		// A new formatter on each call, because SimpleDateFormat instances must not be shared
		// across threads, such as the background tasks that call in here.
		SimpleDateFormat simpleFormatUTC = new SimpleDateFormat(UTC_ISO8601_FORMAT);
		return simpleFormatUTC.parse(dateISO8601);
	}

	public static String getOldestDateISO8601() {

		return OLDEST_DATE_ISO8601;
	}
	
	public static String getOldestDateLocale(Context context) {
		String strDate = "";
		try {
			// If even this fixed constant fails to parse, the stack trace is printed and the
			// initial value of strDate is returned.
			strDate = iso8601ToLocale(context, getOldestDateISO8601());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}
	
	public static String iso8601ToRelativeTime(String strDateUTCISO8601with6microsecond, Context context) {
		long past;
		long timeLeapseInSecond;
		long current = Calendar.getInstance().getTimeInMillis();

		try {
			past = getDateISO8601(strDateUTCISO8601with6microsecond).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			// An unparseable date is treated as now, which leads to the "now" string below.
			past = Calendar.getInstance().getTimeInMillis();
		}

        // Each level below truncates by integer division: 119 s gives 1 minute and 7199 s gives 1
        // hour. A future date makes this negative, which also lands in the first branch.
        timeLeapseInSecond = (current - past)/NUMBER_OF_MILISECONDS_IN_THE_SECOND;

        long timeInMinute = timeLeapseInSecond/NUMBER_OF_SECONDS_IN_THE_MINUTE;
        long timeInHour = timeInMinute/NUMBER_OF_MINUTES_IN_THE_HOUR;
        long timeInDay = timeInHour/NUMBER_OF_HOURS_IN_THE_DAY;
        long timeInWeek = timeInDay/NUMBER_OF_DAYS_IN_THE_WEEK;
        long timeInMonth = timeInDay/NUMBER_OF_DAYS_IN_THE_MONTH;
        long timeInYear = timeInDay/NUMBER_OF_DAYS_IN_THE_YEAR;

        if (timeLeapseInSecond < NUMBER_OF_SECONDS_IN_THE_MINUTE) {
			return context.getString(R.string.relative_time_now_exp_10);
		}
        else if (timeInMinute < NUMBER_OF_MINUTES_IN_THE_HOUR) {
            // Exactly 1 picks the singular string; any other count is passed as the format
            // argument of the plural one.
            if(timeInMinute == 1){
				return context.getString(R.string.relative_time_minute_ago_exp_10);
			} else {
				return context.getString(R.string.relative_time_minutes_ago_exp_10, timeInMinute);
			}
        }
        else if (timeInHour < NUMBER_OF_HOURS_IN_THE_DAY) {
            if(timeInHour == 1){
				return context.getString(R.string.relative_time_hour_ago_exp_10);
			} else {
				return context.getString(R.string.relative_time_hours_ago_exp_10, timeInHour);
			}
        }
        else if (timeInDay < NUMBER_OF_DAYS_IN_THE_WEEK) {
            if(timeInDay == 1){
				return  context.getString(R.string.relative_time_day_ago_exp_10);
			} else {
				return context.getString(R.string.relative_time_days_ago_exp_10, timeInDay);
			}
		}
        else if (timeInDay < NUMBER_OF_DAYS_IN_THE_MONTH) {
            // Reached for 7 to 30 days, so weeks run from 1 to 4; 20 days gives timeInWeek 2.
            if(timeInWeek == 1){
				return  context.getString(R.string.relative_time_week_ago_exp_10);
			} else {
				return context.getString(R.string.relative_time_weeks_ago_exp_10, timeInWeek);
			}
		}
        else if (timeInDay < NUMBER_OF_DAYS_IN_THE_YEAR) {
            // Reached for 31 to 364 days; 45 days gives timeInMonth 1 and the singular string, and
            // 364 gives 11.
            if(timeInMonth == 1){
				return  context.getString(R.string.relative_time_month_ago_exp_10);
			} else {
				return context.getString(R.string.relative_time_months_ago_exp_10, timeInMonth);
			}
		} else {
            // From 365 days on; 800 days gives timeInYear 2.
            if(timeInYear == 1){
				return  context.getString(R.string.relative_time_year_ago_exp_10);
			} else {
				return context.getString(R.string.relative_time_years_ago_exp_10, timeInYear);
			}
		}

	}

}
