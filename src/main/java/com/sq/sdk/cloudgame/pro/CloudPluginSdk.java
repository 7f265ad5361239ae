/*
 * One shared instance that forwards each player command (callback, playing check, key event, stop,
 * reboot, mute and root) straight to the static methods of the streaming client's CloudAppClient.
 * It adds no state or checks of its own, and getInstance always returns the same object, created
 * when the class loads.
 */
package com.sq.sdk.cloudgame.pro;

import android.os.Bundle;

import com.zallevan.client.api.CloudAppClient;
import com.zallevan.client.api.IRequestListener;

/**
 * The player's commands to the streaming phone, handed to the stream client.
 */
public class CloudPluginSdk {
    private static final CloudPluginSdk INSTANCE = new CloudPluginSdk();

    public static CloudPluginSdk getInstance() {
        return INSTANCE;
    }

    public void setSdkCallback(CloudAppClient.Callback callback) {
        CloudAppClient.setCallBack(callback);
    }

    public boolean isPlaying() {
        return CloudAppClient.isPlaying();
    }

    public void sendKeyEvent(int keyCode) {
        CloudAppClient.sendKeyEvent(keyCode);
    }

    public void stop() {
        CloudAppClient.stop();
    }

    public void reboot(Bundle params) {
        CloudAppClient.reboot(params);
    }

    public void muteVoice(boolean mute) {
        CloudAppClient.muteVoice(mute);
    }

    public void root(int flag, IRequestListener listener) {
        CloudAppClient.root(flag, listener);
    }
}
