package f0;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import e0.FloatWindow;

/**
 * Moves a float window with the finger: once a touch has moved past the touch slop it is a drag,
 * the window is pinned to the top-left by its position on the screen, and every move is reported
 * to the window's positionCallback.
 */
public class FloatDragHandler {
    private FloatWindow<?> window;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;
    private int viewOnScreenX;
    private int viewOnScreenY;

    public void attach(FloatWindow<?> window) {
        this.window = window;
    }

    public int getViewOnScreenX() {
        return viewOnScreenX;
    }

    public int getViewOnScreenY() {
        return viewOnScreenY;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (window == null) {
            return false;
        }
        View view = window.getDecorView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                downX = event.getRawX();
                downY = event.getRawY();
                startX = location[0];
                startY = location[1];
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                dragging = dragging || Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop;
                // The move that starts the drag moves the window too.
                if (dragging) {
                    onTouchEvent(event);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (window == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            viewOnScreenX = Math.max(0, startX + Math.round(event.getRawX() - downX));
            viewOnScreenY = Math.max(0, startY + Math.round(event.getRawY() - downY));
            window.setSide(Gravity.START | Gravity.TOP);
            window.setXOffset(viewOnScreenX);
            window.setYOffset(viewOnScreenY);
            window.update();
            if (window.positionCallback != null) {
                window.positionCallback.onPositionChanged();
            }
        }
        return true;
    }
}
