package com.lanvora.olive.job;

/**
 * Priority levels for jobs
 */
public class Priority {
    public static int LOW = 0;
    /**
     * Levels are spaced 500 apart, so other values can fall between them.
     */
    public static int MID = 500;
    public static int HIGH = 1000;
}
