package com.zallevan.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view that covers the player while a stream starts: startLoading shows it, finishLoading
 * hides it.
 */
public class BaseStartLoadingView extends FrameLayout {
    protected Handler handler;
    private boolean loading;

    public BaseStartLoadingView(Context context) {
        this(context, null);
    }

    public BaseStartLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startLoading() {
        loading = true;
        setVisibility(View.VISIBLE);
    }

    public void finishLoading() {
        loading = false;
        setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void onDetached() {
        loading = false;
        handler = null;
    }

    /** The picture behind the loading view, if it has one. */
    public Bitmap getBlurBackgroundBitmap() {
        return null;
    }
}
