package com.zallevan.client.api;

import android.content.Intent;
import android.os.Bundle;

import com.zallevan.client.queue.AcsQueueDialogActivity;

/**
 * The queue's own dialog: a state opens AcsQueueDialogActivity, or reaches the open dialog by
 * its broadcast. Waiting in the background closes the dialog until the user's turn.
 */
public class CloudAppDefaultQueueUiListener implements CloudAppQueueListener {
    private boolean registered;
    private boolean background;

    @Override
    public void onQueueState(Bundle state) {
        boolean turn = "onTurn".equals(state.getString("handle"));
        if (background && !turn) {
            return;
        }
        background = false;
        if (registered) {
            com.nbc.utils.AppContext.get().sendBroadcast(new Intent("com.sqtech.queue.action")
                    .setPackage(com.nbc.utils.AppContext.get().getPackageName()).putExtras(state));
        } else {
            AcsQueueDialogActivity.launch(state);
        }
    }

    /** The user waits in the background: only the turn brings the dialog back. */
    public void onQueuingBackground() {
        background = true;
    }

    private void setRegisterStatus(boolean isRegister) {
        registered = isRegister;
    }
}
