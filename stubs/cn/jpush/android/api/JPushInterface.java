package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush Android SDK (a push service that can't be had here). init registers
 * this install once and keeps its registration id; getRegistrationID gives it ("" before init).
 */
public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    public static void init(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_ID)) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
