/*
 * Decodes an image resource into a Bitmap through the context's resources; the result is null if
 * the resource cannot be decoded.
 */
package com.sq.sdk.cloudgame.ui.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps of the SDK's images.
 */
public class UIHelper {
    public static Bitmap getBitmapFromResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
