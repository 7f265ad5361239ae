package com.sq.sdk.cloudgame.widget;

/**
 * Told when the streaming phone turns.
 */
public interface OrientationObserver {
    void onOrientationChange(int orientation);
}
