package com.lanvora.olive.commons.base.utils;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * Rounds to the nearest integer (halves up).
     */
    public static int toInteger(double value) {
        // Example: 2.5 gives 3 and -2.5 gives -2.
        return (int) Math.round(value);
    }
}
