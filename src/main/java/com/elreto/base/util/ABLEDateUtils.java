/*
 * Formats and parses dates and times with SimpleDateFormat, Calendar and Android's DateUtils,
 * building a new formatter on every call so no formatter instance is shared between calls. The
 * methods expect different patterns ("yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss"),
 * so callers must pass text in the pattern each one parses. getTime turns epoch seconds into
 * milliseconds through IntToLong and asks getDate for a day label to put before the clock time.
 * getDataForNews hands items from the same day to formatTime for an "ago" text. On parse failure
 * the methods differ: some fall back to the current time, strToDate returns null, getNextDay
 * returns "", and getDataForNews returns its input.
 */
package com.elreto.base.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Every formatter uses the device's default time zone.
 */
public class ABLEDateUtils {

    /**
     * 格式化毫秒数
     */
    public static String formatLongTime(long millis) {
        // format(Object) accepts the boxed long as a Number of epoch milliseconds; only the date
        // part is kept.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(millis);
    }

    /**
     * 格式化毫秒数
     */
    public static String formatLongTime1(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(millis);
    }

    public static String formatDateToString(Date time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(time);
    }

    /**
     * 获得当前时分
     */
    public static String getTime1() {
        // 24-hour clock, so an evening time reads 21:07 rather than 9:07.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date());
    }

