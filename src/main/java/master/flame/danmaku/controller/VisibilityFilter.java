/*
 * A filter whose check casts each item. When SUnionSdkPP() returns true it hands the item to the
 * handler and returns 2; otherwise it returns 0.
 */
package master.flame.danmaku.controller;

public class VisibilityFilter extends master.flame.danmaku.danmaku.model.SUnionSdkAA.SUnionSdkEE {

    public final SUnionSdkQQ.SUnionSdkWW handler;

    public VisibilityFilter(SUnionSdkQQ.SUnionSdkWW handler) {
        this.handler = handler;
    }

    @Override
    public int SUnionSdkQQ(Object item) {
        int result = 0;
        master.flame.danmaku.danmaku.model.SUnionSdkEE danmaku = (master.flame.danmaku.danmaku.model.SUnionSdkEE) item;
        boolean willHit = danmaku.SUnionSdkPP();
        if (willHit) {
            handler.SUnionSdkEE(danmaku);
            result = 2;
        }
        return result;
    }
}
