/*
 * Makes one pick per launch: onCreate starts the camera or the gallery, and onActivityResult turns
 * the answer into a temporary file whose absolute path goes to ImagePickerModule's callback. A
 * cancel or a failure finishes the activity at once, while a success leaves it open for the page
 * to close. The activity puts itself in ImagePickerModule.imagePickerActivity and clears that slot
 * on destroy.
 */
package com.zalleren.qnboxaz3.imagePicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zalleren.qnboxaz3.uniEngineModule.ImagePickerModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Asks the system camera or gallery for an image, copies it to a temporary file and hands its
 * path to the JS callback. It stays open while the page uploads the image; the page closes it
 * (closeImagePickerView) or reports an upload error.
 */
public class MyImagePickerActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is registered before the early return, so the page can still reach and close a
        // recreated instance.
        ImagePickerModule.imagePickerActivity = this;
        // A saved state means this instance is a recreation, so no new camera or gallery request
        // is started.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra(MyImagePicker.EXTRA_TAKE_PHOTO, false)) {
            cameraFile = MyImagePicker.newTempImage(this);
            // The camera writes straight into the temporary file through this provider URI, and
            // the flag grants it write access.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            closeActivity();
            return;
        }
        File image = null;
        // An empty camera file counts as no image. So does a gallery answer without a URI, or a
        // copy that failed.
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
            image = cameraFile;
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            image = copyToTemp(data.getData());
        }
        if (image == null) {
            closeActivity();
            return;
        }
        if (ImagePickerModule.uniCallback != null) {
            ImagePickerModule.uniCallback.invoke(image.getAbsolutePath());
        }
    }

    private File copyToTemp(Uri uri) {
        File file = MyImagePicker.newTempImage(this);
        // Both streams are closed on every path, and any error returns null.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            Log.e("MyImagePicker", "copy failed", e);
            return null;
        }
    }

    public void closeActivity() {
        finish();
    }

    public void uploadImageErrorLogic(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slot is cleared only if no newer instance has taken it.
        if (ImagePickerModule.imagePickerActivity == this) {
            ImagePickerModule.imagePickerActivity = null;
        }
    }
}
