package com.smart.sdk;

import android.view.ViewGroup;

import cloudphone.RemotePhone;

/**
 * Stand-in for the Ys cloud-phone SDK (a vendor's streaming client that can't be had here): it
 * initialises at once, starts the phone that the access key names, reports the connection, the
 * first frame and the play info, and hands what is sent to the stand-in phone.
 */
public class CloudPhoneSdk {
    private final RemotePhone phone;
    private final SdkCallback callback;

    public CloudPhoneSdk(ViewGroup container, SdkCallback callback) {
        this.phone = new RemotePhone(container);
        this.callback = callback;
        phone.post(callback::onInitSuccess);
    }

    public String getVersion() {
        return "stand-in";
    }

    public void start(String accessKey, String accessSecretKey) {
        if (accessKey == null || accessKey.isEmpty() || accessSecretKey == null || accessSecretKey.isEmpty()) {
            phone.post(() -> callback.onConnectFail(2001, "accessKey invalid"));
            return;
        }
        phone.connect(accessKey);
        phone.post(() -> {
            callback.onConnectSuccess();
            callback.onFirstFrame(720, 1280);
            info();
        });
    }

    private void info() {
        phone.post(() -> callback.onInfo("{\"netDelay\":" + phone.latency() + "}"));
    }

    public void back() {
        phone.set("按键", "返回");
    }

    public void home() {
        phone.set("按键", "主页");
    }

    public void menu() {
        phone.set("按键", "菜单");
    }

    public void setStreamProfile(int width, int height, int fps, int bitRate) {
        phone.set("画面", width + "x" + height + " " + bitRate + "kbps " + fps + "fps");
        info();
    }

    public void sendCopy(String content) {
        phone.set("剪贴板", content);
    }

    public void openCamera() {
        phone.setOn("摄像头", true);
    }

    public void openMic() {
        phone.setOn("麦克风", true);
    }

    public void volumeOn() {
        phone.setOn("声音", true);
    }

    public void volumeOff() {
        phone.setOn("声音", false);
    }

    public void pause() {
        phone.set("状态", "暂停");
    }

    public void resume() {
        phone.set("状态", "播放");
    }

    public void stop() {
        phone.disconnect();
        phone.post(callback::onStop);
    }
}
