/*
 * Holds what starting one cloud phone session needs. Token, key and package are final and fixed
 * when the object is made; everything else is filled in through Builder setters. Each setter
 * writes straight into the one StartConfig the Builder created and returns the Builder for
 * chaining. create hands out that same object, so calling it twice gives one instance, and setters
 * called after create still change the config already returned. Getters only read fields; fields
 * the Builder has no setter for keep their initial values, such as floatNavigatorBarKeepTime's 5
 * and the empty deviceNameList.
 */
package com.sq.sdk.cloudgame;

import android.graphics.Bitmap;

import com.sq.sdk.cloudgame.widget.ILifecycleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * How a cloud phone is started: its access token and secret, the package run on it, the
 * devices of the user and which one, and the player's options. Built with its Builder.
 */
public class StartConfig {
    /**
     * Set only by the private constructor, from the Builder's accessToken argument; no setter
     * replaces it.
     */
    private final String uToken;
    private final String uKey;
    private final String pkgName;
    private String gameConfig;
    private boolean queue;
    private int orientation;
    private String userId;
    private int keepingTime;
    private int screenshotInterval;
    private int deviceTotal;
    private String userPhoneId;
    /**
     * Starts as an empty list, so getDeviceNameList does not return null unless setDeviceNameList
     * is given null.
     */
    private List<String> deviceNameList = new ArrayList<>();
    /**
     * Index into deviceNameList of the device being started; nothing here checks it against the
     * list's size or deviceTotal.
     */
    private int devicePosition;
    private boolean switchCloudPhone;
    private int bindStatus;
    private String deviceId;
    private String instanceId;
    private long regionId;
    private FloatUIConfig floatUIConfig;
    private LoadingUIConfig loadingUIConfig;
    private DialogUIConfig dialogUIConfig;
    private ILifecycleListener lifecycleListener;
    private boolean enableUploadAppTest;
    private boolean spiltMultiTaskWindow;
    private boolean floatButtonRTTMs;
    private boolean openSysBarInDefault;
    private boolean openSysBarByStretchScreen;
    private boolean disableTphdAuthCtrlInSdk;
    private boolean useStreamAcsPayerUI;
    private boolean disableBackKey;
    private boolean enableAutoRefreshToken;
    private boolean enableFloatNavigatorBar;
    /**
     * Starts at 5 rather than Java's default of 0.
     */
    private int floatNavigatorBarKeepTime = 5;
    private String domainName;
    private String secPkgName;
    private String screenShotUrl;
    private String screenShotWH;
    private Map<String, String> osAppConfigs;
    private Bitmap phoneTaskWinDefaultScreenshot;
    private ICloudSdkListener listener;

    /**
     * Private, so instances come only from Builder.
     */
    private StartConfig(String uToken, String uKey, String pkgName) {
        this.uToken = uToken;
        this.uKey = uKey;
        this.pkgName = pkgName;
    }

    public static class Builder {
        /**
         * The single instance that every setter mutates and that create returns.
         */
        private final StartConfig config;

        public Builder(String accessToken, String secretKey, String pkgName) {
            // The Builder's accessToken and secretKey become uToken and uKey, read back through
            // getuToken and getuKey.
            config = new StartConfig(accessToken, secretKey, pkgName);
        }

