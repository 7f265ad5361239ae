package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Stand-in for JCore's consent switch for data collection: it keeps the user's answer.
 */
public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
        context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("collection_auth", auth).apply();
    }
}
