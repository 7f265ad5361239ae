package com.tencent.shadow.core.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for Tencent Shadow's activity lifecycle callbacks of plugin activities. Here plugin
 * activities are the host's, so these are the Application's callbacks: each Activity event is
 * handed on when the activity is a ShadowActivity.
 */
public interface ShadowActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    void onActivityCreated(ShadowActivity activity, Bundle savedInstanceState);

    void onActivityStarted(ShadowActivity activity);

    void onActivityResumed(ShadowActivity activity);

    void onActivityPaused(ShadowActivity activity);

    void onActivityStopped(ShadowActivity activity);

    void onActivitySaveInstanceState(ShadowActivity activity, Bundle outState);

    void onActivityDestroyed(ShadowActivity activity);

    @Override
    default void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof ShadowActivity) onActivityCreated((ShadowActivity) activity, savedInstanceState);
    }

    @Override
    default void onActivityStarted(Activity activity) {
        if (activity instanceof ShadowActivity) onActivityStarted((ShadowActivity) activity);
    }

    @Override
    default void onActivityResumed(Activity activity) {
        if (activity instanceof ShadowActivity) onActivityResumed((ShadowActivity) activity);
    }

    @Override
    default void onActivityPaused(Activity activity) {
        if (activity instanceof ShadowActivity) onActivityPaused((ShadowActivity) activity);
    }

    @Override
    default void onActivityStopped(Activity activity) {
        if (activity instanceof ShadowActivity) onActivityStopped((ShadowActivity) activity);
    }

    @Override
    default void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity instanceof ShadowActivity) onActivitySaveInstanceState((ShadowActivity) activity, outState);
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
        if (activity instanceof ShadowActivity) onActivityDestroyed((ShadowActivity) activity);
    }
}
