/*
 * A Dialog built from a layout of radio buttons. The constructor inflates the layout, checks the
 * button with checkedId, and listens on the first RadioGroup a depth-first search of the views
 * finds. Any later check change dismisses the dialog and passes the newly checked id to the
 * listener.
 */
package com.sq.sdk.cloudgame.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A dialog of choices (radio buttons): the checked one is marked, picking one tells the listener
 * and closes it.
 */
public class SelectedDialog extends Dialog {
    public interface OnSelectedListener {
        void onSelected(int id);
    }

    public SelectedDialog(Context context, int layoutResId, int checkedId, OnSelectedListener listener) {
        super(context);
        View content = View.inflate(context, layoutResId, null);
        setContentView(content);
        RadioButton checked = content.findViewById(checkedId);
        if (checked != null) {
            // The initial check is made before the listener is attached, so it neither calls
            // onSelected nor closes the dialog.
            checked.setChecked(true);
        }
        RadioGroup group = findGroup(content);
        if (group != null) {
            group.setOnCheckedChangeListener((g, id) -> {
                // The dialog is dismissed before the listener runs, so the listener may open
                // another dialog without this one still showing.
                dismiss();
                listener.onSelected(id);
            });
        }
    }

    /**
     * Searches depth first in child order, starting with the root itself; with no RadioGroup it
     * returns null, and the dialog then never reports a pick.
     */
    private static RadioGroup findGroup(View view) {
        if (view instanceof RadioGroup) {
            return (RadioGroup) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RadioGroup group = findGroup(((android.view.ViewGroup) view).getChildAt(i));
                if (group != null) {
                    return group;
                }
            }
        }
        return null;
    }
}
