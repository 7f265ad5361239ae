/*
 * A named thread that repeatedly drives its owning DrawHandler until its own SUnionSdkQQ flag or
 * the owner's SUnionSdkRR flag turns true. Each pass first sleeps in 1 ms steps until the owner's
 * SUnionSdkZZ interval has elapsed. It then calls syncTimer and either backs off or clears expired
 * cache and schedules through the owner.
 */
package master.flame.danmaku.controller;

import android.os.SystemClock;

public class DrawLoopThread extends SUnionSdkLL {

    public final DrawHandler owner;

    public DrawLoopThread(DrawHandler o, String name) {
        super(name);
        owner = o;
    }

    @Override
    public void run() {
        // beginMS moves forward only at the end of a full pass. The 1 ms waits skip that step, so
        // timeSlot keeps growing from the last processed frame.
        long beginMS = SystemClock.elapsedRealtime();
        while (!SUnionSdkQQ && !owner.SUnionSdkRR) {
            long endMS = SystemClock.elapsedRealtime();
            long timeSlot = SystemClock.elapsedRealtime() - beginMS;
            // wait until the frame interval has elapsed
            if (owner.SUnionSdkZZ - timeSlot > 1
                    && !owner.a) {
                SystemClock.sleep(1);
                continue;
            }

            long d = owner.syncTimer(endMS);
            if (d < 0 && !owner.a) {
                // A negative result lengthens the wait, e.g. -20 gives 80 ms.
                SystemClock.sleep(60 - d);
            } else {
                // clear expired cache pool
                long now = master.flame.danmaku.controller.SUnionSdkAA.SUnionSdkWW();
                if (now > owner.SUnionSdkLL) {
                    owner.SUnionSdkII.SUnionSdkQQ(now);
                    owner.SUnionSdkGG.clear();
                }
                if (!owner.SUnionSdkSS) {
                    owner.SUnionSdkWW(10000000L);
                } else {
                    // sync screen frame when has hidden danmakus
                    master.flame.danmaku.danmaku.renderer.SUnionSdkQQ.SUnionSdkWW renderer = owner.SUnionSdkFF;
                    if (renderer.SUnionSdkHH && owner.SUnionSdkMM) {
                        long dis = renderer.SUnionSdkGG - owner.SUnionSdkII.SUnionSdkQQ;
                        // Example: a gap of 800 passes 790 to the owner.
                        if (dis > 500) {
                            owner.SUnionSdkRR();
                            owner.SUnionSdkWW(dis - 10);
                        }
                    }
                }
            }
            beginMS = endMS;
        }
    }
}
