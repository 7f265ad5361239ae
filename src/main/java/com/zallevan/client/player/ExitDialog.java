package com.zallevan.client.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * The ACS player's dialogs: an icon, a title, a message, a cancel and a confirm button.
 */
public class ExitDialog extends AlertDialog {
    public interface ClickListener {
        void onClick(AlertDialog dialog);
    }

    protected ExitDialog(Context context) {
        super(context);
    }

    /** Shows it. */
    public void StreamSdkR() {
        show();
    }

    /** Closes it. */
    public void StreamSdkW() {
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private String title;
        private CharSequence message;
        private String negative;
        private String positive;
        private ClickListener listener;
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder StreamSdkQ(int iconRes) { icon = iconRes; return this; }
        public Builder StreamSdkE(String titleText) { title = titleText; return this; }
        public Builder StreamSdkQ(CharSequence messageText) { message = messageText; return this; }
        public Builder StreamSdkQ(String negativeText) { negative = negativeText; return this; }
        public Builder StreamSdkW(String positiveText) { positive = positiveText; return this; }
        public Builder StreamSdkQ(ClickListener clickListener) { listener = clickListener; return this; }
        public Builder StreamSdkW(int screenOrientation) { orientation = screenOrientation; return this; }
        public Builder StreamSdkQ(boolean isCancelable) { cancelable = isCancelable; return this; }

        public ExitDialog StreamSdkQ() {
            ExitDialog dialog = new ExitDialog(context);
            if (icon != 0) {
                dialog.setIcon(icon);
            }
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (negative != null) {
                dialog.setButton(BUTTON_NEGATIVE, negative, (d, which) -> d.dismiss());
            }
            if (positive != null) {
                dialog.setButton(BUTTON_POSITIVE, positive, (d, which) -> {
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                });
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
