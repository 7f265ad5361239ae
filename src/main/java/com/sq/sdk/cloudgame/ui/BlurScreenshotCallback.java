/*
 * Receives a screenshot from BlurHelper and, when it is not null, gives it together with the
 * shadow activity to the player activity's control panel as the panel's blurred background; a null
 * screenshot is only logged.
 */
package com.sq.sdk.cloudgame.ui;

import android.graphics.Bitmap;

import com.zallevan.client.widget.BlurHelper;
import com.sq.sdk.cloudgame.Log;
import com.tencent.shadow.core.runtime.ShadowActivity;

/**
 * Passes BlurHelper's screenshot to the player's control panel as its blurred background.
 */
public class BlurScreenshotCallback implements BlurHelper.BlurScreenshotListener {
    public final CloudPlayerActivity playerActivity;
    public final ShadowActivity shadowActivity;

    public BlurScreenshotCallback(CloudPlayerActivity playerActivity, ShadowActivity shadowActivity) {
        this.playerActivity = playerActivity;
        this.shadowActivity = shadowActivity;
    }

    @Override
    public void onScreenshot(Bitmap screenshot) {
        Log.d(playerActivity.TAG, "showBlurBackgroundImage onScreenshot " + screenshot);
        // A null bitmap is skipped, so the panel keeps whatever background it already had.
        if (screenshot != null) {
            playerActivity.controlPanel.setBlurBackground(shadowActivity, screenshot);
        }
    }
}
