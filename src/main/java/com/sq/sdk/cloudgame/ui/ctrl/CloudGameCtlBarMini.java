/*
 * Builds a floating button with a green latency label beside it and lets the user drag the whole
 * bar by the button. The touch listener keeps the last raw pointer position and moves the bar by
 * each move's delta, while isInDragging tells other code whether a drag is under way.
 */
package com.sq.sdk.cloudgame.ui.ctrl;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sq.sdk.cloudgame.R;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The game style's small float bar: a draggable button with the stream's latency.
 */
public class CloudGameCtlBarMini extends FrameLayout {
    /**
     * Set on every move and cleared on any action other than down and move, such as the up that
     * ends a drag.
     */
    public final AtomicBoolean isInDragging = new AtomicBoolean(false);
    public final ImageView mainView;
    private final TextView profile;
    private float lastX;
    private float lastY;

    public CloudGameCtlBarMini(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainView = new ImageView(context);
        mainView.setImageResource(R.drawable.unisdk_float_button);
        addView(mainView);
        profile = new TextView(context);
        profile.setTextColor(Color.GREEN);
        addView(profile);
        mainView.setOnTouchListener((v, e) -> {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-based, so they don't shift as the bar itself
                    // moves; for example, lastX 100 and then a move to 130 shifts the bar right by
                    // 30.
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    isInDragging.set(true);
                    setX(getX() + e.getRawX() - lastX);
                    setY(getY() + e.getRawY() - lastY);
                    lastX = e.getRawX();
                    lastY = e.getRawY();
                    return true;
                default:
                    isInDragging.set(false);
                    return false;
            }
        });
    }

    /** The stream's profile: its round-trip time is shown beside the button. */
    public void setProfile(String value) {
        try {
            // The value {"rtt":42} shows 42ms, a missing rtt shows 0ms, and text that does not
            // parse as a JSON object clears the label.
            profile.setText(new JSONObject(value).optInt("rtt") + "ms");
        } catch (Exception e) {
            profile.setText("");
        }
    }

    public int getFloatBtnImgHW() {
        // This is zero until the button has been laid out.
        return Math.max(mainView.getWidth(), mainView.getHeight());
    }
}
