// Stands in for com.webster.utils.DateUtils, a helper library the app was built with; written
// from the app's calls. Pure Java. No method throws a checked exception.
package com.webster.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /** Tried in order by parse(String); the longest patterns come first. */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    private DateUtils() {}

    /** The date in the SimpleDateFormat pattern; null gives "". */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The text read with the pattern (strictly, whole text), or null when it does not match. */
    public static Date parse(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
        f.setLenient(false);
        String s = text.trim();
        ParsePosition pos = new ParsePosition(0);
        Date d = f.parse(s, pos);
        return (d != null && pos.getIndex() == s.length()) ? d : null;
    }

    /**
     * A server timestamp: "yyyy-MM-dd[ HH:mm[:ss]]" (or with '/'), or milliseconds (or seconds,
     * if 10 digits or fewer) since 1970. Null when none fits.
     */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        for (String p : PATTERNS) {
            Date d = parse(s, p);
            if (d != null) {
                return d;
            }
        }
        if (s.matches("\\d{1,13}")) {
            long v = Long.parseLong(s);
            return new Date(s.length() <= 10 ? v * 1000L : v);
        }
        return null;
    }
}
