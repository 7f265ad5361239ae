/*
 * An AlertDialog for the player, put together by its Builder, which collects text, buttons,
 * listeners and options and applies them in build. When a layout is set, the content goes into
 * that layout's unisdk_dialog_content text view; otherwise it becomes the standard message. A
 * button is added only for a non-null text, and each button passes the dialog to its listener. The
 * confirm text and listener are also kept on the dialog itself, so autoClickConfirm and
 * setCountdown can use them after build.
 */
package com.sq.sdk.cloudgame.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sq.sdk.cloudgame.R;

/**
 * The player's dialogs: a message with a confirm and a cancel button, each with its listener;
 * the idle dialog counts down on its confirm button.
 */
public class CloudPlayerDialog extends AlertDialog {
    public interface DialogListener {
        void onClick(AlertDialog dialog);
    }

    /**
     * Kept so setCountdown can rebuild the button label from the original text.
     */
    private String confirmText;
    private DialogListener confirmListener;

    protected CloudPlayerDialog(Context context) {
        super(context);
    }

    /** Presses confirm (the idle countdown ran out). */
    public void autoClickConfirm() {
        // The listener runs before dismiss, and dismiss runs even when there is no listener.
        if (confirmListener != null) {
            confirmListener.onClick(this);
        }
        dismiss();
    }

    /** Shows the seconds left on the confirm button. */
    public void setCountdown(int seconds) {
        // getButton returns null until the dialog has been shown, so a countdown set before show
        // changes nothing.
        if (getButton(BUTTON_POSITIVE) != null) {
            // Example: confirm text "OK" with 5 seconds left shows "OK(5)".
            getButton(BUTTON_POSITIVE).setText(confirmText + "(" + seconds + ")");
        }
    }

    public static class Builder {
        private final Context context;
        private String content;
        private String cancel;
        private String confirm;
        private DialogListener cancelListener;
        private DialogListener confirmListener;
        private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        private boolean cancelable;
        private DialogInterface.OnDismissListener dismissListener;
        private int layoutResId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(String content) { this.content = content; return this; }
        public Builder cancel(String cancel) { this.cancel = cancel; return this; }
        public Builder confirm(String confirm) { this.confirm = confirm; return this; }
        public Builder cancelListener(DialogListener listener) { this.cancelListener = listener; return this; }
        public Builder confirmListener(DialogListener listener) { this.confirmListener = listener; return this; }
        public Builder orientation(int orientation) { this.orientation = orientation; return this; }
        public Builder cancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder dismissListener(DialogInterface.OnDismissListener listener) { this.dismissListener = listener; return this; }
        public Builder setDialogLayout(int layoutResId) { this.layoutResId = layoutResId; return this; }

        public CloudPlayerDialog build() {
            CloudPlayerDialog dialog = new CloudPlayerDialog(context);
            // 0 means no custom layout, and the plain message is used.
            if (layoutResId != 0) {
                View view = LayoutInflater.from(context).inflate(layoutResId, null);
                ((TextView) view.findViewById(R.id.unisdk_dialog_content)).setText(content);
                dialog.setView(view);
            } else {
                dialog.setMessage(content);
            }
            dialog.confirmText = confirm;
            dialog.confirmListener = confirmListener;
            if (confirm != null) {
                // The click handler does not dismiss the dialog itself; AlertDialog closes it
                // after a button click.
                dialog.setButton(BUTTON_POSITIVE, confirm, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onClick(dialog);
                    }
                });
            }
            if (cancel != null) {
                dialog.setButton(BUTTON_NEGATIVE, cancel, (d, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onClick(dialog);
                    }
                });
            }
            // cancelable is false unless the Builder set it, so Back and outside taps leave the
            // dialog open by default.
            dialog.setCancelable(cancelable);
            // Runs on every dismissal, including button clicks and autoClickConfirm.
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }
    }
}
