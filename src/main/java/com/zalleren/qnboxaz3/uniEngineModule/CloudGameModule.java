/*
 * Passes two uni-app JavaScript calls to the cloud-game manager along with the caller's JSON.
 * Neither method invokes its callback itself; each stores it in a static field or map of a service
 * class.
 */
package com.zalleren.qnboxaz3.uniEngineModule;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zalleren.qnboxaz3.service.CloudDeviceBuyService;
import com.zalleren.qnboxaz3.service.CloudGameCallbackService;
import com.tencent.shadow.sample.introduce_shadow_lib.cloudGame.CloudGameManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.HashMap;
import java.util.UUID;

public class CloudGameModule extends UniModule {

    @UniJSMethod(uiThread = false)
    public void openCloudGameActivity(String json, UniJSCallback callBack) {
        Log.v("openCloudGameActivity", json);
        // This is a static slot, so a second open call replaces the earlier callback.
        CloudDeviceBuyService.callBack = callBack;
        CloudGameManager.openCloudGame(mWXSDKInstance.getContext(), json);
    }

    @UniJSMethod(uiThread = false)
    public void startCloudGameOperation(String json, UniJSCallback callback) {
        myContext = mWXSDKInstance.getContext();
        Log.v("CloudGameOperation", json);
        Gson gson = new Gson();
        HashMap dataM = gson.fromJson(json, HashMap.class);
        // A fresh random actionId keys the callback in the shared map and travels in the
        // re-serialised JSON, so concurrent operations keep separate callbacks.
        dataM.put("actionId", UUID.randomUUID().toString());
        CloudGameCallbackService.callBackMap.put((String) dataM.get("actionId"), callback);
        CloudGameManager.startCloudGameOperation(mWXSDKInstance.getContext(), gson.toJson(dataM));
    }

    /**
     * Set on each startCloudGameOperation call, not by openCloudGameActivity.
     */
    public static Context myContext;
}
