package com.lanvora.olive.commons.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeDifferenceTool {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeDifferenceTool() {
    }

    /**
     * How long ago the date was: "刚刚" under a minute (or in the future), then minutes, hours and
     * days up to 30 days; older dates as "yyyy-MM-dd". Empty for null.
     */
    public static String showDateString(Date date) {
        if (date == null) {
            return "";
        }
        // A date in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Integer division rounds down. For example, 119 seconds shows 1 minute and 47 hours
            // shows 1 day.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // At exactly 30 days and beyond, the plain date is shown instead.
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
