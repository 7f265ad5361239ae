/*
 * Handles the cancel button of the live room's exit dialog: it closes the dialog and clears the
 * activity's exitDialog field, so the activity no longer holds the dismissed dialog.
 */
package com.sq.sdk.cloudgame.ui;

import android.app.AlertDialog;

/**
 * The live room's exit dialog: cancel keeps watching.
 */
public class CancelExitListener implements CloudPlayerDialog.DialogListener {
    private final CloudJoinLivePlayActivity activity;

    public CancelExitListener(CloudJoinLivePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialog dialog) {
        dialog.dismiss();
        activity.exitDialog = null;
    }
}
