package com.nortetec.commonplaysdk;

import android.view.ViewGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import cloudphone.RemotePhone;

/**
 * Stand-in for the Bd cloud-phone SDK (a vendor's streaming client that can't be had here): it
 * initialises at once, starts the phone named by the start parameter ({"instanceCode", "token"}),
 * reports the connection, the first frame and the play info, and hands what is sent to the
 * stand-in phone (keys as Linux key codes: back 158, home 172, menu 139).
 */
public class BgsSdk {
    private final RemotePhone phone;
    private final BgsSdkCallback callback;

    public BgsSdk(ViewGroup container, BgsSdkCallback callback) {
        this.phone = new RemotePhone(container);
        this.callback = callback;
        phone.post(callback::onInitSuccess);
    }

    public void startPhone(String startParam) throws JSONException {
        JSONObject param = new JSONObject(startParam);
        if (param.optString("instanceCode").isEmpty() || param.optString("token").isEmpty()) {
            phone.post(() -> callback.onConnectFail(1001, "startParam invalid"));
            return;
        }
        phone.connect(param.getString("instanceCode"));
        phone.post(() -> {
            callback.onConnectSuccess();
            callback.onRenderedFirstFrame(720, 1280);
            playInfo();
        });
    }

    private void playInfo() {
        phone.post(() -> callback.onPlayInfo("{\"delayTime\":" + phone.latency() + "}"));
    }

    public void sendKeyEvent(int action, int keyCode) {
        phone.set("按键", keyCode == 158 ? "返回" : keyCode == 172 ? "主页" : keyCode == 139 ? "菜单" : String.valueOf(keyCode));
    }

    public void setStreamConfig(int width, int height, int bitRate, int fps) {
        phone.set("画面", width + "x" + height + " " + bitRate + "kbps " + fps + "fps");
        playInfo();
    }

    /** The clipboard text arrives as bytes ending with a 0 byte. */
    public void copyToRemote(byte[] content) {
        int end = content.length > 0 && content[content.length - 1] == 0 ? content.length - 1 : content.length;
        phone.set("剪贴板", new String(content, 0, end, StandardCharsets.UTF_8));
    }

    public void openCamera() {
        phone.setOn("摄像头", true);
    }

    public void openMic() {
        phone.setOn("麦克风", true);
    }

    public void setRemoteKeyboardActive(boolean active) {
        phone.setOn("云端键盘", active);
    }

    public void audioPauseOrResume(boolean on) {
        phone.setOn("声音", on);
    }

    public void pause() {
        phone.set("状态", "暂停");
    }

    public void resume() {
        phone.set("状态", "播放");
    }

    public void stopPhone() {
        phone.disconnect();
        phone.post(callback::onStopped);
    }
}
