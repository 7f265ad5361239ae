/*
 * Stores the player's settings for each cloud phone in one private SharedPreferences file. Each
 * key is a setting name plus "_" plus the userPhoneId, so phones never share an entry. The int
 * settings go through getInt and putInt, which return -1 when nothing was stored; mute and
 * classify have their own keys, with false and null as the unset values. Writes use apply, so the
 * in-memory value changes at once and the disk write happens later. createFloatMenuDefaultValue
 * reads every setting back into one JSON string.
 */
package com.sq.sdk.cloudgame;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's settings of each cloud phone, kept per userPhoneId; -1 (or null) means never set.
 */
public class SpConst {
    private static SharedPreferences prefs(Context context) {
        // Whatever Activity or view context a caller passes, the application context resolves to
        // the same preferences file.
        return context.getApplicationContext().getSharedPreferences("sq_cloud_phone_settings", Context.MODE_PRIVATE);
    }

    private static int getInt(Context context, String key, String userPhoneId) {
        // Example: key "resolution" and userPhoneId "abc" read the entry "resolution_abc", and a
        // null userPhoneId reads "resolution_null"; -1 comes back when that entry was never
        // written.
        return prefs(context).getInt(key + "_" + userPhoneId, -1);
    }

    private static void putInt(Context context, String key, String userPhoneId, int value) {
        // apply returns without waiting for the disk, and a read made right after already returns
        // the new value.
        prefs(context).edit().putInt(key + "_" + userPhoneId, value).apply();
    }

    /** 1: the 720 (16:9) frame; 0 or unset: full screen. */
    public static int getResolutionState(Context context, String userPhoneId) {
        return getInt(context, "resolution", userPhoneId);
    }

    public static void putSetResolutionState(Context context, String userPhoneId, int state) {
        putInt(context, "resolution", userPhoneId, state);
    }

    /** 0: the navigation bar shown; 1: hidden. */
    public static int getUserNavigatorBarState(Context context, String userPhoneId) {
        return getInt(context, "nav_bar", userPhoneId);
    }

    public static void putUserNavBarState(Context context, String userPhoneId, int state) {
        putInt(context, "nav_bar", userPhoneId, state);
    }

    public static boolean getCloudPhoneMuteState(Context context, String userPhoneId) {
        // Unset reads as false, so a phone that was never muted and one explicitly unmuted give
        // the same answer.
        return prefs(context).getBoolean("mute_" + userPhoneId, false);
    }

    public static void putCloudPhoneMuteState(Context context, String userPhoneId, boolean mute) {
        prefs(context).edit().putBoolean("mute_" + userPhoneId, mute).apply();
    }

    /** 1: rooted; 0: not. */
    public static int getPhoneRootStatus(Context context, String userPhoneId) {
        return getInt(context, "root", userPhoneId);
    }

    public static void putPhoneRootStatus(Context context, String userPhoneId, int status) {
        putInt(context, "root", userPhoneId, status);
    }

    /** "mobile" or "tablet". */
    public static String getCloudPhoneClassify(Context context, String userPhoneId) {
        // Returns null until a classify string has been stored for this phone.
        return prefs(context).getString("classify_" + userPhoneId, null);
    }

    public static void putCloudPhoneClassify(Context context, String userPhoneId, String classify) {
        prefs(context).edit().putString("classify_" + userPhoneId, classify).apply();
    }

    /** The chosen quality (a QualityLevel's ordinal). */
    public static int getCloudPhoneProfileSelState(Context context, String userPhoneId) {
        return getInt(context, "profile", userPhoneId);
    }

    public static void putCloudPhoneProfileSelState(Context context, String userPhoneId, int level) {
        putInt(context, "profile", userPhoneId, level);
    }

    /** The phone's settings as the app's float menu shows them, as JSON. */
    public static String createFloatMenuDefaultValue(Context context, String userPhoneId) {
        try {
            // JSONObject.put with a null value removes the name, so an unset classify leaves
            // "classify" out of the JSON; unset int settings appear as -1.
            return new JSONObject()
                    .put("userPhoneId", userPhoneId)
                    .put("resolution", getResolutionState(context, userPhoneId))
                    .put("navBar", getUserNavigatorBarState(context, userPhoneId))
                    .put("mute", getCloudPhoneMuteState(context, userPhoneId))
                    .put("root", getPhoneRootStatus(context, userPhoneId))
                    .put("classify", getCloudPhoneClassify(context, userPhoneId))
                    .put("quality", getCloudPhoneProfileSelState(context, userPhoneId))
                    .toString();
        } catch (JSONException e) {
            // On a JSONException the caller gets an empty JSON object instead of an exception.
            return "{}";
        }
    }
}
