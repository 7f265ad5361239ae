package com.sq.sdk.cloudgame.ui;

/**
 * Once the danmaku view is prepared: the messages so far are shown on it.
 */
public class DanmakuRunnable implements Runnable {
    private final DanmakuHolder holder;

    public DanmakuRunnable(DanmakuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        master.flame.danmaku.ui.widget.DanmakuView view = holder.danmakuView;
        if (view == null) {
            return;
        }
        for (String message : holder.messages) {
            view.post(() -> view.addDanmaku(message));
        }
    }
}
