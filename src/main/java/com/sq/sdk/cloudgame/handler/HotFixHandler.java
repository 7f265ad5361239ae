package com.sq.sdk.cloudgame.handler;

import android.content.Context;

/**
 * The SDK's texts, read from the resources of the context the SDK was set up with.
 */
public class HotFixHandler {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }
}
