package com.sq.sdk.cloudgame.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The live room's input box (its send icon on the right is set in the layout).
 */
public class RightIconEditText extends EditText {
    public RightIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
