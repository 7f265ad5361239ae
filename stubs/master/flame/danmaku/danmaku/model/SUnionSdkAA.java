package master.flame.danmaku.danmaku.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the danmaku library's collection of items (its obfuscated name): the texts to show.
 */
public abstract class SUnionSdkAA {
    public final List<String> items = new ArrayList<>();
}
