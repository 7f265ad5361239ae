package com.sq.sdk.cloudgame.ui;

import android.app.AlertDialog;

/**
 * The live room's exit dialog: confirm ends the stream and closes the room.
 */
public class ConfirmExitListener implements CloudPlayerDialog.DialogListener {
    private final CloudJoinLivePlayActivity activity;

    public ConfirmExitListener(CloudJoinLivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialog dialog) {
        CloudJoinLivePlayActivity.stopAndFinish(activity, 0);
    }
}
