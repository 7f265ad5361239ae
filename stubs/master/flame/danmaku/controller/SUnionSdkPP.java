package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the danmaku library's draw handler (the code names the library's obfuscated
 * members; no served package fits): it runs on the main thread while the view draws. SUnionSdkYY
 * is true once prepared, SUnionSdkNN while paused; SUnionSdkQQ(time) notes the time to resume at.
 */
public class SUnionSdkPP extends Handler {
    /** What the view tells its user: prepared (SUnionSdkEE), the timer, drawing finished, an item shown. */
    public interface SUnionSdkWW {
        void SUnionSdkEE();

        void SUnionSdkQQ(master.flame.danmaku.danmaku.model.SUnionSdkEE timer);

        void SUnionSdkRR();

        void SUnionSdkQQ(master.flame.danmaku.danmaku.model.SUnionSdkTT danmaku);
    }

    public boolean SUnionSdkYY;
    public boolean SUnionSdkNN;
    public long resumeTime;

    public SUnionSdkPP() {
        super(Looper.getMainLooper());
    }

    public void SUnionSdkQQ(long time) {
        resumeTime = time;
    }
}
