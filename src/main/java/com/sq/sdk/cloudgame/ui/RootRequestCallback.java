/*
 * Handles the reply to a request that switches root on or off, using the RootToggle it holds for
 * the activity, the clicked view, the view's earlier selection and the requested rootOpen value. A
 * reply counts as success only when it parses as JSON with code "1" or "200" and a true data flag.
 * On success the view's selection flips, the requested root state is stored under the user phone
 * id, and the activity finishes. Every other outcome, including onError, shows an open or close
 * failure toast chosen by rootOpen.
 */
package com.sq.sdk.cloudgame.ui;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zallevan.client.api.IRequestListener;
import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.R;
import com.sq.sdk.cloudgame.SpConst;
import com.sq.sdk.cloudgame.handler.HotFixHandler;

import org.json.JSONObject;

public class RootRequestCallback implements IRequestListener {
    public final RootToggle toggle;

    public RootRequestCallback(RootToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onError(String s) {
        Log.d(toggle.activity.TAG, "clicked root onError " + " " + s);
        CloudPlayerActivity.showToast(toggle.activity, (toggle.rootOpen == 1 ? HotFixHandler.getString(R.string.unisdk_ui_cloudplay_ui_open) :
                HotFixHandler.getString(R.string.unisdk_ui_cloudplay_ui_close))
                + HotFixHandler.getString(R.string.unisdk_toast_cloudplay_root_failed));
    }

    @Override
    public void onSuccess(String s) {
        Log.d(toggle.activity.TAG, "clicked root onSuccess " + " " + s);
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject object = new JSONObject(s);
                String code = object.optString("code");
                String message = object.optString("message");
                if ("1".equals(code) || "200".equals(code)) {
                    boolean data = object.optBoolean("data");
                    if (data) {
                        // Flips relative to wasSelected rather than the view's current state, so
                        // the view ends opposite to its state when the request was made.
                        toggle.view.setSelected(!toggle.wasSelected);
                        Log.i(toggle.activity.TAG, "root successfully  " + !toggle.wasSelected);
                        SpConst.putPhoneRootStatus(((FragmentActivity) toggle.activity).getApplicationContext(), toggle.activity.userPhoneId, toggle.rootOpen);
                        toggle.activity.finish();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on an empty body, a parse failure, another code or false data, because only the
        // success path returns early.
        CloudPlayerActivity.showToast(toggle.activity, (toggle.rootOpen == 1 ? HotFixHandler.getString(R.string.unisdk_ui_cloudplay_ui_open) :
                HotFixHandler.getString(R.string.unisdk_ui_cloudplay_ui_close))
                + HotFixHandler.getString(R.string.unisdk_toast_cloudplay_root_failed));
    }
}
