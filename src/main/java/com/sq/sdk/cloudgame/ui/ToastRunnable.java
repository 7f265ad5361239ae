/*
 * Shows a short toast with the given message, using the player's application context, when run;
 * Toast needs a thread with a Looper, such as the main thread.
 */
package com.sq.sdk.cloudgame.ui;

import android.widget.Toast;

public class ToastRunnable implements Runnable {
    public final CloudPlayerActivity activity;
    public final String message;

    public ToastRunnable(CloudPlayerActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
