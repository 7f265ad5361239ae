package com.zallevan.client.player;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.shadow.core.runtime.ShadowActivity;
import com.zallevan.client.api.CloudAppClient;

import org.json.JSONObject;

/**
 * The ACS player screen's hand-ons to the stream client's callback.
 */
public class CloudAppClientInternal {
    public static CloudAppClient.Callback getCallback() {
        return CloudAppClient.getCallback();
    }

    /** A notice of the service, shown as a toast. */
    public static void showNotice(Context context, String notice) {
        Toast.makeText(context.getApplicationContext(), notice, Toast.LENGTH_SHORT).show();
    }

    /** The play time left (seconds) ticks. */
    public static void onExpiredTick(Activity activity, long seconds) {
        CloudAppClient.Callback callback = getCallback();
        if (callback != null) {
            callback.onExpiredTick(activity instanceof ShadowActivity ? (ShadowActivity) activity : null, seconds);
        }
    }

    /** The stream failed for good. */
    public static void onFailure(int code, String message) {
        CloudAppClient.Callback callback = getCallback();
        if (callback != null) {
            callback.onFailure(code, message);
        }
    }

    /** The room's information changed. */
    public static void onRoomInfoUpdate(String roomInfo) {
        CloudAppClient.Callback callback = getCallback();
        if (callback != null) {
            callback.onRoomInfoUpdate(roomInfo);
        }
    }

    /** The profile's figures shown on the float menu: round-trip time, frames per second, bit rate. */
    public static JSONObject profileFigures(String profile) {
        JSONObject shown = new JSONObject();
        try {
            JSONObject all = new JSONObject(profile);
            for (String key : new String[]{"rtt", "fps", "bitrate"}) {
                if (all.has(key)) {
                    shown.put(key, all.get(key));
                }
            }
        } catch (Exception ignored) {
        }
        return shown;
    }

    public static void onProfileReceived(String profile) {
        CloudAppClient.Callback callback = getCallback();
        if (callback != null) {
            callback.onProfileReceived(profile);
        }
    }
}
