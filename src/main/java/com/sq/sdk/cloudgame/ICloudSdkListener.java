package com.sq.sdk.cloudgame;

import android.content.Context;
import android.view.View;

/**
 * What the SDK tells the app: messages (a code and JSON), menu clicks (true when the app handled
 * it), payments and the room members' control rights.
 */
public interface ICloudSdkListener {
    boolean onMessage(int type, String message);

    boolean onMenuClick(Context context, View view);

    default boolean onPayment(Context context, String message) {
        return false;
    }

    default void onMemberCtrlPermissions(String message) {
    }
}
