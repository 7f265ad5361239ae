package master.flame.danmaku.danmaku.parser;

/**
 * Stand-in for the danmaku library's parser: it gives the first items.
 */
public abstract class BaseDanmakuParser {
    public abstract master.flame.danmaku.danmaku.model.IDanmakus parse();
}
