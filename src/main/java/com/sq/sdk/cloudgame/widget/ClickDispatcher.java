package com.sq.sdk.cloudgame.widget;

import android.view.View;

/**
 * Hands the clicks of the player's widgets (navigation keys, menus) to the player.
 */
public class ClickDispatcher {
    public static class Holder {
        public static final ClickDispatcher INSTANCE = new ClickDispatcher();
    }

    private View.OnClickListener listener;

    public void onClickedListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void dispatch(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
