/*
 * Builds a full-screen black loading view. A centred vertical column holds an icon, an endless
 * horizontal progress bar and a white text that starts as the SDK's loading string. The setters
 * restyle each part after construction, and starting and finishing the loading come from the base
 * class.
 */
package com.sq.sdk.cloudgame.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.handler.HotFixHandler;
import com.zallevan.client.widget.BaseStartLoadingView;

/**
 * The player's loading view: an icon, a progress bar and a text over the background.
 */
public class CloudPlayLoadingView extends BaseStartLoadingView {
    private final ImageView icon;
    private final ProgressBar progress;
    private final TextView text;

    public CloudPlayLoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Being indeterminate, the bar animates without any progress value, and the thumb setters
        // below swap the drawable of that animation.
        progress.setIndeterminate(true);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(HotFixHandler.getString(R.string.unisdk_ui_loading_text));
        column.addView(icon);
        // Layout params take pixels, so the bar is 600 pixels wide and its size on screen changes
        // with the display's density.
        column.addView(progress, new LinearLayout.LayoutParams(600, LayoutParams.WRAP_CONTENT));
        column.addView(text);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLoadingGifIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setLoadingPngIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setLoadingText(String tips) {
        text.setText(tips);
    }

    public void setLoadingProgressGifThumb(int resId) {
        progress.setIndeterminateDrawable(getContext().getDrawable(resId));
    }

    public void setLoadingProgressPngThumb(int resId) {
        progress.setIndeterminateDrawable(getContext().getDrawable(resId));
    }

    public void setLoadingTextColor(int color) {
        text.setTextColor(color);
    }

    public void setLoadingTextSize(int size) {
        // The size is read as sp, so it follows the user's font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
