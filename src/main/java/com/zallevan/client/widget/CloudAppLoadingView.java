package com.zallevan.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The stream's own loading view: a text that says the room is loading, or why it failed. With
 * fast launch it shows nothing but the background.
 */
public class CloudAppLoadingView extends BaseStartLoadingView {
    private final TextView text;
    private boolean fastLaunch;

    public CloudAppLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText("正在加载…");
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFastLaunch(boolean fastLaunch) {
        this.fastLaunch = fastLaunch;
        text.setVisibility(fastLaunch ? GONE : VISIBLE);
    }

    public void onError(String message) {
        text.setVisibility(VISIBLE);
        text.setText(message);
    }
}
