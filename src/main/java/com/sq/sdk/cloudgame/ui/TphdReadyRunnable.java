/*
 * Runs when tphd becomes ready and pushes room information to the listener. On the first run,
 * tracked by the activity's tphdInitDone flag, a master sends "onTphdReady" with a JSON payload of
 * the share URL and, when a new member exists, that member's id, uid, token and admin flag. The
 * flag is then set whether or not the user is master. On every run a master also sends the new
 * member, serialized by Gson, as "onImMessage". Last, the control panel's share button is allowed
 * only for a master whose tphd bar is visible.
 */
package com.sq.sdk.cloudgame.ui;

import android.view.View;

import com.google.gson.Gson;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.live.bean.MemberBean;

import org.json.JSONObject;

public class TphdReadyRunnable implements Runnable {

    public final CloudPlayerActivityCallback callback;
    public final String defaultPayload;

    public TphdReadyRunnable(CloudPlayerActivityCallback callback, String defaultPayload) {
        this.callback = callback;
        this.defaultPayload = defaultPayload;
    }

    @Override
    public void run() {
        if (!callback.playerActivity.tphdInitDone) {
            if (callback.playerActivity.tphdControlBar.master) {

                // defaultPayload is sent unchanged only if building the JSON throws partway.
                String payload = defaultPayload;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("shareUrl", CloudPlayerActivity.buildShareUrl(callback.playerActivity));
                    MemberBean newUser = callback.playerActivity.tphdControlBar.getNewUser();
                    if (newUser != null) {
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
                callback.playerActivity.sendMessageToListener("onTphdReady", callback.playerActivity.tphdControlBar.master ? 1 : 0, payload, null);
            }
            CloudPlayerActivity.setTphdInitDone(callback.playerActivity, true);
        }

        if (callback.playerActivity.tphdControlBar.master) {
            try {
                Gson gson = new Gson();
                String userInfo = gson.toJson(callback.playerActivity.tphdControlBar.getNewUser());
                Log.i(callback.playerActivity.TAG, "ACTION_IM_MESSAGE new user " + userInfo);
                // Inside this branch master is true, so the flag argument is always 1; the same
                // holds for onTphdReady above.
                callback.playerActivity.sendMessageToListener("onImMessage", callback.playerActivity.tphdControlBar.master ? 1 : 0, userInfo, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        if (callback.playerActivity.tphdControlBar != null && callback.playerActivity.controlPanel != null) {
            callback.playerActivity.controlPanel.setMasterUserAllowTphdShareBtn(callback.playerActivity.tphdControlBar.isMaster() && callback.playerActivity.tphdControlBar.getVisibility() == View.VISIBLE);
        }
    }
}
