package master.flame.danmaku.danmaku.model.android;

/**
 * Stand-in for the danmaku library's list of items (its obfuscated name).
 */
public class SUnionSdkTT extends master.flame.danmaku.danmaku.model.SUnionSdkAA {
}
