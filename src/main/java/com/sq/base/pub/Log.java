/*
 * Maps log to info, print to debug and verbose to verbose level of android.util.Log, under the
 * caller's tag.
 */
package com.sq.base.pub;

/**
 * The base library's log.
 */
public class Log {
    public static void log(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void print(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }
}
