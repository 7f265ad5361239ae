/*
 * Keeps ActivityMonitor's activity list and foreground flag current from activity lifecycle
 * events.
 */
package com.sq.xcrash;

import android.os.Bundle;

import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.ShadowActivityLifecycleCallbacks;

import java.util.LinkedList;

/**
 * 记录已创建的 Activity，并跟踪前后台状态
 */
public class ActivityMonitorCallbacks implements ShadowActivityLifecycleCallbacks {
    public final ActivityMonitor monitor;
    public int startedCount;
    public boolean changingConfigurations;

    public ActivityMonitorCallbacks(ActivityMonitor monitor) {
        this.monitor = monitor;
        startedCount = 0;
        changingConfigurations = false;
    }

    @Override
    public void onActivityCreated(ShadowActivity activity, Bundle savedInstanceState) {
        ((LinkedList) monitor.activities).addFirst(activity);
        // The newest activity goes first; at 101 entries the oldest is dropped, so the list holds
        // at most 100. Requires monitor.activities to be non-null.
        if (monitor.activities.size() > 100) {
            monitor.activities.removeLast();
        }
    }

    @Override public void onActivityStarted(ShadowActivity activity) {
        ++startedCount;
        // Foreground turns true when the count goes from 0 to 1, unless the last stop was a
        // configuration change. Example: A starts (1, foreground), B starts (2), A stops (1), B
        // stops (0, background).
        if (startedCount == 1 && !changingConfigurations) {
            monitor.foreground = true;
        }
    }

    @Override public void onActivityResumed(ShadowActivity activity) {}

    @Override public void onActivityPaused(ShadowActivity activity) {}

    @Override public void onActivityStopped(ShadowActivity activity) {
        // During a rotation the count drops to 0 but this flag is true, so foreground is not
        // cleared.
        changingConfigurations = activity.isChangingConfigurations();
        --startedCount;
        if (startedCount == 0 && !changingConfigurations) {
            monitor.foreground = false;
        }
    }

    @Override public void onActivitySaveInstanceState(ShadowActivity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(ShadowActivity activity) {
        // An activity already dropped by the 100-entry cap is simply not found.
        monitor.activities.remove(activity);
    }
}
