package com.nbc.utils;

import android.content.Context;

/**
 * Stand-in for the streaming engine's context holder (obfuscated name): the application's context.
 */
public class StreamSdkQ {
    public static Context StreamSdkQ() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
