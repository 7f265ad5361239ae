/*
 * Builds AlertDialogs for the ACS player through a fluent Builder: the setters only record values,
 * and create applies them to a new dialog in one pass. A button appears only if its text was set.
 * The cancel button just dismisses the dialog, while the confirm button hands the dialog to the
 * ClickListener.
 */
package com.zallevan.client.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * The ACS player's dialogs: an icon, a title, a message, a cancel and a confirm button.
 */
public class ExitDialog extends AlertDialog {
    public interface ClickListener {
        /**
         * Receives the dialog whose confirm button was pressed.
         */
        void onClick(AlertDialog dialog);
    }

    /**
     * Protected, so code outside the package and its subclasses gets dialogs from Builder.create.
     */
    protected ExitDialog(Context context) {
        super(context);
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

        public Builder setIcon(int iconRes) { icon = iconRes; return this; }
        public Builder setTitle(String titleText) { title = titleText; return this; }
        public Builder setMessage(CharSequence messageText) { message = messageText; return this; }
        public Builder setNegativeButton(String negativeText) { negative = negativeText; return this; }
        public Builder setPositiveButton(String positiveText) { positive = positiveText; return this; }
        public Builder setClickListener(ClickListener clickListener) { listener = clickListener; return this; }
        public Builder setOrientation(int screenOrientation) { orientation = screenOrientation; return this; }
        public Builder setCancelable(boolean isCancelable) { cancelable = isCancelable; return this; }

        public ExitDialog create() {
            ExitDialog dialog = new ExitDialog(context);
            // Zero means no icon was set, so the dialog keeps its default.
            if (icon != 0) {
                dialog.setIcon(icon);
            }
            // The title and message are applied even when they are null.
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (negative != null) {
                dialog.setButton(BUTTON_NEGATIVE, negative, (d, which) -> d.dismiss());
            }
            if (positive != null) {
                // The lambda reads the Builder's listener field when the button is pressed, so a
                // setClickListener call made after create still takes effect.
                dialog.setButton(BUTTON_POSITIVE, positive, (d, which) -> {
                    if (listener != null) {
                        listener.onClick(dialog);
                    }
                });
            }
            // Defaults to true, so the back key dismisses the dialog unless setCancelable(false)
            // was called.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
