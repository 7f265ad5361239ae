package com.nbc.acsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the streaming engine's settings: its preferences, where the
 * room's slots are kept.
 */
public class AcsPrefs {
    public static SharedPreferences get() {
        return com.nbc.utils.AppContext.get().getSharedPreferences("acsdk", Context.MODE_PRIVATE);
    }
}
