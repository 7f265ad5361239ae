package com.smart.sdk;

/** Stand-in for the Ys cloud-phone SDK's callback (see CloudPhoneSdk). */
public abstract class SdkCallback {
    public abstract void onInitSuccess();

    public abstract void onInitFail(int errorCode, String msg);

    public abstract void onConnectSuccess();

    public abstract void onConnectFail(int errorCode, String errorMsg);

    public abstract void onStop();

    public void onDisconnect(int code) {
    }

    public void onFirstFrame(int width, int height) {
    }

    public void onReconnect(int count) {
    }

    public void onInfo(String playInfo) {
    }

    public void onPhoneRotation(int phoneRotation) {
    }

    public void onRequestPermission(String permission) {
    }

    public void onTransMsg(String packageName, String transMsg) {
    }
}
