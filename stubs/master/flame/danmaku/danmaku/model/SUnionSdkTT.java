package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for the danmaku library's item (its obfuscated name): one text.
 */
public class SUnionSdkTT {
    public String text;
}
