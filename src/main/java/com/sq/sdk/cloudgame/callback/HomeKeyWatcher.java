/*
 * Turns the system's close-system-dialogs broadcast into Home and Recents callbacks. The
 * constructor registers a receiver at once, and each broadcast is sorted by its "reason" extra:
 * only "recentapps" and "homekey" reach the listener, and any other reason, or none, is ignored.
 */
package com.sq.sdk.cloudgame.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Hears the system's Home and Recents presses (the close-system-dialogs broadcast and its reason).
 */
public class HomeKeyWatcher {
    public interface OnHomeKeyListener {
        void onRecentClick();

        void onHomeClick();
    }

    public final Context context;
    public BroadcastReceiver receiver;

    public HomeKeyWatcher(Context context, OnHomeKeyListener listener) {
        this.context = context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String reason = intent.getStringExtra("reason");
                if ("recentapps".equals(reason)) {
                    listener.onRecentClick();
                } else if ("homekey".equals(reason)) {
                    listener.onHomeClick();
                }
            }
        };
        // The receiver is registered as soon as the object exists; it is kept in the public
        // receiver field, where callers can reach it to unregister.
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
    }
}
