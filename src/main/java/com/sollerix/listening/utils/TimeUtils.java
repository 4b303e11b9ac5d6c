/*
 * Turns server time values into display strings. parse reads a value as a digit-only timestamp or
 * as a full or date-only pattern string, every string method goes through it, and format writes
 * the Date back out with a pattern. DateDistance compares against the current clock to give
 * relative text, and compareDate checks whether now lies in a range. The two duration methods
 * convert between seconds and clock text. parse and format each make a new SimpleDateFormat per
 * call, so no formatter instance is shared between threads.
 */
package com.sollerix.listening.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting. Server times come as "yyyy-MM-dd HH:mm:ss" or as a number (milliseconds, or
 * seconds when it has 10 digits or fewer). A value that cannot be read is returned unchanged.
 */
public class TimeUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * Interval lengths in milliseconds, the unit of Date.getTime and System.currentTimeMillis.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 当前时间，例如 "2021-06-01 08:30:00"
     */
    public static String DateCurTime(long millis) {
        return format(new Date(millis), FULL);
    }

    /**
     * 距现在多久：刚刚、5分钟前、3小时前、2天前，超过30天显示日期 yyyy-MM-dd
     */
    public static String DateDistance(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return DateDistance(date.getTime());
    }

    public static String DateDistance(long millis) {
        // A time in the future gives a negative distance, which falls into the first branch and
        // shows 刚刚. Integer division truncates: 125 minutes is 7,500,000 ms, which is over an hour
        // and under a day, and 7,500,000 / HOUR gives 2, so the result is 2小时前.
        long distance = System.currentTimeMillis() - millis;
        if (distance < MINUTE) {
            return "刚刚";
        } else if (distance < HOUR) {
            return distance / MINUTE + "分钟前";
        } else if (distance < DAY) {
            return distance / HOUR + "小时前";
        } else if (distance < 30 * DAY) {
            return distance / DAY + "天前";
        }
        return format(new Date(millis), "yyyy-MM-dd");
    }

    /**
     * 去掉时分秒："2021-06-01 08:30:00" → "2021-06-01"
     */
    public static String HHMMSS(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * 去掉时分秒："2021-06-01 08:30:00" → "2021-06-01"
     */
    public static String delHHMMSS(String time) {
        return reformat(time, "yyyy-MM-dd");
    }

    /**
     * 去掉年和时分秒："2021-06-01 08:30:00" → "06-01"
     */
    public static String delYYHHMMSS(String time) {
        return reformat(time, "MM-dd");
    }

    /**
     * "2021-06-01 08:30:00" → "06-01"
     */
    public static String YYYYMMDDHHMMSSToMMDD(String time) {
        return reformat(time, "MM-dd");
    }

    /**
     * 毫秒时间戳 → "06-01"
     */
    public static String YYYYMMDDHHMMSSToMMDD(long millis) {
        return format(new Date(millis), "MM-dd");
    }

    /**
     * 当前时间是否在 start 与 end 之间（含两端）；任一时间无法解析时为 false
     */
    public static boolean compareDate(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now >= startDate.getTime() && now <= endDate.getTime();
    }

    /**
     * "m:ss" 转秒数，读取第一个冒号前的分钟和其后两位秒，例如 "12:05" → 725
     */
    public static long formatTurnSecond(String duration) {
        // The input needs a colon followed by at least two characters, or substring throws. For
        // example, "3:5" fails, while "3:05" gives minute 3 and second 5, which is 185.
        int end = duration.indexOf(":");
        int minute = Integer.parseInt(duration.substring(0, end));
        int second = Integer.parseInt(duration.substring(end + 1, end + 3));
        return minute * 60L + second;
    }

    /**
     * 秒数转 "mm:ss"，一小时及以上为 "HH:mm:ss"，例如 95 → "01:35"
     */
    public static String secdsToDateFormat(long seconds) {
        // Negative input is clamped, so it shows as 00:00.
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 seconds gives hour 1, minute 125 / 60 = 2 and second 5, which prints
        // as "01:02:05".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    private static String reformat(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, pattern);
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String value = time.trim();
        // A value of ten digits or fewer is read as seconds, so "1622507400" is multiplied by
        // 1000. A 13-digit value is taken as milliseconds already.
        if (value.matches("\\d+")) {
            long number = Long.parseLong(value);
            return new Date(value.length() <= 10 ? number * 1000 : number);
        }
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(value);
        } catch (ParseException e) {
            // A plain date such as "2021-06-01" fails the full pattern and is read as midnight of
            // that day.
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(value);
            } catch (ParseException e1) {
                return null;
            }
        }
    }
}
