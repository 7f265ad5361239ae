package com.sq.sdk.cloudgame.ui;

/**
 * The live room's failure dialog: OK, like the exit's confirm, ends the stream and closes the room.
 */
public class FailureConfirmListener extends ConfirmExitListener {
    public FailureConfirmListener(CloudJoinLivePlayActivity activity) {
        super(activity);
    }
}
