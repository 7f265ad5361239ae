package com.zalleren.qnboxaz3.Common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Scales the design's units (a 375-unit wide screen) to this screen.
 */
public class CommonConfig {
    private static final double DESIGN_WIDTH = 375.0;
    private static int screenWidth = 1080;
    private static float scaledDensity = 3f;

    public static void initSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        scaledDensity = metrics.scaledDensity;
    }

    /** Design units to pixels. */
    public static double getCommonSize(double size) {
        return size * screenWidth / DESIGN_WIDTH;
    }

    /** Design units to the sp that setTextSize takes. */
    public static double getCommonTextSize(double size) {
        return getCommonSize(size) / scaledDensity;
    }
}
