package master.flame.danmaku.danmaku.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the danmaku library's collection of items: the texts to show.
 */
public abstract class IDanmakus {
    public final List<String> items = new ArrayList<>();
}
