/*
 * Shows a panel window over one activity through that activity's WindowManager. The window holds a
 * FrameLayout whose position comes from the layout params' gravity and x/y offsets. Setters change
 * only these params: show adds the view, update pushes changes to a window that is already shown,
 * and recycle removes it. Touches reach a FloatDragHandler only when one is set, and the handler
 * is attached once the window is showing. When the activity is a LifecycleOwner its destruction
 * recycles the window, and recycle also unregisters any orientation monitor.
 */
package e0;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import f0.FloatDragHandler;

/**
 * A window that floats over one activity's screen (no overlay permission needed): its content is
 * the decor view, placed by the window parameters' gravity and x/y offsets. It goes away when the
 * activity (a LifecycleOwner) is destroyed. A FloatDragHandler set as draggable moves it and
 * reports each position change.
 */
public class FloatWindow<T extends FloatWindow<?>> {

    public interface FloatWindowCallback {
        void onPositionChanged();
    }

    public interface FloatWindowClickHandler {
        void onClick(FloatWindow<?> window, View view);
    }

    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private final ViewGroup decorView;
    private FloatDragHandler draggable;
    private boolean showing;
    public FloatWindowCallback positionCallback;
    public FloatWindowConfig orientationMonitor;

    private FloatWindow(Activity activity) {
        this.activity = activity;
        windowManager = activity.getWindowManager();
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.format = PixelFormat.TRANSLUCENT;
        // A panel type is tied to the activity's own window, so no overlay permission is needed.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Not focusable and not touch modal, so keys and touches outside the float reach the
        // activity; no-limits lets offsets place it partly off screen.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // A drag that starts on a clickable child is taken from it once the finger has moved.
        decorView = new FrameLayout(activity) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                // Returning true sends the rest of the gesture to onTouchEvent and so to the
                // handler; with no handler both return false and children get every touch.
                return draggable != null && draggable.onInterceptTouchEvent(event);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return draggable != null && draggable.onTouchEvent(event);
            }
        };
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    recycle();
                }
            });
        }
    }

    public static FloatWindow<?> with(Activity activity) {
        return new FloatWindow<>(activity);
    }

    public Context getContext() {
        return activity;
    }

    public ViewGroup getDecorView() {
        return decorView;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public boolean getShowing() {
        return showing;
    }

    public FloatDragHandler getDraggable() {
        return draggable;
    }

    public void setDraggable(FloatDragHandler draggable) {
        this.draggable = draggable;
        // A handler set while the window is shown is attached at once; one set earlier is attached
        // by show.
        if (showing) {
            draggable.attach(this);
        }
    }

    public void setSide(int gravity) {
        windowParams.gravity = gravity;
    }

    public void setXOffset(int x) {
        windowParams.x = x;
    }

    public void setYOffset(int y) {
        windowParams.y = y;
    }

    /**
     * When shown, the cleared flags apply at once; otherwise they apply on the next show.
     */
    public void clearWindowFlags(int flags) {
        windowParams.flags &= ~flags;
        update();
    }

    /** Adds the window over the activity, or applies the parameters when it is already shown. */
    public void show() {
        if (showing) {
            update();
            return;
        }
        // A finishing or destroyed activity can't take a new window, so show does nothing and
        // showing stays false.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        windowManager.addView(decorView, windowParams);
        showing = true;
        if (draggable != null) {
            draggable.attach(this);
        }
    }

    public void update() {
        // updateViewLayout needs a view that is already added, so params changed before show wait
        // for addView.
        if (showing) {
            windowManager.updateViewLayout(decorView, windowParams);
        }
    }

    public void refreshContent() {
        update();
    }

    public void recycle() {
        if (orientationMonitor != null) {
            activity.unregisterComponentCallbacks(orientationMonitor);
        }
        if (showing) {
            // Only a shown window is removed, so recycle may run more than once, e.g. by hand and
            // again on ON_DESTROY.
            windowManager.removeViewImmediate(decorView);
            showing = false;
        }
    }
}
