package com.zallevan.client.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nbc.acsdk.core.Slot;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The room's seats: the user's own seat in the user list, and the seats of the room (current and
 * earlier) by user.
 */
public class AuthLayout extends LinearLayout {
    private JSONObject slots = new JSONObject();
    private JSONObject oldSlots = new JSONObject();

    public AuthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the user's seat in the list. */
    public void showUser(Handler handler, LinearLayout userList, Slot slot, Object unused) {
        userList.removeAllViews();
        userList.addView(label(slot.userId));
    }

    /** The room's seats now. */
    public void setSlots(JSONObject roomSlots) {
        slots = roomSlots;
        show();
    }

    /** The room's seats before. */
    public void setOldSlots(JSONObject earlierSlots) {
        oldSlots = earlierSlots;
        show();
    }

    public JSONObject getSlots() {
        return slots;
    }

    private void show() {
        removeAllViews();
        for (Iterator<String> keys = slots.keys(); keys.hasNext(); ) {
            String seat = keys.next();
            addView(label(seat + ": " + slots.optString(seat) + (oldSlots.has(seat) ? "" : " (新)")));
        }
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }
}
