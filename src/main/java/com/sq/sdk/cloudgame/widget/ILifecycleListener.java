package com.sq.sdk.cloudgame.widget;

import com.sq.sdk.cloudgame.ui.ctrl.AbsControlPanel;

/**
 * The app hears the player's lifecycle.
 */
public interface ILifecycleListener {
    void onCreate(AbsControlPanel controlPanel);

    void onResume();

    void onPause();

    void onDestroy();
}
