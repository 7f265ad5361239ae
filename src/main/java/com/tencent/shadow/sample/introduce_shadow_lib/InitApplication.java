package com.tencent.shadow.sample.introduce_shadow_lib;

import android.app.Application;

import com.tencent.shadow.dynamic.host.PluginManager;

/**
 * Sets up the host's plugin manager when the application starts; the loaders enter plugins
 * through it.
 */
public class InitApplication {
    private static PluginManager sPluginManager;

    public static void onApplicationCreate(Application application) {
        sPluginManager = new PluginManager(application);
    }

    public static PluginManager getPluginManager() {
        return sPluginManager;
    }
}
