package com.sq.sdk.cloudgame;

/**
 * The SDK build's flavour and the stream's error codes that no retry can mend.
 */
public class Constants {
    /** Errors the user can't recover from by reconnecting: show them and close. */
    public static final int[] KNOWN_ERROR_CODES = {5021003, 5021004, 5021009, 5021102};

    /** The screen-sharing build. */
    public static boolean isSS() {
        return "ss".equals(BuildConfig.SERVICE_TYPE);
    }

    /** The box's real-time streaming build. */
    public static boolean isBoxRTSA() {
        return "boxstream".equals(BuildConfig.SERVICE_TYPE);
    }

    public static boolean is39Game() {
        return "39gameapp".equals(BuildConfig.CHANNEL);
    }
}
