package com.sq.sdk.cloudgame.ui.ctrl;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sq.sdk.cloudgame.live.bean.MemberBean;
import com.zallevan.client.api.CloudAppClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The same-screen (live room) bar: who is in the room, whether this user is its master, and
 * the members allowed to control the phone.
 */
public class TphdControlBar extends FrameLayout {
    public boolean master;
    private boolean showUserAvatar = true;
    private boolean disableSdkAuthCtrl;
    private MemberBean newUser;
    public final List<String> authorizedUids = new ArrayList<>();

    public TphdControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Invites others to watch the same screen: the share code goes to a share sheet. */
    public static void openSameScreen(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, CloudAppClient.share());
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Lets the member control the phone, unless the app keeps that decision. */
    public void authUser(String token, String uid) {
        if (!disableSdkAuthCtrl && !authorizedUids.contains(uid)) {
            authorizedUids.add(uid);
        }
    }

    public void updateMyInfo(JSONObject info) {
        master = info.optBoolean("master", master);
        updateRoomInfo(info);
    }

    /** The room's members: the last one is the newest. */
    public void updateRoomInfo(JSONObject info) {
        JSONArray members = info.optJSONArray("members");
        if (members != null && members.length() > 0) {
            JSONObject last = members.optJSONObject(members.length() - 1);
            if (last != null) {
                newUser = new MemberBean(last.optString("id"), last.optString("uid"), last.optString("token"), last.optBoolean("admin"));
            }
        }
    }

    public void setDisableSdkAuthCtrl(boolean disable) {
        disableSdkAuthCtrl = disable;
    }

    /** Whether the bar shows the members' avatars (the live room shows its own). */
    public void setIsShowUserAvatar(boolean show) {
        showUserAvatar = show;
        setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isMaster() {
        return master;
    }

    public MemberBean getNewUser() {
        return newUser;
    }
}
