/*
 * Drives the image picker end to end under Robolectric. Each test opens a host container and calls
 * ImagePickerModule through UniHost. It then builds MyImagePickerActivity from the intent the
 * container started, and answers the picker's pending gallery or camera request through its
 * shadow. The page's answer is read from the UniHost.Callback's received list. A later module
 * call, either close or upload error, must delete the file and finish the picker. The picker must
 * exist and its request must be answered before a path can be read from the callback.
 */
package com.zalleren.qnboxaz3.imagePicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.hz.qiannian.UniHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    /**
     * Builds the live picker from the intent the container started for the module call. takePhoto
     * chooses between the camera and gallery flows, and the callback is where the picked file's
     * path is delivered.
     */
    private static MyImagePickerActivity openPicker(Activity container, boolean takePhoto, UniHost.Callback callback) throws Exception {
        UniHost.call(container, "ImagePickerModule", "openImagePickerView", takePhoto, callback);
        Intent intent = shadowOf(container).getNextStartedActivity();
        return Robolectric.buildActivity(MyImagePickerActivity.class, intent).setup().get();
    }

    /** Gallery: the picked image is copied to a temporary file whose path reaches the page. */
    @Test
    public void pickedImagePathReachesThePageAndCloseClearsIt() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback callback = new UniHost.Callback();
        MyImagePickerActivity picker = openPicker(container, false, callback);
        // Setting the picker up is enough to start the gallery for a result, so the request is
        // already pending here.
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver serves these three bytes for the uri, so the copy made on the result
        // can be checked by its length.
        shadowOf(picker.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The first value the page receives is a file path to the copy, not the content uri.
        File image = new File((String) callback.received.get(0));
        assertEquals(3, Files.readAllBytes(image.toPath()).length);

        // Closing goes through the module rather than the activity, and it must both delete the
        // copy and finish the picker.
        UniHost.call(container, "ImagePickerModule", "closeImagePickerView");
        assertFalse(image.exists());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cameraPhotoReachesThePageAndUploadErrorClosesWithItsMessage() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback callback = new UniHost.Callback();
        MyImagePickerActivity picker = openPicker(container, true, callback);
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The picker shares an output uri with the camera request. Its last path segment names the
        // file under the cache's image_picker folder, which the test writes itself.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the photo where the shared uri points.
        try (FileOutputStream out = new FileOutputStream(new File(picker.getCacheDir(), "image_picker/" + output.getLastPathSegment()))) {
            out.write(new byte[]{9, 9});
        }
        // A camera result carries no data intent, so the picker must take the photo from the
        // shared file.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File photo = new File((String) callback.received.get(0));
        assertTrue(photo.exists());

        // An upload error shows its message as a toast, deletes the photo and finishes the picker.
        UniHost.call(container, "ImagePickerModule", "uploadImageError", "上传失败");
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertFalse(photo.exists());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void cancelledPickClosesWithoutAnswer() throws Exception {
        Activity container = UniHost.openContainer();
        UniHost.Callback callback = new UniHost.Callback();
        MyImagePickerActivity picker = openPicker(container, false, callback);
        // Cancelling the pending request finishes the picker and sends nothing to the page, so
        // received stays empty.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertTrue(callback.received.isEmpty());
    }
}
