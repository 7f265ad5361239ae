package com.nbc.utils;

/**
 * Stand-in for the streaming engine's log.
 */
public class Log {
    public static void info(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }
}
