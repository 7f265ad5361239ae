/*
 * Fills the view with black and centres a default indeterminate spinner at its natural size;
 * starting and finishing the loading come from the base class.
 */
package com.sq.sdk.cloudgame.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.zallevan.client.widget.BaseStartLoadingView;

/**
 * The plain loading view of the screen-sharing build: a spinner.
 */
public class LoadingView extends BaseStartLoadingView {
    public LoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
