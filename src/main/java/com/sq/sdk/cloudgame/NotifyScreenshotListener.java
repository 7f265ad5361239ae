/*
 * Handles the server's reply to a screenshot notification. A JSON reply with code "1" sends the
 * caller code 200 and an "onScreenshotUpdate" action carrying the stored path and device id. Any
 * other code, or a reply that fails to parse, goes to ScreenshotHelper.onNotifyScreenshotFailed,
 * while a request error sends 400 with the raw error text.
 */
package com.sq.sdk.cloudgame;

import com.zallevan.client.api.IRequestListener;

import org.json.JSONObject;

/**
 * notifyScreenshot 请求回调，成功后把截图路径抛给业务方
 */
public class NotifyScreenshotListener implements IRequestListener {

    public final String screenshotPath;
    public final String deviceId;

    public final ScreenshotHelper sdk;
    public final ICloudSdkListener callback;

    public NotifyScreenshotListener(ScreenshotHelper sdk, String screenshotPath, String deviceId, ICloudSdkListener callback) {
        this.sdk = sdk;
        this.screenshotPath = screenshotPath;
        this.deviceId = deviceId;

        this.callback = callback;
    }


    @Override
    public void onSuccess(String data) {
        Log.d("ScreenshotHelper", " ====== notifyScreenshot onSuccess ====== " + data);

        try {
            JSONObject jsonData = new JSONObject(data);
            String errNum = jsonData.optString("code");
            String msg = jsonData.optString("message");
            // optString turns a numeric 1 into "1", so both a number and a string code count as
            // success.
            if ("1".equals(errNum)) {
                Log.d("ScreenshotHelper", "notifyScreenshot cb ");
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonDatas = new JSONObject();
                try {
                    jsonObject.putOpt("action", "onScreenshotUpdate");

                    jsonDatas.putOpt("path", screenshotPath);
                    jsonDatas.putOpt("deviceId", deviceId);

                    jsonObject.putOpt("data", jsonDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (callback != null) {
                    callback.onMessage(200, jsonObject.toString());
                }
                return;
            } else {
                Log.d("ScreenshotHelper", "notifyScreenshot failed ");
                // The callback is passed on even when null; the helper decides what to report.
                sdk.onNotifyScreenshotFailed(callback);
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();

            sdk.onNotifyScreenshotFailed(callback);
        }
    }

    @Override
    public void onError(String error) {
        Log.d("ScreenshotHelper", " ====== notifyScreenshot onError ====== " + error);
        // Request errors bypass the helper's failure path and reach only the callback.
        if (callback != null) {
            callback.onMessage(400, error);
        }
    }
}
