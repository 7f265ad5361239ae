package e0;

import android.view.View;

/** Hands a click on the float window's button to the window's click handler. */
public class FloatButtonClickListener implements View.OnClickListener {
    private final FloatWindow<?> window;
    private final FloatWindow.FloatWindowClickHandler handler;

    public FloatButtonClickListener(FloatWindow<?> window, FloatWindow.FloatWindowClickHandler handler) {
        this.window = window;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(window, view);
    }
}
