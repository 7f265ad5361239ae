package com.sq.sdk.cloudgame.ui;

import android.app.AlertDialog;

/**
 * The live room's failure dialog: OK ends the stream and closes the room.
 */
public class FailureConfirmListener implements CloudPlayerDialog.DialogListener {
    private final CloudJoinLivePlayActivity activity;

    public FailureConfirmListener(CloudJoinLivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialog dialog) {
        CloudJoinLivePlayActivity.stopAndFinish(activity, 0);
    }
}
