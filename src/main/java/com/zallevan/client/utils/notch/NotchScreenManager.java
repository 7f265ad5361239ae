/*
 * Lets one activity's window extend into the display cutout and pads a view so its content stays
 * clear of that cutout; one shared instance serves every caller. setDisplayInNotch changes the
 * window, adjustDrawRect the view, and each works without the other.
 */
package com.zallevan.client.utils.notch;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a screen draw into the display cutout (the notch).
 */
public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the view's content out of the display cutout. */
    public void adjustDrawRect(android.view.View view) {
        // This runs on each insets dispatch, so the padding is recomputed whenever the insets
        // change; with no cutout the old padding stays, and bottom padding is always 0.
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            android.view.DisplayCutout cutout = insets.getDisplayCutout();
            if (cutout != null) {
                v.setPadding(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), 0);
            }
            return insets;
        });
    }

    public void setDisplayInNotch(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28, so older devices keep the window as
        // it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }
}
