/*
 * Keeps the transfer loading view on the activity's decor view and tracks it through a static weak
 * reference, so the static field does not hold the view itself. Showing first removes any earlier
 * view. Removing finishes that view's loading, detaches it and resets the reference.
 */
package com.sq.sdk.cloudgame.widget.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.sq.sdk.cloudgame.StartConfig;
import com.sq.sdk.cloudgame.widget.CloudPlayLoadingView;

import java.lang.ref.WeakReference;

/**
 * The player's window helpers: hiding the system bars, and the loading view shown while the
 * player moves to another phone (or comes back).
 */
public class ViewHelper {
    private static WeakReference<CloudPlayLoadingView> transferLoading = new WeakReference<>(null);

    public static void hideNavigation(Window window) {
        // With the immersive sticky flag, a swipe shows the bars for a moment before they hide
        // again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static boolean isShowingTransDeviceLoading() {
        CloudPlayLoadingView view = transferLoading.get();
        // A view that has been collected and a view that is already detached both count as not
        // showing.
        return view != null && view.getParent() != null;
    }

    public static void showTransferDeviceLoadingView(Activity activity, StartConfig config, boolean cover) {
        removeTransferDeviceLoadingView();
        CloudPlayLoadingView view = new CloudPlayLoadingView(activity);
        // Any link of the config may be null, and only a set tips text replaces the default
        // loading string.
        if (config != null && config.getLoadingUIConfig() != null && config.getLoadingUIConfig().tipsText != null) {
            view.setLoadingText(config.getLoadingUIConfig().tipsText);
        }
        view.startLoading();
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        transferLoading = new WeakReference<>(view);
    }

    public static void removeTransferDeviceLoadingView() {
        CloudPlayLoadingView view = transferLoading.get();
        if (view != null && view.getParent() != null) {
            view.finishLoading();
            ((ViewGroup) view.getParent()).removeView(view);
        }
        transferLoading = new WeakReference<>(null);
    }
}
