package com.sq.sdk.cloudgame.ui;

import android.app.Activity;
import android.text.TextUtils;

/**
 * The player's dialog helpers.
 */
public class DialogUtils {
    /** The app's own text for a dialog, or "" when it gave none. */
    public static String getDialogCustomizeDefineText(String text) {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }

    public static SelectedDialog showSelectedDialog(Activity activity, int layoutResId, int checkedId,
                                                    SelectedDialog.OnSelectedListener listener) {
        SelectedDialog dialog = new SelectedDialog(activity, layoutResId, checkedId, listener);
        dialog.show();
        return dialog;
    }
}
