/*
 * A single shared instance holds the application context, the SdkConfig from init and the
 * StartConfig of the last launch. Every launch path (start, startDirect, openSharedDevice,
 * joinCloudGame) goes through launch. launch flattens the StartConfig into a Bundle, adds any
 * event extras and hands it to LaunchHelper with a method tag and a screenshot cache folder.
 * Player controls go to CloudPluginSdk or CloudAppClient. Screenshot messages reach the last
 * StartConfig's listener, while per-call callbacks get JSON answers, status 400 for unsupported
 * requests.
 */
package com.sq.sdk.cloudgame;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sq.sdk.cloudgame.handler.HotFixHandler;
import com.sq.sdk.cloudgame.pro.CloudPluginSdk;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.api.CloudShareApiType;
import com.zallevan.client.api.FileMimeType;
import com.zallevan.client.api.IRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cloud-game SDK: set up once with init, then it starts a cloud phone from a StartConfig
 * (LaunchHelper opens the player) and hands the player's requests to the stream client. Calls of
 * services this build has no server for answer the listener with status 400.
 */
public class CloudSdk implements ICloudSdkApi, ScreenshotHelper {
    /**
     * Taken from the build configuration and returned by getVersion.
     */
    public static final String VERSION = BuildConfig.VERSION_NAME;
    /**
     * Created when the class loads. getInstance hands out this one object, so all callers share
     * its configs and upload set.
     */
    private static final CloudSdk INSTANCE = new CloudSdk();

    private Context context;
    private SdkConfig sdkConfig;
    private StartConfig startConfig;
    /**
     * Starts as an empty immutable list; setDeviceList replaces the reference with the caller's
     * list.
     */
    private List<String> deviceList = Collections.emptyList();
    /**
     * Paths are added by requestUploadApps and removed by cancelUploadFile. getUploadingFiles
     * returns this same set.
     */
    private final Set<String> uploadingFiles = new HashSet<>();

    public static ICloudSdkApi getInstance() {
        return INSTANCE;
    }

    public boolean isInited() {
        // Init is recorded only by sdkConfig being set, so init with a null sdkConfig leaves the
        // SDK not inited.
        return sdkConfig != null;
    }

