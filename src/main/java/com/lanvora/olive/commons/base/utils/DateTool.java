package com.lanvora.olive.commons.base.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers between text dates and Timestamp. Every call builds its own SimpleDateFormat, so
 * no formatter is shared between threads.
 */
public final class DateTool {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private DateTool() {
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not match.
     */
    public static Timestamp stringToTimestamp(String date) {
        return stringToTimestamp(date, DATE_TIME);
    }

    /**
     * Parses the text with the pattern; null when it does not match.
     */
    public static Timestamp stringToTimestamp(String date, String pattern) {
        Date parsed = parse(date, pattern);
        return parsed == null ? null : new Timestamp(parsed.getTime());
    }

    /**
     * Re-formats a "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" date with the pattern; other text is
     * returned as it is.
     */
    public static String formatDate(String date, String pattern) {
        // The date-time pattern is tried first. Trying "yyyy-MM-dd" first would accept a date-time
        // text and silently drop its time.
        Date parsed = parse(date, DATE_TIME);
        if (parsed == null) {
            // A date-only text parses as midnight of that day.
            parsed = parse(date, DATE);
        }
        return parsed == null ? date : new SimpleDateFormat(pattern).format(parsed);
    }

    private static Date parse(String date, String pattern) {
        // Null text gives null instead of an exception.
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
