package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for the danmaku library's list of items.
 */
public class Danmakus extends master.flame.danmaku.danmaku.model.IDanmakus {
}
