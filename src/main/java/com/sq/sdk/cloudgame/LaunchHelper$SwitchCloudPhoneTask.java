/*
 * A Runnable that carries everything needed to reopen the player: the switch's start time,
 * context, launch Bundle, StartConfig, screenshot folder and launch method. run first disconnects
 * the current devices on the thread it runs on. It then stamps the Bundle with the start time for
 * launch-cost tracing and posts the player start to the main looper.
 */
package com.sq.sdk.cloudgame;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sq.sdk.cloudgame.widget.helper.ViewHelper;
import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.launch.LaunchCost;

/**
 * Switches the player to another cloud phone: drops the current stream, then opens the player
 * for the new phone on the main thread.
 */
public class LaunchHelper$SwitchCloudPhoneTask implements Runnable {
    private final long startJoin;
    private final Context context;
    private final Bundle params;
    private final StartConfig config;
    private final String screenshotFileDir;
    private final String method;

    public LaunchHelper$SwitchCloudPhoneTask(long startJoin, Context context, Bundle params, StartConfig config,
                                            String screenshotFileDir, String method) {
        this.startJoin = startJoin;
        this.context = context;
        this.params = params;
        this.config = config;
        this.screenshotFileDir = screenshotFileDir;
        this.method = method;
    }

    @Override
    public void run() {
        CloudAppClient.disconnectDevices();
        params.putLong("switchStart", startJoin);
        LaunchCost.traceCostInPartKey(params, "switch_device");
        // Removing the loading view and starting the player touch views, so they are posted to the
        // main thread rather than run on the caller's thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            ViewHelper.removeTransferDeviceLoadingView();
            LaunchHelper.startCloudPlayerActivityAndTask(context, params, config, screenshotFileDir, method);
        });
    }
}