    public StartConfig getStartConfig() {
        return startConfig;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public boolean init(Context context, SdkConfig sdkConfig) {
        // The application context is kept instead of the caller's; it later locates the screenshot
        // cache folder.
        this.context = context.getApplicationContext();
        this.sdkConfig = sdkConfig;
        HotFixHandler.init(context);
        return true;
    }

    @Override
    public boolean fini() {
        exitStreaming();
        return true;
    }

    /** Ends the stream that is playing. */
    public void exitStreaming() {
        // Stops only while a stream is playing; otherwise fini and stop do nothing but still
        // return true.
        if (CloudAppClient.isPlaying()) {
            CloudPluginSdk.getInstance().stop();
        }
    }

    @Override
    public boolean start(Context context, StartConfig startConfig) {
        return launch(context, startConfig, "start", null);
    }

    @Override
    public boolean startDirect(Context context, StartConfig startConfig, Bundle event) {
        return launch(context, startConfig, "direct", event);
    }

    @Override
    public boolean openSharedDevice(Context context, StartConfig config) {
        return launch(context, config, "share", null);
    }

    @Override
    public void joinCloudGame(Context context, String qrCodeUrl, StartConfig config) {
        Bundle event = new Bundle();
        event.putString("joinUrl", qrCodeUrl);
        // The result of launch is dropped, so a call before init does nothing and reports nothing.
        launch(context, config, "join", event);
    }

    private boolean launch(Context context, StartConfig config, String method, Bundle event) {
        // Before init there is no sdkConfig to read cloud_type from, so every launch path returns
        // false and startConfig stays unchanged.
        if (!isInited()) {
            return false;
        }
        // Stored before the launch, so getDeviceId, message and updateTokenAndSecret see this
        // config even if LaunchHelper then returns false.
        startConfig = config;
        Bundle params = new Bundle();
        params.putString(SQ_BUNDLE_KEY_TOKEN, config.getuToken());
        params.putString(SQ_BUNDLE_KEY_SECRET, config.getuKey());
        params.putString(SQ_BUNDLE_KEY_PKG, config.getPkgName());
        params.putString(SQ_BUNDLE_KEY_USERID, config.getUserId());
        params.putString(SQ_BUNDLE_KEY_USER_PHONE_ID, config.getUserPhoneId());
        params.putString(SQ_BUNDLE_KEY_DEVICE_ID, config.getDeviceId());
        params.putString("instanceId", config.getInstanceId());
        params.putLong("regionId", config.getRegionId());
        params.putString("gameConfig", config.getGameConfig());
        params.putString("domainName", config.getDomainName());
        params.putInt("orientation", config.getOrientation());
        params.putInt("hangUpTime", config.getKeepingTime());
        params.putInt("position", config.getDevicePosition());
        params.putBoolean("queue", config.isQueue());
        // Any cloud type other than CLOUD_TYPE_PHONE, including CLOUD_TYPE_GAME, is sent as
        // cloudapp.
        params.putString("cloud_type", sdkConfig.getCloudType() == CloudType.CLOUD_TYPE_PHONE ? "cloudphone" : "cloudapp");
        if (event != null) {
            // Event extras are copied last, so a key they share with the config values above
            // overrides that value; joinCloudGame uses this to add joinUrl.
            params.putAll(event);
        }
        return LaunchHelper.startCloudPhone(context, config, params, screenshotDir(context), method);
    }

    private static String screenshotDir(Context context) {
        File dir = new File(context.getCacheDir(), "cloud_phone_screenshots");
        // The folder is created if it is absent. The result is not checked, and the path is
        // returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    @Override
    public boolean stop(Context context) {
        exitStreaming();
        return true;
    }

    @Override
    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public void updateTokenAndSecret(String token, String secret) {
        if (startConfig != null) {
            // Nothing happens before a launch. The new config takes only the package, userPhoneId
            // and listener from the old one. Its other values, such as device id, region and
            // orientation, are not copied.
            StartConfig.Builder builder = new StartConfig.Builder(token, secret, startConfig.getPkgName());
            builder.setUserPhoneId(startConfig.getUserPhoneId()).setListener(startConfig.getListener());
            startConfig = builder.create();
        }
    }

    @Override
    public void updateTopDomainNames(String topDomains, boolean useTop) {
    }

    @Override
    public void updateIMUserInfo(String openId, String name, String iconUrl, int sex, int age, long expiredTs) {
    }

    @Override
    public void loginWithIM(Context context, String userId, String userSig, IImLoginListener imLoginListener) {
        // Answers at once with code 400 and unsupported; the listener must be non-null.
        imLoginListener.onLogin(400, "unsupported");
    }

    @Override
    public void switchCloudPhoneClassify(Bundle event, ICloudSdkListener callback) {
        // answer turns the stream client's success into callback code 200 and its error into code
        // 400.
        CloudAppClient.switchCloudPhoneClassify(event, answer(callback));
    }

    @Override
    public void requestDeviceList(Bundle event, ICloudSdkListener callback) {
        unsupported(callback, "requestDeviceList");
    }

    @Override
    public void requestDeviceDistribute(Bundle event, ICloudSdkListener callback) {
        unsupported(callback, "requestDeviceDistribute");
    }

    @Override
    public void requestDeviceRenewal(Bundle event, ICloudSdkListener callback) {
        unsupported(callback, "requestDeviceRenewal");
    }

    @Override
    public boolean tuneQuality(QualityLevel qualityLevel) {
        if (!CloudAppClient.isPlaying()) {
            return false;
        }
        // The level's ordinal is the value sent, so reordering QualityLevel's constants changes
        // what the stream receives.
        CloudAppClient.setQuality(qualityLevel.ordinal());
        return true;
    }

    @Override
    public void notifyScreenshot(Bundle event, ICloudSdkListener callback) {
        String userPhoneId = event.getString(SQ_BUNDLE_KEY_USER_PHONE_ID);
        String path = LaunchHelper.getScreenshotPicturePath(userPhoneId);
        // No request is made. The answer is whether a screenshot file already exists at the
        // phone's path, handed to the listener's onSuccess as code 1 (present) or code 0 (absent).
        new NotifyScreenshotListener(this, path, event.getString(SQ_BUNDLE_KEY_DEVICE_ID), callback)
                .onSuccess(LaunchHelper.isExistScreenshotPicture(path) ? "{\"code\":\"1\"}" : "{\"code\":\"0\"}");
    }

    @Override
    public void onNotifyScreenshotFailed(ICloudSdkListener callback) {
        if (callback != null) {
            // Reports failure under the same onScreenshotUpdate action that a success uses, with
            // status 400; a null callback is skipped.
            callback.onMessage(400, "{\"action\":\"onScreenshotUpdate\",\"status\":400}");
        }
    }

    @Override
    public void pollingGetScreenshot(Bundle event, ICloudSdkListener callback) {
        // Does the same single check of the local file as notifyScreenshot; nothing is repeated.
        notifyScreenshot(event, callback);
    }

    @Override
    public void requestUploadApps(String requestUrl, Map<String, String> headers) {
        requestUploadApps(requestUrl, headers, null);
    }

    @Override
    public void requestUploadApps(String requestUrl, Map<String, String> headers, Bundle eventBundle) {
        // Records the header values in uploadingFiles; no request is sent to requestUrl here.
        uploadingFiles.addAll(headers.values());
    }

    @Override
    public void sendInstallUrlsToCloud(String installs) {
    }

    @Override
    public boolean requestUploadSdkLogs(Bundle event, ICloudSdkListener callback) {
        unsupported(callback, "requestUploadSdkLogs");
        // Returns false after telling the callback, unlike the unsupported requests that return
        // nothing.
        return false;
    }

    @Override
    public void initSdkLineScreenshot(Bundle event) {
    }

    @Override
    public void initSdkLineScreenshot(Bundle event, List<ScreenshotDevice> screenshotDeviceList) {
    }

    @Override
    public boolean requestTphdApi(CloudTphdRightsApiType type, Bundle event, ICloudSdkListener callback) {
        unsupported(callback, "requestTphdApi");
        return false;
    }

    @Override
    public boolean requestShareDeviceApi(CloudShareApiType type, Bundle event, ICloudSdkListener callback) {
        unsupported(callback, "requestShareDeviceApi");
        return false;
    }

    @Override
    public void sendKeyEvent(int keyEventType) {
        CloudPluginSdk.getInstance().sendKeyEvent(keyEventType);
    }

    @Override
    public void root(int flag, IRequestListener listener) {
        CloudPluginSdk.getInstance().root(flag, listener);
    }

    @Override
    public void reboot(Bundle event) {
        CloudPluginSdk.getInstance().reboot(event);
    }

    @Override
    public void launchApp(String packageName) {
        CloudAppClient.startGame(packageName, "cloudphone");
    }

    @Override
    public void uploadFileToCloudPhone(String localPath, String cloudPath, FileMimeType mimeType, Bundle event, IRequestListener listener) {
        // Both overloads end here: the listener's onError gets unsupported.
        listener.onError("unsupported");
    }

    @Override
    public void uploadFileToCloudPhone(String localPath, String cloudPath, FileMimeType mimeType, IRequestListener listener) {
        uploadFileToCloudPhone(localPath, cloudPath, mimeType, null, listener);
    }

    @Override
    public void cancelUploadFile(String localPath, String cloudPath, IRequestListener listener) {
        // Removes by localPath only, then answers success with an empty JSON object whether or not
        // the path was in the set.
        uploadingFiles.remove(localPath);
        listener.onSuccess("{}");
    }

    @Override
    public void sendMsgToCloud(String message) {
    }

    @Override
    public void saveExtMessageToCloud(String key, String message) {
    }

    @Override
    public Set<String> getUploadingFiles() {
        return uploadingFiles;
    }

    @Override
    public void startScanQRCode(ShadowActivity activity, int pluginRequestCode) {
    }

    @Override
    public void joinLiveRoom(String qrCode, LiveRoomCallback voidCallback) {
        voidCallback.onResult(null);
    }

    @Override
    public boolean verifyJoinLinkParams(String url) {
        // Only checks that the text contains s= and p= anywhere. For example, a url ending
        // ?s=1&p=2 passes, one with only s= fails, and null or empty fails.
        return !TextUtils.isEmpty(url) && url.contains("s=") && url.contains("p=");
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getDeviceId() {
        // With no launch yet there is no device id, so null.
        return startConfig == null ? null : startConfig.getDeviceId();
    }

    @Override
    public long getCurrentDeviceRegionId() {
        // With no launch yet the region is 0.
        return startConfig == null ? 0 : startConfig.getRegionId();
    }

    @Override
    public boolean cleanCloudSdkCache() {
        // Before init there is no context, so the result is false; otherwise the screenshot folder
        // is emptied.
        return context != null && cleanCloudSdkCache(screenshotDir(context));
    }

    @Override
    public boolean cleanCloudSdkCache(String path) {
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                // listFiles gives null for a missing folder, which is skipped. No delete result is
                // checked, and true is returned in every case.
                file.delete();
            }
        }
        return true;
    }

    @Override
    public String getFloatMenuConfigInDefault(Context context, String configContent) {
        // Before any launch the default is an empty JSON object; configContent is not read.
        return startConfig == null ? "{}" : SpConst.createFloatMenuDefaultValue(context, startConfig.getUserPhoneId());
    }

    /** A phone's screenshot could not be had: the app hears it. */
    public void notifyScreenshotConnectFailed(String screenshotDeviceName) {
        // Reaches the app as code 400, with action onScreenshotFailed and the device name as
        // message.
        message(400, "onScreenshotFailed", screenshotDeviceName);
    }

    public void notifyToUpLayerScreenshotUpdate(String screenshotDeviceName, String imageUrl, Bundle extra) {
        // Reaches the app as code 200, with action onScreenshotUpdate and the image url as
        // message.
        message(200, "onScreenshotUpdate", imageUrl);
    }

    /** Asks for screenshots of the user's phones every interval seconds (none: this build has no screenshot server). */
    public void connectScreenShotDevices(boolean connect, String url, String token, int interval, String wh) {
    }

    private void message(int code, String action, String value) {
        // Messages go only to the last launch's listener; with no launch or no listener they are
        // dropped.
        if (startConfig == null || startConfig.getListener() == null) {
            return;
        }
        try {
            // For example, code 400 gives {"action":"onScreenshotFailed","message":"<device
            // name>"}.
            startConfig.getListener().onMessage(code, new JSONObject().put("action", action).put("message", value).toString());
        } catch (JSONException ignored) {
        }
    }

    private static void unsupported(ICloudSdkListener callback, String call) {
        if (callback != null) {
            // For example, requestDeviceList gives
            // {"action":"requestDeviceList","status":400,"message":"unsupported"}.
            callback.onMessage(400, "{\"action\":\"" + call + "\",\"status\":400,\"message\":\"unsupported\"}");
        }
    }

    private static IRequestListener answer(ICloudSdkListener callback) {
        return new IRequestListener() {
            @Override
            public void onSuccess(String jsonStr) {
                callback.onMessage(200, jsonStr);
            }

            @Override
            public void onError(String error) {
                callback.onMessage(400, error);
            }
        };
    }
}
