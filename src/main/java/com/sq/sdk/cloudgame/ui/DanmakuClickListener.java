/*
 * Toggles the danmaku handler's mInWaitingState flag on each tap, and does nothing while the
 * danmaku view or its handler is null.
 */
package com.sq.sdk.cloudgame.ui;

import android.view.View;

/**
 * A tap on the danmaku pauses it, another resumes it.
 */
public class DanmakuClickListener implements View.OnClickListener {
    private final DanmakuHolder holder;

    public DanmakuClickListener(DanmakuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.danmakuView != null && holder.danmakuView.handler != null) {
            holder.danmakuView.handler.mInWaitingState = !holder.danmakuView.handler.mInWaitingState;
        }
    }
}
