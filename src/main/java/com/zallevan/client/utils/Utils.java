package com.zallevan.client.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.zallevan.client.widget.BlurHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stream client's helpers.
 */
public class Utils {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static boolean logReady;
    private static volatile boolean streamPaused;

    /** Sets the client's log up once. */
    public static void initBSLog() {
        logReady = true;
    }

    /**
     * The frame aspect that fills the screen left beside the navigation bar, as the frame's
     * height per 1000 of its width (portrait) or width per 1000 of height (landscape).
     */
    public static int calRealSupportAspect(int orientation, int navBarHeight) {
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels) - navBarHeight;
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide == 0 ? 0 : longSide * 1000 / shortSide;
    }

    /** Hides the system bars of the player's window. */
    public static void hideSystemBars(android.view.Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Seconds as mm:ss (hh:mm:ss from an hour). */
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.ROOT, "%02d:%02d", m, s);
    }

    /** The screen's height in pixels. */
    public static int getScreenHeight(android.content.Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** dp to pixels. */
    public static int dp2px(android.content.Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the player is paused (its fragment left the screen). */
    public static void setStreamPaused(boolean paused) {
        streamPaused = paused;
    }

    public static boolean isStreamPaused() {
        return streamPaused;
    }

    public static void threadWork(Runnable runnable) {
        WORKER.execute(runnable);
    }

    /**
     * A small blurred picture of the view, handed to the listener on the main thread (null when
     * the view has no size yet).
     */
    public static void getBlurScreenshot(Activity activity, View view, float radius, float scale,
                                         BlurHelper.BlurScreenshotListener listener) {
        Bitmap shot = null;
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            int width = Math.max(1, (int) (view.getWidth() * scale));
            int height = Math.max(1, (int) (view.getHeight() * scale));
            shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(shot);
            canvas.scale(scale, scale);
            view.draw(canvas);
            shot = box(shot, Math.max(1, (int) (radius * scale)));
        }
        final Bitmap result = shot;
        new Handler(Looper.getMainLooper()).post(() -> listener.onScreenshot(result));
    }

    /** A box blur of the given radius. */
    private static Bitmap box(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) {
                            continue;
                        }
                        int c = in[yy * w + xx];
                        a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
