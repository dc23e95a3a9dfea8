/*
 * Every method goes through format, which multiplies the seconds by 1000 for Date. format uses a
 * new SimpleDateFormat on each call, in the device's time zone, so the methods can run on any
 * thread.
 */
package com.zenratro.minman.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times, which are Unix seconds.
 */
public class DateUtils {

    /**
     * Date and time of a post or comment, e.g. "2026-12-15 20:53".
     */
    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * The day only, so posts of one day give equal strings.
     */
    public static String formatDate1(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * An event's start or end day, shown as "start-end".
     */
    public static String formatDateZ(long seconds) {
        return format("yyyy.MM.dd", seconds);
    }

    /**
     * How long ago: "刚刚" under a minute, then minutes, then hours, then the day.
     */
    public static String getShortTime(long seconds) {
        // Seconds between now and the given time. A time in the future gives a negative difference
        // and so counts as under a minute.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            // Integer division rounds down: 150 s gives 2 minutes and 7199 s gives 1 hour on the
            // next branch.
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        }
        // From 86400 s on, the result is the calendar day from formatDate1.
        return formatDate1(seconds);
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }
}
