/*
 * Cache lifetimes in milliseconds: 30 minutes is 1,800,000 ms, so ×8 gives four hours and ×16
 * eight hours.
 */
package app.core;

public abstract class CacheTimes {
    public static final int NONE = 0;
    public static final long THIRTY_MINUTES = 1800000L;
    public static final long FOUR_HOURS = THIRTY_MINUTES * 8;
    public static final long EIGHT_HOURS = THIRTY_MINUTES * 16;
}
