package com.sq.sdk.cloudgame.ui;

import android.view.View;

import com.google.gson.Gson;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.live.bean.MemberBean;

import org.json.JSONObject;

public class TphdReadyRunnable implements Runnable {

    public final StartLoadCallback callback;
    public final String defaultPayload;

    public TphdReadyRunnable(StartLoadCallback callback, String defaultPayload) {
        this.callback = callback;
        this.defaultPayload = defaultPayload;
    }

    @Override
    public void run() {
        // This block runs once; the flag is set for non-master users too, so later runs skip
        // straight to the IM message.
        if (!callback.activity.tphdInitDone) {
            if (callback.activity.controlBar.master) {

                // If building the JSON throws, the default payload passed in is sent instead.
                String payload = defaultPayload;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("shareUrl", CloudPlayerActivity.getShareUrl(callback.activity));
                    MemberBean newUser = callback.activity.controlBar.getNewUser();
                    if (newUser != null) {
                        // User fields are added only when there is a new user; otherwise the
                        // payload holds just the share link.
                        jsonObject.put("id", newUser.getId());
                        jsonObject.put("uid", newUser.getUid());
                        jsonObject.put("token", newUser.getToken());
                        jsonObject.put("admin", newUser.isAdmin());
                    }
                    payload = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //如果是房主 推送分享链接给web
                callback.activity.sendEvent("onTphdReady", callback.activity.controlBar.master ? 1 : 0, payload, callback.activity.jsCallbackId);
            }
            CloudPlayerActivity.setTphdInitDone(callback.activity, true);
        }

        // Unlike the block above, this runs on every call, so the master gets onImMessage each
        // time. With no new user, Gson serializes it as "null".
        if (callback.activity.controlBar.master) {
            try {
                Gson gson = new Gson();
                String userInfo = gson.toJson(callback.activity.controlBar.getNewUser());
                Log.i(callback.activity.logTag, "ACTION_IM_MESSAGE new user " + userInfo);
                callback.activity.sendEvent("onImMessage", callback.activity.controlBar.master ? 1 : 0, userInfo, callback.activity.jsCallbackId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (callback.activity.controlBar != null && callback.activity.controlPanel != null) {
            // The share button is offered only to the master while the control bar is visible.
            callback.activity.controlPanel.setMasterUserAllowTphdShareBtn(callback.activity.controlBar.isMaster() && callback.activity.controlBar.getVisibility() == View.VISIBLE);
        }
    }
}
