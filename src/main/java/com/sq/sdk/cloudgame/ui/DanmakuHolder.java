/*
 * Holds the state of one danmaku view: the view and its context, whether it is prepared and
 * active, the messages sent so far, and a parser that always returns an empty collection.
 */
package com.sq.sdk.cloudgame.ui;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuHolder {
    /**
     * DanmakuStateListener.prepared() sets this to true once the view is ready.
     */
    public boolean prepared;
    public boolean active = true;
    public DanmakuView danmakuView;
    public DanmakuContext danmakuContext;

    /**
     * InputEditorActionListener appends each sent message here, even before the view exists.
     */
    public List<String> messages = new ArrayList<>();
    /** 弹幕解析器 */
    public master.flame.danmaku.danmaku.parser.BaseDanmakuParser parser = new master.flame.danmaku.danmaku.parser.BaseDanmakuParser() {
        @Override
        public master.flame.danmaku.danmaku.model.IDanmakus parse() {
            return new master.flame.danmaku.danmaku.model.android.Danmakus();
        }
    };
}
