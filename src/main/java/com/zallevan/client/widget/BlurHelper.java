package com.zallevan.client.widget;

import android.graphics.Bitmap;

/**
 * Blurred screenshots of the stream.
 */
public class BlurHelper {
    public interface BlurScreenshotListener {
        void onScreenshot(Bitmap bitmap);
    }
}
