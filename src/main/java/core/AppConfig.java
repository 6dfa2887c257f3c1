package core;

/**
 * App-wide timing.
 */
public final class AppConfig {
    /**
     * The routine check's interval; the wake-up alarm fires after half of it.
     */
    public static final long routineIntervalMillis = 600000L;
}
