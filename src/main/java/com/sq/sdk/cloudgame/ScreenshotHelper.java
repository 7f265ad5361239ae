package com.sq.sdk.cloudgame;

/**
 * Told when a cloud phone's screenshot could not be had.
 */
public interface ScreenshotHelper {
    void onNotifyScreenshotFailed(ICloudSdkListener callback);
}
