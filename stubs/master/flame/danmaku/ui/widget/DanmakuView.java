package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.SUnionSdkPP;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.SUnionSdkQQ;

/**
 * Stand-in for the danmaku library's view (the code names the library's obfuscated members; no
 * served package fits): it draws the items it is given as lines of text, the newest at the
 * bottom. SUnionSdkQQ(parser, context) prepares it (its handler SUnionSdkEE and the parser's
 * first items), SUnionSdkPP() shows it, SUnionSdkOO() starts it and SUnionSdkII() releases it.
 */
public class DanmakuView extends View {
    public boolean SUnionSdkTT;
    public SUnionSdkPP SUnionSdkEE;
    public final Runnable SUnionSdkLL = () -> {
        if (SUnionSdkEE != null) {
            SUnionSdkEE.SUnionSdkNN = false;
        }
        invalidate();
    };
    public long SUnionSdkKK;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SUnionSdkPP.SUnionSdkWW callback;
    private DanmakuContext context;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setCallback(SUnionSdkPP.SUnionSdkWW callback) {
        this.callback = callback;
    }

    public void SUnionSdkQQ(SUnionSdkQQ parser, DanmakuContext danmakuContext) {
        context = danmakuContext;
        paint.setTextSize(danmakuContext.textSize);
        SUnionSdkEE = new SUnionSdkPP();
        items.addAll(parser.SUnionSdkEE().items);
        SUnionSdkEE.SUnionSdkYY = true;
        if (callback != null) {
            SUnionSdkEE.post(callback::SUnionSdkEE);
        }
    }

    public void SUnionSdkPP() {
        setVisibility(VISIBLE);
    }

    public void SUnionSdkOO() {
        invalidate();
    }

    public void SUnionSdkII() {
        if (SUnionSdkEE != null) {
            SUnionSdkEE.removeCallbacksAndMessages(null);
            SUnionSdkEE = null;
        }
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
