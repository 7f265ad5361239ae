/*
 * Builds a black, centred row of three text keys with fixed ids. All of their clicks go to the
 * shared ClickDispatcher, so the player tells the keys apart by id.
 */
package com.sq.sdk.cloudgame.widget.nav;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.widget.ClickDispatcher;

/**
 * The cloud phone's navigation keys (tasks, home, back), whose clicks go to the player.
 */
public class NavigatorBarWidget extends LinearLayout {
    public NavigatorBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        addKey(R.id.sq_cloudplay_ctrl_sys_nav_bar_tasks, "任务");
        addKey(R.id.sq_cloudplay_ctrl_sys_nav_bar_home, "主页");
        addKey(R.id.sq_cloudplay_ctrl_sys_nav_bar_back, "返回");
    }

    private void addKey(int id, String label) {
        TextView key = new TextView(getContext());
        key.setId(id);
        key.setText(label);
        key.setTextColor(Color.WHITE);
        key.setGravity(Gravity.CENTER);
        key.setOnClickListener(ClickDispatcher.Holder.INSTANCE::dispatch);
        // A width of 0 with weight 1 gives each key an equal third of the row.
        addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Shows or hides the keys; -1 toggles them. */
    public void changeVisibility(int visibility) {
        // For example, a VISIBLE bar becomes GONE, and a GONE or INVISIBLE one becomes VISIBLE;
        // any other value is set as given.
        if (visibility == -1) {
            visibility = getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        }
        setVisibility(visibility);
    }
}
