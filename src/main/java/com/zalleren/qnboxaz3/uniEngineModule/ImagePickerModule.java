/*
 * Lets uni-app JavaScript open a native image picker and later close it or report an upload
 * failure. The JS callback and the picker activity are held in static fields that outlive any
 * module instance. Both close and error clear temporary images first, then act on the activity
 * only if one is set.
 */
package com.zalleren.qnboxaz3.uniEngineModule;

import android.app.Activity;
import android.util.Log;

import com.zalleren.qnboxaz3.imagePicker.MyImagePicker;
import com.zalleren.qnboxaz3.imagePicker.MyImagePickerActivity;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class ImagePickerModule extends UniModule {

    @UniJSMethod(uiThread = false)
    public void openImagePickerView(boolean isTakePhoto, UniJSCallback uniCallback) {
        Log.v("myImagePickerModule", "openImagePickerView");
        // Because this is a static field, a new open call replaces any earlier callback.
        ImagePickerModule.uniCallback = uniCallback;
        MyImagePicker.showImagePicker(isTakePhoto, (Activity) mWXSDKInstance.getContext());
    }

    //调用图片选择后的回调
    public static UniJSCallback uniCallback;

    //uniapp通知关闭图片选择
    @UniJSMethod(uiThread = true)
    public void closeImagePickerView() {
        Log.v("myImagePickerModule", "closeImagePickerView");
        MyImagePicker.clearTempImage();
        // Close can arrive when no picker activity is set, hence the null check.
        if (imagePickerActivity != null) {
            imagePickerActivity.closeActivity();
        }
    }

    //上传图片出错
    @UniJSMethod(uiThread = true)
    public void uploadImageError(String error) {
        Log.v("myImagePickerModule", "uploadImageError");
        MyImagePicker.clearTempImage();
        if (imagePickerActivity != null) {
            imagePickerActivity.uploadImageErrorLogic(error);
        }
    }

    public static MyImagePickerActivity imagePickerActivity;


}
