package com.sq.sdk.cloudgame.widget.nav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strip beside the navigation keys that follows the phone's rotation.
 */
public class RotationWidget extends View {
    public RotationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
