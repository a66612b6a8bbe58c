/*
 * Formats and parses dates for display. Server timestamps arrive in seconds, often as strings, and
 * are multiplied by 1000 before building a Date. Relative-time text uses a fixed 30-day month and
 * 360-day year, so longer spans are approximate. Every method builds its own SimpleDateFormat, so
 * no formatter is shared across threads.
 */
package com.garnoza.county.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务器时间是秒级时间戳。
 */
public class DateUtil {

    public static final String ymdhms = "yyyy-MM-dd HH:mm:ss";

    private static final String ymd = "yyyy-MM-dd";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    /**
     * Twelve 30-day months is 360 days, so 362 days reads "1年前" while 355 days reads "11个月前".
     */
    private static final long YEAR = 12 * MONTH;

    /**
     * 当前时间，格式yyyy-MM-dd HH:mm:ss（SQLite的date()能解析）
     */
    public static String getTime() {
        return new SimpleDateFormat(ymdhms, Locale.CHINA).format(new Date());
    }

    /**
     * 秒级时间戳按pattern格式化，不是数字时为""
     */
    public static String timesdate(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // Input is trimmed; a value with a fraction such as "1.5" fails to parse and gives "".
            long time = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 服务器时间（秒）转月日，如"03-05"
     */
    public static String toMMDD(long seconds) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * 距现在多久：刚刚、N分钟前、N小时前、N天前、N个月前、N年前
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative diff, which is below MINUTE and reads "刚刚".
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division floors: 119 seconds is 119000 / 60000, giving "1分钟前".
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < MONTH) {
            return diff / DAY + "天前";
        } else if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }

    /**
     * 秒级时间戳（字符串）距现在多久，同getTimeFormatText
     */
    public static String getStandardDate(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            return getTimeFormatText(new Date(Long.parseLong(seconds.trim()) * 1000L));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * "yyyy-MM-dd"转毫秒；格式不对时为当前时间
     */
    public static long convertStringDateToLong(String date) {
        try {
            // Parsed in the default time zone, so the result is local midnight of that day.
            return new SimpleDateFormat(ymd, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    /**
     * 毫秒转"yyyy-MM-dd"
     */
    public static String convertLongDate(long time) {
        return new SimpleDateFormat(ymd, Locale.CHINA).format(new Date(time));
    }

    /**
     * 某年某月（1-12）的天数
     */
    public static int getDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first stops today's day of month carrying over. On the 31st, setting February
        // would otherwise roll into March and report 31.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar months run from 0, so getDay(2024, 2) sets month 1 and returns 29.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 时长（秒）转"mm:ss"，一小时以上为"H:mm:ss"
     */
    public static String formateTime(int seconds) {
        // Example: 3725 gives hour 1, minute 2, second 5 and "1:02:05"; 125 gives "02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }
}
