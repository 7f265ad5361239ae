package com.nbc.acsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the streaming engine's settings (obfuscated name): its preferences, where the
 * room's slots are kept.
 */
public class StreamSdkQ {
    public static SharedPreferences StreamSdkI() {
        return com.nbc.utils.StreamSdkQ.StreamSdkQ().getSharedPreferences("acsdk", Context.MODE_PRIVATE);
    }
}