        public Builder setGameConfig(String gameConfig) { config.gameConfig = gameConfig; return this; }
        public Builder setQueue(boolean queue) { config.queue = queue; return this; }
        public Builder setOrientation(int orientation) { config.orientation = orientation; return this; }
        public Builder setUserId(String userId) { config.userId = userId; return this; }
        public Builder setKeepingTime(int keepingTime) { config.keepingTime = keepingTime; return this; }
        public Builder setScreenshotInterval(int interval) { config.screenshotInterval = interval; return this; }
        public Builder setDeviceTotal(int total) { config.deviceTotal = total; return this; }
        public Builder setUserPhoneId(String userPhoneId) { config.userPhoneId = userPhoneId; return this; }
        /**
         * Stores the caller's list object itself, so later changes the caller makes to that list
         * show through getDeviceNameList.
         */
        public Builder setDeviceNameList(ArrayList<String> names) { config.deviceNameList = names; return this; }
        public Builder setPosition(int position) { config.devicePosition = position; return this; }
        /**
         * Only records the flag, read back through isSwitchCloudPhone; nothing is switched here.
         */
        public Builder switchCloudPhone(boolean isSwitch) { config.switchCloudPhone = isSwitch; return this; }
        public Builder setBindStatus(int bindStatus) { config.bindStatus = bindStatus; return this; }
        public Builder setDeviceId(String deviceId) { config.deviceId = deviceId; return this; }
        public Builder setInstanceId(String instanceId) { config.instanceId = instanceId; return this; }
        public Builder setRegionId(long regionId) { config.regionId = regionId; return this; }
        public Builder customizeFloatUiConfig(FloatUIConfig floatUIConfig) { config.floatUIConfig = floatUIConfig; return this; }
        public Builder customizeLoadingUiConfig(LoadingUIConfig loadingUIConfig) { config.loadingUIConfig = loadingUIConfig; return this; }
        public Builder customizeDialogUiConfig(DialogUIConfig dialogUIConfig) { config.dialogUIConfig = dialogUIConfig; return this; }
        public Builder setLifecycleListener(ILifecycleListener listener) { config.lifecycleListener = listener; return this; }
        /**
         * Sets enableUploadAppTest, which isEnableUploadAppTest returns.
         */
        public Builder enableUploadAppLocalTest(boolean enable) { config.enableUploadAppTest = enable; return this; }
        /**
         * Sets spiltMultiTaskWindow, read back through getSpiltMultiTaskWindow.
         */
        public Builder enableSpiltMultiTaskWindow(boolean enable) { config.spiltMultiTaskWindow = enable; return this; }
        /**
         * Sets floatButtonRTTMs, read back through isEnableFloatButtonRTTMs.
         */
        public Builder enableFloatButtonRTTMs(boolean enable) { config.floatButtonRTTMs = enable; return this; }
        public Builder enableOpenSysBarDefault(boolean enable) { config.openSysBarInDefault = enable; return this; }
        public Builder enableOpenSysBarByStretchScreen(boolean enable) { config.openSysBarByStretchScreen = enable; return this; }
        public Builder disableTphdAuthCtrlInSdk(boolean disable) { config.disableTphdAuthCtrlInSdk = disable; return this; }
        /**
         * Sets useStreamAcsPayerUI, which isUseStreamAcsPayerUI returns.
         */
        public Builder useStreamAcsPlayerUI(boolean use) { config.useStreamAcsPayerUI = use; return this; }
        public Builder disableBackKey(boolean disable) { config.disableBackKey = disable; return this; }
        public Builder setDomainName(String domainName) { config.domainName = domainName; return this; }
        public Builder setListener(ICloudSdkListener listener) { config.listener = listener; return this; }
        public Builder setPhoneTaskWinDefaultScreenshot(Bitmap screenshot) { config.phoneTaskWinDefaultScreenshot = screenshot; return this; }

        public StartConfig create() {
            // Returns the Builder's own instance, not a copy, on every call.
            return config;
        }
    }

    public String getuToken() { return uToken; }
    public String getuKey() { return uKey; }
    public String getPkgName() { return pkgName; }
    public String getGameConfig() { return gameConfig; }
    public boolean isQueue() { return queue; }
    public int getOrientation() { return orientation; }
    public String getUserId() { return userId; }
    public int getKeepingTime() { return keepingTime; }
    public int getScreenshotInterval() { return screenshotInterval; }
    public int getDeviceTotal() { return deviceTotal; }
    public String getUserPhoneId() { return userPhoneId; }
    /**
     * Returns the stored list itself; changes made through it alter this config.
     */
    public List<String> getDeviceNameList() { return deviceNameList; }
    public int getDevicePosition() { return devicePosition; }
    public boolean isSwitchCloudPhone() { return switchCloudPhone; }
    public int getBindStatus() { return bindStatus; }
    public String getDeviceId() { return deviceId; }
    public String getInstanceId() { return instanceId; }
    public long getRegionId() { return regionId; }
    public FloatUIConfig getFloatUIConfig() { return floatUIConfig; }
    public LoadingUIConfig getLoadingUIConfig() { return loadingUIConfig; }
    public DialogUIConfig getDialogUIConfig() { return dialogUIConfig; }
    public ILifecycleListener getLifecycleListener() { return lifecycleListener; }
    public boolean isEnableUploadAppTest() { return enableUploadAppTest; }
    public boolean getSpiltMultiTaskWindow() { return spiltMultiTaskWindow; }
    public boolean isEnableFloatButtonRTTMs() { return floatButtonRTTMs; }
    public boolean isOpenSysBarInDefault() { return openSysBarInDefault; }
    public boolean isOpenSysBarByStretchScreen() { return openSysBarByStretchScreen; }
    public boolean isDisableTphdAuthCtrlInSdk() { return disableTphdAuthCtrlInSdk; }
    public boolean isUseStreamAcsPayerUI() { return useStreamAcsPayerUI; }
    public boolean isDisableBackKey() { return disableBackKey; }
    /**
     * Returns enableAutoRefreshToken.
     */
    public boolean isEnableAuoRefreshToken() { return enableAutoRefreshToken; }
    public boolean isEnableFloatNavigatorBar() { return enableFloatNavigatorBar; }
    public int getFloatNavigatorBarKeepTime() { return floatNavigatorBarKeepTime; }
    public String getDomainName() { return domainName; }
    public String getSecPkgName() { return secPkgName; }
    public String getScreenShotUrl() { return screenShotUrl; }
    public String getScreenShotWH() { return screenShotWH; }
    public Map<String, String> getOsAppConfigs() { return osAppConfigs; }
    public Bitmap getPhoneTaskWinDefaultScreenshot() { return phoneTaskWinDefaultScreenshot; }
    public ICloudSdkListener getListener() { return listener; }
}
