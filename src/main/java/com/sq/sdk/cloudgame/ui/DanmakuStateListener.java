/*
 * Reacts to the danmaku draw handler becoming ready: it marks the shared holder as prepared,
 * starts its view and runs a DanmakuRunnable on a new thread; the other callbacks do nothing.
 */
package com.sq.sdk.cloudgame.ui;

public class DanmakuStateListener implements master.flame.danmaku.controller.DrawHandler.Callback {
    public final DanmakuHolder holder;

    public DanmakuStateListener(DanmakuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void prepared() {
        holder.prepared = true;
        holder.danmakuView.start();
        new Thread(new DanmakuRunnable(holder)).start();
    }

    @Override
    public void SUnionSdkQQ(master.flame.danmaku.danmaku.model.SUnionSdkEE danmakuTimer) {

    }

    @Override
    public void SUnionSdkRR() {

    }

    @Override
    public void SUnionSdkQQ(master.flame.danmaku.danmaku.model.SUnionSdkTT danmaku) {

    }
}
