// Date <-> text for the date pickers and the screens that show picked times. "Precise" texts carry
// the time of day ("yyyy-MM-dd HH:mm"), others only the day ("yyyy-MM-dd"). Texts that cannot be
// read give 0.
package com.cynelio.meetingshare.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";
    private static final String DISPLAY_PATTERN_YMD = "yyyy.MM.dd";
    private static final String DISPLAY_PATTERN_YMD_HM = "yyyy.MM.dd HH:mm";

    /** Timestamp (ms) to "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" when not precise. */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        return format(timestamp, isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD);
    }

    /** The reverse of long2Str; 0 when the text does not match. */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        return parse(dateStr, isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD);
    }

    /** Timestamp (ms) as shown in lists: "yyyy.MM.dd HH:mm", or "yyyy.MM.dd" when not precise. */
    public static String long2String(long timestamp, boolean isPreciseTime) {
        return format(timestamp, isPreciseTime ? DISPLAY_PATTERN_YMD_HM : DISPLAY_PATTERN_YMD);
    }

    public static String long2YMDString(long timestamp) {
        return format(timestamp, DATE_FORMAT_PATTERN_YMD);
    }

    public static long strYMD2Long(String dateStr) {
        return parse(dateStr, DATE_FORMAT_PATTERN_YMD);
    }

    public static long strYMDHM2Long(String dateStr) {
        return parse(dateStr, DATE_FORMAT_PATTERN_YMD_HM);
    }

    private static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    private static long parse(String dateStr, String pattern) {
        if (dateStr == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
