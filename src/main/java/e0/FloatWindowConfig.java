package e0;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Watches the screen orientation for a float window: when it turns, the window is laid out again
 * so that it stays on the screen.
 */
public class FloatWindowConfig implements ComponentCallbacks {
    private int orientation;
    private FloatWindow<?> window;

    public FloatWindowConfig(Configuration configuration) {
        orientation = configuration.orientation;
    }

    public void register(Context context, FloatWindow<?> window) {
        this.window = window;
        context.registerComponentCallbacks(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (configuration.orientation != orientation) {
            orientation = configuration.orientation;
            window.update();
        }
    }

    @Override
    public void onLowMemory() {
    }
}
