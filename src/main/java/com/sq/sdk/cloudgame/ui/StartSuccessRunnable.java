/*
 * Runs once a cloud game start succeeds. It closes the loading UI and seeds a default quality
 * level, marks the activity active and launched, and reports "onLaunchSuccess" to the listener.
 * The quality level from the SDK's current float UI config is written only when no choice is
 * stored for the user phone id, which the stored value -1 signals; the control panel then applies
 * it. A float UI event listener set on the config passed in receives the default menu values built
 * from stored preferences.
 */
package com.sq.sdk.cloudgame.ui;

import androidx.fragment.app.FragmentActivity;

import com.sq.sdk.cloudgame.CloudSdk;
import com.sq.sdk.cloudgame.ICloudSdkApi;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.SpConst;
import com.sq.sdk.cloudgame.StartConfig;

public class StartSuccessRunnable implements Runnable {

    public final CloudPlayerActivityCallback callback;
    public final StartConfig launchConfig;

    public StartSuccessRunnable(CloudPlayerActivityCallback callback, StartConfig startConfig) {
        this.callback = callback;
        this.launchConfig = startConfig;
    }

    @Override
    public void run() {
        Log.d(callback.playerActivity.TAG, "cb onSuccess finish loading");
        CloudPlayerActivity activity = callback.playerActivity;
        activity.closeLoadingUI();
        // Uses the config held by the CloudSdk singleton, while the listener notice below uses
        // launchConfig from the constructor; each is null-checked on its own.
        StartConfig startConfig = ((CloudSdk) CloudSdk.getInstance()).getStartConfig();
        if (startConfig != null && startConfig.getFloatUIConfig() != null) {
            ICloudSdkApi.QualityLevel qualityLevel = startConfig.getFloatUIConfig().qualityLevelCfg;
            Log.i(activity.TAG, "readFloatUIProfileLevelConfig level " + qualityLevel);
            int histQualityLevel = SpConst.getCloudPhoneProfileSelState(((FragmentActivity) activity).getApplicationContext(), startConfig.getUserPhoneId());
            Log.i(activity.TAG, "readFloatUIProfileLevelConfig historyLevel" + histQualityLevel);
            if (histQualityLevel == -1 && qualityLevel != null) {
                // Stores the enum ordinal, so the first declared QualityLevel is saved as 0; an
                // existing stored choice is never overwritten.
                SpConst.putCloudPhoneProfileSelState(((FragmentActivity) activity).getApplicationContext(), startConfig.getUserPhoneId(), qualityLevel.ordinal());
                if (activity.controlPanel != null) {
                    activity.controlPanel.applyDefaultProfile();
                }
            }
        }
        CloudPlayerActivity.setSessionActive(callback.playerActivity, true);
        Log.i(callback.playerActivity.TAG, "FirstLaunchProcessId " + CloudPlayerActivity.instanceCount);

        callback.playerActivity.afterStart();
        CloudPlayerActivity.setLaunched(callback.playerActivity, true);
        callback.playerActivity.sendMessageToListener("onLaunchSuccess", 0, "start success", null);

        if (launchConfig != null && launchConfig.getFloatUIConfig() != null
                && launchConfig.getFloatUIConfig().floatUIEventListener != null) {
            launchConfig.getFloatUIConfig().floatUIEventListener.notifyMenuValueInDefault
                    (SpConst.createFloatMenuDefaultValue(((FragmentActivity) callback.playerActivity).getApplicationContext(), callback.playerActivity.userPhoneId));
        }
    }
}
