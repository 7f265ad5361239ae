package master.flame.danmaku.danmaku.parser;

/**
 * Stand-in for the danmaku library's parser (its obfuscated name): it gives the first items.
 */
public abstract class SUnionSdkQQ {
    public abstract master.flame.danmaku.danmaku.model.SUnionSdkAA SUnionSdkEE();
}
