/*
 * Formats dates as "yyyy-MM-dd HH:mm:ss" text and turns such text, or a Date, into a relative age.
 * The two getRelativeDate variants parse that same pattern and pass the time to Android's
 * DateUtils at seconds or days resolution. format instead buckets the elapsed milliseconds through
 * the chain of private toSeconds…toYears divisions. Each call builds its own formatter, so nothing
 * is shared between calls.
 */
package com.elreto.base.util.date;

import android.text.format.DateUtils;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtilsV2 {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR   = 3600000L;
    private static final long ONE_DAY    = 86400000L;
    private static final long ONE_WEEK   = 604800000L;

    public String formatDateToString() {
        return formatDateToString(new Date());
    }

    public String formatDateToString(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Parses the input in the device's default time zone. If the text does not match the pattern,
     * or is null, parse throws and the input is returned unchanged instead of a relative string.
     */
    public String getRelativeDate(String input) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(df.parse(input));
        } catch (Exception e) {
            return input;
        }
        return DateUtils.getRelativeTimeSpanString(cal.getTimeInMillis(), new Date().getTime(), DateUtils.SECOND_IN_MILLIS).toString();
    }

    public String getRelativeDate2(String input) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(df.parse(input));
        } catch (Exception e) {
            return input;
        }
        // DAY_IN_MILLIS as the minimum resolution keeps the output at whole-day granularity, while
        // getRelativeDate goes down to seconds.
        return DateUtils.getRelativeTimeSpanString(cal.getTimeInMillis(), new Date().getTime(), DateUtils.DAY_IN_MILLIS).toString();
    }

    public  String format(Date olddate) {

        long nowTime = new Date().getTime();
        long oldTime = olddate.getTime();
        long delTime = nowTime - oldTime;

        // 30 * 24 hours is 30 days. An age of 3 days (259200000 ms) gives toDays = 3 and the text
        // "3 " plus the "Today" language string. An age under one day, or a future date with a
        // negative delta, gives 0 or less and is shown as 1.
        if (delTime < 30 * 24 * ONE_HOUR) {
            long time = toDays(delTime);
            return (time > 0 ? time : 1) + " " + LanguageDaoUtils.getStrByFlag(ABLEBaseApplication.app, "Today");
        }
        // 12 * 4 weeks is 336 days. An age of 100 days gives 100 / 30 = 3 months here.
        if (delTime < 12 * 4 * ONE_WEEK) {
            long time = toMonths(delTime);
            return (time > 0 ? time : 1) + " ";
        }
        // Beyond 336 days, an age of 400 days gives 13 months and 13 / 12 = 1 year.
        long time = toYears(delTime);
        return (time > 0 ? time : 1) + " ";
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    /**
     * Each step truncates toward zero, so months are 30-day blocks and years are 12 of those
     * blocks.
     */
    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }
}
