/*
 * Keeps one shared ShadowApplication reference: init resolves any Context to its application
 * context and stores it on the single Holder instance, ignoring null input and repeat calls with
 * the same application.
 */
package com.sq.api.util;

import android.content.Context;

import com.tencent.shadow.core.runtime.ShadowApplication;

public class ApplicationHolder {


    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context target = context.getApplicationContext();
        if (target == Holder.get().application) {
            return;
        }
        // The cast throws ClassCastException when the application context is not a
        // ShadowApplication.
        Holder.get().application = (ShadowApplication) target;
    }

    public ShadowApplication application;

    public static class Holder {
        public static final ApplicationHolder INSTANCE = new ApplicationHolder();

        public static ApplicationHolder get() {
            return INSTANCE;
        }
    }
}
