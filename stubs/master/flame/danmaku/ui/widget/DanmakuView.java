package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for the danmaku library's view (no served package fits): it draws the items it is
 * given as lines of text, the newest at the bottom. prepare(parser, context) prepares it (its
 * handler and the parser's first items), stop() drops its handler, start() starts it and
 * release() releases it.
 */
public class DanmakuView extends View {
    public boolean mEnableDanmakuDrawingCache;
    public DrawHandler handler;
    public final Runnable mResumeRunnable = () -> {
        if (handler != null) {
            handler.mInWaitingState = false;
        }
        invalidate();
    };
    public long mResumeTryCount;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private DanmakuContext context;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext danmakuContext) {
        context = danmakuContext;
        paint.setTextSize(danmakuContext.textSize);
        handler = new DrawHandler();
        items.addAll(parser.parse().items);
        handler.mReady = true;
        if (callback != null) {
            handler.post(callback::prepared);
        }
    }

    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void start() {
        invalidate();
    }

    public void release() {
        stop();
        items.clear();
    }

    /** Adds an item to show. */
    public void addDanmaku(String text) {
        items.add(text);
        invalidate();
    }

    public List<String> getItems() {
        return new ArrayList<>(items);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int lines = context == null ? 5 : context.maxLines;
        int first = Math.max(0, items.size() - lines);
        float y = getHeight() - paint.getTextSize() * (items.size() - first);
        for (int i = first; i < items.size(); i++, y += paint.getTextSize()) {
            canvas.drawText(items.get(i), 16, y, paint);
        }
    }
}
