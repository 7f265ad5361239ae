package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for the danmaku library's timer (its obfuscated name): the time the view has drawn to.
 */
public class SUnionSdkEE {
    public long currMillisecond;
}
