/*
 * Tracks ShadowActivity instances keyed by class, kept in insertion order by a LinkedHashMap.
 * Callers can check whether an activity of a given class is still running, or finish every tracked
 * activity at once. BaseActivity adds and removes entries from its create and destroy callbacks.
 */
package com.sq.base;

import com.sq.base.pub.Log;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityCollector {

    public static HashMap<Class<?>, ShadowActivity> activities = new LinkedHashMap<>();

    public static void addActivity(ShadowActivity activity, Class<?> clazz) {
        Log.verbose("ActivityCollector", " addActivity ");
        // Keyed by class, so a second instance of the same class replaces the first entry.
        activities.put(clazz, activity);
    }

    public static <T extends ShadowActivity> boolean isActivityExist(Class<T> clazz) {
        ShadowActivity activity = activities.get(clazz);

        boolean isActivityExist = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        Log.verbose("ActivityCollector", " isActivityExist  " + isActivityExist);
        return isActivityExist;
    }

    public static void removeActivity(ShadowActivity activity) {
        Log.verbose("ActivityCollector", " removeActivity ");
        // Removal happens only while this exact instance is still stored, so destroying an older
        // instance leaves a newer one of the same class in place.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    public static void removeAllActivities() {
        Log.verbose("ActivityCollector", " removeAllActivity ");
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, ShadowActivity> entry : activities.entrySet()) {
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
        }
        // Clearing after the loop also drops entries for activities that were already finishing.
        activities.clear();

    }

}
