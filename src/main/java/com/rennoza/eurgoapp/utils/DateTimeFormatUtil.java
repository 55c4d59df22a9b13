/*
 * Formats millisecond timestamps as text, building a fresh SimpleDateFormat on each call so no
 * formatter instance is shared between threads.
 */
package com.rennoza.eurgoapp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeFormatUtil {

    public static String formatDateTime(long date) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return s.format(new Date(date));
    }

    /**
     * Uses the default locale rather than Locale.CHINA; a malformed pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDateWithPattern(long date, String pattern) {
        SimpleDateFormat s = new SimpleDateFormat(pattern);
        return s.format(new Date(date));
    }

    public static String formatDateDefault(long time) {
        SimpleDateFormat f = new SimpleDateFormat("", Locale.CHINA);
        return f.format(new Date(time));
    }

    public static String formatDateMinute(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return f.format(new Date(time));
    }
}
