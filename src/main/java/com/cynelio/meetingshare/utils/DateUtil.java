// Date and time text of the screens, and the reverse: millis from the texts the date pickers
// show ("yyyy-MM-dd HH:mm"). Time arguments may be a number of millis or its text.
package com.cynelio.meetingshare.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The pattern of the date pickers' texts: formatData writes it, formatDate reads it. */
    public static final String PATTERN_MINUTE = "yyyy-MM-dd HH:mm";

    private static long toMillis(Object time) {
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        if (time == null || time.toString().trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(time.toString().trim());
    }

    private static String format(String pattern, Object time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(toMillis(time)));
    }

    private static long parse(String pattern, String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd HH:mm", e.g. 2026-12-18 09:30. */
    public static String formatData(Object time) {
        return format(PATTERN_MINUTE, time);
    }

    /** Millis of a "yyyy-MM-dd HH:mm" text; 0 when the text is not such a date. */
    public static long formatDate(String date) {
        return parse(PATTERN_MINUTE, date);
    }

    /** Millis of the text built from a picked day and hour:minute ("yyyy-MM-dd HH:mm", R.string.date_add_h_m). */
    public static long formatSelectDate(String date) {
        return parse("yyyy-MM-dd H:m", date);
    }

    /** Millis of a "yyyy-MM-dd" text (start of that day). */
    public static long formatYMDDate(String date) {
        return parse("yyyy-MM-dd", date);
    }

    /** "MM月dd日 HH:mm" of a list item's time. */
    public static String formatTime(Object time) {
        return format("MM月dd日 HH:mm", time);
    }

    /** "MM-dd HH:mm": day and hour of a start or end. */
    public static String formatDataToHour(Object time) {
        return format("MM-dd HH:mm", time);
    }

    /** "yyyy.MM.dd HH:mm". */
    public static String formatTimeDotType(Object time) {
        return format("yyyy.MM.dd HH:mm", time);
    }

    /** "yyyy:MM:dd:HH:mm", split on ':' into the fields of a calendar entry. */
    public static String formatNewData(Object time) {
        return format("yyyy:MM:dd:HH:mm", time);
    }

    /** "yyyy年MM月dd日". */
    public static String formatWordTime(Object time) {
        return format("yyyy年MM月dd日", time);
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatYMDHMSate(Object time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /** A time span as text: "刚刚" under a minute, else minutes, hours or days ("5分钟"). */
    public static String formatToMinute(Object span) {
        long minutes = toMillis(span) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时";
        }
        return minutes / (24 * 60) + "天";
    }

    /** Two-digit month: "5" -> "05". */
    public static String getFormatMonth(Object month) {
        String text = month == null ? "" : month.toString().trim();
        return text.length() == 1 ? "0" + text : text;
    }

    public static String getSystemYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }
}
