package com.nortetec.commonplaysdk;

/** Stand-in for the Bd cloud-phone SDK's callback (see BgsSdk). */
public abstract class BgsSdkCallback {
    public abstract void onInitSuccess();

    public abstract void onInitFail(int errorCode, String msg);

    public abstract void onConnectSuccess();

    public abstract void onConnectFail(int errorCode, String msg);

    public abstract void onStopped();

    public void onRenderedFirstFrame(int width, int height) {
    }

    public void onPlayInfo(String playInfo) {
    }

    public void onScreenRotation(int rotation) {
    }

    public void onDisconnected(int code) {
    }

    public void onSensorInput(int type, int state, String extra) {
    }

    public void onControlVideo(int type, int state) {
    }

    public void onOutputClipper(String packageName) {
    }

    public void onRequestPermission(String permission) {
    }

    public void onTransparentMsg(int code, String msg, String packageName) {
    }
}
