/*
 * Shared singleton holding recently created activities and the foreground flag that
 * ActivityMonitorCallbacks keeps current; finishActivities finishes each recorded activity and
 * then empties the list.
 */
package com.sq.xcrash;

import android.app.Activity;

import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.LinkedList;

public class ActivityMonitor {
    public static final ActivityMonitor INSTANCE = new ActivityMonitor();

    /**
     * Null until assigned; the callbacks use it without a null check.
     */
    public LinkedList<Activity> activities = null;
    public boolean foreground = false;

    public void finishActivities() {
        if (activities != null) {
            //列表中实际存放的是 ShadowActivity
            for (ShadowActivity activity : (LinkedList<ShadowActivity>) (LinkedList) activities) {
                activity.finish();
            }
            activities.clear();
        }
    }
}
