package com.zalleren.qnboxaz3.imagePicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Opens the camera or the gallery through MyImagePickerActivity; the picked image is copied to a
 * temporary file whose path goes to ImagePickerModule's JS callback.
 */
public class MyImagePicker {
    static final String EXTRA_TAKE_PHOTO = "isTakePhoto";
    private static File tempDir;

    public static void showImagePicker(boolean isTakePhoto, Activity activity) {
        tempDir = new File(activity.getCacheDir(), "image_picker");
        Intent intent = new Intent(activity, MyImagePickerActivity.class);
        intent.putExtra(EXTRA_TAKE_PHOTO, isTakePhoto);
        activity.startActivity(intent);
    }

    /** A new temporary file for a picked or taken image. */
    static File newTempImage(Context context) {
        if (tempDir == null) {
            tempDir = new File(context.getCacheDir(), "image_picker");
        }
        tempDir.mkdirs();
        return new File(tempDir, "image_" + System.currentTimeMillis() + ".jpg");
    }

    public static void clearTempImage() {
        if (tempDir == null) {
            return;
        }
        File[] files = tempDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
