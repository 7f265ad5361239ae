package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the danmaku library's draw handler (no served package fits): it runs on the main
 * thread while the view draws. mReady is true once prepared, mInWaitingState while paused;
 * syncTimer(time) notes the time to resume at.
 */
public class DrawHandler extends Handler {
    /** What the view tells its user: prepared, the timer, drawing finished, an item shown. */
    public interface Callback {
        void prepared();

        void SUnionSdkQQ(master.flame.danmaku.danmaku.model.SUnionSdkEE timer);

        void SUnionSdkRR();

        void SUnionSdkQQ(master.flame.danmaku.danmaku.model.SUnionSdkTT danmaku);
    }

    public boolean mReady;
    public boolean mInWaitingState;
    public long resumeTime;

    public DrawHandler() {
        super(Looper.getMainLooper());
    }

    public void syncTimer(long time) {
        resumeTime = time;
    }
}
