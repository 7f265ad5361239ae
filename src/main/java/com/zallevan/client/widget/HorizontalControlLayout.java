/*
 * Builds a float menu in code: a handle, then a hidden row of four text buttons and a profile
 * label. Tapping the handle shows or hides the row. Each button's click goes to the hosting
 * context when that context is a View.OnClickListener, which tells the buttons apart by the ids
 * set here. setProfile fills the label, and isMenuOpen and closeMenu read or reset the row's
 * visibility.
 */
package com.zallevan.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sq.sdk.cloudgame.R;

/**
 * The ACS player's float menu: a handle that opens a row of items (share, hold, root, quit) whose
 * clicks go to the screen, and the stream's profile.
 */
public class HorizontalControlLayout extends LinearLayout {
    private final View items;
    private final TextView profile;

    public HorizontalControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        View handle = new View(context);
        handle.setBackgroundResource(R.drawable.streamsdk_float_menu_control);
        addView(handle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(0xE6222222);
        // Each pair is a view id and a string resource; the id is what the context's onClick
        // receives.
        for (int[] item : new int[][]{{R.id.float_share, R.string.streamsdk_ui_share}, {R.id.float_holdstreaming, R.string.streamsdk_ui_hold},
                {R.id.float_root, R.string.streamsdk_ui_root}, {R.id.float_quit, R.string.streamsdk_ui_quit}}) {
            TextView button = new TextView(context);
            button.setId(item[0]);
            button.setText(item[1]);
            button.setTextColor(Color.WHITE);
            button.setPadding(24, 24, 24, 24);
            button.setOnClickListener(v -> {
                // A context that isn't an OnClickListener receives nothing, so the buttons then do
                // nothing.
                if (getContext() instanceof OnClickListener) {
                    ((OnClickListener) getContext()).onClick(v);
                }
            });
            row.addView(button);
        }
        profile = new TextView(context);
        profile.setTextColor(Color.GREEN);
        row.addView(profile);
        row.setVisibility(GONE);
        items = row;
        addView(row);
        // isMenuOpen reads the row's visibility, so each tap flips it: GONE becomes VISIBLE and
        // VISIBLE becomes GONE.
        handle.setOnClickListener(v -> items.setVisibility(isMenuOpen() ? GONE : VISIBLE));
    }

    public void setProfile(String value) {
        profile.setText(value);
    }

    /** Whether the menu is open. */
    public boolean isMenuOpen() {
        return items.getVisibility() == VISIBLE;
    }

    /** Closes the menu. */
    public void closeMenu() {
        items.setVisibility(GONE);
    }
}
