package com.tencent.shadow.dynamic.host;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Tencent Shadow's dynamic plugin manager (Shadow is the host framework that loads
 * plugins from their zips; it is not rebuilt). The plugin code is built into this app, so enter
 * starts, in this process, the class that the bundle's KEY_ACTIVITY_CLASSNAME names, with the
 * bundle as its extras: an Activity, or a Service where the class is one. The callback, when
 * given, is told that the loading view is shown and closed and that the plugin was entered.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private final Context appContext;

    public PluginManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        String className = bundle.getString("KEY_ACTIVITY_CLASSNAME");
        Context starter = context != null ? context : appContext;
        if (callback != null) {
            callback.onShowLoadingView(null);
        }
        try {
            Class<?> target = Class.forName(className);
            Intent intent = new Intent().setClassName(appContext, target.getName()).putExtras(bundle);
            if (Service.class.isAssignableFrom(target)) {
                starter.startService(intent);
            } else if (Activity.class.isAssignableFrom(target)) {
                if (!(starter instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                starter.startActivity(intent);
            } else {
                Log.e(TAG, className + " is neither an Activity nor a Service");
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "plugin class not found: " + className, e);
        }
        if (callback != null) {
            callback.onCloseLoadingView();
            callback.onEnterComplete();
        }
    }
}
