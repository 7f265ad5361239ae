/*
 * Keeps a process-wide registry of live ShadowActivity instances keyed by class, so each class
 * holds at most one instance and a later add replaces the earlier one. BaseActivity adds to it on
 * create and removes from it on destroy; removeAllActivity finishes every tracked activity, resets
 * CloudPlayerActivity and empties the map.
 */
package com.sq.sdk.cloudgame.base;

import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.ui.CloudPlayerActivity;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityCollector {
    private static final String TAG = "ActivityCollector";

    public static HashMap<Class<?>, ShadowActivity> activities = new LinkedHashMap<>();

    public static void addActivity(ShadowActivity activity, Class<?> clazz) {
        Log.i(TAG, " addActivity ");
        activities.put(clazz, activity);
    }

    public static <T extends ShadowActivity> boolean isActivityExist(Class<T> clazz) {
        ShadowActivity activity = getActivity(clazz);
        boolean result = false;
        if (null != activity && !activity.isFinishing() && !activity.isDestroyed()) {
            result = true;
        }
        Log.i(TAG, " isActivityExist  " + result);
        return result;
    }

    public static <T extends ShadowActivity> T getActivity(Class<T> clazz) {
        // The cast is unchecked and holds only when each activity was registered under its own
        // class, as BaseActivity does.
        return (T) activities.get(clazz);
    }

    public static void removeActivity(ShadowActivity activity) {
        Log.i(TAG, " removeActivity ");
        // The containsValue check means that a stale instance whose class entry now holds a newer
        // instance of the same class does not remove that newer entry.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    public static void removeAllActivity() {
        Log.i(TAG, " removeAllActivity ");
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, ShadowActivity> entry : activities.entrySet()) {
                // Activities already finishing are skipped so finish is not called twice.
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        CloudPlayerActivity.reset();
        // Their onDestroy runs after this clear, so removeActivity then finds nothing to remove.
        activities.clear();
    }

    public static int getActivitySize() {
        return activities.size();
    }

}
