/*
 * Shows a short toast built on the given context's application context rather than on the context
 * itself.
 */
package com.sq.base.pub;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