    /**
     * 得到所在月有多少天
     */
    public static int getEndDateOfMonth(int year, int month) {
        // month is 1-based (1 to 12), unlike Calendar.MONTH; any other value, such as 0 or 13,
        // falls through to the February branch.
        int day;
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10
                || month == 12) {
            day = 31;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            day = 30;
        } else {
            if (isLeapYear(year)) {
                day = 29;
            } else {
                day = 28;
            }
        }
        return day;
    }

    /**
     * 判断是否是闰年
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2000 is a leap year because it divides by 400, while 1900 is not because
        // it divides by 100 but not by 400.
        return (year % 400 == 0 || (year % 4 == 0 && year % 100 != 0));
    }

    /**
     * 日期加上指定天数
     */
    public static String getNextDay(String date, int num) {
        try {
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
            // date must match "yyyy-MM-dd HH:mm", the pattern strToDate parses; a bare
            // "yyyy-MM-dd" gives null there, the dereference below throws, and the catch returns
            // "".
            Date endDate = strToDate(date);
            long currentTime = endDate.getTime() / 1000;//当前时间的秒数
            // Adds whole days as fixed 86,400-second steps, so num -1 goes back one day; num * 24
            // * 60 * 60 is int arithmetic and wraps once num's magnitude passes 24855.
            long newTimes = currentTime + (num * 24 * 60 * 60);//增加天数（次数*一天的秒数）
            newTimes = newTimes * 1000;
            endDate.setTime(newTimes);//需要将时间类型转化为long类型
            return dft.format(endDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 将字符串转为日期
     */
    public static Date strToDate(String dateStr) {
        Date time = null;
        // Returns null when parsing fails, after printing the stack trace.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            time = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Parses "yyyy-MM-dd" to epoch milliseconds at that day's midnight in the default zone, and
     * falls back to the current time when the text does not parse.
     */
    public static long stringToLong(String str) {
        long timeInMillis;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(str);
            timeInMillis = date.getTime();
        } catch (ParseException e) {
            timeInMillis = System.currentTimeMillis();
            e.printStackTrace();
        }
        return timeInMillis;
    }

    /**
     * Same as stringToLong but for "yyyy-MM-dd HH:mm:ss", so the time of day is kept.
     */
    public static long stringToLong2(String str) {
        long timeInMillis;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(str);
            timeInMillis = date.getTime();
        } catch (ParseException e) {
            timeInMillis = System.currentTimeMillis();
            e.printStackTrace();
        }
        return timeInMillis;
    }

    /**
     * time is in epoch seconds; the result is getDate's label followed by "HH:mm", e.g. "昨天09:05"
     * for yesterday at 09:05, while an older month 3 day 7 gives 3, the separator, 7, the
     * separator, then 09:05.
     */
    public static String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        String dateStr = null;
        try {
            //起始时间
            Date begin = new Date();
            // between and minute are only printed; they take no part in the result.
            long between = (begin.getTime() / 1000 - time);
            long minute = between / 60;
            System.out.println(begin.getTime());
            System.out.println(minute);

            Timestamp time1 = new Timestamp(System.currentTimeMillis());
            System.out.println("now-->" + time1);
            // time is in seconds and is formatted in the default time zone. In "yyyy-MM-dd HH:mm:ss", index 11..16
            // is "HH:mm", 5..7 is the month and 8..10 is the day. The result is null if anything
            // throws.
            String fullStr = sdf.format(new Timestamp(IntToLong(time)));
            dateStr = fullStr.substring(11, 16);
            String substring = fullStr.substring(5, 7);
            String substring2 = fullStr.substring(8, 10);
            System.out.println(fullStr);
            System.out.println(dateStr);
            System.out.println(getDate(substring, substring2));
            dateStr = getDate(substring, substring2) + dateStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    /**
     * month and day are digit strings, parsed so "03" becomes 3; non-digits throw
     * NumberFormatException here.
     */
    public static String getDate(String month, String day) {
        String str;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String today = formatter.format(curDate);
        String substring = today.substring(8, 10);
        Calendar now = Calendar.getInstance();
        now.setTime(curDate);
        // then is today with the month and day replaced; if that lands after now it is moved back
        // a year, giving the most recent past occurrence.
        Calendar then = (Calendar) now.clone();
        then.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        then.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        if (then.after(now)) {
            then.add(Calendar.YEAR, -1);
        }
        int diff = -1;
        // Tries then, then plus 1 day and then plus 2 days, stopping at the first that falls on
        // today, so diff ends as 0, 1 or 2 days ago or stays -1.
        for (int i = 0; i <= 2 && diff < 0; i++) {
            Calendar c = (Calendar) then.clone();
            c.add(Calendar.DATE, i);
            if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                diff = i;
            }
        }
        switch (diff) {
            case 0:
                str = "今天";
                return str;
            case 1:
                str = "昨天";
                return str;
            case 2:
                str = "前天";
                return str;
            default:
                str = Integer.parseInt(month) + "\ufe63";
                str = str + Integer.parseInt(day) + "\ufe63";
                return str;
        }
    }

    public static String getDataForNews2(String dateStr) {

        //判斷是否為同一天
        String todayStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        //--转换时间格式
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar calendar_ = Calendar.getInstance();
        try {
            // Expects "yyyy-MM-dd HH:mm"; on failure calendar_ keeps the current time, so the
            // relative text then describes now.
            calendar_.setTime(format.parse(dateStr));
        } catch (Exception e) {
            System.err.println("時間格式不正確");
        }
        // The same-day test is a substring match of today's "yyyy-MM-dd" in the input; empty input
        // also takes this branch.
        if (TextUtils.isEmpty(dateStr) || !dateStr.contains(todayStr)) {
            CharSequence charSequence = DateUtils.getRelativeTimeSpanString(
                    calendar_.getTimeInMillis(), new Date().getTime(), DateUtils.DAY_IN_MILLIS);
            String timeStr = "";
            if (!TextUtils.isEmpty(dateStr) && dateStr.length() > 5) {
                // The last five characters are the "HH:mm" part of the input.
                timeStr = dateStr.substring(dateStr.length() - 5, dateStr.length());
            }
            return charSequence.toString() + " " + timeStr;
        } else {
            // Today's items get minute-level relative text from the system, which localizes it.
            return DateUtils.getRelativeTimeSpanString(calendar_.getTimeInMillis(),
                    new Date().getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
        }

    }

    /**
     * 動態消息的日期轉換
     * 1、同一天(48小時內)=formatTime的結果
     * 2、昨天(48小時內)=昨天+時間的時分(原來)
     * 3、其他情況返回原來的字符串
     */
    public static String getDataForNews(String dateStr) {
        //當前時間
        Calendar calendar_now = Calendar.getInstance();
        calendar_now.setTime(new Date());
        //昨天時間
        Calendar calendar_yesterday = Calendar.getInstance();
        calendar_yesterday.setTime(new Date());
        calendar_yesterday.add(Calendar.DATE, -1);

        try {
            //--轉換時間格式
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar calendar_ = Calendar.getInstance();
            calendar_.setTime(format.parse(dateStr));
            // Positive when the item lies in the past; a future item gives a negative value, skips
            // the window below and the input is returned.
            long diffMillis = calendar_now.getTimeInMillis() - calendar_.getTimeInMillis();

            //小於兩天的判斷--一天時間是86400000毫秒
            if (diffMillis <= 86400000L * 2 && diffMillis >= 0) {
                // Comparing only DAY_OF_MONTH is enough, since a 48-hour window spans at most
                // three consecutive days, whose day numbers always differ; with now at 14:00, an
                // item today at 10:30 gives "3小時前", yesterday at 20:15 gives "昨天 20:15", and the
                // day before yesterday returns the input.
                if (calendar_now.get(Calendar.DAY_OF_MONTH) == calendar_.get(Calendar.DAY_OF_MONTH)) {
                    return formatTime(diffMillis);
                } else if (calendar_yesterday.get(Calendar.DAY_OF_MONTH) == calendar_.get(Calendar.DAY_OF_MONTH)) {
                    String timeStr = "";
                    if (!TextUtils.isEmpty(dateStr) && dateStr.length() > 5) {
                        timeStr = dateStr.substring(dateStr.length() - 5, dateStr.length());
                    }
                    return "昨天" + " " + timeStr;
                }
            }
        } catch (Exception e) {
            System.err.println("時間格式不正確");
        }
        return dateStr;
    }

    /**
     * 1、如果小於一分鐘就是“剛剛”，超過一天就是 xx天前，否則為xx小時前或xx分鐘前
     */
    public static String formatTime(long diffMillis) {
        // Only the largest nonzero unit is reported, truncated: 5,400,000 ms gives day_ 0, hour_
        // 1, min_ 30 and so "1小時前"; a negative input truncates every unit to zero or below and
        // yields "剛剛".
        long day = 1000 * 24 * 60 * 60;
        long hour = 1000 * 60 * 60;
        long min = 1000 * 60;
        long s = 1000;
        long day_ = diffMillis / day;
        long hour_ = (diffMillis - day_ * day) / hour;
        long min_ = (diffMillis - day_ * day - hour_ * hour) / min;
        long s_ = (diffMillis - day_ * day - hour_ * hour - min_ * min) / s;
        StringBuilder returnStr = new StringBuilder();
        if (day_ > 0) {
            return day_ + "天前";
        } else if (hour_ > 0) {
            return hour_ + "小時前";
        } else if (min_ > 0) {
            return min_ + "分鐘前";
        } else {
            returnStr.append("剛剛");
        }
        return returnStr.toString();
    }

    /**
     * 把秒变为毫秒
     */
    public static long IntToLong(long i) {
        long result;
        // Converts seconds to milliseconds; getTime relies on this for its seconds input.
        result = i * 1000;
        return result;
    }
}
