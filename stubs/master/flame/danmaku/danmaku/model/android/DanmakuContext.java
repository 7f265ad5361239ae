package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for the danmaku library's settings: the items' text size and how many lines show.
 */
public class DanmakuContext {
    public float textSize = 40f;
    public int maxLines = 5;
}
