package com.nbc.utils;

import android.content.Context;

/**
 * Stand-in for the streaming engine's context holder: the application's context.
 */
public class AppContext {
    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
