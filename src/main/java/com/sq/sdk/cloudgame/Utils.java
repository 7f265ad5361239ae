package com.sq.sdk.cloudgame;

import android.content.Context;

/**
 * The SDK's size helpers, under the names its UI calls; the streaming client's Utils does the work.
 */
public class Utils {
    public static int dip2px(Context context, int dp) {
        return com.zallevan.client.utils.Utils.dp2px(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return com.zallevan.client.utils.Utils.getScreenHeight(context);
    }
}
