package com.sq.sdk.cloudgame.ui;

import com.sq.sdk.cloudgame.StartConfig;

/**
 * A failed stream, on the player's screen: an error that no retry mends is shown with OK (which
 * closes the player), or with reboot when the phone itself failed (5021102); any other offers to
 * reconnect.
 */
public class CloudPlayerActivity$Callback$FailureTask implements Runnable {
    private final CloudPlayerActivityCallback callback;
    private final String message;
    private final StartConfig startConfig;
    private final int code;

    public CloudPlayerActivity$Callback$FailureTask(CloudPlayerActivityCallback callback, String message,
                                                    StartConfig startConfig, int code) {
        this.callback = callback;
        this.message = message;
        this.startConfig = startConfig;
        this.code = code;
    }

    @Override
    public void run() {
        CloudPlayerActivity activity = callback.playerActivity;
        if (activity.isActivityGone()) {
            return;
        }
        activity.closeLoadingUI();
        if (CloudPlayerActivityCallback.isKnownErrorCode(callback, code, message)) {
            if (code == 5021102) {
                activity.showRebootDialog(message);
            } else {
                activity.showOkDialog(message);
            }
        } else {
            activity.showReconnectDialog(message, null, null);
        }
    }
}
