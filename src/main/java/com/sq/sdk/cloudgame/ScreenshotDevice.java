package com.sq.sdk.cloudgame;

/**
 * A cloud phone whose screenshots are wanted.
 */
public class ScreenshotDevice {
    public String userPhoneId;
    public String deviceName;
}
