package com.sq.sdk.cloudgame;

import android.content.Context;

/**
 * The SDK's size helpers.
 */
public class Utils {
    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
